/*
 * Builds the task-centre screen from one network request and routes the user's taps to web pages,
 * dialogs or a box-reward request. main() binds the views, gives each RecyclerView its adapter and
 * then calls getTaskCenter(). That callback parses the JSON reply, fills the balance, quota,
 * progress and title views, hands a parsed list to each of the six adapters, and starts the banner
 * and the marquee. It also keeps the whole reply in taskInfo and the exclusive-task list in
 * taskExclusiveBeans. getbox() later reads both: taskInfo to fill the reward dialog, and
 * taskExclusiveBeans to mark the box row complete. onStart and onStop pause and resume the marquee
 * with the screen's visibility.
 */
package com.velvenix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.HtmlConfig;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.DialogUitl;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.adapter.FAQAdapter;
import com.velvenix.main.adapter.Task_Exclusive_Adapter;
import com.velvenix.main.adapter.Task_Extension_Adapter;
import com.velvenix.main.adapter.Task_Interactive_Adapter;
import com.velvenix.main.adapter.Task_Invite_Adapter;
import com.velvenix.main.adapter.Task_Sign_Adapter;
import com.velvenix.main.adapter.Task_everyday_Adapter;
import com.velvenix.main.bean.TaskBean;
import com.velvenix.main.bean.TaskExclusiveBean;
import com.velvenix.main.bean.TaskInviteBean;
import com.velvenix.main.bean.TaskSignBean;
import com.velvenix.main.dialog.QuestionDialogFragment;
import com.velvenix.main.dialog.TaskBoxDialogFragment;
import com.velvenix.main.dialog.TaskSignDialogFragment;
import com.velvenix.main.http.MainHttpUtil;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */
@Deprecated
@Route(path = "/main/TaskMainActivity")
public class TaskMainActivity extends AbsActivity {

    /**
     * View references are looked up once in main() and then written by getTaskCenter's callback;
     * none of them is valid before main() runs.
     */
    private ImageView taskGiftShop, task_vip_problem;
    private ImageView btn_task_exclusive;
    private ImageView imgClose;
    private ImageView imgShare;
    private ImageView img1;

    private RecyclerView extension_recy_everyday;

    private RecyclerView recy_interactive;
    private RecyclerView recy_everyday;
    private RecyclerView recy_sign;
    private RecyclerView invite_recy;
    private RecyclerView task_exclusive_recy;
    /**
     * The six adapters are created empty in main() and only get rows when getTaskCenter succeeds
     * and calls setNewData on each of them.
     */
    private Task_Interactive_Adapter task_interactive_adapter;
    private Task_Extension_Adapter task_extension_adapter;

    private Task_everyday_Adapter task_everyday_adapter;
    private Task_Sign_Adapter task_sign_adapter;
    private Task_Invite_Adapter task_invite_adapter;
    private Task_Exclusive_Adapter task_exclusive_adapter;
    private Button btn_task_sign;
    private Button btn_invite_sign;
    private ProgressBar idProgressinteractive, idProgress, idProgress_creation;


    /**
     * mToUid and sign are not read or written by any method shown here.
     */
    private String mToUid;
    private String sign;
    /**
     * These lists are parsed from the task-centre reply and passed to the adapters. The click
     * handlers and getbox index them with adapter positions, so each list must stay in step with
     * the rows its adapter shows.
     */
    List<TaskBean.InteractionTaskBean.ListBeanXX> interactionTaskBeans;
    List<TaskBean.CreatorTaskBean.ListBeanX> creatorTaskBeans;
    List<TaskBean.SignTaskBean.ListBean> signTaskBeans;
    List<TaskSignBean> taskSignBeans;
    List<TaskInviteBean> taskInviteBeans;
    List<TaskExclusiveBean> taskExclusiveBeans;

    /**
     * picBeans holds only the icon string of each picBean item, in the same order; it is the list
     * the banner loads.
     */
    List<String> picBeans;
    List<TaskBean.PicBean> picBean;


