/*
 * Receives each completed pattern from LocusPassWordView and keeps it in the activity's password
 * field, which PasswordSaveClickListener later saves.
 */
package com.sydarix.businesslogicproject.app.activity;

import com.sydarix.businesslogicproject.app.view.LocusPassWordView;

/**
 * Handles a drawn pattern; while firstSetup is set it checks the old pattern before taking a new one.
 */
final class PasswordInputListener
  implements LocusPassWordView.PasswordListener
{
  final SetPasswordActivity activity;

  PasswordInputListener(SetPasswordActivity paramSetPasswordActivity)
  {
    this.activity = paramSetPasswordActivity;
  }

  @Override
  public final void onComplete(String paramString)
  {
    this.activity.password = paramString;
    // A match clears the view and ends the check, so the next pattern drawn is the new one. A
    // mismatch empties password, so Save refuses it.
    if (this.activity.firstSetup)
    {
      if (this.activity.passwordView.verifyPassword(paramString))
      {
        this.activity.showToast("密码输入正确,请输入新密码!");
        this.activity.passwordView.clearPassword();
        this.activity.firstSetup = false;
        return;
      }
      this.activity.showToast("错误的密码,请重新输入!");
      this.activity.passwordView.clearPassword();
      this.activity.password = "";
    }
  }
}
