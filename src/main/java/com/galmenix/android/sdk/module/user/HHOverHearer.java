/*
 * Serializable holder for one user's id, name, photo URL, signalling channel id and request id.
 */
package com.galmenix.android.sdk.module.user;

import java.io.Serializable;

public class HHOverHearer implements Serializable {
    public long uuid;
    public String name;
    public String photourl;
    public String signallingChannelId;
    public String requestId;
}
