/*
 * Offers two fixed modes, id "1" and id "2", through showChoices and relays the chosen id and
 * label to the SelectModeListener. The callback given to showChoices is the duration dialog's
 * listener type, adapted here to this class's own interface.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;

import com.velvenix.common.bean.VideoPromotionBean;
import com.velvenix.main.R;

import java.util.Arrays;

/**
 * The promotion modes of the video ("videoId" argument): "1" custom targeting, "2" to the fans.
 */
public class VideoPromotionDialogFragment extends AbsPromotionDialogFragment {

    private SelectModeListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showChoices(Arrays.asList(new VideoPromotionBean("1", "自定义推广"), new VideoPromotionBean("2", "推荐给粉丝")),
                new VideoPromotionDurationDialogFragment.SelectDurationListener() {
                    @Override
                    public void selectDurationItem(String selectId, String selectName) {
                        // With no listener set, a pick is dropped without notice.
                        if (mListener != null) {
                            mListener.selectItem(selectId, selectName);
                        }
                    }
                });
    }

    public void setSelectModeListener(SelectModeListener listener) {
        mListener = listener;
    }

    public interface SelectModeListener {
        void selectItem(String selectId, String selectName);
    }
}
