package com.velvenix.video.event;

/**
 * Posted when the user has shared a video to the follow feed; the feeds reload.
 */
public class VideoMyShareEvent {
}
