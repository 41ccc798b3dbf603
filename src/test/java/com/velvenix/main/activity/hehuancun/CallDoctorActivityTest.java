/*
 * Drives the doctor-call feature against two servers, the app's and the doctor SDK's, and reads
 * their data back through item, doctor and doctorServer. loginFromTheSplash replays a stored login
 * through the splash, which also logs the SDK in. callFromTheScreen builds on it: it places one
 * call from CallDoctorActivity and returns the intent for the call screen. The tests follow that
 * intent into the SDK's call screen, and also cover a busy doctor and the queue, logout, and the
 * record list's web page.
 */
package com.velvenix.main.activity.hehuancun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.utils.SpUtil;
import com.velvenix.main.R;
import com.velvenix.main.activity.MainActivity;
import com.velvenix.main.utils.LoginUtil;
import com.velvenix.phonelive.activity.LauncherActivity;
import com.velvenix.test.DoctorTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CallDoctorActivityTest extends DoctorTest {

    /**
     * Application passed to the SDK's login checks and used to grant the call permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The splash passes the login stored on an earlier run and opens the main screen. */
    private void loginFromTheSplash() throws Exception {
        // The doctor data must be loaded before the splash runs, since the splash logs the SDK in;
        // the four stored values are what an earlier login leaves in SpUtil.
        startDoctor("hh_call");
        startServer("hh_app_user");
        SpUtil.getInstance().setMultiStringValue(new String[]{"uid", "101", "token", "tok101", "mobile", "13800000000", "mid", "1"});
        start(LauncherActivity.class);
        // Gives the splash three seconds of clock and replies before its next screen is read.
        settle(3000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSplashLogsTheSdkInWithTheUsersTokenAndLogoutLogsItOut() throws Exception {
        loginFromTheSplash();
        // 5001 is the SDK user id from the doctor data, which shows that the splash's SDK login
        // took place.
        assertEquals(5001, UserInfoHelper.getUserId(app));
        LoginUtil.logout();
        assertFalse(HHDoctor.isLogined(app));
    }

    private Intent callFromTheScreen() throws Exception {
        loginFromTheSplash();
        CallDoctorActivity screen = start(CallDoctorActivity.class);
        screen.findViewById(R.id.image_call).performClick();
        // The dialog is read right after the tap and before any settling, so it is still showing
        // while the order is placed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof HHTipDialog && loading.isShowing());
        // A second tap while the call is being placed does nothing.
        screen.findViewById(R.id.image_call).performClick();
        // Settling delivers the replies: the loading dialog closes and the call screen's intent is
        // queued.
        settle(0);
        assertFalse(loading.isShowing());
        return nextStarted();
    }

    @Test
    public void theCallButtonOpensTheCallScreenWithTheServersDoctorAndOrder() throws Exception {
        Intent call = callFromTheScreen();
        assertEquals(HHAvChatAct.class.getName(), call.getComponent().getClassName());
        assertEquals(2, call.getIntExtra("SOURCE", 0));
        assertEquals("HH1001", call.getStringExtra("ORDER_ID"));
        HHDoctorInfo doctor = (HHDoctorInfo) call.getSerializableExtra("DOCTOR");
        assertEquals("王医生", doctor.name);
        assertEquals(7001, doctor.login.uuid);
        // No second screen was queued and only one order exists, so the second tap placed no call.
        assertNull(nextStarted());
        assertEquals(1, doctorServer.data().getJSONArray("orders").size());
        assertEquals("calling", item("orders", "orderid", "HH1001").getString("status"));
        assertTrue(item("doctors", "uuid", 7001).getBooleanValue("busy"));
    }

    @Test
    public void theCallScreenCallsTheDoctorAnotherCallGetsBusyAndHHDoctorHangUpEndsIt() throws Exception {
        Intent call = callFromTheScreen();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        HHAvChatAct screen = Robolectric.buildActivity(HHAvChatAct.class, call).setup().get();
        settle(0);
        // item returns the live object from the server data, so the same chat object shows its new
        // state after hang-up.
        JSONObject chat = item("chats", "chatId", 1001);
        assertEquals("5001 7001 HH1001 calling", chat.getString("from") + " " + chat.getString("to") + " "
                + chat.getString("extra") + " " + chat.getString("state"));

        // While in the call, another doctor's call is answered "busy" and opens nothing.
        doctor("7002", "d-7002", "Signal.call", "to", "5001", "extra", "HH0999");
        settle(1100);
        assertEquals("busy", item("chats", "chatId", 1002).getString("state"));
        assertEquals("busy", doctor("7002", "d-7002", "Signal.poll").getJSONArray("events").getJSONObject(0).getString("type"));
        assertNull(nextStarted());

        HHDoctor.hangUp();
        settle(0);
        assertEquals("ended", chat.getString("state"));
        JSONObject order = item("orders", "orderid", "HH1001");
        assertEquals("cancelled call_cancel", order.getString("status") + " " + order.getString("cancelType"));
        assertFalse(item("doctors", "uuid", 7001).getBooleanValue("busy"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noFreeDoctorGivesTheBusyToastAfterTheSavedPhoneLoginThenTheQueue() throws Exception {
        startDoctor("hh_busy");
        // Logging in and straight out again leaves the SDK logged out, so the tap must log it back
        // in before calling, as the isLogined check confirms.
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        HHDoctor.loginOut(app);
        CallDoctorActivity screen = start(CallDoctorActivity.class);
        screen.findViewById(R.id.image_call).performClick();
        settle(0);
        assertTrue(HHDoctor.isLogined(app));
        // With no doctor online, the order is stored as busy and only a toast appears; no call
        // screen opens.
        assertEquals("医生繁忙，请在绿色指示灯亮起后再呼叫", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals("busy", item("orders", "orderid", "HH1001").getString("status"));

        // The doctor comes on duty but is busy: the next call waits in line on the call screen.
        item("doctors", "uuid", 7001).put("online", true);
        screen.findViewById(R.id.image_call).performClick();
        settle(0);
        Intent waiting = nextStarted();
        assertEquals(HHAvChatAct.class.getName(), waiting.getComponent().getClassName());
        assertEquals("HH1002", waiting.getStringExtra("ORDER_ID"));
        // The waiting call gets a fresh order, HH1002, and no doctor object.
        assertNull(waiting.getSerializableExtra("DOCTOR"));
        assertEquals("lineup", item("orders", "orderid", "HH1002").getString("status"));
    }

    @Test
    public void theRecordListOpensTheWebScreenOnTheDoctorServersPage() throws Exception {
        loginFromTheSplash();
        start(CallDoctorActivity.class).findViewById(R.id.title_right).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewShopActivity.class.getName(), web.getComponent().getClassName());
        // The URL joins the doctor server's address, product id 9001, the SDK token hh-5001 and
        // the mid 1 stored at login.
        assertEquals(doctorServer.url() + "/medic/list?productId=9001&token=hh-5001&mid=1", web.getStringExtra(WebViewActivity.URL));
    }
}
