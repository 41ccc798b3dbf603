package com.galmenix.android.sdk.dc;

/**
 * The result of a data controller's request.
 */
public interface HHDataControllerListener {
    /**
     * err is the reply's msg, passed on success as well as on failure.
     */
    void onResult(boolean success, String err);
}
