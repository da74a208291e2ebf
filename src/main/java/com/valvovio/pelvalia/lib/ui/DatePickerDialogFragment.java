/*
 * Shows a system date picker that starts on the current date and passes the chosen date to a
 * listener set from outside.
 */
package com.valvovio.pelvalia.lib.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker opened on today; the picked date goes to the OnDateSetListener.
 */
public class DatePickerDialogFragment extends DialogFragment {
    /**
     * Must be set before the dialog is created; it is read only in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener listener;

    public static DatePickerDialogFragment newInstance(int id) {
        DatePickerDialogFragment f = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        // Stored in the arguments Bundle, which survives recreation of the fragment.
        args.putInt("id", id);
        f.setArguments(args);
        return f;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, like the month DatePickerDialog expects and hands back to the
        // listener, so January arrives as 0.
        return new DatePickerDialog(getActivity(), listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
