/*
 * Shows the signed-in user's account summary above five swipeable transaction pages. Each time the
 * screen resumes, it fetches the summary with MainHttpUtil.getPacketInfo and fills the avatar,
 * nickname, balances, daily figures and membership badge. It also sets the static
 * TaskDaterAdapter.isVip flag that another screen reads. The five pages start as empty
 * LinearLayouts in a ViewPager, and a page's view holder is built only the first time that page is
 * loaded; after that it is reused and asked to reload on each selection. MagicIndicator tabs are
 * bound to the pager, and several buttons open web pages for upgrading, spending balances or the
 * shop.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velvenix.common.HtmlConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.adapter.ViewPagerAdapter;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.StringUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.TaskDaterAdapter;
import com.velvenix.main.bean.AccountInfosBean;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.main.views.AbsMainViewHolder;
import com.velvenix.main.views.AccountBalanceViewHolder;
import com.velvenix.main.views.AccountBeautyBalanceViewHolder;
import com.velvenix.main.views.AccountBlueDiamondsViewHolder;
import com.velvenix.main.views.AccountMrViewHolder;
import com.velvenix.main.views.AccountPinkViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@Route(path = "/main/MyAccountInfosActivity")
public class MyAccountInfosActivity extends AbsActivity {
    /**
     * Both mViewList and mViewHolders are sized by this count, and it must stay equal to the five
     * tab titles in initViewPager and the cases 0 to 4 in loadPageData.
     */
    private static final int PAGE_COUNT = 5;                                          //模块总数
    private TextView getPinkNoText;  //粉钻收益
    private TextView getBlueNoText;  //蓝钻收益
    private TextView levelNoText;  //等级收益
    private TextView totalBalanceText;  //总收益
    private TextView currentBalanceText;  //现金余额
    private TextView beautyBalanceText;  //美丽金余额
    private TextView mrBalanceText;  //MR账户余额
    private TextView membershipLevelText;     //会员等级
    private TextView copyText;      //复制邀请码
    private TextView qrInviteText;      //邀请码
    /**
     * Set from the latest successful summary response and null until the first one arrives.
     */
    private String invite_link;
    private TextView nameText;          //昵称
    private RoundedImageView roundedImageView;   //头像
    private ImageView levelIconImage;   //等级图标
    private TextView dayTopText;//每日上限
    private TextView dayBalanceText;//每日余额
    private AccountPinkViewHolder pinkViewHolder;
    private AccountMrViewHolder mrViewHolder;
    private AccountBlueDiamondsViewHolder blueDiamondsViewHolder;
    private AccountBeautyBalanceViewHolder beautyViewHolder;
    private AccountBalanceViewHolder moneyViewHolder;
    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private TextView upquotaInteractiveText;  //升级会员
    private TextView txBtnUseBeauty;  //去商城
    private TextView txBtnUseBalance;  //余额去使用
    private TextView txBtnUseMr;  //MR去使用
    private TextView txBtnUseBlue;  //蓝钻去授权


    /**
     * Holds one empty full-size container per page for the pager adapter; view holders put their
     * content into these when first loaded.
     */
    private List<LinearLayout> mViewList;
    /**
     * Indexed by page position, where a null slot means that page's holder has not been built yet.
     */
    private AbsMainViewHolder[] mViewHolders;
    /**
     * Replaced by each successful summary request.
     */
    private AccountInfosBean accountInfosBean;


    public static void forward(Context context) {
        Intent intent = new Intent(context, MyAccountInfosActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_infos;
    }


    /**
     * Only binds views, listeners and the pager here. Data comes from onResume, which runs after
     * this.
     */
    @Override
    protected void main() {
        setTitle("我的账户");
        roundedImageView = (RoundedImageView) findViewById(R.id.img_round);
        //复制邀请码
        copyText = findViewById(R.id.text_copy);
        //总收益
        totalBalanceText = findViewById(R.id.text_total_balance);
        //昵称
        nameText = findViewById(R.id.text_nickname);
        //邀请码
        qrInviteText = findViewById(R.id.text_qr_invite);
        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever invite_link holds at tap time, which is null before the summary
                // request has succeeded.
                StringUtil.copy(mContext, invite_link);
            }
        });
        //打开邀请链接
        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps before a non-empty link has arrived do nothing.
                if (invite_link != null && !invite_link.isEmpty()) {
                    WebViewShopActivity.forwardWebAllURL(mContext, invite_link);
                }
            }
        });

        //总收益
        totalBalanceText = findViewById(R.id.text_total_balance);
        //等级
        levelNoText = findViewById(R.id.text_membership_level);


        //会员等级
        membershipLevelText = findViewById(R.id.text_membership_level);
        //美丽金余额
        beautyBalanceText = findViewById(R.id.text_beauty_balance);
        //账户余额
        currentBalanceText = findViewById(R.id.text_current_balance);
        // MR余额
        mrBalanceText = findViewById(R.id.text_mr_balance);

        levelNoText = findViewById(R.id.text_level_no);
        //粉钻
        getPinkNoText = findViewById(R.id.text_get_pink_no);
        //蓝钻
        getBlueNoText = findViewById(R.id.text_get_blue_no);
        levelIconImage = findViewById(R.id.img_level_icon);
        //每日上限
        dayTopText = findViewById(R.id.text_day_top);
        //每日余额
        dayBalanceText = findViewById(R.id.text_day_balance);

        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewList = new ArrayList<>();
        //升级会员
        upquotaInteractiveText = findViewById(R.id.text_btn_interactive_upquota);
        upquotaInteractiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLevel();
            }
        });
        //去商城
        txBtnUseBeauty = findViewById(R.id.text_btn_use_beauty);
        //余额去使用
        txBtnUseBalance = findViewById(R.id.text_btn_use_balance);
        //mr钻去使用
        txBtnUseMr = findViewById(R.id.text_btn_use_mr);
        //蓝钻去授权
        txBtnUseBlue = findViewById(R.id.text_btn_use_blue);

        txBtnUseBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceShopUse();
            }
        });
        txBtnUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance passes type 1 here and MR passes type 2 below, both to the same web
                // target.
                personalBalanceUse(1);
            }
        });
        txBtnUseMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personalBalanceUse(2);
            }
        });
        txBtnUseBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlueShopUse();
            }
        });
        // Builds PAGE_COUNT (5) empty containers before the adapter is created, because the
        // adapter is given this list.
        for (int i = 0; i < PAGE_COUNT; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(linearLayout);
        }
        // A limit of PAGE_COUNT - 1 = 4 keeps pages on either side alive, so with five pages all
        // of them are retained, and holders added to them are not torn down when the user swipes
        // away.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT - 1);
        // Allocated before initViewPager so that the page listener and loadPageData find a
        // non-null array.
        mViewHolders = new AbsMainViewHolder[PAGE_COUNT];
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        initViewPager();
    }

    /**
     * 升级 权益
     */
    public void upLevel() {
        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.PERSONAL_UP_LEVEL);
    }

    // 初始化tabIndicator 绑定viewpager滑动
    private void initViewPager() {
        // Tab order must match the switch in loadPageData: 0 balance, 1 MR, 2 pink diamonds, 3
        // blue diamonds, 4 beauty balance.
        final String[] titles = {"余额流水", "MR流水", "粉钻流水", "蓝钻流水", "美丽金流水"};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Blends the title between the normal and selected colors as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.packetText));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewPager != null) {
                            // Changing the item fires onPageSelected, and that is what loads the
                            // page.
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line is sized to the title text and drawn 2dp high in the accent color.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setXOffset(DpUtil.dp2px(5));
                linePagerIndicator.setLineHeight(DpUtil.dp2px(2));
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.packetTextTRed));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // The title container is read after setNavigator, when the navigator has built it. An
        // otherwise empty ColorDrawable reporting a 60dp width serves as spacing between tabs.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(60);
            }
        });
        // Forwards pager scrolls and selections to the indicator so the line and title colors
        // follow swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Builds the holder on the first visit to a page, then reloads its data every time
                // the page is selected.
                loadPageData(position);
                if (mViewHolders != null) {
                    // Marks only the holder at the selected position as shown and every other
                    // built holder as not shown.
                    for (int i = 0, length = mViewHolders.length; i < length; i++) {
                        AbsMainViewHolder vh = mViewHolders[i];
                        if (vh != null) {
                            vh.setShowed(position == i);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Only code 0 is handled. info[0] is expected to be a JSON object that is bound to
     * AccountInfosBean, and on any other code the views keep their previous values.
     */
    private void getHeadInfo() {
        MainHttpUtil.getPacketInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    // The text is parsed to a JSONObject, then serialized again and bound to the
                    // bean class.
                    accountInfosBean = JSON.parseObject(jsonObject.toString(), AccountInfosBean.class);
                    Log.e("accountInfosBean", jsonObject.toString());
                    Glide.with(mContext).load(accountInfosBean.getAvatar()).into(roundedImageView);
                    nameText.setText(accountInfosBean.getUser_nicename());
                    nameText.setText(accountInfosBean.getUser_nicename());
                    invite_link = accountInfosBean.getInvite_link();
                    totalBalanceText.setText("总收益: " + accountInfosBean.getTotal_credit());
                    // The credit fields are strings parsed to doubles before formatting: credit1
                    // is beauty, credit2 is cash, credit4 is MR and credit5 is level.
                    // Double.parseDouble throws on null or non-numeric text.
                    double beautyBalance = Double.parseDouble(accountInfosBean.getCredit1());
                    beautyBalanceText.setText(StringUtil.toThousandOrTenThousand(beautyBalance));
                    double currentBalance = Double.parseDouble(accountInfosBean.getCredit2());
                    currentBalanceText.setText(StringUtil.toThousandOrTenThousand(currentBalance));
                    double mrBalance = Double.parseDouble(accountInfosBean.getCredit4());
                    mrBalanceText.setText(StringUtil.toThousandOrTenThousand(mrBalance));
                    double levelNo = Double.parseDouble(accountInfosBean.getCredit5());
                    levelNoText.setText(StringUtil.toThousandOrTenThousand(levelNo));
                    // Appending "" turns the value into a String, so setText shows it as text; for
                    // an int, setText would otherwise treat it as a resource id.
                    getPinkNoText.setText(accountInfosBean.getPowder_reward() + "");
                    getBlueNoText.setText(accountInfosBean.getBlue_amount() + "");
                    dayTopText.setText(accountInfosBean.getCap_line() + "");
                    dayBalanceText.setText(accountInfosBean.getRemain_amount() + "");
                    // Only vip 1 counts as a plain member. Every other value, including ones
                    // outside 1 to 4, sets the shared static flag to true.
                    int vipType = accountInfosBean.getVip();
                    if (vipType == 1) {
                        TaskDaterAdapter.isVip = false;
                    } else {
                        TaskDaterAdapter.isVip = true;
                    }
                    // The icon is made visible first so that a GONE left by an earlier vip 1
                    // response is undone. Values outside 1 to 4 keep the previous label and icon
                    // image.
                    levelIconImage.setVisibility(View.VISIBLE);
                    switch (vipType) {
                        case 1:
                            membershipLevelText.setText(getResources().getString(R.string.task_member));
                            levelIconImage.setVisibility(View.GONE);
                            break;
                        case 2:
                            membershipLevelText.setText(getResources().getString(R.string.task_svip));
                            levelIconImage.setImageResource(R.mipmap.vip);
                            break;
                        case 3:
                            membershipLevelText.setText(getResources().getString(R.string.task_ssvip));
                            levelIconImage.setImageResource(R.mipmap.svip);
                            break;
                        case 4:
                            membershipLevelText.setText(getResources().getString(R.string.task_sssvip));
                            levelIconImage.setImageResource(R.mipmap.ssvip);
                            break;
                        default:
                            break;
                    }

                }

            }
        });
    }

    /**
     * Position must be 0 to 4; any other value leaves vh null and returns without loading
     * anything.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        AbsMainViewHolder vh = mViewHolders[position];
        if (vh == null) {
            // Guards against positions past the container list or an empty slot in it.
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            LinearLayout parent = mViewList.get(position);
            if (parent == null) {
                return;
            }

            switch (position) {
                case 0:
                    //余额明细
                    moneyViewHolder = new AccountBalanceViewHolder(mContext, parent);
                    vh = moneyViewHolder;
                    break;
                case 1:
                    //MR明细
                    mrViewHolder = new AccountMrViewHolder(mContext, parent);
                    vh = mrViewHolder;
                    break;
                case 2:
                    //粉钻
                    pinkViewHolder = new AccountPinkViewHolder(mContext, parent);
                    vh = pinkViewHolder;
                    break;
                case 3:
                    //蓝钻
                    blueDiamondsViewHolder = new AccountBlueDiamondsViewHolder(mContext, parent);
                    vh = blueDiamondsViewHolder;
                    break;
                case 4:
                    //美丽金
                    beautyViewHolder = new AccountBeautyBalanceViewHolder(mContext, parent);
                    vh = beautyViewHolder;
                    break;
            }
            if (vh == null) {
                return;
            }
            // Stored before it is attached, so later selections of this page skip creation and go
            // straight to loadData.
            mViewHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // Reached by both a newly built holder and a cached one, so every call reloads the page's
        // data.
        if (vh != null) {
            vh.loadData();
        }
    }


    /**
     * The type picks what the web page shows: 1 for cash balance and 2 for MR.
     */
    public void personalBalanceUse(int type) {
        WebViewShopActivity.personalBalanceForward(mContext, type, HtmlConfig.PERSONAL_BALANCE_USE);
    }


    public void BlueShopUse() {
        WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.PERSONAL_BLUE_DIAMOND_USE);

    }

    public void BalanceShopUse() {
        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_SHOP);
    }

    /**
     * Refreshes the summary and reloads page 0 on every return to the foreground, even when
     * another page is showing. Page 0 has to be loaded here because ViewPager does not call
     * onPageSelected for its initial page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHeadInfo();
        loadPageData(0);
    }

}
