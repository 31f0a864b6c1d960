package com.calnorix.templateproject.http;

import com.dg.libs.rest.client.BaseRestClient;

import java.io.IOException;

/**
 * Synchronous REST call on the calling thread; getResponse gives the body afterwards.
 */
public class RestClient extends BaseRestClient {

    public RestClient(String url) {
        super(url);
    }

    /**
     * Throws when the server can't be reached or answers with an error status.
     */
    public void Execute(RequestMethod method) throws IOException {
        execute(method);
        if (getResponseCode() < 200 || getResponseCode() >= 300) {
            throw new IOException("HTTP " + getResponseCode());
        }
    }
}
