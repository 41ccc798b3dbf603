/*
 * Checks the likes screen with the "im_zan" data set. setUp only starts the server because each
 * test logs in as its own user. User 101 sees one row per like on their videos and comments, and
 * can open a liked video. User 103 has no likes and sees the empty view. A video removed from the
 * server after the list loaded opens nothing.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;

public class ImMsgZanActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("im_zan");
    }

    @Test
    public void showsTheLikesOfMyVideosAndCommentsAndTheVideoOpensThePlayer() throws Exception {
        login("101", "tok101");
        View root = start(ImMsgZanActivity.class).getWindow().getDecorView();
        assertEquals(2, Rows.count(root));
        assertEquals("小明 赞了你的作品|1分钟前|", Rows.text(Rows.row(root, 0)));
        assertEquals("小红 赞了你的评论|2分钟前|", Rows.text(Rows.row(root, 1)));
        // The last row's divider is hidden as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, Rows.row(root, 1).findViewById(R.id.line).getVisibility());
        Rows.row(root, 0).findViewById(R.id.btn_video).performClick();
        waitHttp();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the server's current copy of the video, including its like count.
        assertEquals("v1", ((VideoBean) play.getParcelableExtra("videoBean")).getId());
        assertEquals("1", ((VideoBean) play.getParcelableExtra("videoBean")).getLikeNum());
    }

    @Test
    public void noLikesShowsTheEmptyView() throws Exception {
        login("103", "tok103");
        View root = start(ImMsgZanActivity.class).getWindow().getDecorView();
        assertEquals(0, Rows.count(root));
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_container).getVisibility());
        // With no rows, the only texts on screen are those of the title bar and the empty message.
        assertEquals("返回|赞|还没有收到赞|", Rows.text(root));
    }

    @Test
    public void aVideoTheServerNoLongerHoldsOpensNothing() throws Exception {
        login("101", "tok101");
        View root = start(ImMsgZanActivity.class).getWindow().getDecorView();
        // The video is removed after the list has loaded, so the lookup made at tap time fails and
        // no activity is started.
        server.data().getJSONArray("videos").remove(0);
        Rows.row(root, 0).findViewById(R.id.btn_video).performClick();
        waitHttp();
        assertNull(nextStarted());
    }
}
