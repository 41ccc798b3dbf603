/*
 * Tests the video quiz dialog as it opens from the first page of MainActivity's video player,
 * against the "video_quiz" data with user 101 logged in. playerPage starts the home screen and
 * takes the first item of the RecyclerView held as the container's first child. answer then opens
 * the quiz from that page, finds the dialog fragment by tag, checks the question, taps an option
 * if one is given and submits. Outcomes are read from the latest toast, from the reward dialog
 * found by tag, and from the server's users and quiz_answers lists.
 */
package com.velvenix.video.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.activity.EditQuestionActivity;
import com.velvenix.main.activity.MainActivity;
import com.velvenix.main.activity.VideoPromotionActivity;
import com.velvenix.test.AppTest;
import com.velvenix.video.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The video quiz as the home screen's player opens it, and the player's buttons on one's own video.
 */
public class AnswerQuestionDialogFragmentTest extends AppTest {

    /**
     * Set by each playerPage call; answer relies on it to reach the fragment manager, so
     * playerPage must run first.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        startServer("video_quiz");
        login("101", "t101");
    }

    /** The first video's page of the home screen's player. */
    private View playerPage() throws Exception {
        home = start(MainActivity.class);
        advance(100);
        // Takes the container's first child to be the player's RecyclerView; the cast fails
        // otherwise.
        RecyclerView player = (RecyclerView) ((ViewGroup) home.findViewById(R.id.container)).getChildAt(0);
        // findViewHolderForAdapterPosition gives null for an item not laid out, so the advance
        // above must let the video list load.
        return player.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens the quiz, picks the option (-1: none) and submits. */
    private void answer(int option) throws Exception {
        playerPage().findViewById(R.id.btn_answer).performClick();
        // Runs the pending fragment transaction so that the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View quiz = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AnswerQuestionDialogFragment"))
                .getDialog().getWindow().getDecorView();
        assertEquals("视频里的猫是什么颜色的", ((TextView) quiz.findViewById(R.id.tv_problem)).getText().toString());
        // option indexes the rows of rv_ask; -1 skips the tap so that submit is pressed with no
        // pick.
        if (option >= 0) {
            ((RecyclerView) quiz.findViewById(R.id.rv_ask)).findViewHolderForAdapterPosition(option).itemView.performClick();
        }
        quiz.findViewById(R.id.tv_sure).performClick();
        // Waits for the submit request and runs its reply before any checks.
        waitHttp();
    }

    private JSONObject me() {
        // The first entry of the server's users list, which the reward check reads as the
        // logged-in user.
        return server.data().getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void aRightAnswerIsRecordedAndItsRewardShown() throws Exception {
        // Option 2 is the answer the server accepts, as the reward shown below proves.
        answer(2);
        DialogFragment box = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("taskBoxDialogFragment");
        assertEquals("2蓝钻", ((TextView) box.getDialog().findViewById(R.id.text_get_no)).getText().toString());
        // Both the double-reward and the give-up buttons are hidden for this reward.
        assertEquals(View.GONE, box.getDialog().findViewById(R.id.text_get_double).getVisibility());
        assertEquals(View.GONE, box.getDialog().findViewById(R.id.text_give_up).getVisibility());
        assertEquals(2, me().getIntValue("data_blue_amount"));
        // The stored answer records freqid "7", taken from the quiz shown.
        assertEquals("7", server.data().getJSONArray("quiz_answers").getJSONObject(0).getString("freqid"));
    }

    @Test
    public void aWrongAnswerOrNoneIsToasted() throws Exception {
        answer(-1);
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // The second answer call starts a fresh MainActivity and reassigns home, so the later null
        // check is made on that new screen.
        answer(0);
        assertEquals("回答错误,请再观看一段时间后答题", ShadowToast.getTextOfLatestToast());
        // Neither the missing nor the wrong answer may be stored on the server.
        assertEquals(0, server.data().getJSONArray("quiz_answers").size());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("taskBoxDialogFragment"));
    }

    @Test
    public void ownVideoHasPromotionAndQuizCardButtons() throws Exception {
        // The data is changed before playerPage loads the list, so the first video belongs to the
        // logged-in user 101.
        server.data().getJSONArray("videos").getJSONObject(0).put("uid", "101");
        View page = playerPage();
        page.findViewById(R.id.btn_promotion).performClick();
        Intent promotion = nextStarted();
        assertEquals(VideoPromotionActivity.class.getName(), promotion.getComponent().getClassName());
        // 601 is the first video's id, passed to both screens as videoId.
        assertEquals("601", promotion.getStringExtra("videoId"));
        page.findViewById(R.id.btn_quiz_cards).performClick();
        Intent cards = nextStarted();
        assertEquals(EditQuestionActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("601", cards.getStringExtra("videoId"));
    }
}
