/*
 * Fetches the period list from the server and builds the choices only when the reply has code 0
 * and at least one info element, so nothing is offered before the reply arrives. The "id" and
 * "name" strings of each JSON object become a VideoPromotionBean. The chosen pair is passed on to
 * the listener set through setSelectModeListener.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvenix.common.bean.VideoPromotionBean;
import com.velvenix.common.http.HttpCallback;
import com.velvenix.main.R;
import com.velvenix.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The durations a promotion can run, as the server lists them; a tap picks one.
 */
public class VideoPromotionDurationDialogFragment extends AbsPromotionDialogFragment {

    private SelectDurationListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainHttpUtil.getPeriodList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    List<VideoPromotionBean> periods = new ArrayList<>();
                    // info[0] must be a JSON array of objects; an element that is not an object
                    // fails the cast below.
                    for (Object o : JSON.parseArray(info[0])) {
                        periods.add(new VideoPromotionBean(((JSONObject) o).getString("id"), ((JSONObject) o).getString("name")));
                    }
                    // The inner listener reads mListener at pick time, so a listener set after the
                    // reply still receives the pick.
                    showChoices(periods, new SelectDurationListener() {
                        @Override
                        public void selectDurationItem(String selectId, String selectName) {
                            if (mListener != null) {
                                mListener.selectDurationItem(selectId, selectName);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Named like the mode dialog's setter, but it takes a SelectDurationListener.
     */
    public void setSelectModeListener(SelectDurationListener listener) {
        mListener = listener;
    }

    public interface SelectDurationListener {
        void selectDurationItem(String selectId, String selectName);
    }
}
