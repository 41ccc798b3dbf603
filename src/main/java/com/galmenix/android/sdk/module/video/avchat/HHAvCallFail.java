/*
 * Turns a call failure code into the string resource id of the message to show, and shuts down the
 * call engine through AvChatSetting.close on every lookup, whatever the code.
 */
package com.galmenix.android.sdk.module.video.avchat;

import com.galmenix.android.sdk.R;

public class HHAvCallFail {
    public static int getFailRes(int code){
        release();
        // Each listed code has its own message; any other code falls through to hh_av_other_error,
        // e.g. 408 gives the timeout text while 407 gives the generic one.
        switch (code){
            case 9:
                return R.string.hh_av_call_error_init_audio;
            case 10:
                return R.string.hh_av_call_error_disable_audio;
            case 317:
                return R.string.hh_av_call_error_server_update;
            case 408:
                return R.string.hh_av_call_error_timeout;
            case 500:
                return R.string.hh_av_call_error_server_error;
            case 503:
                return R.string.hh_av_call_error_server_busy;
            case 11001:
                return R.string.hh_av_call_failed_offline;
            case 403:
                return R.string.hh_av_no_permission;
            case 404:
                return R.string.hh_av_call_error_404;
            case 415:
                return R.string.hh_av_call_error_net;
            case 416:
                return R.string.hh_av_call_error_try_many;
            case 9102:
                return R.string.hh_av_call_error_channel;
            case 9103:
                return R.string.hh_av_other_platform;
        }
        return R.string.hh_av_other_error;
    }

    private static void release(){
        AvChatSetting.close();
    }
}
