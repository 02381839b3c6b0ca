/*
 * Click callback installed by SmsSsoHandler.createConfig: it copies the click's context and entity
 * onto the handler and then starts its post. The two assignments must come first, because post and
 * sendSms read the handler's context and platform fields rather than the post argument.
 */
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class SmsPlatformClickListener implements OnSnsPlatformClickListener {
	final SmsSsoHandler handler;

	SmsPlatformClickListener(final SmsSsoHandler smsSsoHandler) {
		super();
		this.handler = smsSsoHandler;
	}

	@Override
	public final void onClick(final Context context, final SocializeEntity platform, final SnsPostListener snsPostListener) {
		this.handler.context = context;
		this.handler.platform = platform;
		final SsoHandler handler = this.handler;
		final CustomPlatform snsConfig = this.handler.snsConfig;
		handler.post(platform, snsPostListener);
	}
}
