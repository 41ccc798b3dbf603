/*
 * Binds the answer options of one question; each row shows its flag, an editable answer field and
 * a selected or unselected icon. Edits are written back into each Options bean the same way
 * AddQuestionAdapter does for questions: a pooled per-field watcher, attached only while the row
 * is on screen, fires the focus listener after every change. setDefSelect leaves at most one
 * option selected and redraws the list.
 */
package com.velvenix.main.adapter;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.QuestionBean;

import java.util.Stack;

public class AnswerAdapter extends BaseQuickAdapter<QuestionBean.Options, BaseViewHolder> {

    public AnswerAdapter() {
        super(R.layout.item_answer);

    }
    /**
     * Uses the nearest RecyclerView above the field, which here is this answer list, so the
     * position is the option's index within its question.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof TextView) {
                final int pos = AddQuestionAdapter.getAdapterPosition(v);
                QuestionBean.Options bean = getItem(pos);
                if (bean != null) {
                    bean.setAnwser(((TextView) v).getText().toString());
                }
            }
        }
    };
    private final Stack<InnerTextWatcher> mCache = new Stack<>();
    /**
     * Keyed by the EditText's hashCode; the initial capacity of 4 only sizes the array, which
     * grows as needed.
     */
    private final SparseArray<InnerTextWatcher> mAttachWatcher = new SparseArray<>(4);

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.Options item) {
        helper.setText(R.id.tv_select,item.getFlag());
        EditText et_ask = helper.getView(R.id.et_ask);//获取View
        et_ask.setText(item.getAnwser());
        et_ask.setOnFocusChangeListener(mOnFocusChangeListener);
        ImageView imag_select = helper.getView(R.id.imag_select);//获取View
        // The icon is set in both branches, so a recycled row never keeps the previous option's
        // state.
        if (item.isSelected()) {
            imag_select.setImageResource(R.mipmap.icon_selected);
        } else {
            imag_select.setImageResource(R.mipmap.icon_unselect);
        }
    }

    /**
     * 这个是 添加一个选择的位置
     */

    public void setDefSelect(int position) {
        // Clears every option and then selects one, so exactly one is selected after a valid call.
        // With options A, B, C and position 1, only B ends up selected. An out-of-range position
        // changes nothing but still redraws.
        if (position >= 0 && mData.size() > position) {
            for (QuestionBean.Options options : mData) {
                options.setSelected(false);
            }
            mData.get(position).setSelected(true);

        }
        notifyDataSetChanged();

    }
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        EditText edit = holder.getView(R.id.et_ask);//获取View
        edit.addTextChangedListener(getTextWatcher(edit, true));
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText edit = holder.getView(R.id.et_ask);//获取View
        edit.removeTextChangedListener(getTextWatcher(edit, false));
    }

    /**
     * Uses the same pooling as AddQuestionAdapter.getTextWatcher but with this adapter's own cache
     * and map, so watchers are not shared between the two lists.
     */
    private TextWatcher getTextWatcher(EditText et, boolean isInit) {
        int key = et.hashCode();
        InnerTextWatcher textWatcher = mAttachWatcher.get(key);
        if (textWatcher == null) textWatcher = mCache.isEmpty() ? new InnerTextWatcher() : mCache.pop();
        if (isInit) {
            textWatcher.mEditText = et;
            mAttachWatcher.put(key, textWatcher);
        } else {
            textWatcher.mEditText = null;
            mCache.push(textWatcher);
            mAttachWatcher.remove(key);
        }
        return textWatcher;
    }






    private static class InnerTextWatcher implements TextWatcher {
        private EditText mEditText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // mEditText is null while the watcher is cached, so a callback after detach writes
            // nothing.
            if (mEditText != null) {
                final View.OnFocusChangeListener l = mEditText.getOnFocusChangeListener();
                if (l != null) l.onFocusChange(mEditText, false);
            }
        }
    }


}
