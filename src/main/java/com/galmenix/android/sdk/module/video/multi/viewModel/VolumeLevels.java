package com.galmenix.android.sdk.module.video.multi.viewModel;

import com.galmenix.android.sdk.module.video.multi.widget.AudioView;

/**
 * A speaker's reported volume (0 to 32767) as a step of the volume mark.
 */
class VolumeLevels {

    static AudioView.Level toLevel(int volume) {
        // For example, 999 gives MIN, 1000 to 9999 give MID, and 10000 and up give MAX.
        if (volume < 1000) {
            return AudioView.Level.MIN;
        }
        return volume < 10000 ? AudioView.Level.MID : AudioView.Level.MAX;
    }
}
