/*
 * Walks a gift purchase from the VIP centre through the gift web page's receiver form to the
 * server, and then back to the centre. fillAndSave is the shared form filler: it reaches the
 * dialog through its fragment tag, types name and phone, picks a region, types the street and
 * saves. The test checks the form's validation order and that nothing is bought while the form is
 * incomplete. It then checks the stored purchase, that the centre keeps the chosen plan after
 * resuming, and that opening the plan records an order carrying the plan and gift ids.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GiftWebViewActivityTest extends AppTest {

    private static void set(Dialog form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills the receiver form of the dialog tag (the region through the address selector) and buys. */
    static void fillAndSave(AppCompatActivity activity, String tag) {
        // The form is the dialog of a support DialogFragment, so it is reached through the
        // fragment manager by tag rather than through ShadowDialog.
        Dialog form = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        set(form, R.id.et_name, "小美");
        set(form, R.id.et_phone, "13800000000");
        form.findViewById(R.id.et_select_address).performClick();
        // The address selector opens its own dialog, the latest one shown, and its list holds the
        // regions.
        ListView regions = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Clicks position 0 of the same list four times, once per region level, taking the first
        // region at each level.
        for (int level = 0; level < 4; level++) {
            regions.performItemClick(null, 0, 0);
        }
        set(form, R.id.et_street, "科技园1号");
        form.findViewById(R.id.save).performClick();
    }

    @Test
    public void theGiftPageBuysTheChosenPlansGiftOnceEachFieldIsFilledAndTheCentreKeepsThatPlan() throws Exception {
        startServer("vip");
        login("101", "t101");
        // The centre is built through a controller kept in centre, so that later it can be paused
        // and resumed to make it reload.
        ActivityController<VipCenterActivity> centre = Robolectric.buildActivity(VipCenterActivity.class).setup();
        waitHttp();
        VipCenterActivity vip = centre.get();
        RecyclerView list = vip.findViewById(R.id.recyclerView);
        RecyclerView types = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_good_type);
        // Selects the second plan type in the first row's type list. Idling the looper lets the
        // screen update before the gift row is clicked.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_gift_detail).performClick();
        Intent intent = nextStarted();
        // The gift page address ends with the chosen plan's gift id, 21, which the purchase must
        // then carry.
        assertEquals("http://127.0.0.1:1/gift/21", intent.getStringExtra("url"));

        GiftWebViewActivity page = start(GiftWebViewActivity.class, intent);
        page.findViewById(R.id.btn_buy).performClick();
        waitHttp();
        Dialog form = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("WebBuyInfoDialogFragment")).getDialog();
        // An empty form stops at the name check. With name and phone set, it stops at the address
        // check, and no purchase exists yet.
        form.findViewById(R.id.save).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        set(form, R.id.et_name, "小美");
        set(form, R.id.et_phone, "13800000000");
        form.findViewById(R.id.save).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getJSONArray("meal_buys").size());

        fillAndSave(page, "WebBuyInfoDialogFragment");
        waitHttp();
        JSONObject buy = server.data().getJSONArray("meal_buys").getJSONObject(0);
        assertEquals("21", buy.getString("packgift_id"));
        assertEquals("小美", buy.getString("receiver_name"));
        assertEquals("科技园1号", buy.getString("receiver_address"));
        // A successful purchase finishes the gift page.
        assertTrue(page.isFinishing());
        // Pausing and resuming the centre makes it fetch again. The checks below therefore read
        // the state after the purchase: the price, the gift text, the row's button label and the
        // selected background on the second plan type.
        centre.pause().resume();
        waitHttp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("599", ((TextView) vip.findViewById(R.id.tv_cost_money)).getText().toString());
        assertEquals("高级礼一份", ((TextView) vip.findViewById(R.id.tv_type_detail)).getText().toString());
        assertEquals("取消购买", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pay)).getText().toString());
        View chosen = types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_vip_name);
        assertEquals(R.mipmap.bg_vip_select, shadowOf(chosen.getBackground()).getCreatedFromResId());

        vip.findViewById(R.id.tv_open).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        waitHttp();
        JSONObject order = server.data().getJSONArray("orders").getJSONObject(0);
        assertEquals("2", order.getString("packetid"));
        assertEquals("21", order.getString("giftid"));
        assertEquals("SVIP", server.data().getJSONArray("users").getJSONObject(0).getString("packname"));
    }
}
