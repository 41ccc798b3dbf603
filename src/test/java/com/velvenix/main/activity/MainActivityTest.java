/*
 * Exercises the main screen's tabs and feeds against the local test server: recommend, follow,
 * friends, collected videos and collected topics. open() seeds a data set, logs in as 101 and sets
 * a user bean with nickname 小美 before starting the screen, so views showing the user's name have
 * one. page() switches the pager and lets requests and timers settle before returning that page.
 * text() reads a view in a row, or the row itself. drag() and onlyOneVideoPlays() check that, in
 * the follow and friends feeds, only one of the first two rows' players runs through slow drags
 * and taps.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.event.LoginInvalidEvent;
import com.velvenix.main.R;
import com.velvenix.main.adapter.MainFriendVideoAdapter;
import com.velvenix.test.AppTest;
import com.velvenix.video.activity.TopicActivity;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.utils.VideoStorge;
import com.tencent.rtmp.TXVodPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private MainActivity mMain;

    /** Logged in as the splash leaves it, then the home screen. */
    private MainActivity open(String data) throws Exception {
        startServer(data);
        login("101", "t101");
        UserBean me = new UserBean();
        me.setUserNiceName("小美");
        // The poster and the comment rows later read this nickname back as 小美.
        CommonAppConfig.getInstance().setUserBean(me);
        mMain = start(MainActivity.class);
        return mMain;
    }

    private View page(int position) throws Exception {
        ViewPager pager = mMain.findViewById(R.id.viewPager);
        // Selecting the page, then waiting for requests and 100 ms, lets it load its list before
        // its view is returned.
        pager.setCurrentItem(position);
        waitHttp();
        advance(100);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    /** The text of view id in a row (-1: the row itself). */
    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // With id -1 the row's own view is read as the text view; this is used for rows that are a
        // single text.
        return ((TextView) (id == -1 ? item : item.findViewById(id))).getText().toString();
    }

    @Test
    public void homeHasATabPerPageAndLogsOutOnLoginInvalid() throws Exception {
        open("home_friends");
        TabLayout tabs = mMain.findViewById(R.id.tabLayout);
        // Six tabs in the order checked below, and the last page holds the mine layout.
        assertEquals(6, tabs.getTabCount());
        String[] titles = {"推荐", "关注", "好友", "收藏", "话题", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        assertNotNull(page(5).findViewById(R.id.ll_mine));
        // Posting the event on the default EventBus is all it takes for the screen to log the user
        // out.
        EventBus.getDefault().post(new LoginInvalidEvent());
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }

    @Test
    public void recommendPlaysFromTheFirstVideoAndLoadsTheNextPageAtTheEnd() throws Exception {
        open("home_recommend");
        // The recommend feed is a RecyclerView added as the first child of the container.
        RecyclerView player = (RecyclerView) ((ViewGroup) mMain.findViewById(R.id.container)).getChildAt(0);
        advance(100);
        assertEquals(0, ((LinearLayoutManager) player.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals("v1", text(player, 0, R.id.tv_title));
        assertEquals("@阿杰", text(player, 0, R.id.tv_name));
        // The first page puts 10 videos under the "videoHomeRecommend" storage key. Scrolling to
        // position 9, the last one, loads the next page, which brings both the storage and the
        // adapter to 11.
        assertEquals(10, VideoStorge.getInstance().get("videoHomeRecommend").size());
        player.scrollToPosition(9);
        advance(100);
        assertEquals(11, VideoStorge.getInstance().get("videoHomeRecommend").size());
        assertEquals(11, player.getAdapter().getItemCount());
    }

    @Test
    public void recommendFailureShowsReloadWhichAsksAgain() throws Exception {
        // The server is started and then stopped, so the first request fails: the failure view
        // shows along with a toast. After a restart, reload hides that view and adds the player to
        // the container.
        startServer("home_recommend").stop();
        login("101", "t101");
        mMain = start(MainActivity.class);
        View failure = mMain.findViewById(R.id.load_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        startServer("home_recommend");
        mMain.findViewById(R.id.btn_reload).performClick();
        waitHttp();
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(1, ((ViewGroup) mMain.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void recommendWithNoVideosShowsNoData() throws Exception {
        // The data set holds only the user and no videos, so the container stays empty and the
        // no-data view shows.
        startServer(JSONObject.parseObject("{\"users\":[{\"id\":\"101\",\"token\":\"t101\"}]}"));
        login("101", "t101");
        mMain = start(MainActivity.class);
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, ((ViewGroup) mMain.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void playerTapPausesAndLikeReachesTheServer() throws Exception {
        open("home_recommend");
        RecyclerView player = (RecyclerView) ((ViewGroup) mMain.findViewById(R.id.container)).getChildAt(0);
        advance(100);
        View item = player.findViewHolderForAdapterPosition(0).itemView;
        // The first tap pauses the video and shows the play button. The second resumes it and
        // hides the button.
        item.performClick();
        assertEquals(View.VISIBLE, item.findViewById(R.id.btn_play).getVisibility());
        item.performClick();
        assertEquals(View.GONE, item.findViewById(R.id.btn_play).getVisibility());
        item.findViewById(R.id.btn_like).performClick();
        waitHttp();
        assertEquals("1", text(player, 0, R.id.tv_like_num));
        // The like is stored with video id "1", and the row's count shows 1.
        assertEquals("1", server.data().getJSONArray("zans").getJSONObject(0).getString("videoid"));
        // Once the video is removed from the server, a second like gets the not-found toast.
        server.data().getJSONArray("videos").remove(0);
        item.findViewById(R.id.btn_like).performClick();
        waitHttp();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followFeedPlaysTheFirstRowAndALikeChangesTheCount() throws Exception {
        open("home_follow");
        // Page 1 is the follow feed, which has two rows of followed users' videos.
        RecyclerView rows = list(page(1));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("v1", text(rows, 0, R.id.tv_title_des));
        assertEquals("阿杰", text(rows, 0, R.id.tv_name));
        assertEquals("小雨 等1人赞过", text(rows, 0, R.id.tv_new_zan));
        assertEquals("查看全部1条评论", text(rows, 0, R.id.tv_watch_all));
        MainFriendVideoAdapter adapter = (MainFriendVideoAdapter) rows.getAdapter();
        // The first row plays without a tap, and tapping the row pauses it.
        assertTrue(adapter.players.get(0).isPlaying());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(adapter.players.get(0).isPlaying());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment).performClick();
        waitHttp();
        // The comment window is a support DialogFragment found by tag, and its list sits inside
        // refreshView. It is dismissed so that it no longer covers the feed.
        android.support.v4.app.DialogFragment comments = (android.support.v4.app.DialogFragment)
                mMain.getSupportFragmentManager().findFragmentByTag("VideoCommentDialogFragment");
        assertEquals("小雨: 好看", text(list(comments.getDialog().findViewById(R.id.refreshView)), 0, -1));
        comments.dismiss();

        // Row 1 is scrolled into view and laid out before its like button is clicked.
        rows.scrollToPosition(1);
        advance(100);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_like).performClick();
        waitHttp();
        assertEquals("1", text(rows, 1, R.id.tv_ok));
        assertEquals("1人赞过", text(rows, 1, R.id.tv_new_zan));
        // The new like is the second entry in zans, from user 101 for video "3".
        JSONObject like = server.data().getJSONArray("zans").getJSONObject(1);
        assertEquals("101", like.getString("uid"));
        assertEquals("3", like.getString("videoid"));
    }

    /** A slow drag of the list by dy pixels, let go without a fling. */
    private void drag(RecyclerView rows, int dy) throws Exception {
        // All events share down time t. Ten moves, 100 ms apart, each shift y from 500 by a tenth
        // of dy; for example, dy 600 moves in steps of 60 down to -100.
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, 500 - dy * i / 10, 0));
        }
        // The up comes 2 s after the last move at the same point, so the finger has stopped and
        // the list gets no fling velocity.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 500 - dy, 0));
        advance(100);
    }

    /** Row 0 plays; a short drag keeps it playing, a long one plays row 1 alone, a tap on row 0 it alone. */
    private void onlyOneVideoPlays(RecyclerView rows) throws Exception {
        // Players are read by row position: players.get(0) belongs to row 0 and get(1) to row 1.
        MainFriendVideoAdapter adapter = (MainFriendVideoAdapter) rows.getAdapter();
        TXVodPlayer first = adapter.players.get(0);
        assertTrue(first.isPlaying());
        // A 30 px drag, 3 px per move, leaves row 0 playing. A 600 px drag brings row 1 in, which
        // then plays alone.
        drag(rows, 30);
        assertTrue(first.isPlaying());
        drag(rows, 600);
        TXVodPlayer second = adapter.players.get(1);
        assertTrue(second.isPlaying());
        assertFalse(first.isPlaying());
        // Tapping row 0 switches playback back to it and stops row 1.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(first.isPlaying());
        assertFalse(second.isPlaying());
    }

    @Test
    public void slowDragsAndTapsInTheFollowAndFriendsFeedsPlayOneVideoAtATime() throws Exception {
        open("home_follow");
        // 阿杰 follows back, so both of his videos are in the friends feed too.
        JSONObject back = new JSONObject();
        back.put("uid", "102");
        back.put("touid", "101");
        server.data().getJSONArray("follows").add(back);
        // Page 1 is the follow feed and page 2 the friends feed, and both must keep the one-player
        // rule.
        onlyOneVideoPlays(list(page(1)));
        onlyOneVideoPlays(list(page(2)));
    }

    @Test
    public void aRowsOldPlayerStopsWhenItIsRecycledOrReboundToAnotherVideo() throws Exception {
        open("home_follow");
        RecyclerView rows = list(page(1));
        MainFriendVideoAdapter adapter = (MainFriendVideoAdapter) rows.getAdapter();
        // The holder is created and bound by hand, outside the list's own layout, so binding and
        // recycling can be driven directly.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(row, 0);
        TXVodPlayer first = adapter.players.get(0);
        first.resume();
        // Rebinding the holder to row 1 stops row 0's player, which was resumed just above.
        adapter.onBindViewHolder(row, 1);
        assertFalse(first.isPlaying());
        TXVodPlayer second = adapter.players.get(1);
        second.resume();
        // Recycling the holder stops the player it was last bound to.
        adapter.onViewRecycled(row);
        assertFalse(second.isPlaying());
    }

    @Test
    public void friendsFeedShowsMutualFollowsAndForwardSharesAsImage() throws Exception {
        open("home_friends");
        RecyclerView rows = list(page(2));
        // Only mutual follows appear, so this data set gives one row, 阿杰's, and it plays.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("阿杰", text(rows, 0, R.id.tv_name));
        assertTrue(((MainFriendVideoAdapter) rows.getAdapter()).players.get(0).isPlaying());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_forward).performClick();
        advance(10);
        android.support.v4.app.DialogFragment menu = (android.support.v4.app.DialogFragment)
                mMain.getSupportFragmentManager().findFragmentByTag("VideoAttendShareDialogFragment");
        // The wx button of the share menu opens the poster dialog, which shows the video title and
        // the user's nickname.
        menu.getDialog().findViewById(com.velvenix.video.R.id.btn_wx).performClick();
        advance(10);
        android.support.v4.app.DialogFragment poster = (android.support.v4.app.DialogFragment)
                mMain.getSupportFragmentManager().findFragmentByTag("ShareAttendVideoDialogFragment");
        assertEquals("v1", ((TextView) poster.getDialog().findViewById(R.id.tv_introduce)).getText().toString());
        assertEquals("我是小美", ((TextView) poster.getDialog().findViewById(R.id.tv_name)).getText().toString());
        // As on a phone, the album lies on the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // With storage permissions granted, saving the poster starts a chooser whose inner intent
        // carries the image stream.
        shadowOf(mMain.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        poster.getDialog().findViewById(R.id.tv_save_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aCommentSentFromTheWindowReachesTheServerAndTheFeedRow() throws Exception {
        open("home_friends");
        RecyclerView rows = list(page(2));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment).performClick();
        waitHttp();
        Dialog window = ((android.support.v4.app.DialogFragment) mMain.getSupportFragmentManager()
                .findFragmentByTag("VideoCommentDialogFragment")).getDialog();
        // Sending with an empty field shows the prompt toast.
        window.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) window.findViewById(R.id.et_comment)).setText("好看");
        window.findViewById(R.id.btn_send).performClick();
        waitHttp();
        // The comment lands as the first entry of the first video's comment_list, with uid 101 and
        // the typed text.
        JSONObject comment = server.data().getJSONArray("videos").getJSONObject(0).getJSONArray("comment_list").getJSONObject(0);
        assertEquals("101", comment.getString("uid"));
        assertEquals("好看", comment.getString("content"));
        assertEquals("小美: 好看", text(list(window.findViewById(R.id.refreshView)), 0, -1));
        // After 100 ms, the feed row's detail list shows the new comment in the form @name:text.
        advance(100);
        assertEquals("@小美:好看", text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_zan_detail), 0, R.id.tv_zan_people));
    }

    @Test
    public void collectedVideoTapPlaysTheCollectionFromThatVideo() throws Exception {
        open("home_collect");
        RecyclerView grid = list(page(3));
        // Row 1 of the collection grid holds v1. Tapping it starts the player at position 1 of the
        // "videoCollection" list.
        assertEquals("v1", text(grid, 1, R.id.tv_title));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("videoPosition", -1));
        assertEquals("videoCollection", intent.getStringExtra("videoKey"));
        VideoPlayActivity play = start(VideoPlayActivity.class, intent);
        advance(100);
        RecyclerView player = (RecyclerView) ((ViewGroup) play.findViewById(R.id.container)).getChildAt(0);
        // The player opens scrolled so that position 1 is the first fully visible row, showing v1.
        assertEquals(1, ((LinearLayoutManager) player.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertEquals("v1", text(player, 1, R.id.tv_title));
    }

    @Test
    public void collectedTopicTapOpensTheTopicsVideos() throws Exception {
        open("home_collect");
        RecyclerView topics = list(page(4));
        assertEquals("#旅行", text(topics, 0, -1));
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        // The topic row passes topic id "7". In TopicActivity the video list is the container's
        // second child and holds the topic's two videos.
        assertEquals("7", intent.getStringExtra("topicId"));
        TopicActivity topic = start(TopicActivity.class, intent);
        advance(100);
        RecyclerView player = (RecyclerView) ((ViewGroup) topic.findViewById(R.id.container)).getChildAt(1);
        assertEquals(2, player.getAdapter().getItemCount());
        assertEquals("v1", text(player, 0, R.id.tv_title));
    }
}
