/*
 * Edits up to three multiple-choice quiz cards attached to one video. main() reads the video id
 * from the launching intent, binds every view and asks the server for the existing cards, which
 * getVideoPromotion writes into slots 1 to 3 in list order. Each slot is a LinearLayout whose
 * VISIBLE or GONE state is the only record of whether it is in use, plus a hidden id TextView, a
 * question field, four option fields and four answer icons whose choice is kept in select1 to
 * select3. Submitting clears editQuestionBeans, lets check1 to check3 validate and append only the
 * visible slots, then posts the list as JSON. Removing a slot that holds a server id opens a
 * confirm dialog, and remove_id tells the delete callback which slot to clear.
 */
package com.velvenix.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastUtil;
import com.velvenix.main.R;
import com.velvenix.main.bean.EditQuestionBean;
import com.velvenix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reachable through the router path below as well as through forward(); either way the caller must
 * supply a videoId extra, because every request in this activity sends it.
 */
@Route(path = "/main/EditQuestionActivity")
public class EditQuestionActivity extends AbsActivity implements View.OnClickListener {
    private TextView titleView;
    private ImageView btn_back;
    private TextView tv_handler;

    /**
     * The visibility of these three containers decides everything: the add button reveals the
     * first GONE one, and the submit handler picks which checks to run from the exact VISIBLE/GONE
     * combination of all three.
     */
    private LinearLayout lin1;
    private LinearLayout lin2;
    private LinearLayout lin3;

    private ImageView img_remove;
    private TextView tv_add_question;
    private EditText et_question;
    private TextView tv_select;
    /**
     * Each of t1 to t3 holds the server id of the card loaded into its slot, or empty text for a
     * card created on this screen. Removal and submission branch on whether this text is empty.
     */
    private TextView t1,t2,t3;
    private EditText et_ask;
    /**
     * Answer pickers for slot 1, in option order A to D. Tapping one maps it to the index "0" to
     * "3" stored in select1.
     */
    private ImageView imag_select,imag_select1,imag_select2,imag_select3;
    private TextView tv_select1;
    private EditText et_ask1;
    private TextView tv_select2;
    private EditText et_ask2;
    private TextView tv_select3;
    private EditText et_ask3;

    /**
     * Slot 2 widgets, the same layout and rules as slot 1, tied to t2 and select2.
     */
    private ImageView img2_remove;
    private EditText et2_question;
    private TextView tv2_select;
    private EditText et2_ask;
    private ImageView imag2_select,imag2_select1,imag2_select2,imag2_select3;
    private TextView tv2_select1;
    private EditText et2_ask1;
    private TextView tv2_select2;
    private EditText et2_ask2;
    private TextView tv2_select3;
    private EditText et2_ask3;

    /**
     * Slot 3 widgets, the same layout and rules as slot 1, tied to t3 and select3.
     */
    private ImageView img3_remove;
    private EditText et3_question;
    private TextView tv3_select;
    private EditText et3_ask;
    private ImageView imag3_select,imag3_select1,imag3_select2,imag3_select3;
    private TextView tv3_select1;
    private EditText et3_ask1;
    private TextView tv3_select2;
    private EditText et3_ask2;
    private TextView tv3_select3;
    private EditText et3_ask3;

    /**
     * The chosen answer index per slot, "0" to "3". "a" means no answer has been picked yet, and
     * the check methods refuse to submit a slot while it still holds "a".
     */
    private String select1 = "a";
    private String select2 = "a";
    private String select3 = "a";

