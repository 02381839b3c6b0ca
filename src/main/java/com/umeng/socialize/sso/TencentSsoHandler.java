/*
 * Tencent Weibo login handler built on the Tencent SDK's AuthHelper. authorize reads appKey and
 * appSecret from params, registers a TencentAuthListener, starts authentication and records
 * TENCENT as the selected platform. Activity results are then forwarded to the stored auth
 * listener, completing only on an OK result with request code 5669.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.DeviceConfig;

/**
 * 腾讯sso api
 * 
 */
public final class TencentSsoHandler extends SsoHandler {
	/**
	 * 授权监听器
	 */
	private UMAuthListener authListener;

	/**
	 * 平台类型
	 */
	SHARE_MEDIA platform;

	private String appKey;

	private String appSecret;
	private Activity activity;

	public TencentSsoHandler() {
		this.platform = SHARE_MEDIA.TENCENT;
	}

	@Override
	public final void authorize(final Activity activity, final UMAuthListener authListener) {
		this.authListener = authListener;
		// appKey must be a decimal number in params: Long.valueOf throws NumberFormatException for
		// a non-numeric or missing value.
		this.appKey = this.params.get("appKey");
		this.appSecret = this.params.get("appSecret");
		// The same listener is kept in authListener for onActivityResult and is also wrapped for
		// the SDK's own callback.
		AuthHelper.register(activity, Long.valueOf(this.appKey), this.appSecret, new TencentAuthListener(this, authListener, activity));
		AuthHelper.auth(activity, "");
		SocializeConfig.setSelectedPlatform(SHARE_MEDIA.TENCENT);
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// Only request code 5669 with RESULT_OK completes, passing the returned extras. Any other
		// result for 5669, and any other request code, ends in onCancel when a listener is set.
		if (requestCode == 5669) {
			if (resultCode == Activity.RESULT_OK) {
				if (this.authListener != null) {
					this.authListener.onComplete(intent.getExtras(), this.platform);
					return;
				}
			} else if (requestCode == 0) {
				if (intent != null) {
					this.authListener.onError(new SocializeException(this.activity.getResources().getString(
							ResContainer.getResourceId(this.activity, ResContainer.ResType.STRING, "umeng_socialize_text_tencent_oauth_login_fail"))),
							this.platform);
					return;
				}
				this.authListener.onCancel(this.platform);
				return;
			}
		}
		if (this.authListener != null) {
			this.authListener.onCancel(this.platform);
		}
	}

	@Override
	protected final CustomPlatform createConfig() {
		return null;
	}

	@Override
	protected final void post(final SocializeEntity platform, final SnsPostListener snsPostListener) {
	}

	@Override
	public final boolean isClientInstalled() {
		// Checks for the Tencent Weibo client package using this.context.
		return DeviceConfig.isAppInstalled("com.tencent.WBlog", this.context);
	}

	@Override
	public final boolean isSupportAuthorize() {
		return true;
	}

	@Override
	public final int getRequestCode() {
		// Must match the request code checked in onActivityResult.
		return 5669;
	}
}
