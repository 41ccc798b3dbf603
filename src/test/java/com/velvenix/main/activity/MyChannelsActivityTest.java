/*
 * Tests for the channel picker, reached the way users reach it: setUp opens the video publish form
 * with a topic, taps its channels button, and starts MyChannelsActivity from the intent that tap
 * produced. Hot labels are picked by clicking the label, near labels by clicking the label's
 * parent row. The picker keeps its label lists in the static fields hotClassifyList and
 * nearClassifyList, which the tests read and reset directly.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.stub.AppServer;
import com.velvenix.test.AppTest;
import com.velvenix.test.ViewText;
import com.velvenix.video.activity.VideoPublishActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MyChannelsActivityTest extends AppTest {

    private MyChannelsActivity mActivity;

    @Before
    public void setUp() throws Exception {
        startServer("channels");
        login("101", "tok101");
        // The topic extras are set here so the first test can check they survive the round trip
        // back to the form.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), VideoPublishActivity.class)
                .putExtra("topic_id", "[22]").putExtra("topic_name", "#家常菜");
        start(VideoPublishActivity.class, form).findViewById(com.velvenix.video.R.id.btn_channels).performClick();
        Intent intent = nextStarted();
        assertEquals(MyChannelsActivity.class.getName(), intent.getComponent().getClassName());
        mActivity = start(MyChannelsActivity.class, intent);
        advance(100);
    }

    private View label(String name) {
        return ViewText.find(mActivity.getWindow().getDecorView(), name);
    }

    @Test
    public void pickedChannelsReachThePublishForm() throws Exception {
        label("美食").performClick();
        ((View) label("上海").getParent()).performClick();
        mActivity.findViewById(R.id.tv_select_finish).performClick();
        assertTrue(mActivity.isFinishing());
        Intent intent = nextStarted();
        // Picked ids come back as bracketed array strings, one extra for hot picks and one for
        // near picks.
        assertEquals("[1]", intent.getStringExtra("hotIds"));
        assertEquals("[12]", intent.getStringExtra("nearIds"));
        VideoPublishActivity form = start(VideoPublishActivity.class, intent);
        // The form lists hot names before near names, in one bracketed list.
        assertEquals("分类: [美食, 上海]", ((TextView) form.findViewById(com.velvenix.video.R.id.tv_channels)).getText().toString());
        assertEquals("话题: #家常菜", ((TextView) form.findViewById(com.velvenix.video.R.id.tv_topic)).getText().toString());
    }

    @Test
    public void noPickIsRefusedAndAFifthNearPickToo() throws Exception {
        mActivity.findViewById(R.id.tv_select_finish).performClick();
        // With nothing picked, finishing is refused with a toast, the screen stays open and no
        // intent is started.
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        assertNull(nextStarted());

        // Five near picks against a limit of four: the first four stick and the fifth is refused.
        for (String name : new String[]{"北京", "上海", "广州", "深圳", "杭州"}) {
            ((View) label(name).getParent()).performClick();
        }
        assertEquals("最多只能选择4个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(label("深圳").isSelected());
        assertFalse(label("杭州").isSelected());
        // The refused pick must also leave the static model unselected, not just its view.
        assertFalse(MyChannelsActivity.nearClassifyList.get(4).isSelect());
    }

    @Test
    public void aPreselectedNearLabelCountsTowardsTheFourAndStaysOnItsOwnRow() throws Exception {
        // The first near title is marked selected in the fixture before a fresh screen is started,
        // so that screen begins with one pick already made.
        server.data().getJSONArray("near_titles").getJSONObject(0).put("select", true);
        mActivity = start(MyChannelsActivity.class);
        advance(100);
        assertTrue(label("北京").isSelected());
        RecyclerView near = mActivity.findViewById(R.id.recyclerView_near);
        // One holder is created by hand and bound first to the preselected position 0, then to
        // position 1, as RecyclerView does when it reuses a row; the second bind must clear the
        // selection left by the first.
        RecyclerView.ViewHolder holder = near.getAdapter().createViewHolder(near, 0);
        near.getAdapter().bindViewHolder(holder, 0);
        near.getAdapter().bindViewHolder(holder, 1);
        assertFalse(holder.itemView.findViewById(R.id.tv_with_img).isSelected());

        // With the preselected label counting as one, only three of these four new picks fit, so
        // the fourth is refused.
        for (String name : new String[]{"上海", "广州", "深圳", "杭州"}) {
            ((View) label(name).getParent()).performClick();
        }
        assertEquals("最多只能选择4个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(label("深圳").isSelected());
        assertFalse(label("杭州").isSelected());
    }

    @Test
    public void finishWithNoListLoadedIsRefusedNotACrash() throws Exception {
        // Both list requests fail, so neither list ever loads.
        server.register("Main.getHotTitleList", req -> { throw new AppServer.ApiError(1, "失败"); });
        server.register("Main.getNearTitleList", req -> { throw new AppServer.ApiError(1, "失败"); });
        // The lists are static, so they would otherwise still hold what an earlier test loaded and
        // the empty case would never be reached.
        MyChannelsActivity.hotClassifyList = null;
        MyChannelsActivity.nearClassifyList = null;
        MyChannelsActivity a = start(MyChannelsActivity.class);
        // Finishing with no lists loaded must give the no-pick toast rather than throw.
        a.findViewById(R.id.tv_select_finish).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
