package com.galmenix.android.sdk;

import android.content.Context;

import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.utils.HHUtils;

/**
 * Login callback of HHDoctor.callByToken: on success it places the call; on failure it reports -5
 * and shows the login error.
 */
final class TokenLoginCallListener implements HHLoginListener {
    private final Context context;
    private final CallType callType;
    private final HHCallListener listener;

    TokenLoginCallListener(Context context, CallType callType, HHCallListener listener) {
        this.context = context;
        this.callType = callType;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The call goes out with the same context, type and listener that callByToken was given.
        HHDoctor.call(context, callType, listener);
    }

    @Override
    public void onError(String err) {
        // The app's listener hears of the failed login before the user sees its message.
        HHDoctor.callBackLogin(listener);
        HHUtils.errorTips(context, err);
    }
}
