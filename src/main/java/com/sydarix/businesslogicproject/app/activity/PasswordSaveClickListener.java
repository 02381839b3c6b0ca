/*
 * Handles the save and reset buttons of the pattern-setting screen, telling them apart by view id.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.view.View;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.TextUtils2;

final class PasswordSaveClickListener
  implements View.OnClickListener
{
  final SetPasswordActivity activity;

  PasswordSaveClickListener(SetPasswordActivity paramSetPasswordActivity)
  {
    this.activity = paramSetPasswordActivity;
  }

  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.tvSave)
    {
      // A non-empty pattern is saved and OrderTrafficToCharge's static shouldRefresh flag is set.
      // The screen then opens LockLoginActivity and finishes. An empty pattern, such as one left
      // by a failed check, only clears the view.
      if (TextUtils2.isNotEmpty(this.activity.password))
      {
        this.activity.passwordView.savePassword(this.activity.password);
        this.activity.passwordView.clearPassword();
        this.activity.showToast("密码修改成功,请记住密码.");
        Intent localIntent = new Intent(this.activity, LockLoginActivity.class);
        OrderTrafficToCharge.shouldRefresh = true;
        this.activity.startActivity(localIntent);
        this.activity.finish();
      }
      else
      {
        this.activity.passwordView.clearPassword();
        this.activity.showToast("密码不能为空,请输入密码.");
      }
    }
    else if (paramView.getId() == R.id.tvReset)
      this.activity.passwordView.clearPassword();
  }
}
