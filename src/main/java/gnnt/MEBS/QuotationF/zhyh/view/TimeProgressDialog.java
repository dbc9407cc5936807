/*
 * A progress dialog that closes itself after a display time, 10 seconds by default. Showing the
 * dialog posts a dismiss runnable with the current delay on a Handler. Any dismissal, by the timer
 * or otherwise, removes that runnable, so the next show starts a fresh timer.
 */
package gnnt.MEBS.QuotationF.zhyh.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import gnnt.MEBS.Widget.ProgressDialog;

/**
 * 带时间控制的进度条
 */
public class TimeProgressDialog extends ProgressDialog {
    /**
     * A Handler created with no argument uses the looper of the thread that builds the dialog.
     */
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds before the automatic dismiss.
     */
    private long mDisplayTime = 10000;
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public TimeProgressDialog(Context context) {
        super(context);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                handler.postDelayed(timerRunnable, mDisplayTime);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(timerRunnable);
            }
        });

    }

    /**
     * The delay is read when the dialog is shown, so set it before show().
     */
    public void setDisplayTime(long displayTime) {
        this.mDisplayTime = displayTime;
    }

    /**
     * Cancels the pending automatic dismiss while leaving the dialog open.
     */
    public void removeCallbacks() {
        handler.removeCallbacks(timerRunnable);
    }
}
