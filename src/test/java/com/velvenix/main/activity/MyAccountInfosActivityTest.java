/*
 * Robolectric tests for the account-info screen, run against a stub server seeded with the
 * "account" fixture and logged in as user 101. Each test opens the screen, lets its requests
 * finish, and then reads the header texts, the ledger pages inside the ViewPager, the clipboard
 * and the intents that buttons start. The last test rebuilds the screen itself so it can change
 * the fixture user's vip level between a pause and a resume.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.test.ViewText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyAccountInfosActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("account");
        login("101", "tok101");
    }

    /**
     * Opens the screen through RouteUtil.forwardAccountInfos rather than starting it directly, so
     * the route's target class is checked too, then lets 100 units of the test clock pass so the
     * screen's loads land before any assertion.
     */
    private MyAccountInfosActivity open() throws Exception {
        RouteUtil.forwardAccountInfos();
        Intent intent = nextStarted();
        assertEquals(MyAccountInfosActivity.class.getName(), intent.getComponent().getClassName());
        MyAccountInfosActivity a = start(MyAccountInfosActivity.class, intent);
        advance(100);
        return a;
    }

    private String text(MyAccountInfosActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndBalanceLedger() throws Exception {
        MyAccountInfosActivity a = open();
        assertEquals("小美", text(a, R.id.text_nickname));
        // Total earnings carry a label prefix and two decimals, while the current balance below is
        // abbreviated with the 万 unit.
        assertEquals("总收益: 13.00", text(a, R.id.text_total_balance));
        assertEquals("1.23万", text(a, R.id.text_current_balance));
        assertEquals(a.getString(R.string.task_ssvip), text(a, R.id.text_membership_level));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_level_icon).getVisibility());
        assertEquals("60", text(a, R.id.text_day_balance));

        // Child 0 of the ViewPager is the first ledger page; rows are found by their amount text
        // rather than by position.
        View page = ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(0);
        TextView out = ViewText.find(page, "-5.00");
        // Outgoing and incoming amounts are told apart only by colour, so each sign is checked
        // against its own colour resource.
        assertEquals(a.getResources().getColor(R.color.color_ff1a64ff), out.getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.color_fffc2c55), ViewText.find(page, "+10.00").getCurrentTextColor());
        assertNull(ViewText.find(page, "+3"));

        // Copy puts the invite link on the clipboard: the stub server's base url, then /reg?code=
        // and the user's code.
        a.findViewById(R.id.text_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/reg?code=MB7", cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.text_btn_use_balance).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewShopActivity.class.getName(), web.getComponent().getClassName());
        // Only the type=1 part of the shop URL is pinned; the rest of the URL is left free.
        assertTrue(web.getStringExtra(WebViewActivity.URL).contains("type=1"));
    }

    @Test
    public void emptyLedgerShowsItsEmptyView() throws Exception {
        MyAccountInfosActivity a = open();
        // Tapping the tab label in the indicator switches the pager, and the advance lets that
        // page load before it is read.
        ViewText.find(a.findViewById(R.id.indicator), "蓝钻流水").performClick();
        advance(100);
        // Page 3 is the fourth ledger, which the fixture leaves empty, so only its empty-state
        // text should show.
        View page = ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(3);
        assertNotNull(ViewText.find(page, "暂无蓝钻流水"));
        assertNull(ViewText.find(page, "+9"));
    }

    @Test
    public void vipIconShowsAgainAfterAnUpgrade() throws Exception {
        // The fixture user is changed before the activity is built, so the first load already sees
        // vip 1, which hides the level icon.
        server.data().getJSONArray("users").getJSONObject(0).put("vip", 1);
        ActivityController<MyAccountInfosActivity> c = Robolectric.buildActivity(MyAccountInfosActivity.class).setup();
        waitHttp();
        assertEquals(View.GONE, c.get().findViewById(R.id.img_level_icon).getVisibility());
        server.data().getJSONArray("users").getJSONObject(0).put("vip", 2);
        // Pause then resume must fetch the user again; with vip now 2 the icon reappears and the
        // level text switches to the svip string.
        c.pause().resume();
        waitHttp();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.img_level_icon).getVisibility());
        assertEquals(c.get().getString(R.string.task_svip), ((TextView) c.get().findViewById(R.id.text_membership_level)).getText().toString());
    }
}
