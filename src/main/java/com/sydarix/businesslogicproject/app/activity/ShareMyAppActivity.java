/*
 * Builds the invite-sharing screen: it reads the stored invite code, composes a share message from
 * that code and a configured download URL, and wires two pull-to-refresh lists, a tab radio group
 * and several buttons to listener classes that receive this activity. On creation, page 0 of the
 * first list is loaded, a refresh runnable is posted 100 ms later on the main handler, and a
 * contacts-reading runnable runs through CommonUtils.execute. onActivityResult forwards results to
 * the social SDK's SSO handler for the request code. The resume/pause pair reports page start and
 * end to MobclickAgent.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.bean.ConfigKey;
import com.sydarix.businesslogicproject.bean.UserInfo;
import com.sydarix.businesslogicproject.service.AppTextProvider;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SsoHandler;

import java.util.HashMap;

public class ShareMyAppActivity extends Activity {

    private Button shareButton;
    /**
     * Package-private fields such as this one can be reached by the same-package listener and task
     * classes that are constructed with this activity.
     */
    PullToRefreshListView appListView;
    PullToRefreshListView secondListView;
    Button enterShareCodeButton;
    private RadioGroup tabRadioGroup;
    TextView shareContentText;
    private TextView copyText;
    com.sydarix.businesslogicproject.dialog.InputDialog shareHelper;
    private String inviteCode;

    String downloadUrl;
    private UserInfo userInfo;
    View firstView;
    View secondView;
    String shareText;

    com.sydarix.businesslogicproject.app.adapter.ContactListAdapter listAdapter;
    HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Main-thread handler used to post the delayed refresh; onCreate also makes a separate local
     * Handler with the same name for the invite-code listener.
     */
    Handler handler = new Handler();
    private UMSocialService socialService = UMServiceFactory.getUMSocialService("上网管家", RequestType.SOCIAL);
    Handler uiHandler = new ShareMessageHandler(this);
    
    com.sydarix.businesslogicproject.app.adapter.InviteRankAdapter loader = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_myapp_activity);
        
        userInfo = new UserInfo();
        // Reads key "spread_code" from preference file "property_name", and uses the invitation of
        // a newly built UserInfo as the default when nothing is stored.
        inviteCode = PreferenceUtils.getString(this, "property_name", "spread_code", userInfo.getInvitation());
        
        appListView = (PullToRefreshListView)findViewById(R.id.listView);
        secondListView = (PullToRefreshListView)findViewById(R.id.listView1);
        tabRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        shareButton = (Button)findViewById(R.id.button_share_immediately);
        enterShareCodeButton = (Button)findViewById(R.id.button_alert_enter_share_code);
        shareContentText = (TextView)findViewById(R.id.TextView_share_content);
        copyText = (TextView)findViewById(R.id.TextView_share_copy);
        firstView = findViewById(R.id.view_one);
        secondView = findViewById(R.id.view_two);
        
        // Mode.BOTH allows pulling from the top and the bottom; getLoadingLayoutProxy(false, true)
        // addresses only the end (bottom) loading layout, so only the pull-up labels are
        // customised.
        appListView.setMode(PullToRefreshBase.Mode.BOTH);
        appListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        appListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        secondListView.setMode(PullToRefreshBase.Mode.BOTH);
        secondListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        secondListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        
        downloadUrl = AppTextProvider.getInstance(getApplicationContext()).getText(ConfigKey.SOCIALIZE_DOWNLOAD_URL);
        // The invite code and download URL are fixed into the text once here, so a later change to
        // either is not reflected until the activity is recreated.
        shareContentText.setText("我装了移动上网管家，能帮我实时查询流量，很好用，推荐你也试试！我的邀请码："+inviteCode+"\n下载地址："+downloadUrl);
        // Only the first list is visible at start.
        secondListView.setVisibility(View.GONE);
        
        // Any non-empty value stored under "InvitationCodeClick"/"clickCount" hides the enter-code
        // button and both separator views; a missing key reads as "" and leaves them shown.
        if (!TextUtils.isEmpty(PreferenceUtils.getString(this, "InvitationCodeClick", "clickCount", ""))) {
            enterShareCodeButton.setVisibility(View.GONE);
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        }
        
        tabRadioGroup.setOnCheckedChangeListener(new ShareInviteModeListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));

        // This local handler shadows the field, so the invite-code listener receives this new
        // instance rather than this.handler.
        Handler handler = new Handler();
        enterShareCodeButton.setOnClickListener(new InviteCodeClickListener(this, handler));
        
        // set up for list 1 pull to refresh
        appListView.setOnRefreshListener(new SharePullRefreshListener(this));
        secondListView.setOnRefreshListener(new ShareAppPullRefreshListener(this));
        copyText.setOnClickListener(new CopyKeyClickListener(this));
        
        loadData(0);
        // Posted on the field handler, so the runnable runs on the main thread 100 ms after
        // onCreate returns.
        this.handler.postDelayed(new ShareRefreshRunnable(this), 100);
        CommonUtils.execute(new ContactsReadRunnable(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        socialService.getConfig();
        //根据requestCode获取对应的SsoHandler
        SsoHandler ssoHandler = SocializeConfig.getSsoHandler(requestCode);
        // getSsoHandler returns null when no SSO handler is registered for this requestCode, and
        // the result is then ignored.
        if (ssoHandler != null){
            ssoHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Each call builds a new ContactsLoadTask for the given page, so a task object is never
     * executed twice.
     */
    final void loadData(int page) {
        new ContactsLoadTask(this, page).execute();
    }

    /**
     * Same pattern as loadData, using ContactsMatchTask to fill the second list.
     */
    final void loadSecondList(int page) {
        new ContactsMatchTask(this, page).execute();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShareMyAppActivity");
        MobclickAgent.onResume(this);        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShareMyAppActivity");
        MobclickAgent.onPause(this);
    }


}
