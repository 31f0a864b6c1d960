// Stand-in for the old Facebook SDK's BaseRequestListener: the answer to an AsyncFacebookRunner request; errors are logged.
package com.calnorix.templateproject.share.facebook;

import android.util.Log;

public abstract class BaseRequestListener {

    public abstract void onComplete(String response);

    public void onFacebookError(FacebookError e) {
        Log.e("Facebook", e.getMessage());
    }
}
