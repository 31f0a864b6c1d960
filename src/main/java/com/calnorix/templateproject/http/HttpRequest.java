package com.calnorix.templateproject.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calnorix.templateproject.extensions.BaseModel;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One REST call run off the main thread; the JSON answer is parsed with a plain Gson into the
 * given model class. The callback gets the model, or an error for an HTTP error status, an
 * unreachable server, a missing URL or a body that doesn't parse, always on the main thread.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final BaseRestClient.RequestMethod method;
    private final Class<? extends BaseModel> resultClass;
    private final HttpCallback<BaseModel> callback;
    private final BaseRestClient client;
    private boolean showLog;

    public HttpRequest(Context context, String url, BaseRestClient.RequestMethod method,
                       Class<? extends BaseModel> resultClass, HttpCallback<BaseModel> callback) {
        this.url = url;
        this.method = method;
        this.resultClass = resultClass;
        this.callback = callback;
        this.client = new BaseRestClient(url);
    }

    /**
     * GET sends it in the query string, POST in the form body; a null value is not sent.
     */
    public void addParam(String name, String value) {
        client.addParam(name, value);
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    /**
     * The client that executeAsync uses, so timeouts set on it apply.
     */
    public BaseRestClient getClient() {
        return client;
    }

    public void executeAsync() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    private void execute() {
        try {
            client.execute(method);
            int code = client.getResponseCode();
            String body = client.getResponse();
            if (showLog) {
                Log.i(TAG, method + " " + url + " -> " + code + ": " + body);
            }
            if (code < 200 || code >= 300) {
                deliverError(code, body);
                return;
            }
            BaseModel model = new Gson().fromJson(body, resultClass);
            if (model == null) {
                deliverError(code, "empty body");
            } else {
                deliverSuccess(model);
            }
        } catch (Exception e) {
            if (showLog) {
                Log.i(TAG, method + " " + url + " failed: " + e);
            }
            deliverError(0, String.valueOf(e.getMessage()));
        }
    }

    private void deliverSuccess(final BaseModel model) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(model);
            }
        });
    }

    private void deliverError(final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onHttpError(new ResponseStatus(code, message));
            }
        });
    }
}
