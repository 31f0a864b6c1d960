// Stand-in for com.astuetz.viewpager.extensions.SwipeyTabButton: a plain Button used as a tab.
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SwipeyTabButton extends Button {

    public SwipeyTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
