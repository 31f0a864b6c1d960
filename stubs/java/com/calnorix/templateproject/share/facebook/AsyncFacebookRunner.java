// Stand-in for the old Facebook SDK's AsyncFacebookRunner (the sharing service): keeps each request of a valid session in memory and answers it as done with a new id.
package com.calnorix.templateproject.share.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AsyncFacebookRunner {

    private static final List<Bundle> posted = new ArrayList<Bundle>();

    private final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(String graphPath, Bundle parameters, String httpMethod, BaseRequestListener listener) {
        if (!facebook.isSessionValid()) {
            listener.onFacebookError(new FacebookError("Session is not valid"));
            return;
        }
        Bundle post = new Bundle(parameters);
        post.putString("path", graphPath);
        post.putString("method", httpMethod);
        int id;
        synchronized (posted) {
            posted.add(post);
            id = posted.size();
        }
        listener.onComplete("{\"id\":\"" + id + "\"}");
    }
}
