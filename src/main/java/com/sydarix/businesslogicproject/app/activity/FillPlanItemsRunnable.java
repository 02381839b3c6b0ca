/*
 * Runs on the plan screen's handler to add projection rows to containerGroup. The first row
 * estimates the day of the month the remaining traffic will last. Four more rows each estimate one
 * kind of usage and carry their own icon. The traffic figures come from LoadPlanRunnable and the
 * day from the activity's currentIndex. Each row's number is colored with a span so it stands out
 * from the fixed text.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.sydarix.businesslogicproject.R;

final class FillPlanItemsRunnable implements Runnable {
  final LoadPlanRunnable owner;

  private final float remainingTraffic;

  private final float dailyUsage;

  FillPlanItemsRunnable( LoadPlanRunnable owner, final float remainingTraffic, final float dailyUsage ) {
    this.owner = owner;
    this.remainingTraffic = remainingTraffic;
    this.dailyUsage = dailyUsage;
  }

  @Override
  public final void run() {
    android.view.View rootView = this.owner.activity.inflater.inflate( R.layout.traffic_plan_item, null );
    this.owner.activity.containerGroup.addView( rootView );
    android.widget.TextView resultText = (android.widget.TextView) rootView.findViewById( R.id.result );
    ( (android.widget.ImageView) rootView.findViewById( R.id.label ) ).setImageResource( R.drawable.remind );
    // Scales remaining traffic by today's day over daily usage, with 0.01 keeping the divisor
    // above zero. For example, remaining 100, day 10 and usage 50 give 1000 / 50.01 = 19.99, cast
    // to 19.
    int estimatedDays = (int) ( remainingTraffic * owner.activity.currentIndex / ( this.dailyUsage + 0.01 ) );

    // Results above 30 show the end-of-month message instead of a day number.
    if ( estimatedDays > 30 ) {
      resultText.setText( "本月流量预计能用到本月底" );
    } else {
      resultText.setText( "本月流量预计能用到本月" + estimatedDays + "日" );
    }
    // Base for all four estimates, truncated toward zero; for example, 130.5 − 10.2 = 120.3 gives
    // 120.
    int averageTraffic = (int) ( remainingTraffic - this.dailyUsage );
    int[] resources = { R.drawable.media, R.drawable.textchat, R.drawable.music, R.drawable.news };
    int index = 0;
    while ( index < 4 ) {
      android.view.View trafficView = owner.activity.inflater.inflate( R.layout.traffic_plan_item, null );
      owner.activity.containerGroup.addView( trafficView );
      ( (ImageView) trafficView.findViewById( R.id.label ) ).setImageResource( resources[index] );
      android.widget.TextView trafficMsg = (android.widget.TextView) trafficView.findViewById( R.id.result );
      String mValue2 = "";
      String mValue1 = "";
      // the highlighted number starts after the 11-character prefix of each message
      switch ( index ) {
      case 0:
        // With 120, this gives 120 / 4.2 = 28.57, shown as 28.
        mValue1 = "" + (int) ( averageTraffic / 4.2 );
        mValue2 = "预计可以观看手机视频约" + mValue1 + "分钟";
        break;
      case 1:
        // 28.8 is 1.2 × 24, so days are hours divided by 24; 120 gives 100 hours and 4 days. This
        // case sets its own text and spans.
        if ( averageTraffic > 28.799999999999997 ) {
          mValue1 = "" + (int) ( averageTraffic / 1.2 );
          int days = (int) ( averageTraffic / 28.799999999999997 );
          mValue2 = "预计可以微信文字聊天约" + mValue1 + "小时(约" + days + "天)";
          SpannableStringBuilder spanner = new SpannableStringBuilder( mValue2 );
          spanner.setSpan( new ForegroundColorSpan( 0xFF0091E6 ), 11, 11 + mValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
          // The second span skips the number and the four characters before the day count; with
          // 100 and 4, it covers index 18 to 19.
          spanner.setSpan( new ForegroundColorSpan( 0xFF0091E6 ), 11 + mValue1.length() + 4, 11 + mValue1.length() + 4 + ( "" + days ).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
          trafficMsg.setText( spanner );
        } else {
          mValue1 = "" + (int) ( averageTraffic / 1.2 );
          mValue2 = "预计可以微信文字聊天约" + mValue1 + "小时";
          SpannableStringBuilder spanner = new SpannableStringBuilder( mValue2 );
          spanner.setSpan( new ForegroundColorSpan( 0xFF0091E6 ), 11, 11 + mValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
          trafficMsg.setText( spanner );
        }
        break;
      case 2:
        mValue1 = "" + averageTraffic;
        mValue2 = "预计可在线听咪咕音乐约" + mValue1 + "分钟";
        break;
      case 3:
        mValue1 = "" + averageTraffic * 10;
        mValue2 = "预计可以阅读新浪新闻约" + mValue1 + "篇";
        break;
      }
      // Cases 0, 2 and 3 share this single-span path because case 1 already set its text; with
      // 120, case 2 shows 120 and case 3 shows 1200.
      if ( index != 1 ) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder( mValue2 );
        strBuilder.setSpan( new ForegroundColorSpan( 0xFF0091E6 ), 11, 11 + mValue1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        trafficMsg.setText( strBuilder );
      }
      index++;
    }
  }
}
