/*
 * Defines a screen that inflates the pusher layout; forward starts it from a Context, and main
 * sets its title and then calls initLive.
 */
package com.velvenix.main.activity.txlive;

import android.content.Context;
import android.content.Intent;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.main.R;

public class MyTXLivePusherActivity extends AbsActivity {

    /**
     * Builds an explicit intent for this class with no extras, so every launch opens the screen
     * the same way.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, MyTXLivePusherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txlive_pusher_layout;
    }


    @Override
    protected void main() {
        setTitle("直播");
        initLive();
    }




    private void initLive() {

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
