/*
 * Keeps the context, call type and listener of a call that was held up by a missing login while an
 * asynchronous phone login runs. On success it re-enters HHDoctor.call with the same arguments. On
 * error it reports failure -5 to the call listener and shows the login error through
 * HHUtils.errorTips.
 */
package com.galmenix.android.sdk;

import android.content.Context;

import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.galmenix.android.sdk.module.common.CallType;
import com.galmenix.android.sdk.utils.HHUtils;

final class LoginThenCallListener implements HHLoginListener {
    final Context context;
    final CallType callType;
    final HHCallListener listener;

    LoginThenCallListener(Context context, CallType callType, HHCallListener listener) {
        this.context = context;
        this.callType = callType;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        HHDoctor.call(context,callType,listener);
    }

    @Override
    public void onError(String err) {
        HHDoctor.callBackLogin(listener);
        HHUtils.errorTips(context,err);
    }
}
