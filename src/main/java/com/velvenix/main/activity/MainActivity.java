/*
 * Builds the home screen: a ViewPager of six pages, with a TabLayout that takes its labels from
 * TITLES by position. The first five pages are view holders, each placed in a plain FrameLayout.
 * The sixth is the inflated 我的 layout, filled with one tappable text entry per screen. Each page
 * selection runs showPage, which marks only the selected holder as showed and asks it to load.
 * Between main and onDestroy the activity also listens on EventBus for LoginInvalidEvent.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.adapter.ViewPagerAdapter;
import com.velvenix.main.views.AbsMainViewHolder;
import com.velvenix.main.views.CollectVideoViewHolder;
import com.velvenix.main.views.MainHomeRecommendViewHolder;
import com.velvenix.main.views.TopicViewHolder;
import com.velvenix.main.views.attention.MainFollowVideoViewHolder;
import com.velvenix.main.views.attention.MainFriendVideoViewHolder;
import com.velvenix.video.activity.AbsVideoPlayActivity;
import com.velvenix.common.event.LoginInvalidEvent;
import com.velvenix.common.utils.RouteUtil;
import com.velvenix.main.R;
import com.velvenix.main.activity.txlive.MyTXLivePusherActivity;
import com.velvenix.main.activity.publisher.AttestationDetailActivity;
import com.velvenix.main.dialog.TaskFirstLoadDialogFragment;
import com.velvenix.main.activity.hehuancun.HealthyConsultActivity;
import com.velvenix.main.activity.hehuancun.CallDoctorActivity;
import com.velvenix.main.utils.LoginUtil;
import com.velvenix.video.activity.VideoPublishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: a pager with a tab per page: the recommend, follow and friends feeds, the
 * user's collected videos and topics, and "我的", which lists the screens that open from nowhere
 * else. A page loads its data when it is first shown.
 */
public class MainActivity extends AbsVideoPlayActivity {

    /**
     * Tab labels by pager position. The last label is the 我的 page, which has no view holder, so
     * holders exist only for positions 0 to TITLES.length - 2.
     */
    private static final String[] TITLES = {"推荐", "关注", "好友", "收藏", "话题", "我的"};

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    private LinearLayout mMinePage;
    /**
     * View holders in pager order, one for each page except 我的, so index i here is pager position
     * i.
     */
    private final List<AbsMainViewHolder> mPages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        setTitle(getString(R.string.app_name));
        // Inflated with no parent because the pager adapter attaches it later as the last page.
        View minePage = LayoutInflater.from(mContext).inflate(R.layout.view_main_mine, null);
        // Entries go into this inner LinearLayout, so initMinePage must run after this field is
        // set.
        mMinePage = (LinearLayout) minePage.findViewById(R.id.ll_mine);
        initMinePage();
        initPages(minePage);
        // Registered here and unregistered in onDestroy, so onLoginInvalidEvent receives events
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        TaskFirstLoadDialogFragment.showFirstTime(this);
    }

    /** The "我的" page's entries, one a screen. */
    private void initMinePage() {
        addMineEntry("直播", v -> MyTXLivePusherActivity.forward(mContext));
        addMineEntry("认证详情", v -> AttestationDetailActivity.forward(mContext));
        addMineEntry("任务中心", v -> PersonalTaskCenterActivity.forward(mContext));
        addMineEntry("会员中心", v -> VipActivity.forward(mContext));
        addMineEntry("我的小店", v -> MyShopActivity.forward(mContext));
        addMineEntry("健康咨询", v -> HealthyConsultActivity.forward(mContext));
        addMineEntry("邀请进度", v -> RouteUtil.forwardInvitationProgress());
        addMineEntry("二维码邀请", v -> MyInvitedActivity.forward(mContext));
        addMineEntry("发布", v -> VideoPublishActivity.forward(mContext));
        addMineEntry("设置", v -> SettingInfoActivity.forward(mContext));
        addMineEntry("评论", v -> ImMsgCommentActivity.forward(mContext));
        addMineEntry("赞", v -> ImMsgZanActivity.forward(mContext));
        addMineEntry("粉丝", v -> ImMsgFansActivity.forward(mContext));
        addMineEntry("官方通知", v -> ImMsgOffcialActivity.forward(mContext));
        addMineEntry("系统通知", v -> ImMsgSystemActivity.forward(mContext));
        addMineEntry("视频医生", v -> CallDoctorActivity.forward(mContext));
    }

    private void addMineEntry(String title, View.OnClickListener listener) {
        // Inflated against mMinePage for its layout params but not attached (false), then added
        // explicitly below. Entries therefore appear top to bottom in the order initMinePage calls
        // this method.
        TextView entry = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_mine_entry, mMinePage, false);
        entry.setText(title);
        entry.setOnClickListener(listener);
        mMinePage.addView(entry);
    }

    /** The pages, all attached from the start (light until shown); each loads its data when shown. */
    private void initPages(View minePage) {
        String uid = CommonAppConfig.getInstance().getUid();
        List<View> views = new ArrayList<>();
        // Makes TITLES.length - 1 = 5 empty containers, one per holder page; the 我的 view is
        // appended after them at index 5.
        for (int i = 0; i < TITLES.length - 1; i++) {
            views.add(new FrameLayout(mContext));
        }
        mPages.add(new MainHomeRecommendViewHolder(mContext, (ViewGroup) views.get(0)));
        mPages.add(new MainFollowVideoViewHolder(mContext, (ViewGroup) views.get(1)));
        mPages.add(new MainFriendVideoViewHolder(mContext, (ViewGroup) views.get(2)));
        mPages.add(new CollectVideoViewHolder(mContext, (ViewGroup) views.get(3), uid));
        mPages.add(new TopicViewHolder(mContext, (ViewGroup) views.get(4), uid));
        // Each holder is attached to its container and tied to the activity lifecycle before the
        // pager adapter is set.
        for (AbsMainViewHolder page : mPages) {
            page.addToParent();
            page.subscribeActivityLifeCycle();
        }
        // Appended last so that its pager index matches the last title in TITLES.
        views.add(minePage);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 6 with six pages keeps every page attached, so holders' views are never
        // dropped when switching tabs.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.setAdapter(new ViewPagerAdapter(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // onPageSelected does not fire for the starting page, so page 0 is shown and loaded by
        // hand.
        showPage(0);
    }

    private void showPage(int position) {
        // Every holder is told whether it is the selected one. At position 5 (我的), all five
        // holders get false.
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setShowed(i == position);
        }
        // Only holder pages load; 我的 has nothing to load. Reselecting a page calls loadData again.
        if (position < mPages.size()) {
            mPages.get(position).loadData();
        }
    }

    /** Settings' logout or a reply with code 700 posts this; the login ends here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        LoginUtil.logout();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in main; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