    boolean flag1 = true;
    boolean flag2 = true;
    boolean flag3 = true;
    /**
     * Shared buffer that check1 to check3 append to as a side effect of passing validation. The
     * submit handler clears it first so each request carries only the slots just checked.
     */
    private List<EditQuestionBean> editQuestionBeans;
    /**
     * Starts this screen for one video; main() reads the same "videoId" extra key back.
     */
    public static void forward(Context context,String videoId) {
        Intent intent = new Intent(context, EditQuestionActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_question;
    }
    /**
     * Which slot ("1", "2" or "3") is waiting for a delete to finish, or "0" for none. onClick
     * sets it before the dialog opens, the dialog's cancel and ignore buttons reset it, and a
     * successful delete uses it to pick the slot to clear and then resets it.
     */
    private String remove_id = "0";
    /**
     * Asks the server to delete the card with this id from the current video. Only code 0 changes
     * the screen: the slot named by remove_id is hidden and emptied. On any other code nothing is
     * cleared and remove_id keeps its value.
     */
    private void deleteVideoPromotion(String id) {
        MainHttpUtil.deleteVideoPromotion(videoId, id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show("设置成功");
                    // Each branch mirrors the local reset in onClick. It empties the id text so
                    // the slot counts as new again, and sets the answer back to "a" so a reopened
                    // slot must get a fresh answer before it can be submitted.
                    if ("1".equals(remove_id)){
                        lin1.setVisibility(View.GONE);
                        et_question.setText("");
                        t1.setText("");
                        et_ask.setText("");
                        et_ask1.setText("");
                        et_ask2.setText("");
                        et_ask3.setText("");
                        imag_select.setImageResource(R.mipmap.icon_unselect);
                        imag_select1.setImageResource(R.mipmap.icon_unselect);
                        imag_select2.setImageResource(R.mipmap.icon_unselect);
                        imag_select3.setImageResource(R.mipmap.icon_unselect);
                        select1 = "a";
                        remove_id = "0";
                    }else if ("2".equals(remove_id)){
                        lin2.setVisibility(View.GONE);
                        t2.setText("");
                        et2_question.setText("");
                        et2_ask.setText("");
                        et2_ask1.setText("");
                        et2_ask2.setText("");
                        et2_ask3.setText("");
                        imag2_select.setImageResource(R.mipmap.icon_unselect);
                        imag2_select1.setImageResource(R.mipmap.icon_unselect);
                        imag2_select2.setImageResource(R.mipmap.icon_unselect);
                        imag2_select3.setImageResource(R.mipmap.icon_unselect);
                        select2 = "a";
                        remove_id = "0";
                    }else if ("3".equals(remove_id)){
                        lin3.setVisibility(View.GONE);
                        t3.setText("");
                        et3_question.setText("");
                        et3_ask.setText("");
                        et3_ask1.setText("");
                        et3_ask2.setText("");
                        et3_ask3.setText("");
                        imag3_select.setImageResource(R.mipmap.icon_unselect);
                        imag3_select1.setImageResource(R.mipmap.icon_unselect);
                        imag3_select2.setImageResource(R.mipmap.icon_unselect);
                        imag3_select3.setImageResource(R.mipmap.icon_unselect);
                        select3 = "a";
                        remove_id = "0";
                    }

                }
            }
        });
    }

    /**
     * Serializes the validated cards with fastjson into a JSON array and posts it for the video.
     * Cards whose id is "" are new; the others carry the id that was loaded from the server. Code
     * 0 shows a fixed success toast, 4009 shows the server's own message, and any other code shows
     * nothing.
     */
    private void submitAddQuestion(List<EditQuestionBean> editQuestionBeans) {
        String json = JSON.toJSON(editQuestionBeans).toString();
        MainHttpUtil.submitAddQuestion(videoId,json , new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show("设置成功");
                }else if (code == 4009){
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Set once in main() and read by the load, submit and delete requests, so it must be assigned
     * before getVideoPromotion runs.
     */
    String videoId;
    /**
     * The order matters here. The video id and the list are set up first, every view is bound and
     * every listener registered before the load request starts, because the load callback writes
     * straight into the slot views.
     */
    @Override
    protected void main() {
        setTitle("设置答题");
        videoId = getIntent().getStringExtra("videoId");
        editQuestionBeans = new ArrayList<>();

        // All lookups come from activity_edit_question; each cast assumes the view type declared
        // in that layout.
        titleView = (TextView) findViewById(R.id.titleView);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_handler = (TextView) findViewById(R.id.tv_handler);
        lin1 = (LinearLayout) findViewById(R.id.lin1);
        lin2 = (LinearLayout) findViewById(R.id.lin2);
        lin3 = (LinearLayout) findViewById(R.id.lin3);

        tv_add_question = (TextView) findViewById(R.id.tv_add_question);
        et_question = (EditText) findViewById(R.id.et_question);
        img_remove = (ImageView) findViewById(R.id.img_remove);
        tv_select = (TextView) findViewById(R.id.tv_select);
        t1 = (TextView) findViewById(R.id.t1);
        t2 = (TextView) findViewById(R.id.t2);
        t3 = (TextView) findViewById(R.id.t3);
        et_ask = (EditText) findViewById(R.id.et_ask);
        imag_select = (ImageView) findViewById(R.id.imag_select);
        tv_select1 = (TextView) findViewById(R.id.tv_select1);
        et_ask1 = (EditText) findViewById(R.id.et_ask1);
        imag_select1 = (ImageView) findViewById(R.id.imag_select1);
        tv_select2 = (TextView) findViewById(R.id.tv_select2);
        et_ask2 = (EditText) findViewById(R.id.et_ask2);
        imag_select2 = (ImageView) findViewById(R.id.imag_select2);
        tv_select3 = (TextView) findViewById(R.id.tv_select3);
        et_ask3 = (EditText) findViewById(R.id.et_ask3);
        imag_select3 = (ImageView) findViewById(R.id.imag_select3);


        et2_question = (EditText) findViewById(R.id.et2_question);
        img2_remove = (ImageView) findViewById(R.id.img2_remove);
        tv2_select = (TextView) findViewById(R.id.tv2_select);
        et2_ask = (EditText) findViewById(R.id.et2_ask);
        imag2_select = (ImageView) findViewById(R.id.imag2_select);
        tv2_select1 = (TextView) findViewById(R.id.tv2_select1);
        et2_ask1 = (EditText) findViewById(R.id.et2_ask1);
        imag2_select1 = (ImageView) findViewById(R.id.imag2_select1);
        tv2_select2 = (TextView) findViewById(R.id.tv2_select2);
        et2_ask2 = (EditText) findViewById(R.id.et2_ask2);
        imag2_select2 = (ImageView) findViewById(R.id.imag2_select2);
        tv2_select3 = (TextView) findViewById(R.id.tv2_select3);
        et2_ask3 = (EditText) findViewById(R.id.et2_ask3);
        imag2_select3 = (ImageView) findViewById(R.id.imag2_select3);


        et3_question = (EditText) findViewById(R.id.et3_question);
        img3_remove = (ImageView) findViewById(R.id.img3_remove);
        tv3_select = (TextView) findViewById(R.id.tv3_select);
        et3_ask = (EditText) findViewById(R.id.et3_ask);
        imag3_select = (ImageView) findViewById(R.id.imag3_select);
        tv3_select1 = (TextView) findViewById(R.id.tv3_select1);
        et3_ask1 = (EditText) findViewById(R.id.et3_ask1);
        imag3_select1 = (ImageView) findViewById(R.id.imag3_select1);
        tv3_select2 = (TextView) findViewById(R.id.tv3_select2);
        et3_ask2 = (EditText) findViewById(R.id.et3_ask2);
        imag3_select2 = (ImageView) findViewById(R.id.imag3_select2);
        tv3_select3 = (TextView) findViewById(R.id.tv3_select3);
        et3_ask3 = (EditText) findViewById(R.id.et3_ask3);
        imag3_select3 = (ImageView) findViewById(R.id.imag3_select3);


        // Every clickable view shares this activity as its listener, and onClick dispatches on the
        // view id.
        tv_add_question.setOnClickListener(this);
        img_remove.setOnClickListener(this);
        img2_remove.setOnClickListener(this);
        img3_remove.setOnClickListener(this);
        imag_select.setOnClickListener(this);
        imag_select1.setOnClickListener(this);
        imag_select2.setOnClickListener(this);
        imag_select3.setOnClickListener(this);

        imag2_select1.setOnClickListener(this);
        imag2_select2.setOnClickListener(this);
        imag2_select3.setOnClickListener(this);
        imag2_select.setOnClickListener(this);

        imag3_select1.setOnClickListener(this);
        imag3_select2.setOnClickListener(this);
        imag3_select3.setOnClickListener(this);
        imag3_select.setOnClickListener(this);
        tv_handler.setOnClickListener(this);

        // Fills the slots from existing server data; slots with no matching card keep their
        // initial layout visibility.
        getVideoPromotion(videoId);
    }

    /**
     * Loads the video's existing cards. The server hands each card back as one JSON object string
     * in info. Arrays.toString joins them as "[" + items separated by ", " + "]", which is valid
     * JSON array text for parseArray. For example, two entries become "[{...}, {...}]" and yield
     * two beans.
     */
    private void getVideoPromotion(String v_id) {
        MainHttpUtil.getVideoPromotion(v_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Log.e("getVideoPromotion","info"+info);
                    // A null info means there are no cards: a toast is shown and every slot stays
                    // as laid out.
                    if (info == null){
                        ToastUtil.show("暂无设置答题");
                        return;
                    }
                    List<EditQuestionBean> questionBeans =
                            JSON.parseArray(Arrays.toString(info), EditQuestionBean.class);
                    Log.e("getVideoPromotion",":"+questionBeans.size());
                    // Cards fill slots strictly in list order: card 0 goes to slot 1, card 1 to
                    // slot 2, card 2 to slot 3. An answer of "0" to "3" lights that icon and
                    // stores the index in selectN. Any other answer value lights nothing and
                    // leaves selectN at "a", so that slot cannot be resubmitted until an answer is
                    // picked. An empty list matches no branch, so nothing is shown and no toast
                    // appears.
                    if (questionBeans.size() == 1) {
                        lin1.setVisibility(View.VISIBLE);
                        // The server id goes into the hidden t1 text. From then on, removing slot
                        // 1 needs confirmation and a server delete, and check1 sends this id back.
                        t1.setText(""+questionBeans.get(0).getId());
                        et_question.setText(""+questionBeans.get(0).getProblem());
                        et_ask.setText(""+questionBeans.get(0).getOption_a());
                        et_ask1.setText(""+questionBeans.get(0).getOption_b());
                        et_ask2.setText(""+questionBeans.get(0).getOption_c());
                        et_ask3.setText(""+questionBeans.get(0).getOption_d());

                        if ("0".equals(questionBeans.get(0).getAnswer())) {
                            imag_select.setImageResource(R.mipmap.icon_selected);
                            select1 = "0";
                        } else if ("1".equals(questionBeans.get(0).getAnswer())){
                            imag_select1.setImageResource(R.mipmap.icon_selected);
                            select1 = "1";
                        } else if ("2".equals(questionBeans.get(0).getAnswer())){
                            imag_select2.setImageResource(R.mipmap.icon_selected);
                            select1 = "2";
                        } else if ("3".equals(questionBeans.get(0).getAnswer())){
                            imag_select3.setImageResource(R.mipmap.icon_selected);
                            select1 = "3";
                        }
                    } else if (questionBeans.size() == 2) {
                        lin1.setVisibility(View.VISIBLE);
                        lin2.setVisibility(View.VISIBLE);

                        t1.setText(""+questionBeans.get(0).getId());
                        t2.setText(""+questionBeans.get(1).getId());

                        et_question.setText(""+questionBeans.get(0).getProblem());
                        et_ask.setText(""+questionBeans.get(0).getOption_a());
                        et_ask1.setText(""+questionBeans.get(0).getOption_b());
                        et_ask2.setText(""+questionBeans.get(0).getOption_c());
                        et_ask3.setText(""+questionBeans.get(0).getOption_d());

                        if ("0".equals(questionBeans.get(0).getAnswer())) {
                            imag_select.setImageResource(R.mipmap.icon_selected);
                            select1 = "0";
                        } else if ("1".equals(questionBeans.get(0).getAnswer())){
                            imag_select1.setImageResource(R.mipmap.icon_selected);
                            select1 = "1";
                        } else if ("2".equals(questionBeans.get(0).getAnswer())){
                            imag_select2.setImageResource(R.mipmap.icon_selected);
                            select1 = "2";
                        } else if ("3".equals(questionBeans.get(0).getAnswer())){
                            imag_select3.setImageResource(R.mipmap.icon_selected);
                            select1 = "3";
                        }


                        et2_question.setText(""+questionBeans.get(1).getProblem());
                        et2_ask.setText(""+questionBeans.get(1).getOption_a());
                        et2_ask1.setText(""+questionBeans.get(1).getOption_b());
                        et2_ask2.setText(""+questionBeans.get(1).getOption_c());
                        et2_ask3.setText(""+questionBeans.get(1).getOption_d());

                        if ("0".equals(questionBeans.get(1).getAnswer())) {
                            imag2_select.setImageResource(R.mipmap.icon_selected);
                            select2 = "0";
                        } else if ("1".equals(questionBeans.get(1).getAnswer())){
                            imag2_select1.setImageResource(R.mipmap.icon_selected);
                            select2 = "1";
                        } else if ("2".equals(questionBeans.get(1).getAnswer())){
                            imag2_select2.setImageResource(R.mipmap.icon_selected);
                            select2 = "2";
                        } else if ("3".equals(questionBeans.get(1).getAnswer())){
                            imag2_select3.setImageResource(R.mipmap.icon_selected);
                            select2 = "3";
                        }

                    } else if (questionBeans.size() == 3) {
                        // Three cards use every slot, so the add button will only toast its limit
                        // message until a slot is removed.
                        lin1.setVisibility(View.VISIBLE);
                        lin2.setVisibility(View.VISIBLE);
                        lin3.setVisibility(View.VISIBLE);

                        t1.setText(""+questionBeans.get(0).getId());
                        t2.setText(""+questionBeans.get(1).getId());
                        t3.setText(""+questionBeans.get(2).getId());
                        et_question.setText(""+questionBeans.get(0).getProblem());
                        et_ask.setText(""+questionBeans.get(0).getOption_a());
                        et_ask1.setText(""+questionBeans.get(0).getOption_b());
                        et_ask2.setText(""+questionBeans.get(0).getOption_c());
                        et_ask3.setText(""+questionBeans.get(0).getOption_d());

                        if ("0".equals(questionBeans.get(0).getAnswer())) {
                            imag_select.setImageResource(R.mipmap.icon_selected);
                            select1 = "0";
                        } else if ("1".equals(questionBeans.get(0).getAnswer())){
                            imag_select1.setImageResource(R.mipmap.icon_selected);
                            select1 = "1";
                        } else if ("2".equals(questionBeans.get(0).getAnswer())){
                            imag_select2.setImageResource(R.mipmap.icon_selected);
                            select1 = "2";
                        } else if ("3".equals(questionBeans.get(0).getAnswer())){
                            imag_select3.setImageResource(R.mipmap.icon_selected);
                            select1 = "3";
                        }

                        et2_question.setText(""+questionBeans.get(1).getProblem());
                        et2_ask.setText(""+questionBeans.get(1).getOption_a());
                        et2_ask1.setText(""+questionBeans.get(1).getOption_b());
                        et2_ask2.setText(""+questionBeans.get(1).getOption_c());
                        et2_ask3.setText(""+questionBeans.get(1).getOption_d());

                        if ("0".equals(questionBeans.get(1).getAnswer())) {
                            imag2_select.setImageResource(R.mipmap.icon_selected);
                            select2 = "0";
                        } else if ("1".equals(questionBeans.get(1).getAnswer())){
                            imag2_select1.setImageResource(R.mipmap.icon_selected);
                            select2 = "1";
                        } else if ("2".equals(questionBeans.get(1).getAnswer())){
                            imag2_select2.setImageResource(R.mipmap.icon_selected);
                            select2 = "2";
                        } else if ("3".equals(questionBeans.get(1).getAnswer())){
                            imag2_select3.setImageResource(R.mipmap.icon_selected);
                            select2 = "3";
                        }

                        et3_question.setText(""+questionBeans.get(2).getProblem());
                        et3_ask.setText(""+questionBeans.get(2).getOption_a());
                        et3_ask1.setText(""+questionBeans.get(2).getOption_b());
                        et3_ask2.setText(""+questionBeans.get(2).getOption_c());
                        et3_ask3.setText(""+questionBeans.get(2).getOption_d());

                        if ("0".equals(questionBeans.get(2).getAnswer())) {
                            imag3_select.setImageResource(R.mipmap.icon_selected);
                            select3 = "0";
                        } else if ("1".equals(questionBeans.get(2).getAnswer())){
                            imag3_select1.setImageResource(R.mipmap.icon_selected);
                            select3 = "1";
                        } else if ("2".equals(questionBeans.get(2).getAnswer())){
                            imag3_select2.setImageResource(R.mipmap.icon_selected);
                            select3 = "2";
                        } else if ("3".equals(questionBeans.get(2).getAnswer())){
                            imag3_select3.setImageResource(R.mipmap.icon_selected);
                            select3 = "3";
                        }
                    } else if (questionBeans.size() >= 4) {
                        // Four or more cards cannot fit in three slots: none are shown, only a
                        // toast, so submitting from here sends nothing for them.
                        ToastUtil.show("上传答题卡过多，请联系客服处理");
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every click comes through here, and the view id picks the branch: add a slot, remove a slot,
     * pick an answer for a slot, or submit.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The branches cover every combination except all three visible, and each reveals the
        // lowest-numbered GONE slot. For example, with slot 1 removed and slots 2 and 3 open, slot
        // 1 reappears. With all three visible the limit toast is shown.
        if (i == R.id.tv_add_question) {

            if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.GONE) {
                lin1.setVisibility(View.VISIBLE);
            }else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.GONE){
                lin2.setVisibility(View.VISIBLE);
            }else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.VISIBLE
                    && lin3.getVisibility() == View.GONE){
                lin3.setVisibility(View.VISIBLE);
            }else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.VISIBLE){
                lin2.setVisibility(View.VISIBLE);
            }else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE
                    && lin3.getVisibility() == View.GONE){
                lin1.setVisibility(View.VISIBLE);
            }else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.VISIBLE){
                lin1.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE
                    && lin3.getVisibility() == View.VISIBLE){
                lin1.setVisibility(View.VISIBLE);
            }else {
                ToastUtil.show("只能添加三个答题卡");
            }
        } else if (i == R.id.img_remove) {
            // A non-empty id means this card exists on the server. remove_id is set before the
            // dialog opens because the delete callback reads it after confirmation. A card with no
            // id was never saved, so it is cleared locally with no request.
            if (!"".equals(t1.getText().toString()) && t1.getText() != null) {
                remove_id = "1";
                dialogD(t1.getText().toString());
            } else {

                // Local reset of slot 1: it is hidden, its texts are emptied and the answer goes
                // back to "a", matching the post-delete reset in deleteVideoPromotion.
                lin1.setVisibility(View.GONE);
                et_question.setText("");
                t1.setText("");
                et_ask.setText("");
                et_ask1.setText("");
                et_ask2.setText("");
                et_ask3.setText("");
                imag_select.setImageResource(R.mipmap.icon_unselect);
                imag_select1.setImageResource(R.mipmap.icon_unselect);
                imag_select2.setImageResource(R.mipmap.icon_unselect);
                imag_select3.setImageResource(R.mipmap.icon_unselect);
                select1 = "a";

            }
        } else if (i == R.id.img2_remove) {
            // Same decision for slot 2: with a server id, confirm and delete remotely; otherwise
            // reset locally.
            if (!"".equals(t2.getText().toString()) && t2.getText() != null) {
                remove_id = "2";
                dialogD(t2.getText().toString());
            } else {
                lin2.setVisibility(View.GONE);
                t2.setText("");
                et2_question.setText("");
                et2_ask.setText("");
                et2_ask1.setText("");
                et2_ask2.setText("");
                et2_ask3.setText("");
                imag2_select.setImageResource(R.mipmap.icon_unselect);
                imag2_select1.setImageResource(R.mipmap.icon_unselect);
                imag2_select2.setImageResource(R.mipmap.icon_unselect);
                imag2_select3.setImageResource(R.mipmap.icon_unselect);
                select2 = "a";
            }
        } else if (i == R.id.img3_remove) {
            // Same decision for slot 3, keyed on t3.
            if (!"".equals(t3.getText().toString()) && t3.getText() != null) {
                remove_id = "3";
                dialogD(t3.getText().toString());
            } else {
                lin3.setVisibility(View.GONE);
                t3.setText("");
                et3_question.setText("");
                et3_ask.setText("");
                et3_ask1.setText("");
                et3_ask2.setText("");
                et3_ask3.setText("");
                imag3_select.setImageResource(R.mipmap.icon_unselect);
                imag3_select1.setImageResource(R.mipmap.icon_unselect);
                imag3_select2.setImageResource(R.mipmap.icon_unselect);
                imag3_select3.setImageResource(R.mipmap.icon_unselect);
                select3 = "a";
            }
        } else if (i == R.id.imag_select) {
            // Each of the four picker branches for a slot lights exactly one icon and clears the
            // other three, so only one answer per slot ever shows as selected. The stored index is
            // that option's position: A is "0", B is "1", C is "2" and D is "3".
            Log.e("getVideoPromotion","info99");
            imag_select.setImageResource(R.mipmap.icon_selected);
            imag_select1.setImageResource(R.drawable.icon_unselect);
            imag_select2.setImageResource(R.mipmap.icon_unselect);
            imag_select3.setImageResource(R.mipmap.icon_unselect);
            select1 = "0";
        } else if (i == R.id.imag_select1) {
            imag_select.setImageResource(R.mipmap.icon_unselect);
            imag_select1.setImageResource(R.drawable.icon_selected);
            imag_select2.setImageResource(R.mipmap.icon_unselect);
            imag_select3.setImageResource(R.mipmap.icon_unselect);
            select1= "1";
        } else if (i == R.id.imag_select2) {
            imag_select.setImageResource(R.mipmap.icon_unselect);
            imag_select1.setImageResource(R.drawable.icon_unselect);
            imag_select2.setImageResource(R.mipmap.icon_selected);
            imag_select3.setImageResource(R.mipmap.icon_unselect);
            select1 = "2";
        } else if (i == R.id.imag_select3) {
            imag_select.setImageResource(R.mipmap.icon_unselect);
            imag_select1.setImageResource(R.drawable.icon_unselect);
            imag_select2.setImageResource(R.mipmap.icon_unselect);
            imag_select3.setImageResource(R.mipmap.icon_selected);
            select1 = "3";

        } else if (i == R.id.imag2_select) {
            // Slot 2 pickers follow the same single-choice pattern and write select2.
            imag2_select.setImageResource(R.mipmap.icon_selected);
            imag2_select1.setImageResource(R.mipmap.icon_unselect);
            imag2_select2.setImageResource(R.mipmap.icon_unselect);
            imag2_select3.setImageResource(R.mipmap.icon_unselect);
            select2 = "0";
        } else if (i == R.id.imag2_select1) {
            imag2_select.setImageResource(R.mipmap.icon_unselect);
            imag2_select1.setImageResource(R.mipmap.icon_selected);
            imag2_select2.setImageResource(R.mipmap.icon_unselect);
            imag2_select3.setImageResource(R.mipmap.icon_unselect);
            select2 = "1";
        } else if (i == R.id.imag2_select2) {
            imag2_select.setImageResource(R.mipmap.icon_unselect);
            imag2_select1.setImageResource(R.mipmap.icon_unselect);
            imag2_select2.setImageResource(R.mipmap.icon_selected);
            imag2_select3.setImageResource(R.mipmap.icon_unselect);
            select2 = "2";
        } else if (i == R.id.imag2_select3) {
            imag2_select.setImageResource(R.mipmap.icon_unselect);
            imag2_select1.setImageResource(R.mipmap.icon_unselect);
            imag2_select2.setImageResource(R.mipmap.icon_unselect);
            imag2_select3.setImageResource(R.mipmap.icon_selected);
            select2 = "3";


        } else if (i == R.id.imag3_select) {
            // Slot 3 pickers follow the same single-choice pattern and write select3.
            imag3_select.setImageResource(R.mipmap.icon_selected);
            imag3_select1.setImageResource(R.mipmap.icon_unselect);
            imag3_select2.setImageResource(R.mipmap.icon_unselect);
            imag3_select3.setImageResource(R.mipmap.icon_unselect);
            select3 = "0";
        } else if (i == R.id.imag3_select1) {
            imag3_select.setImageResource(R.mipmap.icon_unselect);
            imag3_select1.setImageResource(R.mipmap.icon_selected);
            imag3_select2.setImageResource(R.mipmap.icon_unselect);
            imag3_select3.setImageResource(R.mipmap.icon_unselect);
            select3 = "1";
        } else if (i == R.id.imag3_select2) {
            imag3_select.setImageResource(R.mipmap.icon_unselect);
            imag3_select1.setImageResource(R.mipmap.icon_unselect);
            imag3_select2.setImageResource(R.mipmap.icon_selected);
            imag3_select3.setImageResource(R.mipmap.icon_unselect);
            select3 = "2";
        } else if (i == R.id.imag3_select3) {
            imag3_select.setImageResource(R.mipmap.icon_unselect);
            imag3_select1.setImageResource(R.mipmap.icon_unselect);
            imag3_select2.setImageResource(R.mipmap.icon_unselect);
            imag3_select3.setImageResource(R.mipmap.icon_selected);
            select3 = "3";
        } else if (i == R.id.tv_handler) {
            // start each submit from an empty list so earlier attempts are not sent again
            editQuestionBeans.clear();

            // Only visible slots are validated, always in slot order, and && stops at the first
            // slot that fails, so only that slot's toast appears. Slots that passed earlier have
            // already been appended, but nothing is sent until every visible slot passes. For
            // example, with slots 1 and 3 open, slot 1 valid and slot 3 missing its answer, the
            // list holds one bean and no request is made.
            if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.VISIBLE
                    && lin3.getVisibility() == View.VISIBLE) {

                if (check1() && check2() && check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
                L.e("getVisibility");
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.GONE){
                // With no slot open there is nothing to send, so only a prompt toast appears.
                ToastUtil.show("请添加数据");

            }else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.GONE){
                // Each single-slot and two-slot branch below follows the same rule: submit only
                // when every visible slot's check returns true.
                if (check1()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            }else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.VISIBLE &&
                    lin3.getVisibility() == View.GONE){
                if (check1() && check2()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            }else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE &&
                    lin3.getVisibility() == View.VISIBLE){
                if (check1() && check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            }else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE
                    && lin3.getVisibility() == View.VISIBLE){
                if (check2() && check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }

            }else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE
                    && lin3.getVisibility() == View.GONE){
                if (check2()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            }else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE
                    && lin3.getVisibility() == View.VISIBLE){
                if (check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }

            }else {
                // The branches above cover all eight VISIBLE/GONE combinations, so this toast is
                // reached only when a slot has some other visibility, such as INVISIBLE.
                ToastUtil.show("未知错误");
            }
        }
    }

    /**
     * 检验数据
     */
    public boolean check1(){
        // Checks slot 1 in a fixed order: all four options non-empty, then the question at least
        // 10 characters, then an answer chosen. It returns false after the first failure's toast.
        // On success it also appends a bean, so each call adds one more entry to
        // editQuestionBeans; that is why the submit handler clears the list first.
        if ("".equals(et_ask.getText().toString()) || et_ask.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et_ask1.getText().toString()) || et_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et_ask2.getText().toString()) || et_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et_ask3.getText().toString()) || et_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }
        L.e("et_question:"+et_question.getText().toString().length());
        // The length test decides the question rule: 9 characters is rejected and exactly 10 is
        // accepted.
        if ("".equals(et_question.getText().toString()) || et_question.getText().toString().length() < 10){
            ToastUtil.show("问题不能为空且大于10");
            return false;
        }else if ("a".equals(select1)){
            ToastUtil.show("请选择正确答案");
            return false;
        }else {
            // Builds the card exactly as the server expects it back: the id, the answer index,
            // four options and the question text.
            EditQuestionBean editQuestionBean = new EditQuestionBean();
            // An empty id marks the card as new; otherwise the id loaded into t1 is kept so the
            // card is sent as the existing one.
            if ("".equals(t1.getText().toString()) || t1.getText().toString() == null){
                editQuestionBean.setId("");
            }else {
                editQuestionBean.setId(t1.getText().toString());
            }
            L.e("getVisibility:"+select1);
            // The answer is sent as the index string "0" to "3", the same form getVideoPromotion
            // reads back.
            editQuestionBean.setAnswer(select1);
            editQuestionBean.setOption_a(et_ask.getText().toString());
            editQuestionBean.setOption_b(et_ask1.getText().toString());
            editQuestionBean.setOption_c(et_ask2.getText().toString());
            editQuestionBean.setOption_d(et_ask3.getText().toString());
            editQuestionBean.setProblem(et_question.getText().toString());
            editQuestionBeans.add(editQuestionBean);
            return true;
        }
    }

    /**
     * 检验数据
     */
    public boolean check2(){
        // Slot 2 validation uses the same order and limits as check1, and on success appends slot
        // 2's bean to the shared list.
        if ("".equals(et2_ask.getText().toString()) || et2_ask.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et2_ask1.getText().toString()) || et2_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et2_ask2.getText().toString()) || et2_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et2_ask3.getText().toString()) || et2_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et2_question.getText().toString()) || et2_question.getText().toString().length() < 10){
            ToastUtil.show("问题不能为空且字数大于10");
            return false;
        }else if ("a".equals(select2)){
            ToastUtil.show("请选择正确答案");
            return false;
        }else {
            // An empty t2 gives an id of "", marking a new card; otherwise the loaded server id is
            // carried.
            EditQuestionBean editQuestionBean = new EditQuestionBean();
            if ("".equals(t2.getText().toString()) || t2.getText().toString() == null){
                editQuestionBean.setId("");
            }else {
                editQuestionBean.setId(t2.getText().toString());
            }

            editQuestionBean.setAnswer(select2);
            editQuestionBean.setOption_a(et2_ask.getText().toString());
            editQuestionBean.setOption_b(et2_ask1.getText().toString());
            editQuestionBean.setOption_c(et2_ask2.getText().toString());
            editQuestionBean.setOption_d(et2_ask3.getText().toString());
            editQuestionBean.setProblem(et2_question.getText().toString());
            editQuestionBeans.add(editQuestionBean);
            return true;
        }
    }

    /**
     * 检验数据
     */
    public boolean check3(){
        // Slot 3 validation uses the same order and limits as check1, and on success appends slot
        // 3's bean to the shared list.
        if ("".equals(et3_ask.getText().toString()) || et3_ask.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et3_ask1.getText().toString()) || et3_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et3_ask2.getText().toString()) || et3_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et3_ask3.getText().toString()) || et3_ask1.getText() == null){
            ToastUtil.show("选项不能为空");
            return false;
        }else if ("".equals(et3_question.getText().toString()) || et3_question.getText().toString().length() < 10){
            ToastUtil.show("问题不能为空且字数大于10");
            return false;
        }else if ("a".equals(select3)){
            ToastUtil.show("请选择正确答案");
            return false;
        }else {

            // An empty t3 gives an id of "", marking a new card; otherwise the loaded server id is
            // carried.
            EditQuestionBean editQuestionBean = new EditQuestionBean();
            if ("".equals(t3.getText().toString()) || t3.getText().toString() == null){
                editQuestionBean.setId("");
            }else {
                editQuestionBean.setId(t3.getText().toString());
            }
            editQuestionBean.setAnswer(select3);
            editQuestionBean.setOption_a(et3_ask.getText().toString());
            editQuestionBean.setOption_b(et3_ask1.getText().toString());
            editQuestionBean.setOption_c(et3_ask2.getText().toString());
            editQuestionBean.setOption_d(et3_ask3.getText().toString());
            editQuestionBean.setProblem(et3_question.getText().toString());
            editQuestionBeans.add(editQuestionBean);
            return true;
        }
    }

    /**
     * Asks the user to confirm deleting the card whose server id is Id. Only the positive button
     * reaches the server; the other two buttons just set remove_id back to "0". Closing the dialog
     * without pressing a button runs none of these handlers, so remove_id keeps the slot number
     * set in onClick.
     */
    private void dialogD(final String Id) {

//            创建弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
//        弹出对话框的标题
        builder.setTitle("弹出警告框");
//        弹出对话框的内容
        builder.setMessage("确定删除吗？");
//        积极的（正确的）按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete runs asynchronously; its callback uses remove_id, still set to the
                // tapped slot, to choose which slot to clear.
                deleteVideoPromotion(Id);
            }
        });
//        消极的（错误的）按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves the slot and its server card untouched and clears the pending
                // marker.
                remove_id = "0";
            }
        });
//        中性的（无关紧要的）按钮
        builder.setNeutralButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The neutral button behaves the same as cancel: the slot is kept and no slot
                // stays marked for removal.
                remove_id = "0";
            }
        });
//        开启弹出对话框
        builder.show();
    }
}
