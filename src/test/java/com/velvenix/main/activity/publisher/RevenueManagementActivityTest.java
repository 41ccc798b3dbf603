/*
 * Opens revenue management as institution 102 for member 101 and shows the member's name, ratio
 * and total. It then sends a new ratio for the member to confirm, stored as a type 4 message to
 * 101 with the ratio as profit. Empty, zero and non-numeric input is refused with a toast and
 * sends nothing.
 */
package com.velvenix.main.activity.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RevenueManagementActivityTest extends AppTest {

    private RevenueManagementActivity a;

    @Before
    public void setUp() throws Exception {
        startServer("revenue");
        login("102", "t2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevenueManagementActivity.class).putExtra("touid", "101");
        a = start(RevenueManagementActivity.class, intent);
    }

    /**
     * Types the ratio into the field, taps confirm and waits on the requests.
     */
    private void ok(String ratio) throws Exception {
        ((TextView) a.findViewById(R.id.edit_revenue_percentage)).setText(ratio);
        a.findViewById(R.id.text_revenue_ok).performClick();
        waitHttp();
    }

    @Test
    public void showsTheMemberAndSendsTheRatio() throws Exception {
        assertEquals("小美", ((TextView) a.findViewById(R.id.text_revenue_title)).getText().toString());
        assertEquals("收益比例30", ((TextView) a.findViewById(R.id.text_revenue_title2)).getText().toString());
        assertEquals("总收益：120", ((TextView) a.findViewById(R.id.text_revenue_content)).getText().toString());
        ok("45");
        assertEquals("已发给发布者确认", ShadowToast.getTextOfLatestToast());
        JSONObject n = server.data().getJSONArray("mec_news").getJSONObject(0);
        assertEquals("4", n.getString("type"));
        assertEquals("101", n.getString("touid"));
        assertEquals("45", n.getString("profit"));
    }

    @Test
    public void anEmptyOrZeroRatioIsRefused() throws Exception {
        ok("");
        assertEquals("请检查输入的比例", ShadowToast.getTextOfLatestToast());
        ok("0");
        assertEquals("请检查输入的比例", ShadowToast.getTextOfLatestToast());
        // A lone "." is refused just like an empty or zero ratio.
        ok(".");
        assertEquals("请检查输入的比例", ShadowToast.getTextOfLatestToast());
        // The mec_news array does not exist at all, so none of the three attempts stored anything
        // on the server.
        assertTrue(server.data().getJSONArray("mec_news") == null);
    }
}
