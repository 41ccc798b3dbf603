/*
 * Lets the user open a paid health consultation plan. Tapping either plan image opens a new
 * PaySelectedDialog tagged with that plan's type. It also marks the tapped image as chosen and
 * resets the other one. The one-year image sends type "2" and the half-year image sends "1".
 */
package com.velvenix.main.activity.hehuancun;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.velvenix.common.activity.AbsActivity;
import com.velvenix.main.R;
import com.velvenix.main.dialog.PaySelectedDialog;

/**
 * 健康咨询
 */
public class HealthyConsultActivity extends AbsActivity {

    private ImageView imageOneYear;
    private ImageView imageHalfYear;
    /**
     * Type codes passed to PaySelectedDialog.setType: "2" for the one-year image and "1" for the
     * half-year image.
     */
    private final String ONE_YEAR = "2";
    private final String HALF_YEAR = "1";

    public static void forward(Context context){
        Intent intent = new Intent(context,HealthyConsultActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_consult_layout;
    }

    @Override
    protected void main() {
        setTitle("咨询开通");
        initView();
    }

    private void initView() {

        imageOneYear = (ImageView) findViewById(R.id.imag_select);
        imageHalfYear = (ImageView) findViewById(R.id.imag_select2);

        imageOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开通支付
                PaySelectedDialog paySelectedDialog = new PaySelectedDialog();
                paySelectedDialog.show(getSupportFragmentManager(),"paySelectedDialog");
                // show only schedules the fragment transaction, so setType still runs before the
                // dialog is attached.
                paySelectedDialog.setType(ONE_YEAR);
                // The two images swap states so only the tapped plan looks chosen. A fresh dialog
                // is created on every tap.
                imageOneYear.setImageResource(R.mipmap.healthy_choose);
                imageHalfYear.setImageResource(R.mipmap.icon_unselect);
            }
        });
        imageHalfYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySelectedDialog paySelectedDialog = new PaySelectedDialog();
                paySelectedDialog.show(getSupportFragmentManager(),"paySelectedDialog");
                paySelectedDialog.setType(HALF_YEAR);
                imageHalfYear.setImageResource(R.mipmap.healthy_choose);
                imageOneYear.setImageResource(R.mipmap.icon_unselect);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
