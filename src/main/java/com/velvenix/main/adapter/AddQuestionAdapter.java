/*
 * Binds an editable list of questions, where each row holds a question text field and a nested
 * list of answer options. Text typed into a question is written back into its QuestionBean. While
 * the row is on screen, a text watcher calls the shared focus listener as if focus were lost, and
 * that listener finds the row's position by walking up the view tree. Watchers are pooled per
 * EditText, so the one added on attach is the one removed on detach. The remove icon is registered
 * as a child click for the host to handle.
 */
package com.velvenix.main.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvenix.main.R;
import com.velvenix.main.bean.QuestionBean;

import java.util.List;
import java.util.Stack;

public class AddQuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    public AddQuestionAdapter(@Nullable List<QuestionBean> data) {
        super(R.layout.item_add_question, data);
    }
    /**
     * Copies a field's text into its bean when focus leaves. InnerTextWatcher also calls it
     * directly after every edit, so the bean follows each change.
     */
    private final View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus && v instanceof TextView) {
                // When the row can't be located, the write happens only if getItem still returns a
                // bean, which the null check below guards.
                final int pos = getAdapterPosition(v);
                QuestionBean bean = getItem(pos);
                if (bean != null) {
                    bean.setQuestion(((TextView) v).getText().toString());
                }
            }
        }
    };
    /**
     * Holds the field it currently serves; mEditText is null while the watcher sits in the cache,
     * which makes afterTextChanged do nothing.
     */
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
            if (mEditText != null) {
                final View.OnFocusChangeListener l = mEditText.getOnFocusChangeListener();
                if (l != null) l.onFocusChange(mEditText, false);
            }
        }
    }

    /**
     * Walks up from the view, remembering the last ancestor seen, and returns that ancestor's
     * position in the first RecyclerView reached. For an EditText inside a row layout inside a
     * RecyclerView, pv ends as the row, so the row's adapter position is returned. If the view
     * sits directly in the RecyclerView, or no RecyclerView is found, the result is NO_POSITION.
     * It is static so AnswerAdapter can use it too, where the nearest RecyclerView is the inner
     * answer list.
     */
    public static int getAdapterPosition(View view) {
        ViewParent parent = view.getParent();
        View pv = null;
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                if (pv == null) {
                    return RecyclerView.NO_POSITION;
                }
                return ((RecyclerView) parent).getChildAdapterPosition(pv);
            } else {
                pv = (View) parent;
            }
            parent = parent.getParent();
        }
        return RecyclerView.NO_POSITION;
    }
    /**
     * Watchers taken off a field wait here for reuse, so scrolling does not keep allocating new
     * ones.
     */
    private final Stack<InnerTextWatcher> mCache = new Stack<>();
    /**
     * Maps an EditText's hashCode to the watcher now attached to it.
     */
    private final SparseArray<InnerTextWatcher> mAttachWatcher = new SparseArray<>(1);

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        EditText editText = helper.getView(R.id.et_question);//获取View
        editText.setText(item.getQuestion());
        editText.setOnFocusChangeListener(mOnFocusChangeListener);
        // The answer list's layout manager, adapter and click listener are created only the first
        // time this row view is bound. A recycled row keeps and reuses them, and only its data is
        // replaced below.
        RecyclerView recyclerView = helper.getView(R.id.rv_ask);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        }
        AnswerAdapter answerAdapter;
        if (recyclerView.getAdapter() instanceof AnswerAdapter) {
            answerAdapter = (AnswerAdapter) recyclerView.getAdapter();
        } else {
            answerAdapter = new AnswerAdapter();
            recyclerView.setAdapter(answerAdapter);
            answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks the tapped option as the only selected one among this question's
                    // answers.
                    answerAdapter.setDefSelect(position);

                }
            });


        }
        answerAdapter.setNewData(item.getAsk());
        helper.addOnClickListener(R.id.img_remove);

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        EditText edit = holder.getView(R.id.et_question);//获取View
        // The watcher is added on attach and removed on detach, so a field that is off screen
        // carries none.
        edit.addTextChangedListener(getTextWatcher(edit, true));
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        EditText edit = holder.getView(R.id.et_question);//获取View
        // With isInit false the mapped watcher for this field is returned, the same one added on
        // attach, so removeTextChangedListener finds it.
        edit.removeTextChangedListener(getTextWatcher(edit, false));
    }

    /**
     * On attach it takes the watcher already mapped to the field, else a cached one, else a new
     * one, then binds it and records the mapping. On detach it unbinds the watcher, returns it to
     * the cache and drops the mapping. Example: attaching field A takes new watcher W1, detaching
     * A parks W1, and attaching field B pops W1 and binds it to B.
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
}
