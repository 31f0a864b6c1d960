// Stand-in for com.andraskindler.quickscroll.Scrollable: the interface an adapter implements for a quick-scroll indicator.
package com.andraskindler.quickscroll;

public interface Scrollable {

    String getIndicatorForPosition(int childposition, int groupposition);

    int getScrollPosition(int childposition, int groupposition);
}
