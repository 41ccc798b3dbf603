/*
 * Presents a four-option question built from the fragment arguments, records which option the user
 * picks and compares it with the expected answer. Arguments are read in onActivityCreated: the
 * question text, options a to d, the expected answer, a servid and option_vides_id. The confirm
 * button appends the pick to the shared Constants.ans_btns history, which is reset whenever
 * Constants.servid changes. A wrong pick closes the dialog. A correct pick submits the answer with
 * the timing and the history. The server reply notifies the listener and, on code 0, clears the
 * history and opens a TaskBoxDialogFragment with the reward message.
 */
package com.velvenix.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.Constants;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.common.http.Data;
import com.velvenix.common.http.HttpCallback2;
import com.velvenix.common.utils.DpUtil;
import com.velvenix.common.utils.L;
import com.velvenix.common.utils.ToastFactory;
import com.velvenix.video.R;
import com.velvenix.video.adapter.SelectAnswerAdapter;
import com.velvenix.video.bean.AnswerBean;
import com.velvenix.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionDialogFragment extends AbsDialogFragment {
    private RecyclerView rv_ask;
    private TextView tv_problem, tv_sure;
    /**
     * Holds the index of the picked row as a string. It stays null until a row is tapped.
     */
    private String ans;
    String ans_btns;
    String ans_time;
    private IOnAnswerQuestionListener listener;
    List<AnswerBean> answers;
    SelectAnswerAdapter mAdapter;
    private String answer, option_vides_id;
    private ImageView imagex;
    /**
     * Becomes true the first time canCancel is called and never goes back to false; getmyCancel
     * reports it.
     */
    protected boolean shows = false;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_answer_question;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        shows = true;
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 276 by 340 dp box converted to pixels and centred on screen.
        params.width = DpUtil.dp2px(276);
        params.height = DpUtil.dp2px(340);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing is bound, so the layout stays unfilled and its buttons do
        // nothing.
        if (bundle == null) {
            return;
        }
        answers = new ArrayList<>();
        String servid = bundle.getString("servid");
        String problem = bundle.getString("problem");
        String option_a = bundle.getString("option_a");
        String option_b = bundle.getString("option_b");
        String option_c = bundle.getString("option_c");
        String option_d = bundle.getString("option_d");
        // This is compared with String.valueOf(position), so only a value such as "2" can match
        // (the third row, C).
        answer = bundle.getString("answer");
        option_vides_id = bundle.getString("option_vides_id");
        answers.clear();
        // The options are added in A to D order, so adapter position 0 is A and 3 is D.
        AnswerBean answerBean = new AnswerBean();
        answerBean.setSelect("A:");
        answerBean.setAnswer(option_a);
        answers.add(answerBean);
        AnswerBean answerBean2 = new AnswerBean();
        answerBean2.setSelect("B:");
        answerBean2.setAnswer(option_b);
        answers.add(answerBean2);
        AnswerBean answerBean3 = new AnswerBean();
        answerBean3.setSelect("C:");
        answerBean3.setAnswer(option_c);
        answers.add(answerBean3);
        AnswerBean answerBean4 = new AnswerBean();
        answerBean4.setSelect("D:");
        answerBean4.setAnswer(option_d);
        answers.add(answerBean4);
        imagex = (ImageView) findViewById(R.id.imagex);
        tv_problem = (TextView) findViewById(R.id.tv_problem);
        rv_ask = (RecyclerView) findViewById(R.id.rv_ask);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        tv_problem.setText(problem);
        rv_ask.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectAnswerAdapter();
        rv_ask.setAdapter(mAdapter);
        mAdapter.setNewData(answers);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is highlighted and its index is stored; tapping C stores "2".
                // Tapping another row replaces it.
                mAdapter.setDefSelect(position);
                ans = String.valueOf(position);
            }
        });


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty means no option has been picked yet, so the user is asked to choose an
                // answer.
                if (TextUtils.isEmpty(ans)) {
                    ToastFactory.getInstance(mContext).makeTextShow("请选择答案", 3000);
                    return;
                }
                // Within the same servid, picks accumulate: choosing 1 and then 3 gives "1,3,". A
                // new servid wipes the history and is remembered in servid1 before the pick is
                // added.
                if(Constants.servid.equals(Constants.servid1)){
                    Constants.ans_btns += ans+",";
                }else{
                    Constants.ans_btns = "";
                    Constants.servid1 = Constants.servid;
                    Constants.ans_btns += ans+",";
                }
                L.e("ans_btns",":"+Constants.ans_btns);
                if (answer.equals(ans)) {
                    ans_time = Constants.ans_mytimes;
                    // Snapshots the shared timing and pick history into fields before they are
                    // sent.
                    ans_btns = Constants.ans_btns;
                    L.e("ans_btns","time:"+ans_time);
                    //正确
                    submitAnswer(servid, ans, ans_time, ans_btns, option_vides_id);
                } else {
                    //错误
                    dismiss();
                    // Tells the user the answer was wrong and to watch longer before answering
                    // again. The history is kept, so the next attempt adds to it.
                    ToastFactory.getInstance(mContext).makeTextShow("回答错误,请再观看一段时间后答题", 3000);
                }
            }
        });

        imagex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs any cancel listener before the dialog closes, unlike the plain
                // dismiss used elsewhere.
                getDialog().cancel();
            }
        });
        L.e("dialog666", ":" + getDialog() + "=" + getDialog().isShowing());
    }

    private void submitAnswer(String freqid, String answer, String ans_times, String ans_btnss, String vides_id) {
        L.e("OnAnswerQuestion", ":" + freqid + "," + answer+":"+ans_btnss);
        // freqid is the servid taken from the arguments, not Constants.servid.
        VideoHttpUtil.submitAns(freqid, answer, ans_times, ans_btnss, vides_id, new HttpCallback2() {
            @Override
            public void onSuccess(int code, String msg, Data info) {
                // The listener gets the server code for every reply, even failed ones, before the
                // dialog closes.
                if (listener != null) {
                    listener.answerQuestion(code);
                }
                dismiss();
                if (code == 0) {
                    // A successful submit clears the history, so the next question starts from an
                    // empty list.
                    Constants.ans_btns = "";
                    String b_or_p;
                    // Credit type "blue" maps to "1" and any other type to "2"; this is passed on
                    // as blue_or_powder.
                    if (info.getCredittype().equals("blue")) {
                        b_or_p = "1";
                    } else {
                        b_or_p = "2";
                    }
                    TaskBoxDialogFragment taskBoxDialogFragment = new TaskBoxDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("open_reward", msg);
                    bundle.putString("blue_or_powder", b_or_p);
                    taskBoxDialogFragment.setArguments(bundle);
                    // The server message becomes the reward text shown by the follow-up dialog.
                    taskBoxDialogFragment.show(getFragmentManager().beginTransaction(), "taskBoxDialogFragment");
                } else {
                    // A non-zero code shows the server message as a toast instead of a reward.
                    ToastFactory.getInstance(mContext).makeTextShow(msg, 3000);
                }
            }
        });
    }


    public void setOnAnswerQuestionListener(IOnAnswerQuestionListener listener) {
        this.listener = listener;
    }

    public boolean getmyCancel(){
        return shows;
    }
    /**
     * Implemented by the host to learn the server code after an answer is submitted.
     */
    public interface IOnAnswerQuestionListener {
        void answerQuestion(int code);
    }
}
