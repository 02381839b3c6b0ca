/*
 * Collects user feedback through a text box, a numeric contact field and a category spinner. The
 * contact hint is the stored phone number, and two buttons with QQ copy listeners sit beside them.
 * A draft saved under the "MoreFeed"/"text" preference is restored into the text box once, then
 * cleared. Pressing back with text still in the box opens a full-screen popup whose save and
 * cancel listeners decide what happens. Submission is handed to MoreFeedBackSubmitTask through
 * CommonUtils.execute. Each visit increments a stored counter.
 */
package com.sydarix.businesslogicproject.app.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.PhoneNumberStore;
import com.sydarix.common.CommonUtils;
import com.sydarix.common.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 更多页意见反馈
 * 
 */
public class MoreFeedBackActivity extends Activity {
    EditText comments;
    Button commentFeed;
    EditText contact;
    PopupWindow popupWindow;
    private Spinner select;
    private ImageView qqOne;
    private ImageView qqMany;
    boolean firstRun = true;
    /**
     * Created during construction on the main thread, so MoreFeedBackHandler runs its messages
     * there.
     */
    Handler handler = new MoreFeedBackHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_feedback);
        comments = (EditText)findViewById(R.id.comments);
        commentFeed = (Button)findViewById(R.id.commentFeed);
        contact = (EditText)findViewById(R.id.contact);
        // Limits the contact field to number input.
        contact.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The hint shows the number from PhoneNumberStore without filling the field.
        contact.setHint(PhoneNumberStore.getInstance(this).getPhoneNum());
        select = (Spinner)findViewById(R.id.select);
        qqOne = (ImageView)findViewById(R.id.qq_one);
        qqMany = (ImageView)findViewById(R.id.qq_many);
        // The default "" makes a missing key read as empty, so nothing is restored.
        String old = PreferenceUtils.getString(this, "MoreFeed", "text", "");
        if (!TextUtils.isEmpty(old)) {
            comments.setText(old);
            if (old.length() == 0) {
                comments.requestFocus();
                comments.setFocusableInTouchMode(true);
            } else {
                // Puts the cursor after the restored text, e.g. at index 12 for a 12-character
                // draft.
                comments.setSelection(old.length());
            }
            // Clearing the key means the draft is restored only on the first entry after it was
            // saved.
            PreferenceUtils.putString(this, "MoreFeed", "text", null);
        }
        comments.requestFocus();
        commentFeed.setOnClickListener(new MoreFeedBackSubmitClickListener(this));
        qqOne.setOnClickListener(new MoreFeedBackCopyQqSecretClickListener(this));
        qqMany.setOnClickListener(new MoreFeedBackCopyQqGroupClickListener(this));
        
        // Spinner position 0 is product suggestion and 1 is connection problem.
        String[] fields = {"产品建议", "上网问题"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,fields);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        select.setAdapter(adapter);
        
        Context cont = getApplicationContext();
        int count = PreferenceUtils.getInt(cont, "property_name", "morefeedback_enter_count", 0);
        // The pre-increment stores the new count, e.g. 0 becomes 1 on the first visit.
        PreferenceUtils.putInt(cont, "property_name", "morefeedback_enter_count", ++count);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Repeat count 0 limits this to the initial back press, so a held key does not open the
        // popup repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // An empty box falls through to the default back handling and leaves the page.
            if (!TextUtils.isEmpty(comments.getText().toString())) {
                View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.feedbackreminder, null);
                Button save = (Button)contentView.findViewById(R.id.save);
                Button cancel = (Button)contentView.findViewById(R.id.cancel);
                popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                popupWindow.setFocusable(true);
                // PopupWindow handles outside touches and dismissal only when it has a background,
                // so an empty BitmapDrawable is set.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.update();
                // The popup is anchored to the comments view's window and centred on screen.
                popupWindow.showAtLocation(comments, Gravity.CENTER, 0, 0);
                save.setOnClickListener(new MoreFeedBackFinishClickListener(this));
                cancel.setOnClickListener(new MoreFeedBackDismissClickListener(this));
            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // 在后台线程提交反馈
    static void sendFeedbackInBackground(MoreFeedBackActivity activity) {
        // Runs the submit task off the calling thread through CommonUtils.execute.
        CommonUtils.execute(new MoreFeedBackSubmitTask(activity));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MoreFeedBackActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MoreFeedBackActivity");
        MobclickAgent.onPause(this);
    }
}
