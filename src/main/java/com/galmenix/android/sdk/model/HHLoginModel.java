package com.galmenix.android.sdk.model;

import java.io.Serializable;

/**
 * A doctor's login: the uuid that is also the doctor's call account.
 */
public class HHLoginModel implements Serializable {
    /**
     * 0 when the server's reply leaves out the uuid.
     */
    public long uuid;
}
