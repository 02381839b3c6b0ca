/*
 * Shows the traffic-settings screen, where each row reads a stored setting when created and writes
 * it back when tapped. onCreate walks a fixed list of row groups in step with the trafficOptions
 * label array and fills each row from UserSettings, PreferenceUtils or UsageFlags. onClick then
 * sends each tap by view id, either toggling a checkbox and saving it, or opening a popup. The
 * popups are a shared PopupWindow field: the traffic-threshold editor reuses one inflated
 * popupView, while the three single-choice lists are inflated fresh each time and all close
 * through dismissPopup.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.FloatTrafficWindow;
import com.sydarix.businesslogicproject.dialog.ForceUpdateDialog;
import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.businesslogicproject.dialog.InputDialog.InputCallback;
import com.sydarix.businesslogicproject.dialog.InputDialog.InputMode;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.businesslogicproject.service.UsageFlags;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 流量设置页面
 */
public class TrafficSettingActivity extends Activity implements OnClickListener{
	private TextView open139mailText;
	private LinearLayout open139mailLayout;
	/**
	 * Row labels, indexed in the same order as ViewGroupList in onCreate; indexes 0, 2, 10 and 11
	 * double as popup titles.
	 */
	private String[] trafficOptions;
	/**
	 * Choice labels, each indexed by the stored setting value it displays, so a stored value must
	 * lie inside its array.
	 */
	String[] lockScreenOptions,lockSettingOptions,notifyOptions;
	private ViewGroup notifyGroup,flowRemindGroup,popupWindowGroup,flowGroup,fullGroup,
	             dragGroup,fixedGroup,desktopShowGroup,remainderGroup,lockedScreenSettingGroup,drainGroup,copySettingGroup,copy139SettingGroup;
	ViewGroup lockedScreenNotifyGroup;
	private TextView warningText,cancelText,clearText,navigationShowText,qrCodeShowText;
	/**
	 * Companion views of the sub-option rows, shown and hidden together with them by
	 * setDragModeVisibility and setFlowModeVisibility.
	 */
	private View fullView,dragView,fixedView,flowView,remainderView;
	/**
	 * popupView is inflated once in onCreate and reused by every threshold popup; listPopupView is
	 * re-inflated on each showOptionPopup call.
	 */
	private View balanceAndTrafficSendView,containerView,popupView,listPopupView;
	LayoutInflater inflater;
	private TextView upView,downView,popupText;
	private Button cancelButton;
	/**
	 * Replaced by each createPopupWindow call, so dismissPopup closes only the most recently
	 * created window.
	 */
	PopupWindow popupWindow;
	/**
	 * Decides which field the threshold save button reads: true means percent mode, false means MB
	 * mode.
	 */
	boolean ratioSelected = false;
	/**
	 * Marks which radio button is checked in the list popup; every stored index and list position
	 * must be below 7.
	 */
	boolean [] selectedOptions = new boolean[7];
	public static int flagValue = 259;//标记值设定
	private static int unusedFlag=1;
	/**
	 * Static, so it lives for the whole process: the one-time drag reset in onCreate case 7 runs
	 * only on the first visit without getMail1392.
	 */
	private static int flag=1;
	public static String dayOfReckoningKey="theDayOfReckoning";
	/**
	 * Static latch: once set to 2, the drain row stays hidden on every later visit in the process,
	 * even if getMail1392 later returns false.
	 */
	private static int	open139mailFlag=1;

	
	/**
	 * Loads the label arrays, finds each row, fills it from its stored setting, binds clicks,
	 * prepares the threshold popup views and counts this visit.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.traffic_setting);
		trafficOptions = getResources().getStringArray(R.array.trafficOption);
		lockScreenOptions=getResources().getStringArray(R.array.lockScreen);
		lockSettingOptions=getResources().getStringArray(R.array.lockSetting);
		notifyOptions=getResources().getStringArray(R.array.notifyOption);
		notifyGroup = (ViewGroup)findViewById(R.id.notify);
		flowRemindGroup = (ViewGroup)findViewById(R.id.flow_remind);
		popupWindowGroup = (ViewGroup)findViewById(R.id.popupwindow);
		flowGroup = (ViewGroup)findViewById(R.id.flow);
		fullGroup = (ViewGroup)findViewById(R.id.full);
		dragGroup = (ViewGroup)findViewById(R.id.drag);
		fixedGroup = (ViewGroup)findViewById(R.id.fixed);
		desktopShowGroup = (ViewGroup)findViewById(R.id.desktopShow);
		remainderGroup = (ViewGroup)findViewById(R.id.remainder);
		lockedScreenSettingGroup = (ViewGroup)findViewById(R.id.lockedScreanSetting);
		drainGroup=(ViewGroup)findViewById(R.id.drain);
		lockedScreenNotifyGroup = (ViewGroup)findViewById(R.id.lockedScreanNotify);
		copySettingGroup = (ViewGroup)findViewById(R.id.copySetting);
		open139mailText=(TextView)findViewById(R.id.open139mail);
		open139mailLayout=(LinearLayout)findViewById(R.id.open139mail_Layout);
		// Either condition hides the drain row; otherwise the drain row shows and the open139mail
		// text and layout are hidden instead.
		if(UserSettings.getMail1392(this)||open139mailFlag!=1){

			this.open139mailFlag=2;
			drainGroup.setVisibility(View.GONE);
		}
		else {
			drainGroup.setVisibility(View.VISIBLE);
			open139mailText.setVisibility(View.GONE);
			open139mailLayout.setVisibility(View.GONE);
		}
		copy139SettingGroup=(ViewGroup)findViewById(R.id.copy139Setting);
		fullView = findViewById(R.id.full_view);
		dragView = findViewById(R.id.drag_view);
		fixedView = findViewById(R.id.fixed_view);
		flowView = findViewById(R.id.flow_view);
		remainderView = findViewById(R.id.remainder_view);
		warningText = (TextView)findViewById(R.id.text1);
		warningText.setText("<温馨提示>  流量门限提醒是根据上次流量查询的结果，叠加新增的本机流量统计进行提醒的，具体请以实时查询到的流量数据为准！");
		
		// Order matters: position i picks both the label trafficOptions[i] and the switch case
		// below, so drainGroup at index 4 gets trafficOptions[4] and case 4.
		ViewGroup[] ViewGroupList = {notifyGroup,flowRemindGroup,flowGroup,remainderGroup,drainGroup,popupWindowGroup,
				fullGroup,dragGroup,fixedGroup,desktopShowGroup,lockedScreenSettingGroup,
				lockedScreenNotifyGroup,copySettingGroup,copy139SettingGroup};
		int i = 0;
		for (ViewGroup group :  ViewGroupList){
			group.setOnClickListener(this);
			TextView txtName = (TextView)group.findViewById(R.id.txtName);
			txtName.setText(trafficOptions[i]);
			// Indexes 2 and 3 (flow, remainder) and 6 to 9 (full, drag, fixed, desktopShow) are
			// sub-options, drawn at size 15, indented 30 px and in the main background color.
			if (i==2||i==3||(i>=6&&i<=9)){
				txtName.setTextSize(15);
				txtName.setTextColor(getResources().getColor(R.color.main_background_color));
				txtName.setPadding(30, 0, 0, 0);
			}
			TextView txtData = (TextView)group.findViewById(R.id.txtData);
			switch(i){
			case 0:
				txtData.setText(notifyOptions[UserSettings.getNotifyStyle(this)]);
				break;
			case 1:
				ImageView arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				CheckBox checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				// Only 0 counts as off; any other stored value checks the box and shows the flow
				// and remainder rows.
				if (UserSettings.getFlowRemind(this)==0){
					checkBox.setChecked(false);
					setFlowModeVisibility(false);
				}else {
					checkBox.setChecked(true);
					setFlowModeVisibility(true);
				}
				break;
			case 2:
				// getFlow gives a pair of mode and value: mode 0 means MB, any other mode means
				// percent; for example {1, 80} shows "80%".
				int []	flowValue = UserSettings.getFlow(this);
				if (flowValue[0]==0){
					txtData.setText(flowValue[1]+"MB");
					ratioSelected = false;
				}else {
					txtData.setText(flowValue[1]+"%");
				}
				break;
			case 3:
				txtData.setText(UserSettings.getReminderValue(this)+"元");
				break;
			case 4:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				// On until the user turns it off (FlowSettingsStore's default).
				if (!UsageFlags.getInstance(getApplicationContext()).isEnabled()){
					checkBox.setChecked(false);
				}else {
					checkBox.setChecked(true);
				}
				break;
			case 5:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				// Popup style 0 hides the float-window sub-options; any other value shows them.
				if (UserSettings.getPopupStyle(this)==0){
					checkBox.setChecked(false);
					setDragModeVisibility(false);
				}else {
					checkBox.setChecked(true);
					setDragModeVisibility(true);
				}
				break;
			case 6:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				// Read straight from the "user_setting" preferences with default 1, so the box is
				// checked when nothing is stored yet.
				if (PreferenceUtils.getInt(this,"user_setting", "full", 1)==0){
					checkBox.setChecked(false);
				}else {
					checkBox.setChecked(true);
				}
				break;
			case 7:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				Boolean Contentflag=	UserSettings.getMail1392(this);
				// Without getMail1392, drag is forced to 0 only on the first visit; setting flag
				// to 2 keeps the user's later choice on return visits.
				if(!Contentflag&&flag==1){
					UserSettings.setDrag(this,0);	
					flag=2;
				}
				else if (Contentflag) {
				}
				if (UserSettings.getDrag(this)==0){
					checkBox.setChecked(false);
				}else {
					checkBox.setChecked(true);
				}
				break;
			case 8:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				if (UserSettings.getFixed(this)==0){
					checkBox.setChecked(false);
				}else {
					checkBox.setChecked(true);
				}
				break;
			case 9:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				if (UserSettings.getDesktopShow(this)==0){
					checkBox.setChecked(false);
				}else {
					checkBox.setChecked(true);
				}
				break;
			case 10:
				txtData.setText(lockSettingOptions[UserSettings.getLockScreenTrafficSetting(this)]);
				break;
			case 11:
				// The lock-screen reminder row is usable only when the lock setting is not 0; a
				// disabled row shows gray text and an enabled one shows blue rgb(0, 145, 230), the
				// same rule showOptionPopup applies.
				int setting = UserSettings.getLockScreenTrafficSetting(this);
				txtData.setText(lockScreenOptions[UserSettings.getLockScreenTrafficReminder(this)]);
				if (setting==0){
					lockedScreenNotifyGroup.setEnabled(false);
					txtData.setTextColor(Color.GRAY);
				}else{
					lockedScreenNotifyGroup.setEnabled(true);
					txtData.setTextColor(Color.rgb(0, 145, 230));
				}
				break;
			case 12:
				arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				if (UserSettings.getCopySetting(this)==0){
					checkBox.setChecked(false);
				}else {
					checkBox.setChecked(true);
				}
				break;
			case 13:
				 arrowImage = (ImageView)group.findViewById(R.id.imgPointer);
				arrowImage.setVisibility(View.GONE);
				 txtData.setVisibility(View.GONE);
				 checkBox = (CheckBox)group.findViewById(R.id.cbx);
				checkBox.setVisibility(View.VISIBLE);
				if (UserSettings.getMail139(this)){
					checkBox.setChecked(true);
				}else{
					checkBox.setChecked(false);
				}
			default:
				break;
			}
			i++;
		}
		
		//按钮绑定
		navigationShowText=(TextView)findViewById(R.id.navigationshow);
		navigationShowText.setOnClickListener(this);
		qrCodeShowText=(TextView)findViewById(R.id.twodimensioncodeshow);
		qrCodeShowText.setOnClickListener(this);
		
		//切换帐户
		clearText=(TextView)findViewById(R.id.txt_clear);
		clearText.setOnClickListener(this);
		//完全退出
		cancelText=(TextView)findViewById(R.id.txt_cancel);
		cancelText.setOnClickListener(this);
		
		// Inflated with no parent; the views found below stay bound to this single instance, which
		// every threshold popup reuses.
		popupView = inflater.inflate(R.layout.showflowpopup, null);
		balanceAndTrafficSendView = popupView.findViewById(R.id.balanceAndTrafficsend);
		containerView = popupView.findViewById(R.id.container);
		upView = (TextView)popupView.findViewById(R.id.up);
		downView = (TextView)popupView.findViewById(R.id.down);
		cancelButton = (Button)popupView.findViewById(R.id.cancel);
		popupText = (TextView)popupView.findViewById(R.id.txt);
		// Cancel, up and down all just close whichever popup is current.
		bindDismissListener(cancelButton);
		bindDismissListener(upView);
		bindDismissListener(downView);
		// Read-modify-write of a visit counter: the first visit stores 1, the next one 2, and so
		// on.
		PreferenceUtils.putInt(getApplicationContext(), "property_name", "trafficsetting_enter_count", PreferenceUtils.getInt(getApplicationContext(), "property_name", "trafficsetting_enter_count", 0) + 1);

	}
	/**
	 * Page tracking starts here and ends in onPause, so every resume is matched by one pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TrafficSettingActivity");
		MobclickAgent.onResume(TrafficSettingActivity.this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("TrafficSettingActivity");
		MobclickAgent.onPause(TrafficSettingActivity.this);
	}

	/**
	 * Replaces any click listener the view already had with one that closes the current popup.
	 */
	private void bindDismissListener(View button){
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		});
	}
	/**
	 * Cached in each list row's tag so that recycled rows skip findViewById.
	 */
	final class ViewHolder{
		TextView textView;
		RadioButton radioButton;

		ViewHolder() {
		}
	}
	/**
	 * Type 0 edits the lock-screen setting, 1 the lock-screen reminder and 2 the notify style; any
	 * other type gets an empty list and no title.
	 */
	private void showOptionPopup(View v,int type){
		for (int i = 0;i<selectedOptions.length;i++){
			selectedOptions[i]=false;
		}
		listPopupView = inflater.inflate(R.layout.flowreportpopwindow_listview, null);
		createPopupWindow(listPopupView);
		// The clicked row's grandparent serves as the window anchor, so the row must sit at least
		// two levels deep in the layout.
		popupWindow.showAtLocation((View) v.getParent().getParent(),Gravity.CENTER, 0,0);
		TextView appName =  (TextView)listPopupView.findViewById(R.id.appName);
		if (type==0){
			// Preselects the stored value; for example, a stored notify style of 2 checks the
			// third radio button.
			selectedOptions[UserSettings.getLockScreenTrafficSetting(this)]=true;
			appName.setText(trafficOptions[10]);
		}else if(type==1){
			selectedOptions[UserSettings.getLockScreenTrafficReminder(this)]=true;
			appName.setText(trafficOptions[11]);
		}else if (type==2){
			selectedOptions[UserSettings.getNotifyStyle(this)]=true;
			appName.setText(trafficOptions[0]);
		}
		ListView listView = (ListView)listPopupView.findViewById(R.id.listview);
		TextView up = (TextView)listPopupView.findViewById(R.id.up);
		TextView down = (TextView)listPopupView.findViewById(R.id.down);
		bindDismissListener(up);bindDismissListener(down);
		// The adapter reads the captured type and the shared selectedOptions, so changing the
		// selection and calling for a redraw updates the radio buttons.
		listView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View arg1, ViewGroup arg2) {
				ViewHolder holder;
				if(arg1==null){
					arg1 = inflater.inflate(R.layout.item_flowreportpopwindow_listview, null);
					holder = new ViewHolder();
					holder.textView = (TextView) arg1.findViewById(R.id.txtName);
					holder.radioButton = (RadioButton) arg1.findViewById(R.id.rb);
					arg1.setTag(holder);
				}else{
					holder = (ViewHolder)arg1.getTag();
				}
				if (type==0){
					holder.textView.setText(lockSettingOptions[position]);
				}else if (type==1){
					holder.textView.setText(lockScreenOptions[position]);
				}else if (type==2){
					holder.textView.setText(notifyOptions[position]);
				}
				if(selectedOptions[position]){
					holder.radioButton.setChecked(true);	
				}else{
					holder.radioButton.setChecked(false);	
				}
				return arg1;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return position;
			}
			
			@Override
			public int getCount() {
				// The count comes from the same array that getView labels from, keeping positions
				// inside that array.
				if (type==0){
					return lockSettingOptions.length;
				}else if (type==1){
					return lockScreenOptions.length;
				}else if (type==2){
					return notifyOptions.length;
				}
				
				return 0;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int position, long id) {
				// Single choice: every flag is cleared before the tapped one is set.
				for (int i = 0;i<selectedOptions.length;i++){
					selectedOptions[i] = false;
				}
				selectedOptions[position] = true;
				if (type ==0){
					UserSettings.setLockScreenTrafficSetting(TrafficSettingActivity.this, position);
					// The clicked row must contain a txtData2 layout holding txtData; that text is
					// updated to match the saved choice.
					LinearLayout layout = (LinearLayout)v.findViewById(R.id.txtData2);
					TextView txtData = (TextView)layout.findViewById(R.id.txtData);
					txtData.setText(lockSettingOptions[position]);
					// Choosing position 0 disables the lock-screen reminder row and grays its
					// text, matching how onCreate case 11 treats a stored 0.
					if(position==0){
						ViewGroup lockedScreenNotifyGroup = (ViewGroup)findViewById(R.id.lockedScreanNotify);
						lockedScreenNotifyGroup.setEnabled(false);
						txtData.setTextColor(Color.GRAY);
					}else{
						ViewGroup lockedScreenNotifyGroup = (ViewGroup)findViewById(R.id.lockedScreanNotify);
						lockedScreenNotifyGroup.setEnabled(true);
						txtData.setTextColor(Color.rgb(0, 145, 230));							}
				}else if (type == 1){
					UserSettings.setLockScreenTrafficReminder(TrafficSettingActivity.this, position);
					LinearLayout layout = (LinearLayout)v.findViewById(R.id.txtData2);
					TextView txtData = (TextView)layout.findViewById(R.id.txtData);
					txtData.setText(lockScreenOptions[position]);
				}else if (type==2){
					UserSettings.setNotifyStyle(TrafficSettingActivity.this, position);
					LinearLayout layout = (LinearLayout)v.findViewById(R.id.txtData2);
					TextView txtData = (TextView)layout.findViewById(R.id.txtData);
					txtData.setText(notifyOptions[position]);
				}
				dismissPopup();
			}
		});
		
	}

	/**
	 * Routes each tap by view id; the sub-option checkboxes are looked up first because several
	 * branches below toggle them.
	 */
	@Override
	public void onClick(View v) {
		CheckBox cbx_desktop = (CheckBox)desktopShowGroup.findViewById(R.id.cbx);
		CheckBox cbx_full = (CheckBox)fullGroup.findViewById(R.id.cbx);
		CheckBox cbx_drag = (CheckBox)dragGroup.findViewById(R.id.cbx);
		CheckBox cbx_fixed = (CheckBox)fixedGroup.findViewById(R.id.cbx);
		CheckBox cbx_copy = (CheckBox)copy139SettingGroup.findViewById(R.id.cbx);
		
		if (v.getId() == R.id.notify){
			showOptionPopup(v,2);
		}else if (v.getId()==R.id.flow_remind){
			CheckBox checkBox = (CheckBox)v.findViewById(R.id.cbx);
			// The tap flips the checkbox itself, and the new checked state is what gets saved, as
			// 1 or 0.
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()){
				UserSettings.setFlowRemind(getApplicationContext(),1);
				setFlowModeVisibility(true);
			}else{
				UserSettings.setFlowRemind(getApplicationContext(),0);
				setFlowModeVisibility(false);
			}
		}else if (v.getId()==R.id.popupwindow){
			CheckBox checkBox = (CheckBox)v.findViewById(R.id.cbx);
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()){
				UserSettings.setPopupStyle(getApplicationContext(),1);
				// Saving the style and showing or hiding the float window go together, so the
				// window matches the stored style.
				FloatTrafficWindow.show(getApplicationContext());
				setDragModeVisibility(true);
			}else{
				UserSettings.setPopupStyle(getApplicationContext(),0);
				FloatTrafficWindow.hide(getApplicationContext());
				setDragModeVisibility(false);
			}
		}else if (v.getId()==R.id.full){
			// The full, drag, fixed and desktop rows react only while popup style is 1; otherwise
			// the tap is ignored and nothing is saved.
			if (UserSettings.getPopupStyle(getApplicationContext())==1){
				cbx_full.setChecked(!cbx_full.isChecked());
				if (cbx_full.isChecked()){
					UserSettings.setFull(getApplicationContext(),1);
				}else{
					UserSettings.setFull(getApplicationContext(),0);
				}
			}
		}else if (v.getId()==R.id.drag){
			if (UserSettings.getPopupStyle(getApplicationContext())==1){
				cbx_drag.setChecked(!cbx_drag.isChecked());
				if (cbx_drag.isChecked()){
					UserSettings.setDrag(getApplicationContext(), 1);
				}else{
					UserSettings.setDrag(getApplicationContext(), 0);
				}
			}
		}else if (v.getId()==R.id.fixed){
			if (UserSettings.getPopupStyle(getApplicationContext())==1){
				cbx_fixed.setChecked(!cbx_fixed.isChecked());
				if (cbx_fixed.isChecked()){
					UserSettings.setFixed(getApplicationContext(), 1);
				}else{
					UserSettings.setFixed(getApplicationContext(), 0);
				}
			}
		}else if (v.getId()==R.id.desktopShow){
			if (UserSettings.getPopupStyle(getApplicationContext())==1){
				cbx_desktop.setChecked(!cbx_desktop.isChecked());
				if (cbx_desktop.isChecked()){
					UserSettings.setDesktopShow(getApplicationContext(), 1);
				}else{
					UserSettings.setDesktopShow(getApplicationContext(), 0);
					// Turning desktop display off calls FloatTrafficWindow.show again while popup
					// style is still 1.
					if (UserSettings.getPopupStyle(getApplicationContext())==1){
						FloatTrafficWindow.show(getApplicationContext());
					}
				}
			}
		}else if (v.getId()==R.id.flow){
			// The threshold editor opens only while flow reminders are on (stored 1).
			if (UserSettings.getFlowRemind(this)==1){
				containerView.setVisibility(View.VISIBLE);
				balanceAndTrafficSendView.setVisibility(View.GONE);
				// Hides the balance section and shows the container, then wraps the shared
				// popupView in a new window.
				createPopupWindow(popupView);
				popupText.setText(trafficOptions[2]);
				popupWindow.showAtLocation((View) v.getParent().getParent(),Gravity.CENTER, 0,0);
				ViewGroup container = (ViewGroup)popupView.findViewById(R.id.container);
				ViewGroup number = (ViewGroup)container.findViewById(R.id.number);
				RadioButton numberButton = (RadioButton)number.findViewById(R.id.button);
				EditText numberData = (EditText)number.findViewById(R.id.txtData);
				ViewGroup ratio = (ViewGroup)container.findViewById(R.id.ratio);
				EditText ratioData = (EditText)ratio.findViewById(R.id.txtData);
				RadioButton ratioButton = (RadioButton)ratio.findViewById(R.id.button);
				// Puts the cursor at the end of each field's current text.
				numberData.setSelection(numberData.getText().toString().length());
				ratioData.setSelection(ratioData.getText().toString().length());
				// Focus syncs the radio buttons and ratioSelected, which also changes through
				// the initial load and the radio button clicks, and it alone decides which field
				// is saved.
				numberData.setOnFocusChangeListener(new OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						numberButton.setChecked(true);
						ratioButton.setChecked(false);
						ratioSelected=false;
					}
				});
				ratioData.setOnFocusChangeListener(new OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View arg0, boolean arg1) {
						ratioButton.setChecked(true);
						numberButton.setChecked(false);
						ratioSelected=true;
					}
				});
				// Only the field for the stored mode is prefilled; because popupView is reused,
				// the other field keeps whatever text it had before. requestFocus also triggers
				// the focus listeners above.
				int [] flowValue = UserSettings.getFlow(this);
				if (flowValue[0]==0){
					numberData.setText(""+flowValue[1]);
					ratioSelected=false;
					numberData.requestFocus();
				}else {
					ratioData.setText(""+flowValue[1]);
					ratioData.requestFocus();
					ratioSelected=true;
				}
				// Listeners are set again each time the popup opens, replacing the previous ones,
				// so they capture this click's row and fields.
				numberButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ratioSelected=false;
						EditText editText = numberData;
						editText.setSelection(editText.getText().length());
					}
				});
				ratioButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ratioSelected=true;
						EditText editText = ratioData;
						editText.setSelection(editText.getText().length());
					}
				});
				Button button = (Button)popupView.findViewById(R.id.save);
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View btnView) {
						
						// v is the flow row that opened the popup; its txtData shows the saved
						// threshold.
						TextView txtData = (TextView)v.findViewById(R.id.txtData);
						if (ratioSelected){
							// Empty text counts as 0; Integer.parseInt throws NumberFormatException
							// on non-numeric text. A ratio is accepted only from 1 to 100 and is
							// saved with mode 1; for example, 80 shows as "80%".
							String ratioText = ratioData.getText().toString();
							int value = ratioText.length()==0 ? 0 : Integer.parseInt(ratioText);
							if (value==0){
								Toast.makeText(TrafficSettingActivity.this, "最少应该设置至少1%值", Toast.LENGTH_SHORT).show();
								return;
							}
							if (value>100){
								Toast.makeText(TrafficSettingActivity.this, "请设置一个合理值,不应大于100%", Toast.LENGTH_SHORT).show();
								return;
							}
							// Reached only by negative input, since 0 and values over 100 have
							// already returned.
							if (value<1){
								Toast.makeText(TrafficSettingActivity.this, "请设置一个合理值,不应小于1%", Toast.LENGTH_SHORT).show();
								return;
							}
							UserSettings.setFlow(TrafficSettingActivity.this,1,value);
							txtData.setText(value+"%");
						}else {
							// MB mode accepts 10 to 299 inclusive and saves it with mode 0; for
							// example, 50 shows as "50MB", while 5 or empty text shows a toast and
							// keeps the popup open.
							String numberText = numberData.getText().toString();
							int value = numberText.length()==0 ? 0 : Integer.parseInt(numberText);
							
							if (value==0){
								Toast.makeText(TrafficSettingActivity.this, "最少应该设置至少10M值", Toast.LENGTH_SHORT).show();
								return;
							}
							if (value>299){
								Toast.makeText(TrafficSettingActivity.this, "请设置一个合理值,不应大于299M", Toast.LENGTH_SHORT).show();
								return;
							}
							if (value<10){
								Toast.makeText(TrafficSettingActivity.this, "请设置一个合理值,不应小于10M", Toast.LENGTH_SHORT).show();
								return;
							}
							
							UserSettings.setFlow(TrafficSettingActivity.this,0,value);
							txtData.setText(value+"MB");
						}
						dismissPopup();
					}
				});
			}
		}else if (v.getId()==R.id.remainder){
			// The balance-reminder dialog opens only while flow reminders are on; the row shows
			// the saved amount followed by 元.
			if (UserSettings.getFlowRemind(this)==1){
				final InputDialog dialog = new InputDialog(TrafficSettingActivity.this, InputMode.SETTING);
				dialog.showPopup("余额不足提醒充值", "", "取消", "保存");
				dialog.callback = new InputCallback() {
					
					@Override
					public void onConfirm(String param1) {
						// The accepted range is 10 to 1000 inclusive. Out-of-range values show a
						// toast and leave the dialog open; so does input longer than 9 digits,
						// which parseInt would not take.
						if (param1.length() > 9){
							Toast.makeText(TrafficSettingActivity.this, "应该设置10-1000的值", Toast.LENGTH_SHORT).show();
							return;
						}
						int value = Integer.parseInt(param1);
						if (value>1000){
							Toast.makeText(TrafficSettingActivity.this, "应该设置10-1000的值", Toast.LENGTH_SHORT).show();
							return;
						}
						if (value<10){
							Toast.makeText(TrafficSettingActivity.this, "应该设置10-1000的值", Toast.LENGTH_SHORT).show();
							return;
						}
						UserSettings.setReminderValue(TrafficSettingActivity.this, value);
						TextView txtData = (TextView)v.findViewById(R.id.txtData);
						txtData.setText(value+"元");
						dialog.dismiss();
					}

					// The no-argument confirm does nothing for this dialog.
					@Override
					public void onConfirm() {
					}
				};
			}
		}else if (v.getId()==R.id.drain){
			// Unlike most rows, this toggle is saved through the UsageFlags instance instead of
			// UserSettings.
			CheckBox checkBox = (CheckBox)v.findViewById(R.id.cbx);
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()){
		 		UsageFlags.getInstance(getApplicationContext()).setEnabled(true);
			}else {
				UsageFlags.getInstance(getApplicationContext()).setEnabled(false);
			}
		}else if (v.getId()==R.id.lockedScreanSetting){
			showOptionPopup(v,0);
		}else if (v.getId()==R.id.lockedScreanNotify){
			showOptionPopup(v,1);
		}else if (v.getId()==R.id.navigationshow){
			// Each shortcut sends a launcher intent whose only content is the given action string.
			createShortcut(R.drawable.app_net,"com.sydarix.androidbutler.browser","上网导航");
		}else if (v.getId()==R.id.twodimensioncodeshow){
			createShortcut(R.drawable.app_qrcode,"com.sydarix.androidbutler.qrcode", "二维码扫描");
		}else if (v.getId()==R.id.txt_clear){
			// Confirming runs ClearDataClickListener with this activity; cancelling just closes
			// the dialog.
			final ForceUpdateDialog dialog = new ForceUpdateDialog(this);
			dialog.show("您确定要切换帐户吗？", "切换帐户", "取消", "确定");
			dialog.setEnterListener(new ClearDataClickListener(this));
		}else if (v.getId()==R.id.txt_cancel){
			final ForceUpdateDialog dialog = new ForceUpdateDialog(this);
			dialog.show("完全退出客户端将不会再收到流量提醒服务，确认吗？", "确认退出客户端", "取消", "确定");
			dialog.setEnterListener(new StopServicesAndExitClickListener(this));
		}else if (v.getId()==R.id.copySetting){
			// Turning this on also stores isOpenUrl as false; turning it off leaves isOpenUrl
			// unchanged.
			CheckBox checkBox = (CheckBox)v.findViewById(R.id.cbx);
			checkBox.setChecked(!checkBox.isChecked());
			if (checkBox.isChecked()){
				UserSettings.setCopySetting(getApplicationContext(),1);
				PreferenceUtils.putBoolean(getApplicationContext(), "isOpenUrl", "isOpenUrl", false);
			}else {
				UserSettings.setCopySetting(getApplicationContext(),0);
			}
		}else if(v.getId()==R.id.copy139Setting){
			// Saves the new checked state as a boolean through setMail139.
			cbx_copy.setChecked(!cbx_copy.isChecked());
			if(cbx_copy.isChecked()){
				UserSettings.setMail139(getApplicationContext(),true);
			}
			else {
				UserSettings.setMail139(getApplicationContext(),false);
			}
		}
	}
	/**
	 * Builds a full-screen, focusable window around contentView; the non-null background lets it
	 * close on the back key and on outside touches.
	 */
	private void createPopupWindow(View contentView){
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		 popupWindow.setBackgroundDrawable(new BitmapDrawable());  

		// Resizes the popup when the soft keyboard appears, so the threshold fields and save
		// button stay visible.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Always relabels the save button in popupView, even when contentView is a list popup.
		Button button = (Button)popupView.findViewById(R.id.save);
		button.setText("保存");
		
	}
	/**
	 * Asks the launcher to add a home-screen icon by broadcasting INSTALL_SHORTCUT with a name, an
	 * icon resource and the intent to run on tap.
	 */
	private void createShortcut(int icon,String shortcutPackage,String name) {  
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
		// 快捷方式名称  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);  
		// Asks the launcher not to add a second copy of the same shortcut.
		shortcut.putExtra("duplicate", false); // 不允许重复创建  
         
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,  icon);   
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);  
         
		Intent intent1 = new Intent();  
		intent1.setAction(shortcutPackage);  
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);  

		// 发送广播
		sendBroadcast(shortcut);  
	 }  

	/** Sets the option list shown in the popup; null clears it. */
	static void updatePopupOptions(TrafficSettingActivity activity, View options) {
		activity.listPopupView = options;
	}

	/**
	 * The null check covers a dismiss button tapped before any popup was created.
	 */
	public final void dismissPopup() {
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}

	/**
	 * The full row is hidden in both cases; the drag, desktopShow and fixed rows and the three
	 * companion views follow the flag.
	 */
	private void setDragModeVisibility(boolean visible){
		fullGroup.setVisibility(View.GONE);
		dragGroup.setVisibility(visible?View.VISIBLE:View.GONE);
		desktopShowGroup.setVisibility(visible?View.VISIBLE:View.GONE);
		fixedGroup.setVisibility(visible?View.VISIBLE:View.GONE);
		fullView.setVisibility(visible?View.VISIBLE:View.GONE);
		dragView.setVisibility(visible?View.VISIBLE:View.GONE);
		fixedView.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	/**
	 * Shows or hides the flow and remainder rows and their companion views together, following the
	 * flow-reminder switch.
	 */
	private void setFlowModeVisibility(boolean visible){
		flowGroup.setVisibility(visible?View.VISIBLE:View.GONE);
		remainderGroup.setVisibility(visible?View.VISIBLE:View.GONE);
		flowView.setVisibility(visible?View.VISIBLE:View.GONE);
		remainderView.setVisibility(visible?View.VISIBLE:View.GONE);
	}
}
