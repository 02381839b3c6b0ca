/*
 * Base class for per-platform share and login handlers. Each subclass supplies its request code,
 * default config, authorization, activity-result handling and posting, and register adds the
 * handler to the shared SocializeConfig singleton. getConfig returns snsConfig when set and
 * otherwise createConfig's result, which is kept only if createConfig assigns snsConfig itself.
 * The image, music and video helpers copy media details into the params map and fill title and
 * description for subclasses.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.net.utils.NetConfig;
import com.umeng.socialize.utils.BitmapUtils;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 单点登录处理类
 */
public abstract class SsoHandler {
	public static SocializeEntity currentPlatform;
	private static final String TAG;
	public SocializeConfig shareController;
	public Context context;
	public String content;
	public UMediaObject mediaObject;
	public CustomPlatform snsConfig;
	/**
	 * Per-handler string settings: TencentSsoHandler reads appKey and appSecret from here, and the
	 * media helpers write image_path_local, image_path_url and audio_url.
	 */
	public Map<String, String> params;

	/**
	 * Leaves context null; the click listeners set it before calling post.
	 */
	public SsoHandler() {
		this.shareController = SocializeConfig.getInstance();
		this.context = null;
		this.content = "";
		this.mediaObject = null;
		this.snsConfig = null;
		this.params = new HashMap<String, String>();
		this.enabled = true;
	}

	/**
	 * 创建SsoHandler
	 */
	public SsoHandler(final Context context) {
		this.shareController = SocializeConfig.getInstance();
		this.context = null;
		this.content = "";
		this.mediaObject = null;
		this.snsConfig = null;
		this.params = new HashMap<String, String>();
		this.enabled = true;
		// Only a non-null context also pushes the app key from SocializeUtils.getAppKey into
		// NetConfig.
		if (context != null) {
			this.context = context;
			NetConfig.setAppKey(SocializeUtils.getAppKey(this.context));
		}
	}

	public abstract int getRequestCode();

	/**
	 * 获取配置信息，如果没有配置信息，那么就用默认值
	 */
	public final CustomPlatform getConfig() {
		if (this.snsConfig != null) {
			return this.snsConfig;
		}
		return this.createConfig();
	}

	/**
	 * 登录授权
	 */
	public abstract void authorize(Activity activity, UMAuthListener authListener);

	/**
	 * 授权回调处理
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * 发送分享内容到目标平台
	 */
	protected abstract void post(SocializeEntity platform, SnsPostListener postListener);

	/**
	 * 创建默认配置参数
	 */
	protected abstract CustomPlatform createConfig();

	/**
	 * 客户端是否可用
	 */
	public abstract boolean isClientInstalled();

	/**
	 * 是否支持授权
	 */
	public abstract boolean isSupportAuthorize();

	/**
	 * 标题
	 */
	protected String title;
	/**
	 * 文本简介
	 */
	protected String description;
	protected boolean enabled;

	public final void register() {
		this.shareController.registerSsoHandler(this);
	}

	/**
	 * 设置 image参数
	 */
	protected final void setImageParams(final UMediaObject uMediaObject) {
		// Any media that is not a UMImage is only logged, leaving params and title unchanged.
		if (uMediaObject == null || !(uMediaObject instanceof UMImage)) {
			Log.d(SsoHandler.TAG, "parse image params error , uMediaObject is null or isn't instance of UMImage");
		} else {
			final UMImage umImage = (UMImage) uMediaObject;
			// The image is loaded first when isLoaded reports false.
			if (!umImage.isLoaded()) {
				umImage.load();
			}
			// An existing title is kept; otherwise the image's title is used, falling back to its
			// URL.
			if (TextUtils.isEmpty(this.title)) {
				if (!TextUtils.isEmpty(umImage.getTitle())) {
					this.title = umImage.getTitle();
				} else {
					this.title = umImage.toUrl();
				}
			}
			final String url = umImage.toUrl();
			final String localPath = umImage.getImageCachePath();
			// image_path_local is the cache path only when that file exists, else the empty
			// string, while image_path_url always gets the URL.
			String s = "";
			if (BitmapUtils.isFileExist(localPath)) {
				s = localPath;
			}
			this.params.put("image_path_local", s);
			this.params.put("image_path_url", url);
		}
	}

	/**
	 * 设置 音乐参数
	 */
	protected final void setMusicParams(final UMediaObject uMediaObject) {
		// Callers must pass a UMusic, or the cast throws ClassCastException.
		final UMusic uMusic = (UMusic) uMediaObject;
		this.params.put("audio_url", uMusic.toUrl());
		// A thumbnail URL string wins over the thumb image. The image path goes through
		// setImageParams, which can fill an empty title from the image before the music title is
		// considered.
		if (!TextUtils.isEmpty(uMusic.getThumb())) {
			this.params.put("image_path_url", uMusic.getThumb());
		} else {
			this.setImageParams(uMusic.getThumbImage());
		}
		// description is overwritten only by a non-empty value.
		if (!TextUtils.isEmpty(uMusic.getDescription())) {
			this.description = uMusic.getDescription();
		}
		if (TextUtils.isEmpty(this.title)) {
			if (!TextUtils.isEmpty(uMusic.getTitle())) {
				this.title = uMusic.getTitle();
			} else {
				this.title = uMusic.toUrl();
			}
		}
	}

	/**
	 * 设置 视频参数
	 */
	protected final void setVideoParams(final UMediaObject uMediaObject) {
		final UMVideo uMVideo = (UMVideo) uMediaObject;
		// Videos store their URL under the same audio_url key as music; the thumb and title rules
		// match setMusicParams.
		this.params.put("audio_url", uMVideo.toUrl());
		if (!TextUtils.isEmpty(uMVideo.getThumb())) {
			this.params.put("image_path_url", uMVideo.getThumb());
		} else {
			this.setImageParams(uMVideo.getThumbImage());
		}
		if (!TextUtils.isEmpty(uMVideo.getDescription())) {
			this.description = uMVideo.getDescription();
		}
		if (TextUtils.isEmpty(this.title)) {
			if (!TextUtils.isEmpty(uMVideo.getTitle())) {
				this.title = uMVideo.getTitle();
			} else {
				this.title = uMVideo.toUrl();
			}
		}
	}

	static {
		TAG = SsoHandler.class.getName();
		SsoHandler.currentPlatform = null;
	}
}
