package com.sydarix.businesslogicproject.app.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.home.NavigationFragment;
import com.sydarix.businesslogicproject.app.home.SearchBarFragment;
import com.sydarix.businesslogicproject.app.home.SearchFragment;
import com.sydarix.businesslogicproject.app.home.TrafficTitleFragment;
import com.sydarix.businesslogicproject.app.home.WebViewFragment;
import com.sydarix.businesslogicproject.app.home.WindowThumbnailFragment;
import com.sydarix.businesslogicproject.app.view.MyWebView;
import com.sydarix.businesslogicproject.bean.TrafficInfoAfterCorrection;
import com.sydarix.businesslogicproject.browser.activity.ItemSelectListener;
import com.sydarix.businesslogicproject.browser.activity.StringResultListener;
import com.sydarix.businesslogicproject.browser.model.UrlInfo;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.sydarix.businesslogicproject.service.TrafficMonitor;
import com.sydarix.common.CommonUtils;

/**
 * 上网导航：标题栏、导航首页、搜索、网页窗口和窗口缩略图共用一个界面，侧边栏是流量菜单。
 * 启动时打开intent带来的网址（browser_url），否则显示导航首页；enterSearch为true时直接进入搜索。
 */
public class NavigationActivity extends FragmentActivity implements StringResultListener, ItemSelectListener {

	View tips;
	ValueAnimator spinAnimator;
	int tabCount;
	boolean hasPendingLoad;
	View sidebar;
	Animation rotateAnimation;
	long lastTapTime;
	Handler handler;
	NavigationFragment homeFragment;
	Fragment contentFragment;
	View videoTitleBar;

	private DrawerLayout drawerLayout;
	private View titleContainer;
	private ViewGroup videoLayout;
	private ViewGroup videoContainer;
	private WebViewFragment webFragment;
	private WindowThumbnailFragment thumbnailFragment;
	private SearchBarFragment searchBarFragment;
	private SearchFragment searchFragment;
	/** 搜索前显示的内容页，退出搜索时回到它 */
	private Fragment lastBodyFragment;
	private Fragment bodyFragment;
	private Fragment titleFragment;

