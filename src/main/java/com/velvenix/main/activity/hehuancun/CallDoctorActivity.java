/*
 * Screen for video doctor consultations through the HHDoctor SDK. main sets the title and wires
 * the click handlers. The right-hand title view reads a stored token and passes it to
 * HHDoctor.getAllMedics, then opens the returned string in WebViewShopActivity. The call image
 * starts an adult call with HHDoctor.callForAdult, and its listener only writes each call stage to
 * Logcat. checkPermission1 is a static helper that checks a list of permissions for any Context.
 */
package com.velvenix.main.activity.hehuancun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.velvenix.common.activity.AbsActivity;
import com.velvenix.common.activity.WebViewShopActivity;
import com.velvenix.common.utils.SpUtil;
import com.velvenix.main.R;

/**
 * 视频医生
 */
public class CallDoctorActivity extends AbsActivity {
    

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Audio, camera, phone-state and storage permission names held in one array, the form that
     * checkPermission1 accepts.
     */
    private static String[] PERMISSIONS_VIDEO = {
            "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private TextView titleRight;
    private ImageView imageCall;
    private ImageView imageRenew;


    /**
     * Starts this screen with no extras, so everything it shows comes from main and the SDK.
     */
    public static void forward(Context context){
        Intent intent = new Intent(context,CallDoctorActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_doctor;
    }

    @Override
    protected void main() {
        setTitle("视频医生");
        initView();

    }

    private void initView() {
        titleRight = (TextView) findViewById(R.id.title_right);
        // The right-hand title view is made visible here because it serves as the button that
        // opens the doctor list.
        titleRight.setVisibility(View.VISIBLE);

        imageCall = (ImageView) findViewById(R.id.image_call);
        imageRenew = (ImageView) findViewById(R.id.image_renew);

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAll();
            }
        });
        imageCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAdult();
            }
        });
        imageRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
    /**
     * Asks the PackageManager about each permission for this app's package and returns false at
     * the first one that is not granted. It returns true only when every permission passes, and an
     * empty array also returns true.
     */
    public static boolean checkPermission1(Context context, String[] permissions) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String permission : permissions) {
            int per = pm.checkPermission(permission, packageName);
            if (PackageManager.PERMISSION_GRANTED == per) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 医生列表
     */
    private void viewAll(){
        //获取健康部token
        String healtToken = SpUtil.getInstance().getStringValue("healtToken");
        // The SDK builds the doctor-list string from this Activity and the token, and the next
        // line hands that string to the web view screen.
        String allMedics = HHDoctor.getAllMedics(this, healtToken);
        WebViewShopActivity.forwardWeb(this,allMedics);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void callAdult(){
        // Each callback below only logs its stage under the same tag. The screen does not change
        // as the call moves through queueing, ringing, in-call and finish, and onFail logs without
        // its code.
        HHDoctor.callForAdult(this, new HHCallListener() {
            @Override
            public void onStart(String orderId) {
                Log.i("呼叫医生--》","call onStart");

            }

            @Override
            public void onCalling() {
                Log.i("呼叫医生--》","call onCalling");

            }

            @Override
            public void onInTheCall() {
                Log.i("呼叫医生--》","call onInTheCall");

            }

            @Override
            public void onFinish() {
                Log.i("呼叫医生--》","call onFinish");

            }

            @Override
            public void onCallSuccess() {
                Log.i("呼叫医生--》","call onCallSuccess");

            }

            @Override
            public void onFail(int code) {
                Log.i("呼叫医生--》","call onFail");

            }

            @Override
            public void onCancel() {
                Log.i("呼叫医生--》","call onCancel");

            }

            @Override
            public void onLineUpTimeout() {
                Log.i("呼叫医生--》","call onLineUpTimeout");

            }

            @Override
            public void onLineUp() {
                Log.i("呼叫医生--》","call onLineUp");

            }
        });
    }
}
