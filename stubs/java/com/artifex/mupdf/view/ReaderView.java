// Stand-in for com.artifex.mupdf.view.ReaderView: a list of the adapter's page views that reports the page at the top (no zoom or fling paging).
package com.artifex.mupdf.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ReaderView extends ListView {

    private int current = -1;

    public ReaderView(Context context) {
        super(context);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (visibleItemCount > 0 && firstVisibleItem != current) {
                    current = firstVisibleItem;
                    onMoveToChild(getChildAt(0), firstVisibleItem);
                }
            }
        });
    }

    public void setZoomable(boolean zoomable) {
    }

    protected void onMoveToChild(View view, int i) {
    }
}
