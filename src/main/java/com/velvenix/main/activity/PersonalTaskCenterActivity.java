/*
 * Shows a task center screen. main() binds the views and click handlers, builds the three task
 * lists, then calls getTaskCenter(), whose single server response fills the profile, balances,
 * membership level, two banners, the lists and the box countdown. Opening the box and the daily
 * sign both go through a reward video ad: rewardType is set first, and the ad's verified-reward
 * callback then sends getbox() or getTaskSign(), each of which reloads the task center on success.
 * Every load rewrites taskCenterBean, is_sign, isOpenAd and the list fields, and the countdown
 * from startBoxTimer() sets isOpenAd back to true when it runs out.
 */
package com.velvenix.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.HtmlConfig;
import com.velvenix.common.TTAdManagerHolder;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.StringUtil;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.activity.publisher.AttestationControllerActivity;
import com.velvenix.main.activity.publisher.AttestationPersonalActivity;
import com.velvenix.main.adapter.TaskDaterAdapter;
import com.velvenix.main.adapter.TaskIssuerAdapter;
import com.velvenix.main.adapter.TaskPersonalAdapter;
import com.velvenix.main.bean.PersionTaskCenterBean;
import com.velvenix.main.dialog.TaskSignDialogFragment;
import com.velvenix.main.http.MainHttpUtil;
import com.velvenix.main.utils.GlideImageLoader;
import com.velvenix.video.dialog.TaskBoxDialogFragment;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The route annotation lets other modules open this screen by its router path as well as through
 * forward().
 */
@Route(path = "/main/PersonalTaskCenter")
public class PersonalTaskCenterActivity extends AbsActivity {
    private TextView nameText;
    private TextView copyText;
    private TextView qrInviteText,upquotaInteractiveText;
    private TextView dayTopText,dayBalanceText;

    private TextView mrBalanceText,totalBalanceText,beautyBalanceText,currentBalanceText;
    private TextView levelNoText,membershipLevelText,btnUsequotaText;
    private TextView getPinkNoText,getBlueNoText;
    private TextView svipNoText,ssvipNoText,sssvipNoText;
    private ImageView levelIconImage;
    private  LinearLayout ll_balance_container;
    private TextView boxTime;
    private ImageView boxImg;
    private TextView txBtnUseBeauty,txBtnUseBalance,txBtnUseMr,txBtnUseBlue;

    private RoundedImageView roundedImageView;
    /**
     * Filled by each successful load, with the mid and phone query parameters appended; the QR tap
     * checks it for emptiness before opening it.
     */
    private String invite_link; // 邀请链接

    /**
     * Copied from each load. A value of 0 lets action 17 start the sign ad, and any value other
     * than 1 lets action 24 open the sign dialog.
     */
    private int is_sign;

    private RecyclerView interactiveRecycler;
    private TextView textBtnIssuerDetail;
    private RecyclerView issuerRecycler;
    private RecyclerView personalTaskRecycler;

    private Banner adFullscreenBanner,adPublisherBanner;

    private TaskDaterAdapter taskDaterAdapter;
    private TaskIssuerAdapter taskIssuerAdapter;
    private TaskPersonalAdapter taskPersonalAdapter;

    /**
     * Holds the most recent parsed response and is null until the first successful load. The
     * publisher banner click and getbox() read it later, so they see whatever the latest load
     * returned.
     */
    private PersionTaskCenterBean taskCenterBean;
    /**
     * The interaction section of the response; here only its daily top and used counts are shown.
     */
    private PersionTaskCenterBean.InteractionTaskBean exclusiveTaskBean; // 互动任务

