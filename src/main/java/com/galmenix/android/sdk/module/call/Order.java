package com.galmenix.android.sdk.module.call;

import java.io.Serializable;

/**
 * A call's order on the doctor server.
 */
public class Order implements Serializable {
    /**
     * Null when the reply leaves it out, as Gson leaves missing fields.
     */
    public String orderid;
}
