/*
 * A browser view that applies the user's preferences to its web settings when it is built and
 * draws a thin progress bar along the top of the visible area. It sends the stored phone number,
 * encrypted, as request headers, but only to the configured server host. Two-finger pinch-in
 * gestures open the tab list. Page events from the nested chrome client (title, icon, fullscreen
 * video, progress) go to the hosting NavigationActivity, so the context must be a
 * NavigationActivity.
 */
package com.sydarix.businesslogicproject.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.CryptoUtil;

import java.util.HashMap;

public class MyWebView extends WebView {

	/**
	 * Used for settings and for every cast to NavigationActivity; setContext can replace it after
	 * construction.
	 */
	private Context context;
	private ProgressBar progressBar;
	/**
	 * Number of fingers down. ACTION_DOWN resets it to 1 and ACTION_UP resets it to 0, so a missed
	 * pointer event cannot leave it off for more than one gesture.
	 */
	private int touchCount = 0;
	/**
	 * Finger spacing at the last pointer-down or the last time the tab list opened.
	 */
	float pinchDistance;
	public MyWebView(Context context) {
		this(context, null);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// A bar 3 pixels high at content position (0,0); onScrollChanged moves it so it stays at
		// the top of the visible area.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressBar);
		WebSettings setting = getSettings();
		setting.setSupportZoom(true);
		setWebChromeClient(new ChromeClient());
		
		// A stored size of 0 maps to NORMAL and 1 to LARGER; any other value maps to LARGEST.
		int textSize = UserSettings.getFontTextSizeType(context);
		if (textSize == 0) {
			setting.setTextSize(WebSettings.TextSize.NORMAL);
		} else if (textSize == 1) {
			setting.setTextSize(WebSettings.TextSize.LARGER);
		} else {
			setting.setTextSize(WebSettings.TextSize.LARGEST);
		}
		
		int openWebModel = UserSettings.getOpenWebPage(context);
		// Images load automatically only in mode 0; any other mode turns off automatic image
		// loading.
		if(0 == openWebModel){setting.setLoadsImagesAutomatically(true);}
		else{setting.setLoadsImagesAutomatically(false);}

		if (UserSettings.isClearHistoryOnQuit(context)) {
			setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		}

		
		setting.setJavaScriptEnabled(true);  
		setting.setUseWideViewPort(true);  
		setting.setLoadWithOverviewMode(true);  
		setting.setSavePassword(false);  
		setting.setLightTouchEnabled(true);  
		setting.setPluginsEnabled(true);  
		if (UserSettings.isFormsSave(context)) {
			setting.setSaveFormData(true);
		} else {
			setting.setSaveFormData(false);
		}
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

		this.setDownloadListener(new DownloadStartListener(this, context)); 
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setPluginsEnabled(true);
        setting.setAllowFileAccess(true); //设置允许访问文件数据
		setting.setDomStorageEnabled(true);
		// 12 × 1024 × 1024 = 12,582,912 bytes. onReachedMaxAppCacheSize can raise the quota beyond
		// this.
		setting.setAppCacheMaxSize(1024*1024*12); 
		String appCacheDir  = context.getDir("cache", Context.MODE_PRIVATE).getPath();
		setting.setAppCachePath(appCacheDir);
		setting.setAppCacheEnabled(true);
		setting.setCacheMode(UserSettings.isClearHistoryOnQuit(context) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT); 
		// 设置编码格式
		setting.setDefaultTextEncodingName("UTF-8");  

	}

