package com.galmenix.android.sdk.core.net.volley;

/**
 * A failed SDK request: the server's message, or the network's.
 */
public class VolleyError extends Exception {

    /**
     * The message is what getMessage returns; no cause is kept.
     */
    public VolleyError(String message) {
        super(message);
    }
}
