/*
 * Tests the fans promotion screen against the "promotion" fixture with the helpers imported from
 * VideoPromotionActivityTest. open passes video 501 and the isPromotion flag as a string. One test
 * pays by balance, first without a recommend way and then with the fans box and an interest, and
 * checks the stored promotion and balance. The other checks that switching to custom mode is
 * refused for a promoted video and otherwise starts the custom screen for the same video.
 */
package com.velvenix.main.activity;

import static com.velvenix.main.activity.VideoPromotionActivityTest.dialog;
import static com.velvenix.main.activity.VideoPromotionActivityTest.pay;
import static com.velvenix.main.activity.VideoPromotionActivityTest.row;
import static com.velvenix.main.activity.VideoPromotionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.velvenix.main.R;
import com.velvenix.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoPromotionFansActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        startServer("promotion");
        login("101", "t101");
    }

    private VideoPromotionFansActivity open(String isPromotion) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPromotionFansActivity.class);
        return start(VideoPromotionFansActivity.class, intent.putExtra("fanVideoId", "501").putExtra("isPromotion", isPromotion));
    }

    @Test
    public void fansPromotionWithInterestsIsRecordedOnTheServer() throws Exception {
        VideoPromotionFansActivity a = open("0");
        // The fans screen starts with a count of 500.
        assertEquals("500", text(a, R.id.tv_total_num));
        ((CheckBox) a.findViewById(R.id.cb_choose_service)).setChecked(true);
        // With only the agreement checked, paying is refused because no recommend way is picked.
        pay(a, 2);
        waitHttp();
        assertEquals("请选择推荐方式", ShadowToast.getTextOfLatestToast());

        ((CheckBox) a.findViewById(R.id.cb_fans)).setChecked(true);
        a.findViewById(R.id.tv_more_topic).performClick();
        waitHttp();
        View interests = dialog(a, "InterestDialogFragment");
        // Interest row 1 shows as 美食 and is stored as topicids 1.
        row(interests, R.id.recyclerView, 1).performClick();
        interests.findViewById(R.id.tv_sure).performClick();
        assertEquals("美食", text(a, R.id.tv_classify_data));
        pay(a, 2);
        waitHttp();

        JSONObject p = server.data().getJSONArray("promotions").getJSONObject(0);
        // Compares type 2, recommend_type 2, topicids 1 and status 1 as one string.
        assertEquals("2/2/1/1", p.getString("type") + "/" + p.getString("recommend_type") + "/"
                + p.getString("topicids") + "/" + p.getString("status"));
        // The balance goes from 1000 to 990.
        assertEquals(990, server.data().getJSONArray("users").getJSONObject(0).getDoubleValue("coin"), 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void customModeGoesBackUnlessTheVideoIsPromoted() throws Exception {
        // isPromotion "1" marks the video as already promoted, so custom mode is refused with a
        // toast.
        VideoPromotionFansActivity a = open("1");
        a.findViewById(R.id.tv_select_wish).performClick();
        row(dialog(a, "VideoPromotionDialogFragment"), R.id.recyclerView, 0).performClick();
        assertEquals("该视频已被推广", ShadowToast.getTextOfLatestToast());

        // With "0", wish row 0 starts VideoPromotionActivity with the same video id.
        a = open("0");
        a.findViewById(R.id.tv_select_wish).performClick();
        row(dialog(a, "VideoPromotionDialogFragment"), R.id.recyclerView, 0).performClick();
        Intent custom = nextStarted();
        assertEquals(VideoPromotionActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals("501", custom.getStringExtra("videoId"));
    }
}
