/*
 * Runs one outgoing call request per instance. setCallType or startCall stores the type and an
 * optional hearer, shows a loading dialog and runs InitLoader. A successful init sends the request
 * through a lazily created CallDC, and its answer arrives in onCallResult. A response with data
 * opens the call screen. One without data opens the waiting screen unless a hearer call or a busy
 * appointment stops it. Each failure and busy path releases the lock taken in HHDoctor.call
 * through AvChatObserver.unlockCall.
 */
package com.galmenix.android.sdk.module.callflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.sdk.config.SdkConfig;
import com.galmenix.android.sdk.core.net.volley.VolleyError;
import com.galmenix.android.sdk.dc.HHDataControllerListener;
import com.galmenix.android.sdk.module.call.Call;
import com.galmenix.android.sdk.module.call.CallDC;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.module.init.InitLoader;
import com.galmenix.android.sdk.module.navigator.CallNavigator;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.AvChatNotification;
import com.galmenix.android.sdk.module.video.avchat.data.CallResult;
import com.galmenix.android.sdk.module.video.avchat.data.HangUpCheck;
import com.galmenix.android.sdk.module.video.avchat.sound.AvChatObserver;
import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.galmenix.android.sdk.utils.HHActivityCompat;
import com.orhanobut.logger.Logger;

public class CallController {
    private HHTipDialog loadingDialog;
    /**
     * Reused listener for the CallDC request; it forwards to onCallResult on this instance.
     */
    private HHDataControllerListener dataListener = (boolean success, String err) -> {
        onCallResult(success,err);
    };
    private Context appContext;
    private int callType = CallType.all.getCode();
    private CallDC callDc;
    /**
     * Set only by startCall and cleared by setCallType or after a hearer result, so a hearer never
     * carries over into a later plain call.
     */
    private HHOverHearer hearer;

    private CallController(Context appContext) {
        this.appContext = appContext;
    }

    public static CallController create(Context appContext) {
        return new CallController(appContext);
    }

    private void onCallResult(boolean success, String err) {
        // The dialog is dismissed first on every outcome, before any navigation or toast.
        dismissDialog();
        if(success) {
            if(getCallDc().haveData()) {
                Call call = getCallDc().mData;
                if(hasHearer()) {
                    CallNavigator.openCallWithHearer(appContext,call.order.orderid,call.doctor,hearer);
                    clearHearer();
                } else {
                    CallNavigator.openCall(appContext,call.order.orderid,call.doctor);
                }
            } else {
                // A hearer call without data counts as busy: the lock is released, a retry toast
                // is shown, and the order from the response is cancelled with type call_cancel.
                if(hasHearer()) {
                    AvChatObserver.getInstance().unlockCall();
                    showToast("医生繁忙，请稍后重新呼叫");
                    clearHearer();
                    cancelOrder(getCallDc().mData.order.orderid);
                    return;
                }
                // Without a hearer, a busy appointment also releases the lock and returns without
                // opening any screen.
                if(getCallDc().isAppointBusy()) {
                    AvChatObserver.getInstance().unlockCall();
                    showToast("医生繁忙，请在绿色指示灯亮起后再呼叫");
                    return;
                }
                CallNavigator.openWaiting(appContext,getCallDc().mData.order.orderid);
            }
        } else {
            // Only the toast depends on enableCallErrorToast; the lock release and both
            // AvChatNotification callbacks always run, with onFail always getting -1.
            if(SdkConfig.enableCallErrorToast) {
                showToast(err);
            }
            AvChatObserver.getInstance().unlockCall();
            AvChatNotification.onFail(-1);
            AvChatNotification.onCallError(err);
        }
    }

    private void dismissDialog() {
        try{
            // When the context is reported dead, the dialog and its reference are left as they
            // are; any exception while dismissing is only logged.
            if(HHActivityCompat.isDead(appContext)) return;
            if(loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    private void startInit() {
        showDialog();
        new InitLoader(appContext,(boolean success, String err) -> onInitResult(success,err)).load();
    }

    private CallDC getCallDc() {
        // Created on first use and kept, so onCallResult reads the same CallDC that doCall sent
        // the request through.
        if(callDc == null) callDc = new CallDC(appContext);
        return callDc;
    }

    private boolean hasHearer() {
        return hearer != null;
    }

    private void showDialog() {
        try{
            if(loadingDialog == null) {
                createDialog();
            }
            if(loadingDialog.isShowing()) return;
            loadingDialog.show();
        } catch (Exception e){
            Logger.e(e.getMessage());
        }
    }

    private void doCall() {
        // uuid stays 0 without a hearer; both the uuid and hasHearer() are passed to
        // CallDC.create.
        long uuid = 0;
        if(hearer != null) {
            uuid = hearer.uuid;
        }
        getCallDc().call(CallDC.create(callType,hasHearer(),uuid),dataListener);
    }

    /**
     * 设置呼叫类型并发起呼叫
     */
    public void setCallType(int callType) {
        this.callType = callType;
        clearHearer();
        startInit();
    }

    public void startCall(int callType,HHOverHearer hearer) {
        this.callType = callType;
        this.hearer = hearer;
        startInit();
    }

    private void clearHearer() {
        hearer = null;
    }

    private void onInitResult(boolean success, String err) {
        // On init failure the request is never sent: the dialog is dismissed, the lock released
        // and onCallError reported, but unlike a failed call, no onFail(-1) is sent.
        if(success) {
            doCall();
        } else {
            dismissDialog();
            if(SdkConfig.enableCallErrorToast) {
                showToast(err);
            }
            AvChatObserver.getInstance().unlockCall();
            AvChatNotification.onCallError(err);
        }
    }

    private void cancelOrder(String orderId) {
        try {
            // Both callbacks are empty, so the cancel outcome is ignored; an exception while
            // building or sending it is only logged.
            HangUpCheck.cancel(new HangUpCheck.HangUpBuilder(appContext)
                            .setOrderId(orderId).setCancelType("call_cancel").builder(),
                    CallController::onCancelSuccess,CallController::onCancelError);
        } catch (Exception e){
            Logger.e(e.toString());
        }
    }

    private static void onCancelSuccess(CallResult callResult) {}
    private static void onCancelError(VolleyError volleyError){}

    private void showToast(String text) {
        // A null or empty message shows nothing, so a failure without error text produces no
        // toast.
        if(TextUtils.isEmpty(text)) return;
        Toast toast = Toast.makeText(appContext,text,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    private void createDialog() {
        loadingDialog = new HHTipDialog.Builder(appContext).
                setIconType(1).create();
        // Cancelable, and nothing here reacts to the cancel, so closing the dialog does not stop
        // init or the call request.
        loadingDialog.setCancelable(true);
    }
}
