/*
 * Checks the task center against the "task_main" fixture: setUp logs in and starts the activity,
 * and two helpers read a TextView's text or a RecyclerView adapter's item count by view id. The
 * tests cover the header figures, the marquee and six lists, the explanation dialog of type 9,
 * opening the box twice within its period, a recycled row in the exclusive list, and a decimal
 * extension quota.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TaskMainActivityTest extends AppTest {

    private TaskMainActivity activity;

    @Before
    public void setUp() throws Exception {
        startServer("task_main");
        login("101", "tok101");
        activity = start(TaskMainActivity.class);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items, not laid-out children, so rows off screen still count.
     */
    private int rows(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void taskCenterFillsTheHeaderMarqueeBannerAndSixLists() throws Exception {
        assertEquals("35.5", text(R.id.my_balance));
        assertEquals("30个", text(R.id.task_get_gold));
        assertEquals("10红豆", text(R.id.task_sign_t2));
        assertEquals("美丽使者", text(R.id.task_available_name));
        assertEquals("10", text(R.id.task_available_vip));
        assertEquals("X5", text(R.id.task_everyday_rice));
        // Two marquee children, one per message the fixture serves.
        assertEquals(2, ((MarqueeView) activity.findViewById(R.id.task_advertising)).getChildCount());
        assertEquals(2, rows(R.id.recy_interactive));
        assertEquals(1, rows(R.id.recy_everyday));
        assertEquals(1, rows(R.id.extension_recy_everyday));
        assertEquals(2, rows(R.id.task_exclusive_recy));
        // Seven rows in the sign list.
        assertEquals(7, rows(R.id.sign_recy));
        assertEquals(1, rows(R.id.invite_recy));
        RecyclerView interactive = (RecyclerView) activity.findViewById(R.id.recy_interactive);
        // Child 1 of the interactive list; its name carries progress in brackets, here one done of
        // one.
        TextView name = interactive.getChildAt(1).findViewById(R.id.task_everyday_name);
        assertEquals("点赞(1/1)", name.getText().toString());
    }

    @Test
    public void vipQuestionMarkShowsTheExplanationOfType9() throws Exception {
        activity.findViewById(R.id.task_vip_problem).performClick();
        waitHttp();
        // The dialog is found by its tag; its arguments must carry questionType "9".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("QuestionDialogFragment");
        assertEquals("9", dialog.getArguments().getString("questionType"));
        assertEquals("会员额度", ((TextView) dialog.getDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void boxOpensWithItsRewardThenTheServerRefusesItWithinThePeriod() throws Exception {
        activity.findViewById(R.id.btn_task_exclusive).performClick();
        waitHttp();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("taskBoxDialogFragment");
        assertEquals("5粉钻", ((TextView) dialog.getDialog().findViewById(R.id.text_get_no)).getText().toString());
        // After the first opening the user's data_powder_amount on the server is 8.
        assertEquals(8, server.data().getJSONArray("users").getJSONObject(0).getIntValue("data_powder_amount"));
        dialog.dismiss();
        // A second opening within the period is refused by the server: a toast appears and the
        // amount stays at 8, so nothing is granted twice.
        activity.findViewById(R.id.btn_task_exclusive).performClick();
        waitHttp();
        assertEquals("您已在2小时内开启过", ShadowToast.getTextOfLatestToast());
        assertEquals(8, server.data().getJSONArray("users").getJSONObject(0).getIntValue("data_powder_amount"));
    }

    @Test
    public void aReusedExclusiveRowDropsTheDoneStyleOfTheOpenedBox() throws Exception {
        activity.findViewById(R.id.btn_task_exclusive).performClick();
        waitHttp();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.task_exclusive_recy);
        // Once the box is opened, row 0's price label shows the done text.
        assertEquals("已完成", ((TextView) list.getChildAt(0).findViewById(R.id.task_everyday_price)).getText().toString());
        // A single holder created outside layout is bound to row 0 and then to row 1, so anything
        // row 0 set and row 1 does not reset would show up on it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        for (int position = 0; position < 2; position++) {
            list.getAdapter().bindViewHolder(holder, position);
        }
        // Row 1 must show its own label and the sign-in background, not row 0's done style.
        assertEquals("去邀请", ((TextView) holder.itemView.findViewById(R.id.task_everyday_price)).getText().toString());
        View button = holder.itemView.findViewById(R.id.task_lin_price);
        assertEquals(R.drawable.bg_task_sign_in, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aDecimalExtensionQuotaStillFillsThePage() throws Exception {
        // The fixture is changed before a second start so the new activity reads "50.5" from
        // extension_task.sequester.
        server.data().getJSONObject("task_center").getJSONObject("extension_task").put("sequester", "50.5");
        activity = start(TaskMainActivity.class);
        assertEquals("50.5", text(R.id.progress_end));
        // The end label keeps "50.5" while the bar's max is the whole part, 50, and the rest of
        // the page still fills.
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.id_progress)).getMax());
        assertEquals("互动任务", text(R.id.task_everyday_interactive_text));
    }
}
