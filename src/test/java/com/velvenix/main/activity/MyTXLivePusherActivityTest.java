/*
 * Follows the home screen's "mine" entry labelled 直播 into the live push screen and checks that
 * screen's title text.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.main.activity.txlive.MyTXLivePusherActivity;
import com.velvenix.test.AppTest;

import org.junit.Test;

public class MyTXLivePusherActivityTest extends AppTest {

    @Test
    public void theHomeScreensEntryOpensTheLiveScreenTitled直播() throws Exception {
        startServer("launcher");
        MyTXLivePusherActivity live = start(MyTXLivePusherActivity.class, tapMineEntry("直播"));
        assertEquals("直播", ((TextView) live.findViewById(R.id.titleView)).getText().toString());
    }
}
