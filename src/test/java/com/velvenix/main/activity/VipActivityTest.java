/*
 * Tests the membership screen against the "vip" fixture. In the first test the user is made a
 * member with a plan name and has no inviter, so opening VIP asks for an invite code: a wrong code
 * is refused and nothing starts, a right one sets the inviter on the server and opens the plans.
 * In the second test a user who already has an inviter goes straight to the plans without the code
 * dialog.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VipActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("vip");
        login("101", "t101");
    }

    @Test
    public void showsTheMembershipAndAsksForAnInviteCodeThatTheServerChecks() throws Exception {
        // fluentPut returns the same object, so both fields are set before the screen starts and
        // reads them.
        server.data().getJSONArray("users").getJSONObject(0).fluentPut("is_member", "1").put("packname", "VIP");
        VipActivity vip = start(VipActivity.class);
        assertEquals("VIP", ((TextView) vip.findViewById(R.id.tv_vip_type)).getText().toString());

        vip.findViewById(R.id.tv_open_vip).performClick();
        waitHttp();
        // The code dialog only appears because this user has no parent in the fixture.
        DialogFragment input = (DialogFragment) vip.getSupportFragmentManager().findFragmentByTag("InputCodeFragment");
        EditText code = input.getDialog().findViewById(R.id.et_code);
        code.setText("B999");
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        waitHttp();
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code starts nothing; the same dialog stays open for the next try.
        assertNull(nextStarted());

        code.setText("B102");
        input.getDialog().findViewById(R.id.btn_confirm).performClick();
        waitHttp();
        // Code B102 sets the user's parent to "102" on the server before the plans open.
        assertEquals("102", server.data().getJSONArray("users").getJSONObject(0).getString("parent"));
        assertEquals(VipCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aUserWithAnInviterGoesStraightToThePlans() throws Exception {
        server.data().getJSONArray("users").getJSONObject(0).put("parent", "102");
        VipActivity vip = start(VipActivity.class);
        // The plan label is empty for this user, who is not made a member here.
        assertEquals("", ((TextView) vip.findViewById(R.id.tv_vip_type)).getText().toString());
        vip.findViewById(R.id.tv_open_vip).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With a parent already set, no code dialog is added.
        assertNull(vip.getSupportFragmentManager().findFragmentByTag("InputCodeFragment"));
    }
}
