package com.calnorix.templateproject.anonymous;

import android.content.Context;
import android.content.Intent;

/**
 * 
 * contain methods to interact between the GCM message handling and current
 * Activity.<br/>
 * <p>
 * RULES:
 * <p>
 * If your application need to show notifications and open a special
 * Activity when user click to these notification. Do these steps
 * <ul>
 * <li>Create an Activity by yourself. Then implement this interface</li>
 * <li>After implement this interface. All your job is only to implement two
 * functions: {@link #onReceiveMessage(Context, Intent)} and
 * {@link #showNotification(Context, Intent)}</li>
 * </ul>
 *
 */
public interface GcmAction {
	/**
	 * Called when a message arrives, to pick up the extra data in the
	 * intent.
	 *
	 * @param context
	 *            : the current context
	 * @param data
	 *            : extra data in Intent.
	 */
	public void onReceiveMessage(Context context, Intent data);

	/**
	 * Here is the place you should implement the notification for a
	 * message.
	 *
	 * @param context
	 *            : the current context
	 * @param data
	 *            : extra data in Intent.
	 * 
	 */
	public void showNotification(Context context, Intent data);
}
