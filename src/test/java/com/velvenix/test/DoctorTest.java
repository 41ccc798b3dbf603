package com.velvenix.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galmenix.android.sdk.core.net.HHNet;
import com.galmenix.android.sdk.module.signalling.SignallingHelper;
import com.galmenix.android.sdk.module.common.uploader.HHUploader;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatReceiver;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.ControllerObserver;
import com.netease.nimlib.sdk.SignalLink;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.velvenix.common.http.HttpClient;
import com.velvenix.stub.DoctorServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Scanner;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the doctor SDK's tests: the SDK's and the call engine's singletons start fresh and the
 * app initialises the SDK again as it does on start; the doctor server runs on the test's data;
 * a doctor acts through the server as curl would.
 */
public abstract class DoctorTest extends AppTest {

    protected DoctorServer doctorServer;

    @Before
    public void resetDoctorSdk() throws Exception {
        // The SDK and call-engine singletons are cleared so that onCreate below registers fresh
        // ones. RtsRegistry is looked up by name, and a missing class throws
        // ClassNotFoundException.
        for (Class<?> c : new Class<?>[]{AvChatObserver.class, ControllerObserver.class, AVChatManager.class,
                SignalLink.class, MsgServiceObserve.class, SignallingService.class, HHUploader.class,
                Class.forName("com.galmenix.android.sdk.module.rts.RtsRegistry")}) {
            clear(c, "sInstance");
        }
        clear(ObserveIncoming.class, "instance");
        clear(HHAvChatReceiver.class, "instance");
        clear(AvChatNotification.class, "sListener");
        clear(SignallingHelper.class, "sInstance");
        // Must come after the clears; run earlier, it would set up the old instances, and the
        // clears would then wipe them.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopDoctorServer() {
        if (doctorServer != null) {
            doctorServer.stop();
        }
    }

    /**
     * Static fields only, as in AppTest.reset.
     */
    protected static void clear(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the doctor server on src/test/resources/data/NAME.json; the SDK is pointed at it. */
    protected DoctorServer startDoctor(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/data/" + name + ".json")) {
            doctorServer = new DoctorServer(JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        }
        // The host is set after start so that url() carries the port actually chosen.
        doctorServer.start(0);
        HHNet.host = doctorServer.url();
        return doctorServer;
    }

    /** Moves the clock on in 100 ms steps, running every reply (app, SDK, call engine) as it comes. */
    protected void settle(long millis) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs millis/100 + 1 passes. The first moves the clock 0 ms, so work already due runs
        // first. For example, settle(300) moves 0+100+100+100 ms, while settle(250) moves only 200
        // ms.
        for (long t = 0; t <= millis; t += 100) {
            main.idleFor(Duration.ofMillis(t == 0 ? 0 : 100));
            // The 10 s real-time limit applies to each step separately.
            long end = System.currentTimeMillis() + 10000;
            do {
                while (!idle()) {
                    if (System.currentTimeMillis() > end) {
                        throw new AssertionError("no reply within 10 s");
                    }
                    Thread.sleep(5);
                }
                main.idle();
                // Work held back until the next frame (a window just shown) needs the clock moved.
                if (!main.isIdle()) {
                    main.idleFor(Duration.ofMillis(16));
                }
            } while (!idle() || !main.isIdle());
        }
    }

    private static boolean idle() {
        OkHttpClient app = HttpClient.getInstance().getOkHttpClient();
        // All three channels must be quiet: the SDK's HTTP, signalling, and the app's OkHttp
        // dispatcher.
        return HHNet.idle() && SignalLink.get().idle() && app.dispatcher().runningCallsCount() + app.dispatcher().queuedCallsCount() == 0;
    }

    /** The doctor ACCOUNT (token TOKEN) calls service with the key/value pairs; info[0]. */
    protected JSONObject doctor(String account, String token, String service, String... keyValues) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(doctorServer.url() + "/appapi/").newBuilder().addQueryParameter("service", service)
                .addQueryParameter("account", account).addQueryParameter("token", token);
        // An odd trailing key without a value is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            url.addQueryParameter(keyValues[i], keyValues[i + 1]);
        }
        // A separate client, so the doctor's calls never count in the app dispatcher's idle check;
        // execute() blocks until the reply arrives.
        String body = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute().body().string();
        // Throws if the reply has no data.info or the list is empty.
        return JSON.parseObject(body).getJSONObject("data").getJSONArray("info").getJSONObject(0);
    }

    /** The item of the doctor server's list whose field is value. */
    protected JSONObject item(String list, String field, Object value) {
        for (Object o : doctorServer.data().getJSONArray(list)) {
            // Compares string forms, so the number 22 matches "22".
            if (String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