	final class ViewHolder {
		ImageView imageView;
		TextView titleView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation);
		handler = new NavigationHandler(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		titleContainer = findViewById(R.id.navi_title);
		sidebar = findViewById(R.id.sidebar);
		tips = findViewById(R.id.tips);
		videoLayout = (ViewGroup) findViewById(R.id.video_layout);
		videoContainer = (ViewGroup) findViewById(R.id.video_container);
		videoTitleBar = findViewById(R.id.video_title_bar);
		drawerLayout.setDrawerListener(new NavigationDrawerListener(this));

		// One full turn every 800 ms about its own centre, repeating at a steady speed.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(800);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());

		ListView menuList = (ListView) findViewById(R.id.menu_list);
		int[] icons = { R.drawable.navigation_menu_home, R.drawable.navigation_menu_detail,
				R.drawable.navigation_menu_order, R.drawable.navigation_menu_monitor };
		menuList.setAdapter(new NavigationMenuAdapter(this, icons, getResources().getStringArray(R.array.navigation_menu)));
		menuList.setOnItemClickListener(new NavigationItemClickListener(this));
		// Reads tips, so it must follow the findViewById calls above.
		updateTrafficInfo();

		homeFragment = new NavigationFragment();
		// refreshContent, setPageIcon and setContentTitle cast contentFragment to
		// TrafficTitleFragment, so it must stay one.
		contentFragment = new TrafficTitleFragment();
		CommonUtils.execute(new NavigationStartupRunnable(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent, not the launching one.
		setIntent(intent);
		parseUrl(intent);
		// With both extras the page opens first and search goes on top; back from search returns
		// to the page.
		if (intent.getBooleanExtra("enterSearch", false)) {
			startSearch();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 卡片管理返回后按新的顺序重排首页卡片
		if (resultCode == 1000 && homeFragment.getNavigationBarFragment() != null) {
			homeFragment.getNavigationBarFragment().refreshBookmarks();
		}
	}

	/** 打开intent带来的网址，有网址时返回true */
	boolean parseUrl(Intent intent) {
		// A null intent or an empty extra opens nothing.
		String url = intent == null ? null : intent.getStringExtra("browser_url");
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		onResult(url);
		return true;
	}

	/** 把home放进内容区，content放进标题栏 */
	void swapFragments(Fragment home, Fragment content) {
		// Title first, then body; each commits its own transaction.
		showTitle(content);
		showBody(home);
	}

	private void showBody(Fragment fragment) {
		// Showing the current fragment again is a no-op, so no empty transaction is committed.
		if (bodyFragment == fragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// One body fragment is visible at a time; the old one is hidden, not removed, so its state
		// and web views live on.
		if (bodyFragment != null) {
			transaction.hide(bodyFragment);
		}
		// Added on first show, then only shown again.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.navi_body, fragment);
		}
		// commitAllowingStateLoss does not throw after onSaveInstanceState; such a change can be
		// lost when the state is restored.
		transaction.commitAllowingStateLoss();
		// Tracked at once, although the transaction runs later.
		bodyFragment = fragment;
	}

	private void showTitle(Fragment fragment) {
		// Same rules as showBody, for the title container.
		if (titleFragment == fragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (titleFragment != null) {
			transaction.hide(titleFragment);
		}
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.navi_title, fragment);
		}
		transaction.commitAllowingStateLoss();
		titleFragment = fragment;
	}

	private boolean isSearching() {
		// The null check matters: before anything is shown bodyFragment is null too, and null ==
		// null would count as searching.
		return searchFragment != null && bodyFragment == searchFragment;
	}

	/** 打开网址：按设置在当前窗口或新窗口打开 */
	@Override
	public void onResult(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		// Leaving search first puts the title bar back before the page shows.
		if (isSearching()) {
			closeSearch();
		}
		// The first url creates the fragment with the page.
		if (webFragment == null) {
			webFragment = WebViewFragment.newInstance(url, this);
		} else if (webFragment.webViews.size() == 0 || UserSettings.getOpenWindowWay(this) == 1) {
			openNewWindow(url);
			return;
		} else {
			((MyWebView) webFragment.webViews.get(webFragment.currentIndex)).loadUrl(url);
		}
		showTitle(contentFragment);
		showBody(webFragment);
		refreshContent();
	}

	@Override
	public void onInfoSelected(UrlInfo urlInfo) {
		if (searchBarFragment != null) {
			searchBarFragment.setSearchItem(urlInfo);
		}
		if (searchFragment != null) {
			searchFragment.setCurrentPage(urlInfo.type);
		}
	}

	public WebViewFragment getWebFragment() {
		return webFragment;
	}

	/** 进入搜索：标题栏换成搜索框，内容区换成热词和历史 */
	public void startSearch() {
		// Both are made together, so a non-null searchBarFragment means searchFragment exists too.
		if (searchBarFragment == null) {
			searchBarFragment = new SearchBarFragment();
			searchFragment = new SearchFragment();
		}
		// Entering search again keeps the page saved on first entry instead of saving search
		// itself.
		if (!isSearching()) {
			lastBodyFragment = bodyFragment;
		}
		// From a web page the bar opens without editing; from anywhere else it opens ready to
		// type.
		searchBarFragment.setEditing(bodyFragment != webFragment);
		showTitle(searchBarFragment);
		showBody(searchFragment);
	}

	private void closeSearch() {
		showTitle(contentFragment);
		// Falls back to home when search was entered before any body was shown.
		showBody(lastBodyFragment != null ? lastBodyFragment : homeFragment);
		refreshContent();
	}

	/** 导航首页的搜索引擎图标：带着这个引擎进入搜索 */
	public void openNavigationItem(UrlInfo urlInfo) {
		// Search must exist first; onInfoSelected skips fragments that are still null.
		startSearch();
		onInfoSelected(urlInfo);
	}

	public void showFavorites() {
		startSearch();
	}

	public void showFavoritesNow() {
		if (!isSearching()) {
			startSearch();
		}
	}

	public void searchFavorites(String key) {
		// Keys that come before the fragment has a view are dropped.
		if (searchFragment != null && searchFragment.isAdded() && searchFragment.getView() != null) {
			searchFragment.showSearchResults(key);
		}
	}

	public void reloadFavorites() {
		if (searchFragment != null && searchFragment.getView() != null) {
			searchFragment.toggleEngineList();
		}
	}

	/** 侧边栏的流量提示 */
	void updateTrafficInfo() {
		// On any failure the old text stays; the error is only printed.
		try {
			TrafficInfoAfterCorrection info = TrafficMonitor.getInstance(this).getAvailableTraffic();
			((TextView) tips.findViewById(R.id.tips_text)).setText("已用" + CommonUtils.formatDecimal(info.getHasUse())
					+ "M，共" + CommonUtils.formatDecimal(info.getAllUse()) + "M");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openSidebar() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	public void closeSidebar() {
		drawerLayout.closeDrawer(Gravity.LEFT);
	}

	/** true：内容占满界面，隐藏标题栏 */
	public void setContentVisible(boolean visible) {
		titleContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	/** true：下载列表展开，隐藏首页的页码图 */
	public void setHomeVisible(boolean visible) {
		// A null indexImage skips the call.
		if (homeFragment.indexImage != null) {
			homeFragment.setIndexVisible(visible);
		}
	}

	/** 标题栏回到导航首页的样子 */
	public void resetContent() {
		if (contentFragment instanceof TrafficTitleFragment) {
			((TrafficTitleFragment) contentFragment).showIconMode();
		}
	}

	/** 按当前显示的内容刷新标题栏 */
	public void refreshContent() {
		TrafficTitleFragment title = (TrafficTitleFragment) contentFragment;
		title.updateSizeText();
		// The page title shows only while the web page is the visible body and has a window;
		// otherwise the icon mode.
		if (bodyFragment == webFragment && webFragment != null && webFragment.webViews.size() > 0) {
			String pageTitle = ((MyWebView) webFragment.webViews.get(webFragment.currentIndex)).getTitle();
			title.setTitleHint(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
		} else {
			title.showIconMode();
		}
	}

	/** 网页窗口全部关闭或点了主页：回到导航首页，最常访问按新的浏览记录重排 */
	public void restoreHome() {
		showTitle(contentFragment);
		showBody(homeFragment);
		// The reload needs the bar fragment's view; before it exists the call is skipped.
		if (homeFragment.getNavigationBarFragment() != null && homeFragment.getNavigationBarFragment().getView() != null) {
			homeFragment.getNavigationBarFragment().reloadData();
		}
	}

	/** 回到导航首页的下载页 */
	public void showHome() {
		restoreHome();
		// Runs after restoreHome so home is already the visible body.
		homeFragment.prepareSecondPage();
	}

	public void setContentTitle(String title) {
		// Titles that arrive while another body is showing are ignored.
		if (bodyFragment == webFragment) {
			((TrafficTitleFragment) contentFragment).setTitleHint(title == null ? "" : title);
		}
	}

	public void setPageIcon(Bitmap icon) {
		((TrafficTitleFragment) contentFragment).setFavicon(icon);
	}

	/** 网页视频全屏播放 */
	public void enterFullScreen(View view, String title, MyWebView.ChromeClient client) {
		videoContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		((TextView) videoTitleBar.findViewById(R.id.video_title)).setText(title);
		videoTitleBar.findViewById(R.id.video_back).setOnClickListener(new NavigationHideCustomViewClickListener(this, client));
		videoTitleBar.setVisibility(View.VISIBLE);
		videoContainer.setOnClickListener(new NavigationHideViewClickListener(this, videoTitleBar));
		// 3000 ms later the handler runs NavigationHideLoadingRunnable.
		handler.postDelayed(new NavigationHideLoadingRunnable(this), 3000);
		((AudioManager) getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(
				new NavigationAudioFocusListener(this), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	public void exitFullScreen() {
		videoContainer.removeAllViews();
		videoLayout.setVisibility(View.GONE);
	}

	/** 显示窗口缩略图 */
	public void showTabList() {
		// No window exists before the first page, so there is nothing to show.
		if (webFragment == null) {
			return;
		}
		// Built once over the window list; later calls only refresh it.
		if (thumbnailFragment == null) {
			thumbnailFragment = WindowThumbnailFragment.newInstance(webFragment.webViews);
		} else {
			thumbnailFragment.refreshThumbnails();
		}
		showBody(thumbnailFragment);
	}

	public void hideThumbnails() {
		// Home when every window was closed from the thumbnails.
		if (webFragment != null && webFragment.webViews.size() > 0) {
			showBody(webFragment);
		} else {
			showBody(homeFragment);
		}
		refreshContent();
	}

	public void openNewWindow(String url) {
		// The first window comes from onResult, which creates the web fragment.
		if (webFragment == null) {
			onResult(url);
			return;
		}
		webFragment.openNewWindow(url);
		showTitle(contentFragment);
		showBody(webFragment);
		// The pager resets only after the fragment is shown.
		webFragment.resetPager();
		refreshContent();
	}

	public void showWebPage(int index) {
		showBody(webFragment);
		webFragment.selectPage(index);
		refreshContent();
	}

	@Override
	public void onBackPressed() {
		// Back closes one layer at a time: sidebar, video, search, thumbnails, page history; only
		// then home or the activity.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			closeSidebar();
		} else if (videoLayout.getVisibility() == View.VISIBLE) {
			exitFullScreen();
		} else if (isSearching()) {
			closeSearch();
		} else if (bodyFragment != null && bodyFragment == thumbnailFragment) {
			hideThumbnails();
		} else if (bodyFragment != null && bodyFragment == webFragment) {
			// With no page history left, home shows and the title bar resets.
			if (!webFragment.goBack()) {
				restoreHome();
				refreshContent();
			}
		} else if (!homeFragment.isAdded() || !homeFragment.canGoBack()) {
			super.onBackPressed();
		}
	}
}
