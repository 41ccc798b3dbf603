/*
 * Shows an order screen for promoting one video to fans. It loads the video, a default duration,
 * agreement links and a price list from the server, lets the user set duration, chat wording,
 * recommendation mode, interests and amount through dialogs, then submits an order and starts
 * payment. The selections live in activity fields (timeId, inputStyle, topicIds, inputMoney) that
 * the dialog callbacks write and submit reads. Payment options come from a separate balance
 * request that fills mSparseArray. The pay button opens a picker over that array, and the picked
 * tag decides the pay_id sent with the order.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.adapter.SelectMoneyAdapter;
import com.velvenix.common.bean.SelectMoneyBean;
import com.velvenix.common.bean.VideoInfoBean;
import com.velvenix.common.glide.ImgLoader;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.pay.PayCallback;
import com.velvenix.common.pay.ali.AliPayBuilder;
import com.velvenix.common.pay.wx.WxPayBuilder;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.common.utils.WordUtil;
import com.velvenix.main.R;
import com.velvenix.main.bean.LinkLabelBean;
import com.velvenix.main.dialog.CloseChatDialogFragment;
import com.velvenix.main.dialog.InputMoneyDialogFragment;
import com.velvenix.main.dialog.InterestDialogFragment;
import com.velvenix.main.dialog.QuestionDialogFragment;
import com.velvenix.main.dialog.VideoPromotionDialogFragment;
import com.velvenix.main.dialog.VideoPromotionDurationDialogFragment;
import com.velvenix.main.http.MainHttpUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 视频推广(粉丝投放)
 */
