/*
 * Checks the invitation progress screen, which is reached from the main screen's mine page by its
 * label, using the "invites" data set. Each invitee row shows today's count of answered questions
 * and a level. Its chat button opens a chat room titled with the invitee's name.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.test.ViewText;

import org.junit.Test;

public class InvitationProgressActivityTest extends AppTest {

    @Test
    public void progressRowsAndChatFromTheMinePage() throws Exception {
        startServer("invites");
        login("101", "tok101");
        MainActivity main = start(MainActivity.class);
        ViewText.find(main.findViewById(R.id.ll_mine), "邀请进度").performClick();
        Intent intent = nextStarted();
        assertEquals(InvitationProgressActivity.class.getName(), intent.getComponent().getClassName());
        InvitationProgressActivity a = start(InvitationProgressActivity.class, intent);
        // Lets the list load and lay out before rows are searched by name.
        advance(100);

        // The name's text view sits two levels below its row, so its grandparent is the row whose
        // other fields are read.
        View row = (View) ViewText.find(a.getWindow().getDecorView(), "李丽").getParent().getParent();
        assertEquals("今日已完成3道答题", ((TextView) row.findViewById(R.id.text_type_desc)).getText().toString());
        assertEquals("0.9", ((TextView) row.findViewById(R.id.text_level)).getText().toString());
        View other = (View) ViewText.find(a.getWindow().getDecorView(), "大伟").getParent().getParent();
        // An invitee with no answers today still gets a row, showing zero.
        assertEquals("今日已完成0道答题", ((TextView) other.findViewById(R.id.text_type_desc)).getText().toString());

        row.findViewById(R.id.text_chat).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("李丽", chat.getStringExtra(ChatRoomActivity.TITLE));
    }
}
