/*
 * Opens the logged-in user's shop screen against the "shop" fixture, checks its header and
 * goods-video list, and follows a tap on the second video into the player intent. It also reads
 * the list the screen stored in VideoStorge under the player's key, so it can check what the
 * player will receive.
 */
package com.velvenix.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvenix.main.R;
import com.velvenix.test.AppTest;
import com.velvenix.video.activity.VideoPlayActivity;
import com.velvenix.video.utils.VideoStorge;

import org.junit.Test;

public class MyShopActivityTest extends AppTest {

    @Test
    public void showsTheShopAndItsGoodsVideosAndATapOpensThePlayer() throws Exception {
        startServer("shop");
        login("101", "t101");
        MyShopActivity shop = start(MyShopActivity.class);
        assertEquals("小美的小店", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("商品视频2", ((TextView) shop.findViewById(R.id.tv_video_num)).getText().toString());
        // The main looper is idled so the list is bound and laid out; before that
        // findViewHolderForAdapterPosition returns no holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("耳机开箱", second.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The extras hand the player position 1 in the list stored under key "videoMyShop" and
        // page 1, with the event bus turned off.
        assertEquals(1, play.getIntExtra("videoPosition", -1));
        assertEquals("videoMyShop", play.getStringExtra("videoKey"));
        assertEquals(1, play.getIntExtra("videoPage", -1));
        assertFalse(play.getBooleanExtra("useEventBus", true));
        // The player reads its videos from VideoStorge under the same key, so item 1 there must be
        // the tapped video, with its author bean filled in.
        assertEquals("504", VideoStorge.getInstance().get("videoMyShop").get(1).getId());
        assertEquals("小美", VideoStorge.getInstance().get("videoMyShop").get(1).getUserBean().getUserNiceName());
    }
}
