/*
 * Runs the whole app as a single Robolectric test that main can also launch directly. run starts
 * both servers, stores the login, opens the first screen and then performs the taps. open, follow
 * and settle share mTop, the screen on top, against which each tap resolves its view id. settle
 * interleaves the main looper's clock with waits on the app's OkHttp calls, the SDK's network and
 * the signal link, so replies land before the next step. Both servers are stopped in a finally
 * block whether or not a step throws.
 */
package com.velvenix.phonelive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galmenix.android.sdk.core.net.HHNet;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.http.HttpClient;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.utils.SpUtil;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.phonelive.activity.LauncherActivity;
import com.netease.nimlib.sdk.SignalLink;
import com.velvenix.stub.AppServer;
import com.velvenix.stub.DoctorServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app: the stand-in server on the sample data (or -Dapp.data=FILE) at the manifest's
 * address, then LauncherActivity under Robolectric as Android's launcher does (or
 * -Dapp.screen=CLASS), printing each screen; the data's "login" is stored first as an earlier
 * login would be (a screen named by -Dapp.screen opens after the app's check of it, the splash's,
 * which also logs the doctor SDK in); -Dapp.tap=id,id... taps those views in turn. The doctor
 * SDK's server runs too, at the manifest's HH_SERVER_HOST, on stubs/data/doctor.json (or
 * -Dapp.doctorData=FILE); the call permissions are granted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Runs this class through JUnitCore and prints each failure's trace. It exits with 0 on
     * success and 1 otherwise, so the caller can read the outcome from the exit code.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        if (!result.wasSuccessful()) {
            result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The screen opened last; taps look their ids up in it, and follow reports when it finishes.
     */
    private Activity mTop;

    @Test
    public void run() throws Exception {
        // The app server listens on the port of CommonAppConfig.HOST, so the app's own requests
        // reach it without change; the doctor server does the same with HHNet.host.
        Uri host = Uri.parse(CommonAppConfig.HOST);
        JSONObject data = AppServer.load(System.getProperty("app.data", "stubs/data/sample.json"));
        AppServer server = new AppServer(data).start(host.getPort());
        // The data's "login" stands for a login made on an earlier run.
        JSONObject login = data.getJSONObject("login");
        if (login != null) {
            SpUtil.getInstance().setMultiStringValue(new String[]{"uid", login.getString("uid"), "token", login.getString("token"),
                    "mobile", login.getString("mobile"), "mid", login.getString("mid")});
        }
        System.out.println("server: " + server.url());
        JSONObject doctorData = AppServer.load(System.getProperty("app.doctorData", "stubs/data/doctor.json"));
        DoctorServer doctors = new DoctorServer(doctorData);
        doctors.start(Uri.parse(HHNet.host).getPort());
        System.out.println("doctor server: " + doctors.url());
        // Audio and camera are granted for the whole run, so any call screen reached through taps
        // has them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        try {
            String screen = System.getProperty("app.screen", "");
            // With a stored login and a named screen, getBaseInfo runs in place of the splash's
            // check; its result is ignored by the empty callback.
            if (login != null && !screen.isEmpty()) {
                MainHttpUtil.getBaseInfo(login.getString("uid"), login.getString("token"), new CommonCallback<UserBean>() {
                    @Override
                    public void callback(UserBean bean) {
                    }
                });
            }
            Intent intent;
            if (screen.isEmpty()) {
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
            } else {
                intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen));
            }
            open(intent);
            // The first screen gets 3500 ms of clock; each screen it starts is opened and printed
            // in turn.
            follow(3500);
            // An unset app.tap splits into one blank entry, which the check below skips; "a,,b"
            // taps a and then b.
            for (String tap : System.getProperty("app.tap", "").split(",")) {
                if (tap.trim().isEmpty()) {
                    continue;
                }
                // getIdentifier returns 0 for a name with no id resource, and findViewById gives
                // null for an id that is not on the top screen; both cases print "no such view".
                int id = mTop.getResources().getIdentifier(tap.trim(), "id", mTop.getPackageName());
                View view = id == 0 ? null : mTop.findViewById(id);
                System.out.println("== tap " + tap + (view == null ? ": no such view" : ""));
                if (view != null) {
                    view.performClick();
                    follow(1000);
                }
            }
        } finally {
            server.stop();
            doctors.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The class comes from the intent's component, so only intents with a component can be
        // opened here; follow filters out the rest first.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        mTop = Robolectric.buildActivity(c, intent).setup().get();
        settle(0);
        print();
    }

    /** Runs the clock and the replies, opening and printing each screen the app starts. */
    private void follow(long millis) throws Exception {
        settle(millis);
        Intent next;
        // Drains every started activity, including those started by screens opened inside this
        // loop.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component are printed but not opened.
            if (next.getComponent() == null) {
                System.out.println("== intent " + next);
                continue;
            }
            open(next);
            settle(millis);
        }
        if (mTop.isFinishing()) {
            System.out.println("== " + mTop.getClass().getSimpleName() + " finished");
        }
    }

    /**
     * The loop runs once for each 100 ms step up to and including millis: settle(0) runs once and
     * settle(1000) runs eleven times.
     */
    private void settle(long millis) throws Exception {
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            okhttp3.Dispatcher d = HttpClient.getInstance().getOkHttpClient().dispatcher();
            // After each clock step, it polls up to 200 times at 10 ms, two seconds in all, until
            // OkHttp has no running or queued call and both HHNet and the signal link report idle.
            // The final idle then runs the callbacks that those replies posted.
            for (int i = 0; i < 200 && (d.runningCallsCount() + d.queuedCallsCount() > 0 || !HHNet.idle() || !SignalLink.get().idle()); i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void print() {
        System.out.println("== screen " + mTop.getClass().getName());
        printTexts(mTop.getWindow().getDecorView(), "  ");
    }

    private static void printTexts(View view, String indent) {
        // An invisible view hides its whole subtree, so none of its children are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view with a resource id is printed under that id's entry name; any other view is
            // printed with its text alone.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + (name.isEmpty() ? "" : name + ": ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
