/*
 * Offers three fixed chat wordings in a list. Tapping one marks it, passes its id and text to the
 * listener if one is set, and closes the dialog. It builds its own list rather than calling
 * showChoices, because its rows are CloseChatBean and its listener takes a word.
 */
package com.velvenix.main.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenix.common.adapter.CloseChatAdapter;
import com.velvenix.common.bean.CloseChatBean;
import com.velvenix.main.R;

import java.util.Arrays;
import java.util.List;

/**
 * The wordings of the promotion's private chat; a tap picks one.
 */
public class CloseChatDialogFragment extends AbsPromotionDialogFragment {

    private SelectWordListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The wordings are built in code rather than fetched, with ids "1" to "3". Arrays.asList
        // returns a fixed-size list, so entries cannot be added to it later.
        final List<CloseChatBean> words = Arrays.asList(new CloseChatBean("1", "你好，看了你的视频很喜欢"),
                new CloseChatBean("2", "可以交个朋友吗？"), new CloseChatBean("3", "欢迎来看我的更多视频"));
        final CloseChatAdapter adapter = new CloseChatAdapter(R.layout.item_close_chat);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        adapter.setNewData(words);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Marks the tapped row before reporting it, the same order showChoices uses.
                adapter.setDefSelect(position);
                // Unlike showChoices, a missing listener is tolerated: the tap still closes the
                // dialog but reports nothing.
                if (mListener != null) {
                    mListener.selectWord(words.get(position).getId(), words.get(position).getContent());
                }
                dismiss();
            }
        });
    }

    public void setSelectWordListener(SelectWordListener listener) {
        mListener = listener;
    }

    public interface SelectWordListener {
        void selectWord(String id, String word);
    }
}
