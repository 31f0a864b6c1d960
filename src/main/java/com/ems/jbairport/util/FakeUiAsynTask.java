package com.ems.jbairport.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onLoadComplete() on the UI thread once the current UI pass (e.g. the lifecycle call that
 * created it) has finished. Creating it is enough: the constructor schedules the work.
 */
public abstract class FakeUiAsynTask {

    public FakeUiAsynTask() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onLoadComplete();
            }
        });
    }

    public abstract void onLoadComplete();
}
