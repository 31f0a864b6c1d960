// Stand-in for the old Facebook SDK's DialogError: an error of the login dialog (never shown here).
package com.calnorix.templateproject.share.facebook;

public class DialogError extends Exception {

    public DialogError(String message) {
        super(message);
    }
}
