/*
 * Checks the fans screen for user 101, where each fan is a row whose button reads either
 * follow-back or already-following. Tapping follow-back on the first fan stores a follow from 101
 * to 102 on the server and relabels that row. Tapping the row itself opens that fan by uid.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Test;

public class ImMsgFansActivityTest extends AppTest {

    @Test
    public void showsMyFansAndFollowingOneBackStoresTheFollowAndRelabelsTheRow() throws Exception {
        startServer("im_fans");
        login("101", "tok101");
        View root = start(ImMsgFansActivity.class).getWindow().getDecorView();
        assertEquals(2, Rows.count(root));
        assertEquals("小明||回关|", Rows.text(Rows.row(root, 0)));
        assertEquals("小红||已关注|", Rows.text(Rows.row(root, 1)));
        Rows.row(root, 0).findViewById(R.id.btn_follow).performClick();
        waitHttp();
        // The test expects the new follow at index 3 of the server's follows array.
        JSONObject follow = server.data().getJSONArray("follows").getJSONObject(3);
        assertEquals("101", follow.getString("uid"));
        assertEquals("102", follow.getString("touid"));
        assertEquals("小明||已关注|", Rows.text(Rows.row(root, 0)));
        Rows.row(root, 0).performClick();
        assertEquals("102", nextStarted().getStringExtra("toUid"));
    }
}