    private TextView taskEverydayNumber, taskEverydayInteractive, taskEverydayCreation;
    private TextView taskEverydayRice, task_everyday_number_text, task_everyday_interactive_text, task_everyday_creation_text;
    private TextView taskAvailableLimit;
    private TextView taskAvailableVip;
    private TextView taskGetGold, taskGetRice, task_available_name, task_available_name1;
    private TextView taskAvailableSVip;
    private TextView myBalance;
    private TextView titleView;
    private TextView myWithdrawal;
    private ImageView taskRules;
    private Banner banner;
    private LinearLayout lin_sign;
    private TextView progressStart;
    private TextView progressEnd;
    private TextView progressStartinteractive;
    private TextView progressEndinteractive;
    private TextView prompt;
    private TextView mun_prompt;
    private TextView progressStart_creation;
    private TextView progressEnd_creation;
    private TextView task_cash;//现金按钮
    private TextView task_sign_t1;//签到文案
    private TextView task_invite_t1;//邀请文案
    private TextView every_sign;
    private ImageView taskVipLevel;

    private MarqueeView marqueeView;
    /**
     * Copied from the reply's is_sign field. btn_task_sign does nothing when it is 1 and opens the
     * sign dialog otherwise; it is 0 until a load succeeds.
     */
    private int is_sign;
    private LinearLayout linearAdvertising;
    private FloatingActionButton floating;
    /**
     * The reply's vip value, from 1 to 4; it picks the icon and which pair of quota fields and
     * labels is shown.
     */
    private int vipLevel;
    private FAQAdapter mAdapter;
    /**
     * Holds the whole parsed reply after a successful load. It stays null if no load has
     * succeeded, and getbox then skips the reward dialog.
     */
    private JSONObject taskInfo;//任务中心信息，宝箱弹窗的奖励取自这里


