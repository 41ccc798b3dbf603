/*
 * Opens the home screen as user 101 on the "first_load" data and finds the red-packet dialog
 * fragment by its tag. Tapping its image starts the web screen on the task center's share page.
 * Starting the home screen a second time shows no dialog, so the record that the dialog was shown
 * outlives the first activity.
 */
package com.velvenix.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.velvenix.common.HtmlConfig;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.main.R;
import com.velvenix.main.activity.MainActivity;
import com.velvenix.test.AppTest;

import org.junit.Test;

public class TaskFirstLoadDialogFragmentTest extends AppTest {

    @Test
    public void homeScreenShowsTheRedPacketOnlyTheFirstTimeAndItOpensTheSharePage() throws Exception {
        startServer("first_load");
        login("101", "tok101");
        MainActivity home = start(MainActivity.class);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TaskFirstLoadDialogFragment");
        dialog.getDialog().findViewById(R.id.img_red_paper).performClick();
        Intent next = nextStarted();
        assertEquals(WebViewShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HtmlConfig.TASKCENTER_SHARE, next.getStringExtra(WebViewActivity.URL));
        MainActivity again = start(MainActivity.class);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("TaskFirstLoadDialogFragment"));
    }
}
