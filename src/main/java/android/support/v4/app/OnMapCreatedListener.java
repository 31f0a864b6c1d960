/*
 * Callback interface with one method, onMapCreated, that takes no data.
 */
package android.support.v4.app;

public interface OnMapCreatedListener {
	void onMapCreated();
}
