/*
 * A date picker dialog that opens with the soft keyboard hidden. Both constructors pass their
 * arguments straight to DatePickerDialog; only onCreate adds behavior.
 */
package gnnt.MEBS.Sale.m6.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class HideKBDatePickerDialog
        extends DatePickerDialog {
    public HideKBDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    public HideKBDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }

    /**
     * Sets SOFT_INPUT_STATE_HIDDEN on the dialog's window so the keyboard stays down when the
     * dialog first takes focus. Date handling and the listener stay with DatePickerDialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run after super.onCreate so the window already
        // exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
