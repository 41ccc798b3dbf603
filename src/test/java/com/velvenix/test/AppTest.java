package com.velvenix.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.http.HttpClient;
import com.velvenix.main.R;
import com.velvenix.main.activity.MainActivity;
import com.velvenix.stub.AppServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Scanner;

import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: a fresh app state, the stand-in server on a free port with the test's
 * own data, and waiting for the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppServer server;

    @Before
    public void resetApp() throws Exception {
        // Nulling these singletons makes each test build them again against its own server, with
        // no login, client or EventBus subscribers left over from the previous test.
        reset(CommonAppConfig.class, "sInstance");
        reset(HttpClient.class, "sInstance");
        reset(EventBus.class, "defaultInstance");
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Works only for static fields; for an instance field, set(null, ...) throws
     * NullPointerException.
     */
    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Starts the server on the data file src/test/resources/data/NAME.json. */
    protected AppServer startServer(String name) throws Exception {
        // A missing data file gives a null stream and fails in Scanner. The "\A" delimiter reads
        // the whole file as one token, and an empty file makes next() throw.
        try (InputStream in = getClass().getResourceAsStream("/data/" + name + ".json")) {
            return startServer(JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        }
    }

    protected AppServer startServer(JSONObject data) throws Exception {
        // Port 0 takes any free port. Both hosts point at the same server, so app and shop
        // requests reach the test's data.
        server = new AppServer(data).start(0);
        CommonAppConfig.HOST = server.url();
        CommonAppConfig.HOST_SHOP = server.url();
        return server;
    }

    /** Runs the main looper until no request is open and nothing is left to run. */
    protected void waitHttp() throws InterruptedException {
        OkHttpClient client = HttpClient.getInstance().getOkHttpClient();
        // Wall-clock time, not the looper's clock, because OkHttp calls run on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0) {
                // A reply run on the looper may start a new call, so idle and count again; return
                // only when both checks see zero.
                shadowOf(Looper.getMainLooper()).idle();
                if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0) {
                    return;
                }
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no reply within 10 s");
    }

    /** Moves the clock on, running what falls due, and waits for the replies. */
    protected void advance(long millis) throws InterruptedException {
        // Runs the main-looper tasks that fall due within millis; later tasks stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        waitHttp();
    }

    protected void login(String uid, String token) {
        CommonAppConfig.getInstance().setLoginInfo(uid, token, "13800000000", "1", true);
    }

    protected <T extends Activity> T start(Class<T> c) throws InterruptedException {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    protected <T extends Activity> T start(Class<T> c, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        waitHttp();
        return controller.get();
    }

    /** Opens the home screen, taps its "我的" entry titled title, and returns the screen it starts. */
    protected Intent tapMineEntry(String title) throws InterruptedException {
        ViewGroup mine = start(MainActivity.class).findViewById(R.id.ll_mine);
        for (int i = 0; i < mine.getChildCount(); i++) {
            // Every child of ll_mine must be a TextView, or the cast throws.
            if (title.contentEquals(((TextView) mine.getChildAt(i)).getText())) {
                mine.getChildAt(i).performClick();
                waitHttp();
                return nextStarted();
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** The next screen the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes one recorded start, so a second call gives the following one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
