/*
 * Gives each page a content view that the constructor inflates without attaching it. Callers
 * attach it with addToParent() and can register the page for the screen's life-cycle calls with
 * subscribeActivityLifeCycle(); the page's own onDestroy() then calls release(). Subclasses supply
 * getLayoutId() and init(), and both run inside the base constructor, so subclass field
 * initializers have not yet run when init() is called. isFirstLoadData() lets a loadData()
 * implementation fetch only on its first call.
 */
package com.velvenix.main.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.interfaces.LifeCycleListener;

/**
 * A page of a screen: inflates its layout into the parent (init() runs in the constructor), loads
 * its data once, and follows the screen's life cycle after subscribeActivityLifeCycle().
 */
public abstract class AbsMainViewHolder implements LifeCycleListener {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    protected boolean mFirstLoadData = true;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // attachToRoot is false, so the parent only supplies layout params here; addToParent()
        // does the attaching later.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void addToParent() {
        // The getParent() check stops a second call from adding the same view again, which
        // ViewGroup.addView would reject with an exception; a view already attached anywhere is
        // skipped.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Only an AbsActivity context can take the listener; with any other context the page gets
        // no life-cycle callbacks, and its release() is not reached through onDestroy().
        if (mContext instanceof AbsActivity) {
            ((AbsActivity) mContext).addLifeCycleListener(this);
        }
    }

    /** true only the first time it is asked. */
    protected boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void loadData() {
    }

    public void setShowed(boolean showed) {
    }

    public void release() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        release();
    }
}
