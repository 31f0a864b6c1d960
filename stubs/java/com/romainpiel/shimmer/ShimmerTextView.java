// Stand-in for com.romainpiel.shimmer.ShimmerTextView: a plain TextView (no shine is drawn).
package com.romainpiel.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShimmerTextView extends TextView {

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReflectionColor(int color) {
    }
}
