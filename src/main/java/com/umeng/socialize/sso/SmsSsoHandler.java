/*
 * Shares to SMS by launching the device's messaging app through an Android intent, with no login
 * step. The click listener sets the handler's context and entity and calls post, which picks the
 * text and image from the entity. For an image given by URL, post runs an ImageLoadTask behind a
 * progress dialog, and the task calls sendSms when done; otherwise post calls sendSms directly.
 * sendSms chooses an intent form by installed app and API level, launches it and reports a status
 * to all registered post listeners. Per-share state lives in the context, platform and
 * progressDialog fields.
 */
package com.umeng.socialize.sso;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.DialogUtils;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * SMS 平台
 * 
 */
public final class SmsSsoHandler extends SsoHandler {
	/**
	 * Created in post only when an image must be downloaded; ImageLoadTask shows and dismisses it,
	 * so it stays null for shares without a URL image.
	 */
	ProgressDialog progressDialog;
	/**
	 * The entity being shared, set by the click listener before post; sendSms resets its share
	 * type to NORMAL and passes it to listeners and analytics.
	 */
	SocializeEntity platform;

	public SmsSsoHandler() {
		this.progressDialog = null;
	}

	/**
	 * SMS has no login, so this does nothing, and isSupportAuthorize reports false to match.
	 */
	@Override
	public final void authorize(final Activity activity, final UMAuthListener uMAuthListener) {
	}

	@Override
	protected final CustomPlatform createConfig() {
		this.snsConfig = new CustomPlatform("sms", "", -1);
		snsConfig.showWord = "\u77ed\u4fe1";
		// This listener is the entry point for sharing: it fills context and platform and then
		// calls post.
		snsConfig.clickListener = new SmsPlatformClickListener(this);
		return snsConfig;
	}

	@Override
	public final boolean isClientInstalled() {
		// Always true, since sendSms falls back to generic intents when the stock messaging app is
		// absent.
		return true;
	}

	@Override
	public final boolean isSupportAuthorize() {
		return false;
	}

	@Override
	public final int getRequestCode() {
		return SHARE_MEDIA.SMS.getReqCode();
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
	}

	@Override
	protected final void post(final SocializeEntity platform, final SnsPostListener snsPostListener) {
		// The listener is registered with the shared config so the fireAllListeners calls in
		// sendSms reach it; post passes null to sendSms instead of this listener.
		shareController.registerListener(snsPostListener);
		final Object[] status = SocializeUtils.checkStatus(this.context);
		final boolean alertEnabled = SocializeConfig.getInstance().isAlertEnabled();
		// checkStatus is read as a flag and a message: when the flag parses false and alerts are
		// enabled, the message is toasted and nothing is sent. A null status or disabled alerts go
		// on with the share.
		if (status != null && !Boolean.parseBoolean(status[0].toString()) && alertEnabled) {
			final String s = new String(status[1].toString());
			Toast.makeText(this.context, s, Toast.LENGTH_SHORT).show();
		} else {
			final Context context = this.context;
			// URIs recorded in SocializeUtils.cacheUris by earlier sends are passed to deleteUris
			// before this send may add more.
			SocializeUtils.deleteUris(context, SocializeUtils.cacheUris);
			final String shareText;
			UMImage umImage;
			// A shake share takes text and media from the share message, casting the media to
			// UMImage. Other shares prefer SMS-specific content, then fall back to the entity's
			// general text, with the SMS media used only when it is a UMImage.
			if (this.platform.getShareType() == ShareType.SHAKE) {
				umImage = (UMImage) this.platform.getShareMessage().getMedia();
				shareText = this.platform.getShareMessage().text;
			} else {
				final UMediaObject media = this.platform.getMediaFor(SHARE_MEDIA.SMS);
				if (media instanceof SmsShareContent) {
					final SmsShareContent smsShareContent = (SmsShareContent) media;
					shareText = smsShareContent.getShareContent();
					umImage = smsShareContent.getShareImage();
				} else {
					shareText = this.platform.getShareContent();
					if (media instanceof UMImage) {
						umImage = (UMImage) media;
					} else {
						umImage = null;
					}
				}
			}
			// Only a URL image with a non-empty URL is downloaded first; sendSms then runs from
			// the task's onPostExecute.
			if (umImage != null && umImage.isUrlMedia() && !TextUtils.isEmpty(umImage.toUrl())) {
				final String imageUrl = umImage.toUrl();
				this.progressDialog = DialogUtils.createProgressDialog(this.context, null, "\u52a0\u8f7d\u56fe\u7247\u4e2d,\u8bf7\u7a0d\u5019...",
						true);
				new ImageLoadTask(this, imageUrl, context, shareText, null).execute();
			} else {
				String localPath;
				if (umImage != null) {
					localPath = umImage.getImageCachePath();
				} else {
					localPath = "";
				}
				this.sendSms(context, localPath, shareText, null);
			}
		}
	}

