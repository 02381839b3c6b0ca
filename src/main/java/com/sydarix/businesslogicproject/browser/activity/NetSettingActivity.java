/*
 * Builds the settings screen and three reusable popups: a number input, a three-choice radio
 * dialog and an option list. onCreate inflates each popup once, binds eleven setting rows in a
 * fixed order to titles from item_titles and to stored values, and registers this activity as each
 * row's click listener. onClick routes by row id: list rows open the list popup with an index that
 * picks its title and contents, and checkbox rows toggle and save a flag at once. The two
 * remaining rows open the input or radio popup. The PopupWindow that showPopup creates last is
 * kept in popupWindow, and the confirm listeners dismiss and clear it.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.browser.settings.UserSettings;
import com.umeng.analytics.MobclickAgent;

public class NetSettingActivity extends Activity
 implements View.OnClickListener {
	private View inputPopupView;
	private View radioPopupView;
    private View listPopupView;
    /**
     * Starts at -1 and is not assigned anywhere in this class.
     */
    public int selectedIndex = -1;
	/**
	 * Holds the popup most recently built by showPopup. The confirm listeners dismiss it and set
	 * it to null, and onOptionPopupDismissed can replace it.
	 */
	PopupWindow popupWindow;
	/**
	 * Package-visible so WindowAmountConfirmListener and ClearInputListener can read and clear the
	 * typed amount.
	 */
	EditText amountInput;
	private TextView inputTitle;
	private TextView listTitle;
	private TextView radioTitle;
	private Button inputConfirmButton;
	private Button inputCancelButton;
	private Button radioConfirmButton;
	private Button radioCancelButton;
	/**
	 * The radio popup's three choices. The radio listeners use them to keep one checked, and
	 * RadioConfirmListener uses them to save the checked one.
	 */
	RadioButton radioFirst;
	RadioButton radioSecond;
	RadioButton radioThird;
	LayoutInflater layoutInflater;
	private ListView optionList;
	private TextView inputLeftLabel;
	private TextView inputRightLabel;
	private TextView radioLeftLabel;
	private TextView radioRightLabel;
	private TextView listLeftLabel;
	private TextView listRightLabel;

	/**
	 * Row titles. They are indexed by each row's position in the binding array in onCreate and by
	 * the index given to showListPopup.
	 */
	private String[] itemTitles;
	 /**
	  * Label arrays read from resources in onCreate. They are package-visible, and
	  * RadioConfirmListener reads windowModeOptions to relabel its row.
	  */
	 String[] networkOptions;
	 String[] pageModeOptions;
	 String[] zoomOptions;
	 String[] cacheOptions;
	 String[] fontOptions;
	 String[] searchOptions;
	 String[] languageOptions;
	 String[] windowModeOptions;
	
	/**
	 * Setting rows from the main layout; their row_title, row_option, row_check and row_icon
	 * children are reached by id.
	 */
	private ViewGroup pageModeRow;
	private ViewGroup zoomRow;
	private ViewGroup fontRow;
	private ViewGroup searchRow;
	private ViewGroup fullscreenRow;
    private ViewGroup imageLoadRow;
	private ViewGroup cacheRow;
	private ViewGroup windowAmountRow;
	private ViewGroup languageRow;
	private ViewGroup windowModeRow;
	private ViewGroup networkRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
    	//这里需要设置窗口不被输入的软键盘遮挡
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.net_setting);
        
        //设置输入对话框视图信息
        inputPopupView = layoutInflater.inflate(R.layout.input_popup, null);
        // inputPopupView was inflated without a parent because it serves as PopupWindow content.
        // Its child views are found once here and reused on every opening.
        amountInput = (EditText)inputPopupView.findViewById(R.id.amount_input);
        inputTitle = (TextView)inputPopupView.findViewById(R.id.input_title);
        inputConfirmButton = (Button)inputPopupView.findViewById(R.id.confirm_button);
        inputCancelButton = (Button)inputPopupView.findViewById(R.id.cancel_button);
        inputLeftLabel = (TextView)inputPopupView.findViewById(R.id.popup_left);
        inputRightLabel = (TextView)inputPopupView.findViewById(R.id.popup_right);
        // The side labels and the cancel button get a DismissClickListener. The confirm button is
        // instead wired in onClick each time the popup opens, so it knows which row to update.
        setDismissOnClick(inputLeftLabel);
        setDismissOnClick(inputRightLabel);
        setDismissOnClick(inputCancelButton);
        
        //设置单选对话框视图信息
        radioPopupView = layoutInflater.inflate(R.layout.radio_popup, null);
        radioConfirmButton = (Button)radioPopupView.findViewById(R.id.confirm_button);
        radioCancelButton = (Button)radioPopupView.findViewById(R.id.cancel_button);
        radioFirst = (RadioButton)radioPopupView.findViewById(R.id.radio_first);
        radioSecond = (RadioButton)radioPopupView.findViewById(R.id.radio_second);
        radioThird = (RadioButton)radioPopupView.findViewById(R.id.radio_third);
        radioTitle = (TextView)radioPopupView.findViewById(R.id.radio_title);
        radioLeftLabel = (TextView)radioPopupView.findViewById(R.id.popup_left);
        radioRightLabel = (TextView)radioPopupView.findViewById(R.id.popup_right);
        setDismissOnClick(radioLeftLabel);
        setDismissOnClick(radioRightLabel);
        setDismissOnClick(radioCancelButton);
        
        //设置列表对话框视图信息
        listPopupView = layoutInflater.inflate(R.layout.list_popup, null);
        listTitle = (TextView)listPopupView.findViewById(R.id.list_title);
        // optionList gets a new adapter and item listener on each showListPopup call; nothing is
        // bound to it here.
        optionList = (ListView)listPopupView.findViewById(R.id.option_list);
        listLeftLabel = (TextView)listPopupView.findViewById(R.id.popup_left);
        listRightLabel = (TextView)listPopupView.findViewById(R.id.popup_right);
        setDismissOnClick(listLeftLabel);
        setDismissOnClick(listRightLabel);
        
        //初始化标题、选项数组
        itemTitles = getResources().getStringArray(R.array.item_titles);
        // Each options array is indexed by an integer stored in UserSettings. A stored value
        // outside an array's length throws ArrayIndexOutOfBoundsException while the rows are
        // bound.
        networkOptions = getResources().getStringArray(R.array.network_options);
        zoomOptions = getResources().getStringArray(R.array.zoom_options);
        pageModeOptions = getResources().getStringArray(R.array.page_mode_options);
        cacheOptions = getResources().getStringArray(R.array.cache_options);
        fontOptions = getResources().getStringArray(R.array.font_options);
        searchOptions = getResources().getStringArray(R.array.search_options);
        languageOptions = getResources().getStringArray(R.array.language_options);
        windowModeOptions = getResources().getStringArray(R.array.window_mode_options);

        //设置各行标题、选项值及点击响应
        pageModeRow = (ViewGroup)findViewById(R.id.page_mode_row);
        zoomRow = (ViewGroup)findViewById(R.id.zoom_row);
        fontRow = (ViewGroup)findViewById(R.id.font_row);
        searchRow = (ViewGroup)findViewById(R.id.search_row);
        fullscreenRow = (ViewGroup)findViewById(R.id.fullscreen_row);
        imageLoadRow = (ViewGroup)findViewById(R.id.image_load_row);
        cacheRow = (ViewGroup)findViewById(R.id.cache_row);
        windowAmountRow = (ViewGroup)findViewById(R.id.window_amount_row);
        languageRow = (ViewGroup)findViewById(R.id.language_row);
        windowModeRow = (ViewGroup)findViewById(R.id.window_mode_row);
        networkRow = (ViewGroup)findViewById(R.id.network_row);
        // The order of this array is the index used for itemTitles and for the switch below:
        // position 0 is pageModeRow, 4 is fullscreenRow, 7 is windowAmountRow and 10 is
        // networkRow.
        ViewGroup[] viewGroups = new ViewGroup[]{pageModeRow,
                zoomRow,fontRow,searchRow,fullscreenRow,
                imageLoadRow,cacheRow,windowAmountRow,
                languageRow,windowModeRow,networkRow};

        //设置数据
        int viewIndex = 0;
        // Every row takes its title from itemTitles[viewIndex], so item_titles must hold at least
        // eleven entries.
        for(ViewGroup viewGroup : viewGroups) {
            viewGroup.setOnClickListener(this);
            TextView titleView = (TextView) viewGroup.findViewById(R.id.row_title);
            titleView.setText(itemTitles[viewIndex]);
            TextView optionView = (TextView) viewGroup.findViewById(R.id.row_option);
            CheckBox checkBox = (CheckBox)viewGroup.findViewById(R.id.row_check);
            // Rows with option lists show the label for their stored index. Rows 4, 5 and 9 hide
            // the icon and option text and show a checkbox instead. Row 7 shows a count.
            switch(viewIndex) {
                case 0 :
                    optionView.setText(networkOptions[UserSettings.getFontTextSizeType(getApplicationContext())]);
                    break;
                case 1 :
                    optionView.setText(pageModeOptions[UserSettings.getOpenWebPage(getApplicationContext())]);
                    break;
                case 2 :
                    optionView.setText(zoomOptions[UserSettings.getOpenWindowWay(getApplicationContext())]);
                    break;
                case 3 :
                	optionView.setText(cacheOptions[UserSettings.getReadType(getApplicationContext())]);
                    break;
                case 4 :
                    ImageView imageView = (ImageView)viewGroup.findViewById(R.id.row_icon);
                    imageView.setVisibility(View.GONE);
                    optionView.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Row 4 is fullscreenRow. Its box reflects isClearHistoryOnQuit, the same flag
                    // that onClick toggles for this row.
                    if(UserSettings.isClearHistoryOnQuit(getApplicationContext())) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    break;
                case 5 :
                    ImageView clearIcon= (ImageView)viewGroup.findViewById(R.id.row_icon);
                    clearIcon.setVisibility(View.GONE);
                    optionView.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Row 5 is imageLoadRow. Its box reads fullscreenModel from the user_setting
                    // preferences, which is false when never saved. onClick toggles this row
                    // through UserSettings.setFullscreenMode.
                    boolean isFullScreen = com.sydarix.common.PreferenceUtils.getBoolean(getApplicationContext(),
                    		"user_setting","fullscreenModel",false);
                	
                    if(isFullScreen){
                    	checkBox.setChecked(true);
                    } else {
                    	checkBox.setChecked(false);
                    }
                    break;
                case 6 :
                    optionView.setText(fontOptions[UserSettings.getComposingModelSetting(getApplicationContext())]);
                    break;
                //窗口数量上限
                case 7 :
                    // Row 7 shows the stored window limit followed by the unit character 个; the
                    // same value fills the input popup when it opens.
                    optionView.setText(UserSettings.getWindowAmountReminder(getApplicationContext())+"个");
                    break;
                case 8 :
                    optionView.setText(searchOptions[UserSettings.getComposingModel(getApplicationContext())]);
                    break;
                case 9 :
                    ImageView clearImageView = (ImageView)viewGroup.findViewById(R.id.row_icon);
                    clearImageView.setVisibility(View.GONE);
                    optionView.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Row 9 is windowModeRow; its box mirrors isFormsSave, the flag its click
                    // toggles.
                    boolean minAndMax = UserSettings.isFormsSave(getApplicationContext()) ;
	            	if(minAndMax){	   
                    	checkBox.setChecked(true);
                    } else {
                    	checkBox.setChecked(false);
                    }
                    break;
                case 10 :
                    // Row 10 is networkRow. Its label uses the getClearHistorySelf index that the
                    // radio popup checks and RadioConfirmListener saves, so the array needs
                    // entries for indexes 0 to 2.
                    optionView.setText(windowModeOptions[UserSettings.getClearHistorySelf(getApplicationContext())]);
                    break;
            }
            // Incremented after the switch so the next row reads the next title and case.
            viewIndex++;
        }
    }

    @Override
    public void onClick(View currentView) {
        // Rows are told apart by view id, not by array position. The index passed to showListPopup
        // selects the popup title and the list contents; for example, zoom_row passes 1, which
        // gives itemTitles[1].
        if(currentView.getId()==R.id.page_mode_row) {
            showListPopup(currentView, 0);
        } else if(currentView.getId()==R.id.zoom_row) {
            showListPopup(currentView, 1);
        } else if(currentView.getId()==R.id.font_row) {
            showListPopup(currentView, 2);
        } else if(currentView.getId()==R.id.search_row) {
            showListPopup(currentView,3);
        }else if(currentView.getId()==R.id.fullscreen_row) {
            // The box is made non-clickable so taps reach the row instead of toggling the box on
            // their own. The new state is read back after the flip and stored at once, with no
            // confirm step.
            CheckBox checkBox = (CheckBox)fullscreenRow.findViewById(R.id.row_check);
            checkBox.setClickable(false);
            checkBox.setChecked(!checkBox.isChecked());
            if(checkBox.isChecked()){
            	UserSettings.setClearHistoryOnQuit(getApplicationContext(),true);
            } else {
            	UserSettings.setClearHistoryOnQuit(getApplicationContext(),false);
            }
        }else if (currentView.getId() == R.id.image_load_row) {
       		// Same toggle-and-save pattern; this row stores through setFullscreenMode.
       		CheckBox checkBox1 = (CheckBox) imageLoadRow.findViewById(R.id.row_check);
       		checkBox1.setClickable(false);
          	checkBox1.setChecked(!checkBox1.isChecked());
          	if(checkBox1.isChecked()){
           		UserSettings.setFullscreenMode(getApplicationContext(),true);
          	} else {
          		UserSettings.setFullscreenMode(getApplicationContext(),false);
          	}
        	
        }else if(currentView.getId()==R.id.cache_row) {
            showListPopup(currentView, 6);
        }else if(currentView.getId()==R.id.window_amount_row) {
            // showPopup replaces popupWindow with a fresh window around the shared input view. The
            // row's grandparent only supplies the window token, and Gravity.CENTER with zero
            // offsets centers the popup.
            showPopup(inputPopupView);
            popupWindow.showAtLocation((View)currentView.getParent().getParent(), Gravity.CENTER,
                    0, 0);
            // Fills in the stored limit and moves the cursor to its end, so typing appends.
            amountInput.setText(UserSettings.getWindowAmountReminder(getApplicationContext())+"");
            amountInput.setSelection(amountInput.getText().length());
            inputTitle.setText(itemTitles[7]);
            // A new confirm listener is built on each opening and given this row, so it relabels
            // this row's option text.
            inputConfirmButton.setOnClickListener(new WindowAmountConfirmListener(this, currentView));
        }else if(currentView.getId()==R.id.language_row) {
            showListPopup(currentView, 8);
        }else if(currentView.getId()==R.id.window_mode_row) {
            CheckBox checkBox2 = (CheckBox)windowModeRow.findViewById(R.id.row_check);
            checkBox2.setClickable(false);
            checkBox2.setChecked(!checkBox2.isChecked());
            if(checkBox2.isChecked()){
            	UserSettings.setFormsSave(getApplicationContext(),true);
            } else {
            	UserSettings.setFormsSave(getApplicationContext(),false);
            }
        }else if(currentView.getId()==R.id.network_row) {
            // The radio popup serves networkRow and shows the stored getClearHistorySelf choice.
            showPopup(radioPopupView);
            popupWindow.showAtLocation((View)currentView.getParent().getParent(),Gravity.CENTER,0,0);
            radioTitle.setText(itemTitles[10]+"");
            // Only 0, 1 or 2 checks a button; any other stored value leaves all buttons unchecked.
            radioFirst.setChecked(false);
            radioSecond.setChecked(false);
            radioThird.setChecked(false);
            if(UserSettings.getClearHistorySelf(getApplicationContext())==0){
            	radioFirst.setChecked(true);
            } else if(UserSettings.getClearHistorySelf(getApplicationContext())==1){
            	radioSecond.setChecked(true);
            } else if(UserSettings.getClearHistorySelf(getApplicationContext())==2){
            	radioThird.setChecked(true);
            }
            // Listeners are rebuilt on every opening. The three radio listeners only uncheck the
            // other two, and the confirm listener is given this row to relabel.
            radioFirst.setOnClickListener(new FirstRadioListener(this));
            radioSecond.setOnClickListener(new SecondRadioListener(this));
            radioThird.setOnClickListener(new ThirdRadioListener(this));
            radioConfirmButton.setOnClickListener(new RadioConfirmListener(this, currentView));
        }

    }
    		
    /**
     * Opens the shared list popup for one setting. currentIndex picks the title from itemTitles
     * and is handed to SettingOptionAdapter and OptionItemClickListener, which also receive the
     * tapped row. The concatenation turns a null title into the text null.
     */
    private void showListPopup(View currentView,int currentIndex) {
        showPopup(listPopupView);
        popupWindow.showAtLocation((View)currentView.getParent().getParent(),
                Gravity.CENTER,0,0);
        listTitle.setText(itemTitles[currentIndex]+"");
        optionList.setAdapter(new SettingOptionAdapter(this, currentIndex));
        optionList.setOnItemClickListener(new OptionItemClickListener(this, currentView, currentIndex));
    }

    /**
     * Wraps a prebuilt content view in a new full-screen PopupWindow and stores it in popupWindow,
     * dropping the reference to any earlier window. It does not show the window, so callers call
     * showAtLocation next.
     */
    private void showPopup(View currentView) {
        // true makes the popup focusable so the EditText can take input.
        popupWindow = new PopupWindow(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set because on older platform versions a PopupWindow without
        // one ignores outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Resize lets the popup layout shrink above the soft keyboard, so the amount field and
        // buttons stay reachable.
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Lets another class in the package swap in the activity's current popup, so later code that
     * dismisses popupWindow acts on that window.
     */
    static void onOptionPopupDismissed(NetSettingActivity activity, PopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
    }

    /**
     * Each label passed here gets its own DismissClickListener bound to this activity.
     */
    private void setDismissOnClick(TextView labelView) {
        labelView.setOnClickListener(new DismissClickListener(this));
    }

    final class ItemHolder {
    	RadioButton radioButton;
        TextView titleView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts on each resume and ends in onPause, so the two calls must
        // stay paired.
        MobclickAgent.onPageStart("NetSettingActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NetSettingActivity");
        MobclickAgent.onPause(this);
    }

}
