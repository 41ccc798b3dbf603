/*
 * Opens the health-plan screen as user 101 and pays for a plan in two ways. Paying from the in-app
 * balance debits the user and marks the order paid on the server. Paying by Alipay fails in the
 * test run and leaves the order unpaid and the balance untouched.
 */
package com.velvenix.main.activity.hehuancun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HealthyConsultActivityTest extends AppTest {

    private HealthyConsultActivity mActivity;

    @Before
    public void setUp() throws Exception {
        startServer("healthy");
        login("101", "t101");
        mActivity = start(HealthyConsultActivity.class);
    }

    /**
     * Taps a plan image, waits on its request and returns the dialog of the payment fragment
     * tagged paySelectedDialog; it throws if no fragment has that tag.
     */
    private Dialog choosePlan(int id) throws Exception {
        mActivity.findViewById(id).performClick();
        waitHttp();
        return ((DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("paySelectedDialog")).getDialog();
    }

    private JSONObject user() {
        return server.data().getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void theYearPlanIsPaidFromTheBalance() throws Exception {
        Dialog pay = choosePlan(R.id.imag_select);
        TextView balance = pay.findViewById(R.id.tv_balance);
        assertEquals("余额支付（余额：￥1000）", balance.getText().toString());
        balance.performClick();
        waitHttp();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The year plan costs 598: the balance of 1000 drops to 402.
        assertEquals(402, user().getIntValue("coin"));
        assertEquals("2", user().getString("healthy_type"));
        assertEquals("1", server.data().getJSONArray("orders").getJSONObject(0).getString("status"));
    }

    @Test
    public void theHalfYearPlanByAlipayIsLeftUnpaid() throws Exception {
        choosePlan(R.id.imag_select2).findViewById(R.id.image_alipay).performClick();
        waitHttp();
        // Waits up to 300 rounds of 10 ms, three seconds in all, idling the main looper until the
        // failure toast arrives. String.valueOf turns a missing toast into "null", so the check
        // never throws.
        for (int i = 0; i < 300 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败6001", ShadowToast.getTextOfLatestToast());
        JSONObject order = server.data().getJSONArray("orders").getJSONObject(0);
        assertEquals("398", order.getString("money"));
        assertEquals("0", order.getString("status"));
        assertEquals(1000, user().getIntValue("coin"));
    }
}
