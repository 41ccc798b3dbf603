/*
 * Opens the publisher's own attestation screen as user 101 on the "personal" data. The title shows
 * the current ratio, the first list shows the institution the user belongs to, and the second list
 * shows its messages. Accepting a message applies it on the server and removes it from the list.
 * The leave button on the institution row sends a request instead.
 */
package com.velvenix.main.activity.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets both lists lay out their rows before getChildAt reads them.
 */
@Config(qualifiers = "h2000dp")
public class AttestationPersonalActivityTest extends AppTest {

    private AttestationPersonalActivity a;

    @Before
    public void setUp() throws Exception {
        startServer("personal");
        login("101", "t1");
        a = start(AttestationPersonalActivity.class);
    }

    /**
     * Returns the i-th laid-out child of a list, or null if fewer rows are shown.
     */
    private View row(int list, int i) {
        RecyclerView rv = a.findViewById(list);
        return ((RecyclerView) a.findViewById(list)).getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps a button in a row, then waits on the HTTP requests the tap sends.
     */
    private void tap(int list, int i, int id) throws Exception {
        row(list, i).findViewById(id).performClick();
        waitHttp();
    }

    @Test
    public void showsTheInstitutionAndMessagesAndAcceptingARatioStoresIt() throws Exception {
        assertEquals("收益比例30%", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        assertEquals("所属机构", ((TextView) a.findViewById(R.id.text_attestation_class_1)).getText().toString());
        View inst = row(R.id.recycler_view_one, 0);
        assertEquals("星河传媒", text(inst, R.id.text_attestation_title));
        assertEquals("粉丝: 8", text(inst, R.id.text_attestation_bottom2));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recycler_view_two)).getAdapter().getItemCount());
        assertEquals("比例调整为40%", text(row(R.id.recycler_view_two, 1), R.id.text_attestation_bottom));

        // Row 1 proposes 40%. Accepting it stores profit 40 on the membership, updates the title
        // and removes the message, so the list goes from 3 rows to 2.
        tap(R.id.recycler_view_two, 1, R.id.text_btn_ok);
        assertEquals("已接受", ShadowToast.getTextOfLatestToast());
        assertEquals("40", server.data().getJSONArray("mec_members").getJSONObject(0).getString("profit"));
        assertEquals("收益比例40%", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_view_two)).getAdapter().getItemCount());
    }

    @Test
    public void acceptingARemovalLeavesAndAReusedRowShowsTheInviteInFull() throws Exception {
        // Row 0 is a removal request; accepting it deletes the only membership, so the title says
        // the user has joined no institution.
        tap(R.id.recycler_view_two, 0, R.id.text_btn_ok);
        assertTrue(server.data().getJSONArray("mec_members").isEmpty());
        assertEquals("你还未加入机构", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
        // Once the list changes, row 1 is the invite, and its title2 and bottom2 must be visible
        // again even if the view last showed a row that hid them.
        View invite = row(R.id.recycler_view_two, 1);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.text_attestation_title2).getVisibility());
        assertEquals("邀请你加入机构", text(invite, R.id.text_attestation_title2));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.text_attestation_bottom2).getVisibility());
        assertEquals("美秀号: 4", text(invite, R.id.text_attestation_bottom));
    }

    @Test
    public void leavingSendsTheInstitutionARequest() throws Exception {
        tap(R.id.recycler_view_one, 0, R.id.text_btn_cancel);
        assertEquals("退出申请已提交", ShadowToast.getTextOfLatestToast());
        // The leave request is the entry at index 3 of mec_news.
        JSONObject n = server.data().getJSONArray("mec_news").getJSONObject(3);
        assertEquals("5", n.getString("type"));
        assertEquals("102", n.getString("touid"));
    }
}