    /**
     * Starts the activity with a bare intent, so the screen needs no extras and gets all its data
     * from getTaskCenter.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, TaskMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.velvenix.main.R.layout.activity_main_task;
    }

    /**
     * Binds every view first, then attaches the adapters, and only then starts the load. The load
     * callback writes to these views and adapters, so they must all exist before it can run.
     */
    @Override
    protected void main() {


        setTitle("任务中心");
        img1 = (ImageView) findViewById(com.velvenix.main.R.id.img1);
        extension_recy_everyday = (RecyclerView) findViewById(com.velvenix.main.R.id.extension_recy_everyday);
        recy_interactive = (RecyclerView) findViewById(com.velvenix.main.R.id.recy_interactive);
        recy_everyday = (RecyclerView) findViewById(com.velvenix.main.R.id.recy_everyday);
        recy_sign = (RecyclerView) findViewById(com.velvenix.main.R.id.sign_recy);
        invite_recy = (RecyclerView) findViewById(com.velvenix.main.R.id.invite_recy);
        task_exclusive_recy = (RecyclerView) findViewById(com.velvenix.main.R.id.task_exclusive_recy);
        myBalance = findViewById(com.velvenix.main.R.id.my_balance);
        myWithdrawal = findViewById(com.velvenix.main.R.id.my_withdrawal);
        banner = findViewById(com.velvenix.main.R.id.banner1);
        progressStart = findViewById(com.velvenix.main.R.id.progress_start);
        progressEnd = findViewById(com.velvenix.main.R.id.progress_end);
        progressStartinteractive = findViewById(com.velvenix.main.R.id.progress_start_interactive);
        progressEndinteractive = findViewById(com.velvenix.main.R.id.progress_end_interactive);
        progressStart_creation = findViewById(com.velvenix.main.R.id.progress_start_creation);
        progressEnd_creation = findViewById(com.velvenix.main.R.id.progress_end_creation);
        taskEverydayNumber = (TextView) findViewById(com.velvenix.main.R.id.task_everyday_number);//任务完成情况
        taskEverydayInteractive = findViewById(com.velvenix.main.R.id.task_everyday_interactive);
        taskEverydayCreation = findViewById(com.velvenix.main.R.id.task_everyday_creation);
        taskEverydayRice = findViewById(com.velvenix.main.R.id.task_everyday_rice);
        marqueeView = findViewById(com.velvenix.main.R.id.task_advertising);
        taskRules = findViewById(com.velvenix.main.R.id.task_rules);
        every_sign = findViewById(com.velvenix.main.R.id.every_sign);
        taskGetGold = findViewById(com.velvenix.main.R.id.task_get_gold);
        taskGetRice = findViewById(com.velvenix.main.R.id.task_get_rice);
        taskVipLevel = findViewById(com.velvenix.main.R.id.task_vip_level);
        taskAvailableVip = findViewById(com.velvenix.main.R.id.task_available_vip);
        taskAvailableSVip = findViewById(com.velvenix.main.R.id.task_available_svip);
        taskAvailableLimit = findViewById(com.velvenix.main.R.id.task_available_limit);
        taskGiftShop = findViewById(com.velvenix.main.R.id.task_gift_shop);
        idProgressinteractive = findViewById(com.velvenix.main.R.id.id_progress_interactive);
        idProgress = (ProgressBar) findViewById(com.velvenix.main.R.id.id_progress);
        idProgress_creation = (ProgressBar) findViewById(com.velvenix.main.R.id.id_progress_creation);
        lin_sign = findViewById(com.velvenix.main.R.id.lin_sign);
        prompt = (TextView) findViewById(com.velvenix.main.R.id.prompt);
        mun_prompt = (TextView) findViewById(com.velvenix.main.R.id.mun_prompt);
        btn_task_exclusive = (ImageView) findViewById(com.velvenix.main.R.id.btn_task_exclusive);
        task_available_name = (TextView) findViewById(com.velvenix.main.R.id.task_available_name);
        task_available_name1 = (TextView) findViewById(com.velvenix.main.R.id.task_available_name1);
        task_everyday_number_text = (TextView) findViewById(com.velvenix.main.R.id.task_everyday_number_text);
        task_everyday_interactive_text = (TextView) findViewById(com.velvenix.main.R.id.task_everyday_interactive_text);
        task_everyday_creation_text = (TextView) findViewById(com.velvenix.main.R.id.task_everyday_creation_text);
        task_vip_problem = findViewById(com.velvenix.main.R.id.task_vip_problem);
        floating = findViewById(com.velvenix.main.R.id.floating);
        task_cash = (TextView) findViewById(com.velvenix.main.R.id.task_cash);//现金按钮
        task_sign_t1 = (TextView) findViewById(com.velvenix.main.R.id.task_sign_t2);//签到文案
        btn_task_sign = (Button) findViewById(com.velvenix.main.R.id.btn_task_sign);//签到按钮
        task_invite_t1 = (TextView) findViewById(com.velvenix.main.R.id.task_invite_t2);//分享文案
        btn_invite_sign = (Button) findViewById(com.velvenix.main.R.id.btn_task_invite);//分享按钮


        task_interactive_adapter = new Task_Interactive_Adapter();
        task_everyday_adapter = new Task_everyday_Adapter();
        task_extension_adapter = new Task_Extension_Adapter();
        task_sign_adapter = new Task_Sign_Adapter();
        task_invite_adapter = new Task_Invite_Adapter();
        task_exclusive_adapter = new Task_Exclusive_Adapter();
        // Four lists scroll vertically, one row per task: interactive, extension, creation and
        // exclusive.
        recy_interactive.setLayoutManager(new LinearLayoutManager(this));//互动任务
        recy_interactive.setAdapter(task_interactive_adapter);
        extension_recy_everyday.setLayoutManager(new LinearLayoutManager(this));//拓展任务
        extension_recy_everyday.setAdapter(task_extension_adapter);
        recy_everyday.setLayoutManager(new LinearLayoutManager(this));//创作任务
        recy_everyday.setAdapter(task_everyday_adapter);
        task_exclusive_recy.setLayoutManager(new LinearLayoutManager(this));//专属任务
        task_exclusive_recy.setAdapter(task_exclusive_adapter);
        // The sign-in grid lays out seven items per row.
        recy_sign.setLayoutManager(new GridLayoutManager(this, 7));//七天签到
        recy_sign.setAdapter(task_sign_adapter);
        // The invite grid lays out four items per row.
        invite_recy.setLayoutManager(new GridLayoutManager(this, 4));//邀请
        invite_recy.setAdapter(task_invite_adapter);


        // Shows a loading dialog and sends the request; the views keep their layout defaults until
        // the callback fills them.
        getTaskCenter();

        //当日签到
        lin_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击当日签到跳转到签到界面
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_SIGN);
            }
        });
        //点击一键完成
        btn_task_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbox();
            }
        });
        //点击一键邀请
        btn_invite_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
            }
        });

        // The cash button and the withdrawal text open the same withdraw page.
        task_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_WITHDRAW);
            }
        });
        myWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.APPMPOBLIE_WITHDRAW);

            }
        });


        // Passes question type "9" through showQuestionDes, which places it in the dialog's
        // arguments.
        task_vip_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuestionDes("9");
            }
        });
        floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("待开发");
            }
        });

        taskGiftShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.DIYPAGE_VIP_GIFT);
            }
        });

        // Shows only a toast with the formula text; it opens no page.
        taskRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.show("现金=昨日米粒*昨日汇率");
            }
        });
        // is_sign is checked at tap time, so the result depends on the last successful load. If
        // the user taps before any load has finished, is_sign is 0 and the sign dialog opens.
        btn_task_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1==is_sign){

                }else {
                    TaskSignDialogFragment taskSignDialogFragment=new TaskSignDialogFragment();
                    taskSignDialogFragment.show(getSupportFragmentManager(),"taskSignDialogFragment");
                }
            }
        });

        // Reacts only to taps on the task_everyday_price child and branches on the row's action
        // string. Actions "21" and "22" open their pages only while complete is 0. Action "23"
        // always opens the share page, and action "20" requests the box; any other action is
        // ignored.
        task_exclusive_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.task_everyday_price) {
                    if ("21".equals(taskExclusiveBeans.get(position).getAction())) {
                        if (taskExclusiveBeans.get(position).getComplete() == 0) {
                            //跳转认证
                            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.MY_AUTH);
                        }
                    } else if ("22".equals(taskExclusiveBeans.get(position).getAction())) {
                        if (taskExclusiveBeans.get(position).getComplete() == 0) {
                            //跳转邀请码
                            WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_BINDCODE);
                        }
                    } else if ("23".equals(taskExclusiveBeans.get(position).getAction())) {
                        WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
                    } else if ("20".equals(taskExclusiveBeans.get(position).getAction())) {
                        getbox();
                    }
                }
            }
        });
        // The page opened is the same whichever child view of an invite item is tapped, because
        // the view id is not compared.
        task_invite_adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
                WebViewShopActivity.forwardWebAllURL(mContext, HtmlConfig.TASKCENTER_SHARE);
            }
        });
    }

    /**
     * Sends the sign request. On code 0 it switches the button to the signed-in background and
     * marks every sign item whose td is 1 as successful. It reads taskSignBeans, so it needs a
     * successful getTaskCenter first.
     */
    private void getTaskSign() {
        MainHttpUtil.setTaskSign(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    //签到成功
                    ToastUtil.show(msg);
                    btn_task_sign.setBackgroundResource(R.drawable.bg_task_allready_sign_in);
                    // Every item with td equal to 1 is updated and redrawn one at a time, not just
                    // the first match.
                    for (int j = 0; j < taskSignBeans.size(); j++) {
                        if (taskSignBeans.get(j).getTd() == 1) {
                            taskSignBeans.get(j).setSuccess(1);
                            task_sign_adapter.notifyItemChanged(j);
                        }
                    }
                } else if (code == 1) {
                    ToastUtil.show(msg + "000");
                } else {
                    ToastUtil.show(msg);
                }
            }
        });

    }

    /**
     * Requests the box reward. On code 0 it shows the box dialog and marks the box task (action
     * "20") complete; otherwise it shows the server message.
     */
    private void getbox() {
        // The request takes no arguments from this screen, and the callback never reads info; the
        // reward text comes from taskInfo instead.
        MainHttpUtil.taskCenterBox(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                L.e("ocode;" + code);
                if (code == 0) {
                    //领取成功
                    // The reward dialog needs the task-centre data; a failed load shows none.
                    if (taskInfo != null) {
                        TaskBoxDialogFragment taskBoxDialogFragment=new TaskBoxDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("open_reward", taskInfo.getString("open_reward"));
                        bundle.putString("blue_or_powder", taskInfo.getString("blue_or_powder"));
                        taskBoxDialogFragment.setArguments(bundle);
                        taskBoxDialogFragment.show(getSupportFragmentManager(),"taskBoxDialogFragment");
                    }

                    // Marks the box task (action "20") complete and redraws its row, wherever it
                    // is in the list.
                    for (int j = 0; taskExclusiveBeans != null && j < taskExclusiveBeans.size(); j++) {
                        if ("20".equals(taskExclusiveBeans.get(j).getAction())) {
                            taskExclusiveBeans.get(j).setComplete(1);
                            task_exclusive_adapter.notifyItemChanged(j);
                        }
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * The loading dialog is shown before the request and closed by the callback. Only a reply with
     * code 0 changes any view or field; for any other code the screen keeps what it showed before.
     */
    private void getTaskCenter() {
        Dialog dialog = DialogUitl.loadingDialog(mContext, getString(R.string.loading));
        dialog.show();
        MainHttpUtil.taskCenter(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The dialog is dismissed before the code check, so a failed reply closes it too.
                dialog.dismiss();
                if (code == 0) {
                    // info[0] must be a JSON object string; every later step reads fields from
                    // this object.
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    // Saved before any view is filled, so getbox can use the reply even if a later
                    // step in this callback fails.
                    taskInfo = jsonObject;
                    myBalance.setText("" + jsonObject.getString("credit2"));
                    taskGetGold.setText(jsonObject.getString("data_bean") + "个");
                    taskGetRice.setText(jsonObject.getString("data_mili") + "个");
                    taskAvailableLimit.setText("" + jsonObject.getString("sequester"));
                    prompt.setText("" + jsonObject.getString("message1"));
                    mun_prompt.setText("今日获得红豆");
                    task_sign_t1.setText( jsonObject.getString("sign_t_reward") + "红豆");
                    task_invite_t1.setText( jsonObject.getString("invite_total_money") + "元");
                    // Levels 1 and 2 show vip_quota and svip_quota with the same two labels, and
                    // levels 3 and 4 show svip_quota and fws_quota. Within each pair only the icon
                    // differs. Any other value leaves the icon and quota views as they were.
                    vipLevel = jsonObject.getInteger("vip");
                    if (vipLevel == 1) {
                        taskVipLevel.setImageResource(R.mipmap.task_normal);
                        taskAvailableVip.setText("" + jsonObject.getString("vip_quota"));
                        task_available_name.setText("美丽使者");
                        taskAvailableSVip.setText("" + jsonObject.getString("svip_quota"));
                        task_available_name1.setText("美丽大使");
                    } else if (vipLevel == 2) {
                        taskVipLevel.setImageResource(R.mipmap.task_vip1);
                        taskAvailableVip.setText("" + jsonObject.getString("vip_quota"));
                        task_available_name.setText("美丽使者");
                        taskAvailableSVip.setText("" + jsonObject.getString("svip_quota"));
                        task_available_name1.setText("美丽大使");
                    } else if (vipLevel == 3) {
                        taskVipLevel.setImageResource(R.mipmap.task_svip1);
                        taskAvailableVip.setText("" + jsonObject.getString("svip_quota"));
                        task_available_name.setText("美丽大使");
                        taskAvailableSVip.setText("" + jsonObject.getString("fws_quota"));
                        task_available_name1.setText("美丽特使");
                    } else if (vipLevel == 4) {
                        taskVipLevel.setImageResource(R.mipmap.task_facilitator1);
                        taskAvailableVip.setText("" + jsonObject.getString("svip_quota"));
                        task_available_name.setText("美丽大使");
                        taskAvailableSVip.setText("" + jsonObject.getString("fws_quota"));
                        task_available_name1.setText("美丽特使");
                    }

                    //拓展任务
                    JSONObject signjsonObject = jsonObject.getJSONObject("extension_task");
                    String signlist = signjsonObject.getString("list");
                    signTaskBeans = JSON.parseArray(signlist, TaskBean.SignTaskBean.ListBean.class);


                    //创作任务
                    JSONObject creatorjsonObject = jsonObject.getJSONObject("creator_task");
                    String creatorlist = creatorjsonObject.getString("list");
                    creatorTaskBeans = JSON.parseArray(creatorlist, TaskBean.CreatorTaskBean.ListBeanX.class);
                    //互动任务
                    JSONObject interactionjsonObject = jsonObject.getJSONObject("interaction_task");
                    String interactionlist = interactionjsonObject.getString("list");
                    interactionTaskBeans = JSON.parseArray(interactionlist, TaskBean.InteractionTaskBean.ListBeanXX.class);

                    //签到
                    String tasksignlist = jsonObject.getString("sign");
                    taskSignBeans = JSON.parseArray(tasksignlist, TaskSignBean.class);
                    // Stored for the button's click handler; the following check picks the button
                    // background from the same field.
                    is_sign = jsonObject.getInteger("is_sign");

                    if (1 == jsonObject.getInteger("is_sign")) {
                        btn_task_sign.setBackgroundResource(R.drawable.bg_task_allready_sign_in);
                    } else {
                        btn_task_sign.setBackgroundResource(R.drawable.bg_task_sign_in);
                    }
                    //邀请
                    String taskinvitelist = jsonObject.getString("invite_member_list");
                    taskInviteBeans = JSON.parseArray(taskinvitelist, TaskInviteBean.class);
                    //专属任务
                    JSONObject exclusivejsonObject = jsonObject.getJSONObject("exclusive_task");
                    String exclusivelist = exclusivejsonObject.getString("list");
                    taskExclusiveBeans = JSON.parseArray(exclusivelist, TaskExclusiveBean.class);


                    //轮播
                    String piclist = jsonObject.getString("pic");
                    picBean = JSON.parseArray(piclist, TaskBean.PicBean.class);
                    picBeans = new ArrayList<String>();
                    picBeans.clear();
                    for (int i = 0; i < picBean.size(); i++) {
                        picBeans.add(picBean.get(i).getIcon());
                    }

                    //设置图片加载器
                    banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner.setImageLoader(new GlideImageLoader());
                    //设置图片集合
                    banner.setImages(picBeans);
                    //设置banner动画效果
                    banner.setBannerAnimation(Transformer.DepthPage);
                    //设置自动轮播，默认为true
                    banner.isAutoPlay(true);
                    //设置轮播时间
                    banner.setDelayTime(3000);
                    //设置指示器位置（当banner模式中有指示器时）
                    banner.setIndicatorGravity(BannerConfig.RIGHT);
                    //banner设置方法全部调用完毕时最后调用
                    banner.start();

                    //设置互动任务适配器
                    task_interactive_adapter.setNewData(interactionTaskBeans);
                    //设置创作任务适配器
                    task_everyday_adapter.setNewData(creatorTaskBeans);
                    //拓展任务
                    task_extension_adapter.setNewData(signTaskBeans);
                    //七天签到
                    task_sign_adapter.setNewData(taskSignBeans);
                    //邀请
                    task_invite_adapter.setNewData(taskInviteBeans);
                    //专属
                    task_exclusive_adapter.setNewData(taskExclusiveBeans);


                    // The completed count is set to 1 here. When the total is also 1 the text is
                    // plain; otherwise the count is wrapped in a red font tag, so a total of 5
                    // renders "1" in red followed by "/5".
                    String everyday_number;
                    int signtotal_count = signjsonObject.getInteger("total_count");
                    int signcompelete_count = 1;
                    String signtitle = signjsonObject.getString("title");


                    if (signtotal_count == signcompelete_count) {
                        everyday_number = "已完成" + signcompelete_count + "/" + signtotal_count;
                    } else {
                        everyday_number = "已完成<font color='#FF0000'>" + signcompelete_count + "</font>/" + signtotal_count;
                    }


                    taskEverydayNumber.setText(Html.fromHtml(everyday_number));
                    task_everyday_number_text.setText(signtitle);

                    // The extension header shows the icon, the total_fund and the note of the
                    // first list item, so it needs at least one extension task in the reply.
                    Glide.with(TaskMainActivity.this)
                            .asDrawable()
                            .load(signTaskBeans.get(0).getIcon())
                            .into(img1);
                    taskEverydayRice.setText("X" + signTaskBeans.get(0).getTotal_fund());
                    every_sign.setText(signTaskBeans.get(0).getNote());
                    // The labels show the raw strings, while the bar values are parsed as doubles
                    // and cut to int, so "12.8" displays as 12.8 but counts as 12.
                    progressStart.setText("" + signjsonObject.getString("used_sequester"));
                    progressEnd.setText("" + signjsonObject.getString("sequester"));
                    // The cap is parsed the same way as the used amount, so "50.5" becomes a max
                    // of 50.
                    idProgress.setMax((int) Double.parseDouble(signjsonObject.getString("sequester")));
                    idProgress.setProgress((int) Double.parseDouble(signjsonObject.getString("used_sequester")));

                    // Called straight after setProgress in the same callback. setPos1 reads the
                    // bar's progress and its current width, not the values passed in here.
                    setPos1((int) Double.parseDouble(signjsonObject.getString("used_sequester")), (int) Double.parseDouble(signjsonObject.getString("sequester")));


                    //创作任务
                    String everyday_creation;
                    // The creation section uses the same completed-count text rule as the
                    // extension section, but it has no progress bar.
                    int creatortotal_count = creatorjsonObject.getInteger("total_count");
                    int creatorcompelete_count = 1;
                    String creatortitle = creatorjsonObject.getString("title");
                    if (creatortotal_count == creatorcompelete_count) {
                        everyday_creation = "已完成" + creatorcompelete_count + "/" + creatortotal_count;
                    } else {
                        everyday_creation = "已完成<font color='#FF0000'>" + creatorcompelete_count + "</font>/" + creatortotal_count;
                    }

                    taskEverydayCreation.setText(Html.fromHtml(everyday_creation));
                    task_everyday_creation_text.setText(creatortitle);


                    //互动
                    String everyday_interactive;
                    // The interactive section follows the extension pattern with its own counts,
                    // its own bar and setPos for its label.
                    int interactiontotal_count = interactionjsonObject.getInteger("total_count");
                    int interactioncompelete_count = 1;
                    String interactiontitle = interactionjsonObject.getString("title");

                    if (interactiontotal_count == interactioncompelete_count) {
                        everyday_interactive = "已完成" + interactioncompelete_count + "/" + interactiontotal_count;
                    } else {
                        everyday_interactive = "已完成<font color='#FF0000'>" + interactioncompelete_count + "</font>/" + interactiontotal_count;
                    }
                    taskEverydayInteractive.setText(Html.fromHtml(everyday_interactive));
                    task_everyday_interactive_text.setText(interactiontitle);
                    progressStartinteractive.setText("" + interactionjsonObject.getString("used_sequester"));//互动任务已领取
                    progressEndinteractive.setText("" + interactionjsonObject.getString("sequester"));//互动任务总额度
                    idProgressinteractive.setMax((int) Double.parseDouble(interactionjsonObject.getString("sequester")));
                    idProgressinteractive.setProgress((int) Double.parseDouble(interactionjsonObject.getString("used_sequester")));

                    setPos((int) Double.parseDouble(interactionjsonObject.getString("used_sequester")), (int) Double.parseDouble(interactionjsonObject.getString("sequester")));


                    // Each element of the message array is read as a string and shown as one
                    // marquee line, in array order.
                    List<String> marqueeViewInfo = new ArrayList<>();
                    marqueeViewInfo.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("message");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String marqueelist = jsonArray.getString(i);
                        marqueeViewInfo.add(marqueelist);
                    }


                    // startWithList begins scrolling with the new lines; onStart and onStop then
                    // pause and resume it.
                    marqueeView.startWithList(marqueeViewInfo);

                }
            }
        });
    }

    private void setPosWay1() {
        //在Android中，该操作必须等到试图绘制完成以后，才能测量出试图的尺寸。
        progressStart.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Moves the interactive "used" label so its left edge sits at the bar's filled end. The margin
     * is progress divided by the max, times the bar's pixel width. For example, progress 30, max
     * 120 and width 400 give a leftMargin of 100.
     */
    public void setPos(int idProgress1, int MaxidProgress) {
        getWindowManager().getDefaultDisplay().getWidth();

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressStartinteractive.getLayoutParams();
        double pro = idProgressinteractive.getProgress();
        L.e("idProgressteractive0", ":" + pro);
        // getWidth returns 0 until the bar has been laid out, and with a width of 0 the margin is
        // 0.
        int tW = idProgressinteractive.getWidth();
        L.e("idProgressteractive1", ":" + tW);
        int idp = (int) (pro / MaxidProgress * tW);
        L.e("idProgressteractive2", ":" + idp);
        params.leftMargin = idp;
        progressStartinteractive.setLayoutParams(params);

    }

    /**
     * Does the same as setPos for the extension bar, idProgress, and its label, progressStart.
     * With progress 50, max 200 and width 600, the label moves 150 pixels.
     */
    public void setPos1(int idProgress1, int MaxidProgress) {
        getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) progressStart.getLayoutParams();
        double pro = idProgress.getProgress();
        L.e("idProgress0", ":" + pro);
        int tW = idProgress.getWidth();
        L.e("idProgress1", ":" + tW);
        int idp = (int) (pro / MaxidProgress * tW);
        L.e("idProgress2", ":" + idp);
        params.leftMargin = idp;
        progressStart.setLayoutParams(params);

    }


    /**
     * Flipping resumes each time the screen becomes visible again, after onStop has paused it.
     */
    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The type string reaches QuestionDialogFragment only through its arguments bundle, under the
     * key questionType.
     */
    private void showQuestionDes(String type) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("questionType", type);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "QuestionDialogFragment");
    }

    /**
     * The banner calls displayImage once for each entry of picBeans and passes the icon string as
     * path, which Glide loads into a plain ImageView made by createImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new ImageView(context);
        }
    }

}
