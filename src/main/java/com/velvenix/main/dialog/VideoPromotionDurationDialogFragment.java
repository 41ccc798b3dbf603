package com.velvenix.main.dialog;

import android.os.Bundle;

import com.velvenix.common.bean.VideoPromotionBean;
import com.velvenix.main.R;

import java.util.Arrays;

/**
 * The durations a promotion can run; a tap picks one.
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
        showChoices(Arrays.asList(new VideoPromotionBean("1", "6小时"),
                new VideoPromotionBean("2", "12小时"), new VideoPromotionBean("3", "24小时")), new SelectDurationListener() {
            @Override
            public void selectDurationItem(String selectId, String selectName) {
                if (mListener != null) {
                    mListener.selectDurationItem(selectId, selectName);
                }
            }
        });
    }

    public void setSelectModeListener(SelectDurationListener listener) {
        mListener = listener;
    }

    public interface SelectDurationListener {
        void selectDurationItem(String selectId, String selectName);
    }
}