@Route(path = "/main/VideoPromotionFansActivity")
public class VideoPromotionFansActivity extends AbsActivity implements View.OnClickListener,
        VideoPromotionDialogFragment.SelectModeListener,
        VideoPromotionDurationDialogFragment.SelectDurationListener, CloseChatDialogFragment.SelectWordListener,InterestDialogFragment.IOnSelectTopicListener {

    private ImageView img_avatar;//头像
    private ImageView img_video;//视频封面
    private ImageView wish_mark;//自定义推广方式问号
    private ImageView input_market_mark;//投放介绍问号
    private ImageView img_recommend;//推荐方式问号
    private ImageView img_input_money;//投放问号
    private ImageView img_live_num;//推广拓展问号
    private LinearLayout ll_show_interest;//显示兴趣主页布局
    private TextView tv_service1;//用户协议
    private TextView tv_service2;//成为直播守护
    private TextView tv_nick_name;//用户名称
    private TextView tv_real_name;//真实名字
    private TextView tv_select_wish;//选择心愿
    private TextView tv_select_time;//选择时长
    private TextView tv_select_word;//选择话术
    private TextView tv_summation;//小计
    private TextView btn_pay;//支付
    private TextView tv_total;//合计
    private TextView tv_total_num;//合计-鲜花数
    private TextView tv_more_topic;//更多
    private TextView tv_classify_data;
    private TextView tv_no_limit;//不限
    private TextView tv_word;//展示话术
    private TextView tv_faq;//常见问题
    private CheckBox cb_sys;//缺省
    private CheckBox cb_fans;//粉丝
    private CheckBox cb_choose_service;//选择协议
    /**
     * Grid of preset amounts plus one trailing custom entry, three per row; its adapter is fed
     * from mMoneyList.
     */
    RecyclerView rv_money;


    String protocol;//用户协议
    String claim;//成为直播守护协议
    String fanVideoId;//视频id
    /**
     * Compared only against "1" in selectItem; any other value, including null when the extra is
     * absent, counts as not yet promoted.
     */
    String isPromotion;//视频是否已推广（"1"表示已推广）
    /**
     * Mirrors cb_choose_service; the pay click checks it before showing any payment choice.
     */
    boolean chooseAgreement = false;//是否选择协议
    /**
     * Tracks whether the "no limit" interest chip is highlighted; both the chip click and
     * selectTopic flip it.
     */
    boolean topicClick = false;//是否点击不限
    /**
     * Stays "0" until one of the two mode checkboxes is ticked, and submit refuses to send while
     * it is "0".
     */
    String inputStyle = "0";//推荐方式（1：系统缺省方式，2：粉丝来推广）,//default 0
    /**
     * timeId gets a default from getInfo and may be replaced by the duration dialog; topicIds is
     * "0" for no limit, otherwise the stripped ids from the interest dialog.
     */
    String timeId, topicIds, selectWord;
    /**
     * Set from each submit response and read later by promotionSuccess, so a payment callback
     * reports the most recent order.
     */
    private String orderid;
    /**
     * Server price entries with a custom entry forced in at index 5; null until getInfo succeeds.
     */
    List<SelectMoneyBean> mMoneyList;//选择金额列表
    private SelectMoneyAdapter moneyAdapter;
    /**
     * The amount sent with the order and passed to the payment builder; 0 blocks submission.
     */
    private float inputMoney = 0;//投放金额
    private String mAliPartner;//支付宝
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;//微信
    /**
     * Keys 8001, 8002 and 8003 are the tags the picker passes back to mArrayDialogCallback;
     * loadData only adds a key when its server switch is on.
     */
    private SparseArray<String> mSparseArray;//支付的种类
    /**
     * Maps the picked tag to the pay_id string that submit sends: 8001 gives "1", 8002 gives "2",
     * 8003 gives "3". An unknown tag does nothing.
     */
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {
        @Override
        public void onItemClick(String text, int tag) {
            switch (tag) {
                case 8001://支付宝支付
                    submit("1");
                    break;
                case 8002://微信支付
                    submit("2");
                    break;
                case 8003://余额支付
                    submit("3");
                    break;
            }
        }
    };
    /**
     * Shared by both third-party payment builders; on success it reports the current orderid to
     * the server, then closes the screen.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            promotionSuccess();
            finish();
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * The extra keys written here are the same ones main() reads back, so they must be renamed
     * together.
     */
    public static void forward(Context context, String fanVideoId, String isPromotion) {
        Intent intent = new Intent(context, VideoPromotionFansActivity.class);
        intent.putExtra("fanVideoId", fanVideoId);
        intent.putExtra("isPromotion", isPromotion);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_promotion_fans;
    }

    @Override
    protected void main() {
        // The SparseArray is created before loadData runs so its callback has a target to fill.
        setTitle("视频推广");
        mSparseArray = new SparseArray<>();
        Intent intent = getIntent();
        fanVideoId = intent.getStringExtra("fanVideoId");
        isPromotion = intent.getStringExtra("isPromotion");
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        img_video = (ImageView) findViewById(R.id.img_video);
        wish_mark = (ImageView) findViewById(R.id.wish_mark);
        input_market_mark = (ImageView) findViewById(R.id.input_market_mark);
        img_recommend = (ImageView) findViewById(R.id.img_recommend);
        img_input_money = (ImageView) findViewById(R.id.img_input_money);
        img_live_num = (ImageView) findViewById(R.id.img_live_num);
        ll_show_interest =  (LinearLayout) findViewById(R.id.ll_show_interest);
        tv_service1 = (TextView) findViewById(R.id.tv_service1);
        tv_service2 = (TextView) findViewById(R.id.tv_service2);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_select_wish = (TextView) findViewById(R.id.tv_select_wish);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        tv_select_word = (TextView) findViewById(R.id.tv_select_word);
        tv_summation = (TextView) findViewById(R.id.tv_summation);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_total_num = (TextView) findViewById(R.id.tv_total_num);
        tv_more_topic = (TextView) findViewById(R.id.tv_more_topic);
        tv_classify_data = (TextView) findViewById(R.id.tv_classify_data);
        tv_no_limit = (TextView) findViewById(R.id.tv_no_limit);
        tv_word = (EditText) findViewById(R.id.tv_word);
        tv_faq = (TextView) findViewById(R.id.tv_faq);
        rv_money = (RecyclerView) findViewById(R.id.rv_money);
        cb_sys = (CheckBox) findViewById(R.id.cb_sys);
        cb_fans = (CheckBox) findViewById(R.id.cb_fans);
        cb_choose_service = (CheckBox) findViewById(R.id.cb_choose_service);
        // The adapter is attached and preselected before any data arrives; getInfo later supplies
        // the list and shows matching totals for index 0.
        rv_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        moneyAdapter = new SelectMoneyAdapter();
        tv_select_wish.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_faq.setOnClickListener(this);
        tv_select_word.setOnClickListener(this);
        tv_no_limit.setOnClickListener(this);
        tv_more_topic.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        tv_service1.setOnClickListener(this);
        tv_service2.setOnClickListener(this);
        wish_mark.setOnClickListener(this);
        input_market_mark.setOnClickListener(this);
        img_recommend.setOnClickListener(this);
        img_live_num.setOnClickListener(this);
        img_input_money.setOnClickListener(this);
        rv_money.setAdapter(moneyAdapter);
        moneyAdapter.setDefSelect(0);
        // On each tap the totals are recalculated from the tapped entry, so the three labels
        // always show the latest choice.
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                moneyAdapter.setDefSelect(position);
                //投放金额选择自定义
                if (position == 5) {
                    InputMoneyDialogFragment fragment = new InputMoneyDialogFragment();
                    fragment.setInputMoneyListener(new InputMoneyDialogFragment.IOnInputMoneyListener() {
                        @Override
                        public void inputMoneyValue(String inputValue) {
                            // The flower count is fixed at 50 per unit of money, so an input of
                            // "20" yields 1000.0 and the label shows 1000 after the int cast.
                            float live_num = 50 * Float.valueOf(inputValue);
                            // The custom entry is swapped for one carrying the typed price so the
                            // grid shows it, and later taps on index 5 read a number instead of
                            // the placeholder.
                            mMoneyList.remove(5);//先删除后添加然后刷新
                            mMoneyList.add(5, new SelectMoneyBean("11", inputValue, String.valueOf(live_num)));
                            moneyAdapter.setNewData(mMoneyList);
                            tv_total_num.setText(String.valueOf((int) live_num));
                            // Float.parseFloat throws on text that is not a number, so the dialog
                            // must return a numeric string.
                            inputMoney = Float.parseFloat(inputValue);//投放总金额
                            tv_summation.setText("￥" + inputValue);//小计
                            tv_total.setText("￥" + inputValue);//合计
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "InputMoneyDialogFragment");
                }
                // While index 5 still holds the placeholder price, totals show 0 so submit's
                // flower-count check stops an order until a value is entered.
                if ("自定义".equals(mMoneyList.get(position).getPrice())) {//自定义项未输入时按0显示
                    tv_total_num.setText("0");//合计-鲜花数
                    tv_total.setText("￥0");//合计
                    tv_summation.setText("￥0");//小计
                } else {
                    tv_total_num.setText(mMoneyList.get(position).getQuantity());
                    //更新选择金额
                    inputMoney = Float.parseFloat(mMoneyList.get(position).getPrice());
                    // The totals drop the fraction: a price of "19.9" shows as ￥19, while
                    // inputMoney keeps 19.9 for the order.
                    int input_money = (int) inputMoney;
                    //更新合计金额
                    tv_total.setText("￥" + input_money);
                    //更新小计金额
                    tv_summation.setText("￥" + input_money);
                }
            }
        });
        getInfo(fanVideoId);
        loadData();

        cb_choose_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                chooseAgreement = b;
                // Only checking re-enables the button; unchecking leaves it enabled, and the pay
                // click then disables it again.
                if (b){
                    btn_pay.setEnabled(true);
                }
            }
        });
        // The two mode boxes act as a radio pair: ticking one unticks the other. System mode hides
        // the interest area and forces topicIds to "0".
        cb_sys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    cb_fans.setChecked(false);
                    ll_show_interest.setVisibility(View.GONE);
                    inputStyle = "1";//选择了缺省
                    topicIds = "0";//主题id
                }
            }
        });
        cb_fans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Fans mode shows the interest area but leaves topicIds as it was, so a no-limit
                // or dialog choice is still needed for submit to pass.
                if(b){
                    cb_sys.setChecked(false);
                    ll_show_interest.setVisibility(View.VISIBLE);
                    inputStyle = "2";
                }
            }
        });
    }

    /**
     * Fills the header and the defaults from one JSON object in info[0]; nothing is shown when
     * code is not 0.
     */
    private void getInfo(String fanVideoId) {
        MainHttpUtil.getPromotionInfo(fanVideoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    //videoInfo	视频信息
                    // priceLists1	投放介绍（选择金额列表）
                    //periodInfo	投放预设时长信息
                    //protocol	视频推广协议
                    //claim	成为直播守护协议

                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String videoInfo = jsonObject.getString("videoInfo");
                    String periodInfo = jsonObject.getString("periodInfo");
                    // The default duration from the server becomes the initial timeId, so submit
                    // can pass its duration check without the dialog.
                    LinkLabelBean linkLabelBean = JSON.parseObject(periodInfo, LinkLabelBean.class);
                    tv_select_time.setText(linkLabelBean.getName());//投放时长
                    timeId = String.valueOf(linkLabelBean.getId());
                    VideoInfoBean videoInfoBean = JSON.parseObject(videoInfo, VideoInfoBean.class);
                    ImgLoader.display(mContext, videoInfoBean.getAvatar(), img_avatar);
                    ImgLoader.display(mContext, videoInfoBean.getThumb(), img_video);
                    tv_nick_name.setText(videoInfoBean.getUser_nicename());
                    tv_real_name.setText("ID:" + videoInfoBean.getUid());

                    //协议
                    protocol = jsonObject.getString("protocol");
                    claim = jsonObject.getString("claim");

                    //投放金额列表
                    String priceLists1 = jsonObject.getString("priceLists1");
                    // add(5, ...) needs at least five parsed entries, otherwise it throws
                    // IndexOutOfBoundsException.
                    mMoneyList = JSON.parseArray(priceLists1, SelectMoneyBean.class);
                    mMoneyList.add(5, new SelectMoneyBean("11", "自定义"));
                    moneyAdapter.setNewData(mMoneyList);
                    // Starts the totals from entry 0, matching the adapter's default selection.
                    tv_total_num.setText(mMoneyList.get(0).getQuantity());//投放鲜花数量
                    inputMoney = Float.valueOf(mMoneyList.get(0).getPrice());//投放金额
                    int input_money = (int) inputMoney;
                    tv_total.setText("￥" + input_money);//合计
                    tv_summation.setText("￥" + input_money);//小计
                }
            }
        });
    }

    /**
     * Every clickable view in main() uses this one handler, which branches on the view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_select_wish) {//心愿选择
            VideoPromotionDialogFragment fragment = new VideoPromotionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoId", fanVideoId);
            fragment.setArguments(bundle);
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDialogFragment");
        } else if (id == R.id.tv_select_time) {//时长选择
            VideoPromotionDurationDialogFragment fragment = new VideoPromotionDurationDialogFragment();
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDurationDialogFragment");
        } else if (id == R.id.tv_select_word) {//单聊话术选择
            CloseChatDialogFragment cFragment = new CloseChatDialogFragment();
            cFragment.setSelectWordListener(this);
            cFragment.show(getSupportFragmentManager(), "CloseChatDialogFragment");
        } else if (id == R.id.tv_no_limit) {//不限
            // Tapping toggles the chip; selecting it sets topicIds to "0" and hides the chosen
            // interest names.
            if (!topicClick) {
                topicClick = true;
                topicIds="0";//主题id
                tv_classify_data.setVisibility(View.GONE);
                //更新布局
                tv_no_limit.setBackgroundResource(R.drawable.classify_select);
                tv_no_limit.setTextColor(
                        mContext.getResources().getColor(R.color.red_new));
            } else {//取消选择
                topicClick = false;
                tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
                tv_no_limit.setTextColor(
                        mContext.getResources().getColor(R.color.grey1));
            }
        } else if (id == R.id.tv_more_topic) {//选择兴趣
            InterestDialogFragment fragment2 = new InterestDialogFragment();
            fragment2.setOnSelectTopicListener(this);
            fragment2.show(getSupportFragmentManager(), "InterestDialogFragment");
        } else if (id == R.id.wish_mark) {//自定义推广心愿(视频推广方式)
            // Each question mark opens the same help dialog, and the string passed in picks which
            // text it shows.
            showQuestionDes("1");
        } else if (id == R.id.input_market_mark) {//投放介绍
            showQuestionDes("2");
        } else if (id == R.id.img_recommend) {//主播推荐方式
            showQuestionDes("7");
        } else if (id == R.id.img_input_money) {//投放
            showQuestionDes("4");
        } else if (id == R.id.img_live_num) {//推广拓展
            showQuestionDes("3");
        } else if (id == R.id.btn_pay) {//支付
            // When the agreement box is unticked the button is disabled and no picker opens;
            // ticking the box enables it again.
            if (!chooseAgreement) {//未选择协议
                ToastUtil.show("请勾选本协议");
                btn_pay.setEnabled(false);
                return;
            }
            // If loadData has not finished or every switch was off, the picker opens with fewer or
            // no options.
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        } else if (id == R.id.tv_service1) {//视频推广协议
            WebViewActivity.forwardWeb(mContext, protocol);
        } else if (id == R.id.tv_service2) {//成为直播守护协议
            WebViewActivity.forwardWeb(mContext, claim);
        } else if(id == R.id.tv_faq){//常见问题
            Intent faqIntent = new Intent(this, FAQActivity.class);
            startActivity(faqIntent);
        }
    }

    private void showQuestionDes(String type) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionType", type);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "QuestionDialogFragment");
    }

    @Override
    public void selectWord(String talkId, String talkEx) {
        tv_word.setText(talkEx);
        selectWord = talkEx;
    }

    @Override
    public void selectItem(String selectId, String selectName) {
        if ("1".equals(selectId) && !"1".equals(isPromotion)) {//跳转视频推广
            VideoPromotionActivity.forward(mContext, fanVideoId);
            finish();
        } else if ("1".equals(selectId)) {
            ToastUtil.show("该视频已被推广");
        }
    }

    @Override
    public void selectDurationItem(String selectId, String selectName) {
        tv_select_time.setText(selectName);//投放时长
        timeId = selectId;
    }
    @Override
    public void selectTopic(String topicid, String topicName) {
        topicIds = StringUtils.strip(topicid, "[]");
        String topicNames = StringUtils.strip(topicName, "[]");
        if (TextUtils.isEmpty(topicNames)) {
            // 是不限 选中状态
            topicIds = "0";//主题id
            tv_classify_data.setVisibility(View.GONE);
            topicClick = true;
            tv_no_limit.setBackgroundResource(R.drawable.classify_select);
            tv_no_limit.setTextColor(
                    mContext.getResources().getColor(R.color.red_new));
        } else { // 不是不限 非选中状态
            tv_classify_data.setVisibility(View.VISIBLE);
            tv_classify_data.setText(topicNames);
            topicClick = false;
            tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
            tv_no_limit.setTextColor(
                    mContext.getResources().getColor(R.color.grey1));
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows its message and stops:
     * duration, mode, interests, flower count, amount.
     */
    private void submit(String pay_id) {
        if (TextUtils.isEmpty(timeId)) {//投放时长
            ToastUtil.show("请选择投放时长");
            return;
        }
        if ("0".equals(inputStyle)) {//推荐方式
            ToastUtil.show("请选择推荐方式");
            return;
        }
        if (TextUtils.isEmpty(topicIds)) {//兴趣uid
            ToastUtil.show("请选择兴趣");
            return;
        }
        // The label text is compared, so this catches the "0" set while the custom entry has no
        // value.
        if ("0".equals(tv_total_num.getText().toString())) {//投放鲜花数
            ToastUtil.show("请选择投放金额");
            return;
        }
        if (inputMoney == 0) {
            ToastUtil.show("请选择投放金额");
            return;
        }

        // The wording, the amount formatted by String.valueOf (20.0 becomes "20.0"), the flower
        // label, the mode, the topic ids and the pay_id are taken from the current screen state.
        MainHttpUtil.submitVideoPromotion(fanVideoId, "2", timeId,
                tv_word.getText().toString()
                , "0", "0", "0", "0",
                String.valueOf(inputMoney), tv_total_num.getText().toString(), "0", "0",
                "0", inputStyle, topicIds, pay_id, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // pay_type in the response decides the next step; any value other than "1"
                        // or "2" is treated as a finished balance payment.
                        if (code == 0) {
                            JSONObject jsonObject = JSON.parseObject(info[0]);
                            String pay_type = jsonObject.getString("pay_type");
                            orderid = jsonObject.getString("orderid");
                            if ("1".equals(pay_type)) {//1：支付宝
                                aliPay(orderid);
                            } else if ("2".equals(pay_type)) {//2：微信
                                String partnerid = jsonObject.getString("partnerid");
                                String prepayid = jsonObject.getString("prepayid");
                                String packagevalue = jsonObject.getString("package");
                                String noncestr = jsonObject.getString("noncestr");
                                String timestamp = jsonObject.getString("timestamp");
                                String sign = jsonObject.getString("sign");
                                wxPay(partnerid, prepayid, packagevalue, noncestr, timestamp, sign);

                            } else {//余额支付成功
                                promotionSuccess();
                                finish();
                            }
                        }
                        // The server message is shown after every response, whatever the code.
                        ToastUtil.show(msg);
                    }
                });
    }

    /**
     * Tells the server the order in orderid was paid; the response is ignored.
     */
    private void promotionSuccess() {//支付成功后调用接口
        MainHttpUtil.promotionSuccess(orderid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
    }

    /***
     * 获取支付宝,微信的参数及可用的支付方式
     */
    private void loadData() {
        //  获取余额及其他数据
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mAliPartner = obj.getString("aliapp_partner");
                    mAliSellerId = obj.getString("aliapp_seller_id");
                    mAliPrivateKey = obj.getString("aliapp_key_android");
                    mWxAppID = obj.getString("wx_appid");
                    boolean aliPayEnable = obj.getIntValue("aliapp_switch") == 1;
                    boolean wxPayEnable = obj.getIntValue("wx_switch") == 1;
                    boolean balanceEnable = obj.getIntValue("balance_switch") == 1;
                    if (aliPayEnable) {
                        mSparseArray.put(8001, WordUtil.getString(R.string.coin_pay_ali));
                    }
                    if (wxPayEnable) {
                        mSparseArray.put(8002, WordUtil.getString(R.string.coin_pay_wx));
                    }
                    if (balanceEnable) {
                        mSparseArray.put(8003, WordUtil.getString(R.string.coin_pay_balance));
                    }
                }
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderId 服务的订单ID
     */
    private void aliPay(String orderId) {
        // Payment stops with a toast if the required app is absent or any of the three credentials
        // loaded by loadData is empty.
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(this
                , mAliPartner, mAliSellerId, mAliPrivateKey, orderId, doubleToString(inputMoney));
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * 微信支付
     */
    private void wxPay(String partnerid, String prepayid, String packagevalue, String noncestr, String timestamp, String sign) {
        // Stops with a toast when the app is not installed or no app id came back from loadData;
        // the other signing values come from the submit response.
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID, partnerid, prepayid, packagevalue, noncestr, timestamp, sign);
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * Always two decimals, rounded by DecimalFormat's default half-even mode: 12.5 gives "12.50",
     * 3 gives "3.00", 1.005f prints as "1.00" because the float is just under 1.005.
     */
    public  String doubleToString(float num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }
    /**
     * Asks for the balance again after paying; the parsed object is discarded.
     */
    private void checkPayResult() {
        // 支付后，检测充值结果
        MainHttpUtil.getBalance(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSON.parseObject(info[0]);
                }
            }
        });
    }

}
