/*
 * Base screen: onCreate sets the layout from getLayoutId, wires an optional R.id.btn_back to
 * onBackPressed, then calls main() for the subclass's setup. Registered LifeCycleListeners hear
 * onResume, onPause and onStop after the activity has handled them. onDestroy is different: it
 * notifies them before super and then drops them all. Each loop walks a copy of the list, so a
 * listener may add or remove listeners inside its callback.
 */
package com.velvenix.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.velvenix.common.R;
import com.velvenix.common.interfaces.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's screen: sets its layout, then runs main(). Parts registered with
 * addLifeCycleListener follow its life cycle.
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;
    private final List<LifeCycleListener> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before setContentView and main, so subclasses can already use it there.
        mContext = this;
        setContentView(getLayoutId());
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // main runs last, once the layout and back button exist, so findViewById works inside it.
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }

    /**
     * Finds a view and makes this screen (a View.OnClickListener) its click listener.
     */
    protected View findClickView(int id) {
        View view = findViewById(id);
        if (view != null) {
            // The cast throws ClassCastException if the subclass does not implement
            // View.OnClickListener.
            view.setOnClickListener((View.OnClickListener) this);
        }
        return view;
    }

    /**
     * Shows the title in the layout's title bar (R.id.titleView).
     */
    protected void setTitle(String title) {
        super.setTitle(title);
        TextView titleView = (TextView) findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        // null and duplicates are ignored, so each listener is called once per event.
        if (listener != null && !mLifeCycleListeners.contains(listener)) {
            mLifeCycleListeners.add(listener);
        }
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        mLifeCycleListeners.remove(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are told before super.onDestroy, then cleared, so the finished activity keeps
        // no references to them.
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onDestroy();
        }
        mLifeCycleListeners.clear();
        super.onDestroy();
    }
}
