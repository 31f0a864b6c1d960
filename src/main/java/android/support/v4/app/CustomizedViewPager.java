/*
 * Extends the support ViewPager with two changes. Page-change listeners are handed to a
 * ViewPagerObserver, which the constructor installs as the pager's own listener. Paging by touch
 * can also be switched off through a flag of this class.
 */
package android.support.v4.app;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewDebug;

import com.astuetz.viewpager.extensions.ViewPagerObserver;

public class CustomizedViewPager extends ViewPager {
	private boolean enabled = true;
	/**
	 * Created with the field, so it exists before the constructor registers it with super.
	 */
	ViewPagerObserver listener = new ViewPagerObserver();

	public CustomizedViewPager(Context context) {
		this(context, null);
	}

	public CustomizedViewPager(Context context, AttributeSet attr) {
		super(context, attr);
		// The call goes to super because the override below would add the observer to itself
		// rather than install it.
		super.setOnPageChangeListener(listener);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Replaces the usual single-listener behaviour: the listener joins the observer and the
		// observer stays installed.
		addOnPageChangeListener(listener);
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		this.listener.addListener(listener);
	}

	public void removeOnPageChangeListener(OnPageChangeListener listener) {
		this.listener.removeListener(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here and in onTouchEvent stops swipes from being taken or handled while
		// the flag is off.
		if (!isEnabled()) {
			return false;
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		return super.onTouchEvent(event);
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The flag lives only in this class; the touch overrides read it through isEnabled.
		this.enabled = enabled;
	}
}
