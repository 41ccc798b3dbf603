/*
 * Sets up and tears down the NIM audio/video engine for a call. setting enables RTC and video,
 * applies the parameter bundle from videoParameters, picks a quality strategy, builds a camera
 * capturer from the SDK's front-camera flag, attaches it and starts preview, then returns the
 * capturer. multiSetting adds multi-mode role and speaker reporting on top of a non-receiver
 * setup. close undoes preview, video and RTC in reverse order and logs rather than throws any
 * exception from them.
 */
package com.galmenix.android.sdk.module.video.avchat;

import android.util.Log;

import com.galmenix.android.sdk.config.SdkConfig;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.orhanobut.logger.Logger;

public class AvChatSetting {
    static final byte COMMAND_CONNECTING = 70;

    private AvChatSetting() {

    }

    /**
     * 停止视频、关闭Rtc、关闭音视频引擎
     */
    public static void close() {
        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Uses setting(false), so server recording stays off; role and speaker-report parameters are
     * applied only after the engine is already enabled and previewing.
     */
    public static AVChatCameraCapturer multiSetting() {
        AVChatCameraCapturer capturer = setting(false);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE,
                0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        return capturer;
    }

    /**
     * The receiver flag decides whether server-side audio and video recording is requested; the
     * engine stays enabled and previewing until close runs.
     */
    public static AVChatCameraCapturer setting(boolean receiver) {
        if(!receiver) {
            Log.e("AvChatSetting", "close");
        }
        //打开音视频引擎
        AVChatManager.getInstance().enableRtc();
        //打开视频模块
        AVChatManager.getInstance().enableVideo();
        //视频相关参数配置
        videoParameters(receiver);
        //设置视频编码策略
        AVChatManager.getInstance().setVideoQualityStrategy(1);
        //创建本地视频采集
        AVChatCameraCapturer capturer = AVChatVideoCapturerFactory.createCameraCapturer(SdkConfig.videoDefaultFrontCamera);
        //设置本地视频采集
        AVChatManager.getInstance().setupVideoCapturer(capturer);
        //开启本地视频预览
        AVChatManager.getInstance().startVideoPreview();
        return capturer;
    }

    /**
     * 视频相关参数配置
     */
    private static void videoParameters(boolean receiver) {
        // Failures here are logged and swallowed, so setting still goes on to create and attach
        // the capturer.
        try {
            AVChatParameters parameters = new AVChatParameters();
            parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);
            parameters.set(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, SdkConfig.deviceDefaultRotation);
            // Server audio and video recording both follow receiver, and record mode 0 is set only
            // when recording is on.
            parameters.set(AVChatParameters.KEY_SERVER_AUDIO_RECORD, receiver);
            if (receiver) {
                parameters.set(AVChatParameters.KEY_SERVER_RECORD_MODE, 0);
            }
            parameters.set(AVChatParameters.KEY_SERVER_VIDEO_RECORD, receiver);
            parameters.set(AVChatParameters.KEY_VIDEO_FPS_REPORTED, true);
            AVChatManager.getInstance().setParameters(parameters);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }
}
