/*
 * Checks where the splash screen goes, and what it keeps, against the server loaded from the
 * "launcher" data file. Each test stores a login in SpUtil or leaves it out, then starts
 * LauncherActivity. It then moves the main looper clock with advance, which also waits until no
 * OkHttp call is open, and reads whether the splash is finishing and which Intent it started.
 */
package com.velvenix.phonelive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.utils.SpUtil;
import com.velvenix.main.activity.MainActivity;
import com.velvenix.phonelive.AppContext;
import com.velvenix.phonelive.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;

public class LauncherActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs AppTest.resetApp before this, so the singletons are already cleared.
        // startServer then points HOST and HOST_SHOP at the new server, so it must run before any
        // activity is started.
        startServer("launcher");
    }

    private void storeLogin(String uid, String token) {
        // The array alternates key and value, so this writes four keys: uid, token, mobile and
        // mid.
        SpUtil.getInstance().setMultiStringValue(new String[]{"uid", uid, "token", token, "mobile", "13800000000", "mid", "1"});
    }

    @Test
    public void storedLoginThatTheServerHoldsOpensTheMainScreenAfterThreeSeconds() throws Exception {
        storeLogin("101", "tok101");
        LauncherActivity splash = start(LauncherActivity.class);
        // The move to the main screen must fall between 2900 and 3100 ms, which pins the
        // three-second delay from both sides.
        advance(2900);
        assertFalse(splash.isFinishing());
        advance(200);
        assertTrue(splash.isFinishing());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", CommonAppConfig.getInstance().getUid());
        assertEquals("tok101", CommonAppConfig.getInstance().getToken());
        // The nickname is known only from the server's data, so it shows the user reply for the
        // stored login was applied.
        assertEquals("小美", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        assertEquals("bk-launcher", AppContext.sInstance.getBeautyKey());
    }

    @Test
    public void noStoredLoginClearsItAndOpensTheMainScreen() throws Exception {
        // Only uid and token are written, not mobile or mid. The assertions below show that the
        // launcher treats this as no login and empties both keys.
        SpUtil.getInstance().setMultiStringValue(new String[]{"uid", "101", "token", "tok101"});
        LauncherActivity splash = start(LauncherActivity.class);
        advance(3000);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SpUtil.getInstance().getStringValue("uid"));
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
    }

    @Test
    public void storedLoginThatTheServerRefusesIsClearedAndOpensTheMainScreen() throws Exception {
        storeLogin("101", "stale");
        LauncherActivity splash = start(LauncherActivity.class);
        advance(3000);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second nextStarted of null proves that only one screen was opened after the refused
        // token.
        assertNull(nextStarted());
        assertEquals("", SpUtil.getInstance().getStringValue("uid"));
        assertEquals("", SpUtil.getInstance().getStringValue("token"));
    }

    @Test
    public void tapOnJumpFetchesTheConfigAtOnce() throws Exception {
        LauncherActivity splash = start(LauncherActivity.class);
        // The click is followed by waitHttp rather than advance, so the clock never moves:
        // finishing here proves the jump does not wait out the delay.
        splash.findViewById(R.id.text_jump).performClick();
        waitHttp();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
