/*
 * Opens a member's detail as institution 102, with uid 101 in the intent, and checks the member
 * header from the "user_detail" data. It then searches the member's videos by keyword. The search
 * narrows only the video list and leaves the header as it was.
 */
package com.velvenix.main.activity.publisher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PublisherUserDetailActivityTest extends AppTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMemberAndTheVideosThatMatchTheKeyword() throws Exception {
        startServer("user_detail");
        login("102", "t2");
        // The screen takes the member to show from the uid extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublisherUserDetailActivity.class).putExtra("uid", "101");
        PublisherUserDetailActivity a = start(PublisherUserDetailActivity.class, intent);
        assertEquals("小美", text(a.getWindow().getDecorView(), R.id.text_attestation_title));
        assertEquals("收益比例30", text(a.getWindow().getDecorView(), R.id.text_attestation_title2));
        assertEquals("粉丝数量: 12", text(a.getWindow().getDecorView(), R.id.text_attestation_bottom));
        assertEquals("视频数量: 2", text(a.getWindow().getDecorView(), R.id.text_attestation_bottom2));
        RecyclerView rv = ((View) a.findViewById(R.id.refresh_view)).findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());

        ((TextView) a.findViewById(R.id.edit_search)).setText("舞");
        a.findViewById(R.id.text_btn_search).performClick();
        advance(100);
        // The keyword 舞 matches one of the two videos, 跳舞, whose row shows its total revenue of 20
        // and video id 11.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("跳舞", text(row, R.id.text_title));
        assertEquals("总收益: 20", text(row, R.id.text_content_one));
        assertEquals("视频ID: 11", text(row, R.id.text_bottom));
        // The header is checked again to show that the search neither reloaded nor cleared it.
        assertEquals("小美", text(a.getWindow().getDecorView(), R.id.text_attestation_title));
    }
}
