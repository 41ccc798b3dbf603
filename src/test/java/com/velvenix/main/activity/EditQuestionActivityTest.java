/*
 * Drives the question-card editor for one video against the local test server, which is seeded
 * with the "quiz_cards" data set. Each test then checks both the screen and the stored data. setUp
 * logs in before each test, open() starts the editor for video "501", and cards() reads back the
 * first video's questions array so a test can see what a delete or save wrote. One test removes a
 * card through the confirm dialog. The other adds a third card, saves it, reopens and saves again,
 * then checks that a fourth card is refused.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditQuestionActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("quiz_cards");
        login("101", "t101");
    }

    private EditQuestionActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditQuestionActivity.class);
        return start(EditQuestionActivity.class, intent.putExtra("videoId", "501"));
    }

    private JSONArray cards() {
        return server.data().getJSONArray("videos").getJSONObject(0).getJSONArray("questions");
    }

    private String text(EditQuestionActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void savedCardsLoadAndTheFirstIsDeletedOnTheServer() throws Exception {
        EditQuestionActivity a = open();
        // The data set holds two cards, so the first two question fields are filled and the third
        // card's block, lin3, stays hidden.
        assertEquals("视频里一共出现了几只猫/视频是在哪个城市拍的呢/" + View.GONE,
                text(a, R.id.et_question) + "/" + text(a, R.id.et2_question) + "/" + a.findViewById(R.id.lin3).getVisibility());
        a.findViewById(R.id.img_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the dialog button queued before waitHttp waits for
        // the delete request.
        shadowOf(Looper.getMainLooper()).idle();
        waitHttp();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cards().size());
        // Only card "2" is left, so the first card is the one removed, and its block lin1 is
        // hidden on screen as well.
        assertEquals("2", cards().getJSONObject(0).getString("id"));
        assertEquals(View.GONE, a.findViewById(R.id.lin1).getVisibility());
    }

    @Test
    public void aThirdCardIsSavedOnceAndAFourthIsRefused() throws Exception {
        EditQuestionActivity a = open();
        a.findViewById(R.id.tv_add_question).performClick();
        int[] fields = {R.id.et3_question, R.id.et3_ask, R.id.et3_ask1, R.id.et3_ask2, R.id.et3_ask3};
        String[] values = {"视频最后出现的是什么动物", "猫", "狗", "兔", "鸟"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        // Choosing imag3_select2 is what makes the server store answer "2" for the new third card,
        // as checked below.
        a.findViewById(R.id.imag3_select2).performClick();
        a.findViewById(R.id.tv_handler).performClick();
        waitHttp();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1,2,3/2", cards().getJSONObject(0).getString("id") + "," + cards().getJSONObject(1).getString("id")
                + "," + cards().getJSONObject(2).getString("id") + "/" + cards().getJSONObject(2).getString("answer"));

        // Reopening shows the saved third card. Saving again without changes must leave three
        // cards, so a repeated save does not duplicate stored cards.
        a = open();
        assertEquals("视频里一共出现了几只猫/视频最后出现的是什么动物", text(a, R.id.et_question) + "/" + text(a, R.id.et3_question));
        a.findViewById(R.id.tv_handler).performClick();
        waitHttp();
        assertEquals(3, cards().size());
        // With three cards already loaded, the add button answers only with the limit toast.
        a.findViewById(R.id.tv_add_question).performClick();
        assertEquals("只能添加三个答题卡", ShadowToast.getTextOfLatestToast());
    }
}
