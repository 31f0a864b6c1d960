/*
 * Abstract callbacks for feedback, email, call and booking actions; subclasses supply all four.
 */
package com.calnorix.templateproject;

public abstract class AboutAction {
	public abstract void handleActionFeedback();

	public abstract void handleActionEmail();

	public abstract void handleActionCall();

	public abstract void handleActionBooking();
}
