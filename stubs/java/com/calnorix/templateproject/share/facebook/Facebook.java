// Stand-in for the old Facebook SDK's Facebook (the sign-in service): authorize logs in at once, with a local token and no dialog.
package com.calnorix.templateproject.share.facebook;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    private final String appId;
    private String accessToken;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
        accessToken = "local-" + appId;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        SessionEvents.onLoginSuccess();
        listener.onComplete(values);
    }
}
