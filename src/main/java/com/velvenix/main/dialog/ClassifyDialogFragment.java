/*
 * Builds a channel picker from two server lists, hot and near, each shown in its own grid. The
 * lists are fetched independently on creation and appended into mHot and mNear, which the adapters
 * display. On confirm, selected walks both lists by each bean's select flag, collecting picked ids
 * per list and all picked names into one shared list. The three are passed to the listener as the
 * string forms of Java lists, and the dialog then closes.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.velvenix.common.adapter.ClassifyAdapter;
import com.velvenix.common.adapter.ClassifyNearAdapter;
import com.velvenix.common.bean.ClassifyBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion's channels: the hot and the near title lists (at most four of each). Nothing
 * picked in a list sends "[0]" for it, and no names at all means "不限".
 */
public class ClassifyDialogFragment extends AbsPromotionDialogFragment {

    private IOnSelectClassifyListener mListener;
    /**
     * These are the lists that selected reads at confirm time, so a pick counts only if it is set
     * on the bean objects held here.
     */
    private final List<ClassifyBean> mHot = new ArrayList<>();
    private final List<ClassifyBean> mNear = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_classify;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ClassifyAdapter hotAdapter = new ClassifyAdapter(mContext);
        final ClassifyNearAdapter nearAdapter = new ClassifyNearAdapter(mContext);
        RecyclerView rvHot = (RecyclerView) findViewById(R.id.rv_hot);
        RecyclerView rvNear = (RecyclerView) findViewById(R.id.rv_near);
        // Both grids use four columns, so a fifth title in a list wraps to a second row.
        rvHot.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvNear.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvHot.setAdapter(hotAdapter);
        rvNear.setAdapter(nearAdapter);
        // The two requests run independently and either may finish first or fail; each fills only
        // its own list and adapter.
        MainHttpUtil.getHotTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On a non-zero code or an empty info array the list stays empty, and confirming
                // then yields "[0]" for it.
                if (code == 0 && info.length > 0) {
                    // info[0] holds the JSON array, and parseArray turns it into ClassifyBean
                    // objects appended to mHot.
                    mHot.addAll(JSON.parseArray(info[0], ClassifyBean.class));
                    hotAdapter.setData(mHot);
                }
            }
        });
        MainHttpUtil.getNearTitleList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mNear.addAll(JSON.parseArray(info[0], ClassifyBean.class));
                    nearAdapter.setData(mNear);
                }
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One names list is shared by both calls below, so hot names come first, followed
                // by near names.
                List<String> names = new ArrayList<>();
                List<Integer> hotIds = selected(mHot, names);
                List<Integer> nearIds = selected(mNear, names);
                if (mListener != null) {
                    // List.toString gives bracketed, comma-separated text. Picking hot ids 3 and 7
                    // (names A, B) and no near title sends "[3, 7]", "[0]" and "[A, B]"; picking
                    // nothing sends "[0]", "[0]" and "[]".
                    mListener.selectClassify(hotIds.toString(), nearIds.toString(), names.toString());
                }
                // The dialog closes even when no listener is set, in which case the picks are
                // simply dropped.
                dismiss();
            }
        });
    }

    /** The ids of the picked beans ([0] for none); their names go into names. */
    private static List<Integer> selected(List<ClassifyBean> list, List<String> names) {
        List<Integer> ids = new ArrayList<>();
        for (ClassifyBean bean : list) {
            // Only beans with the select flag set count, and their order in ids and names follows
            // the list order.
            if (bean.isSelect()) {
                ids.add(bean.getId());
                names.add(bean.getName());
            }
        }
        // An empty pick becomes [0] rather than [], so the returned list always holds at least one
        // id.
        if (ids.isEmpty()) {
            ids.add(0);
        }
        return ids;
    }

    public void setOnSelectClassifyListener(IOnSelectClassifyListener listener) {
        mListener = listener;
    }

    public interface IOnSelectClassifyListener {
        void selectClassify(String hotIds, String nearIds, String names);
    }
}
