package com.galmenix.android.sdk.model;

import java.io.Serializable;

/**
 * A doctor as the doctor server describes one.
 */
public class HHDoctorInfo implements Serializable {
    /**
     * Null when the server's reply leaves out the login, as Gson leaves missing fields.
     */
    public HHLoginModel login;
    /** "zhuanke", "quanke" or empty. */
    public String serviceTypeStatus;
    public String photourl;
    /** The licence image's URL. */
    public String license;
    public String name;
    public String doctorid;
    public boolean mobileDoctor;

    public boolean isMobileDoctor() {
        return mobileDoctor;
    }
}
