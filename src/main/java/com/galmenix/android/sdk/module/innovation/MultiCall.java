/*
 * Static entry points for starting a call and toggling signalling registration. A call goes ahead
 * only when no call is active and a user uuid is stored for the context. "No call active" means
 * the observer's call flag is false and the chat manager's current chat id is zero. Otherwise the
 * attempt is logged and dropped.
 */
package com.galmenix.android.sdk.module.innovation;

import android.content.Context;
import android.util.Log;

import com.galmenix.android.sdk.module.callflow.CallController;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.signalling.SignallingHelper;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.user.UserInfoHelper;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class MultiCall implements Serializable{

    public static void call(Context context,CallType type,HHOverHearer hearer){
        if(AvChatObserver.getInstance().isCall() || AVChatManager.getInstance().getCurrentChatId()!=0){
            Log.e("HHDoctor","is in call,do return");
            Logger.w("is in call,do return");
            return;
        }

        if(UserInfoHelper.hasUserUuid(context)){
            // The observer lock is taken before the controller starts, so the lock is already held
            // while the call is being set up.
            AvChatObserver.getInstance().lockCall();
            CallController.create(context).startCall(type.getCode(),hearer);
        }else{
            Logger.e("not user uuid ,can not call");
        }
    }

    /**
     * Passes the flag straight to the signalling helper singleton for this context; no call state
     * is checked.
     */
    public static void register(Context context,boolean register){
        SignallingHelper.getInstance(context).setRegistered(register);
    }


}
