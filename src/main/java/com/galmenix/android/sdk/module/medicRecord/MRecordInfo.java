package com.galmenix.android.sdk.module.medicRecord;

import java.util.ArrayList;

/**
 * The photos picked during a call for the doctor, and who hears of a new one.
 */
public class MRecordInfo {

    private final ArrayList<String> mPhotos = new ArrayList<>();
    private Runnable mOnChange;

    /**
     * The live list, not a copy.
     */
    public ArrayList<String> getPhotos() {
        return mPhotos;
    }

    void add(String path) {
        mPhotos.add(path);
        if (mOnChange != null) {
            mOnChange.run();
        }
    }

    public void setOnChange(Runnable onChange) {
        mOnChange = onChange;
        // Runs at once so the new listener sees the photos already picked; onChange must not be
        // null.
        onChange.run();
    }
}
