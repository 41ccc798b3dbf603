/*
 * Shows the hot titles from the server in a four-column grid, with an entry of id 0 put first. On
 * confirm it reports the ids of all selected entries, and the names of every selected entry except
 * id 0, to the listener. mTopics is shared between the request callback and the click handler. It
 * stays empty until the reply arrives, so a tap before then reports two empty lists.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.SelectTopicAdapter;
import com.velvenix.common.bean.ClassifyBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The interests that a fans promotion reaches: "不限" (id 0) or some of the hot titles.
 */
public class InterestDialogFragment extends AbsPromotionDialogFragment {

    private IOnSelectTopicListener mListener;
    /**
     * Filled only by the hot-title reply; the confirm handler walks this list to find which beans
     * are selected.
     */
    private final List<ClassifyBean> mTopics = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final SelectTopicAdapter adapter = new SelectTopicAdapter(mContext);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new GridLayoutManager(mContext, 4));
        list.setAdapter(adapter);
        MainHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or empty info leaves mTopics and the grid empty.
                if (code == 0 && info.length > 0) {
                    // The id 0 entry is added ahead of the server's titles, so it is always the
                    // first cell when any titles load.
                    mTopics.add(new ClassifyBean(0, "不限"));
                    mTopics.addAll(JSON.parseArray(info[0], ClassifyBean.class));
                    adapter.setData(mTopics);
                }
            }
        });
        View sure = findViewById(R.id.tv_sure);
        sure.setVisibility(View.VISIBLE);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (ClassifyBean bean : mTopics) {
                    if (bean.isSelect()) {
                        ids.add(bean.getId());
                        if (bean.getId() != 0) {
                            names.add(bean.getName());
                        }
                    }
                }
                if (mListener != null) {
                    // Both values are List.toString() output, such as "[0, 3, 7]" and "[Sports,
                    // Music]". Because names skip id 0, selecting only that entry sends "[0]" and
                    // "[]".
                    mListener.selectTopic(ids.toString(), names.toString());
                }
                dismiss();
            }
        });
    }

    public void setOnSelectTopicListener(IOnSelectTopicListener listener) {
        mListener = listener;
    }

    public interface IOnSelectTopicListener {
        void selectTopic(String topicIds, String topicNames);
    }
}
