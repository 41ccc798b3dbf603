package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.velvenix.test.DoctorTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the doctor SDK's public calls against the test doctor server from DoctorTest: init and
 * product ids, login and logout, failed calls with their codes, incoming doctor calls with and
 * without a sound device, refusing a call, and the medical record URLs. Most tests start the
 * server with a named set-up, log in with a token, and then call settle before they assert on
 * anything the server answers. Listeners write their results into fields or one-element arrays
 * that the assertions read.
 */
public class HHDoctorTest extends DoctorTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private String loginResult;

    private final HHLoginListener loginListener = new HHLoginListener() {
        @Override
        public void onSuccess() {
            loginResult = "ok";
        }

        @Override
        public void onError(String err) {
            loginResult = err;
        }
    };

    @Test
    public void theAppInitialisesWithTheManifestProductAndInitCopiesTheOptions() throws Exception {
        // The private static product id is set through reflection, so the assertion below shows
        // that the application's onCreate replaces it with its own value.
        Field id = SdkConfig.class.getDeclaredField("sdkProductId");
        id.setAccessible(true);
        id.set(null, "3001");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("9001", SdkConfig.getSdkProductId());

        // The second init copies the options: the product id, dev mode, sound device, evaluation
        // and camera flags, and the coop id.
        HHSDKOptions options = HHSDKOptions.defaultSoundOption("9002");
        options.dev = true;
        options.isOpenEvaluation = false;
        options.mCoopId = "coop-1";
        HHDoctor.init(app, options);
        assertEquals("9002", SdkConfig.getSdkProductId());
        assertTrue(SdkConfig.isDevMode() && SdkConfig.isSoundDevice());
        assertFalse(SdkConfig.isOpenEvaluation || SdkConfig.isOpenCamera);
        assertEquals("coop-1", SdkConfig.getCoopId());

        // No product id: nothing is copied.
        HHDoctor.init(app, new HHSDKOptions(""));
        assertEquals("9002", SdkConfig.getSdkProductId());
        assertTrue(SdkConfig.isDevMode() && SdkConfig.isSoundDevice());
    }

    @Test
    public void loginKeepsTheUserAndLogoutClearsItButKeepsThePhone() throws Exception {
        startDoctor("hh_login");
        HHDoctor.login(app, "hh-5001", loginListener);
        settle(0);
        assertEquals("ok", loginResult);
        assertTrue(HHDoctor.isLogined(app) && HHDoctor.checkUUID(app));

        HHDoctor.loginOut(app);
        assertFalse(HHDoctor.isLogined(app));
        // After logout the saved phone number remains in the hh_sdk_user preferences.
        assertEquals("13800000001", app.getSharedPreferences("hh_sdk_user", 0).getString("phone", ""));
    }

    @Test
    public void loginRefusesNoContextAnEmptyTokenAndATokenTheServerDoesNotHold() throws Exception {
        startDoctor("hh_login");
        // The null context and the empty token are checked before any request, which is why these
        // asserts need no settle.
        HHDoctor.login(null, "hh-5001", loginListener);
        assertEquals("context is null,error", loginResult);
        HHDoctor.login(app, "", loginListener);
        assertEquals("token is empty", loginResult);
        // An unknown token reaches the server and returns its error text, and the user stays
        // logged out.
        HHDoctor.login(app, "stale", loginListener);
        settle(0);
        assertEquals("用户不存在", loginResult);
        assertFalse(HHDoctor.isLogined(app));
    }

    @Test
    public void notLoggedInWithoutASavedPhoneTheCallFailsWithMinus5() throws Exception {
        startDoctor("hh_login");
        int[] code = {0};
        // Without a login or a saved phone, the call fails at once with -5, and no orders array is
        // ever created on the server.
        HHDoctor.callForAdult(app, new CallListener() {
            @Override
            public void onFail(int c) {
                code[0] = c;
            }
        });
        assertEquals(-5, code[0]);
        assertTrue(doctorServer.data().getJSONArray("orders") == null);
    }

    @Test
    public void aCallTheServerRefusesReportsMinus1AndLetsTheNextCallThrough() throws Exception {
        startDoctor("hh_login");
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        // The user's token is changed on the server side, so the local login no longer matches it.
        doctorServer.data().getJSONArray("users").getJSONObject(0).put("token", "revoked");
        List<Integer> codes = new ArrayList<>();
        CallListener listener = new CallListener() {
            @Override
            public void onFail(int code) {
                codes.add(code);
            }
        };
        HHDoctor.callForAdult(app, listener);
        settle(0);
        HHDoctor.callForAdult(app, listener);
        settle(0);
        // Both calls fail with -1, so the first failure doesn't block the second call; the latest
        // toast is the server's text.
        assertEquals(Arrays.asList(-1, -1), codes);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDoctorsCallOpensTheCallScreenWithTheDoctor() throws Exception {
        startDoctor("hh_incoming");
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        doctor("7001", "d-7001", "Signal.call", "to", "5001", "extra", "HH0901");
        // This settle uses 1300 instead of 0 before looking for the started screen.
        settle(1300);

        Intent call = nextStarted();
        assertEquals(HHAvChatAct.class.getName(), call.getComponent().getClassName());
        // The call screen gets source 1, the order id from the signal's extra, the doctor's info,
        // and chat data with the doctor's account and chat id 1001.
        assertEquals(1, call.getIntExtra("SOURCE", 0));
        assertEquals("HH0901", call.getStringExtra("ORDER_ID"));
        assertEquals("王医生", ((HHDoctorInfo) call.getSerializableExtra("DOCTOR")).name);
        AVChatData data = (AVChatData) call.getSerializableExtra("CHAT_DATA");
        assertEquals("7001", data.getAccount());
        assertEquals(1001, data.getChatId());
    }

    @Test
    public void onASoundDeviceTheDoctorsCallWaitsUntilTheAppAccepts() throws Exception {
        HHDoctor.init(app, HHSDKOptions.defaultSoundOption("9001"));
        startDoctor("hh_incoming");
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        doctor("7001", "d-7001", "Signal.call", "to", "5001", "extra", "HH0901");
        settle(1300);
        // With a sound device, the incoming call starts no screen by itself.
        assertNull(nextStarted());

        HHDoctor.onAccept(app, new CallListener());
        settle(0);
        Intent call = nextStarted();
        assertEquals(HHAvChatAct.class.getName(), call.getComponent().getClassName());
        // The screen starts only after onAccept, with accept set to true and the same chat id.
        assertTrue(call.getBooleanExtra("accept", false));
        assertEquals(1001, ((AVChatData) call.getSerializableExtra("CHAT_DATA")).getChatId());
    }

    @Test
    public void refuseTellsTheServerWhichTellsTheDoctor() throws Exception {
        startDoctor("hh_incoming");
        HHDoctor.login(app, "hh-5001", null);
        settle(0);
        doctor("7001", "d-7001", "Signal.call", "to", "5001", "extra", "HH0901");
        settle(1300);
        String[] result = {null};
        HHDoctor.onRefuse(app, "HH0901", (ok, msg) -> result[0] = ok + msg);
        settle(0);

        // The callback joins ok and msg, so "true" means success with an empty or null message
        // left out.
        assertEquals("true", result[0]);
        // The server marks the order as refused and the doctor as no longer busy.
        assertEquals("refused", item("orders", "orderid", "HH0901").getString("status"));
        assertFalse(item("doctors", "uuid", 7001).getBooleanValue("busy"));
        // The doctor's next poll returns a reject event for the same chat.
        JSONObject event = doctor("7001", "d-7001", "Signal.poll").getJSONArray("events").getJSONObject(0);
        assertEquals("reject", event.getString("type"));
        assertEquals(1001, event.getIntValue("chatId"));
    }

    @Test
    public void medicalRecordUrlsAreTheDoctorServersPages() throws Exception {
        startDoctor("hh_login");
        String host = doctorServer.url();
        // Each URL is the server's host plus a medic path, with productId 9001 and the token, the
        // uuid, or the uuid and record; the last assert checks the SDK version string.
        assertEquals(host + "/medic/list?productId=9001&token=t-1", HHDoctor.getAllMedics(app, "t-1"));
        assertEquals(host + "/medic/list?productId=9001&uuid=5001", HHDoctor.getMedicListUrl(app, "5001"));
        assertEquals(host + "/medic/detail?productId=9001&uuid=5001&record=r7", HHDoctor.getMedicDetailUrl(app, "5001", "r7"));
        assertEquals("2.5.6", HHDoctor.SDKVersion());
    }
}
