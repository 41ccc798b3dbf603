package com.velvenix.video.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.WebViewHomeActivity;
import com.velvenix.test.AppTest;
import com.velvenix.video.R;
import com.velvenix.video.bean.VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GoodsInfoDialogFragmentTest extends AppTest {

    /** Shows the goods card of the server's video at index as the player does. */
    private Dialog show(int index) throws Exception {
        AppCompatActivity player = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelable("videoBean", JSON.toJavaObject(server.data().getJSONArray("videos").getJSONObject(index), VideoBean.class));
        GoodsInfoDialogFragment card = new GoodsInfoDialogFragment();
        card.setArguments(args);
        card.show(player.getSupportFragmentManager(), "GoodsInfoDialogFragment");
        waitHttp();
        return card.getDialog();
    }

    private String text(Dialog card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGoodsAndOpensTheGoodsAndShopPages() throws Exception {
        startServer("shop");
        Dialog card = show(0);
        assertEquals("补水面膜", text(card, R.id.tv_good_name));
        assertEquals("￥59.9", text(card, R.id.tv_new_price));
        assertEquals("原价99", text(card, R.id.tv_old_price));
        assertEquals("120人看过", text(card, R.id.tv_person_num));
        assertEquals(1, ((RecyclerView) card.findViewById(R.id.rv_person)).getAdapter().getItemCount());

        card.findViewById(R.id.tv_jump_good).performClick();
        waitHttp();
        Intent page = nextStarted();
        assertEquals(WebViewHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/goods/501", page.getStringExtra("url"));
        card.findViewById(R.id.tv_jump_shop).performClick();
        waitHttp();
        assertEquals("http://127.0.0.1:1/shop/101", nextStarted().getStringExtra("url"));
    }

    @Test
    public void aShopThatDoesNotExistIsRefused() throws Exception {
        startServer("shop");
        show(2).findViewById(R.id.tv_jump_shop).performClick();
        waitHttp();
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
    }
}
