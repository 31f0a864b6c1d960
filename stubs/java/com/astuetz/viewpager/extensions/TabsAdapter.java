// Stand-in for com.astuetz.viewpager.extensions.TabsAdapter: makes the tab view for each page.
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface TabsAdapter {

    View getView(int position);

    boolean isEnabled(int position);
}
