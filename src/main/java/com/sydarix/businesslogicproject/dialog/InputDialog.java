/*
 * Builds a popup for an Activity from one layout whose sections are shown or hidden on each call.
 * showPopup chooses sections from the message text and from the InputMode given at construction:
 * an input field, a result icon and text, a loading block, a delete option or download details.
 * showInput shows the input field prefilled with the message and sizes the window by screen
 * density. showFileInfo calls showPopup and then fills in the file fields. Package fields are read
 * by the listener classes, and callback receives confirmed input.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.repository.UserSettings;
import com.sydarix.common.CommonUtils;

public final class InputDialog {
	/**
	 * Chooses the mode-specific setup in showPopup; showInput ignores it.
	 */
	public enum InputMode {
		SET_VALUE, // 设置值
		ENTER_CONTENT, // 输入邀请码或手机号
		SHARE_SUCCESS, // 共享成功
		SHARE_ERROR, // 共享失败
		SETTING,
		SHARE_LOADING, // 共享中
		REMIND
	}

	/**
	 * Replaced on each show call that runs; package-visible so the listeners can dismiss it.
	 */
	Dialog dialog;
	private Button cancelButton;
	Button enterButton;
	EditText inputEditText;
	EditText fileNameEdit;
	EditText fileUrlEdit;
	Activity activity;
	private TextView shareSuccessText;
	private ImageView shareSuccessIcon;
	private LinearLayout loadingLayout;
	private LinearLayout buttonLayout;
	private LinearLayout contentLayout;
	private LinearLayout deleteLayout;
	private LinearLayout netDownloadLayout;
	/**
	 * Set by the caller; InputConfirmListener calls onConfirm(String) only when it is non-null.
	 */
	public InputCallback callback;
	private TextView yuanText;
	private TextView fileSizeText;
	CheckBox checkBox;

	/**
	 * cancelButton exists only after a show method has run, so call this afterwards.
	 */
	public void setCancelListener(OnClickListener cancelListener) {
		cancelButton.setOnClickListener(cancelListener);
	}

	/**
	 * Stays SET_VALUE when the one-argument constructor is used.
	 */
	private InputMode mode = InputMode.SET_VALUE;
	public InputDialog(Activity act) {
		this.activity = act;
	}

	public InputDialog(Activity act, InputMode mode) {
		this.mode = mode;
		this.activity = act;
	}

	/**
	 * InputConfirmListener calls the String form with the typed text.
	 */
	public interface InputCallback {
		public void onConfirm( String content);
		public void onConfirm();
	}

	/**
	 * Does nothing while a dialog is showing; otherwise it inflates afresh, so all view fields
	 * found below refer to the newest view.
	 */
	public  void showPopup(String messageTitle, String message, String cancel, String enterButtonText) {
		if (dialog == null || !dialog.isShowing()) {
			LayoutInflater factory = LayoutInflater.from(activity);
			View view = factory.inflate(R.layout.showexitpopup, null);
			dialog = new Dialog(activity, R.style.dialog);
			// loading
			loadingLayout = (LinearLayout) view.findViewById(R.id.loading);
			// button
			buttonLayout = (LinearLayout) view.findViewById(R.id.button);
			// content
			contentLayout = (LinearLayout) view.findViewById(R.id.layout);
			// file_name
			fileNameEdit = (EditText) view.findViewById(R.id.file_name);
			// file_url
			fileUrlEdit = (EditText) view.findViewById(R.id.file_url);
			// file_size
			fileSizeText = (TextView) view.findViewById(R.id.file_size);
			// isDel
			deleteLayout = (LinearLayout) view.findViewById(R.id.isDel);
			// net_download
			netDownloadLayout = (LinearLayout) view.findViewById(R.id.net_download);
			// 信息
			inputEditText = (EditText) view.findViewById(R.id.editText);
			// 删除
			checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			// 成功
			shareSuccessIcon = (ImageView) view.findViewById(R.id.share_success);
			shareSuccessText = (TextView) view.findViewById(R.id.share_success_text);
			yuanText = (TextView) view.findViewById(R.id.yuan);
			// 标题
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText(messageTitle);
			// 取消键 cancel
			cancelButton = (Button) view.findViewById(R.id.cancel);
			cancelButton.setText(cancel);
			// 确认键 enter
			enterButton = (Button) view.findViewById(R.id.enter);
			enterButton.setText(enterButtonText);

			dialog.setContentView(view);
			// 不可点其它白色区域取消
			dialog.setCancelable(false);

			// A null or empty button text hides that button; whitespace-only text still shows it.
			if (TextUtils.isEmpty(enterButtonText)) {
				enterButton.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(cancel)) {
				cancelButton.setVisibility(View.GONE);
			}
			// Any non-empty message replaces the input field with the result text. The keyword
			// checks below add to this: for "download", the input is hidden and the content block
			// is swapped for the download block.
			if (!TextUtils.isEmpty(message)) {
				shareSuccessText.setVisibility(View.VISIBLE);
				inputEditText.setVisibility(View.GONE);
			}
			if ("download".equals(message) ) {
				contentLayout.setVisibility(View.GONE);
				netDownloadLayout.setVisibility(View.VISIBLE);
			}
			
			// This keyword swaps the content block for the delete block, with its checkbox.
			if ("删除".equals(message) ) {
				contentLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);
			}
			
			// Runs after the message checks. For example, SHARE_LOADING then hides the input,
			// buttons and content and shows only the loading block.
			switch (mode) {
			case SET_VALUE:
				inputEditText.setTextAppearance(activity, R.style.editText_setValue);
				break;
			case ENTER_CONTENT:
				inputEditText.setHint("请输入邀请码或邀请人手机号码");
				inputEditText.setTextAppearance(activity, R.style.editText_enterContent);
				break;
			case SHARE_SUCCESS:
				shareSuccessIcon.setVisibility(View.VISIBLE);
				shareSuccessText.setText(message);
				break;
			case SHARE_ERROR:
				yuanText.setVisibility(View.GONE);
				shareSuccessIcon.setImageResource(R.drawable.wrong);
				shareSuccessIcon.setVisibility(View.VISIBLE);
				shareSuccessText.setText(message);
				break;
			case SETTING:
				yuanText.setVisibility(View.VISIBLE);
				// Prefills the stored reminder value, moves the cursor to its end, limits typing
				// to digits and clears the field on each tap.
				inputEditText.setText(UserSettings.getReminderValue(activity) + "");
				inputEditText.setSelection((inputEditText.getText().toString()).length());
				inputEditText.setGravity(Gravity.CENTER);
				inputEditText.setSelectAllOnFocus(true);
				inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputEditText.setOnClickListener(new InputClearListener(this));
				break;
			case SHARE_LOADING:
				loadingLayout.setVisibility(View.VISIBLE);
				inputEditText.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				break;
			case REMIND:
				shareSuccessText.setText(message);
				break;
			}

			// The enter button gets InputSubmitListener here, not the InputConfirmListener used by
			// showInput.
			enterButton.setOnClickListener(new InputSubmitListener(this));
			cancelButton.setOnClickListener(new InputCancelListener(this));
			try {
				int width, height;
				// The window layout is set after show: the width fills the parent and the height
				// wraps the content; failures are only logged.
				dialog.show();
				Window window = dialog.getWindow();
				// 设置显示属性，设置弹窗宽度
				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				width = LayoutParams.FILL_PARENT;
				height = LayoutParams.WRAP_CONTENT;

				window.setLayout(width, height);
			} catch (android.view.WindowManager.BadTokenException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public EditText getInputEditText() {
		return inputEditText;
	}

	/**
	 * Like showPopup but with no mode handling: the input field stays visible and starts with
	 * message as its text. Show errors are not caught here.
	 */
	public  void showInput(String messageTitle, String message, String cancel, String enterButtonText) {
		if (dialog == null || !dialog.isShowing()) {
			LayoutInflater factory = LayoutInflater.from(activity);
			View view = factory.inflate(R.layout.showexitpopup, null);
			dialog = new Dialog(activity, R.style.dialog);
			// loading
			loadingLayout = (LinearLayout) view.findViewById(R.id.loading);
			// button
			buttonLayout = (LinearLayout) view.findViewById(R.id.button);
			// content
			contentLayout = (LinearLayout) view.findViewById(R.id.layout);
			// 信息
			inputEditText = (EditText) view.findViewById(R.id.editText);
			// 成功
			shareSuccessIcon = (ImageView) view.findViewById(R.id.share_success);
			shareSuccessText = (TextView) view.findViewById(R.id.share_success_text);
			yuanText = (TextView) view.findViewById(R.id.yuan);
			// 标题
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText(messageTitle);
			// 取消键 cancel
			cancelButton = (Button) view.findViewById(R.id.cancel);
			cancelButton.setText(cancel);
			// 确认键 enter
			enterButton = (Button) view.findViewById(R.id.enter);
			enterButton.setText(enterButtonText);

			dialog.setContentView(view);
			// 不可点其它白色区域取消
			dialog.setCancelable(false);

			// A null or empty button text hides that button.
			if (TextUtils.isEmpty(enterButtonText)) {
				enterButton.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(cancel)) {
				cancelButton.setVisibility(View.GONE);
			}

			// A null or empty message leaves the field blank.
			if (!TextUtils.isEmpty(message)) {
				inputEditText.setText(message);
			}

			dialog.show();
			// 设置宽度
			Window dialogWindow = dialog.getWindow();
			// 对话框的最大宽度和最大高度的控制
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			// The height in pixels follows density. At 160 dpi or less it is densityDpi*2, so 160
			// gives 320. Above that it is densityDpi*240/160, so 320 gives 480 and 480 gives 720.
			if (dm.densityDpi <= 160) {
				dialogWindow.setLayout(LayoutParams.FILL_PARENT, dm.densityDpi * 2);// 160分辨率
																		// 高为2*160=320px

			} else {
				dialogWindow.setLayout(LayoutParams.FILL_PARENT, dm.densityDpi * 240 / 160);
			}
			// Only the enter button gets a listener here; the cancel button has none unless
			// setCancelListener is called.
			enterButton.setOnClickListener(new InputConfirmListener(this));
		}
	}


	
	/**
	 * file_name must be non-null for setSelection. If a dialog is already showing, showPopup
	 * returns early and these lines update the views it found last time.
	 */
	public void showFileInfo(String messageTitle, String message, String cancel, String enterButtonText,String file_name,String file_url,long file_size) {
			showPopup(messageTitle, message, cancel, enterButtonText);
			fileNameEdit.setText(file_name);
			fileNameEdit.setSelection(file_name.length());
			fileUrlEdit.setText(file_url);
			// The URL field's cursor goes to the start, so the beginning of a long URL shows; the
			// name field's cursor goes to the end.
			fileUrlEdit.setSelection(0);
			
			// Dividing bytes by 1,048,576 gives mebibytes (5,242,880 gives 5.0); the result is
			// formatted by CommonUtils.formatNumber and "MB" is appended.
			fileSizeText.setText(CommonUtils.formatNumber(file_size / 1.048576E06F) + "MB");
		}
	
	/**
	 * The null check lets this run before any show call.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
