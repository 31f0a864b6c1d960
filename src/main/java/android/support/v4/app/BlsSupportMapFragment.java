/*
 * Subclasses SupportMapFragment without changing it; newInstance builds one with the default
 * constructor.
 */
package android.support.v4.app;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The contact page's map fragment.
 */
public class BlsSupportMapFragment extends SupportMapFragment {

	public static BlsSupportMapFragment newInstance() {
		return new BlsSupportMapFragment();
	}
}
