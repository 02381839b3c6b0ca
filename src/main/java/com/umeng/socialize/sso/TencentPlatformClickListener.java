/*
 * Click callback for UMTencentSsoHandler: it stores the click's context on the handler and calls
 * its post with the clicked entity and listener. Unlike the SMS listener it does not copy the
 * entity onto a handler field, so post gets it only as an argument.
 */
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class TencentPlatformClickListener implements OnSnsPlatformClickListener {
	final UMTencentSsoHandler handler;

	TencentPlatformClickListener(final UMTencentSsoHandler tencentSsoHandler) {
		super();
		this.handler = tencentSsoHandler;
	}

	@Override
	public final void onClick(final Context context, final SocializeEntity platform, final SnsPostListener snsPostListener) {
		this.handler.context = context;
		final SsoHandler handler = this.handler;
		final CustomPlatform snsConfig = this.handler.snsConfig;
		handler.post(platform, snsPostListener);
	}
}
