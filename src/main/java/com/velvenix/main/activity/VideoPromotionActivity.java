/*
 * Collects the settings for promoting one video, shows a running price, creates the order on the
 * server and then runs the chosen payment. main() wires the views and grids and starts two
 * requests: getInfo() fills the defaults and price lists, and loadData() fills the payment
 * choices. The two price grids share inputMoney, videoMoney and totalMoney; each grid rewrites the
 * totals whenever it changes. Paying requires the agreement checkbox. The payment dialog is built
 * from mSparseArray, then submit() validates the selections and dispatches on the pay_type the
 * server returns. Every successful payment ends in promotionSuccess(), clearing the cached
 * questions and finishing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velvenix.common.CommonAppConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewActivity;
import com.velvenix.common.adapter.SelectAgeAdapter;
import com.velvenix.common.adapter.SelectMoney2Adapter;
import com.velvenix.common.adapter.SelectMoneyAdapter;
import com.velvenix.common.adapter.SelectSexAdapter;
import com.velvenix.common.bean.ClassifyBean;
import com.velvenix.common.bean.CloseChatBean;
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
import com.velvenix.main.bean.QuestionBean;
import com.velvenix.main.dialog.ClassifyDialogFragment;
import com.velvenix.main.dialog.CloseChatDialogFragment;
import com.velvenix.main.dialog.InputMoneyDialogFragment;
import com.velvenix.main.dialog.QuestionDialogFragment;
import com.velvenix.main.dialog.VideoPromotionDialogFragment;
import com.velvenix.main.dialog.VideoPromotionDurationDialogFragment;
import com.velvenix.main.http.MainHttpUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 视频推广
 */
