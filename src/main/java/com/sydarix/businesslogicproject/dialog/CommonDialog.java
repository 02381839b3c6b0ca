/*
 * Builds and shows a message dialog with a title, a message, cancel and enter buttons and a close
 * icon, inflated from a layout resource. show inflates the view, fills in the texts, hides a blank
 * cancel button, wires each control to a package listener that dismisses the dialog, and then
 * shows it. The setters replace those default listeners or toggle the enter button. They work only
 * after show has created the views. The dialog field is package-visible so the listeners can
 * dismiss it.
 */
package com.sydarix.businesslogicproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;

/**
 * @description 通用对话框
 */
public final class CommonDialog {
	Dialog dialog;
	private Context context;
	private ImageView closeButton;
	private Button enterButton;
	private Button cancelButton;

	public CommonDialog(Context context) {
		this.context = context;
	}

	public final void setEnterListener(OnClickListener enterListener) {
		enterButton.setOnClickListener(enterListener);
	}

	public final void setCancelListener(OnClickListener cancelListener) {
		cancelButton.setOnClickListener(cancelListener);
	}

	public final void setCloseListener(OnClickListener closeListener) {
		closeButton.setOnClickListener(closeListener);
	}
	
	public final void setEnterVisible(boolean enterVisible) {
		if (enterVisible) {
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing while an earlier dialog is still showing, so a second call's arguments are
	 * dropped; otherwise it builds fresh views and a fresh Dialog.
	 */
	public final void show(String message, String title, String cancelText, String enterText) {
		if (dialog == null || !dialog.isShowing()) {
			LayoutInflater factory = LayoutInflater.from(context);
			View view = factory.inflate(R.layout.common_dialog, null);
			dialog = new Dialog(context, R.style.dialog);
			// 按钮取消下方样式
			closeButton = (ImageView) view.findViewById(R.id.iv_caner);
			// 信息
			TextView messageView = (TextView) view.findViewById(R.id.message);
			// The message gets three leading tabs as indentation, and any full-width ASCII forms
			// in it are folded to normal characters.
			messageView.setText(toHalfWidth("\t\t\t" + message));
			// 标题
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText(title);
			// 取消键 cancel
			cancelButton = (Button) view.findViewById(R.id.cancel);
			cancelButton.setText(cancelText);
			// 确认键 enter
			enterButton = (Button) view.findViewById(R.id.enter);
			enterButton.setText(enterText);
			dialog.setContentView(view);

			// 不可点其它白色区域取消
			dialog.setCancelable(false);

			// cancelText must not be null because of trim; empty or whitespace-only text such as "
			// " hides the cancel button.
			if (TextUtils.isEmpty(cancelText.trim())) {
				cancelButton.setVisibility(View.GONE);
			}

			enterButton.setOnClickListener(new CommonEnterListener(this));
			cancelButton.setOnClickListener(new CommonCancelListener(this));
			closeButton.setOnClickListener(new CommonCloseListener(this));

			// Showing can fail, for example with a BadTokenException when the context's window is
			// gone; such failures are logged or swallowed and the method returns normally.
			try {
				dialog.show();
			} catch (android.view.WindowManager.BadTokenException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				// ignored
			}
		}

	}


	/**
	 * The null check lets this run before show; CommonEnterListener calls it.
	 */
	public final void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串.
	 */
	private static String toHalfWidth(String input) {
		// Works on a copy of the chars: U+3000 becomes an ASCII space, and U+FF01..U+FF5E shift
		// down by 0xFEE0 to U+0021..U+007E (for example U+FF21 becomes 'A'). Other chars pass
		// through unchanged.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] -= 0xfee0;
			}
		}
		return new String(c);
	}

}