	/**
	 * Sets up only the progress bar: no chrome client, download listener or user settings are
	 * applied on this path.
	 */
	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
		addView(progressBar);
	}

	@Override
	public void loadUrl(String url){
		try {
			String phoneNumber = PhoneNumberStore.getInstance(getContext()).getPhoneNum();
			// The encrypted value is sent only when the target host matches the host of the
			// configured server URL.
			String secondKey = CommonUtils.getSecondKey(context);

			// The encrypted number goes only to the operator's own server, not to other sites.
			String serverHost = Uri.parse(AppTextProvider.getInstance(context).getText(ConfigKey.SERVER_URL)).getHost();
			// Example: with a stored number, loading a page on the server's own host takes the
			// header branch, while any other host, or an empty number, loads the URL plainly.
			if (TextUtils.isEmpty(phoneNumber) || !TextUtils.equals(Uri.parse(url).getHost(), serverHost)) {
				super.loadUrl(url);
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("web_private_key", CryptoUtil.encrypt("web_aes_code_key", phoneNumber.getBytes("utf-8")));
				map.put("web_private_key2", CryptoUtil.encrypt("web_aes_code_key", secondKey.getBytes("utf-8")));
				// Calls the two-argument WebView overload, not this method, so there is no
				// recursion.
				loadUrl(url, map);
			}

		}catch(Exception e){
			e.printStackTrace();
		}catch(Error e){
			e.printStackTrace();
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_POINTER_UP:
				touchCount--;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchCount++;
				// Starts a new pinch measurement each time another finger lands.
				pinchDistance = spacing(event);
				break;
			case MotionEvent.ACTION_DOWN:
				touchCount = 1;
				break;
			case MotionEvent.ACTION_UP:
				touchCount = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				// pinching in with two or more fingers opens the tab list
				if (touchCount >= 2) {
					float dis = spacing(event);
					// Fires once the fingers are more than 100 pixels closer than the reference.
					// Example: reference 400, spacing 299 opens the list and resets the reference
					// to 299, so the next trigger needs spacing below 199.
					if (dis < pinchDistance - 100) {
						pinchDistance = dis;
						((NavigationActivity) getContext()).showTabList();
					}
				}
				break;
		}

	
		// An exception from the platform handler is printed and the event is reported as consumed.
		try{
			return super.onTouchEvent(event);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	 }

	/**
	 * Gets spacing between touches
	 *
	 * @param event MotionEvent
	 * @return float that signifies the distance between touches
	 */
	@SuppressWarnings("deprecation")
	private static float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so the event must carry at least two pointers. Callers only
		// reach this on a pointer-down or when touchCount is at least 2. Example: (0,0) and
		// (300,400) give 500.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public final class ChromeClient extends WebChromeClient {
		@Override
		public final void onShowCustomView(View view, 
				WebChromeClient.CustomViewCallback callback) {
			Log.d("上网导航", "onShowCustomView被调用");
			// Stored so onHideCustomView can notify the same callback when fullscreen ends.
			MyWebView.this.customView = view;
			MyWebView.this.customViewCallback = callback;
			try{
				((NavigationActivity) context).enterFullScreen(view, title, this);
					
			}catch(Exception e){
				e.printStackTrace();
			}catch(Error e){}
		}

		@Override
		public final boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
			// Returning false means no new window is created for window.open or target links.
			return false;
		}

		@Override
		public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
			// The requested orientation is ignored; both overloads take the same fullscreen path.
			onShowCustomView(view, callback);
		}

		@Override
		public final void onHideCustomView() {
			try{
				((NavigationActivity) context).exitFullScreen();
				if (null != customViewCallback) {
					customViewCallback.onCustomViewHidden();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
			// Returning false lets WebView apply its default handling for these dialogs.
			return false;
		}

		@Override
		public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return false;
		}

		@Override
		public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			return false;
		}

		@Override
		public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Forwards to the older three-argument callback and returns false, so the message is
			// not marked as handled.
			onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
			return false;
		}

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			// The bar hides at 100 and reappears with the new value on the next page's first
			// progress report below 100.
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public final void onReceivedTitle(WebView view, String title) {
			// Kept so a later onShowCustomView can pass the page title to enterFullScreen.
			MyWebView.this.title = title;
			((NavigationActivity) context).setContentTitle(title);
		}

		@Override
		public final void onReceivedIcon(WebView view, Bitmap icon) {
			((NavigationActivity) context).setPageIcon(icon);
		}

		@Override
		public final void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the requested space each time the quota is reached. Example: a request
			// for 5 MB grants 10 MB.
			quotaUpdater.updateQuota(spaceNeeded * 2);
		}
		
	}

	/**
	 * Latest page title, or null until onReceivedTitle runs.
	 */
	String title;

	public final void setContext(Context context) {
		this.context = context;
	}
	
	private ViewGroup parentView;
	public final void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}

	float scale = 0;
	View customView = null;
	WebChromeClient.CustomViewCallback customViewCallback = null;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		if (parentView != null) {
			// While a parent is set, this view asks it not to steal touches and intercepts none
			// itself.
			parentView.requestDisallowInterceptTouchEvent(true);
		} else {
			result = super.onInterceptTouchEvent(ev);
		}
		return result;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		// Child positions are in scrolled content coordinates, so copying the scroll offset keeps
		// the bar pinned to the visible top-left.
		p.x = l;
		p.y = t;
		progressBar.setLayoutParams(p);
		super.onScrollChanged(l, t, oldl, oldt);
    }

}
