/*
 * Tests for the task centre against the "task_center" fixture: its header, banners and task lists,
 * signing in, opening the box, and what happens when a reward ad is skipped. Server-side effects
 * are checked through user(), which reads the fixture user row directly. By default the tests let
 * the screen's ad flow complete; holdAds swaps the screen's ad loader by reflection so that ads
 * only load, and skipAd then plays a skip through the listener that holdAds captured in
 * adListener.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.main.R;
import com.velvenix.main.activity.publisher.AttestationPersonalActivity;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

public class PersonalTaskCenterActivityTest extends AppTest {

    private PersonalTaskCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer("task_center");
        login("101", "tok101");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Clicks the button of the given task row, then waits for the requests that click starts.
     */
    private void tapTask(int row) throws Exception {
        list(R.id.recycler_task_personal).getChildAt(row).findViewById(R.id.text_btn).performClick();
        waitHttp();
    }

    /**
     * The banner widget wraps its ViewPager as child 0, so pages are reached through that child.
     */
    private ViewPager banner(int id) {
        return (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private JSONObject user() {
        return server.data().getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void homeEntryOpensTheCentreWithItsHeaderBannersAndLists() throws Exception {
        activity = start(PersonalTaskCenterActivity.class, tapMineEntry("任务中心"));
        assertEquals("小美", text(R.id.text_nickname));
        assertEquals("总收益: 356.5", text(R.id.text_total_balance));
        assertEquals("1.23万", text(R.id.text_level_no));
        assertEquals("美丽使者", text(R.id.text_membership_level));
        assertEquals("10次", text(R.id.text_svip_no));
        // A zeroed box timer means the box can be opened now.
        assertEquals("00:00:00", text(R.id.text_box_time));
        assertEquals(1, list(R.id.recycler_task_interactive).getAdapter().getItemCount());
        assertEquals(1, list(R.id.recycler_issuer).getAdapter().getItemCount());
        assertEquals(3, list(R.id.recycler_task_personal).getAdapter().getItemCount());
        TextView type = list(R.id.recycler_task_interactive).getChildAt(0).findViewById(R.id.text_get_type);
        assertEquals("今日已获得粉钻", type.getText().toString());
        banner(R.id.banner_ad_fullscreen).getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewShopActivity.class.getName(), web.getComponent().getClassName());
        // The banner's link opens in the shop web view with mid=1 appended to the ad URL.
        assertEquals("http://h/ad/1?mid=1", web.getStringExtra(WebViewActivity.URL));
        banner(R.id.banner_ad_publisher).getChildAt(0).performClick();
        assertEquals(AttestationPersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Task row 2 opens the sign dialog fragment rather than starting an activity.
        tapTask(2);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("taskSignDialogFragment"));
    }

    @Test
    public void signInPlaysTheAdThenSignsTodayOnTheServerOnce() throws Exception {
        activity = start(PersonalTaskCenterActivity.class);
        tapTask(0);
        assertEquals("签到成功,获得10美豆", ShadowToast.getTextOfLatestToast());
        assertTrue(user().getJSONArray("sign_dates").contains(LocalDate.now().toString()));
        // Signing in adds to credit1 on the server, and the screen shows the new value without
        // reopening.
        assertEquals(1210, user().getDoubleValue("credit1"), 0);
        assertEquals("1210", text(R.id.text_beauty_balance));
        assertEquals("已完成", ((TextView) list(R.id.recycler_task_personal).getChildAt(0).findViewById(R.id.text_btn)).getText().toString());
        // After signing, the reload still leaves exactly one page in the fullscreen banner.
        assertEquals(1, banner(R.id.banner_ad_fullscreen).getAdapter().getCount());
        // A second sign-in the same day is refused with a toast, and the server still holds a
        // single date.
        tapTask(0);
        assertEquals("您已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user().getJSONArray("sign_dates").size());
    }

    @Test
    public void boxPlaysTheAdOpensOnTheServerShowsTheRewardAndThenStaysClosed() throws Exception {
        activity = start(PersonalTaskCenterActivity.class);
        activity.findViewById(R.id.img_box).performClick();
        waitHttp();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("taskBoxDialogFragment");
        // The box dialog shows the reward of 5.
        assertEquals("5", ((TextView) dialog.getDialog().findViewById(R.id.text_get_no)).getText().toString());
        // The fixture user starts with 3 (the skipped-ad test sees it unchanged), so one box
        // opening gives 3 + 5 = 8.
        assertEquals(8, user().getIntValue("data_powder_amount"));
        // The countdown restarts at two hours; the pattern also allows 01:59:xx, since a second
        // may pass before the text is read.
        assertTrue(text(R.id.text_box_time).matches("0(2:00:00|1:59:[0-5][0-9])"));
        activity.findViewById(R.id.img_box).performClick();
        waitHttp();
        // Within the two hours the box is refused and the server amount stays 8.
        assertEquals("您已在2小时内开启过", ShadowToast.getTextOfLatestToast());
        assertEquals(8, user().getIntValue("data_powder_amount"));
    }

    /**
     * Set by the fake ad in holdAds when the screen registers its interaction listener; it stays
     * null until an ad has loaded through that fake.
     */
    private TTRewardVideoAd.RewardAdInteractionListener adListener;

    /** The screen's next reward ads only load; the test plays their callbacks through adListener. */
    private void holdAds() throws Exception {
        // mTTAdNative is private, so reflection replaces it after start(); only loads made after
        // this call use the fake loader.
        Field f = PersonalTaskCenterActivity.class.getDeclaredField("mTTAdNative");
        f.setAccessible(true);
        f.set(activity, new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                // The fake ad loads at once, and its showRewardVideoAd does nothing, so no ad
                // callback fires until the test calls adListener itself.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                    @Override
                    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
                        adListener = l;
                    }

                    @Override
                    public void showRewardVideoAd(Activity a, TTAdConstant.RitScenes scenes, String name) {
                    }
                });
            }
        });
    }

    /**
     * Plays show, skip and close with no reward-verified callback in between, then waits for any
     * requests the close starts.
     */
    private void skipAd() throws Exception {
        adListener.onAdShow();
        adListener.onSkippedVideo();
        adListener.onAdClose();
        waitHttp();
    }

    @Test
    public void anAdSkippedBeforeItsRewardIsVerifiedOpensNoBoxAndSignsNothing() throws Exception {
        activity = start(PersonalTaskCenterActivity.class);
        holdAds();
        activity.findViewById(R.id.img_box).performClick();
        skipAd();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("taskBoxDialogFragment"));
        // With the box ad skipped, no dialog appears and the server amount stays at its fixture
        // value of 3.
        assertEquals(3, user().getIntValue("data_powder_amount"));
        tapTask(0);
        skipAd();
        assertFalse(user().getJSONArray("sign_dates").contains(LocalDate.now().toString()));
        // A skipped sign-in ad leaves today unsigned, and the row keeps its sign-in button text.
        assertEquals("去签到", ((TextView) list(R.id.recycler_task_personal).getChildAt(0).findViewById(R.id.text_btn)).getText().toString());
    }

    @Test
    public void aReusedTaskRowDropsTheCompletedButtonOfTheSignIn() throws Exception {
        activity = start(PersonalTaskCenterActivity.class);
        tapTask(0);
        RecyclerView list = list(R.id.recycler_task_personal);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // One holder is created by hand and bound to row 0 and then row 1, as RecyclerView does on
        // reuse; row 1 must replace both the completed background and the text left by the
        // signed-in row 0.
        BaseViewHolder holder = (BaseViewHolder) adapter.createViewHolder(list, 0);
        View button = holder.itemView.findViewById(R.id.text_btn);
        adapter.bindViewHolder(holder, 0);
        // getCreatedFromResId shows which drawable resource the button's background was inflated
        // from.
        assertEquals(R.drawable.bg_btn_task_completed, shadowOf(button.getBackground()).getCreatedFromResId());
        adapter.bindViewHolder(holder, 1);
        assertEquals("去完成", ((TextView) button).getText().toString());
        assertEquals(R.drawable.bg_task_sign_in, shadowOf(button.getBackground()).getCreatedFromResId());
    }
}
