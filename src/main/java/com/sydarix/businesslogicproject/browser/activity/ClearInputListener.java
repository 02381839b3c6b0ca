/*
 * Installed on the amount field after an over-long entry; a tap empties the field, which it
 * reaches through the confirm listener's activity.
 */
package com.sydarix.businesslogicproject.browser.activity;

import android.view.View;

/**
 * 点击时清空输入框
 */
final class ClearInputListener implements View.OnClickListener {

    final WindowAmountConfirmListener parent;

    ClearInputListener(WindowAmountConfirmListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onClick(View view) {
        parent.activity.amountInput.setText("");
    }

}
