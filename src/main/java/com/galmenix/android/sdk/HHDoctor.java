/*
 * Static entry point for the host app. init copies HHSDKOptions into the process-wide SdkConfig
 * and starts AppInitializer, while login and logout go to UserLoginManager. The call methods check
 * an outgoing video call and then hand it to a new CallController. A call is dropped while
 * AvChatObserver or AVChatManager reports one in progress. If no user is logged in, a saved phone
 * login runs first, and LoginThenCallListener re-enters call when it succeeds. Listeners passed in
 * here are stored in AvChatNotification, which CallController later notifies. The medical-record
 * methods only build page URLs through MedicRecordUrls.
 */
package com.galmenix.android.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmenix.android.sdk.config.HHCommonConfig;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.listener.HHAddressListener;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHCallbackListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.callflow.CallController;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.init.AppInitializer;
import com.galmenix.android.sdk.module.medicRecord.MedicRecordUrls;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.galmenix.android.sdk.module.user.UserLoginManager;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.ObserveIncoming;
import com.galmenix.android.sdk.module.video.avchat.sound.Accept;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.ControllerObserver;
import com.galmenix.android.sdk.module.video.avchat.sound.Refuse;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.orhanobut.logger.Logger;

public class HHDoctor {
    /**
     * Process-wide flag; in the code here it is only read and written through the two accessors
     * below.
     */
    private static boolean mainTaskLaunching = false;

    public static boolean isMainTaskLaunching() {
        return mainTaskLaunching;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        HHDoctor.mainTaskLaunching = mainTaskLaunching;
    }

    /**
     * SDK初始化
     */
    public static void init(Context context, HHSDKOptions options) {
        // A null options object or an empty product id makes init a silent no-op: nothing is
        // configured and HHCommonConfig.nothing() is not reached.
        if(options == null || TextUtils.isEmpty(options.getSdkProductId())) return;
        // SdkConfig is filled before AppInitializer.init is called. An exception from either is
        // logged and swallowed, so the caller gets no signal and execution still reaches the last
        // line.
        try {
        	Log.i("HH","init");
        	initConfig(options);
            AppInitializer.init(context, options.pushConfig);
        } catch (Exception err) {
        	Log.e("HH",err.toString());
        }
        HHCommonConfig.nothing();
    }

