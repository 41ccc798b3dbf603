/*
 * The sheet starts either the camera, which writes to a new cache file, or the content picker. The
 * activity must forward its results to onPhotos, which adds the photo's path or URI to mRecords
 * and runs the callback. The camera path survives a restored screen through getTakePath and
 * resumePath.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks photos for the doctor during a call: a sheet offers the camera or the album; each picked
 * photo joins the records and the callback sends them.
 */
public class RecordHelper {

    /**
     * The two request codes tell onPhotos which screen returned.
     */
    private static final int REQUEST_CAMERA = 3101;
    private static final int REQUEST_ALBUM = 3102;
    private final Activity mActivity;
    private final MRecordInfo mRecords = new MRecordInfo();
    private Runnable mCallback;
    private Runnable mOnWays;
    private String mTakePath;

    public RecordHelper(Activity activity) {
        mActivity = activity;
    }

    /** What sends the photos. */
    public void setCallback(Runnable callback) {
        mCallback = callback;
    }

    /** What happens before the camera opens. */
    public void setOnWays(Runnable onWays) {
        mOnWays = onWays;
    }

    public void doTakeSheet() {
        new AlertDialog.Builder(mActivity).setItems(new String[]{"拍照", "从相册选择"}, (d, which) -> {
            if (which == 0) {
                takePhoto();
            } else {
                mActivity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
            }
        }).show();
    }

    private void takePhoto() {
        if (mOnWays != null) {
            mOnWays.run();
        }
        // A timestamped name in the external cache, which the camera fills through EXTRA_OUTPUT.
        // onPhotos adds this path rather than anything in the returned intent.
        mTakePath = new File(mActivity.getExternalCacheDir(), "hh_" + System.currentTimeMillis() + ".jpg").getPath();
        mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mTakePath))), REQUEST_CAMERA);
    }

    public MRecordInfo getMRecords() {
        return mRecords;
    }

    public void onPhotos(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result adds nothing and does not run the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && mTakePath != null) {
            mRecords.add(mTakePath);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The album gives a content URI, kept as a string for the uploader to open.
            mRecords.add(data.getData().toString());
        } else {
            // Results with other request codes, or with no photo, also skip the callback.
            return;
        }
        if (mCallback != null) {
            mCallback.run();
        }
    }

    public void release() {
        // Only the callbacks are dropped. The photos picked so far stay in mRecords.
        mCallback = null;
        mOnWays = null;
    }

    /** The camera's photo path of a screen that was restored. */
    public void resumePath(String path) {
        // Without this, a camera result after the screen is recreated finds mTakePath null and is
        // ignored.
        mTakePath = path;
    }

    public String getTakePath() {
        return mTakePath;
    }
}
