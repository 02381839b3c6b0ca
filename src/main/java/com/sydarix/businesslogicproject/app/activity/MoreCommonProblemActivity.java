/*
 * Shows the common-problems list. A MoreCommonProblemHandler, created as a field during
 * construction, is bound to the main thread. onCreate looks up listSetting and then starts
 * MoreCommonProblemLoadTask with the activity through CommonUtils.execute.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.app.view.LinearLayoutForListView;
import com.sydarix.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 *常见问题
 *
 */
public class MoreCommonProblemActivity extends Activity {
    LinearLayoutForListView listSetting;
    /**
     * Initialised during construction, which runs on the main thread, so messages it receives are
     * handled there.
     */
    Handler handler = new MoreCommonProblemHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_commonproblem);
        listSetting = (LinearLayoutForListView)findViewById(R.id.listSetting);
        // Started after listSetting is assigned, so the field is set before the task gets the
        // activity.
        CommonUtils.execute(new MoreCommonProblemLoadTask(this));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreCommonProblemActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() { 
        super.onPause();
        MobclickAgent.onPageEnd("MoreCommonProblemActivity");
        MobclickAgent.onPause(this);
    }
}
