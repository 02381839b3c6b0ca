/*
 * Gesture-password screen for confirming an order. onStart shows a set-password mode when
 * LocusPassWordView reports no stored password, and otherwise a confirm mode with the pattern view
 * and a reset control. A finished pattern is handed to LockLoginPasswordListener. showToast lets
 * helper classes show messages through one reused Toast.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LocusPassWordView;
import com.umeng.analytics.MobclickAgent;

/**
 * 手势密码界面
 */

public class LockLoginActivity extends Activity {
    Toast toast;
    LocusPassWordView mLocusPassWordView;

    /**
     * 显示提示，复用同一个Toast
     */
    static void showToast(LockLoginActivity activity, CharSequence text) {
        // Reusing one Toast means a new message replaces the text of the one already on screen
        // instead of queuing behind it.
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        } else {
            activity.toast.setText(text);
        }
        activity.toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);


        mLocusPassWordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        mLocusPassWordView.setOnCompleteListener(new LockLoginPasswordListener(this));
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity; leaving the screen any other way
        // leaves OrderTrafficToCharge.shouldRefresh unchanged.
        OrderTrafficToCharge.shouldRefresh = false;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The mode is chosen in onStart rather than onCreate, so it is re-checked each time the
        // screen becomes visible again, for example after another screen covered it.
        View tvNoSetPassword = findViewById(R.id.tvNoSetPassword);
        View reset = findViewById(R.id.reset);
        TextView login_toast = (TextView) findViewById(R.id.login_toast);
        TextView textView_ok = (TextView) findViewById(R.id.textView_ok);

        // 当第一次进入该页面，要求用户绘制一次手势密码
        if(mLocusPassWordView.isPasswordEmpty()){
            mLocusPassWordView.setVisibility(View.GONE);
            tvNoSetPassword.setVisibility(View.VISIBLE);
            reset.setVisibility(View.GONE);
            login_toast.setText("请先绘制手势密码");
            tvNoSetPassword.setOnClickListener(new LockLoginSetPasswordClick(this));

        }else {
            //不是第一次进入该界面
            login_toast.setText("您确认此次订购吗？");
            mLocusPassWordView.setVisibility(View.VISIBLE);
            reset.setVisibility(View.VISIBLE);
            reset.setOnClickListener(new LockLoginResetClick(this));
            // textView_ok is only made visible in this branch; the empty-password branch leaves it
            // as the layout declares it.
            textView_ok.setVisibility(View.VISIBLE);
            tvNoSetPassword.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // statistics count
        MobclickAgent.onPageStart("LockLoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // statistics count
        MobclickAgent.onPageEnd("LockLoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
