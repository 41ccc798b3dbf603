package com.galmenix.android.sdk.module.medicRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a call that the upload list shows.
 */
public class UploadList implements Serializable {

    private final ArrayList<String> mPhotos;

    public UploadList(ArrayList<String> photos) {
        // The copy keeps later changes to the caller's list out of this one.
        mPhotos = new ArrayList<>(photos);
    }

    /** The photos without empty paths. */
    public List<String> checkData() {
        List<String> list = new ArrayList<>();
        for (String p : mPhotos) {
            // Null and empty paths are dropped; the others keep their order.
            if (p != null && !p.isEmpty()) {
                list.add(p);
            }
        }
        return list;
    }
}
