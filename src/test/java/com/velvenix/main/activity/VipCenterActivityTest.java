/*
 * Tests the plan purchase screen against the "vip" fixture. Its list has a header at position 0
 * with the plans and cost, then one row per gift of the chosen plan. row idles the main looper and
 * reads a view inside a laid-out row, and payWith taps open, checks there are three ways and picks
 * one. The tests cover switching and reloading plans, a balance purchase and its refusal, unpaid
 * orders in the other two ways, buying and cancelling a gift, and the chosen image on the copy
 * screen.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screen is 800dp tall; row lookups by position need rows 0 to 2 laid out.
 */
@Config(qualifiers = "h800dp")
public class VipCenterActivityTest extends AppTest {

    private VipCenterActivity mVip;

    @Before
    public void setUp() throws Exception {
        startServer("vip");
        login("101", "t101");
    }

    private JSONObject user() {
        return server.data().getJSONArray("users").getJSONObject(0);
    }

    /** A view of row position of the list (0 is the header). */
    @SuppressWarnings("unchecked")
    private <T extends View> T row(int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = mVip.findViewById(R.id.recyclerView);
        return (T) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Opens the pay ways and picks the one at index (支付宝, 微信, 余额). */
    private void payWith(int index) throws Exception {
        mVip.findViewById(R.id.tv_open).performClick();
        AlertDialog ways = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, ways.getListView().getCount());
        ways.getListView().performItemClick(null, index, index);
        waitHttp();
    }

    @Test
    public void listsThePlansAndTheChosenPlansGifts() throws Exception {
        mVip = start(VipCenterActivity.class);
        assertEquals("小美", text(row(0, R.id.tv_account)));
        assertEquals("199", text(row(0, R.id.tv_cost_money)));
        // The header's inner list holds the plans; there are two.
        RecyclerView types = row(0, R.id.rv_good_type);
        assertEquals(2, types.getAdapter().getItemCount());
        assertEquals("护肤套装", text(row(1, R.id.tv_gift_name)));
        assertEquals("价格：￥259", text(row(2, R.id.tv_gift_price)));
        assertEquals("购买", text(row(1, R.id.tv_pay)));

        // Choosing plan 1 changes the header cost to 599 and the gift rows to that plan's gifts.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("599", text(row(0, R.id.tv_cost_money)));
        assertEquals("智能手表", text(row(1, R.id.tv_gift_name)));

        // Removes the second plan on the server, then calls onResume directly so the screen
        // reloads.
        server.data().getJSONArray("vip_packets").remove(1);
        mVip.onResume();
        advance(100);
        assertEquals("199", text(row(0, R.id.tv_cost_money)));
        View first = types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_vip_name);
        // After the reload the first plan is chosen again, its cost is 199 and its name has the
        // selected background.
        assertEquals(R.mipmap.bg_vip_select, shadowOf(first.getBackground()).getCreatedFromResId());
    }

    @Test
    public void balancePaymentBuysThePlanFromTheBalance() throws Exception {
        mVip = start(VipCenterActivity.class);
        payWith(2);
        // 1000 less the plan's 199 leaves 801, and the plan name is set on the user.
        assertEquals(801, user().getIntValue("coin"));
        assertEquals("VIP", user().getString("packname"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mVip.isFinishing());
    }

    @Test
    public void balancePaymentIsRefusedWhenTheBalanceIsShort() throws Exception {
        // A balance of 100 is below 199, so the purchase is refused and no order is stored.
        user().put("coin", 100);
        mVip = start(VipCenterActivity.class);
        payWith(2);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user().getIntValue("coin"));
        assertEquals(0, server.data().getJSONArray("orders").size());
        assertFalse(mVip.isFinishing());
    }

    private static void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void alipayPaymentIsLeftUnpaid() throws Exception {
        install("com.eg.android.AlipayGphone");
        mVip = start(VipCenterActivity.class);
        payWith(0);
        // Polls up to 300 times at 10 ms, idling each time, until any toast shows.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JSONObject order = server.data().getJSONArray("orders").getJSONObject(0);
        // The order for packet 1 stays with status "0" and the user stays a non-member at 1000.
        assertEquals("1", order.getString("packetid"));
        assertEquals("0", order.getString("status"));
        assertEquals(1000, user().getIntValue("coin"));
        assertEquals("0", user().getString("is_member"));
        assertFalse(mVip.isFinishing());
    }

    @Test
    public void wechatPaymentIsLeftUnpaidAndRefusedWithoutWechat() throws Exception {
        mVip = start(VipCenterActivity.class);
        payWith(1);
        // Without the second way's app the purchase is refused before any order is stored.
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getJSONArray("orders").size());

        install("com.tencent.mm");
        payWith(1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Once it is installed, an order with paytype "2" is stored but left unpaid.
        assertEquals("2", server.data().getJSONArray("orders").getJSONObject(0).getString("paytype"));
        assertEquals("0", user().getString("is_member"));
        assertFalse(mVip.isFinishing());
    }

    @Test
    public void aGiftIsBoughtForTheReceiverAndCancelled() throws Exception {
        mVip = start(VipCenterActivity.class);
        // Row 2 is the second gift of the first plan; its button opens the buyer info dialog.
        row(2, R.id.tv_pay).performClick();
        waitHttp();
        // fillAndSave from GiftWebViewActivityTest fills and saves the dialog with that tag.
        GiftWebViewActivityTest.fillAndSave(mVip, "BuyInfoDialogFragment");
        waitHttp();
        JSONObject buy = server.data().getJSONArray("meal_buys").getJSONObject(0);
        assertEquals("12", buy.getString("packgift_id"));
        assertEquals("广东省深圳市南山区粤海街道", buy.getString("receiver_administrative"));
        // After buying, the same button turns into a cancel button.
        assertEquals("取消购买", text(row(2, R.id.tv_pay)));

        // The second click cancels: the buy record is removed and the button reads buy again.
        row(2, R.id.tv_pay).performClick();
        waitHttp();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getJSONArray("meal_buys").size());
        assertEquals("购买", text(row(2, R.id.tv_pay)));
    }

    @Test
    public void theCopyScreensChosenPlanKeepsItsClickedImage() throws Exception {
        VipCenterActivityCopy copy = start(VipCenterActivityCopy.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = copy.findViewById(R.id.recyclerView);
        RecyclerView types = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_good_type);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        advance(100);
        ImageView chosen = (ImageView) types.findViewHolderForAdapterPosition(1).itemView;
        // Idles the main looper a hundred times at 10 ms, so later work can run before the chosen
        // image is checked.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.vip_level_click_s2, shadowOf(chosen.getDrawable()).getCreatedFromResId());
    }
}
