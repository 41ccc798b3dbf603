/*
 * Checks the team screen's tabs against the "team" fixture. setUp logs in, starts the activity and
 * advances 100 ms. page clicks a tab title found by its text, advances again and returns the pager
 * child at the given index, so each index must match the tab's order among the pager's children.
 * The tests check which members each tab lists and that a member's chat link opens a chat room
 * titled for that member.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenix.jpush.activity.ChatRoomActivity;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.test.ViewText;

import org.junit.Before;
import org.junit.Test;

public class TeamManagerActivityTest extends AppTest {

    private TeamManagerActivity mActivity;

    @Before
    public void setUp() throws Exception {
        startServer("team");
        login("101", "tok101");
        mActivity = start(TeamManagerActivity.class);
        advance(100);
    }

    private View page(String tab, int index) throws Exception {
        // ViewText.find looks up a view under the indicator by its text; the click switches the
        // pager to that tab.
        ViewText.find(mActivity.findViewById(R.id.indicator), tab).performClick();
        advance(100);
        return ((ViewPager) mActivity.findViewById(R.id.viewPager)).getChildAt(index);
    }

    @Test
    public void invitedTabRowsAndChat() throws Exception {
        assertNotNull(ViewText.find(page("我的上级", 0), "阿强"));
        View page = page("我的邀请", 1);
        // The name's grandparent is taken as the row that holds the level, phone and chat views.
        View row = (View) ViewText.find(page, "大伟").getParent().getParent();
        assertEquals(mActivity.getString(R.string.task_sssvip), ((TextView) row.findViewById(R.id.text_level)).getText().toString());
        assertEquals("13800000103", ((TextView) row.findViewById(R.id.text_phone)).getText().toString());
        assertNotNull(ViewText.find(page, "小丽"));
        // 小敏 is missing from the invite tab but is listed on the team tab below.
        assertNull(ViewText.find(page, "小敏"));

        row.findViewById(R.id.text_chat).performClick();
        Intent intent = nextStarted();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is started by hand so the chat room's title and user line can be
        // read.
        ChatRoomActivity chat = start(ChatRoomActivity.class, intent);
        assertEquals("大伟", ((TextView) chat.findViewById(R.id.titleView)).getText().toString());
        assertEquals("与 大伟 (ID 103) 聊天", ((TextView) chat.findViewById(R.id.tv_chat_user)).getText().toString());
    }

    @Test
    public void ordinaryTabHoldsLevelZeroInviteesAndTeamTabEveryDepth() throws Exception {
        View ordinary = page("直推", 2);
        assertNotNull(ViewText.find(ordinary, "小丽"));
        // 大伟, shown above with a VIP level, is not on the direct tab.
        assertNull(ViewText.find(ordinary, "大伟"));
        View team = page("团队推广", 3);
        assertNotNull(ViewText.find(team, "大伟"));
        assertNotNull(ViewText.find(team, "小敏"));
        // Here the name's direct parent holds the phone view, and 小敏's phone is empty.
        assertEquals("", ((TextView) ((ViewGroup) ViewText.find(team, "小敏").getParent()).findViewById(R.id.text_phone)).getText().toString());
    }
}
