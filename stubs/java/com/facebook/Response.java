// Stand-in for com.facebook.Response: the answer to a Request, either a graph object or an error.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphObject;

public class Response {

    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(final Bundle properties, FacebookRequestError error) {
        this.error = error;
        this.graphObject = properties == null ? null : new GraphObject() {
            @Override
            public Object getProperty(String propertyName) {
                return properties.get(propertyName);
            }
        };
    }

    public final FacebookRequestError getError() {
        return error;
    }

    public final GraphObject getGraphObject() {
        return graphObject;
    }
}
