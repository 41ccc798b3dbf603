/*
 * Serializable holder that bundles a doctor, an order and an appointment string together.
 */
package com.galmenix.android.sdk.module.call;

import com.galmenix.android.sdk.model.HHDoctorInfo;

import java.io.Serializable;

public class Call implements Serializable{
    public HHDoctorInfo doctor;
    public Order order;
    public String appoint;
}
