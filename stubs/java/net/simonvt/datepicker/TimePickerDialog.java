// Stand-in for net.simonvt.datepicker.TimePickerDialog: an AlertDialog holding a TimePicker whose positive button passes the picked time to the listener.
package net.simonvt.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    private final TimePicker timePicker;
    private final OnTimeSetListener callBack;

    public TimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context);
        this.callBack = callBack;
        timePicker = new TimePicker(context, null);
        timePicker.setIs24HourView(is24HourView);
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callBack != null) {
            timePicker.clearFocus();
            callBack.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }
}
