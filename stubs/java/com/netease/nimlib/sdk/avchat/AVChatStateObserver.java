package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for NetEase AVChat's session observer (the real SDK can't be had). The stand-in engine
 * reports the peer joining, the call established and the peer's first frame; the media events
 * never happen here.
 */
public interface AVChatStateObserver {
    void onVideoFpsReported(String account, int fps);

    void onFirstVideoFrameAvailable(String account);

    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onProtocolIncompatible(int status);

    void onSessionStats(AVChatSessionStats stats);

    void onDisconnectServer(int code);

    void onConnectionTypeChanged(int netType);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onFirstVideoFrameRendered(String account);

    void onAudioEffectPreload(int effectId, int error);

    void onAudioEffectPlayEvent(int effectId, int event);

    void onAudioMixingProgressUpdated(long current, long total);

    void onAudioMixingEvent(int event);

    void onLowStorageSpaceWarning(long availableSize);

    void onLiveEvent(int event);

    void onRemotePublishVideo(String account, int[] profiles);

    void onRemoteUnpublishVideo(String account);

    void onPublishVideoResult(int result);

    void onUnpublishVideoResult(int result);

    void onSubscribeVideoResult(String account, int profile, int result);

    void onUnsubscribeVideoResult(String account, int profile, int result);

    void onSubscribeAudioResult(int result);

    void onUnsubscribeAudioResult(int result);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputs, VideoFilterParameter filterParameter);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onAudioDeviceChanged(int device, Set<Integer> devices, boolean portable);

    void onAudioRecordingStart(String filePath);

    void onAVRecordingStart(String account, String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onAVRecordingCompletion(String account, String filePath);

    void onTakeSnapshotResult(String account, boolean success, String file);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);
}
