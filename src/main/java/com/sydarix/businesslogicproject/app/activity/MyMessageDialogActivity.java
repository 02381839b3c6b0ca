/*
 * Acts as a bridge screen that shows a CommonDialog for the DataItem passed under the "myMessage"
 * extra, using its name as the message body. The enter listener and the close listener each
 * receive this activity and the dialog. Page tracking uses the name "RemainDialogActivity".
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.sydarix.businesslogicproject.bean.DataItem;
import com.sydarix.businesslogicproject.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息提醒 中转页面 弹出消息提醒对话框
 * 
 */
public class MyMessageDialogActivity extends Activity {

    
    DataItem message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The caller must supply a DataItem under "myMessage"; its name is read immediately below.
        message = (DataItem) getIntent().getSerializableExtra("myMessage");
        
        CommonDialog dialog = new CommonDialog(this);
        // Arguments are the item's name, a fixed title, an empty string and the enter button
        // label.
        dialog.show(message.getName(), "上网管家提醒", "", "立即前往");
        dialog.setEnterListener(new MyMessageDialogGoClickListener(this, dialog));
        dialog.setCloseListener(new MyMessageDialogCloseClickListener(this, dialog));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RemainDialogActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RemainDialogActivity");
        MobclickAgent.onPause(this);
    }
}
