package com.sydarix.businesslogicproject.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sydarix.businesslogicproject.R;
import com.sydarix.businesslogicproject.dialog.SpreadCodeEncoder;
import com.sydarix.common.PreferenceUtils;
import com.sydarix.stubs.server.OperatorServer;
import com.sydarix.testing.HttpClientAwareRunner;
import com.sydarix.testing.TrafficTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(HttpClientAwareRunner.class)
public class ShareMyAppActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each activity starts on the stub server with singletons
        // reset.
        OperatorServer.start();
        TrafficTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Both preferences are written before the activity is built, because setup runs its whole
     * start-up and the test expects the share text to hold these values.
     */
    private ShareMyAppActivity open(String phone, String inviteCode) {
        PreferenceUtils.putString(context, context.getString(R.string.netmonitor), "phoneNum", phone);
        PreferenceUtils.putString(context, "property_name", "spread_code", inviteCode);
        return Robolectric.buildActivity(ShareMyAppActivity.class).setup().get();
    }

    @Test
    public void aShareBySmsStartsTheSmsIntentWithTheShareText() throws Exception {
        // The share text must carry the code derived from the stored phone number, after its
        // label.
        String code = SpreadCodeEncoder.encode("13800000001");
        ShareMyAppActivity activity = open("13800000001", code);
        String text = activity.shareContentText.getText().toString();
        assertTrue(text.contains("我的邀请码：" + code));

        activity.findViewById(R.id.button_share_immediately).performClick();
        AlertDialog panel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter platforms = panel.getListView().getAdapter();
        // The SMS entry is found by its label rather than a fixed position. If no item has that
        // label, sms stays -1.
        int sms = -1;
        for (int i = 0; i < platforms.getCount(); i++) {
            if ("短信".equals(String.valueOf(platforms.getItem(i)))) {
                sms = i;
            }
        }
        shadowOf(panel).clickOnItem(sms);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The SMS body must be the whole share text, not just the code.
        assertEquals(text, intent.getStringExtra("sms_body"));
    }

    @Test
    public void anInviteCodeIsSentAndItsAnswerShown() throws Exception {
        // The code typed in is the encoding of another number, 13900000003.
        final ShareMyAppActivity activity = open("13800000002", "");
        activity.enterShareCodeButton.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText(SpreadCodeEncoder.encode("13900000003"));
        input.findViewById(R.id.enter).performClick();

        // The enter button is hidden only after the server has answered.
        OrderTrafficToChargeTest.waitFor(new OrderTrafficToChargeTest.Condition() {
            public boolean holds() {
                return activity.enterShareCodeButton.getVisibility() == View.GONE;
            }
        });
        Dialog answer = ShadowDialog.getLatestDialog();
        // The friend's number is masked to its first three and last four digits: 139****0003.
        assertEquals("邀请码验证成功，您的好友139****0003已获得邀请奖励",
                ((TextView) answer.findViewById(R.id.share_success_text)).getText().toString());
        // One submission stores the click count as the string "1".
        assertEquals("1", PreferenceUtils.getString(activity, "InvitationCodeClick", "clickCount", ""));
    }
}
