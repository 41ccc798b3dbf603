/*
 * Paged list view that inflates R.layout.view_refresh, which holds a RecyclerView and an empty
 * container, and leaves fetching and parsing to a DataHelper. initData asks the helper for page 1
 * and replaces the adapter rows. Scrolling down to the end calls loadMore, which asks for mPage +
 * 1 and appends the result. mLoading stops loadMore while a request is in flight, and mNoMore, set
 * by an empty page, stops further loads until initData brings rows again. A non-zero code or a
 * null parse is routed to the same failure callbacks as a network error.
 */
package com.velvenix.common.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvenix.common.R;
import com.velvenix.common.adapter.RefreshAdapter;
import com.velvenix.common.http.HttpCallback;

import java.util.List;

/**
 * A paged list: a RecyclerView (R.id.recyclerView) filled page by page through its DataHelper,
 * the next page loaded when the last row shows, and an empty view when page 1 has no rows.
 */
public class CommonRefreshView extends FrameLayout {

    private final View mContentView;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyContainer;
    private DataHelper mDataHelper;
    /**
     * The last page loaded successfully; the next loadMore asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * True while a request is outstanding, and loadMore returns early then; initData does not
     * check it.
     */
    private boolean mLoading;
    /**
     * Set by an empty page and cleared only by an initData whose page 1 has rows.
     */
    private boolean mNoMore;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_refresh, this, false);
        addView(mContentView);
        mRecyclerView = mContentView.findViewById(R.id.recyclerView);
        mEmptyContainer = mContentView.findViewById(R.id.empty_container);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom is reached; repeated events at the bottom are absorbed by
                // loadMore's guards.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public View getContentView() {
        return mContentView;
    }

    public void setEmptyLayoutId(int layoutId) {
        mEmptyContainer.removeAllViews();
        // attachToRoot true adds the inflated layout straight into the container, which
        // removeAllViews has just emptied.
        LayoutInflater.from(getContext()).inflate(layoutId, mEmptyContainer, true);
    }

    /** The empty layout with text in its first TextView. */
    public void setEmptyLayoutId(int layoutId, String text) {
        setEmptyLayoutId(layoutId);
        TextView textView = findText(mEmptyContainer);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Depth-first search that returns the first TextView in child order, or null when there is
     * none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public int getPageCount() {
        return mPage;
    }

    /**
     * Sets the page that the next loadMore builds on; for example, 3 makes it ask for page 4.
     */
    public void setPageCount(int page) {
        mPage = page;
    }

    /** Loads page 1 again. */
    @SuppressWarnings("unchecked")
    public void initData() {
        if (mDataHelper == null) {
            return;
        }
        final RefreshAdapter adapter = mDataHelper.getAdapter();
        // The adapter is set only when it has changed, so repeated refreshes do not reset the
        // RecyclerView.
        if (adapter != null && mRecyclerView.getAdapter() != adapter) {
            mRecyclerView.setAdapter(adapter);
        }
        mLoading = true;
        mDataHelper.loadData(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // A non-zero code is treated like a network failure; mLoading has already been
                // cleared on both paths.
                if (code != 0) {
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                if (list == null) {
                    onError();
                    return;
                }
                mPage = 1;
                // An empty page 1 both shows the empty view and blocks loadMore.
                mNoMore = list.isEmpty();
                if (adapter != null) {
                    adapter.refreshData(list);
                }
                mEmptyContainer.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                mDataHelper.onRefreshSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mLoading = false;
                mDataHelper.onRefreshFailure();
            }
        });
    }

    /** Loads the next page and adds its rows. */
    @SuppressWarnings("unchecked")
    public void loadMore() {
        // Skips when there is no helper, while a request is running, or after an empty page.
        if (mDataHelper == null || mLoading || mNoMore) {
            return;
        }
        final RefreshAdapter adapter = mDataHelper.getAdapter();
        mLoading = true;
        // For example, after pages 1 and 2 have loaded, mPage is 2 and this asks for 3; mPage
        // moves to 3 only if that page has rows.
        mDataHelper.loadData(mPage + 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                if (code != 0) {
                    onError();
                    return;
                }
                List list = mDataHelper.processData(info);
                if (list == null) {
                    onError();
                    return;
                }
                // An empty page marks the end without advancing mPage or touching the adapter;
                // onLoadMoreSuccess still runs, with a count of 0.
                if (list.isEmpty()) {
                    mNoMore = true;
                } else {
                    mPage++;
                    if (adapter != null) {
                        adapter.insertList(list);
                    }
                }
                mDataHelper.onLoadMoreSuccess(list, list.size());
            }

            @Override
            public void onError() {
                mLoading = false;
                mDataHelper.onLoadMoreFailure();
            }
        });
    }

    /**
     * Implemented by the screen that owns the list. p is the 1-based page number, processData
     * turns the response info into rows (null counts as failure), and each success callback
     * receives the rows with their count.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
