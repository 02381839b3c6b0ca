/*
 * Runs the app's main traffic screen. In onCreate it may first send the user elsewhere: it closes
 * on a cancel action, opens the guide page when the stored version name differs from the current
 * one, and opens the welcome screen when no update is pending and no IMSI is stored. Otherwise it
 * inflates the layout, wires the listeners, adds the chart and instrument fragments, and starts
 * background work. onStart and onResume refresh the mail entry, the red-dot indicators and the
 * avatar, and start the network threads. Shared flags live in SharedPreferences files read through
 * PreferenceUtils. The static helpers take the activity as a parameter so that listener and task
 * classes can reach its fields; the avatar flow links onClick and onActivityResult through request
 * codes 1 to 3 and result codes 101 and 102.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.home.OrderFragment;
import com.sydarix.businesslogicproject.app.home.TrafficFragment;
import com.sydarix.businesslogicproject.app.home.TrafficFragment2;
import com.sydarix.businesslogicproject.app.service.HzydService;
import com.sydarix.businesslogicproject.app.view.CircularImage;
import com.sydarix.businesslogicproject.app.view.DrawableCenterTextView;
import com.sydarix.businesslogicproject.app.view.MyHomeView;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.bean.BalanceInfo;
import com.sydarix.businesslogicproject.bean.DataItem;
import com.sydarix.businesslogicproject.bean.UpdateApplicationInfo;
import com.sydarix.businesslogicproject.repository.RecordStore;
import com.sydarix.businesslogicproject.repository.SyncManager;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.service.TrafficSource;
import com.sydarix.businesslogicproject.service.UsageFlags;
import com.sydarix.businesslogicproject.dialog.BrowserIntent;
import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.dialog.UpdateManager;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class DialTrafficActivity extends FragmentActivity implements
View.OnClickListener {

	/**
	 * The camera writes its photo to this fixed file on external storage (see the capture intent
	 * in onActivityResult), and request code 1 passes the same Uri on to PicActivity for cropping.
	 */
	public static final Uri captureUri = Uri
			.fromFile(new File(Environment.getExternalStorageDirectory(), "swgj/capture.png"));
	/**
	 * Static, so the count is shared by every instance; updateMailIcons shows the new-mail icon
	 * only when it is above zero.
	 */
	static int mailCount;
	/**
	 * Key under the property_name preferences; onClick reads it to decide what tapping the mail
	 * entry does.
	 */
	static String mailStatusKey = "MAIL_STATUS";
	
	private FragmentManager fragmentManager;

	private View mainView; // main布局背景色

	LinearLayout signContainer;

	TextView signText;
	ImageView signIcon;

	ImageView guidanceIcon;
	CircularImage faceImage;
	private ImageView dearThreeIcon;
	private ImageView favNaviIcon;
	private ImageView circleImage;
	private TextView titleText;
	private ImageView rightTitleIcon;

	private ImageView aboutIndicator;
	ImageView titleIndicator;

	private AlertDialog upgradeDialog;
	private UpdateApplicationInfo updateInfo;

	private LinearLayout sidebar;

	TextView voiceText;
	TextView smsText;
	TextView chargeText;

	private DrawableCenterTextView feedbackText;
	private DrawableCenterTextView aboutText;
	RelativeLayout titleContainer;
	CircularImage leftTitleAvatar;

	/**
	 * Holds a TrafficFragment or a TrafficFragment2, chosen by province in onCreate, and is cast
	 * to Fragment when added to the instrument container.
	 */
	com.sydarix.businesslogicproject.bean.DataLoader instrumentFragment;
	OrderFragment chartFragment;
	public ListView menuList;
	MyHomeView homeView;

	private final String sessionIdKey = "SSOSID";

	/**
	 * Two thirds of the screen width, set once in onCreate and used both as the home view's slide
	 * offset and as the sidebar's width.
	 */
	private float sidebarWidth;

	TextView mailStatusText;
	private RelativeLayout mailLayout;
	private ImageView mailCloseIcon;
	Context context;
	/**
	 * Starts as an empty typed record; loadUserProfile replaces it with the TrafficSource value
	 * before BalanceDisplayTask is posted, and showFreeResources parses its numeric strings.
	 */
	com.sydarix.businesslogicproject.bean.TrafficInfo freeTrafficInfo=com.sydarix.businesslogicproject.bean.TrafficInfo.ofType("free_th");
	com.sydarix.businesslogicproject.bean.TrafficInfo freeMessageInfo=com.sydarix.businesslogicproject.bean.TrafficInfo.ofType("free_message");

	Dialog faceDialog;
	/**
	 * Avatar file swgj/<phone>.png on external storage. It is built lazily, both in onCreate and
	 * when the crop result returns.
	 */
	private Uri faceUri;

	String phoneNumber = "";
	private ImageView mailNoIcon;
	private ImageView mailYesIcon;
	Handler messageHandler;

	/**
	 * Boxed Boolean that is reloaded from UserSettings in onCreate and onStart before
	 * updateMailVisibility unboxes it.
	 */
	private Boolean mailEnabled;

	SharedPreferences titlePrefs;

	Context appContext;

	PopupWindow popupWindow;

	ListView listView;
	/**
	 * Adapter for the "more" menu rows, built from three parallel arrays indexed by position.
	 * getCount uses the titles length, so icons and redDots must be at least as long as titles.
	 */
	public static final class MoreMenuAdapter extends BaseAdapter {
		private String[] titles;
		private int[] icons;
		private boolean[] redDots;
		private Context context;

		public MoreMenuAdapter(Context context, String[] titles, int[] icons,
				boolean[] redDots) {
			this.context = context;
			this.titles = titles;
			this.icons = icons;
			this.redDots = redDots;
		}

		@Override
		public final int getCount() {
			return titles.length;
		}

		@Override
		public final Object getItem(int index) {
			// The item is just its position; callers get the index back rather than a data object.
			return index;
		}

		@Override
		public final long getItemId(int index) {
			return index;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			IconLabelHolder holder;
			// View-holder pattern: a newly inflated row stores its holder in the view tag, and
			// recycled rows fetch it back, which avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new IconLabelHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.dial_traffic_more_item, null);
				convertView.setTag(holder);
				holder.label = (TextView) convertView.findViewById(R.id.item);
				holder.icon = (ImageView) convertView.findViewById(R.id.img);
				holder.redView = (ImageView) convertView
						.findViewById(R.id.red);
			} else {
				holder = (IconLabelHolder) convertView.getTag();
			}
			
			holder.label.setText(titles[position]);
			holder.icon.setImageResource(icons[position]);
			// INVISIBLE rather than GONE keeps the dot's space, so rows line up whether or not the
			// dot shows.
			if(redDots[position]){
				holder.redView.setVisibility(View.VISIBLE);
			}else{
				holder.redView.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		public final class IconLabelHolder {
			private TextView label;
			private ImageView icon;
			private ImageView redView;
		}

	}

	/**
	 * Created during construction on the main thread, so tasks posted to it run on the UI thread.
	 */
	Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = getApplicationContext();

		// 139邮箱
		mailEnabled = UserSettings.getMail139(appContext);

		// 快捷方式
		if(!com.sydarix.common.PreferenceUtils.getBoolean(this, "user_setting", "shortCut",false)){
			int resourceId = R.drawable.app_net; 
			// 获得快捷图标 
			Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT"); 
			// 设置快捷方式的文本内容 
			shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "上网导航"); 
			// 不允许重复创建 
			shortCutIntent.putExtra("duplicate", false); 
			Parcelable ic = Intent.ShortcutIconResource.fromContext(this,resourceId); 
			// 设置快捷方式的图标 
			shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, ic); 
			Intent intent = new Intent(); 
			intent.setAction("com.sydarix.androidbutler.browser"); 
			// 设置快捷方式的Intent 
			shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent); 
			sendBroadcast(shortCutIntent); // 发送桌面快捷方式的广播 
			com.sydarix.common.PreferenceUtils.putBoolean(this, "user_setting", "shortCut",true);
		}
		final Intent intent = getIntent();

		// A cancel action ends the activity before any view or service setup takes place.
		if ((this.getPackageName() + ".cancel.app").equals(intent.getAction())) {
			finish();
			return;
		}

		String buildNumber = CommonUtils.getVersionName(getApplicationContext());

		String showGuidePageBuildNumber = com.sydarix.common.PreferenceUtils.getString(getApplicationContext(),
				"user_setting", "is_show_guide_pages", "");
		// The guide is shown whenever the stored version name does not equal the current one,
		// which covers a first run and every version change.
		boolean showGuidePage = !buildNumber.equals(showGuidePageBuildNumber);

		//  是否是第一次安装运行
		if (showGuidePage) {
			// Usage flags are turned off before handing over to the guide page, and this activity
			// finishes without building its views.
			UsageFlags.getInstance(this.getApplicationContext()).setEnabled(
					false);
			startActivity(new Intent(this.getPackageName() + ".GuidePageActivity"));
			finish();
			return;
		}

		// 是否手机插卡
		String imsi = com.sydarix.common.PreferenceUtils.getString(appContext, "property_name", "imsi_store_key","");
		TelephonyManager telManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
		telManager.getSubscriberId();
		com.sydarix.common.PreferenceUtils.getString(appContext, "property_name", "imsi_1","");
		com.sydarix.common.PreferenceUtils.getString(appContext, "property_name", "imsi_2","");
		// 更新
		boolean availableUpdate=HzydService.isUpdateAvailable;

		// With no update pending and no stored IMSI, any update details from the intent extras are
		// still given to UpdateManager, and then the welcome screen replaces this activity.
		if (!availableUpdate && TextUtils.isEmpty(imsi)) {  // 无卡终端无更新
			// 启动自动更新
			String url = intent.getStringExtra("apk_url");
			if(!TextUtils.isEmpty(url)){
				UpdateApplicationInfo info = new UpdateApplicationInfo();
				String content = intent.getStringExtra("content");
				String needupdate = intent.getStringExtra("needupdate");
				String forcedupdate = intent.getStringExtra("forceupdate");
				info.setUpdateContent(content);
				info.setNeedUpdate(needupdate);
				info.setForcedUpdate(forcedupdate);
				info.setUrl(url);
				UpdateManager.getInstance(this, info);
			}

			startActivity(new Intent(this.getPackageName() + ".WelcomeActivity"));
			finish();
			return;
		}
		// Starts HzydService with the interface_update extra set before the main layout is
		// inflated.
		Intent temp=new Intent(this, HzydService.class);
		temp.putExtra("interface_update", true);  
		startService(temp);

		setContentView(R.layout.activity_dial_main);

		context = this;

		// 仪表盘布局，139邮箱，查看邮箱，关闭软链接
		mailLayout=(RelativeLayout)findViewById(R.id.relative_layout_mail_fan);
		mailNoIcon=(ImageView)findViewById(R.id.iv_have_mail139_no);
		mailYesIcon=(ImageView)findViewById(R.id.iv_have_mail139_yes);
		// 139邮箱是否存在
		updateMailVisibility();
		// 邮件图标
		updateMailIcons();
		Log.e("mail139", "未读邮件个数mail139-------222222------" + mailCount);
		mailLayout.setOnClickListener(this);
		mailStatusText=(TextView)findViewById(R.id.tv_mail_status_fan);
		mailCloseIcon=(ImageView)findViewById(R.id.iv_mail139_gone);
		mailCloseIcon.setVisibility(View.GONE);
		mailCloseIcon.setOnClickListener(this);

		// 菜单
		menuList=(ListView)findViewById(R.id.menu);

		//  主页面
		homeView = (MyHomeView) findViewById(R.id.home_main);

		// 仪表盘
		chartFragment = OrderFragment.newInstance("dialTraffic");

		// 图标
		dearThreeIcon = (ImageView) findViewById(R.id.dearthree);
		guidanceIcon = (ImageView) findViewById(R.id.guidance);
		circleImage = (ImageView) findViewById(R.id.circular);
		titleText = (TextView) findViewById(R.id.title);
		titleContainer = (RelativeLayout) findViewById(R.id.title_container);

		leftTitleAvatar = (CircularImage) titleContainer
				.findViewById(R.id.left_title);
		rightTitleIcon = (ImageView) titleContainer
				.findViewById(R.id.right_title);
		sidebar = (LinearLayout) findViewById(R.id.sidebar);
		// 上网导航
		favNaviIcon = (ImageView) findViewById(R.id.fav_navi);

		faceImage = (CircularImage) findViewById(R.id.face);
		faceImage.setOnClickListener(this);
		// Avatar loading tries the local file first. If no bitmap comes back, it downloads the URL
		// saved for this phone number into both avatar views, using navi_login_logo as the
		// placeholder; any exception is printed and the views are left as they are.
		if (faceUri == null) {  // 头像
			faceUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "swgj/"
					+ PhoneNumberStore.getInstance(
							this.getApplicationContext())
							.getPhoneNum() + ".png"));
		}
		try {
			if (faceUri != null) {
				Bitmap faceBitmap = CommonUtils.loadBitmap(faceUri,
						this.getApplicationContext());
				if (faceBitmap != null) {
					faceImage.setImageBitmap(faceBitmap);
					leftTitleAvatar.setImageBitmap(faceBitmap);
				} else {

					String url = com.sydarix.common.PreferenceUtils.getString(
							this.getApplicationContext(),
							"property_name",
							"face_download_url"
									+ PhoneNumberStore.getInstance(
											DialTrafficActivity.this)
											.getPhoneNum(), "");
					ImageLoader.getInstance(this,getString(R.string.cache_dir))
							.displayImage(url, faceImage,
									1, R.drawable.navi_login_logo);
					ImageLoader.getInstance(this,getString(R.string.cache_dir))
							.displayImage(url, leftTitleAvatar,
									1, R.drawable.navi_login_logo);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		voiceText = (TextView) sidebar.findViewById(R.id.voice);
		chargeText = (TextView) sidebar.findViewById(R.id.charge);
		smsText = (TextView) sidebar.findViewById(R.id.sms);

		signContainer = (LinearLayout) findViewById(R.id.sign_container);
		
		feedbackText = (DrawableCenterTextView) sidebar.findViewById(R.id.feedback);
		aboutText = (DrawableCenterTextView) sidebar.findViewById(R.id.about);
		
		feedbackText.setOnClickListener(this);
		aboutText.setOnClickListener(this);

		signText = (TextView) signContainer.findViewById(R.id.sign);
		signIcon = (ImageView) signContainer.findViewById(R.id.icon);

		// main布局背景色
		mainView = findViewById(R.id.main);
		// Only the HE_NAN build uses the themed background colour; every other province gets
		// opaque white.
		if (AppConfig.Province.HE_NAN.equals(AppConfig
				.resolveProvince(getPackageName()))) {
			mainView.setBackgroundColor(getResources().getColor(
					R.color.main_background_color));
		}else{
			mainView.setBackgroundColor(0xffffffff);
		}

		signContainer.setOnClickListener(new CheckInClickListener(this));

		// 标题栏
		if (AppConfig.Province.HE_NAN.equals(AppConfig
				.resolveProvince(getPackageName()))) {
			titleText.setText("上网流量");
		} else if (AppConfig.Province.SHAN_XI.equals(AppConfig
				.resolveProvince(getPackageName()))) {
			titleText.setText("当前可用流量");
		}

		aboutIndicator = (ImageView) findViewById(R.id.about_indicator);
		titleIndicator=(ImageView) findViewById(R.id.title_indicator);
		// 标题小红点
		updateTitleIndicator();

		// 更多菜单
		rightTitleIcon.setOnClickListener(new MoreMenuClickListener(this));
		dearThreeIcon.setOnClickListener(new DearThreeClickListener(this));
		guidanceIcon.setOnClickListener(new GuidanceClickListener(this));
		leftTitleAvatar.setOnClickListener(new FaceClickListener(this));
		if (isFirstLoad()) {
			dearThreeIcon.setVisibility(View.VISIBLE);
		}

		// For example, a 1080 px wide screen gives a sidebar 720 px wide, and the home view slides
		// by the same amount.
		float screenWidth = CommonUtils.getScreenWidth(context);
		sidebarWidth = screenWidth * 2 / 3;
		// 侧滑菜单宽度
		homeView.setSlideOffset(sidebarWidth);
		sidebar.getLayoutParams().width = (int) sidebarWidth;
		// 启动自动更新
		handleIntentUpdate(intent);

		String[] titles= { "日流量详情","月流量详情" };
		int[] icons={R.drawable.bar_day,R.drawable.bar_month};

		menuList.setAdapter(new MenuListAdapter(this,icons,titles));
		menuList.setOnItemClickListener(new DialTrafficItemClickListener(this));
		// 仪表盘
		chartFragment = OrderFragment.newInstance("dialTraffic");
		if (fragmentManager == null) {
			fragmentManager = this.getSupportFragmentManager();
		}

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Goes into R.id.chart; the instrument fragment goes into a separate container further
		// below.
		fragmentTransaction.add(R.id.chart, chartFragment);
		fragmentTransaction.commit();

		bindBarClicks();
		updateSignView(appContext);

		CommonUtils.execute(new DialTrafficInitRunnable(DialTrafficActivity.this));

		AppConfig.resolveProvince(getPackageName())
				.equals(AppConfig.Province.SHAN_XI);

		final FragmentTransaction mainFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		if (AppConfig.Province.HE_NAN.equals(AppConfig
				.resolveProvince(getPackageName()))) {
			instrumentFragment = new TrafficFragment();
		} else {
			instrumentFragment = new TrafficFragment2();
		}
		mainFragmentTransaction.add(
				R.id.LinearLayout_traffic_instrument, (Fragment) instrumentFragment);
		mainFragmentTransaction.commit();

		// Posted rather than run directly, so LayoutSetupTask runs after onCreate returns and the
		// view hierarchy has been set.
		uiHandler.post(new LayoutSetupTask(DialTrafficActivity.this));

		// An exit action finishes the activity only after the setup above, so sync scheduling, the
		// analytics event and messageHandler are skipped in that case.
		if ((this.getPackageName() + ".exit").equals(intent.getAction())) {
			finish();
			return;
		}
		SyncManager.scheduleSync(this);
		MobclickAgent.onEvent(this, "DialTrafficActivity");

		// messageHandler is assigned last, so it stays null if onCreate returned early on any of
		// the redirect paths.
		messageHandler = new DialTrafficHandler(this);
	}

	@Override
	public void onBackPressed() {
		// A positive x means the home view is slid open over the sidebar; Back then calls
		// settleSlide instead of leaving the activity.
		if (homeView.getX() > 0) {
			homeView.settleSlide();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void bindBarClicks() {
		ViewGroup barGroup = (ViewGroup) findViewById(R.id.bar);
		// Every direct child of the bar group sends its clicks to this activity, where onClick
		// dispatches on the view id.
		for (int i = 0, size = barGroup.getChildCount(); i < size; i++) {
			barGroup.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("onStart", "onStart******");
		// 139邮箱是否存在
		mailEnabled = UserSettings.getMail139(appContext);
		updateMailVisibility();
		// 邮件图标
		updateMailIcons();
		// 标题红点
		updateTitleIndicator();
		// Comparing constant states detects whether the avatar still shows the placeholder logo;
		// circleImage is shown only in that case.
		if (faceImage.getDrawable()
				.getConstantState()
				.equals(getResources().getDrawable(R.drawable.navi_login_logo)
						.getConstantState()))
			circleImage.setVisibility(View.VISIBLE);
		else {
			circleImage.setVisibility(View.GONE);
		}

		// The navigation icon turns red while the naviUpdate flag is true; clicking it clears the
		// flag in onClick.
		boolean isUpdateNavi=com.sydarix.common.PreferenceUtils.getBoolean(context, "property_name", "naviUpdate",false);
		if(isUpdateNavi){
			favNaviIcon.setImageResource(R.drawable.fav_navi_red);
		}else{
			favNaviIcon.setImageResource(R.drawable.select_main_fav_navi);
		}

		//取值
		boolean hasNotify=true;
		// Both flags default to true, so with nothing stored the "more" icon shows its red
		// variant; it turns plain only when both have been set to false.
		hasNotify=com.sydarix.common.PreferenceUtils.getBoolean(DialTrafficActivity.this, "property_name", "traffic_notify_red_point",true);
		boolean hasMessage=true;
		hasMessage=com.sydarix.common.PreferenceUtils.getBoolean(DialTrafficActivity.this, "property_name", "message_red_point",true);

		if(hasNotify|hasMessage){
			rightTitleIcon.setImageResource(R.drawable.more_red);
		}else{
			rightTitleIcon.setImageResource(R.drawable.more_click);
		}

		// Each start resets the home view to x = 0, so the sidebar is closed whenever the screen
		// returns.
		homeView.setX(0);
	}

	/**
	 * Looks up the balance record for the current phone number. If there is none, it runs the
	 * package-balance and fee syncs on the calling thread and looks again. On success it reloads
	 * the free voice and SMS info and posts BalanceDisplayTask to the UI thread with the remaining
	 * and used values.
	 */
	public final void loadUserProfile() {

		BalanceInfo record = RecordStore.getInstance(
				this.getApplicationContext()).find(
						PhoneNumberStore.getInstance(
								this.getApplicationContext()).getPhoneNum());
		if (record == null) {
			SyncManager
					.refreshPackageBalance(this.getApplicationContext());
			SyncManager.syncFees(this.getApplicationContext());
			record = RecordStore.getInstance(this.getApplicationContext())
					.find(PhoneNumberStore.getInstance(
							this.getApplicationContext()).getPhoneNum());
		}

		if (record != null) {

			final String balance = record.getRemain();
			final String hasordered = record.getHasUse();

			freeTrafficInfo=TrafficSource.getInstance(context).getTrafficInfo(
					"free_th");
			freeMessageInfo=TrafficSource.getInstance(context).getTrafficInfo(
					"free_message");
			uiHandler.post(new BalanceDisplayTask(
					DialTrafficActivity.this, balance, hasordered));

		}

	}

	/**
	 * Writes false to isAppFirstLoad in the setting file, so isFirstLoad returns false from then
	 * on.
	 */
	static void markAppFirstLoadDone(DialTrafficActivity activity, boolean loaded) {
		PreferenceUtils.putBoolean(activity.context, "setting", "isAppFirstLoad", false);
	}

	/**
	 * Writes false to isSidebarFirstLoad, so isSidebarFirstLoad returns false from then on.
	 */
	static void markSidebarFirstLoadDone(DialTrafficActivity activity, boolean loaded) {
		PreferenceUtils.putBoolean(activity.context, "setting", "isSidebarFirstLoad", false);
	}

	// 侧边栏显示免费语音、短信的剩余/总量
	static void showFreeResources(DialTrafficActivity activity) {
		// Shows remaining over total, each truncated to int. For example, all "100" and used
		// "35.5" give 64.5, which displays as "64/100". Strings that cannot be parsed as numbers
		// make parseFloat throw.
		activity.voiceText.setText((int) (Float.parseFloat(activity.freeTrafficInfo.getAllUse())
				- Float.parseFloat(activity.freeTrafficInfo.getHasUse())) + "/"
				+ (int) Float.parseFloat(activity.freeTrafficInfo.getAllUse()));
		activity.smsText.setText((int) (Float.parseFloat(activity.freeMessageInfo.getAllUse())
				- Float.parseFloat(activity.freeMessageInfo.getHasUse())) + "/"
				+ (int) Float.parseFloat(activity.freeMessageInfo.getAllUse()));
	}

	// 是否第一次登录
	final boolean isFirstLoad() {
		// Defaults to true until markAppFirstLoadDone stores false; in onCreate it decides whether
		// dearThreeIcon is shown.
		return com.sydarix.common.PreferenceUtils.getBoolean(context, "setting", "isAppFirstLoad", true);
	}

	static boolean isSidebarFirstLoad(DialTrafficActivity activity) {
		return PreferenceUtils.getBoolean(activity.context, "setting", "isSidebarFirstLoad", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page timing here; onPause ends it.
		MobclickAgent.onPageStart("DialTrafficActivity");
		MobclickAgent.onResume(context);
		updateTitleIndicator();

		// The phone number is re-read on every resume, and both background requests below are
		// given this value.
		phoneNumber = PhoneNumberStore.getInstance(
				context.getApplicationContext()).getPhoneNum();
		Log.e("phoneNumber", "-------" + phoneNumber);
		System.out.println("phoneNumber:"+phoneNumber);

		// 接口获取139状态
		new Thread(new MailStatusRequestTask(DialTrafficActivity.this, phoneNumber)).start();

		// 获取未读邮件个数
		Log.e("getMailInformation", "getMailInformation******");

		new Thread(
				new SpreadInfoTask(
						DialTrafficActivity.this, phoneNumber))
		.start();

	}

	/**
	 * Passes the message as a Serializable extra. NEW_TASK together with MULTIPLE_TASK launches
	 * the dialog activity in a new task each time.
	 */
	static void showMyMessage(DialTrafficActivity activity, DataItem message) {
		Intent intent = new Intent(activity.getApplicationContext(), MyMessageDialogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("myMessage", message);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		activity.startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DialTrafficActivity");
		MobclickAgent.onPause(context);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();

		// Dispatches on view id for the bar children, the avatar, the sidebar links and the mail
		// entry; any other id does nothing.
		if(id == R.id.flow_ordered){
			startActivity(new Intent(getApplicationContext(),TrafficPackageDetailActivity1.class));
		}else if(id == R.id.flow_order){
			// The HE_NAN build opens its own order centre; other provinces share
			// OrderTrafficCenter.
			if (AppConfig.resolveProvince(getPackageName())
					== AppConfig.Province.HE_NAN) {
				startActivity(new Intent(context, HnOrderTrafficCenter.class));
			} else {
				startActivity(new Intent(context, OrderTrafficCenter.class));
			}
		}else if(id == R.id.monitor){
			startActivity(new Intent(context, TrafficRealTimeMonitoringActivity.class));
		}
		else if (id == R.id.fav_navi) {
			System.out.println("点击上网导航");
			// Resets the red icon and clears naviUpdate before opening navigation, which matches
			// the check made in onStart.
			favNaviIcon.setImageResource(R.drawable.select_main_fav_navi);
			com.sydarix.common.PreferenceUtils.putBoolean(DialTrafficActivity.this, "property_name", "naviUpdate",false);
			startActivity(new Intent(context,NavigationActivity.class));
		}
		else if (id == R.id.face) {

			// Builds a bottom sheet: full width, wrap height, and y set to the display height so
			// the window sits at the bottom; touching outside dismisses it.
			View contentView = this.getLayoutInflater().inflate(
					R.layout.photo_choose_dialog, null);
			faceDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			faceDialog.setContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window window = faceDialog.getWindow();
			// 设置窗口弹出动画
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();

			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			faceDialog.onWindowAttributesChanged(wl);

			faceDialog.setCanceledOnTouchOutside(true);
			faceDialog.show();

			Button gallery = (Button) contentView.findViewById(R.id.gallery);
			Button camera = (Button) contentView.findViewById(R.id.photograph);
			Button cancel = (Button) contentView.findViewById(R.id.canel);

			gallery.setOnClickListener(new GalleryClickListener(this));
			camera.setOnClickListener(new PhotographClickListener(this));
			cancel.setOnClickListener(new CancelClickListener(this));
		}
		else if (id == R.id.about) {
			startActivity(new Intent(this, AboutActivity.class));
			MobclickAgent.onEvent(context, "AboutActivity");
		} else if (id == R.id.feedback) {
			startActivity(new Intent(this, MoreFeedBackActivity.class));
			MobclickAgent.onEvent(getApplicationContext(), "MoreFeedBackActivity");
		} else if (id == R.id.relative_layout_mail_fan) {
			// 对应邮箱状态
			int status = PreferenceUtils.getInt(context, "property_name", mailStatusKey,2);
			// 未注册139邮箱
			if (status == 0) {
				startActivity(BrowserIntent
						.createBrowserIntent("https://mail.10086.cn/s?func=umc:rdirectTo&optype=2&_fv=66"));
			}
			// 未激活邮箱
			else if (status == 1) {
				new Thread(new SsoRegisterTask(DialTrafficActivity.this)).start();
			}

		} else if (id == R.id.iv_mail139_gone) {
			// Hides the mail entry and saves the setting as false, so onStart and onCreate keep it
			// hidden.
			mailLayout.setVisibility(View.GONE);
			UserSettings.setMail139(getApplicationContext(),false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key calls settleSlide and still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			homeView.settleSlide();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * If the intent carries an apk_url, its extras build a fresh update info; otherwise the
	 * existing manager is fetched with the application context. A null manager or null info hides
	 * both indicators. A forced value of "1" is checked first, so when both flags are "1" the
	 * forced dialog wins. An optional update also stores about_red_point as true.
	 */
	private void handleIntentUpdate(Intent intent) {
		String url = intent.getStringExtra("apk_url");
		UpdateManager manager;
		if (!TextUtils.isEmpty(url)) {
			UpdateApplicationInfo info = new UpdateApplicationInfo();
			String content = intent.getStringExtra("content");
			String needupdate = intent.getStringExtra("needupdate");
			String forcedupdate = intent.getStringExtra("forceupdate");
			info.setUpdateContent(content);
			info.setNeedUpdate(needupdate);
			info.setForcedUpdate(forcedupdate);
			info.setUrl(url);
			manager = UpdateManager.getInstance(this, info);

		} else {
			manager = UpdateManager
					.getInstance(this.getApplicationContext());
		}
		if (manager == null) {
			// Null checks let this branch run safely even when the indicator views have not been
			// looked up.
			if (aboutIndicator != null) {
				aboutIndicator.setVisibility(View.INVISIBLE);
			}
			if(titleIndicator!=null){
				titleIndicator.setVisibility(View.INVISIBLE);
			}
		} else {
			updateInfo = manager.getVersionInfo();
			if (updateInfo == null) {
				aboutIndicator
				.setVisibility(View.INVISIBLE);
				titleIndicator.setVisibility(View.INVISIBLE);
			} else {
				if ("1".equals(updateInfo.getForcedUpdate())) {
					aboutIndicator.setVisibility(View.VISIBLE);
					titleIndicator.setVisibility(View.VISIBLE);
					showUpgradeDialog(true);
				} else if ("1".equals(updateInfo.getNeedUpdate())) {
					aboutIndicator.setVisibility(View.VISIBLE);
					titleIndicator.setVisibility(View.VISIBLE);
					showUpgradeDialog(false);
					com.sydarix.common.PreferenceUtils.putBoolean(this.getApplicationContext(), "property_name", "about_red_point", true);
				}
			}
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String url = intent.getStringExtra("url");
		// Update handling runs before the browser opens, so an update prompt is raised even when
		// the intent also carries a url.
		handleIntentUpdate(intent);

		if (!TextUtils.isEmpty(url)) {
			startActivity(BrowserIntent.createBrowserIntent(url));

		}
	}

	private void showUpgradeDialog(boolean isForced) {

		// The dialog text comes from UpdateManager's current version info. isForced is passed to
		// the cancel listener so that cancelling can act differently for a forced update.
		if (upgradeDialog == null || !upgradeDialog.isShowing()) {
			String text = UpdateManager.getInstance(this)
					.getVersionInfo().getUpdateContent();

			final ForceUpdateDialog dialog = new ForceUpdateDialog(this);
			dialog.show(text, "上网管家升级提醒", "暂不升级", "确定升级");
			dialog.setEnterListener(new UpdateConfirmClickListener(this,
					dialog));
			dialog.setCancelListener(new UpdateCancelClickListener(this,
					isForced, dialog));

		}

	}

	// 确认暂不升级的提示框
	static void showUpgradeCancelConfirm(DialTrafficActivity activity) {
		// Second prompt shown after declining an upgrade; only its enter button has a listener,
		// UpdateExitClickListener.
		ForceUpdateDialog dialog = new ForceUpdateDialog(activity);
		dialog.show("确认暂不升级吗？上网管家将暂时无法使用......",
				"上网管家", "取消", "确定");
		dialog.setEnterListener(new UpdateExitClickListener(activity, dialog));
	}

	/**
	 * Disables the sign button and shows in-progress text before SignStatusTask starts, which
	 * blocks repeated taps while the request runs.
	 */
	public final void beginSign() {
		signContainer.setEnabled(false);
		signContainer.setBackgroundResource(R.drawable.sign_disable_background);
		signText.setText("正在签到...");
		new Thread(
				new SignStatusTask(DialTrafficActivity.this)).start();
	}

	static void refreshSignView(DialTrafficActivity activity, Context context) {
		activity.updateSignView(context);
	}

	/**
	 * The first comma-separated field of module_state controls the sign button: 0 hides it, 1
	 * shows it, and other values leave it as it is. Once shown, is_sign 0 gives an enabled button.
	 * is_sign 1 gives a grey, disabled "signed" button when sign_time is empty or daysBetween to
	 * now is zero or less. For example, with sign_num 5 and daysBetween returning 1, the button is
	 * enabled again as "签到(5)".
	 */
	private void updateSignView(Context context) {
		String moduleState = com.sydarix.common.PreferenceUtils.getString(context, "property_name",
				"module_state", "");
		String signTime = com.sydarix.common.PreferenceUtils.getString(context, "property_name",
				"sign_time", "");

		if (!TextUtils.isEmpty(moduleState)) {
			String[] state = moduleState.split(",");

			// parseInt throws if the first field is not an integer; nothing in this method catches
			// it.
			int status = Integer.parseInt(state[0]);

			if (status == 0) {
				signContainer.setVisibility(View.GONE);
			} else if (status == 1) {
				signContainer.setVisibility(View.VISIBLE);

				// 是否签到，0未签到，1已签到
				int isSign = com.sydarix.common.PreferenceUtils.getInt(context,
						"property_name", "is_sign", 0);
				// 签到天数
				int signNum = com.sydarix.common.PreferenceUtils.getInt(context,
						"property_name", "sign_num", 0);

				if (isSign == 0) {
					signContainer.setEnabled(true);

					signContainer
					.setBackgroundResource(R.drawable.sign_background);
					signIcon.setImageResource(R.drawable.icon_sign);
					// A count of zero shows the bare label, and any other count is appended in
					// parentheses.
					if (signNum == 0) {
						signText.setText("签到");
					} else {
						signText.setText("签到" + "(" + signNum + ")");
					}
					signText.setTextColor(Color.WHITE);

				} else if (isSign == 1) {
					if ("".equals(signTime)
							|| CommonUtils.daysBetween(
									signTime, CommonUtils.getCurrentTime()) <= 0) {
						signContainer.setEnabled(false);
						signText.setText("已签到" + "(" + signNum + ")");
						signText.setTextColor(Color.rgb(156, 156, 156));
						signIcon.setImageResource(R.drawable.icon_signed);
						signContainer
						.setBackgroundResource(R.drawable.sign_disable_background);

					} else {
						signContainer.setEnabled(true);

						signContainer
						.setBackgroundResource(R.drawable.sign_background);
						signIcon.setImageResource(R.drawable.icon_sign);
						if (signNum == 0) {
							signText.setText("签到");
						} else {
							signText.setText("签到" + "(" + signNum + ")");
						}
						signText.setTextColor(Color.WHITE);
					}

				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any exception, such as a null data intent on request 2, is printed and swallowed,
		// leaving the avatar unchanged.
		try {

			if (resultCode == RESULT_OK) {
				// Request 1 is the camera photo in captureUri and request 2 is a gallery pick;
				// both go to PicActivity with request 3, marked "cap" or "take".
				if (requestCode == 1) {

					Intent intent = new Intent(this, PicActivity.class);
					intent.setData(captureUri);
					intent.putExtra("flag", "cap");
					startActivityForResult(intent, 3);
				} else if (requestCode == 2) {

					Intent intent = new Intent(this, PicActivity.class);
					intent.setData(data.getData());
					intent.putExtra("flag", "take");
					startActivityForResult(intent, 3);
				} else if (requestCode == 3) {

					// Request 3 returns after PicActivity. The avatar file is reloaded into both
					// views, and a home view refresh is posted to the UI thread.
					if (faceUri == null) {
						faceUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "swgj/"
								+ PhoneNumberStore.getInstance(
										this.getApplicationContext())
										.getPhoneNum() + ".png"));
					}
					final Bitmap faceBitmap = CommonUtils.loadBitmap(
							faceUri, getApplicationContext());

					if (faceBitmap != null) {
						faceImage.setImageBitmap(faceBitmap);
						leftTitleAvatar.setImageBitmap(faceBitmap);
					}
					uiHandler
					.post(new HomeViewRefreshTask(DialTrafficActivity.this));

				}
			}

			else if (resultCode == 101) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 2);

			} else if (resultCode == 102) {

				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
				startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getCurrentDateTime() {
		// Formats the current moment as local date and time, for example 2-digit month and day
		// with a 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date()).toString();

	}

	// 139邮箱icon是否显示
	private void updateMailVisibility() {
		if (mailEnabled) 
		{
			mailLayout.setVisibility(View.VISIBLE);
		} 
		else 
		{
			mailLayout.setVisibility(View.GONE);
		}
	}

	public final void updateMailIcons(){
		Log.e("mail139", "mail139-------------" + mailCount);
		// Exactly one of the two icons is visible at any time, chosen by the shared static count.
		if (mailCount > 0)// 有新邮件
		{
			mailYesIcon.setVisibility(View.VISIBLE);
			mailNoIcon.setVisibility(View.GONE);
		} else {// 无新邮件
			mailNoIcon.setVisibility(View.VISIBLE);
			mailYesIcon.setVisibility(View.GONE);
		}
	}
	/**
	 * The dot is hidden once any value is stored under isHanveRen and shown while none is.
	 * markTitleIndicatorSeen writes that value, and the stored string, or null, is returned.
	 */
	final String updateTitleIndicator(){
		titlePrefs = getSharedPreferences("isTitleRen",android.content.Context.MODE_PRIVATE);
		String haveRen = titlePrefs.getString("isHanveRen", null);


		if (haveRen != null) {

			titleIndicator.setVisibility(View.GONE);

		} else if (haveRen == null) {

			titleIndicator.setVisibility(View.VISIBLE);
		}
		Log.e("isHaveTitleRed", "isHanveRen=" + haveRen);
		return haveRen;
	
	}

	// 记录标题红点已查看
	static void markTitleIndicatorSeen(DialTrafficActivity activity) {
		activity.titlePrefs = activity.getSharedPreferences("isTitleRen", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = activity.titlePrefs.edit();
		editor.putString("isHanveRen", "isHanveRen");
		// commit writes synchronously, so the next updateTitleIndicator call already sees the
		// marker.
		editor.commit();
	}

	/**
	 * Row holder with an icon and a label, shaped like MoreMenuAdapter's holder but without the
	 * red dot.
	 */
	public final class MenuItemHolder {

		ImageView icon;
		TextView label;

	}

}
