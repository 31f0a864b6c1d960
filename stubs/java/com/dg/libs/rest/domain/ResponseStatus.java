// Stand-in for com.dg.libs.rest.domain.ResponseStatus of the old dg REST client library.
package com.dg.libs.rest.domain;

/**
 * Why a request failed: the HTTP status code (0 when no answer came) and a message. Plain fields
 * only, so callers can log it with Gson.
 */
public class ResponseStatus {
    private final int statusCode;
    private final String statusMessage;

    public ResponseStatus(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
