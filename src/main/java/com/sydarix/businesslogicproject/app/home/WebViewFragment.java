/*
 * Runs a browser screen: a pager of web views, one page per open window, a bottom bar for back,
 * forward, home, stop/close and menu, and an optional floating network view added straight to the
 * window manager. webViews and currentIndex are shared with PageWebViewClient, and the pager
 * adapter is built over the same list. The root view is built once and cached, so later view
 * creation keeps every open page. Lifecycle callbacks pause and resume the pages, and
 * onStop/onStart save and restore floating mode through the "FloatView" preference.
 */
package com.sydarix.businesslogicproject.app.home;

import android.os.Bundle;
import android.os.Environment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.activity.NavigationActivity;
import com.sydarix.businesslogicproject.app.adapter.WebViewPagerAdapter;
import com.sydarix.businesslogicproject.app.view.CircularImage;
import com.sydarix.businesslogicproject.app.view.FloatNetView;
import com.sydarix.businesslogicproject.app.view.MyViewPager;
import com.sydarix.businesslogicproject.app.view.MyWebView;
import com.sydarix.businesslogicproject.bean.TrafficInfo;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.browser.model.NetHistoryInfo;
import com.sydarix.businesslogicproject.browser.myview.EditDialogUtil;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.service.FlowIconProvider;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.businesslogicproject.service.TrafficSummaryProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.NetSpeedInfo;
import com.sydarix.storetraffic.bean.Observer;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>webview的碎片类</p>
 */
@SuppressWarnings({"unused", "deprecation"})
public final class WebViewFragment extends Fragment implements View.OnClickListener {
	private ViewGroup rootView;
	// Host activity; it can be null after recreation, so several methods reassign it from
	// getActivity() before use.
	NavigationActivity activity;
	// Address loaded into the first web view when the root view is first built.
	private String url = "";
	private ArrayList<String> urlHistory = new ArrayList<String>();
	// A single record that PageWebViewClient refills and stores for each visit.
	NetHistoryInfo historyRecord;
	private ImageView backButton;
	private ImageView forwardButton;
	ImageView avatarImage;
	private Uri avatarUri;
	private PageListAdapter popupAdapter;

	private  CircularImage loginImage;
	private TextView loginText;
	private TextView residualNameView;
	private TextView residualValueView;
	ViewGroup bottomBar;
	private WebViewClient webViewClient;
	private WebViewPagerAdapter pagerAdapter;
	private BroadcastReceiver receiver;
	ImageView lockButton;
	ImageView fullScreenButton;
	ImageView pagerImage;

	// Open pages in pager order; every element added here is a MyWebView. PageWebViewClient
	// compares against it to find the current page.
	public ArrayList<View> webViews = new ArrayList<View>();
	// Index into webViews of the page being shown; the forward and stop buttons change it
	// directly.
	public int currentIndex = 0;
	boolean attached = true;

	private List<View> menuItems = new ArrayList<View>();
	private ViewPager popupPager;
	PopupWindow menuPopup;
	private View menuView;
	private Observer<NetSpeedInfo> trafficCallback;

	// Static cache shared by all instances, filled from whichever context reaches getWindowManager
	// first.
	private static WindowManager windowManager;
	private WindowManager.LayoutParams floatLayoutParams;
	private ViewGroup menuParent;
	FloatNetView floatNetView;
	private LayoutInflater layoutInflater;
	private View itemOneView;
	private View itemTwoView;

	// Copy of the "FloatView" preference, re-read on view creation and on every start.
	private boolean floatViewEnabled;
	MyViewPager pager;
	// Vertical offset used when showing the menu popup.
	int menuOffset = 102;
	private Handler handler = new Handler();

