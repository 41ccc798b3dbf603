/*
 * Tests the multi-party video screen HHMultiVideoAct, in which user 5001 calls a doctor with
 * hearer 5002 in one room, and an invited user joins from a room invitation. The call helper
 * starts the server data, grants permissions, logs in and places the MultiCall, then checks the
 * started intent before building the screen, returning null when no screen started. Doctor actions
 * go out as doctor(...) requests, and their effects are read back from the server's room, invite,
 * order, doctor and log records, with settle(...) letting the given milliseconds pass.
 */
package com.galmenix.android.sdk.module.video.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.innovation.MultiCall;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.velvenix.test.DoctorTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HHMultiVideoActTest extends DoctorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** User 5001 calls a doctor with the hearer 5002 and opens the screen the call starts. */
    private HHMultiVideoAct call(String data) throws Exception {
        startDoctor(data);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        HHOverHearer hearer = new HHOverHearer();
        hearer.uuid = 5002;
        hearer.name = "小丽";
        MultiCall.call(app, CallType.all, hearer);
        settle(0);
        Intent intent = nextStarted();
        if (intent == null) {
            return null;
        }
        assertEquals(HHMultiVideoAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("SOURCE", 0));
        assertEquals(hearer.name, ((HHOverHearer) intent.getSerializableExtra("OVER_HEARER")).name);
        HHMultiVideoAct screen = Robolectric.buildActivity(HHMultiVideoAct.class, intent).setup().get();
        settle(0);
        return screen;
    }

    /**
     * Finds the invite record addressed to the given account.
     */
    private JSONObject inviteTo(String account) {
        return item("invites", "to", account);
    }

    /**
     * Checks only the view's own visibility flag, unlike isShown, which also requires every parent
     * to be visible.
     */
    private boolean shows(HHMultiVideoAct screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theCallJoinsTheRoomInvitesTheDoctorAndTheHearerAndChatsWhenTheDoctorJoins() throws Exception {
        HHMultiVideoAct screen = call("hh_multi");
        // Starting the call stores the hearer on the order, puts only 5001 in room HH1001, and
        // invites the doctor and the hearer on one shared channel.
        assertEquals("5002", item("orders", "orderid", "HH1001").getString("hearerUuid"));
        assertEquals("[\"5001\"]", item("rooms", "name", "HH1001").getString("members"));
        assertEquals("invited", inviteTo("7001").getString("state"));
        assertEquals("invited", inviteTo("5002").getString("state"));
        assertEquals(inviteTo("7001").getString("channelId"), inviteTo("5002").getString("channelId"));
        assertTrue(shows(screen, R.id.incoming_view) && !shows(screen, R.id.chat));

        // The doctor joining the room switches to the chat view and starts the timer, which reads
        // 00:01 a second later.
        doctor("7001", "d-7001", "Signal.joinRoom", "room", "HH1001");
        settle(1100);
        assertTrue(shows(screen, R.id.chat) && !shows(screen, R.id.incoming_view));
        settle(1000);
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.time_label)).getText().toString());
    }

    @Test
    public void theDoctorLeavingEndsTheChatAndWithdrawsTheHearersInvitation() throws Exception {
        HHMultiVideoAct screen = call("hh_multi");
        doctor("7001", "d-7001", "Signal.joinRoom", "room", "HH1001");
        settle(1100);
        // The doctor leaving ends the call: 5001 leaves the room, the order finishes, the doctor
        // is freed, the hearer's invite is cancelled and a video_hangup log is written.
        doctor("7001", "d-7001", "Signal.leaveRoom", "room", "HH1001");
        settle(1100);

        assertEquals("通话已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("[]", item("rooms", "name", "HH1001").getString("members"));
        assertEquals("finished", item("orders", "orderid", "HH1001").getString("status"));
        assertFalse(item("doctors", "uuid", 7001).getBooleanValue("busy"));
        assertEquals("cancelled", inviteTo("5002").getString("state"));
        assertEquals("video_hangup", item("logs", "action", "video_hangup").getString("action"));
    }

    @Test
    public void withoutAFreeDoctorTheBusyToastShowsAndTheOrderIsCancelled() throws Exception {
        // With no free doctor no screen starts; the order is cancelled and the call observer is
        // released.
        assertNull(call("hh_multi_busy"));
        assertEquals("医生繁忙，请稍后重新呼叫", ShadowToast.getTextOfLatestToast());
        JSONObject order = item("orders", "orderid", "HH1001");
        assertEquals("cancelled call_cancel", order.getString("status") + " " + order.getString("cancelType"));
        assertFalse(AvChatObserver.getInstance().isCall());
    }

    @Test
    public void theDoctorsTransferGoesToTheHearerAndInvitesTheNewDoctor() throws Exception {
        HHMultiVideoAct screen = call("hh_multi");
        doctor("7001", "d-7001", "Signal.joinRoom", "room", "HH1001");
        settle(1100);
        String channel = inviteTo("7001").getString("channelId");
        // A transfer roomControl sent to 5001 on the shared channel shows the tips and is passed
        // on to the hearer as its second event, with new doctor 7002 in extra.
        doctor("7001", "d-7001", "Signal.roomControl", "channelId", channel, "to", "5001",
                "customInfo", "{\"type\":\"transfer\",\"content\":\"转给李医生\",\"extra\":\"7002\"}");
        settle(1100);
        assertTrue(shows(screen, R.id.tips));
        JSONObject passedOn = doctor("5002", "hh-5002", "Signal.poll").getJSONArray("events").getJSONObject(1);
        assertEquals("roomControl " + channel, passedOn.getString("type") + " " + passedOn.getString("channelId"));
        assertTrue(passedOn.getString("customInfo").contains("\"extra\":\"7002\""));

        // The old doctor leaving while the transfer waits does not end the chat.
        doctor("7001", "d-7001", "Signal.leaveRoom", "room", "HH1001");
        // After the 3 s wait, doctor 7002 is invited on the same channel, and the chat view
        // returns once 7002 joins.
        settle(3000);
        assertEquals("invited", inviteTo("7002").getString("state"));
        assertEquals(channel, inviteTo("7002").getString("channelId"));
        assertFalse(screen.isFinishing());
        doctor("7002", "d-7002", "Signal.joinRoom", "room", "HH1001");
        settle(1100);
        assertTrue(shows(screen, R.id.chat) && !screen.isFinishing());
    }

    @Test
    public void theInvitedSideAcceptsJoinsTheRoomAndChatsWithTheDoctor() throws Exception {
        startDoctor("hh_multi_invited");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HHDoctor.login(app, "hh-5002", null);
        settle(0);
        // User 5001 invites 5002 into room HH0901, and the screen starts with SOURCE 1 and shows
        // the invite's title.
        doctor("5001", "hh-5001", "Signal.roomInvite", "to", "5002", "requestId", "HH0901_5002",
                "customInfo", "{\"room\":\"HH0901\",\"title\":\"小美邀请你参与视频问诊\"}");
        settle(1100);
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("SOURCE", 0));
        HHMultiVideoAct screen = Robolectric.buildActivity(HHMultiVideoAct.class, intent).setup().get();
        assertEquals("小美邀请你参与视频问诊", ((TextView) screen.findViewById(R.id.des)).getText().toString());

        // Accepting adds 5002 to the room and marks its invite accepted, then the screen waits for
        // the doctor to join.
        screen.findViewById(R.id.accept).performClick();
        settle(0);
        assertEquals("[\"5001\",\"5002\"]", item("rooms", "name", "HH0901").getString("members"));
        assertEquals("accepted", inviteTo("5002").getString("state"));
        assertEquals("等待医生加入…", ((TextView) screen.findViewById(R.id.des)).getText().toString());

        doctor("7001", "d-7001", "Signal.joinRoom", "room", "HH0901");
        // Settling 16 s, longer than an unanswered invitation lasts, checks that the accepted chat
        // stays open.
        settle(16000);
        assertTrue(shows(screen, R.id.chat) && !screen.isFinishing());
    }

    @Test
    public void anInvitationNotAnsweredIn15SecondsIsRefused() throws Exception {
        startDoctor("hh_multi_invited");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HHDoctor.login(app, "hh-5002", null);
        settle(0);
        doctor("5001", "hh-5001", "Signal.roomInvite", "to", "5002", "requestId", "HH0901_5002", "customInfo", "{\"room\":\"HH0901\"}");
        settle(1100);
        HHMultiVideoAct screen = Robolectric.buildActivity(HHMultiVideoAct.class, nextStarted()).setup().get();
        // With no answer, 15 s reject the invite, close the screen and send 5001 a roomReject
        // event.
        settle(15000);
        assertEquals("rejected", inviteTo("5002").getString("state"));
        assertTrue(screen.isFinishing());
        assertEquals("roomReject", doctor("5001", "hh-5001", "Signal.poll").getJSONArray("events").getJSONObject(0).getString("type"));
    }
}
