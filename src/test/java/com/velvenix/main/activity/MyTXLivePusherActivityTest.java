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
        MainActivity home = start(MainActivity.class);
        android.view.ViewGroup mine = home.findViewById(R.id.ll_mine);
        TextView entry = null;
        for (int i = 0; i < mine.getChildCount(); i++) {
            if ("直播".contentEquals(((TextView) mine.getChildAt(i)).getText())) {
                entry = (TextView) mine.getChildAt(i);
            }
        }
        entry.performClick();
        MyTXLivePusherActivity live = start(MyTXLivePusherActivity.class, nextStarted());
        assertEquals("直播", ((TextView) live.findViewById(R.id.titleView)).getText().toString());
    }
}
