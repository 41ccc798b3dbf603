/*
 * Checks that three entries on the home screen, each found by its label text, start the expected
 * screens when tapped. The run is logged in as user 101 on the "healthy" data.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velvenix.main.activity.hehuancun.HealthyConsultActivity;
import com.velvenix.test.AppTest;

import org.junit.Test;

import java.util.ArrayList;

public class VipShopHealthEntriesTest extends AppTest {

    @Test
    public void theMinePageOpensVipShopAndHealthPlans() throws Exception {
        startServer("healthy");
        login("101", "t101");
        MainActivity home = start(MainActivity.class);
        String[][] entries = {{"会员中心", VipActivity.class.getName()}, {"我的小店", MyShopActivity.class.getName()},
                {"健康咨询", HealthyConsultActivity.class.getName()}};
        for (String[] entry : entries) {
            ArrayList<View> found = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(found, entry[0], View.FIND_VIEWS_WITH_TEXT);
            // The first view carrying the label is tapped; if the label is absent, get(0) throws
            // and fails the test.
            found.get(0).performClick();
            assertEquals(entry[1], nextStarted().getComponent().getClassName());
        }
    }
}
