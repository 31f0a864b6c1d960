// Stand-in for com.dg.libs.rest.callbacks.HttpCallback of the old dg REST client library.
package com.dg.libs.rest.callbacks;

import com.dg.libs.rest.domain.ResponseStatus;

/**
 * Result of a request: exactly one of the two methods is called, on the main thread.
 */
public interface HttpCallback<T> {
    void onSuccess(T responseData);

    void onHttpError(ResponseStatus responseStatus);
}
