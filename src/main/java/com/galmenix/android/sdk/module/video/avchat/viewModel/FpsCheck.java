package com.galmenix.android.sdk.module.video.avchat.viewModel;

/**
 * The video's frame-rate check that ChatVM keeps a place for; it is never started.
 */
class FpsCheck {
}
