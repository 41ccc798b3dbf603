package com.velvenix.common.interfaces;

/**
 * A part of a screen that follows the screen's life cycle (AbsActivity.addLifeCycleListener).
 */
public interface LifeCycleListener {
    /**
     * There is no onCreate or onStart; listeners hear of resume and the steps after it.
     */
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
