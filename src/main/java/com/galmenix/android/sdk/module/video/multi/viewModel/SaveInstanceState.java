/*
 * Wraps one Bundle for the multi-party chat's saved state. attach sets the Bundle, the getters
 * read it by key and the put overloads write to it, while RoomInfo carries the room's signalling
 * channel and chat id as one serializable value.
 */
package com.galmenix.android.sdk.module.video.multi.viewModel;

import android.os.Bundle;

import com.galmenix.android.sdk.model.HHDoctorInfo;

import java.io.Serializable;

/**
 * The multi-party chat's saved state: reads and writes one Bundle.
 */
class SaveInstanceState {
    private Bundle mBundle;

    /**
     * Must be called before any get or put, since each of them dereferences mBundle.
     */
    void attach(Bundle bundle) {
        mBundle = bundle;
    }

    HHDoctorInfo getDoctor(String key) {
        // The cast throws ClassCastException when the key holds another serializable type; a
        // missing key yields null.
        return (HHDoctorInfo) mBundle.getSerializable(key);
    }

    String getString(String key) {
        return mBundle.getString(key);
    }

    Serializable getSerializable(String key) {
        return mBundle.getSerializable(key);
    }

    boolean getBoolean(String key) {
        return mBundle.getBoolean(key);
    }

    void put(String key, Serializable value) {
        mBundle.putSerializable(key, value);
    }

    void put(String key, String value) {
        mBundle.putString(key, value);
    }

    void put(String key, boolean value) {
        mBundle.putBoolean(key, value);
    }

    /** The room: its signalling channel and chat id. */
    static class RoomInfo implements Serializable {
        String mSignallingChannelId;
        long mRoomChatId;

        static RoomInfo create(String channelId, long chatId) {
            RoomInfo info = new RoomInfo();
            info.mSignallingChannelId = channelId;
            info.mRoomChatId = chatId;
            return info;
        }
    }
}