    // 任务信息
    private List<PersionTaskCenterBean.ListBean> daterTaskBeanList;
    private List<PersionTaskCenterBean.ListBean> issuerTaskBeanList;
    /**
     * Backs taskPersonalAdapter, so the position passed to an item-child click indexes this list.
     * It is replaced on every load.
     */
    private List<PersionTaskCenterBean.ExclusiveTaskBean.ExclusiveListBean> exclusiveBeanList;

    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Kept only between load and show: onFullScreenVideoAdLoad shows the ad and then clears this
     * field.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * At most one countdown runs: startBoxTimer() cancels the previous timer, and onDestroy()
     * cancels the current one.
     */
    private CountDownTimer countDownTimer;//>宝箱倒计时

    /**
     * True when the last task-center load returned an open_box_time of 0, or when its countdown
     * has run out.
     */
    public boolean isOpenAd = false;//>广告开启控制

    /**
     * Starts the screen with a plain intent that carries no extras; everything it shows comes from
     * the network load started in main().
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, PersonalTaskCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_task_center;
    }

    /**
     * Called by the base activity once the layout is in place. initRecycler() must run before
     * getTaskCenter(), because the load callback pushes its lists into the adapters that
     * initRecycler() creates.
     */
    @Override
    protected void main() {
        setTitle("任务中心");

        boxTime = (TextView) findViewById(R.id.text_box_time);
        boxImg = (ImageView) findViewById(R.id.img_box);
        // rewardType is set before the ad starts so that onRewardVerify sends getbox(). While
        // isOpenAd is false the countdown is still running, so the tap only shows a toast.
        boxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardType = REWARD_BOX;
                if (isOpenAd){
                    startRewardVideoAd();
                }else {
                    ToastUtil.show("您已在2小时内开启过");
                }
            }
        });

        roundedImageView = (RoundedImageView)findViewById(R.id.img_round);
        copyText = (TextView) findViewById(R.id.text_copy);
        totalBalanceText = (TextView) findViewById(R.id.text_total_balance);
        nameText = (TextView) findViewById(R.id.text_nickname);
        qrInviteText = (TextView) findViewById(R.id.text_qr_invite);

        copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the invite_info string followed by the current invite_link on the
                // clipboard.
                StringUtil.copy(mContext,getString(R.string.invite_info)+ invite_link);
            }
        });
        qrInviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link in the web activity only once a load has supplied a non-empty
                // link.
                if (!TextUtils.isEmpty(invite_link))
                    WebViewShopActivity.forwardWebAllURL(mContext,invite_link);
            }
        });

        txBtnUseBeauty = (TextView) findViewById(R.id.text_btn_use_beauty);
        txBtnUseBalance = (TextView) findViewById(R.id.text_btn_use_balance);
        txBtnUseMr = (TextView) findViewById(R.id.text_btn_use_mr);
        txBtnUseBlue = (TextView) findViewById(R.id.text_btn_use_blue);

        // The beauty and blue buttons open fixed shop pages. The balance and mr buttons both go
        // through personalBalanceUseForward(), passing types 1 and 2 to the same URL.
        txBtnUseBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceShopUseForward();
            }
        });
        txBtnUseBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personalBalanceUseForward(1); // 美秀余额
            }
        });
        txBtnUseMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                personalBalanceUseForward(2); // 美容余额
            }
        });
        txBtnUseBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlueShopUseForward();
            }
        });

        levelNoText = (TextView) findViewById(R.id.text_membership_level);
        membershipLevelText = (TextView) findViewById(R.id.text_membership_level);
        beautyBalanceText = (TextView) findViewById(R.id.text_beauty_balance);
        currentBalanceText = (TextView) findViewById(R.id.text_current_balance);
        mrBalanceText = (TextView) findViewById(R.id.text_mr_balance);
        levelNoText = (TextView) findViewById(R.id.text_level_no);

        // Plain counters: the pink and blue amounts and the three quota labels, all filled by
        // getTaskCenter().
        getPinkNoText = (TextView) findViewById(R.id.text_get_pink_no);
        getBlueNoText = (TextView) findViewById(R.id.text_get_blue_no);
        svipNoText = (TextView) findViewById(R.id.text_svip_no);
        ssvipNoText = (TextView) findViewById(R.id.text_ssvip_no);
        sssvipNoText = (TextView) findViewById(R.id.text_sssvip_no);

        btnUsequotaText = (TextView) findViewById(R.id.text_btn_usequota);
        btnUsequotaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLevelForward();
            }
        });

        levelIconImage = (ImageView)findViewById(R.id.img_level_icon);


        adFullscreenBanner = (Banner) findViewById(R.id.banner_ad_fullscreen);
        adPublisherBanner = (Banner) findViewById(R.id.banner_ad_publisher);
        // Hidden for ordinary members and shown otherwise, depending on the vip value of each
        // load.
        ll_balance_container = (LinearLayout) findViewById(R.id.ll_balance_container);

        interactiveRecycler = (RecyclerView)findViewById(R.id.recycler_task_interactive);
        upquotaInteractiveText = (TextView) findViewById(R.id.text_btn_interactive_upquota);
        dayTopText = (TextView) findViewById(R.id.text_day_top);
        dayBalanceText = (TextView) findViewById(R.id.text_day_balance);

        upquotaInteractiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLevelForward();
            }
        });

        textBtnIssuerDetail = (TextView) findViewById(R.id.text_btn_issuer_detail);
        textBtnIssuerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookDetailForward();
            }
        });
        issuerRecycler = (RecyclerView) findViewById(R.id.recycler_issuer);
        personalTaskRecycler = (RecyclerView)findViewById(R.id.recycler_task_personal);

        // The adapters must exist before the load callback calls setNewData on them.
        initRecycler();
        getTaskCenter();

    }
    /**
     * Reused across loads. It is cleared and refilled each time, so a reload replaces the images
     * instead of appending to them.
     */
    List<String> bannerList;
    /**
     * Copies each entry's icon URL into bannerList in order, so banner position n matches
     * picBeanList entry n. The click listener relies on that to read the entry's URL, and it
     * ignores entries whose URL is empty.
     */
    private void initFullscreenBanner(List<PersionTaskCenterBean.PicBean> picBeanList){
        // 全屏banner
        if (bannerList == null){
            bannerList = new ArrayList<>();
        }
        bannerList.clear();
        for (int i = 0; i < picBeanList.size(); i++) {
            bannerList.add(picBeanList.get(i).getIcon());
            Log.e("fullscreen-->",""+picBeanList.get(i).getIcon());
        }
        // 点击链接
        adFullscreenBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The listener captures the picBeanList passed to this call, and each load
                // installs a new listener, so clicks always use the latest entries.
                String fullUrl = picBeanList.get(position).getUrl();
                if (!TextUtils.isEmpty(fullUrl)){
                    bannerHtmlForward(fullUrl);
                }
            }
        });
        adFullscreenBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR); //设置banner样式
        adFullscreenBanner.setImageLoader(new GlideImageLoader()); //设置图片加载器
        adFullscreenBanner.setImages(bannerList);//设置图片集合
        adFullscreenBanner.setBannerAnimation(Transformer.DepthPage);//设置轮播样式
        adFullscreenBanner.isAutoPlay(true);//设置自动轮播
        // Each page stays for 3000 ms before the banner moves on.
        adFullscreenBanner.setDelayTime(3000);//设置轮播时间
        adFullscreenBanner.setIndicatorGravity(BannerConfig.RIGHT);//设置指示器位置（当banner模式中有指示器时）

        // Every setter above takes effect only through this start() call, so it must stay last.
        adFullscreenBanner.start();//banner设置方法全部调用完毕时最后调用
    }

    /**
     * Same reuse rule as bannerList: it is cleared and refilled on each load.
     */
    List<String> publisherList;
    /**
     * Builds the publisher banner the same way as the fullscreen one, but a click reacts only when
     * the entry's name is "申请发布者"; taps on any other entry do nothing.
     */
    private void initInssuerBanner(List<PersionTaskCenterBean.LowerPicBean> picBeanList){
        // 发布者banner
        if (publisherList == null){
            publisherList = new ArrayList<>();
        }
        publisherList.clear();
        for (int i = 0; i < picBeanList.size(); i++) {
            publisherList.add(picBeanList.get(i).getIcon());
            Log.e("publisher-->",""+picBeanList.get(i).getIcon());
        }
        // 点击链接
        adPublisherBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String typeName =picBeanList.get(position).getName();
                if ("申请发布者".equals(typeName)){
                    String inssuerUrl = picBeanList.get(position).getUrl();
                    // Read from taskCenterBean at click time, so the most recent load decides the
                    // route. Value 1 opens personal attestation and 2 opens controller
                    // attestation; any other value falls back to the entry URL, or to a toast when
                    // that URL is empty.
                    int is_mec = taskCenterBean.getIs_mec();
                    if (is_mec == 1){ // 个人申请发布者
                        AttestationPersonalActivity.forward(mContext);
                    }else if (is_mec == 2){ // 发布者申请发布者
                        AttestationControllerActivity.forward(mContext);
                    }else if (!TextUtils.isEmpty(inssuerUrl)){
                        WebViewShopActivity.forwardWebAllURL(mContext,inssuerUrl);
                    }else {
                        ToastUtil.show("地址为空");
                    }
                }
            }
        });
        adPublisherBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR); //设置banner样式
        adPublisherBanner.setImageLoader(new GlideImageLoader()); //设置图片加载器
        adPublisherBanner.setImages(publisherList);//设置图片集合
        adPublisherBanner.setBannerAnimation(Transformer.DepthPage);//设置轮播样式
        adPublisherBanner.isAutoPlay(true);//设置自动轮播
        adPublisherBanner.setDelayTime(3000);//设置轮播时间
        adPublisherBanner.setIndicatorGravity(BannerConfig.RIGHT);//设置指示器位置（当banner模式中有指示器时）

        adPublisherBanner.start();//banner设置方法全部调用完毕时最后调用
    }

    // 获取任务中心信息
    private void getTaskCenter(){
        // Shows a loading dialog that onSuccess dismisses whatever the code is. Only code 0
        // updates the screen; any other code leaves the views as they were.
        Dialog dialog = DialogUitl.loadingDialog(mContext,getString(R.string.loading));
        dialog.show();
        MainHttpUtil.taskCenter(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                dialog.dismiss();
                if (code == 0){
                    // info[0] carries the payload object. It is parsed, logged, then serialized
                    // again and bound to PersionTaskCenterBean by field name.
                    JSONObject jsonObject = JSON.parseObject(info[0]);

                    Log.e("personalTask",jsonObject.toString());

                    taskCenterBean = JSON.parseObject(jsonObject.toString(), PersionTaskCenterBean.class);

                    // 是否签到
                    is_sign = taskCenterBean.getIs_sign();

                    Glide.with(mContext).load(taskCenterBean.getAvatar()).into(roundedImageView);

                    nameText.setText(taskCenterBean.getUser_nicename()); // 昵称

                    invite_link = taskCenterBean.getInvite_link(); // 邀请链接

                    // The parameters are joined with "&" and no "?" is added, so a link ending in
                    // "?c=1" becomes "?c=1&mid=<mid>&phone=<mobile>".
                    if (!TextUtils.isEmpty(invite_link)){
                        invite_link = invite_link+"&mid="+CommonAppConfig.getInstance().getmMid()+"&phone="+CommonAppConfig.getInstance().getMoblie();
                    }

                    //邀请码总收益
                    totalBalanceText.setText("总收益: "+taskCenterBean.getTotal_credit());
                    // The credit fields arrive as strings. Double.parseDouble throws
                    // NullPointerException on null and NumberFormatException on non-numeric text,
                    // which would stop the rest of this callback.
                    double beautyBalance= Double.parseDouble(taskCenterBean.getCredit1());
                    beautyBalanceText.setText(StringUtil.toThousandOrTenThousand(beautyBalance)); // 转换千或万的方法
                    double currentBalance = Double.parseDouble(taskCenterBean.getCredit2());
                    currentBalanceText.setText(StringUtil.toThousandOrTenThousand(currentBalance)); //>美秀余额
                    double mrBalance = Double.parseDouble(taskCenterBean.getCredit4());
                    mrBalanceText.setText(StringUtil.toThousandOrTenThousand(mrBalance)); //>美容余额
                    double levelNo = Double.parseDouble(taskCenterBean.getCredit5());
                    levelNoText.setText(StringUtil.toThousandOrTenThousand(levelNo)); //>美券余额

                    // Prefixing "" turns the value into a String whatever the getter's type;
                    // setText with a bare int would be read as a string resource id.
                    getPinkNoText.setText(""+taskCenterBean.getData_powder_amount()); // 领取粉钻
                    getBlueNoText.setText(""+taskCenterBean.getData_blue_amount()); // 领取蓝钻

                    // Each quota count is shown followed by the suffix "次".
                    svipNoText.setText(taskCenterBean.getVip_quota()+"次");
                    ssvipNoText.setText(taskCenterBean.getSvip_quota()+"次");
                    sssvipNoText.setText(taskCenterBean.getFws_quota()+"次");

                    /** vip：1=普通会员，2=svip，3=ssvip，4=sssvip*/
                    int vipType = taskCenterBean.getVip();
                    // 任务中心会员适配器
                    if (vipType == 1)TaskDaterAdapter.isVip = false;
                    else TaskDaterAdapter.isVip = true;

                    // Only vip 1 hides the balance container; any other value, including one
                    // outside 1 to 4, shows it.
                    if (vipType == 1){
                        ll_balance_container.setVisibility(View.GONE);//普通会员隐藏数据
                    }else {
                        ll_balance_container.setVisibility(View.VISIBLE);
                    }

                    // Values outside 1 to 4 leave both the level text and the icon unchanged. Case
                    // 1 hides the icon, while cases 2 to 4 only set its image.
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
                    }

                    // Both banners are rebuilt on every load from the pic and lower_pic arrays of
                    // the response.
                    initFullscreenBanner(taskCenterBean.getPic());
                    initInssuerBanner(taskCenterBean.getLower_pic());

                    // getInteraction_task(), getCreator_task() and getExclusive_task() are
                    // dereferenced directly, so the response has to contain all three sections.
                    exclusiveTaskBean = taskCenterBean.getInteraction_task();

                    dayTopText.setText(""+exclusiveTaskBean.getSequester());
                    dayBalanceText.setText(""+exclusiveTaskBean.getUsed_sequester());

                    // TaskDaterAdapter.isVip is static and is set above, before this setNewData,
                    // so the rows bind with the current membership.
                    daterTaskBeanList = taskCenterBean.getInteraction_task().getList();
                    taskDaterAdapter.setNewData(daterTaskBeanList);// 给达人互动任务赋值
                    issuerTaskBeanList = taskCenterBean.getCreator_task().getList();
                    taskIssuerAdapter.setNewData(issuerTaskBeanList);// 给发布者任务赋值
                    // setNewData swaps each adapter's list. The personal list is also kept in
                    // exclusiveBeanList so that click positions index the same data.
                    exclusiveBeanList = taskCenterBean.getExclusive_task().getList();
                    taskPersonalAdapter.setNewData(exclusiveBeanList);// 给专属任务赋值

                    // open_box_time is in seconds, as startBoxTimer() multiplies it by 1000. For
                    // example, 90 gives a 90000 ms countdown whose first tick shows about
                    // "00:01:30", and isOpenAd stays false until it finishes; 0 makes the box
                    // available at once.
                    int time = taskCenterBean.getOpen_box_time();
                    if (time != 0){
                        isOpenAd = false;
                        startBoxTimer(time); //隐藏广告观看
                    }else {
                        isOpenAd = true;//显示广告观看
                        boxTime.setText("00:00:00");
                    }
                }

            }
        });
    }


    //开启箱子
    private void startBoxTimer(int time){
        // A reload replaces the running countdown instead of adding a second one.
        if (countDownTimer != null) countDownTimer.cancel();

        // time*1000 is computed in int before it widens to long, so it holds only for values up to
        // 2147483 seconds. Ticks come every 1000 ms.
        countDownTimer =new CountDownTimer(time*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are truncated to whole seconds before formatting; for
                // example, 7199500 ms becomes 7199 seconds, shown as "01:59:59".
                boxTime.setText(change((int) (millisUntilFinished/1000)));
            }

            @Override
            public void onFinish() {
                // When the countdown ends the box can be opened again, the same state the 0 branch
                // of getTaskCenter() sets.
                countDownTimer.cancel();
                isOpenAd = true;//显示广告观看
                boxTime.setText("00:00:00");
            }
        }.start();
    }

    /**
     * Cancelling here stops onTick from writing to boxTime after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /** 将秒转换为时分秒*/
    public String change(int second) {
        // Splits the seconds into hours h, minutes d and seconds s. For 3725, temp is 125, so h is
        // 1, d is 2 and s is 5, giving "01:02:05"; for 59 the result is "00:00:59".
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        // Both branches give the same minutes and seconds as second/60%60 and second%60; the
        // nested checks only skip assignments whose value would be zero.
        if (second >= 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        // The hour always gets a single leading "0", while the minutes and seconds below are
        // padded to two digits only when they are under 10.
        String hour = "0"+h;
        String minute;
        if (d<10)minute = "0"+d;
        else minute = ""+d;

        String sen;
        if (s<10)sen = "0"+s;
        else sen = ""+s;
       return hour+":"+minute+":"+sen;
    }

    /**
     * Gives each of the three sections a vertical linear list. Only the personal task adapter gets
     * click handling, and that goes through child views.
     */
    private void initRecycler(){
        taskDaterAdapter = new TaskDaterAdapter();
        taskIssuerAdapter = new TaskIssuerAdapter();
        taskPersonalAdapter = new TaskPersonalAdapter();

        interactiveRecycler.setLayoutManager(new LinearLayoutManager(this));
        issuerRecycler.setLayoutManager(new LinearLayoutManager(this));
        personalTaskRecycler.setLayoutManager(new LinearLayoutManager(this));

        interactiveRecycler.setAdapter(taskDaterAdapter);
        issuerRecycler.setAdapter(taskIssuerAdapter);
        personalTaskRecycler.setAdapter(taskPersonalAdapter);

        // 点击事件
        taskPersonalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                String strAction = exclusiveBeanList.get(position).getAction();
                // The action arrives as a string, and a non-numeric value makes Integer.parseInt
                // throw. Numbers not listed in the switch do nothing.
                int action = Integer.parseInt(strAction);
                switch (action){
                    // The ad starts only while is_sign is 0. rewardType is REWARD_SIGN, so a
                    // verified view then calls getTaskSign().
                    case 17: // 每日签到
                        if (is_sign == 0){
                            rewardType = REWARD_SIGN;
                            startRewardVideoAd();
                        }else {
                            ToastUtil.show("您已签到");
                        }
                        break;
                    // Same behaviour as a tap on the box image in main().
                    case 20: // 开启宝箱
                        rewardType = REWARD_BOX;
                        if (isOpenAd){
                            startRewardVideoAd();
                        }else {
                            ToastUtil.show("您已在2小时内开启过");
                        }
                        break;
                    // Actions 21 and 22 open their page only while the item's complete flag is 0;
                    // once the server marks the item done, the tap does nothing.
                    case 21: // 完成Vip迈级任务链接地址：实名认证
                        if (exclusiveBeanList.get(position).getComplete() == 0)
                            WebViewShopActivity.personalAuthForward(mContext, HtmlConfig.REAL_NAME);
                        break;
                    case 22: // 完成Vip迈级任务链接地址：绑定推荐码
                        if (exclusiveBeanList.get(position).getComplete() == 0)
                            WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.TASKCENTER_BINDCODE);
                        break;
                    // Opens the share page every time, with no completion check.
                    case 23: // 分享
                        WebViewShopActivity.forwardWebAllURL(mContext,HtmlConfig.TASKCENTER_SHARE);
                        break;
                    // Instead of an ad, this opens TaskSignDialogFragment for any is_sign other
                    // than 1.
                    case 24: // 每日签到 1已签到状态
                        if (1 != is_sign){
                            TaskSignDialogFragment taskSignDialogFragment = new TaskSignDialogFragment();
                            taskSignDialogFragment.show(getSupportFragmentManager(), "taskSignDialogFragment");
                        }
                        break;
                }
            }
        });
    }

    //>全屏广告
    private void startFullScreenAd(){
        // Creates the shared ad native on first use, after asking the holder for permissions, then
        // loads a vertical fullscreen ad.
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            //创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = ttAdManager.createAdNative(mContext);
        }
        loadFullScreenAd(CommonAppConfig.AD_FULLSCREEN_VERTICAL, TTAdConstant.VERTICAL);

    }

    /**
     * The slot id comes from CommonAppConfig.AD_FULLSCREEN_VERTICAL and the orientation from the
     * argument.
     */
    private void loadFullScreenAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CommonAppConfig.AD_FULLSCREEN_VERTICAL) //广告位id
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(orientation)//全屏视频方向
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The ad is shown as soon as it loads, and the reference is then cleared so the
                // same object is not shown a second time.
                mttFullVideoAd = ad;
                if (mttFullVideoAd != null){
                    mttFullVideoAd.showFullScreenVideoAd(PersonalTaskCenterActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mttFullVideoAd = null;
                }else {
                    ToastUtil.show("请先加载广告");
                }

            }

            @Override
            public void onFullScreenVideoCached() {
                ToastUtil.show("FullVideoAd video cached");
            }
        });
    }

    /**
     * Created by whichever ad starter runs first and reused after that; it is tied to mContext,
     * this activity.
     */
    private TTAdNative mTTAdNative;

    /**
     * Values stored in rewardType to tell onRewardVerify which reward to request.
     */
    private final int REWARD_BOX = 1;
    private final int REWARD_SIGN= 2;
    /**
     * Set rewardType before calling startRewardVideoAd(). onRewardVerify reads it to pick the
     * follow-up request: REWARD_BOX calls getbox(), and any other value, including the default 0,
     * calls getTaskSign().
     */
    private int rewardType ;//>奖励类型 1是宝箱，2是签到

    /**
     * Requests a vertical reward ad. Its verified-reward callback sends the box or sign request
     * chosen by rewardType.
     */
    private void startRewardVideoAd(){
        // Same lazy creation as in startFullScreenAd(), so both ad types share one ad native.
        if (mTTAdNative == null) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
            //创建TTAdNative对象,用于调用广告请求接口
            mTTAdNative = ttAdManager.createAdNative(mContext);
        }
        loadRewardVideoAd(CommonAppConfig.AD_REWARD_VERTICAL, TTAdConstant.VERTICAL);

    }
    /**
     * 激励视频广告
     *
     * @param codeId      广告位id
     * @param orientation 期望视频的播放方向
     */
    private void loadRewardVideoAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CommonAppConfig.AD_REWARD_VERTICAL) //广告位id
                .setSupportDeepLink(true)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setExpressViewAcceptedSize(500,500)
                .setUserID(CommonAppConfig.getInstance().getUid())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error only shows the SDK message; no reward request is sent.
                ToastUtil.show(message);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                if (mttRewardVideoAd!=null){
                    // mContext is this activity, so the cast holds. The interaction listener is
                    // attached right after the show call, and all of its callbacks except
                    // onRewardVerify are empty.
                    mttRewardVideoAd.showRewardVideoAd((Activity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES,"scenes_test");
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            // The reward request is sent only for a verified view, so a skipped or
                            // unverified ad leads to neither getbox() nor getTaskSign().
                            if (!rewardVerify) return;
                            if (rewardType == REWARD_BOX)getbox();
                            else getTaskSign();
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }else {
                    ToastUtil.show("请先加载广告");
                }
            }
        });
    }



    //任务签到接口
    private void getTaskSign(){

        // On code 0 it shows the message and reloads, which refreshes is_sign, so a later tap on
        // action 17 shows the already-signed toast. Any other code only shows the message.
        MainHttpUtil.setTaskSign(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show(msg);
                    getTaskCenter();
                } else {
                    ToastUtil.show(msg);

                }
            }
        });
    }



    //任务箱子
    private void getbox(){

        // Sends the box-open request; the reward dialog, the row update and the reload below
        // happen only on code 0.
        MainHttpUtil.taskCenterBox(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                L.e("ocode;"+code);
                // Any code other than 0 only shows the server message.
                if (code == 0) {
                    // 奖励的文本显示 美秀余额 open_reward 蓝钻粉钻 blue_or_powder
                    TaskBoxDialogFragment taskBoxDialogFragment = new TaskBoxDialogFragment();
                    Bundle bundle = new Bundle();
                    // The reward text comes from the taskCenterBean of the load before this
                    // request, not from this response.
                    bundle.putString("open_reward",taskCenterBean.getOpen_reward());
                    bundle.putString("blue_or_powder",taskCenterBean.getBlue_or_powder());
                    taskBoxDialogFragment.setArguments(bundle);
                    taskBoxDialogFragment.show(getSupportFragmentManager(), "taskBoxDialogFragment");


                    // Marks entry 0 of the personal list as complete and redraws that row at once,
                    // before getTaskCenter() replaces the whole list; the list must contain at
                    // least one entry.
                    exclusiveBeanList.get(0).setComplete(1);
                    taskPersonalAdapter.notifyItemChanged(0);
                    getTaskCenter();

                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    //>个人中心使用余额
    public void personalBalanceUseForward(int type){
        // Both balance buttons use this one URL; type 1 or 2 tells personalBalanceForward which
        // balance is meant.
        final String url = HtmlConfig.PERSONAL_BALANCE_USE;
        WebViewShopActivity.personalBalanceForward(mContext,type,url);
    }
    //banner点击链接
    public void bannerHtmlForward(String url){
        // Banner URLs open through personalAuthForward, not forwardWebAllURL.
        WebViewShopActivity.personalAuthForward(mContext,url);
    }

    //>蓝钻使用的链接
    public void BlueShopUseForward(){
        // Opens the fixed blue diamond page through personalAuthForward.
        final String url = HtmlConfig.PERSONAL_BLUE_DIAMOND_USE;
        WebViewShopActivity.personalAuthForward(mContext,url);
    }

    //>商城使用美豆
    public void BalanceShopUseForward(){
        // Opens the fixed shop page in the web activity.
        final String url = HtmlConfig.DIYPAGE_SHOP;
        WebViewShopActivity.forwardWebAllURL(mContext,url);
    }

    //>升级跳转
    public void upLevelForward(){
        // Shared by the usequota button and the interactive upquota button.
        final String url = HtmlConfig.PERSONAL_UP_LEVEL;
        WebViewShopActivity.forwardWebAllURL(mContext,url);
    }
    //>查看详情
    public void lookDetailForward(){
        // Opens the fixed detail page for the issuer section.
        final String url = HtmlConfig.LOOK_DETAIL;
        WebViewShopActivity.forwardWebAllURL(mContext,url);
    }

}