	// Sets state directly instead of through arguments, so url, urlHistory and activity live only
	// in this instance and are lost if the system recreates the fragment; a() then falls back to
	// getActivity() for the activity.
	public static WebViewFragment newInstance(String url, NavigationActivity activity) {
		WebViewFragment ret = new WebViewFragment();
		ret.url = url;
		ret.urlHistory.add(url);
		ret.activity = activity;
		return ret;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// Read before the cached-root check, so it is refreshed on every view creation.
		floatViewEnabled = PreferenceUtils.getBoolean(getActivity(), "FloatView", "FloatView", false);
		if (activity == null) {
			activity = (NavigationActivity) getActivity();
		}
		// The root is built only once; later calls take the else branch, keeping every open web
		// view and its loaded page.
		if (null == rootView) {
			layoutInflater = inflater;
			rootView = (ViewGroup) inflater.inflate(R.layout.webview_fragment, null);
			bottomBar = (ViewGroup) rootView.findViewById(R.id.bottom_bar);
			pager = (MyViewPager) rootView.findViewById(R.id.pager);
			// One client instance serves every web view, including those that openNewWindow adds
			// later.
			webViewClient = new PageWebViewClient(this);
			MyWebView webView = new MyWebView(activity);
			webView.setWebViewClient(webViewClient);
			webView.setParentView(pager);
			Log.e("输入的网址", "--------------");
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);

			// The first page starts loading before it is added to webViews and the pager.
			webView.loadUrl(url);
			webViews.add(webView);
			historyRecord = new NetHistoryInfo();

			// Both menu pages are inflated here rather than with the menu, because lockButton and
			// fullScreenButton on them are also used by onStart and by the orientation check
			// below.
			itemOneView = getActivity().getLayoutInflater().inflate(R.layout.navi_icon_item_one, null);
			itemTwoView = getActivity().getLayoutInflater().inflate(R.layout.navi_icon_item_two, null);
			lockButton = (ImageView) itemOneView.findViewById(R.id.lock);
			fullScreenButton = (ImageView) itemTwoView.findViewById(R.id.full);
			pagerImage = (ImageView) rootView.findViewById(R.id.pager_image);
			String orientation = PreferenceUtils.getString(getActivity(), "orientation", "orientation", "");
			// "landscape" and "sensor" each have their own icon; any other stored value, including
			// the default, shows the portrait lock.
			if (orientation.trim().equals("landscape")) {
				lockButton.setImageResource(R.drawable.select_landscape_lock);
			} else if (orientation.trim().equals("sensor")) {
				lockButton.setImageResource(R.drawable.select_nolock);
			}else{
				lockButton.setImageResource(R.drawable.select_portrait_lock);
			}

			pagerAdapter = new WebViewPagerAdapter(webViews);
			pager.setAdapter(pagerAdapter);
			backButton = (ImageView) rootView.findViewById(R.id.backward);
			forwardButton = (ImageView) rootView.findViewById(R.id.forward);
			pager.setOnPageChangeListener(new PageChangeListener3(this));
			// Every child of the bottom bar sends its clicks to onClick, which branches on the
			// view id.
			for (int k = 0; k < bottomBar.getChildCount(); k++) {
				bottomBar.getChildAt(k).setOnClickListener(this);
			}
			ViewTreeObserver viewTreeObserver = bottomBar.getViewTreeObserver();
			viewTreeObserver.addOnPreDrawListener(new PreDrawHeightListener(this));
			return rootView;
		} else {
			// With no pages left no view is returned; any failure while reading the current title
			// is logged, and the cached root is still returned.
			try {
				if (webViews.size() == 0) {
					return null;
				}
				WebView webView = (WebView) webViews.get(currentIndex);
				activity.setContentTitle(webView.getTitle());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only on the cached path; the root is detached from its old parent, if it
		// still has one.
		ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
		if (parentViewGroup != null) {
			parentViewGroup.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Only the current page is resumed, while onPause pauses all of them; Errors are caught as
		// well as Exceptions.
		try {
			if (webViews.size() != 0) {
				((WebView) webViews.get(currentIndex)).onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}

		//显示内容页
		activity.refreshContent();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Pauses every open page, not only the current one.
		pauseAllWebViews();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The floating view lives in the window manager, outside this fragment's views, so it is
		// removed explicitly here.
		if (floatNetView != null && floatNetView.isShown()) {
			hideFloatView(getActivity());
			activity.setContentVisible(false);
		}
		// Undoes the fullscreen flag that onStart may have set on the activity window.
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}


	@Override
	public final void onStop() {
		super.onStop();
		// Saves whether the floating view was showing so that onStart can restore it; the view
		// itself is removed at each stop.
		if (floatNetView != null && floatNetView.isShown()) {
			hideFloatView(getActivity());
			activity.setContentVisible(false);
			PreferenceUtils.putBoolean(getActivity(), "FloatView", "FloatView", true);
		} else {
			PreferenceUtils.putBoolean(getActivity(), "FloatView", "FloatView", false);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		floatViewEnabled = PreferenceUtils.getBoolean(getActivity(), "FloatView", "FloatView", false);
		String windowAmount = PreferenceUtils.getString(getActivity(), "window_amount", "window_amount", "");

		final int windowAmountReminder = UserSettings.getWindowAmountReminder(getActivity());
		// The window-count reminder shows once. It needs the "window_amount" flag unset or "0", a
		// non-zero limit, and more pages than that limit; the flag is then set to "1". With a
		// limit of 5, six pages show it and five do not.
		if (("0".equals(windowAmount) || TextUtils.isEmpty(windowAmount))
				&& windowAmountReminder != 0
				&& (webViews.size() > windowAmountReminder)) {
			PreferenceUtils.putString(getActivity(), "window_amount", "window_amount", "1");
			// The message includes the current page count, and confirming is handled by
			// ActionClickListener2.
			final ForceUpdateDialog forceUpdate = new ForceUpdateDialog(getActivity());
			forceUpdate.show("\u60A8\u5DF2\u6253\u5F00" + webViews.size() + "\u4E2A\u7A97\u53E3\uFF0C\u7A97\u53E3\u592a\u591A\u53EF\u80FD\u4F1A\u9020\u6210\u7CFB\u7EDF\u53D8\u6162!!!", "\u63D0\u793A", "", "\u77E5\u9053\u4E86", false);
			forceUpdate.setEnterListener(new ActionClickListener2(this, forceUpdate));
		}
		try {
			// Floating mode makes the window fullscreen, shows the floating view and hides the
			// bottom bar; otherwise each of these is reversed. Exceptions from either path are
			// only logged.
			if (floatViewEnabled) {
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				fullScreenButton.setImageResource(R.drawable.select_exit_full_screen);
				showFloatView(getActivity());
				bottomBar.setVisibility(View.GONE);
				activity.setContentVisible(true);
				PreferenceUtils.putBoolean(getActivity(), "FloatView", "FloatView", true);
			} else {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				if (fullScreenButton != null) {
					fullScreenButton.setImageResource(R.drawable.select_full_screen);
				}
				bottomBar.setVisibility(View.VISIBLE);
				activity.setContentVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	protected final void setTitle(String title) {
		try {
			if (activity == null) {
				activity = (NavigationActivity) getActivity();
			}
			activity.setContentTitle(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateArrowStates() {
		// Forward is active when a later pager page exists, back when an earlier one does; with 3
		// pages, index 1 selects both and index 2 selects back only.
		if (currentIndex < pagerAdapter.getCount() - 1) {
			forwardButton.setSelected(true);
		} else {
			forwardButton.setSelected(false);
		}
		if (currentIndex > 0) {
			backButton.setSelected(true);
		} else {
			backButton.setSelected(false);
		}
	}

	public final void updateArrowsFromView(WebView webView) {
		// Arrows here reflect one view's own history instead of the pager position.
		if (webView.canGoBack()) {
			backButton.setSelected(true);
		} else {
			backButton.setSelected(false);
		}
		if (webView.canGoForward()) {
			forwardButton.setSelected(true);
		} else {
			forwardButton.setSelected(false);
		}
	}


	// Builds a new page that uses the shared client and gives it to the pager adapter; this method
	// does not move the pager to it.
	public final void openNewWindow(String url) {
		if (null == layoutInflater) {
			layoutInflater = LayoutInflater.from(activity);
		}
		MyWebView webView = new MyWebView(activity);
		// This constructor takes a type and flags; width and height stay MATCH_PARENT.
		webView.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
		webView.setParentView(pager);
		webView.loadUrl(url);
		webView.setWebViewClient(webViewClient);
		pagerAdapter.addView2(webView);
	}

	/**
	 * 返回上一个界面
	 */
	private void goHome() {
		// Restores the activity's home content and pauses every page; the pages stay open and can
		// be shown again.
		if (activity == null) {
			activity = (NavigationActivity) getActivity();
		}
		activity.restoreHome();
		pauseAllWebViews();
		activity.refreshContent();
	}

	public final void resetPager() {
		// Both of these post their work to the pager's message queue, so the page switch runs
		// after the current UI work.
		pager.post(new ShowLastTabRunnable(this));
	}

	public final void selectPage(int index) {
		pager.post(new ShowTabRunnable(this, index));
	}

	@Override
	public final void onClick(View target) {
		// Every branch runs inside one try block, so any exception is logged and the click is
		// dropped.
		try {
			if (target.getId() == R.id.backward) {
				goBack();
			} else if (target.getId() == R.id.forward) {
				MyWebView webView = (MyWebView) webViews.get(currentIndex);
				// Forward first moves to the next pager page, and only on the last page goes
				// forward in that page's own history; with 2 pages, index 0 moves to 1.
				if (currentIndex < pagerAdapter.getCount() - 1) {
					pager.setCurrentItem(++currentIndex);
				} else if (webView.canGoForward()) {
					webView.goForward();
				}
			} else if (R.id.home == target.getId()) {
				// restoreHome runs here and again inside goHome.
				activity = (NavigationActivity) getActivity();
				activity.restoreHome();
				goHome();
			} else if (R.id.stop == target.getId()) {
				// Stop doubles as close: a fully loaded page (progress 100) is removed, and
				// otherwise its loading is stopped.
				int index = 0;
				WebView webView = (WebView) webViews.get(currentIndex);
				int progress = webView.getProgress();

				if (progress == 100) {
					// The removed index is currentIndex when it is above 0, and currentIndex first
					// steps back one; e.g. index 2 removes page 2 and shows 1, while index 0
					// removes page 0 and stays at 0.
					if (currentIndex > 0) {
						index = currentIndex;
						currentIndex = index - 1;
					}
					removeWebView(index);
				} else {
					// The flag makes PageWebViewClient skip recording the next finished page,
					// which after a stop is partly loaded.
					PreferenceUtils.putBoolean(getActivity(), "historyState", "historyState", true);
					Toast.makeText(activity, "正在停止中...", Toast.LENGTH_SHORT).show();
				    webView.stopLoading();
				}
			} else if (R.id.menu == target.getId()) {
				// The popup and its contents are built on the first menu click only; later clicks
				// reshow it, so the login text, avatar and traffic figures keep their first
				// values.
				if (menuPopup == null) {
					menuParent = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.webview_fragment, null);
					menuView = LayoutInflater.from(getActivity()).inflate(R.layout.navi_icon, null);
					avatarImage = (ImageView) menuView.findViewById(R.id.img);
					loginImage = (CircularImage) menuView.findViewById(R.id.login_img);
					loginText = (TextView) menuView.findViewById(R.id.login_tv);
					if (!TextUtils.isEmpty(PhoneNumberStore.getInstance(getActivity()).getPhoneNum())) {
						loginText.setVisibility(View.GONE);
					}
					// The file URI is set once; below, only its non-null state is checked, and the
					// image itself comes from the stored face URL.
					if (avatarUri == null) {
						avatarUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "swgj/" + PhoneNumberStore.getInstance(getActivity()).getPhoneNum() + ".png"));
					}
					try {
						if (null != avatarUri) {
							String faceUrl = PreferenceUtils.getString(getActivity(), "property_name", "face_download_url" + PhoneNumberStore.getInstance(getActivity()).getPhoneNum(), "");
							ImageLoader.getInstance(getActivity(), getString(R.string.cache_dir)).displayImage(faceUrl, loginImage, 1, R.drawable.navi_login_logo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					residualNameView = (TextView) menuView.findViewById(R.id.residual_name);
					residualValueView = (TextView) menuView.findViewById(R.id.residual_value);
					TrafficInfoAfterCorrection afterCorrection = TrafficMonitor.getInstance(getActivity()).getAvailableTraffic();
					TrafficInfo trafficInfo = TrafficSource.getInstance(getActivity()).getTrafficInfo("bz");
					FlowIconProvider.WarningLevel level = FlowIconProvider.getInstance(getActivity()).getWarningLevel(afterCorrection);
					float flowValue = afterCorrection.getAllUse();
					String hasUse = CommonUtils.formatDecimal(afterCorrection.getHasUse());
					// Whole numbers lose their fraction, e.g. "12.0" becomes "12".
					if (hasUse.endsWith(".0")) {
						hasUse = String.valueOf((int) Float.valueOf(hasUse).floatValue());
					}
					// Remaining amount is total minus used, rounded to one decimal: total 100 and
					// used 37.3 give 627 / 10 = 62.7.
					flowValue = Math.round((flowValue - Float.valueOf(hasUse)) * 10.0F) / 10.0F;
					String flowValueStr = "0";
					// A negative remainder is shown as "0", and a whole result such as 50.0 is
					// shown as "50".
					if (flowValue >= 0.0F) {
						flowValueStr = String.valueOf(flowValue);
					}
					if (flowValueStr.endsWith(".0")) {
						flowValueStr = String.valueOf((int) Float.valueOf(flowValueStr).floatValue());
					}
					// When the difference is negative, the used amount from the "bz" info is
					// shown, turning red with another label if it is positive and the level is
					// OVERAGE; otherwise the remainder is shown with an "M" suffix.
					if (afterCorrection.getDifference() < 0) {
						residualValueView.setText(TrafficSummaryProvider.getInstance(getActivity()).formatFlowValue(Float.valueOf(trafficInfo.getHasUse())));
						if (Float.valueOf(trafficInfo.getHasUse()) > 0 && level == FlowIconProvider.WarningLevel.OVERAGE) {
							residualNameView.setText("\u5F53\u524D\u5957\u9910\u5916\u6D41\u91CF\uFF1A");
							residualValueView.setTextColor(Color.RED);
						}
					} else {
						residualNameView.setText("\u5F53\u524D\u53EF\u7528\u6D41\u91CF\u5269\u4F59\uFF1A");
						residualValueView.setText(flowValueStr + "M");
					}
					// The two pages are added only here, and since this block runs once, menuItems
					// never holds duplicates.
					menuItems.add(itemOneView);
					menuItems.add(itemTwoView);
					ImageView favoriteButton = (ImageView) itemOneView.findViewById(R.id.favorite);
					ImageView refreshButton = (ImageView) itemOneView.findViewById(R.id.refresh);
					ImageView downloadButton = (ImageView) itemOneView.findViewById(R.id.download);
					ImageView shareButton = (ImageView) itemOneView.findViewById(R.id.share);
					ImageView settingButton = (ImageView) itemOneView.findViewById(R.id.setting);
					favoriteButton.setOnClickListener(new MenuItemClickListener2(this));
					refreshButton.setOnClickListener(new ReloadListener(this));
					downloadButton.setOnClickListener(new NavigateHomeListener(this));
					shareButton.setOnClickListener(new ShareClickListener(this));
					// The lock and full-screen buttons sit on the menu pages but were found back
					// in onCreateView.
					lockButton.setOnClickListener(new OrientationLockListener(this));
					settingButton.setOnClickListener(new NetSettingListener(this));
					fullScreenButton.setOnClickListener(new FullScreenToggleListener(this));
					popupAdapter = new PageListAdapter(menuItems);
					popupPager = (ViewPager) menuView.findViewById(R.id.viewPager);
					popupPager.setAdapter(popupAdapter);
					popupPager.setOnPageChangeListener(new PageIndicatorListener(this));
					menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					menuPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparents));
					menuPopup.setOutsideTouchable(true);
					menuPopup.setAnimationStyle(android.R.style.Animation);
					menuPopup.update();
					menuPopup.setTouchable(true);
					menuPopup.setFocusable(true);
				}
				// Anchored to the bottom centre of the root view, menuOffset plus one pixel up;
				// pagerImage is shown while the popup is open, and a new dismiss listener is set
				// on every show.
				menuPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, menuOffset+1);
				pagerImage.setVisibility(View.VISIBLE);
				menuPopup.setOnDismissListener(new PopupDismissListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void showFloatView(Context context) {
		// Adds a view only when none exists, so repeated calls never stack views. The layout
		// params are created once and kept across hide and show, while x and y are reloaded from
		// the view each time.
		WindowManager windowManager = getWindowManager(context);
		if (floatNetView == null) {
			floatNetView = new FloatNetView(context, this);
			if (floatLayoutParams == null) {
				floatLayoutParams = new WindowManager.LayoutParams();
				floatLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
				floatLayoutParams.format = PixelFormat.RGBA_8888;
				floatLayoutParams.flags = 40;
				floatLayoutParams.gravity = 51;
				floatLayoutParams.width = FloatNetView.viewWidth;
				floatLayoutParams.height = FloatNetView.viewHeight;
			}
			floatLayoutParams.x = (int) floatNetView.loadWindowX();
			floatLayoutParams.y = (int) floatNetView.loadWindowY();
			floatNetView.setLayoutParams(floatLayoutParams);
			windowManager.addView(floatNetView, floatLayoutParams);
		}
	}

	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			// "window" is the window service name; the result is cached statically, so later
			// contexts are ignored.
			windowManager = (WindowManager) context.getSystemService("window");
		}
		return windowManager;
	}

	private void hideFloatView(Context context) {
		// Nulling the field after removal lets showFloatView add a fresh view next time.
		if (floatNetView != null) {
			getWindowManager(context).removeView(floatNetView);
			floatNetView = null;
		}
		try {
			// Unregister failures are logged and ignored.
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The observer is removed from the storetraffic monitor, which is a different class from
		// the TrafficMonitor the menu uses.
		if (trafficCallback != null) {
			com.sydarix.storetraffic.manager.TrafficMonitor.getInstance(context).removeObserver(trafficCallback);
		}
	}

	public final void toggleToolbar() {
		// The bottom bar and the activity's content visibility are always set to opposite states.
		if (bottomBar.isShown()) {
			bottomBar.setVisibility(View.GONE);
			activity.setContentVisible(true);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			activity.setContentVisible(false);
		}
	}

	// Pager adapter over a fixed list of views that are already inflated; each page object is the
	// view itself, matched by identity.
	public final class PageListAdapter extends android.support.v4.view.PagerAdapter {
		List<View> views;

		public PageListAdapter(List<View> list) {
			views = list;
		}

		@Override
		public final int getCount() {
			return views.size();
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public final void destroyItem(View view, int position, Object object) {
			((ViewPager) view).removeView(views.get(position));
		}

		@Override
		public final Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(views.get(position), 0);
			return views.get(position);
		}
	}

	// Returns true when the press was handled, either by going home when currentIndex is past the
	// end of the list or by going back in the current page; returns false when that page has no
	// history.
	public final boolean goBack() {
		boolean back = true;
		if (currentIndex > webViews.size() - 1) {
			goHome();
			back = true;
		} else {
			MyWebView webView = (MyWebView) webViews.get(currentIndex);
			if (webView.canGoBack()) {
				// The true tag marks this as a back navigation; PageWebViewClient resets it on the
				// next link followed.
				webView.setTag(true);
				webView.goBack();
			} else {
				back = false;
			}
		}
		return back;
	}

	// The parameter hides the field, so the index removed is the argument, and the field
	// currentIndex is left as the caller set it.
	public final void removeWebView(int currentIndex) {
		// With no pages, or when removing the only page (which is paused first), the screen
		// returns home; otherwise an in-range page is paused and removed, and the content is
		// refreshed.
		if(pagerAdapter.getCount() == 0){
			goHome();
		} else {
			if (pagerAdapter.getCount() == 1) {
				pauseWebView(0);
				pagerAdapter.removeView2(0);
				goHome();
			} else {
				if (pagerAdapter.getCount() > currentIndex) {
					pauseWebView(currentIndex);
					pagerAdapter.removeView2(currentIndex);
				}
				activity.refreshContent();
			}
		}
	}

	// Static entry point that lets helper listeners reach the package-private dialog method.
	static void handleMenuItemClick(WebViewFragment fragment, View view) {
		fragment.showPageDialog(view);
	}

	void showPageDialog(View view) {
		if (activity == null) {
			activity = (NavigationActivity) getActivity();
		}
		// The dialog is prefilled with the current page's title and URL.
		WebView webView = (MyWebView) webViews.get(currentIndex);
		EditDialogUtil.showEditDialog(getActivity(), webView.getTitle(), webView.getUrl());
	}

	private void pauseWebView(int i) {
		// Catching Error as well as Exception keeps a failing onPause from escaping.
		try {
			MyWebView webView = (MyWebView) webViews.get(i);
			webView.onPause();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	private void pauseAllWebViews() {
		// One try wraps the whole loop, so the first failure stops the remaining pages from being
		// paused.
		try {
			for (int i = 0; i < webViews.size(); i++) {
				MyWebView webView = (MyWebView) webViews.get(i);
				if (webView != null) {
					webView.onPause();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}
	}

	boolean isAppInstalled(Context context, String packageName) {
		boolean isInstall = false;
		// Linear scan of every installed package, compared without case; the loop stops at the
		// first match.
		List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
				isInstall = true;
				break;
			}
		}
		return isInstall;
	}

}
