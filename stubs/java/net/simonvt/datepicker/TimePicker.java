// Stand-in for net.simonvt.datepicker.TimePicker: the platform's own time picker.
package net.simonvt.datepicker;

import android.content.Context;
import android.util.AttributeSet;

public class TimePicker extends android.widget.TimePicker {

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
