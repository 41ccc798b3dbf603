/*
 * Tests for the settings screen against the "setting" fixture, reaching each row by its position
 * through Rows. The positions the tests rely on are: 0 the blocked list, 1 the version check, 2
 * the cache, 3 to 5 the rows that need authentication, 6 an outside link, 7 logout, 8 the profile
 * editor. Each tap waits for the requests it starts, so the server fixture can be changed between
 * taps and the next tap sees the change.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SettingInfoActivityTest extends AppTest {

    private SettingInfoActivity mActivity;
    private View mRoot;

    @Before
    public void setUp() throws Exception {
        startServer("setting");
        login("101", "tok101");
    }

    private void open() throws Exception {
        mActivity = start(SettingInfoActivity.class);
        mRoot = mActivity.getWindow().getDecorView();
    }

    /** Taps the settings row at position i. */
    private void tap(int i) throws Exception {
        Rows.row(mRoot, i).performClick();
        waitHttp();
    }

    @Test
    public void rowsShowTheVersionAndTheCacheSizeAndClearingTheCacheEmptiesIt() throws Exception {
        // 2048 bytes written into the image disk-cache directory should show as 2048 / 1024 =
        // 2.00KB in the cache row.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.0"))) {
            out.write(new byte[2048]);
        }
        open();
        assertEquals(9, Rows.count(mRoot));
        assertEquals("黑名单||", Rows.text(Rows.row(mRoot, 0)));
        assertEquals("检查更新|2.3.0|", Rows.text(Rows.row(mRoot, 1)));
        assertEquals("清除缓存|2.00KB|", Rows.text(Rows.row(mRoot, 2)));
        tap(2);
        // Clearing the cache is given 2000 units of the test clock before its toast and the row's
        // new size are read.
        advance(2000);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals("清除缓存|0B|", Rows.text(Rows.row(mRoot, 2)));
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndNoRows() throws Exception {
        // Logging in again with a token the server refuses makes the screen's first request fail;
        // the server's message is shown as a toast and no adapter is ever set.
        login("101", "stale");
        open();
        assertEquals("登录信息过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(Rows.list(mRoot).getAdapter());
    }

    @Test
    public void blockedListShowsTheUsersIBlocked() throws Exception {
        open();
        tap(0);
        Intent next = nextStarted();
        assertEquals(BlackListActivity.class.getName(), next.getComponent().getClassName());
        View list = start(BlackListActivity.class, next).getWindow().getDecorView();
        assertEquals(1, Rows.count(list));
        // The blocked-user row holds a single visible text, the blocked user's name.
        assertEquals("小明|", Rows.text(Rows.row(list, 0)));
    }

    @Test
    public void versionCheckToastsWhenLatest() throws Exception {
        open();
        tap(1);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // When the app is already on the latest version, only a toast appears and no update dialog
        // is added.
        assertNull(mActivity.getSupportFragmentManager().findFragmentByTag("ApkUpdatesDialogFragment"));
    }

    @Test
    public void versionCheckOffersANewerVersion() throws Exception {
        // 2.10.0 has to count as newer than the 2.3.0 in the version row; a plain string
        // comparison would rank "2.10.0" below "2.3.0".
        server.data().getJSONObject("config").put("version", "2.10.0");
        open();
        tap(1);
        Fragment dialog = mActivity.getSupportFragmentManager().findFragmentByTag("ApkUpdatesDialogFragment");
        Bundle args = dialog.getArguments();
        assertEquals("http://127.0.0.1/app.apk", args.getString("url"));
        assertEquals("修复问题", args.getString("desc"));
        assertEquals("2.10.0", args.getString("version"));
    }

    @Test
    public void authGateRefusesTheUnauthenticatedAndLetsTheAuthenticatedThrough() throws Exception {
        open();
        // Row 3 refuses an unauthenticated user with a toast, and row 4 starts nothing for that
        // user.
        tap(3);
        assertEquals("请先认证", ShadowToast.getTextOfLatestToast());
        tap(4);
        assertNull(nextStarted());
        // After the fixture user is marked authenticated, the next tap on row 4 goes through,
        // because the check is made with data fetched on that tap.
        server.data().getJSONArray("users").getJSONObject(0).put("is_auth", "1");
        tap(4);
        assertEquals(TeamManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(5);
        Intent web = nextStarted();
        assertEquals(WebViewShopActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is pinned: the commission.qrcode route, followed by an empty
        // phone parameter.
        assertTrue(web.getStringExtra("url").endsWith("r=commission.qrcode&phone="));
    }

    @Test
    public void aRowWithAnOutsideUrlOpensTheBrowser() throws Exception {
        open();
        tap(6);
        Intent web = nextStarted();
        // Row 6 hands its URL to an outside browser with ACTION_VIEW instead of the in-app web
        // view.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/agreement", web.getDataString());
    }

    @Test
    public void editProfileShowsTheProfileAndSavesItOnTheServer() throws Exception {
        open();
        tap(8);
        Intent next = nextStarted();
        EditProfileActivity edit = start(EditProfileActivity.class, next);
        EditText name = edit.findViewById(R.id.name);
        assertEquals("小美", name.getText().toString());
        assertEquals("你好", ((EditText) edit.findViewById(R.id.sign)).getText().toString());
        name.setText("小美美");
        edit.findViewById(R.id.btn_save).performClick();
        waitHttp();
        // Saving writes the new nickname both to the server and to the user bean in
        // CommonAppConfig, then closes the editor.
        assertEquals("小美美", server.data().getJSONArray("users").getJSONObject(0).getString("user_nicename"));
        assertEquals("小美美", CommonAppConfig.getInstance().getUserBean().getUserNiceName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void logoutFromTheHomeScreensSettingsEndsTheLogin() throws Exception {
        // Checks that the home screen's settings entry targets this screen, then opens the screen
        // directly.
        assertEquals(SettingInfoActivity.class.getName(), tapMineEntry("设置").getComponent().getClassName());
        open();
        tap(7);
        assertTrue(mActivity.isFinishing());
        // Logout closes the screen and leaves the stored uid as an empty string.
        assertEquals("", CommonAppConfig.getInstance().getUid());
    }
}
