/*
 * Base for bottom-sheet choice dialogs. Subclasses inherit the dialog style, a cancel setting of
 * true and a window stretched to full width and pinned to the bottom. They can call showChoices to
 * fill a list whose tap reports the choice to a listener and then closes the dialog.
 */
package com.velvenix.main.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.adapter.VideoPromotionAdapter;
import com.velvenix.common.bean.VideoPromotionBean;
import com.velvenix.common.dialog.AbsDialogFragment;
import com.velvenix.main.R;

import java.util.List;

/**
 * Base of the promotion screens' choice dialogs: a full-width sheet at the bottom.
 */
public abstract class AbsPromotionDialogFragment extends AbsDialogFragment {

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // The changed width, height and gravity take effect only once the params are written back
        // with setAttributes.
        window.setAttributes(params);
    }

    /** Lists the choices in R.id.recyclerView; a tap reports one and closes the dialog. */
    protected void showChoices(final List<VideoPromotionBean> choices,
                               final VideoPromotionDurationDialogFragment.SelectDurationListener listener) {
        final VideoPromotionAdapter adapter = new VideoPromotionAdapter(R.layout.item_video_promotion);
        // The subclass's layout must contain R.id.recyclerView, and the view must already exist,
        // so showChoices is called from onActivityCreated or later.
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        adapter.setNewData(choices);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The tapped row is marked selected before the listener is told and the dialog
                // closes.
                adapter.setDefSelect(position);
                // The listener is used without a null check, so callers must pass one; the id and
                // name both come from the entry at the tapped position.
                listener.selectDurationItem(choices.get(position).getId(), choices.get(position).getName());
                // Each tap ends the dialog, so at most one choice is reported per showing.
                dismiss();
            }
        });
    }
}
