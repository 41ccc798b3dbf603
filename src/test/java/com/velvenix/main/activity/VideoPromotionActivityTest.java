/*
 * Tests the custom video promotion screen against the "promotion" fixture, and holds static
 * helpers that the fans screen's and quiz editor's tests import. open starts the screen for video
 * 501. row and dialog idle the main looper before reading a list row or a dialog fragment's decor
 * view, and pay taps pay and picks a way from the list. The tests cover a full balance payment
 * with its stored fields, refusals before payment, an unpaid order in another way, the links and
 * mode switch, and how recycled rows show selection.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.adapter.VideoPromotionAdapter;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Custom video promotion (VideoPromotionActivity); its helpers also serve the fans screen's and
 * the quiz editor's tests.
 */
public class VideoPromotionActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("promotion");
        login("101", "t101");
    }

    /**
     * Every test uses video 501, which the fixture serves.
     */
    private VideoPromotionActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPromotionActivity.class);
        return start(VideoPromotionActivity.class, intent.putExtra("videoId", "501"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling first lets pending layout run; findViewHolderForAdapterPosition returns null for a
     * row that is not laid out, and then itemView throws.
     */
    static View row(View root, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling first commits the fragment transaction so the tag lookup finds it; the decor view is
     * used as the root for row lookups inside the dialog.
     */
    static View dialog(AppCompatActivity a, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Taps pay and picks the way at index (支付宝, 微信, 余额); the caller waits for the reply. */
    static void pay(Activity a, int index) {
        a.findViewById(R.id.btn_pay).performClick();
        // The latest dialog must be the AlertDialog list of ways, or the cast fails.
        AlertDialog ways = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick gets the index both as position and as id.
        ways.getListView().performItemClick(null, index, index);
    }

    /** Picks a sex, an age group and no channel limit, and takes the agreement. */
    private void chooseTargets(VideoPromotionActivity a) {
        View root = a.getWindow().getDecorView();
        // Sex row 2 and age row 1 match the "2" and "1" the first test reads back.
        row(root, R.id.rv_sex, 2).performClick();
        row(root, R.id.rv_age, 1).performClick();
        a.findViewById(R.id.tv_no_limit).performClick();
        ((CheckBox) a.findViewById(R.id.cb_choose_service)).setChecked(true);
    }

    private JSONArray promotions() {
        return server.data().getJSONArray("promotions");
    }

    @Test
    public void customPromotionPaidByBalanceIsRecordedOnTheServer() throws Exception {
        VideoPromotionActivity a = open();
        View root = a.getWindow().getDecorView();
        assertEquals("小美", text(a, R.id.tv_nick_name));
        assertEquals("2小时", text(a, R.id.tv_select_time));
        // Before any choice the duration reads 2 hours and the total ￥40.
        assertEquals("￥40", text(a, R.id.tv_total));
        assertEquals("自定义", ((TextView) row(root, R.id.rv_money, 5)).getText().toString());
        // Row 5 is the custom amount entry; it opens an input dialog.
        row(root, R.id.rv_money, 5).performClick();
        View input = dialog(a, "InputMoneyDialogFragment");
        ((TextView) input.findViewById(R.id.et_money)).setText("20");
        input.findViewById(R.id.tv_sure).performClick();
        // Entering 20 makes the count 1000 and the total ￥50.
        assertEquals("1000", text(a, R.id.tv_total_num));
        assertEquals("￥50", text(a, R.id.tv_total));

        a.findViewById(R.id.tv_select_time).performClick();
        waitHttp();
        // Duration row 1 shows 48 hours; the server stores its periodid as 8.
        row(dialog(a, "VideoPromotionDurationDialogFragment"), R.id.recyclerView, 1).performClick();
        assertEquals("48小时", text(a, R.id.tv_select_time));
        a.findViewById(R.id.tv_select_word).performClick();
        row(dialog(a, "CloseChatDialogFragment"), R.id.recyclerView, 1).performClick();
        assertEquals("可以交个朋友吗？", text(a, R.id.tv_word));
        a.findViewById(R.id.tv_more_topic).performClick();
        waitHttp();
        View classify = dialog(a, "ClassifyDialogFragment");
        row(classify, R.id.rv_hot, 1).performClick();
        classify.findViewById(R.id.tv_sure).performClick();
        assertEquals("旅行", text(a, R.id.tv_classify_data));
        row(root, R.id.rv_sex, 2).performClick();
        row(root, R.id.rv_age, 1).performClick();
        ((CheckBox) a.findViewById(R.id.cb_choose_service)).setChecked(true);
        // The target and agreement steps are done inline here; chooseTargets also taps no channel
        // limit.
        pay(a, 2);
        waitHttp();

        JSONObject p = promotions().getJSONObject(0);
        // Joins eight stored fields to compare at once: type 1, periodid 8, sex 2, ages 1, hotids
        // 2, nearids 0, the chosen talk line and status 1.
        assertEquals("1/8/2/1/2/0/可以交个朋友吗？/1", p.getString("type") + "/" + p.getString("periodid") + "/"
                + p.getString("sex") + "/" + p.getString("ages") + "/" + p.getString("hotids") + "/"
                + p.getString("nearids") + "/" + p.getString("talk") + "/" + p.getString("status"));
        // The balance goes from the fixture's 1000 to 950, less the ￥50 total shown above.
        assertEquals(950, server.data().getJSONArray("users").getJSONObject(0).getDoubleValue("coin"), 0);
        assertEquals("推广成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void payIsRefusedWithoutTheAgreementThenWithoutASex() throws Exception {
        VideoPromotionActivity a = open();
        // The first tap, without the agreement, shows a toast and leaves the pay button disabled.
        a.findViewById(R.id.btn_pay).performClick();
        assertEquals("请勾选本协议", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.btn_pay).isEnabled());
        ((CheckBox) a.findViewById(R.id.cb_choose_service)).setChecked(true);
        pay(a, 2);
        waitHttp();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        // Both refusals happen before any promotion is stored.
        assertEquals(0, promotions().size());
    }

    @Test
    public void alipayLeavesThePromotionUnpaid() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installs a package under the first way's app name so that way goes past its install
        // check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        VideoPromotionActivity a = open();
        chooseTargets(a);
        pay(a, 0);
        waitHttp();
        // Polls up to 300 times, sleeping 10 ms and idling the main looper each time, until the
        // failure toast shows.
        for (int i = 0; i < 300 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("订单已生成"));
        // The order stays stored with status "0" and the balance stays 1000.
        assertEquals("0", promotions().getJSONObject(0).getString("status"));
        assertEquals(1000, server.data().getJSONArray("users").getJSONObject(0).getIntValue("coin"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void fansModeMarksAgreementAndFaqOpenTheirScreens() throws Exception {
        VideoPromotionActivity a = open();
        // The question mark loads an explanation and opens it in QuestionDialogFragment.
        a.findViewById(R.id.wish_mark).performClick();
        waitHttp();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("QuestionDialogFragment"));
        a.findViewById(R.id.tv_service1).performClick();
        assertEquals("http://h/protocol", nextStarted().getStringExtra(WebViewActivity.URL));
        a.findViewById(R.id.tv_faq).performClick();
        assertEquals(FAQActivity.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.tv_select_wish).performClick();
        // Wish row 1 switches to the fans screen for the same video and finishes this screen.
        row(dialog(a, "VideoPromotionDialogFragment"), R.id.recyclerView, 1).performClick();
        Intent fans = nextStarted();
        assertEquals(VideoPromotionFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("501", fans.getStringExtra("fanVideoId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void reusedClassifyRowsShowTheirOwnTagsSelection() throws Exception {
        // Adds a second near title so both lists have a row at position 1.
        server.data().getJSONArray("near_titles").add(JSONObject.parseObject("{\"id\": \"12\", \"name\": \"上海\"}"));
        VideoPromotionActivity a = open();
        a.findViewById(R.id.tv_more_topic).performClick();
        waitHttp();
        View classify = dialog(a, "ClassifyDialogFragment");
        for (int id : new int[]{R.id.rv_hot, R.id.rv_near}) {
            RecyclerView list = classify.findViewById(id);
            RecyclerView.Adapter adapter = list.getAdapter();
            // One holder is created by hand and rebound, so selection must come from the bound
            // item, not from the reused view.
            RecyclerView.ViewHolder h = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(h, 1);
            h.itemView.performClick();
            adapter.onBindViewHolder(h, 0);
            assertFalse(h.itemView.isSelected());
            adapter.onBindViewHolder(h, 1);
            assertTrue(h.itemView.isSelected());
        }
    }

    @Test
    public void aClearedDurationChoiceIsDrawnUnselectedAgain() throws Exception {
        VideoPromotionActivity a = open();
        a.findViewById(R.id.tv_select_time).performClick();
        waitHttp();
        RecyclerView list = dialog(a, "VideoPromotionDurationDialogFragment").findViewById(R.id.recyclerView);
        VideoPromotionAdapter adapter = (VideoPromotionAdapter) list.getAdapter();
        // Selecting row 0 and then clearing with -1 must redraw row 0 with the unselected
        // background and dark text.
        adapter.setDefSelect(0);
        advance(100);
        adapter.setDefSelect(-1);
        advance(100);
        TextView first = (TextView) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.drawable.bg_item_unselected, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(0xff111111, first.getCurrentTextColor());
    }
}
