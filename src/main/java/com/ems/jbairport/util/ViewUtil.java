package com.ems.jbairport.util;

import android.os.Build;
import android.view.View;

public class ViewUtil {

    /**
     * Sets a drawable resource as the background, with setBackgroundDrawable before JELLY_BEAN.
     */
    @SuppressWarnings("deprecation")
    public static void setBackground(View view, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(view.getResources().getDrawable(resId));
        } else {
            view.setBackgroundDrawable(view.getResources().getDrawable(resId));
        }
    }
}
