/*
 * havePermission checks only the microphone and camera and stops at the first one not granted.
 * askForPermissions asks for four permissions under request code 1, which comes back in the
 * activity's onRequestPermissionsResult. The phone-state and storage permissions are asked for but
 * never checked.
 */
package com.galmenix.android.sdk.module.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The permissions a video call needs: the microphone and the camera (asked with the phone state
 * and the storage).
 */
public class PermissionUtils {

    private static final String[] NEEDED = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};

    public static boolean havePermission(Activity activity) {
        for (String p : NEEDED) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void askForPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }
}
