package com.galmenix.android.sdk.listener;

/**
 * The app's listener of an SDK login.
 */
public interface HHLoginListener {
    void onSuccess();

    /**
     * err is shown to the user as it is by the token login's listener.
     */
    void onError(String err);
}
