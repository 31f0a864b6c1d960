/*
 * Base row holder that keeps a root view and looks child views up within it.
 */
package com.calnorix.templateproject.extensions;

import android.view.View;

public abstract class IHolder {

    private View _rootView;

    public View findViewById(int id) {
        return _rootView.findViewById(id);
    }

    public IHolder(View rootView) {
        _rootView = rootView;
    }

}
