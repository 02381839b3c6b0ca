/*
 * Builds a settings screen of eleven rows, each a ViewGroup whose name, value text or checkbox is
 * filled from SettingsPrefs during onCreate. Three popup layouts are inflated once up front and
 * reused: a generic option list, a maximum-window-count editor and a clear-history radio picker. A
 * row click either flips its checkbox and writes the new value back at once, or wraps one of those
 * layouts in a fresh PopupWindow and attaches listeners that receive this activity and the clicked
 * row. Row positions tie together the groups array, optionNames, the switch cases and the index
 * each popup receives.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.common.PreferenceUtils;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.data.SettingsPrefs;

public class NetSettingActivity extends Activity implements OnClickListener{
	String[] fontSizeOptions;//字号option
	String[] windowLockOptions;// 窗口锁option
	String[] openWindowOptions;// 新窗口打开方式option
	String[] readWayOptions;// 阅读方式option
	String[] layoutOptions;// 排版方式option
	String[] indexEngineOptions;// 搜索引擎option
	String[] formSaveOptions;// 网页表单保存option
	String[] clearHistoryOptions;// 清除历史自选option
	RadioButton todayRadio;// 今天单选
	RadioButton recentThreeDaysRadio;// 最近三天单选
	RadioButton allRadio;// 全部单选
	private ViewGroup fontSizeGroup;//字号自选布局
	private ViewGroup openWebPageGroup;
	private ViewGroup openWindowWayGroup;//新窗口打开方式自选布局
	private ViewGroup readTypeGroup;//阅读方式自选布局
	private ViewGroup quitWithClearGroup;//退出清除历史
	private ViewGroup fullscreenGroup;//全屏模式
	private ViewGroup composingGroup;//排版方式
	private ViewGroup amountReminderGroup;//窗口数量提醒
	private ViewGroup indexingEngineGroup;//搜索引擎
	private ViewGroup formsSaveGroup;//表单保存
	private ViewGroup clearHistoryGroup;//清除历史自选
	private View amountReminderView;//窗口数量提醒
	private View historyLayout;// 清除历史自选
	/**
	 * Replaced by setupPopup on every popup open, so it always refers to the most recently shown
	 * window.
	 */
	PopupWindow popupWindow;// 选择option的popupwindow
	LayoutInflater inflater;
	EditText amountEditText;// 设置最大窗口数量
	private Button amountSaveButton;// 确定按钮
	private Button amountCancelButton;// 取消按钮
	private Button historySaveButton;// 清除历史自选确定按钮
	private Button historyCancelButton;//清除历史自选取消按钮
	private TextView amountTitleText;//窗口数量标题
	private TextView historyTitleText;//清除历史标题
	private TextView amountUpText,amountDownText,historyUpText,historyDownText;//各个弹框的文字
	/**
	 * Inflated once and shared by all list-style options; showOptionPopup swaps only its title,
	 * adapter and item listener.
	 */
	private View popupListLayout;//弹框显示listView
	private ListView popupListView;//弹框显示的listView
	private TextView popupDownText;//弹出列表down文字
	private TextView popupUpText;// 弹出列表框Up按钮文字
	private TextView popupAppNameText;// 弹出列表框标题
	/**
	 * Row titles from resources; positions 0 to 10 follow the order of the groups array built in
	 * onCreate.
	 */
	private String[] optionNames;
	/** 当前选中的项 */
	public int selectedIndex = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		// Panning keeps a focused field visible when the keyboard opens without resizing the
		// settings layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(R.layout.netsetting);
		// 设置最大窗口数量
		amountReminderView = inflater.inflate(
				R.layout.windowamountreminder, null);
		// The popup layouts are inflated with no parent because each becomes a PopupWindow content
		// view; their child views are looked up once here and reused on every open.
		amountEditText = (EditText) amountReminderView
				.findViewById(R.id.amountRminder);
		amountTitleText = (TextView)amountReminderView.findViewById(R.id.remindertitle);
		amountSaveButton = (Button) amountReminderView.findViewById(R.id.save);
		amountCancelButton = (Button) amountReminderView.findViewById(R.id.cancel);
		amountUpText = (TextView) amountReminderView.findViewById(R.id.up);
		amountDownText = (TextView) amountReminderView.findViewById(R.id.down);
		// Up, down and cancel get their listeners now, while the save buttons are wired only when
		// a popup opens because their listeners need the clicked row.
		setPopupClickListener(amountUpText);
		setPopupClickListener(amountDownText);
		setPopupClickListener(amountCancelButton);
		
		//清除历史自选
		historyLayout = inflater.inflate(
				R.layout.clearhostoryself, null);
		historySaveButton = (Button) historyLayout.findViewById(R.id.save);
		historyCancelButton = (Button) historyLayout.findViewById(R.id.cancel);
		todayRadio = (RadioButton) historyLayout.findViewById(R.id.today);
		recentThreeDaysRadio = (RadioButton) historyLayout.findViewById(R.id.zuijinsantian);
		allRadio = (RadioButton) historyLayout.findViewById(R.id.all);
		historyTitleText = (TextView)historyLayout.findViewById(R.id.selfOperation);
		historyUpText = (TextView)historyLayout.findViewById(R.id.up);
		historyDownText = (TextView)historyLayout.findViewById(R.id.down);
		setPopupClickListener(historyUpText);
		setPopupClickListener(historyDownText);
		setPopupClickListener(historyCancelButton);
		//弹出框，显示列表
		popupListLayout = inflater.inflate(
				R.layout.flowreportpopwindow_listview, null);
		popupAppNameText = (TextView)popupListLayout.findViewById(R.id.appName);
		popupListView = (ListView) popupListLayout.findViewById(R.id.listview);
		popupUpText = (TextView) popupListLayout.findViewById(R.id.up);
		popupDownText = (TextView) popupListLayout.findViewById(R.id.down);
		setPopupClickListener(popupUpText);
		setPopupClickListener(popupDownText);
		
		// Needs at least eleven entries, one per row in groups, or the naming loop below runs past
		// its end.
		optionNames = getResources().getStringArray(R.array.netsettingOption);//名称
		// Each array below is indexed by a stored setting, so every stored index must be a valid
		// position in its array or the lookup in the loop throws.
		fontSizeOptions = this.getResources().getStringArray(R.array.fontsizeSet);// 字号选项
		windowLockOptions = this.getResources().getStringArray(R.array.windowlockway);// 窗口锁选项
		openWindowOptions = this.getResources().getStringArray(R.array.windowopenway);// 新窗口打开方式选项
		readWayOptions = this.getResources().getStringArray(R.array.readway);// 阅读方式选项
		layoutOptions = this.getResources().getStringArray(R.array.paibanway);// 排版方式选项
		indexEngineOptions = this.getResources().getStringArray(R.array.indexengin);// 搜索引擎选项
		formSaveOptions =  this.getResources().getStringArray(R.array.formsave);// 表单保存选项
		clearHistoryOptions =  this.getResources().getStringArray(R.array.clearhistoryself);// 清除历史自选选项
		
		fontSizeGroup = (ViewGroup) findViewById(R.id.fontsizeSetting);// 字号
		openWebPageGroup = (ViewGroup) findViewById(R.id.openWebPage);
		openWindowWayGroup = (ViewGroup) findViewById(R.id.openWindowWay);// 新窗口打开方式自选
		readTypeGroup = (ViewGroup)findViewById(R.id.readType);//阅读方式自选
		quitWithClearGroup = (ViewGroup) findViewById(R.id.quitWithclearHository);//退出清除历史
		fullscreenGroup = (ViewGroup) findViewById(R.id.fullscreenModel);//全屏模式
		composingGroup = (ViewGroup) findViewById(R.id.composingModel);//排版方式
		amountReminderGroup = (ViewGroup) findViewById(R.id.windowAmountReminder);//窗口数量提醒
		indexingEngineGroup = (ViewGroup) findViewById(R.id.indexingEngine);//搜索引擎
		formsSaveGroup = (ViewGroup) findViewById(R.id.formsSave);//表单保存
		clearHistoryGroup = (ViewGroup) findViewById(R.id.clearHistorySelf);//清除浏览历史自选
		
		// Order matters: position i selects optionNames[i] and switch case i, and agrees with the
		// index onClick passes to showOptionPopup for the same row id, e.g. 8 for indexingEngine.
		ViewGroup[] groups = new ViewGroup[]{fontSizeGroup,openWebPageGroup,openWindowWayGroup,readTypeGroup,
				quitWithClearGroup,fullscreenGroup,composingGroup,amountReminderGroup,indexingEngineGroup,
				formsSaveGroup,clearHistoryGroup};
		int i =0;
		for ( ViewGroup group : groups) {
			group.setOnClickListener(this);
			// Every row layout must contain txtName, txtData and cbx children; the toggle rows
			// also need imgPointer.
			TextView txtName = (TextView) group.findViewById(R.id.txtName);
			txtName.setText(optionNames[i]);
			TextView txtData = (TextView) group.findViewById(R.id.txtData);
			CheckBox mCbx = (CheckBox) group.findViewById(R.id.cbx);
			ImageView imgPointer;
			switch (i) {
			case 0:
				// Example: a stored font size index of 2 shows fontSizeOptions[2] as the row's
				// value.
				txtData.setText(fontSizeOptions[SettingsPrefs.getFontSizeIndex(getApplicationContext())]);
				break;
			case 1:
				// The openWebPage row shows an entry of openWindowOptions, picked by the stored
				// open-window index.
				txtData.setText(openWindowOptions[SettingsPrefs.getOpenWindowIndex(getApplicationContext())]);
				break;
			case 2://窗口锁设置
				txtData.setText(windowLockOptions[SettingsPrefs.getWindowLockIndex(getApplicationContext())]);
				break;
			case 3://阅读方式
				txtData.setText(readWayOptions[SettingsPrefs.getReadWayIndex(getApplicationContext())]);
				break;
			case 4://退出清除浏览历史
				// Toggle rows hide the arrow and value text and show the checkbox instead, checked
				// from the stored boolean.
				imgPointer = (ImageView)group.findViewById(R.id.imgPointer);
				imgPointer.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				mCbx.setVisibility(View.VISIBLE);
				boolean isCleared = SettingsPrefs.isClearHistoryOnQuit(getApplicationContext());
				if (isCleared) {
					mCbx.setChecked(true);
				} else {
					mCbx.setChecked(false);
				}
				break;
			case 5://全屏模式
				imgPointer = (ImageView)group.findViewById(R.id.imgPointer);
				imgPointer.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				mCbx.setVisibility(View.VISIBLE);
				// Read straight from the user_setting preferences under fullscreenModel,
				// defaulting to false when the key is absent.
				boolean fullScreen = PreferenceUtils.getBoolean(getApplicationContext(),"user_setting", "fullscreenModel", false);
				if (fullScreen) {
					mCbx.setChecked(true);
				} else {
					mCbx.setChecked(false);
				}
				break;
			case 6://排版方式
				txtData.setText(layoutOptions[SettingsPrefs.getLayoutIndex(getApplicationContext())]);
				break;
			case 7://窗口数量提醒设置
				// Shows the raw stored count plus a unit suffix rather than an array entry.
				txtData.setText(SettingsPrefs.getMaxWindowCount(getApplicationContext())+"个");
				break;
			case 8://搜索引擎设置
				txtData.setText(indexEngineOptions[SettingsPrefs.getSearchEngineIndex(getApplicationContext())]);
				break;
			case 9://保存表单信息
				imgPointer = (ImageView)group.findViewById(R.id.imgPointer);
				imgPointer.setVisibility(View.GONE);
				txtData.setVisibility(View.GONE);
				mCbx.setVisibility(View.VISIBLE);
				boolean isCbx = SettingsPrefs.isFormSaveEnabled(getApplicationContext());
				if (isCbx) {
					mCbx.setChecked(true);
				} else {
					mCbx.setChecked(false);
				}
				break;
			case 10://清除历史自选
				txtData.setText(clearHistoryOptions[SettingsPrefs.getClearHistoryIndex(getApplicationContext())]);
				break;
			}
			i++;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked row's id: list rows open the option popup with their row
		// position, toggle rows flip and save at once, and the window-count and clear-history rows
		// open their own popups.
		if (v.getId()==R.id.fontsizeSetting) {//字号
			showOptionPopup(v, 0);
		} else if (v.getId()==R.id.openWebPage) {
			showOptionPopup(v, 1);
		} else if (v.getId() == R.id.openWindowWay) {// 打开新窗口方式
			showOptionPopup(v, 2);
		} 
		else if (v.getId()==R.id.readType) {//阅读方式
			showOptionPopup(v, 3);
		}
		else if (v.getId()==R.id.quitWithclearHository) {//退出清除浏览历史
			CheckBox checkBox = (CheckBox)quitWithClearGroup.findViewById(R.id.cbx);
			// A non-clickable box lets later taps on it reach the row instead of toggling the box
			// by itself.
			checkBox.setClickable(false);
			// The saved value is read back from the box after flipping, e.g. a checked box becomes
			// unchecked and false is stored.
			checkBox.setChecked(!checkBox.isChecked());
			//更新用户设置
			if (checkBox.isChecked()) {
				SettingsPrefs.setClearHistoryOnQuit(getApplicationContext(),true);
			}else {
				SettingsPrefs.setClearHistoryOnQuit(getApplicationContext(),false);
			}
		}
		else if (v.getId()==R.id.fullscreenModel) {//全屏模式
			CheckBox checkBox = (CheckBox)fullscreenGroup.findViewById(R.id.cbx);
			checkBox.setClickable(false);
			checkBox.setChecked(!checkBox.isChecked());
			//更新用户设置
			if (checkBox.isChecked()) {
				SettingsPrefs.setFullscreenMode(getApplicationContext(),true);
			}else {
				SettingsPrefs.setFullscreenMode(getApplicationContext(),false);
			}
		}
		else if (v.getId()==R.id.composingModel) {//排版方式
			showOptionPopup(v, 6);
		}else if (v.getId()==R.id.windowAmountReminder) {//窗口最大数量提醒
	          // A new PopupWindow wraps the shared window-count layout; its fields are filled
	          // after showing, and the changes appear because the content views are updated in
	          // place.
	          setupPopup(amountReminderView);
	          // The row's grandparent only supplies a window token; with CENTER gravity and zero
	          // offsets the popup sits in the middle of the window.
	          popupWindow.showAtLocation((View)v.getParent().getParent(), Gravity.CENTER, 0, 0);
	          amountEditText.setText(SettingsPrefs.getMaxWindowCount(getApplicationContext())+"");
	          // Puts the cursor after the last digit, e.g. after "12" when the stored count is 12.
	          amountEditText.setSelection(amountEditText.getText().length());
	          amountTitleText.setText(optionNames[7]);
	    	  // A new save listener, given this activity and the clicked row, replaces the one
	    	  // from any earlier open.
	    	  amountSaveButton.setOnClickListener(new AmountSaveClickListener(this, v));
		} else if (v.getId() == R.id.indexingEngine) {// 搜索引擎自选
			showOptionPopup(v, 8);
		}
		else if (v.getId()==R.id.formsSave) {//保存表单信息
			CheckBox checkBox = (CheckBox)formsSaveGroup.findViewById(R.id.cbx);
			checkBox.setClickable(false);
			checkBox.setChecked(!checkBox.isChecked());
			//更新用户设置
			if (checkBox.isChecked()) {
				SettingsPrefs.setFormSaveEnabled(getApplicationContext(),true);
			}else {
				SettingsPrefs.setFormSaveEnabled(getApplicationContext(),false);
			}
		} 
		else if (v.getId()==R.id.clearHistorySelf) {//清除历史选择
			setupPopup(historyLayout);
			popupWindow.showAtLocation((View)v.getParent().getParent(), Gravity.CENTER, 0, 0);
			historyTitleText.setText(optionNames[10]+"");
			// All three radios are cleared first so only the one matching a stored index of 0, 1
			// or 2 ends up checked; any other stored value leaves none checked.
			todayRadio.setChecked(false);
			recentThreeDaysRadio.setChecked(false);
			allRadio.setChecked(false);
			if (SettingsPrefs.getClearHistoryIndex(getApplicationContext())==0) {
				todayRadio.setChecked(true);
			}else if (SettingsPrefs.getClearHistoryIndex(getApplicationContext())==1) {
				recentThreeDaysRadio.setChecked(true);
			}else if (SettingsPrefs.getClearHistoryIndex(getApplicationContext())==2) {
				allRadio.setChecked(true);
			}
			// Radio and save listeners are rebuilt on each open, so they always hold the current
			// activity and row.
			todayRadio.setOnClickListener(new TodayRadioClickListener(this));
			recentThreeDaysRadio.setOnClickListener(new RecentThreeDaysRadioClickListener(this));
			allRadio.setOnClickListener(new AllRadioClickListener(this));
			historySaveButton.setOnClickListener(new HistorySaveClickListener(this, v));
		}
	}
	/**
	 * Holds the label and radio button of one option list row.
	 */
	final class ItemHolder {
		/** 选项 */
		TextView labelText;
		/** 选项单选框 */
		RadioButton radioButton;
	}
	
	/**
	 * 显示option选择弹出框
	 * 
	 * @param v
	 */
	private void showOptionPopup(View v, int index) {
		// Each call makes a new popup around the shared list layout, then installs a fresh adapter
		// and item listener for the given option index.
		setupPopup(popupListLayout);
		popupWindow.showAtLocation((View)v.getParent().getParent(), Gravity.CENTER, 0, 0);
		//设置标题
		popupAppNameText.setText(optionNames[index]+"");
		// index picks the option set the adapter and item listener work on, using the same row
		// positions as onCreate.
		MyListAdapter mListAdapter = new MyListAdapter(this, index);
		popupListView.setAdapter(mListAdapter);
		popupListView.setOnItemClickListener(new OptionItemClickListener(this, v, index));
	}
	
	/**
	 * 创建窗口
	 * 
	 * @param contentView
	 */
	private void setupPopup(View contentView) {
		// Full-window size and focusable true, so the popup takes key and touch input, including
		// typing into amountEditText.
		popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
		// A non-null background is needed on older platform versions for a PopupWindow to close on
		// back press or outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Resize mode shrinks the popup when the keyboard opens, keeping the edit field and
		// buttons visible.
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	/**
	 * 弹框列表点击事件
	 * @param upOrDown
	 */
	private void setPopupClickListener(TextView upOrDown) {
		// Used for the up, down and cancel controls of all three popup layouts, each getting its
		// own listener instance built with this activity.
		upOrDown.setOnClickListener(new PopupDismissClickListener(this));
	}
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("NetSettingActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("NetSettingActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
