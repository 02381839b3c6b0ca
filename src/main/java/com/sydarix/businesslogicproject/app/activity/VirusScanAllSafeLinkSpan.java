/*
 * Clickable text span for the full virus scan screen that draws in gray and, when tapped, opens a
 * fixed web page through an ACTION_VIEW intent.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class VirusScanAllSafeLinkSpan
  extends ClickableSpan
{
  final VirusScanAllActivity activity;
  
  VirusScanAllSafeLinkSpan(VirusScanAllActivity paramVirusScanAllActivity)
  {
    this.activity = paramVirusScanAllActivity;
  }
  
  @Override
  public final void updateDrawState(TextPaint paramTextPaint)
  {
    // super is not called, so ClickableSpan's default link color and underline are not applied.
    paramTextPaint.setColor(Color.GRAY);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://portal.example/safe/")));
  }
}
