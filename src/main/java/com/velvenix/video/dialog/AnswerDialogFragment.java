/*
 * Shows an answer text in a GIF-capable text view and closes itself when the confirm view is
 * tapped, when the B key is pressed, or when a timeout runs out. onCreate inflates the layout,
 * fills the text and only then starts the close timer. dismiss cancels and clears the timers, so
 * no scheduled close is left running once the dialog is gone.
 */
package com.velvenix.video.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velvenix.video.R;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifTextView;

public class AnswerDialogFragment extends Dialog {


    private Timer mTimer = null;
    private Timer mCancelTimer = null;
    private TextView tv_problem, tv_sure;
    private GifTextView git_text;
    private String ans;
    private int mid, mtime;
    /**
     * answer is the text shown in git_text; mytime is the delay in seconds before the automatic
     * close, so 5 gives a 5000 ms schedule.
     */
    public AnswerDialogFragment(@NonNull Context context, int theme, String answer, int mytime) {
        super(context,theme);
        ans=answer;
        mtime = mytime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        git_text = (GifTextView) findViewById(R.id.git_text);
        git_text.setText(ans);


        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The countdown starts only after the views exist and the text is set.
        InitTimer();
    }
    // Closes the dialog automatically after mtime seconds
    private void InitTimer() {
        // After dismiss has nulled the field, a new Timer is built here.
        if (mCancelTimer == null) {
            mCancelTimer = new Timer();
        }
        mCancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The dialog may already be closed by the confirm view or B key before the delay
                // ends, so it is only dismissed if it is still showing.
                if(isShowing()){
                    dismiss();
                }
            }
        }, mtime*1000);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Timer.cancel discards any pending task, so nulling it afterwards makes the next
        // InitTimer create a fresh timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCancelTimer != null) {
            mCancelTimer.cancel();
            mCancelTimer = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            // Pressing B closes the dialog, but the event still goes to super so the default key
            // handling also runs.
            if (code == KeyEvent.KEYCODE_B) {
                dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 0 closes the dialog; other codes are ignored.
            if (msg.what == 0) {
                dismiss();
            }
        }
    };
}
