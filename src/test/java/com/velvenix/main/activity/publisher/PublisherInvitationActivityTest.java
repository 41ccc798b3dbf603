/*
 * Opens the invitation screen as institution 102 on the "invitation" data, where two publishers
 * belong to no institution. A keyword search narrows the list and the clear button empties the
 * field. The invite button on a row stores a type 2 message from 102 to that publisher.
 */
package com.velvenix.main.activity.publisher;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PublisherInvitationActivityTest extends AppTest {

    @Test
    public void listsFreePublishersSearchesAndStoresAnInvitation() throws Exception {
        startServer("invitation");
        login("102", "t2");
        PublisherInvitationActivity a = start(PublisherInvitationActivity.class);
        // The list's id comes from the video module's R, not this module's.
        RecyclerView rv = a.findViewById(com.velvenix.video.R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());

        EditText edit = a.findViewById(R.id.edit_search);
        edit.setText("明");
        a.findViewById(R.id.text_btn_search).performClick();
        waitHttp();
        assertEquals(1, rv.getAdapter().getItemCount());
        a.findViewById(R.id.image_clear).performClick();
        assertEquals("", edit.getText().toString());

        advance(100);
        View row = rv.getChildAt(0);
        assertEquals("阿明", ((TextView) row.findViewById(R.id.text_invitation_title_1)).getText().toString());
        assertEquals("粉丝: 7", ((TextView) row.findViewById(R.id.text_invitation_bottom_1)).getText().toString());
        // Inviting 阿明 stores the message with the inviter 102 as uid and the invitee 104 as touid.
        row.findViewById(R.id.text_btn_invite).performClick();
        waitHttp();
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        JSONObject n = server.data().getJSONArray("mec_news").getJSONObject(0);
        assertEquals("2", n.getString("type"));
        assertEquals("102", n.getString("uid"));
        assertEquals("104", n.getString("touid"));
    }
}