	/**
	 * Builds and launches the SMS intent, with s the local image path and s2 the message text.
	 * With com.android.mms installed it sends the image via ACTION_SEND, or opens the mms-sms view
	 * when there is no image URI; on API 19 and later without it, ACTION_SEND goes to the default
	 * SMS app with the text in EXTRA_TEXT; older devices use SENDTO with smsto:.
	 */
	@SuppressLint("NewApi")
	final void sendSms(final Context context, final String s, final String s2, final SnsPostListener snsPostListener) {
		this.platform.setShareType(ShareType.NORMAL);
		final boolean mmsInstalled = DeviceConfig.isAppInstalled("com.android.mms", context);
		final Uri uri = SocializeUtils.getUriForPath(context, s);
		Intent intent;
		if (mmsInstalled) {
			if (uri != null) {
				intent = new Intent("android.intent.action.SEND");
				if (mmsInstalled) {
					try {
						// When the class lookup throws, setClassName is skipped and the intent
						// stays implicit, so the system picks the handler.
						Class.forName("com.android.mms.ui.ComposeMessageActivity");
						intent.setClassName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
					} catch (ClassNotFoundException ex) {
						ex.printStackTrace();
					}
				}
				intent.putExtra("android.intent.extra.STREAM", uri);
				intent.setType("image/*");
				// Image URIs handed to the messaging app are recorded here so the next post passes
				// them to deleteUris.
				SocializeUtils.cacheUris.add(uri);
			} else {
				intent = new Intent("android.intent.action.VIEW");
				intent.setType("vnd.android-dir/mms-sms");
			}
		} else if (Build.VERSION.SDK_INT >= 19) {
			// getDefaultSmsPackage exists from API 19, hence the version check; when it returns
			// null the intent gets no package.
			final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
			intent = new Intent("android.intent.action.SEND");
			if (uri == null) {
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.TEXT", s2);
			} else {
				intent.setType("image/*");
				intent.putExtra("android.intent.extra.STREAM", uri);
				intent.putExtra("android.intent.extra.TEXT", s2);
			}
			if (defaultSmsPackage != null) {
				intent.setPackage(defaultSmsPackage);
			}
		} else {
			intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
			if (uri != null) {
				intent.putExtra("android.intent.extra.STREAM", uri);
				intent.setType("image/*");
				SocializeUtils.cacheUris.add(uri);
			}
		}
		// sms_body is set on every branch, in addition to EXTRA_TEXT on the API 19 branch.
		intent.putExtra("sms_body", s2);
		int stCode = 200;
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException ex2) {
			// 10086 marks a missing SMS app: the explicit listener, if given, hears it directly;
			// otherwise a toast shows when toasts are enabled.
			stCode = 10086;
			if (snsPostListener != null) {
				snsPostListener.onComplete(SHARE_MEDIA.SMS, 10086, this.platform);
			} else if (shareController.isToastEnabled()) {
				Toast.makeText(context, "\u62b1\u6b49,\u60a8\u7684\u8bbe\u5907\u4e2d\u6ca1\u6709\u77ed\u4fe1\u7a0b\u5e8f...",
						Toast.LENGTH_SHORT).show();
			}
			ex2.printStackTrace();
		} finally {
			// Runs even when no activity was found, so the registered listeners always get start
			// and completion, with status 200 on success or 10086 when no SMS app was found.
			shareController.fireAllListenersOnStart(SnsPostListener.class);
			shareController.fireAllListenersOnComplete(SnsPostListener.class, SHARE_MEDIA.SMS, stCode, this.platform);
		}
		// Analytics are sent after the launch attempt, whether or not an SMS app was found.
		SocializeUtils.sendAnalytic(context, this.platform.descriptor, s2, this.platform.getMedia(), "sms");
	}
}
