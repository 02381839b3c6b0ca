/*
 * Shows one traffic product for ordering and hands the purchase to click listeners and a
 * background request. onCreate takes the product id and display index from a view-intent URI or
 * from intent extras, then replaces most of those values with the record found in ProductStore. A
 * TrafficDbHelper lookup and a stored last-order time decide whether the order button stays usable
 * or visible. showPopup builds the verification popup and fills the dataEdit and checkCodeButton
 * fields, which ResendTimer later updates. submitOrder is the single entry into the buy thread,
 * reached again from onActivityResult.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.AppConfig;
import com.sydarix.businesslogicproject.dialog.InputDialog;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.businesslogicproject.repository.ProductStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.storetraffic.bean.SettingsInfo;
import com.sydarix.storetraffic.db.TrafficDbHelper;
import com.umeng.analytics.MobclickAgent;

public class OrderTrafficToCharge extends Activity {
	private TextView trafficMoneyText;
	private TextView trafficText;
	private TextView nameText;
	private TextView priceText;
	private TextView simpleView, simpleTextView;
	/**
	 * These values come first from the intent; when ProductStore has a record, that record
	 * overwrites productType, scope, fourGFlag, period and orderWay.
	 */
	private int productType, fourGFlag, scope, itemIndex;
	private String productName, priceValue, amount, description, orderWay,
			period;
	SettingsInfo product;
	public PopupWindow popupWindow;
	private WebView descriptionWebView;
	private TextView trafficUnitText, priceUnitText;

	private Button loginButton, closeButton;
	private RadioGroup radioGroup;
	RadioGroup radioGroupBar;
	Button orderButton;
	String productId;

	/**
	 * True when the stored product's mode is 1; a subscribed product stays orderable even if it
	 * already has a row in the traffic data table.
	 */
	private boolean subscribed;

	/**
	 * Both arrays hold six drawables and are chosen by fourGFlag, then indexed by itemIndex % 6;
	 * for example, index 7 picks the second icon.
	 */
	private int[] normalIcons = { R.drawable.one, R.drawable.two,
			R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six };
	private int[] proIcons = { R.drawable.one_pro, R.drawable.two_pro,
			R.drawable.three_pro, R.drawable.four_pro, R.drawable.five_pro,
			R.drawable.six_pro };

	Handler handler = new Handler();
	int counter = 0;

	/**
	 * Starts true and is cleared in onCreate only when the product already has a traffic record
	 * and is not subscribed.
	 */
	boolean canOrder = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ordertraffictocharge);

		trafficText = (TextView) this.findViewById(R.id.trafficText);
		trafficMoneyText = (TextView) this.findViewById(R.id.trafficMoney);
		nameText = (TextView) this.findViewById(R.id.name);
		priceText = (TextView) this.findViewById(R.id.price);
		simpleView = (TextView) this.findViewById(R.id.simple);
		simpleTextView = (TextView) this.findViewById(R.id.simpleText);
		descriptionWebView = (WebView) this.findViewById(R.id.descri);
		orderButton = (Button) this.findViewById(R.id.order);
		priceUnitText = (TextView) this.findViewById(R.id.priceUnit);
		trafficUnitText = (TextView) this.findViewById(R.id.trafficUnit);

		// The static flag is cleared on each creation so that a value left from an earlier
		// instance cannot trigger an order in onActivityResult.
		shouldRefresh = false;

		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			Uri uri = getIntent().getData();

			productId = uri.getQueryParameter("id");
			try {
				// A missing or non-numeric index parameter throws here, and the catch falls back
				// to index 0, the first icon.
				itemIndex = Integer.valueOf(uri.getQueryParameter("index"));
				
			} catch (Exception e) {
				itemIndex = 0;
			}
		} else {
			Bundle bundle = getIntent().getExtras();
			// Extras are only read on this path; productType, scope, period, fourGFlag and
			// orderWay keep these values when no product record is found.
			productId = bundle.getString("id");
			productType = bundle.getInt("type");
			fourGFlag = bundle.getInt("is4g");
			scope = bundle.getInt("scope");
			period = bundle.getString("period");
			bundle.getInt("flag");
			itemIndex = bundle.getInt("index");
			orderWay = bundle.getString("Orderway");
		}

		ProductStore store = ProductStore.getInstance(getApplicationContext());

		int value = 0;
		product = store.findByProductId(productId);
		if (product != null) {
			// Without a matching record, value stays 0, the name and price stay null, and the
			// traffic text shows "0M".
			subscribed = (product.getMode() == 1);

			productType = product.getStatus();
			// Any scope from 1 to 4 sets the label again further down, so this label survives only
			// when scope is outside that range.
			if (productType == 4) {
				simpleTextView.setText("省内流量  :");
			}
			orderWay = product.getImageUrl();
			productName = product.getUrl();
			priceValue = product.getContent();
			amount = product.getLabel();
			description = product.getTitleText();
			scope = product.getInterval();
			period = product.getBeginDate();
			fourGFlag = product.getPageCount();
			// The same label string is shown as the amount and parsed here as megabytes for the
			// traffic badge.
			value = Integer.parseInt(product.getLabel());
		}

		Cursor cursor = null;
		try {
			cursor = TrafficDbHelper
					.getDatabase(getApplicationContext()).query(TrafficDbHelper.trafficDataSetTable, null,
							"productid=?", new String[] { productId }, null,
							null, null);

			// A row with this product id in the traffic table marks the product as already
			// ordered, unless it is subscribed.
			if (!subscribed && cursor.getCount() > 0) {
				canOrder = false;
				orderButton.setBackgroundResource(R.drawable.order_disable);
				orderButton.setPadding(0, 20, 0, 20);
				orderButton.setText("已订购");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		if (scope == 1) {
			simpleTextView.setText("省内流量  :");
		} else if (scope == 2) {
			simpleTextView.setText("国内流量  :");
		} else if (scope == 3) {
			simpleTextView.setText("闲时流量  :");
		}else if (scope == 4) {
			simpleTextView.setText("国际流量  :");
		}

		nameText.setText(productName);
		priceText.setText(priceValue);
		simpleView.setText(amount);

		if (AppConfig.resolveProvince(this.getPackageName()) == AppConfig.Province.SHAN_XI) {
			trafficUnitText.setText("MB");
		} else {
			trafficUnitText.setText("M");
		}

		// With a period p, the price unit becomes 元/p and the traffic unit becomes M/p or MB/p;
		// with an empty or null period, only 元 and the bare unit are shown.
		if (TextUtils.isEmpty(period)) {
			priceUnitText.setText("元");
		} else {
			priceUnitText.setText("元/" + period);
			trafficUnitText.setText(trafficUnitText.getText().toString() + "/"
					+ period);
		}

		descriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");
		descriptionWebView.loadData(description, "text/html; charset=UTF-8",
				"utf-8");
		// Values above 1024 become gigabytes: 2048 shows "2G", and 1536 gives 1.5, which
		// CommonUtils.formatDecimal formats. Exactly 1024 is not above the limit and shows
		// "1024M".
		if (value > 1024) {
			if (value % 1024 == 0) {
				trafficText.setText((value / 1024) + "G");
			} else {
				double div = Float.valueOf(value) / 1024;
				trafficText.setText(CommonUtils.formatDecimal(div) + "G");
			}
		} else {
			trafficText.setText(value + "M");
		}
		trafficMoneyText.setText(priceValue + "元");

		if (fourGFlag == 1) {
			trafficText.setBackgroundResource(proIcons[itemIndex % 6]);
		} else {
			trafficText.setBackgroundResource(normalIcons[itemIndex % 6]);
		}

		trafficText.setPadding(0, 0, 0, 40);
		trafficMoneyText.setBackgroundResource(R.drawable.product_icon);

		orderButton.setOnClickListener(new ChargeBuyClickListener(this));

		// This reads the stored product's last order time; with no product record it stays empty.
		String lastOrderTime = product == null ? "" : PreferenceUtils.getString(getApplicationContext(),
				"OrderToChargeTime", product.getDeviceId(), "");

		// The button is hidden when CommonUtils.daysBetween reports fewer than 4 days since the
		// stored order date; an empty date leaves it visible.
		if (!TextUtils.isEmpty(lastOrderTime)) {
			long days = CommonUtils.daysBetween(lastOrderTime, CommonUtils.getToday());
			if (days < 4L) {
				orderButton.setVisibility(View.GONE);
			}
		}

		MobclickAgent.onEvent(this, "OrderTrafficToCharge");
	}

	/**
	 * A stored IMSI of "" never matches: the first test needs a non-empty current IMSI equal to
	 * it, and the dual-SIM test needs it non-empty. On a dual-SIM device, a match with either
	 * saved slot IMSI also counts.
	 */
	public final boolean isImsiValid() {
		String storedImsi = PreferenceUtils.getString(this,
				"property_name",
				"imsi_store_key", "");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imsi1 = PreferenceUtils.getString(this,
				"property_name",
				"imsi_1", "");
		String imsi2 = PreferenceUtils.getString(this,
				"property_name",
				"imsi_2", "");
		if (!TextUtils.isEmpty(imsi) && storedImsi.equals(imsi)) {
			return true;
		} else {
			boolean dualSlot = CommonUtils.isDualSim(this);
			if (dualSlot && (!TextUtils.isEmpty(storedImsi))
					&& (storedImsi.equals(imsi1) || storedImsi.equals(imsi2))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The popup fills the screen, is anchored to the grandparent of the clicked view, and is
	 * centered. It also sets the fields that ResendTimer and the listeners use, so it must run
	 * before the timer starts.
	 */
	public final void showPopup(View v) {
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.order, null);

		popupWindow = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.update();

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(((View) v.getParent().getParent()),
				Gravity.CENTER, 0, 0);

		loginButton = (Button) popupView.findViewById(R.id.btnLogin);
		closeButton = (Button) popupView.findViewById(R.id.btnClose);
		radioGroup = (RadioGroup) popupView.findViewById(R.id.radioGroup);
		radioGroupBar = (RadioGroup) popupView.findViewById(R.id.radioGroupBar);
		dataEdit = (EditText) popupView.findViewById(R.id.txtData);

		String phoneNumber = PhoneNumberStore.getInstance(OrderTrafficToCharge.this)
				.getPhoneNum();
		TextView contact = (TextView) popupView.findViewById(R.id.editLoginTelNum);
		contact.setText(phoneNumber);

		checkCodeButton = (TextView) popupView.findViewById(R.id.btnCheck);

		radioGroup
				.setOnCheckedChangeListener(new ChargeModeCheckListener(this));

		checkCodeButton
				.setOnClickListener(new ChargeSendCodeClickListener(this,
						phoneNumber));

		closeButton.setOnClickListener(new DismissDialogClickListener(this));

		Button ordButton = (Button) popupView.findViewById(R.id.btnOrder);
		ordButton.setOnClickListener(new PasswordConfirmClickListener(this));
	}

	EditText dataEdit;
	TextView checkCodeButton;

	final class ResendTimer extends CountDownTimer {
		// The arguments are ignored; the countdown is always 30 s in 1 s steps.
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(30000, 1000);
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void onFinish() {
			checkCodeButton.setText("重新获取");
			try {
				checkCodeButton.setBackgroundResource(R.drawable.select_order_click);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			checkCodeButton.setEnabled(true);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			checkCodeButton.setEnabled(false);
			checkCodeButton.setBackgroundResource(R.color.editor_txt_colors);
			checkCodeButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * Static, so it is shared across instances; any code can set it to force one resubmission on
	 * the next activity result.
	 */
	public static boolean shouldRefresh = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 or the flag triggers an order without a verification code or mobile
		// number, and the flag is then cleared so it fires only once.
		if (resultCode == 0x1 || shouldRefresh) {
			submitOrder(null, null);
			shouldRefresh = false;
		}
	}

	/**
	 * The order button is disabled and relabelled before the thread starts, which blocks a second
	 * tap while the request runs; the loading dialog is passed to the runnable.
	 */
	public final void submitOrder(String verifyCode, String mobile) {
		InputDialog loadingDialog = new InputDialog(this,
				InputDialog.InputMode.SHARE_LOADING);
		loadingDialog.showPopup("上网管家提醒", "", "", "");

		orderButton.setText("正在办理，请稍候...");
		orderButton.setEnabled(false);

		MobclickAgent.onEvent(getApplicationContext(),
				"OrderTrafficToChargeEnter");

		new Thread(new BuyRequestRunnable(this, verifyCode, mobile, loadingDialog)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OrderTrafficToCharge");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OrderTrafficToCharge");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
