package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.main.R;

/**
 * The home screen.
 */
public class MainActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.app_name));
    }
}
