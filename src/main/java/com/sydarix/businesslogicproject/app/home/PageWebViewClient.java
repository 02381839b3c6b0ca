/*
 * Handles navigation events for the fragment's web views. Custom-scheme links are handled in the
 * app or passed to another activity. Ordinary links load in the same view or open as a new pager
 * page, depending on the read type. Finished pages are written to history unless an earlier error
 * set the shared "historyState"/"historyUrl" preferences, which onReceivedError and
 * onReceivedSslError set and onPageFinished reads and then clears. Title and arrow updates reach
 * the owning fragment only for its current, visible page.
 */
package com.sydarix.businesslogicproject.app.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.sydarix.businesslogicproject.browser.storage.HistoryStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;

/**
 * <p>
 * 某个页面的WebViewClient
 * </p>
 */
final class PageWebViewClient extends WebViewClient {
	/**
	 * Owning fragment; its webViews, currentIndex, historyRecord and activity fields are read and
	 * written directly.
	 */
	final WebViewFragment fragment;

	PageWebViewClient(WebViewFragment webViewFragment) {
		super();
		fragment = webViewFragment;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only the page the fragment is showing, while the fragment is visible, may change the
		// activity title; background pages loading in the pager are ignored, and the size check
		// keeps get() in range.
		if (fragment.webViews != null
				&& fragment.webViews.size() > fragment.currentIndex
				&& fragment.webViews.get(fragment.currentIndex) == view
				&& fragment.isVisible()) {
			if (!TextUtils.isEmpty(view.getTitle())) {
				fragment.setTitle(view.getTitle());
			}

		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL itself; only the title-based
		// fallback below returns false.
		boolean result = false;
		Uri uri = Uri.parse(url);
		String url1 = "";
		if(uri.getScheme().equals("sunbeltswt") && uri.getHost().equals("web")){
			url1 = uri.getQueryParameter("url");
			String id = uri.getQueryParameter("id");
			Log.e("---String----", "url1="+url1+"***id="+id);
			Log.e("--------", "uri.getScheme()="+uri.getScheme()+"***uri.getHost()="+uri.getHost());
			view.loadUrl(url1);
			result = true;
		}else if(uri.getScheme().equals("sunbeltswt") && uri.getHost().equals("traffic")){
			// For "traffic" links the id is only logged; the whole URI goes to whatever activity
			// handles it through ACTION_VIEW, and the host activity is closed.
			url1 = uri.getQueryParameter("id");
			Log.e("---String----","id="+url1);
			Log.e("--------","uri.getScheme()="+uri.getScheme()+"***uri.getHost()="+uri.getHost());
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			fragment.getActivity().finish();
			result = true;
		}else{
			System.out.println("~~~~~~~~~~~~"+url+"-----------"+uri.getScheme()+"----------"+uri.getHost());
			// Links with this scheme and host are always consumed, but they leave the app only
			// when the fixed package is installed.
			if(uri.getScheme().equals("taokatao") && uri.getHost().equals("main.com") ){
				Log.e("--------","uri.getScheme()="+uri.getScheme()+"***uri.getHost()="+uri.getHost());
				if(fragment.isAppInstalled(fragment.getActivity(), "com.sunbeltswt.flow360")){
					fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					fragment.getActivity().finish();
				}
				result = true;
			}else{
				// Strings that URLUtil rejects are swallowed: returning true without loading
				// leaves the current page unchanged.
				if(!URLUtil.isValidUrl(url)){
					result = true;
					Log.e("URLUtil.isValidUrl(url)", "URLUtil.isValidUrl(url)="+URLUtil.isValidUrl(url));
				}else{
					// goBack() in the fragment sets a true tag before a back navigation; the next
					// followed link resets it to false.
					if(view.getTag()!=null){
						if((Boolean)view.getTag()){
							Log.e("view.getTag()", "view.getTag()="+view.getTag());
							view.setTag(false);
						}
					}
					// While a page has no title yet, or its title matches these fixed search-page
					// patterns, links stay in the same view whatever the read type.
					if (view.getTitle() == null || view.getTitle().endsWith("- 百度") || "百度一下".equals(view.getTitle())) {
						view.loadUrl(url);
						result= false;
					}else{
						// Read type 1 opens each followed link as a new pager page through
						// openNewWindow; any other value reuses this view.
						int readType = UserSettings.getReadType(fragment.activity);
						if(readType == 1){
							fragment.openNewWindow(url);
							result= true;
						}else{
							view.loadUrl(url);
							result = true;
						}
					}
				}
			}
		}
		return result;

	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.e("onPageFinished", "------------onPageFinished-----------");
		FragmentActivity activity = fragment.getActivity();
		if(activity!=null){
			// A URL equal to the one saved by onReceivedError is the error page finishing, so
			// everything is skipped and the saved URL is kept; any other URL clears it first.
			if(!url.equals(PreferenceUtils.getString(activity, "historyUrl", "historyUrl", ""))){
				PreferenceUtils.putString(activity, "historyUrl", "historyUrl", "");
				// Pages without a title, pages finishing while the error flag is set, and data: or
				// about: URLs are not recorded.
				if(TextUtils.isEmpty(view.getTitle()) || PreferenceUtils.getBoolean(activity, "historyState", "historyState", false) || URLUtil.isDataUrl(url) || URLUtil.isAboutUrl(url)){
					//什么都不做
				}else{
					// historyRecord is one shared object that is refilled for each visit before it
					// is handed to the store.
					fragment.historyRecord.setUrl(url);
					fragment.historyRecord.setTitle(view.getTitle());
					// This early return skips the recording, and also the flag reset, title update
					// and arrow refresh below, for this one page.
					if("头条网".equals(view.getTitle()) && !url.equals("http://m.toutiao.com/")){
						return;
					}
					fragment.historyRecord.setDate(CommonUtils.getToday());
					HistoryStore.getInstance(fragment.activity).recordVisit(fragment.historyRecord);
					com.umeng.analytics.MobclickAgent.onEvent(fragment.activity, "Navigation_Url");
				}
				// Clearing the flag ends the suppression an error started, after one finished page
				// has been skipped.
				PreferenceUtils.putBoolean(activity, "historyState", "historyState", false);
				if (fragment.webViews != null
						&& fragment.webViews.size() > fragment.currentIndex
						&& fragment.webViews.get(fragment.currentIndex) == view
						&& fragment.isVisible()) {
					fragment.setTitle(view.getTitle());
				}
				// Arrows follow the pager position in read type 1, where each link is its own
				// page, and the view's own back/forward history otherwise.
				int readType = UserSettings.getReadType(view.getContext());
				if (readType == 1) {
					fragment.updateArrowStates();
				} else {
					fragment.updateArrowsFromView(view);
				}
			}
			
			Log.e("webtrace", "onPageFinished");
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Log.e("webtrace****", "onReceivedError******");
		if(fragment.getActivity()!=null){
			// After an error, onPageFinished for the failing URL is skipped entirely, and the next
			// page with another URL is not recorded, after which the flag is cleared.
			PreferenceUtils.putBoolean(fragment.getActivity(), "historyState", "historyState", true);
			PreferenceUtils.putString(fragment.getActivity(), "historyUrl", "historyUrl", failingUrl);
		}
	}
	
	@Override// 处理https请求
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error){
		// Sets the same skip flag as onReceivedError but saves no URL, then cancels the load, so
		// the page is not shown.
		PreferenceUtils.putBoolean(fragment.getActivity(), "historyState", "historyState", true);
		Toast.makeText(fragment.activity, "加载异常", Toast.LENGTH_SHORT).show();
		handler.cancel();
	}
	
}
