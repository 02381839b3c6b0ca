/*
 * Switches the order popup between two ways of authorising an order, kept in the activity's
 * counter field. Counter 0 means a numeric random code, with the send-code button shown. Counter 1
 * means a masked service password, with that button hidden. PasswordConfirmClickListener reads
 * counter to decide which argument of submitOrder receives the typed text, so both listeners must
 * agree on these two values.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sydarix.businesslogicproject.R;

final class ChargeModeCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final OrderTrafficToCharge activity;

  ChargeModeCheckListener(OrderTrafficToCharge paramOrderTrafficToCharge)
  {
    this.activity = paramOrderTrafficToCharge;
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    if (paramInt == R.id.radioButton_hotword)
    {
      // The field is cleared only when switching from the other mode; picking the same mode again
      // keeps what was typed.
      if (this.activity.counter == 1)
        this.activity.dataEdit.setText("");
      this.activity.counter = 0;
      this.activity.checkCodeButton.setVisibility(View.VISIBLE);
      this.activity.dataEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
      this.activity.dataEdit.setHint("随机密码");
      ((RadioButton)this.activity.radioGroupBar.getChildAt(0)).setChecked(true);
    }
    else if (paramInt == R.id.radioButton_history)
    {
      // Same rule in reverse: text typed as a random code is wiped before the field becomes a
      // password field.
      if (this.activity.counter == 0)
        this.activity.dataEdit.setText("");
      this.activity.counter = 1;
      this.activity.dataEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      this.activity.dataEdit.setHint("服务密码");
      this.activity.checkCodeButton.setVisibility(View.GONE);
      ((RadioButton)this.activity.radioGroupBar.getChildAt(1)).setChecked(true);
    }
  }
}
