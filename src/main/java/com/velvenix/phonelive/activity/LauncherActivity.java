/*
 * Runs the splash screen: after three seconds, or at once when the skip label is tapped, it
 * fetches the app config and then decides where to go. The config callback starts the beauty SDK
 * and checks the stored login (uid, token, mobile and mid). A confirmed login is restored before
 * opening MainActivity. Missing values, a login-invalid event or a logout all lead to MainActivity
 * as well. The delayed runnable and the skip tap share the isStartActivity flag and the request
 * tags, so only one config request is left running.
 */
package com.velvenix.phonelive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.bean.ConfigBean;
import com.velvenix.common.bean.UserBean;
import com.velvenix.common.event.LoginInvalidEvent;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.CommonHttpUtil;
import com.velvenix.common.interfaces.CommonCallback;
import com.velvenix.common.utils.SpUtil;
import com.velvenix.main.activity.MainActivity;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.main.utils.LoginUtil;
import com.velvenix.phonelive.AppContext;
import com.velvenix.phonelive.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Set by the skip tap so that the delayed runnable, if it fires later, does not start a second
     * config request.
     */
    private boolean isStartActivity = false;
    private TextView mJump;
    private Runnable runnable;
    private Handler mHandler;
    protected Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void main() {
        Intent intent = getIntent();
        // A launcher intent reaching an activity that is not the task root means the app's task
        // already exists, so the splash closes and the existing screens stay on top.
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        setStatusBar();
        mContext = this;
        ImageView imageView = (ImageView) findViewById(R.id.img);
        ImgLoader.display(mContext, R.mipmap.screen2, imageView);
        mJump = (TextView) findClickView(R.id.text_jump);
        EventBus.getDefault().register(this);
        mHandler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!isStartActivity) {
                    getConfig();
                }
            }
        };
        // Three-second splash delay. The posted runnable is removed in onDestroy, so it cannot
        // fire after the activity is gone.
        mHandler.postDelayed(runnable, 3000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_jump) {
            isStartActivity = true;
            getConfig();
        }
    }

    private void getConfig() {
        // A skip tap drops the request (and login check) already running, so only one navigates.
        CommonHttpUtil.cancel("getConfig");
        MainHttpUtil.cancel("getBaseInfo");
        CommonHttpUtil.getConfig(new GetConfigCallback(new WeakReference<>(this)));
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending config request
     * does not keep a destroyed launcher alive.
     */
    static class GetConfigCallback extends CommonCallback<ConfigBean> {

        private WeakReference<LauncherActivity> mLauncherActivity;

        public GetConfigCallback(WeakReference<LauncherActivity> activity) {
            mLauncherActivity = activity;
        }

        @Override
        public void callback(ConfigBean bean) {
            // On a null config nothing happens here: no login check runs and the launcher is not
            // navigated away.
            if (bean != null) {
                String beautyKey = bean.getBeautyKey();
                if (!TextUtils.isEmpty(beautyKey)) {
                }
                AppContext.sInstance.initBeautySdk(beautyKey);
                // The activity may already be collected or destroyed by the time the response
                // arrives. In that case the login check is skipped.
                LauncherActivity activity = mLauncherActivity.get();
                if (activity != null) {
                    activity.checkUidAndToken();
                }
            }
        }
    }

    public void checkUidAndToken() {
        final String[] uidAndToken = SpUtil.getInstance().getMultiStringValue("uid", "token", "mobile", "mid");
        final String uid = uidAndToken[0];
        final String token = uidAndToken[1];
        final String mobile = uidAndToken[2];
        final String mid = uidAndToken[3];
        // All four stored values must be non-empty. If any one is empty, the user is treated as
        // logged out.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(mid)) {
            MainHttpUtil.getBaseInfo(uid, token, new CommonCallback<UserBean>() {
                @Override
                public void callback(UserBean bean) {
                    // Only a non-null user restores the login before navigating. A null result
                    // leaves the launcher in place unless a LoginInvalidEvent arrives.
                    if (bean != null) {
                        CommonAppConfig.getInstance().setLoginInfo(uid, token, mobile, mid, false);
                        forwardMainActivity();
                    }
                }
            });
        } else {
            loginInvalid();
        }
    }

    /**
     * Delivered on the main thread while the activity is registered, which is from main() until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        loginInvalid();
    }

    /**
     * Clears the login and still opens the main screen, so an invalid login never blocks startup.
     */
    private void loginInvalid() {
        LoginUtil.logout();
        forwardMainActivity();
    }

    private void forwardMainActivity() {
        MainActivity.forward(mContext);
        // Finishing here keeps the splash off the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels both request tags so that neither callback runs after the screen is gone.
        MainHttpUtil.cancel("getBaseInfo");
        CommonHttpUtil.cancel("getConfig");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * On API 21 and above, lets the layout draw under a transparent status bar, so the splash
     * image fills the top of the screen.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
