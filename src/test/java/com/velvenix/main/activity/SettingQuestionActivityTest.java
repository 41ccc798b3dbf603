/*
 * Drives the quiz editor the way the promotion screen reaches it. setUp serves the "promotion"
 * fixture, logs in and opens the promotion for video 501. openEditor clicks the quiz entry, checks
 * the intent that click started and builds the editor from it under its own controller. The first
 * test writes one question, returns it, reopens the editor to see it kept, then hands the result
 * back to the promotion, pays by balance and checks the stored quiz and the removed file. The
 * second test checks that an emptied list is refused.
 */
package com.velvenix.main.activity;

import static com.velvenix.main.activity.VideoPromotionActivityTest.pay;
import static com.velvenix.main.activity.VideoPromotionActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The quiz editor as the promotion screen opens it (rl_set_question, for a result).
 */
public class SettingQuestionActivityTest extends AppTest {

    /**
     * Kept across the test so the editor's result can be delivered back to it once the editor is
     * gone.
     */
    private VideoPromotionActivity promotion;
    /**
     * Overwritten by each openEditor call; receiveResult is given this intent so the result
     * matches the request the promotion made.
     */
    private Intent editorIntent;
    /**
     * The controller is kept rather than only the activity, so the test can pause, stop and
     * destroy the first editor before opening a second.
     */
    private ActivityController<SettingQuestionActivity> editor;

    @Before
    public void setUp() throws Exception {
        startServer("promotion");
        login("101", "t101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPromotionActivity.class);
        promotion = start(VideoPromotionActivity.class, intent.putExtra("videoId", "501"));
    }

    /** Opens the editor; its controller also runs the pause that follows a finish. */
    private SettingQuestionActivity openEditor() {
        // Robolectric only records the start that this click asks for, so nextStarted reads that
        // intent and the editor is built by hand below.
        promotion.findViewById(R.id.rl_set_question).performClick();
        editorIntent = nextStarted();
        assertEquals(SettingQuestionActivity.class.getName(), editorIntent.getComponent().getClassName());
        // setup runs the editor through create, start and resume, so its views and lists exist
        // before any click.
        editor = Robolectric.buildActivity(SettingQuestionActivity.class, editorIntent).setup();
        return editor.get();
    }

    @Test
    public void questionsGoBackToThePromotionAndStayInTheFilesUntilItIsPaid() throws Exception {
        SettingQuestionActivity screen = openEditor();
        screen.findViewById(R.id.tv_add_question).performClick();
        // Position 0 is the question that the tap on tv_add_question just added.
        View question = row(screen.getWindow().getDecorView(), R.id.rv_add_question, 0);
        ((EditText) question.findViewById(R.id.et_question)).setText("视频里的猫叫什么名字");
        // Option row 1 of that question's inner list; the assertions at the end read index 1 of
        // the stored "ask" array.
        View option = row(question, R.id.rv_ask, 1);
        ((EditText) option.findViewById(R.id.et_ask)).setText("咪咪");
        // Clicking the option row is what later shows up as isSelected true on the server.
        option.performClick();
        screen.findViewById(R.id.tv_handler).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // Tearing the first editor down means the count checked next can only come from what it
        // saved outside the activity.
        editor.pause().stop().destroy();

        RecyclerView kept = openEditor().findViewById(R.id.rv_add_question);
        assertEquals(1, kept.getAdapter().getItemCount());

        // The result is handed back only after the reopen check, so the promotion gets the same
        // intent the first editor set.
        shadowOf(promotion).receiveResult(editorIntent, Activity.RESULT_OK, result);
        row(promotion.getWindow().getDecorView(), R.id.rv_sex, 0).performClick();
        row(promotion.getWindow().getDecorView(), R.id.rv_age, 0).performClick();
        promotion.findViewById(R.id.tv_no_limit).performClick();
        ((CheckBox) promotion.findViewById(R.id.cb_choose_service)).setChecked(true);
        // Index 2 is the balance way in pay's list.
        pay(promotion, 2);
        waitHttp();
        // The quiz sits in the first promotion under frequently, then an inner array that is also
        // named frequently.
        JSONObject q = server.data().getJSONArray("promotions").getJSONObject(0)
                .getJSONObject("frequently").getJSONArray("frequently").getJSONObject(0);
        assertEquals("视频里的猫叫什么名字", q.getString("question"));
        assertEquals("咪咪", q.getJSONArray("ask").getJSONObject(1).getString("mAnwser"));
        assertTrue(q.getJSONArray("ask").getJSONObject(1).getBooleanValue("isSelected"));
        // Once the promotion is paid, the qus_fol file under the app's files directory no longer
        // exists.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "qus_fol").exists());
    }

    @Test
    public void anEmptyListIsRefused() throws Exception {
        SettingQuestionActivity screen = openEditor();
        screen.findViewById(R.id.tv_add_question).performClick();
        // Removes the only question just added, so the submit below sees an empty list.
        row(screen.getWindow().getDecorView(), R.id.rv_add_question, 0).findViewById(R.id.img_remove).performClick();
        screen.findViewById(R.id.tv_handler).performClick();
        assertEquals("请添加", ShadowToast.getTextOfLatestToast());
        // The refusal shows a toast and leaves the editor open instead of finishing it.
        assertFalse(screen.isFinishing());
    }
}
