// Stand-in for com.facebook.Request (the sharing service): keeps each post of an open session in memory and answers it as done with a new id, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    private static final List<Bundle> posted = new ArrayList<Bundle>();

    private final Session session;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private Request(Session session, String graphPath, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        Request request = new Request(session, "me/feed", callback);
        request.parameters.putString("message", message);
        return request;
    }

    public static Request newUploadPhotoRequest(Session session, File file, Callback callback)
            throws FileNotFoundException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        Request request = new Request(session, "me/photos", callback);
        request.parameters.putString("picture", file.getPath());
        return request;
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final void executeAsync() {
        final Response response;
        if (session == null || !session.isOpened()) {
            response = new Response(null, new FacebookRequestError("Session is not open"));
        } else {
            Bundle post = new Bundle(parameters);
            post.putString("path", graphPath);
            Bundle answer = new Bundle();
            synchronized (posted) {
                posted.add(post);
                answer.putString("id", String.valueOf(posted.size()));
            }
            response = new Response(answer, null);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }
}