@Route(path = "/main/VideoPromotionActivity")
public class VideoPromotionActivity extends AbsActivity implements View.OnClickListener, VideoPromotionDialogFragment.SelectModeListener,
        VideoPromotionDurationDialogFragment.SelectDurationListener, CloseChatDialogFragment.SelectWordListener, ClassifyDialogFragment.IOnSelectClassifyListener {
    private TextView tv_select_wish;
    private TextView tv_select_time;
    private TextView tv_select_word;
    private TextView tv_word;
    private TextView tv_more_topic;

    private TextView tv_service1;
    private TextView tv_service2;
    private TextView tv_faq;
    private TextView tv_summation;
    private TextView btn_pay;
    private TextView tv_no_limit;
    private TextView tv_real_name;
    private TextView tv_nick_name;

    private CheckBox cb_choose_service;
    private ImageView wish_mark, input_market_mark, img_avatar, img_video;
    private ImageView img_live_num, img_input_money, img_chat_num, img_chat_money;
    private TextView tv_total, tv_total_num, tv_total_num2;
    private RelativeLayout rl_set_question;

    private SelectSexAdapter sexAdapter;
    private SelectAgeAdapter ageAdapter;
    private SelectMoneyAdapter moneyAdapter;

    private SelectMoney2Adapter moneyAdapter2;
    private RecyclerView rv_sex, rv_age, rv_money, rv_money2;

    /**
     * Options for the first price grid, parsed from priceLists1, with a "自定义" entry inserted at
     * index 5; tapping that index opens the custom amount dialog.
     */
    List<SelectMoneyBean> mMoneyList;
    /**
     * Options for the second price grid, parsed from priceLists2, with its own "自定义" entry at
     * index 5.
     */
    List<SelectMoneyBean> mMoneyList2;
    /**
     * Age ranges from generationLists with a "不限" entry of id 0 prepended; submit() reads the
     * isSelect() flags straight from these beans.
     */
    List<ClassifyBean> mAgeList;
    /**
     * Fixed gender options with ids "0", "1" and "2"; a tap copies the matching id into sexId.
     */
    List<CloseChatBean> mSexList;

    /**
     * Payment choices keyed by dialog tag: 8001 Alipay, 8002 WeChat Pay, 8003 balance. loadData()
     * adds each one only when its server switch equals 1.
     */
    private SparseArray<String> mSparseArray;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;

    /**
     * Sum of inputMoney and videoMoney. The screen shows it cast to int, so 9.9 + 19.9 = 29.8
     * displays as ￥29. Alipay receives it as "29.80".
     */
    private float totalMoney = 0;

    /**
     * Rebuilt from mAgeList on every submit() so repeated attempts don't accumulate ids.
     */
    List<String> selectAgeId = new ArrayList<>();
    boolean chooseAgreement = false;
    /**
     * True while the "no limit" topic option is highlighted.
     */
    boolean topicClick = false;

    String videoId;
    String selectWord;
    String sexId;
    String timeId;
    /**
     * Price of the selected entry in the first grid; it is sent with tv_total_num's quantity.
     */
    private float inputMoney;
    /**
     * Price of the selected entry in the second grid; it is sent with tv_total_num2's quantity.
     */
    private float videoMoney;
    /**
     * Order id from the submit response, reused by promotionSuccess() after payment.
     */
    String orderid;

    String protocol;
    String claim;

    /**
     * Comma-separated category ids from the classify dialog, or "0" after choosing no limit;
     * submit() refuses to send while either is empty.
     */
    String hotId;
    String nearId;

    ArrayList<QuestionBean> result;
    /**
     * Question list returned by SettingQuestionActivity; submit() serializes it under the key
     * "frequently".
     */
    ArrayList<QuestionBean> resultData;
    private TextView tv_classify_data;


    /**
     * Starts this screen for one video; the id travels as the "videoId" extra read in main().
     */
    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, VideoPromotionActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_promotion;
    }

    @Override
    protected void main() {
        setTitle("视频推广");
        mSparseArray = new SparseArray<>();
        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        // Question list passed in by the caller, if any; it stays null when started through
        // forward().
        result = (ArrayList<QuestionBean>) intent.getSerializableExtra("sqa_que_bean");

        tv_service1 = findViewById(R.id.tv_service1);
        tv_service2 = findViewById(R.id.tv_service2);
        wish_mark = findViewById(R.id.wish_mark);
        input_market_mark = findViewById(R.id.input_market_mark);
        img_live_num = findViewById(R.id.img_live_num);
        img_input_money = findViewById(R.id.img_input_money);
        img_chat_num = findViewById(R.id.img_chat_num);
        img_chat_money = findViewById(R.id.img_chat_money);

        tv_faq = findViewById(R.id.tv_faq);
        tv_summation = findViewById(R.id.tv_summation);
        tv_no_limit = findViewById(R.id.tv_no_limit);

        tv_real_name = findViewById(R.id.tv_real_name);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        img_avatar = findViewById(R.id.img_avatar);
        img_video = findViewById(R.id.img_video);

        cb_choose_service = findViewById(R.id.cb_choose_service);
        tv_total = findViewById(R.id.tv_total);
        tv_select_wish = findViewById(R.id.tv_select_wish);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_total_num2 = findViewById(R.id.tv_total_num2);
        rl_set_question = findViewById(R.id.rl_set_question);
        rl_set_question.setOnClickListener(this);


        tv_select_time = findViewById(R.id.tv_select_time);
        tv_classify_data = findViewById(R.id.tv_classify_data);
        tv_select_word = findViewById(R.id.tv_select_word);
        tv_more_topic = findViewById(R.id.tv_more_topic);
        // The word field is editable, so submit() sends whatever the user typed; a choice from the
        // word dialog only prefills it.
        tv_word = (EditText) findViewById(R.id.tv_word);
        btn_pay = findViewById(R.id.btn_pay);


        mSexList = new ArrayList<>();
        mSexList.add(new CloseChatBean("0", "不限"));
        mSexList.add(new CloseChatBean("1", "男"));
        mSexList.add(new CloseChatBean("2", "女"));

        rv_sex = findViewById(R.id.rv_sex);
        rv_age = findViewById(R.id.rv_age);
        rv_money = findViewById(R.id.rv_money);
        rv_money2 = findViewById(R.id.rv_money2);

        // Column counts: four per row for gender and age, three per row for each price grid.
        rv_sex.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_age.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_money.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_money2.setLayoutManager(new GridLayoutManager(mContext, 3));

        moneyAdapter = new SelectMoneyAdapter();
        moneyAdapter2 = new SelectMoney2Adapter();
        sexAdapter = new SelectSexAdapter(R.layout.item_sex_age);
        ageAdapter = new SelectAgeAdapter(mContext);

        ageAdapter.getSelectIds();

        rv_sex.setAdapter(sexAdapter);
        rv_age.setAdapter(ageAdapter);
        rv_money.setAdapter(moneyAdapter);
        rv_money2.setAdapter(moneyAdapter2);

        // Gender is only recorded on tap, so sexId stays null until the user picks one and
        // submit() stops at its gender check.
        sexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                sexAdapter.setDefSelect(position);
                sexId = mSexList.get(position).getId();
            }
        });

        // 第1个按钮默认选中
        moneyAdapter.setDefSelect(0);
        // Recomputes the first price tier. The custom dialog's callback runs later, after the
        // synchronous branch below has already updated the display.
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                moneyAdapter.setDefSelect(position);
                InputMoneyDialogFragment fragment;
                // Index 5 is the custom slot that getInfo() inserts, so this relies on the server
                // list having at least five entries before it.
                if (position == 5) {
                    fragment = new InputMoneyDialogFragment();
                    fragment.setInputMoneyListener(new InputMoneyDialogFragment.IOnInputMoneyListener() {
                        @Override
                        public void inputMoneyValue(String money) {
                            // Quantity is the entered amount times 50. For example, "10" gives
                            // 500.0, stored as the quantity "500.0" and shown as 500. The custom
                            // bean is replaced so the cell now carries the typed price.
                            float c = Float.valueOf(money) * 50;
                            mMoneyList.remove(5);
                            mMoneyList.add(5, new SelectMoneyBean("11", money, String.valueOf(c)));
                            moneyAdapter.setNewData(mMoneyList);
                            int cNum = (int) c;
                            tv_total_num.setText(String.valueOf(cNum));
                            inputMoney = Float.parseFloat(money);
                            totalMoney = inputMoney + videoMoney;
                            int totalMoney2 = (int) totalMoney;
                            tv_summation.setText("￥" +  String.valueOf(totalMoney2));
                            tv_total.setText("￥" + String.valueOf(totalMoney2));
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "InputMoneyDialogFragment");
                }

                // While the custom slot still reads "自定义", the quantity shows 0 and the total
                // shows only the second tier's price. After a custom amount has been entered,
                // tapping the slot again takes the first branch with that amount and also reopens
                // the dialog.
                if (!"自定义".equals(mMoneyList.get(position).getPrice())) {
                    tv_total_num.setText(mMoneyList.get(position).getQuantity());
                    inputMoney = Float.parseFloat(mMoneyList.get(position).getPrice());
                    totalMoney = inputMoney + videoMoney;
                    // The int cast truncates rather than rounds, so a total of 29.8 is shown as
                    // ￥29.
                    int totalMoney2 = (int) totalMoney;
                    tv_total.setText("￥" + String.valueOf(totalMoney2));
                    tv_summation.setText("￥" +  String.valueOf(totalMoney2));
                } else {
                    int videoMoney2 = (int) videoMoney;
                    tv_total_num.setText("0");
                    tv_total.setText("￥" + String.valueOf(videoMoney2));
                    tv_summation.setText("￥" +  String.valueOf(videoMoney2));
                }

            }
        });

        // The second tier defaults to its first button, matching the quantity and price getInfo()
        // reads from index 0.
        moneyAdapter2.setDefSelect(0);
        // Mirror of the first grid's handler, but it updates videoMoney and tv_total_num2.
        moneyAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                moneyAdapter2.setDefSelect(position);
                InputMoneyDialogFragment fragment;
                if (position == 5) {
                    fragment = new InputMoneyDialogFragment();
                    fragment.setInputMoneyListener(new InputMoneyDialogFragment.IOnInputMoneyListener() {
                        @Override
                        public void inputMoneyValue(String money) {
                            // Quantity is the entered amount times 0.5. For example, "30" gives
                            // 15.0, shown as 15.
                            float c = Float.valueOf(money) * 0.50f;
                            mMoneyList2.remove(5);
                            mMoneyList2.add(5, new SelectMoneyBean("12", money, String.valueOf(c)));
                            moneyAdapter2.setNewData(mMoneyList2);
                            int cNum = (int) c;
                            tv_total_num2.setText(String.valueOf(cNum));
                            videoMoney = Float.parseFloat(money);
                            totalMoney = inputMoney + videoMoney;
                            int totalMoney2 = (int) totalMoney;
                            tv_total.setText("￥" + String.valueOf(totalMoney2));
                            tv_summation.setText("￥" +  String.valueOf(totalMoney2));
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "InputMoneyDialogFragment");
                }
                // The custom slot still unset shows quantity 0 and a total of only inputMoney.
                if (!"自定义".equals(mMoneyList2.get(position).getPrice())) {
                    tv_total_num2.setText(mMoneyList2.get(position).getQuantity());
                    videoMoney = Float.parseFloat(mMoneyList2.get(position).getPrice());
                    totalMoney = inputMoney + videoMoney;
                    int totalMoney2 = (int) totalMoney;
                    tv_total.setText("￥" + String.valueOf(totalMoney2));
                    tv_summation.setText("￥" +  String.valueOf(totalMoney2));
                } else {
                    tv_total_num2.setText("0");
                    int inp = (int) inputMoney;
                    tv_total.setText("￥" + String.valueOf(inp));
                    tv_summation.setText("￥" +  String.valueOf(inp));
                }

            }
        });


        sexAdapter.setNewData(mSexList);

        tv_select_wish.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);
        tv_select_word.setOnClickListener(this);
        tv_more_topic.setOnClickListener(this);

        tv_no_limit.setOnClickListener(this);
        tv_service1.setOnClickListener(this);
        tv_service2.setOnClickListener(this);
        wish_mark.setOnClickListener(this);
        input_market_mark.setOnClickListener(this);

        img_live_num.setOnClickListener(this);
        img_input_money.setOnClickListener(this);
        img_chat_num.setOnClickListener(this);
        img_chat_money.setOnClickListener(this);

        btn_pay.setOnClickListener(this);
        tv_faq.setOnClickListener(this);


        // Both requests run asynchronously, so the price lists, defaults and payment choices
        // appear only when their callbacks arrive.
        getInfo();
        loadData();

        // Checking the box enables the pay button. Unchecking it doesn't disable it; the pay click
        // does that instead when chooseAgreement is false.
        cb_choose_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                chooseAgreement = isChecked;
                if (isChecked) {
                    btn_pay.setEnabled(true);
                }
            }
        });


    }
    /**
     * Loads the promotion info for videoId. It sets the default duration, video card, agreement
     * links, age list and both price grids, and computes the starting total.
     */
    private void getInfo() {
        MainHttpUtil.getPromotionInfo(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] is one JSON object holding videoInfo, periodInfo, protocol, claim,
                    // generationLists, priceLists1 and priceLists2.
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    String videoInfo = jsonObject.getString("videoInfo");
                    String periodInfo = jsonObject.getString("periodInfo");
                    LinkLabelBean linkLabelBean = JSON.parseObject(periodInfo, LinkLabelBean.class);
                    tv_select_time.setText(linkLabelBean.getName());
                    // The server's period becomes the default timeId, so the duration check in
                    // submit() passes without the user opening the duration dialog.
                    timeId = String.valueOf(linkLabelBean.getId());

                    VideoInfoBean videoInfoBean = JSON.parseObject(videoInfo, VideoInfoBean.class);
                    ImgLoader.display(mContext, videoInfoBean.getAvatar(), img_avatar);
                    ImgLoader.display(mContext, videoInfoBean.getThumb(), img_video);
                    tv_nick_name.setText(videoInfoBean.getUser_nicename());
                    tv_real_name.setText("ID:" + videoInfoBean.getUid());

                    // Agreement and claim URLs opened by tv_service1 and tv_service2; they stay
                    // null until this response arrives.
                    protocol = jsonObject.getString("protocol");
                    claim = jsonObject.getString("claim");

                    String generationLists = jsonObject.getString("generationLists");
                    mAgeList = JSON.parseArray(generationLists, ClassifyBean.class);
                    mAgeList.add(0, new ClassifyBean(0, "不限"));
                    ageAdapter.setData(mAgeList);

                    String priceLists1 = jsonObject.getString("priceLists1");
                    mMoneyList = JSON.parseArray(priceLists1, SelectMoneyBean.class);

                    // add(5, …) needs at least five parsed entries; with fewer it throws
                    // IndexOutOfBoundsException.
                    mMoneyList.add(5, new SelectMoneyBean("11", "自定义"));
                    moneyAdapter.setNewData(mMoneyList);

                    // Shows index 0's quantity and price, matching moneyAdapter.setDefSelect(0)
                    // made earlier in main().
                    tv_total_num.setText(mMoneyList.get(0).getQuantity());
                    inputMoney = Float.valueOf(mMoneyList.get(0).getPrice());

                    String priceLists2 = jsonObject.getString("priceLists2");
                    mMoneyList2 = JSON.parseArray(priceLists2, SelectMoneyBean.class);

                    mMoneyList2.add(5, new SelectMoneyBean("12", "自定义"));
                    moneyAdapter2.setNewData(mMoneyList2);
                    tv_total_num2.setText(mMoneyList2.get(0).getQuantity());
                    videoMoney = Float.valueOf(mMoneyList2.get(0).getPrice());

                    // Starting total is the sum of both default prices, shown truncated in both
                    // total views.
                    float all = videoMoney + inputMoney;
                    totalMoney = all;
                    int allM = (int) all;
                    tv_total.setText("￥" + String.valueOf(allM));
                    tv_summation.setText("￥" +  String.valueOf(allM));
                }
            }
        });

    }

    /**
     * Routes every registered click by view id; the pay, topic and help branches are the ones that
     * change state.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_select_wish) {
            VideoPromotionDialogFragment fragment = new VideoPromotionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoId", videoId);
            fragment.setArguments(bundle);
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDialogFragment");

        } else if (i == R.id.tv_select_time) {
            VideoPromotionDurationDialogFragment fragment = new VideoPromotionDurationDialogFragment();
            fragment.setSelectModeListener(this);
            fragment.show(getSupportFragmentManager(), "VideoPromotionDurationDialogFragment");
        } else if (i == R.id.tv_select_word) {
            CloseChatDialogFragment cFragment = new CloseChatDialogFragment();
            cFragment.setSelectWordListener(this);
            cFragment.show(getSupportFragmentManager(), "CloseChatDialogFragment");
        } else if (i == R.id.tv_more_topic) {
            ClassifyDialogFragment fragment = new ClassifyDialogFragment();
            fragment.setOnSelectClassifyListener(this);
            fragment.show(getSupportFragmentManager(), "ClassifyDialogFragment");
        } else if (i == R.id.btn_pay) {
            // Without agreement, the click shows a toast and disables the button until the
            // checkbox is ticked again.
            if (!chooseAgreement) {
                ToastUtil.show("请勾选本协议");
                btn_pay.setEnabled(false);
                return;
            }
            // Lists whichever payment methods loadData() added; before that response, or with all
            // switches off, there is nothing to pick.
            DialogUitl.showStringArrayDialog(mContext, mSparseArray, mArrayDialogCallback);
        } else if (i == R.id.rl_set_question) {
            Intent intent = new Intent(VideoPromotionActivity.this, SettingQuestionActivity.class);
            // Request code 1 opens the question editor; its result is picked up in
            // onActivityResult().
            startActivityForResult(intent, 1);
        }else if (i == R.id.wish_mark) {
            // Each help icon opens the same explanation dialog with its own questionType, "1"
            // through "6".
            showQuestionDes("1");
        } else if (i == R.id.input_market_mark) {
            showQuestionDes("2");
        } else if (i == R.id.img_live_num) {
            showQuestionDes("3");
        } else if (i == R.id.img_input_money) {
            showQuestionDes("4");
        } else if (i == R.id.img_chat_num) {
            showQuestionDes("5");
        } else if (i == R.id.img_chat_money) {
            showQuestionDes("6");

        }else if (i == R.id.tv_no_limit) {
            // Turning no limit on sets both category ids to "0" and hides the chosen names.
            // Turning it off only restores the unselected style, so the ids stay "0".
            if (!topicClick) {
                topicClick = true;
                hotId = "0";
                nearId = "0";
                tv_classify_data.setVisibility(View.GONE);
                tv_no_limit.setBackgroundResource(R.drawable.classify_select);
                tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.red_new));
            } else {
                topicClick = false;
                tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
                tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.grey1));
            }
        } else if (i == R.id.tv_service1) {
            WebViewActivity.forwardWeb(mContext, protocol);
        } else if (i == R.id.tv_service2) {
            WebViewActivity.forwardWeb(mContext, claim);
        } else if (i == R.id.tv_faq) {
            Intent intent = new Intent(this, FAQActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Passes the type through fragment arguments so the dialog can load the matching explanation.
     */
    private void showQuestionDes(String questionType) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionType", questionType);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "QuestionDialogFragment");
    }

    /**
     * Only choice "2" acts: it opens the fans promotion screen for the same video with "0" and
     * closes this one; other choices are ignored.
     */
    @Override
    public void selectItem(String selectId, String selectName) {
        if ("2".equals(selectId)) {
            VideoPromotionFansActivity.forward(mContext, videoId, "0");
            finish();
        }
    }

    /**
     * Replaces the server default duration with the user's choice.
     */
    @Override
    public void selectDurationItem(String selectId, String selectName) {
        tv_select_time.setText(selectName);
        timeId = selectId;
    }

    @Override
    public void selectWord(String id, String word) {
        tv_word.setText(word);
        selectWord = word;
    }

    /**
     * Receives list-style strings and strips the brackets, e.g. "[3, 5]" becomes "3, 5". An empty
     * name list is treated as choosing no limit, highlighting that option.
     */
    @Override
    public void selectClassify(String hotIds, String nearIds, String names) {
        hotId = StringUtils.strip(hotIds, "[]");
        nearId = StringUtils.strip(nearIds, "[]");
        String name = StringUtils.strip(names, "[]");
        if (TextUtils.isEmpty(name)) {
            tv_classify_data.setVisibility(View.GONE);
            topicClick = true;
            tv_no_limit.setBackgroundResource(R.drawable.classify_select);
            tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.red_new));
        } else {
            tv_classify_data.setVisibility(View.VISIBLE);
            tv_classify_data.setText(name);
            topicClick = false;
            tv_no_limit.setBackgroundResource(R.drawable.classify_unselect);
            tv_no_limit.setTextColor(mContext.getResources().getColor(R.color.grey1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replaces resultData; a cancelled editor keeps the earlier list.
        // requestCode isn't checked.
        if (resultCode == RESULT_OK) {
            resultData = SettingQuestionActivity.getResultData(data);
        }
    }

    /**
     * Maps the dialog tags set in loadData() to the payType string sent to the server: 8001 gives
     * "1", 8002 gives "2", 8003 gives "3".
     */
    private DialogUitl.StringArrayDialogCallback mArrayDialogCallback = new DialogUitl.StringArrayDialogCallback() {

        @Override
        public void onItemClick(String text, int tag) {
            switch (tag) {
                case 8001:
                    submit("1");
                    break;
                case 8002:
                    submit("2");
                    break;
                case 8003:
                    submit("3");
                    break;

            }
        }
    };

    /**
     * Creates the promotion order. Checks run in order: duration, gender, at least one age range,
     * then categories. The first failure shows a toast and returns before any request is sent.
     */
    private void submit(String payType) {
        Gson gson = new Gson();
        HashMap<String, ArrayList<QuestionBean>> map = new HashMap<>();
        map.put("frequently", resultData);
        String json = gson.toJson(map);

        if (TextUtils.isEmpty(timeId)) {
            ToastUtil.show("请选择投放时长");
            return;
        }
        if (TextUtils.isEmpty(sexId)) {
            ToastUtil.show("请选择性别");
            return;
        }

        // The prepended "不限" entry counts as a selection like any other, sending age id 0.
        boolean selectOne = false;
        selectAgeId.clear();
        for (int k = 0; k < mAgeList.size(); k++) {
            if (mAgeList.get(k).isSelect()) {
                selectOne = true;
                String classifyId = "" + mAgeList.get(k).getId();
                selectAgeId.add(classifyId);
            }

        }
        if (!selectOne) {
            ToastUtil.show("至少选择一个年龄段");
            return;
        }
        // Turns the list into a plain id string, e.g. ["0", "3"] prints as "[0, 3]" and becomes
        // "0, 3".
        String selectAges = StringUtils.strip(selectAgeId.toString(), "[]");

        if (TextUtils.isEmpty(hotId) || TextUtils.isEmpty(nearId)) {
            ToastUtil.show("请选择分类");
            return;
        }
        // Prices go as float strings, and quantities are taken from the on-screen counters; the
        // "1", "0" and "0" arguments are fixed for every request.
        MainHttpUtil.submitVideoPromotion(videoId, "1",
                timeId, tv_word.getText().toString(),
                sexId, selectAges, hotId, nearId,
                String.valueOf(inputMoney), tv_total_num.getText().toString(),
                String.valueOf(videoMoney), tv_total_num2.getText().toString(),
                json, "0", "0",payType, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // pay_type in the response decides the next step: "1" Alipay, "2" WeChat
                        // Pay, anything else is treated as balance payment. The server message is
                        // toasted whether or not code is 0.
                        if (code == 0) {
                            JSONObject jsonObject = JSON.parseObject(info[0]);
                            String pay_type = jsonObject.getString("pay_type");//pay_type:1 支付宝 2微信 3 余额支付
                            orderid = jsonObject.getString("orderid");
                            if ("1".equals(pay_type)) {//支付宝
                                aliPay(orderid);
                            } else if ("2".equals(pay_type)) {
                                // WeChat Pay needs the server-signed fields exactly as returned;
                                // they are passed through unchanged.
                                String partnerid = jsonObject.getString("partnerid");
                                String prepayid = jsonObject.getString("prepayid");
                                String packageValue = jsonObject.getString("package");
                                String noncestr = jsonObject.getString("noncestr");
                                String timestamp = jsonObject.getString("timestamp");
                                String sign = jsonObject.getString("sign");
                                wxPay(partnerid, prepayid, packageValue, noncestr, timestamp, sign);
                            } else {//余额支付
                                // Balance payment needs no third-party step, so the order is
                                // confirmed and the screen closed at once.
                                promotionSuccess();
                                SettingQuestionActivity.deleteCache(mContext);
                                finish();
                            }
                        }
                        ToastUtil.show(msg);
                    }
                });

    }


    /**
     * Reports the paid orderid to the server; its response is not inspected.
     */
    private void promotionSuccess() {
        MainHttpUtil.promotionSuccess(orderid,
                new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                    }
                });
    }

    /**
     * Fetches payment configuration: Alipay and WeChat Pay credentials plus three switches that
     * decide which entries mSparseArray gets.
     */
    private void loadData() {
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
     * Checks that the Alipay app is installed and that all three credentials arrived from
     * loadData(). It then pays totalMoney formatted with two decimals for the server order id.
     */
    private void aliPay(String orderId) {
        if (!CommonAppConfig.isAppExist("com.eg.android.AlipayGphone")) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        if (TextUtils.isEmpty(mAliPartner) || TextUtils.isEmpty(mAliSellerId) || TextUtils.isEmpty(mAliPrivateKey)) {
            ToastUtil.show("支付宝未接入");
            return;
        }
        AliPayBuilder builder = new AliPayBuilder(this, mAliPartner, mAliSellerId,
                mAliPrivateKey, orderId, doubleToString(totalMoney));
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * Checks that WeChat is installed and an app id arrived, then hands the server-signed order to
     * WxPayBuilder.
     */
    private void wxPay(String partnerId, String prepayId, String packageValue,
                       String nonceStr, String timestamp, String sign) {
        if (!CommonAppConfig.isAppExist("com.tencent.mm")) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        if (TextUtils.isEmpty(mWxAppID)) {
            ToastUtil.show("微信支付未接入");
            return;
        }
        WxPayBuilder builder = new WxPayBuilder(mContext, mWxAppID, partnerId,
                prepayId, packageValue, nonceStr, timestamp, sign);
        builder.setPayCallback(mPayCallback);
        builder.pay1();
    }

    /**
     * Shared by both payment paths; success confirms the order, clears the cached questions and
     * closes the screen.
     */
    PayCallback mPayCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            promotionSuccess();
            SettingQuestionActivity.deleteCache(mContext);
            finish();
        }

        @Override
        public void onFailed() {

        }
    };

    //格式化保留两位小数点
    public String doubleToString(float num) {
        //使用0.00不足位补0
        return new DecimalFormat("0.00").format(num);
    }

    private void checkPayResult() {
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
