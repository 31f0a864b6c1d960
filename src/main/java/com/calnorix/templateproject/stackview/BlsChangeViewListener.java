/*
 * Callbacks a page fires when its view stack moves or it is selected.
 */
package com.calnorix.templateproject.stackview;

public interface BlsChangeViewListener {
	public void onBack(BlsStackView source, BlsStackView destination);
	public void onNext(BlsStackView source, BlsStackView destination);
	public void onPageSelected(BlsPageView view);
}
