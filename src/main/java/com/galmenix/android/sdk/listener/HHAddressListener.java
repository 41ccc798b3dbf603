package com.galmenix.android.sdk.listener;

/**
 * The app's listener of address changes that HHDoctor.setAddressListener keeps.
 */
public interface HHAddressListener {
}
