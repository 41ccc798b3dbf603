package com.galmenix.android.sdk.module.video.avchat;

import android.content.Context;

import com.orhanobut.logger.Logger;

/**
 * The call's tones: the ring while calling and the hang-up tone. The tone files are not part of
 * this build, so it keeps and logs which tone is on.
 */
public class HHChatSoundPlayer {

    public enum RingerTypeEnum {
        CONNECTING, RING, HANG_UP
    }

    private static HHChatSoundPlayer sInstance;
    private RingerTypeEnum mPlaying;

    /**
     * The context is not kept. One player serves the whole process, and the first call creates it.
     */
    public static synchronized HHChatSoundPlayer instance(Context context) {
        if (sInstance == null) {
            sInstance = new HHChatSoundPlayer();
        }
        return sInstance;
    }

    public void play(RingerTypeEnum type) {
        // The latest tone replaces the one before it; stop() clears it.
        mPlaying = type;
        Logger.d("play tone " + type);
    }

    public void playHangUp() {
        play(RingerTypeEnum.HANG_UP);
    }

    public void stop() {
        mPlaying = null;
    }
}
