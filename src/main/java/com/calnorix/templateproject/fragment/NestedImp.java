package com.calnorix.templateproject.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

/**
 * Common contract for PageFragment and NestedFragment, letting the activity route events to either
 * level.
 */
public interface NestedImp
{
    // back key press
    boolean onBack();
    //key press
    boolean onKeyDown(int keyCode, KeyEvent event);
    //find viewid (select in a custom layout include this fragment)
    View findViewById(int resId);
    //container or layout id used by this fragment level
    int getFrameContainer();
    /**
     * Casts the host; only valid while attached to a BaseNestedActivity.
     */
    BaseNestedActivity getMainActivity();
    void onPause();
    void onActivityResult(int requestCode,int resultCode,Intent data);
}
