// Stand-in for org.taptwo.android.widget.ViewFlow: shows one of an adapter's views at a time and pages on a horizontal fling (no slide animation).
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    private Adapter adapter;
    private CircleFlowIndicator indicator;
    private int position;
    private final GestureDetector detector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showPage(position);
        }

        @Override
        public void onInvalidated() {
            showPage(position);
        }
    };

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showPage(position + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
        indicator = flowIndicator;
        showPage(position);
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        position = 0;
        showPage(0);
    }

    private void showPage(int page) {
        int count = adapter == null ? 0 : adapter.getCount();
        position = Math.max(0, Math.min(page, count - 1));
        removeAllViews();
        if (count > 0) {
            addView(adapter.getView(position, null, this));
        }
        if (indicator != null) {
            indicator.onSwitched(position, count);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || handled;
    }
}