	/**
	 * 注销来电监听
	 */
    public static void release(Context context) {
        // Any exception is logged here, so release never throws to the caller.
        try {
            ObserveIncoming.getInstance(context).register(false);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    private static void initConfig(HHSDKOptions options) {
        // Repeats the null check in init so this method also holds when called on its own.
        if(options == null) {
        	return;
        }
        // Dev mode is set on every init, so a later init with dev false turns it back off.
        if(options.dev) {
            SdkConfig.enableDevMode();
        } else {
            SdkConfig.disableDevMode();
        }
        // An empty id is ignored by setSdkProductId, leaving the earlier or default id in place.
        SdkConfig.setSdkProductId(options.getSdkProductId());
        SdkConfig.isDebug = options.isDebug;
        // A null device type can be copied here; SdkConfig.getDeviceType and isSoundDevice turn it
        // back into NORMAL.
        SdkConfig.deviceType = options.mDeviceType;
        // The IMEI is copied as is, so a null in the options replaces any earlier value.
        SdkConfig.setImei(options.mImei);
        SdkConfig.orientation = options.mOrientation;
        SdkConfig.isOpenCamera = options.isOpenCamera;
        SdkConfig.useCustomRingSound = options.useCustomRingSound;
        SdkConfig.setOpenEvaluation(options.isOpenEvaluation);
        SdkConfig.videoDefaultFrontCamera = options.videoDefaultFrontCamera;
        SdkConfig.deviceDefaultRotation = options.deviceDefaultRotation;
        SdkConfig.enablePush = options.enablePush;
        SdkConfig.enableCallErrorToast = options.enableCallErrorToast;
        // Unlike the other fields, coopId is only overwritten when non-empty, so an unset mCoopId
        // keeps the current SdkConfig value.
        if(!TextUtils.isEmpty(options.mCoopId)) {
            SdkConfig.coopId = options.mCoopId;
        }
    }

    /**
     * 设置地址变化监听
     * @param listener
     */
    public static void setAddressListener(HHAddressListener listener) {
        AvChatNotification.addAddressListener(listener);
    }
    
    public static void setCallbackListener(HHCallbackListener listener) {
        AvChatNotification.addCallbackListener(listener);
    }

	/**
	 * 登录
	 * @param token 登录token
	 * @param listener 登录的回调
     */
	public static void login(Context context,String token, HHLoginListener listener) {
		// A null context is reported through onError and stops here; the listener may be null, in
		// which case the error is only logged.
		if(context == null) {
			Log.e("HH","context is null,error");
			if(listener != null) {
				listener.onError("context is null,error");
			}
			return;
		}
		// An empty or null token is reported the same way; only a non-empty token reaches
		// UserLoginManager.
		if(TextUtils.isEmpty(token)) {
			Log.e("HH","token is empty");
			if(listener != null) {
				listener.onError("token is empty");
			}
		} else {
			UserLoginManager.loginWithToken(context,token,listener);
		}
	}

    @Deprecated
    public static void login(Context context,long phone,HHLoginListener listener) {
        UserLoginManager.loginWithPhone(context,phone,listener);
    }

	/**
	 * 退出登录
	 */
	public static void loginOut(Context context) {
		UserLoginManager.logout(context);
	}

	/**
	 * 是否已登录
	 */
	public static boolean isLogined(Context context) {
        return UserInfoHelper.isLoggedIn(context);
    }

    /**
     * 校验用户是否存在
     */
    public static boolean checkUUID(Context context) {
        return UserInfoHelper.isLoggedIn(context);
    }

    /**
     * 视频外呼
     */
    static void call(Context context, CallType type, HHCallListener listener) {
        // Returns without telling the listener when AvChatObserver marks a call or AVChatManager
        // has a nonzero current chat id, so a second request during a call does nothing.
        if(AvChatObserver.getInstance().isCall() || AVChatManager.getInstance().
                getCurrentChatId() != 0) {
            Log.e("HHDoctor","is in call,do return");
            Logger.w("is in call,do return");
            return;
        }
        if(!UserInfoHelper.isLoggedIn(context)) {
            //未登录时用已保存的登录标识重新登录后再呼叫
            String savedPhone = UserInfoHelper.getSavedPhone(context);
            if(!TextUtils.isEmpty(savedPhone)) {
                try {
                    // A saved value that is not a valid long, such as one containing letters,
                    // throws NumberFormatException and is reported as failure -5 instead of
                    // logging in.
                    long phone = Long.parseLong(savedPhone);
                    // After the phone login succeeds, LoginThenCallListener calls this method
                    // again, which re-runs the in-call and login checks before calling.
                    login(context,phone,new LoginThenCallListener(context,type,listener));
                } catch (Exception e){
                    Logger.e(e.toString());
                    callBackLogin(listener);
                }
            } else {
                // With no saved phone there is no way to log in here, so the caller gets failure
                // -5.
                callBackLogin(listener);
            }
        } else {
			//避免重复呼叫
        	AvChatObserver.getInstance().lockCall();
        	// The listener is stored in AvChatNotification, which CallController notifies on
        	// failure through onFail and onCallError.
        	AvChatNotification.addListener(listener);
			// setCallType on a fresh controller clears any hearer and immediately starts init and
			// then the call request.
			CallController.create(context).setCallType(type.getCode());
        }
    }
    
    /**
     * Shared by call and LoginThenCallListener to report any login problem before a call as code
     * -5; a null listener is skipped.
     */
    static void callBackLogin(HHCallListener listener) {
        if(listener != null) {
            listener.onFail(-5);
        }
    }

    /**
     * 通过token的方式调用
     * @param type 只能是成人拨打或者儿童拨打
     * @param listener
     */
    public static void callByToken(Context context,CallType type, String token, HHCallListener listener) {
        Logger.d("call child");
        // A token login starts on every invocation, whether or not a user is already logged in;
        // what follows the login is left to TokenLoginCallListener.
        login(context,token,new TokenLoginCallListener(context,type,listener));
    }

    /**
     * 呼叫成人医生
     */
    public static void callForAdult(Context context,HHCallListener listener) {
        Logger.d("call adult");
        // The adult call uses CallType.all, whose code is passed on to CallController.setCallType.
        call(context,CallType.all,listener);
    }

    /**
     * 呼叫儿科医生
     */
    public static void callForChild(Context context,HHCallListener listener) {
        Logger.d("call child");
        call(context,CallType.child,listener);
    }

    /**
     * 接通
     * @param listener
     */
    public static void onAccept(Context context,HHCallListener  listener) {
    	Accept.accept(context,listener);
    }

    public static void onRefuse(Context context,String orderId, Refuse.OnCallback callback) {
    	Refuse.refuse(context,orderId,callback);
    }

    /**
     * 挂断
     */
    public static void hangUp() {
    	ControllerObserver.getInstance().notify("");
    }

    /**
     * 返回当前版本信息
     */
    public static String SDKVersion() {
    	return SdkConfig.getSdkVersion();
    }

    /**
     * 获取全部病历记录页面地址
     */
    public static String getAllMedics(Context context, String token) {
        // Shares MedicRecordUrls.buildListUrl with getMedicListUrl; true selects the all-records
        // form, and the token goes where that method otherwise receives a uuid.
        return MedicRecordUrls.buildListUrl(context,token,true);
    }

    /**
     * 获取病历列表页面地址
     */
    public static String getMedicListUrl(Context context,String uuid) {
        return MedicRecordUrls.buildListUrl(context,uuid,false);
    }

    /**
     * 获取病历详情页面地址
     */
    public static String getMedicDetailUrl(Context context,String uuid,String record) {
        return MedicRecordUrls.buildDetailUrl(context,uuid,record);
    }

}
