/*
 * Opens the institution screen as user 102 on the "controller" data and checks its two lists. The
 * first holds applications from publishers, where agreeing adds a member. The second holds current
 * members, whose buttons request a removal or open revenue management, and whose rows open the
 * member's detail. Each action's effect is read back from the server's mec_members or mec_news.
 */
package com.velvenix.main.activity.publisher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets both RecyclerViews lay out their rows, since row reads child views, and
 * these exist only for rows that have been laid out.
 */
@Config(qualifiers = "h2000dp")
public class AttestationControllerActivityTest extends AppTest {

    private AttestationControllerActivity a;

    @Before
    public void setUp() throws Exception {
        startServer("controller");
        login("102", "t2");
        a = start(AttestationControllerActivity.class);
    }

    /**
     * Returns the first laid-out row of the given list, or null if the list shows none.
     */
    private View row(int list) {
        return ((RecyclerView) a.findViewById(list)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRowsAgreesToAnApplicationAndAsksToRemoveAMember() throws Exception {
        assertEquals(View.GONE, a.findViewById(R.id.text_title).getVisibility());
        assertEquals("发布者消息", ((TextView) a.findViewById(R.id.text_attestation_class_1)).getText().toString());
        View msg = row(R.id.recycler_view_one);
        assertEquals("阿杰", text(msg, R.id.text_attestation_title));
        assertEquals("申请加入机构", text(msg, R.id.text_attestation_title2));
        View member = row(R.id.recycler_view_two);
        assertEquals("收益比例30%", text(member, R.id.text_attestation_title2));
        assertEquals("总收益: 120", text(member, R.id.text_attestation_content));
        // Institution revenue is total revenue times the ratio: 120 × 30% = 36.
        assertEquals("机构收益: 36", text(member, R.id.text_attestation_content2));
        assertEquals("视频数量: 1", text(member, R.id.text_attestation_bottom2));

        msg.findViewById(R.id.text_btn_ok).performClick();
        waitHttp();
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // The new member lands after the one already in the data, at index 1, with the logged-in
        // user 102 as its institution.
        JSONArray members = server.data().getJSONArray("mec_members");
        assertEquals("103", members.getJSONObject(1).getString("uid"));
        assertEquals("102", members.getJSONObject(1).getString("mec_uid"));

        member.findViewById(R.id.text_btn_cancel).performClick();
        waitHttp();
        assertEquals("移出申请已发送", ShadowToast.getTextOfLatestToast());
        JSONObject n = server.data().getJSONArray("mec_news").getJSONObject(0);
        assertEquals("3", n.getString("type"));
        assertEquals("101", n.getString("touid"));
    }

    @Test
    public void opensInviteMemberDetailAndRevenue() throws Exception {
        a.findViewById(R.id.text_btn_invite).performClick();
        assertEquals(PublisherInvitationActivity.class.getName(), nextStarted().getComponent().getClassName());
        View member = row(R.id.recycler_view_two);
        member.performClick();
        Intent detail = nextStarted();
        assertEquals(PublisherUserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("uid"));
        // On a member row, the same ok button id opens revenue management instead of agreeing, and
        // passes the member as touid.
        member.findViewById(R.id.text_btn_ok).performClick();
        Intent revenue = nextStarted();
        assertEquals(RevenueManagementActivity.class.getName(), revenue.getComponent().getClassName());
        assertEquals("101", revenue.getStringExtra("touid"));
    }
}
