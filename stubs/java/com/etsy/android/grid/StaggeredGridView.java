// Stand-in for com.etsy.android.grid.StaggeredGridView: a two-column GridView (cells are not staggered).
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
    }
}
