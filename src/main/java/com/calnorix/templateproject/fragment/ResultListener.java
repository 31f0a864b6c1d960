/*
 * Callback for a string result, which the activity forwards to the current child screen.
 */
package com.calnorix.templateproject.fragment;

public interface ResultListener
{
    void onResult(String data);
}
