// Stand-in for the old Facebook SDK's FacebookError: an error answered by the service.
package com.calnorix.templateproject.share.facebook;

public class FacebookError extends RuntimeException {

    public FacebookError(String message) {
        super(message);
    }
}
