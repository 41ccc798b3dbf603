package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.event.LoginInvalidEvent;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.main.R;
import com.velvenix.main.activity.txlive.MyTXLivePusherActivity;
import com.velvenix.main.activity.publisher.AttestationDetailActivity;
import com.velvenix.main.dialog.TaskFirstLoadDialogFragment;
import com.velvenix.main.activity.hehuancun.HealthyConsultActivity;
import com.velvenix.main.utils.LoginUtil;
import com.velvenix.video.activity.VideoPublishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen. Its "我的" page lists the screens that open from nowhere else.
 */
public class MainActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private LinearLayout mMinePage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.app_name));
        mMinePage = (LinearLayout) findViewById(R.id.ll_mine);
        initMinePage();
        EventBus.getDefault().register(this);
        TaskFirstLoadDialogFragment.showFirstTime(this);
    }

    /** The "我的" page's entries, one a screen. */
    private void initMinePage() {
        addMineEntry("任务中心", v -> PersonalTaskCenterActivity.forward(mContext));
        addMineEntry("直播", v -> MyTXLivePusherActivity.forward(mContext));
        addMineEntry("认证详情", v -> AttestationDetailActivity.forward(mContext));
        addMineEntry("会员中心", v -> VipActivity.forward(mContext));
        addMineEntry("我的小店", v -> MyShopActivity.forward(mContext));
        addMineEntry("健康咨询", v -> HealthyConsultActivity.forward(mContext));
        addMineEntry("邀请进度", v -> RouteUtil.forwardInvitationProgress());
        addMineEntry("二维码邀请", v -> MyInvitedActivity.forward(mContext));
        addMineEntry("发布", v -> VideoPublishActivity.forward(mContext));
    }

    private void addMineEntry(String title, View.OnClickListener listener) {
        TextView entry = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_mine_entry, mMinePage, false);
        entry.setText(title);
        entry.setOnClickListener(listener);
        mMinePage.addView(entry);
    }

    /** Settings' logout posts this; the login ends here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        LoginUtil.logout();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
