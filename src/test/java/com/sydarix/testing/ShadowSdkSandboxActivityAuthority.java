package com.sydarix.testing;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Activities started inside a TabActivity (LocalActivityManager) ask the package manager for the
 * SDK sandbox package, which Robolectric's package manager does not answer: no intent is a sandbox
 * activity intent here.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Answers without asking the package manager, so every activity intent is treated as an
		// ordinary one.
		return false;
	}
}
