package com.velvenix.video.event;

import com.velvenix.video.bean.VideoCommentBean;

/**
 * Posted when the user has commented on a video; the feeds show it in the row's comments.
 */
public class VideoCommentEvent {
    /**
     * Holds the comment as given; nothing here copies or checks it.
     */
    private final VideoCommentBean mComment;

    public VideoCommentEvent(VideoCommentBean comment) {
        mComment = comment;
    }

    public VideoCommentBean getComment() {
        return mComment;
    }
}
