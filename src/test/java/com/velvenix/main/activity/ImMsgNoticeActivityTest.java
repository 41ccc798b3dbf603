/*
 * Checks the two notice screens against the "im_notice" data set, with setUp logging in as 101
 * before each test. An official notice opens a web page only when it has an address. System
 * notices list only those addressed to the logged-in user.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;

/** The official and the system notices. */
public class ImMsgNoticeActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("im_notice");
        login("101", "tok101");
    }

    @Test
    public void anOfficialNoticeWithAUrlOpensItsPageAndOneWithoutOpensNothing() throws Exception {
        View root = start(ImMsgOffcialActivity.class).getWindow().getDecorView();
        assertEquals("新功能上线|点击查看|昨天|", Rows.text(Rows.row(root, 0)));
        Rows.row(root, 1).performClick();
        // Row 1 has no address, so tapping it must start no activity at all.
        assertNull(nextStarted());
        Rows.row(root, 0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The address is passed to WebViewActivity under its URL extra key.
        assertEquals("http://127.0.0.1/notice/1", web.getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void systemNoticesAreOnlyMine() throws Exception {
        View root = start(ImMsgSystemActivity.class).getWindow().getDecorView();
        assertEquals(1, Rows.count(root));
        assertEquals("审核通过|你的视频已通过审核|昨天|", Rows.text(Rows.row(root, 0)));
    }
}
