// Stand-in for com.trhura.android.zbar.scanner.MySwitch: the platform Switch.
package com.trhura.android.zbar.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class MySwitch extends Switch {

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
