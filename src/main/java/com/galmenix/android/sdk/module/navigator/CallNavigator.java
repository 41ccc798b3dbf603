package com.galmenix.android.sdk.module.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galmenix.android.sdk.model.HHDoctorInfo;
import com.galmenix.android.sdk.module.user.HHOverHearer;
import com.galmenix.android.sdk.module.video.avchat.HHAvChatAct;
import com.galmenix.android.sdk.module.video.multi.HHMultiVideoAct;

/**
 * Opens the call screen for a call this side places (SOURCE 2): with the doctor the server picked,
 * or without one to wait in line; with a hearer, the multi-party call screen.
 */
public class CallNavigator {

    public static void openCall(Context context, String orderId, HHDoctorInfo doctor) {
        // SOURCE 2 marks this side as the one placing the call.
        context.startActivity(callIntent(context, orderId, doctor, 2));
    }

    /** The multi-party call screen, with the hearer in "OVER_HEARER". */
    public static void openCallWithHearer(Context context, String orderId, HHDoctorInfo doctor, HHOverHearer hearer) {
        context.startActivity(multiIntent(context, orderId, doctor, hearer, 2));
    }

    /** The multi-party call screen's intent; SOURCE 1 for the side a user invited. */
    public static Intent multiIntent(Context context, String orderId, HHDoctorInfo doctor, HHOverHearer hearer, int source) {
        // This starts from callIntent, so DOCTOR, ORDER_ID, SOURCE and the new-task flag carry
        // over; only the target screen changes.
        return callIntent(context, orderId, doctor, source).setClass(context, HHMultiVideoAct.class).putExtra("OVER_HEARER", hearer);
    }

    /** No free doctor: the call screen without a doctor waits in line for the order. */
    public static void openWaiting(Context context, String orderId) {
        // The DOCTOR extra is null here.
        context.startActivity(callIntent(context, orderId, null, 2));
    }

    /** The call screen's intent; a context that is not an Activity starts it in a new task. */
    public static Intent callIntent(Context context, String orderId, HHDoctorInfo doctor, int source) {
        Intent intent = new Intent(context, HHAvChatAct.class);
        intent.putExtra("DOCTOR", doctor);
        intent.putExtra("ORDER_ID", orderId);
        intent.putExtra("SOURCE", source);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
