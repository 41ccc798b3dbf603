/*
 * Checks the comment-messages screen for user 101 with the "im_comment" data set, which lists one
 * row per comment others left on the user's videos. setUp starts the screen and keeps its decor
 * view as mRoot for the Rows helpers. The avatar opens the commenter's home page. The row opens
 * the video's comment window as a dialog fragment. The video button fetches the video from the
 * server and starts the player with it.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.bean.VideoBean;

import org.junit.Before;
import org.junit.Test;

public class ImMsgCommentActivityTest extends AppTest {

    private ImMsgCommentActivity mActivity;
    private View mRoot;

    @Before
    public void setUp() throws Exception {
        startServer("im_comment");
        login("101", "tok101");
        mActivity = start(ImMsgCommentActivity.class);
        mRoot = mActivity.getWindow().getDecorView();
    }

    @Test
    public void showsOthersCommentsOnMyVideosAndTheAvatarOpensTheUserHome() throws Exception {
        assertEquals(1, Rows.count(mRoot));
        assertEquals("小明 评论了你: 拍得好|1分钟前|", Rows.text(Rows.row(mRoot, 0)));
        Rows.row(mRoot, 0).findViewById(R.id.btn_avatar).performClick();
        Intent home = nextStarted();
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // Starting the home page from the captured intent shows the commenter's profile, so the
        // intent carries which user to show.
        UserHomeActivity user = start(UserHomeActivity.class, home);
        assertEquals("返回|小明|小明|爱拍视频|粉丝 0   关注 1|", Rows.text(user.getWindow().getDecorView()));
    }

    @Test
    public void rowOpensTheVideosCommentWindow() throws Exception {
        Rows.row(mRoot, 0).performClick();
        waitHttp();
        // The comment window is a dialog fragment, so its rows are searched under its own window's
        // decor view, not under mRoot.
        DialogFragment window = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("VideoCommentDialogFragment");
        View windowRoot = window.getDialog().getWindow().getDecorView();
        assertEquals(2, Rows.count(windowRoot));
        assertEquals("小明: 拍得好|", Rows.text(Rows.row(windowRoot, 0)));
        assertEquals("小美: 谢谢|", Rows.text(Rows.row(windowRoot, 1)));
    }

    @Test
    public void videoOpensThePlayerWithTheVideoFromTheServer() throws Exception {
        Rows.row(mRoot, 0).findViewById(R.id.btn_video).performClick();
        waitHttp();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The video arrives as a parcelable VideoBean holding the server's title and the author's
        // nickname.
        VideoBean video = play.getParcelableExtra("videoBean");
        assertEquals("我的视频", video.getTitle());
        assertEquals("小美", video.getUserBean().getUserNiceName());
    }
}
