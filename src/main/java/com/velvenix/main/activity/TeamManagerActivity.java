/*
 * Shows the team screens as four ViewPager pages under a MagicIndicator tab strip built by a
 * CommonNavigator. Each page starts as an empty FrameLayout. loadPageData creates a page's view
 * holder the first time that page is selected, caches it in mViewHolders, and asks it to load on
 * every selection. Tapping a title switches pages, and ViewPagerHelper keeps the strip in step
 * with swipes.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.adapter.ViewPagerAdapter;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.main.R;
import com.velvenix.main.views.AbsMainViewHolder;
import com.velvenix.main.views.DirectPushViewHolder;
import com.velvenix.main.views.MySuperiorViewHolder;
import com.velvenix.main.views.MyTeamViewHolder;
import com.velvenix.main.views.OrdinaryPushViewHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队管理: the user's superior, invited members, ordinary invited members and whole team, one tab
 * each (teamManager types "1" to "4"); a tab's page is made the first time it shows.
 */
public class TeamManagerActivity extends AbsActivity {

    /**
     * Tab labels; the array length also sets the page count, the size of the holder array and the
     * navigator count.
     */
    private static final String[] TITLES = {"我的上级", "我的邀请", "直推", "团队推广"};

    /**
     * One container per page, made up front so the adapter has all four views before any holder
     * exists.
     */
    private final List<FrameLayout> mPages = new ArrayList<>();
    /**
     * One slot per page, null until loadPageData first reaches that position.
     */
    private final AbsMainViewHolder[] mViewHolders = new AbsMainViewHolder[TITLES.length];
    private ViewPager mViewPager;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, TeamManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_manager;
    }

    @Override
    protected void main() {
        setTitle("团队管理");
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        for (int i = 0; i < TITLES.length; i++) {
            mPages.add(new FrameLayout(mContext));
        }
        // A limit of 3 with four pages keeps every container attached, so a created holder's views
        // are not dropped when swiping away.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        mViewPager.setAdapter(new ViewPagerAdapter(mPages));
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.packetText));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                titleView.setText(TITLES[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // tab width.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.packetTextTRed));
                return indicator;
            }
        });
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        // Connects the pager's scroll and selection callbacks to the indicator, so the strip
        // follows swipes as well as taps.
        ViewPagerHelper.bind(indicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadPageData(position);
            }
        });
        // onPageSelected does not fire for the starting page, so page 0 is loaded by hand.
        loadPageData(0);
    }

    private void loadPageData(int position) {
        AbsMainViewHolder vh = mViewHolders[position];
        // The holder is built only once per position. Any position above 2 falls to
        // MyTeamViewHolder, so a fifth title would also get one.
        if (vh == null) {
            FrameLayout parent = mPages.get(position);
            if (position == 0) {
                vh = new MySuperiorViewHolder(mContext, parent);
            } else if (position == 1) {
                vh = new DirectPushViewHolder(mContext, parent);
            } else if (position == 2) {
                vh = new OrdinaryPushViewHolder(mContext, parent);
            } else {
                vh = new MyTeamViewHolder(mContext, parent);
            }
            // Stored before attaching, so later selections reuse it instead of building a second
            // holder over the same container.
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // Runs on every selection, including returns to a page that has already loaded.
        vh.loadData();
    }
}
