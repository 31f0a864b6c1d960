/*
 * Writes app events and their alert reminders into the device calendar through the Android
 * Calendar content provider, and keeps loyalty redeem state in App.configManager.
 * pushAppointmentsToCalender inserts an all-day event into calendar 1 and returns the new row id,
 * which is the eventID that addRemineder takes to attach five alerts. checkAppointmentsToCalender
 * reports whether an event title is still absent, and the update and delete methods find a row by
 * id within calendar 1. The redeem counter and token live under two configManager keys, and
 * checkUserRedeem posts the stored token to the server asynchronously.
 */
package com.ems.jbairport.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.util.Log;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.http.HttpRequest;
import com.calnorix.templateproject.utils.DateTimeUtil;
import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.jbairport.App;
import com.ems.jbairport.Const;
import com.ems.jbairport.model.Event;
import com.ems.jbairport.model.Redeem;

import java.util.Calendar;

public class Remember {

    public static final String reminderUriString = "content://com.android.calendar/reminders";
    public static final String eventUriString = "content://com.android.calendar/events";

    /**
     * Offsets in minutes, measured forward from a point seven days before the event.
     */
    public static final int AFTER_3_MINUTES = 3;
    public static final int AFTER_3_HOURS = 180;
    public static final int AFTER_A_DAY = 1440;
    public static final int AFTER_3_DAY = 4320;
    public static final int AFTER_7_DAY = 10080;

    public static final int[] durations = {AFTER_3_MINUTES, AFTER_3_HOURS, AFTER_A_DAY,
            AFTER_3_DAY, AFTER_7_DAY};

    /**
     * Inserts one alert reminder per entry of durations, in that order. Each reminder's MINUTES is
     * the lead time before the event start. For example 3 gives 10080 - 3 = 10077 minutes before,
     * 1440 gives 8640, and 10080 gives 0, so the last alert fires at the start.
     */
    public static void addRemineder(Activity context, long eventID) {

        int cnt = 0;
        for (int i = 0; i < durations.length; i++) {
            int minutes = AFTER_7_DAY - durations[i];
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminderValues.put(CalendarContract.Reminders.MINUTES, minutes);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            context.getApplicationContext().getContentResolver().insert((Uri.parse(reminderUriString)), reminderValues);
            cnt++;
        }

        Log.i("Remember.addRemineder()", "----> inserted: " + cnt);
    }


    /**
     * Shared static result of the last title check, reset to true on every call.
     */
    static boolean isCheck = false;

    /**
     * True when no event row of the calendar has the event's title, so it may be added.
     */
    public static boolean checkAppointmentsToCalender(Activity curActivity, Event object) {

        Uri CALENDAR_URI = Uri.parse(eventUriString);
        Cursor c = curActivity.getContentResolver().query(CALENDAR_URI, null, null, null, null);

        isCheck = true;
        // Every row is scanned without stopping at the first match, so isCheck stays false once
        // any title matches after trimming.
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                if (object.title.toString().trim().equals(c.getString(c.getColumnIndex("title")).trim())) {
                    Log.i("------------>", object.title + " _ " + c.getString(c.getColumnIndex("title")));
                    isCheck = false;
                }
            }
        }
        return isCheck;
    }

    /**
     * The event spans exactly 24 hours from org_date, parsed as "yyyy-MM-dd HH:mm:ss", and is
     * flagged all-day in the device's current time zone. Returns -1 when org_date is null.
     */
    public static long pushAppointmentsToCalender(Activity curActivity, Event object) {
        ContentValues eventValues = new ContentValues();
        eventValues.put(Events.CALENDAR_ID, 1); // id, We need to choose from
        if (object.title != null && !TextUtils.isEmpty(object.title.data))
            eventValues.put(Events.TITLE, object.title.data);
        if (object.description != null && !TextUtils.isEmpty(object.description.data))
            eventValues.put(Events.DESCRIPTION, object.description.data);
        eventValues.put(Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getID());
        long result = -1;
        if (object.org_date != null) {
            long start = DateTimeUtil.stringToDate(object.org_date, "yyyy-MM-dd HH:mm:ss").getTime();
            long end = start + 24 * 60 * 60 * 1000;
            eventValues.put(Events.DTSTART, start);
            eventValues.put(Events.DTEND, end);
            eventValues.put(Events.ALL_DAY, true);

            eventValues.put(Events.STATUS, 1);
            eventValues.put(Events.HAS_ALARM, 1);

            Uri eventUri = curActivity.getApplicationContext()
                    .getContentResolver()
                    .insert(Uri.parse(eventUriString), eventValues);
            // The new row id is the last path segment of the returned URI; a null URI, as on a
            // device without calendar 1, leaves -1.
            if (eventUri != null) {
                result = Long.parseLong(eventUri.getLastPathSegment());
                // Keeps the calendar row id under the model's id, so the event can be found again
                // later.
                App.configManager.putLong(object.id, result);
            }
        }
        return result;
    }

    /**
     * Walks every event row and matches eventId against _id as a string, only in calendar "1". It
     * issues an update with no values on the first match and returns true. Any exception is logged
     * and yields false.
     */
    public static boolean updateCalendarEvent(Activity context, String eventId) {
        try {
            Uri CALENDAR_URI = Uri.parse(eventUriString);
            Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    String _id = c.getString(c.getColumnIndex(Events._ID));
                    String CalId = c.getString(c.getColumnIndex(Events.CALENDAR_ID));
                    if (_id == null && CalId == null)
                        return false;

                    if (_id.equals(eventId) && CalId.equals("1")) {

                        Uri uri = ContentUris.withAppendedId(CALENDAR_URI, Integer.parseInt(_id));
                        context.getContentResolver().update(uri, null, null, null);
                        return true;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.i("Remember.updateCalendar()", "----> " + e.getMessage());
        }
        return false;
    }

    /**
     * Uses the same row scan as updateCalendarEvent but deletes the matched row. Exceptions are
     * logged and yield false.
     */
    public static boolean deleteCalendarEvent(Activity context, String eventId) {
        try {
            Uri CALENDAR_URI = Uri.parse(eventUriString);
            Cursor c = context.getContentResolver().query(CALENDAR_URI, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    String _id = c.getString(c.getColumnIndex(Events._ID));
                    String CalId = c.getString(c.getColumnIndex(Events.CALENDAR_ID));
                    if (_id == null && CalId == null)
                        return false;

                    if (_id.equals(eventId) && CalId.equals("1")) {

                        Uri uri = ContentUris.withAppendedId(CALENDAR_URI, Integer.parseInt(_id));

                        context.getContentResolver().delete(uri, null, null);
                        return true;
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            Log.i("Remember.updateCalendar()", "----> " + e.getMessage());
        }
        return false;
    }

    public static final String KEY_REDEEM = "key_redeem";
    public static final String KEY_REDEEM_TOKEN = "key_redeem_token";

    /**
     * -1 is a sentinel meaning "advance the stored count", and any other value is stored as is.
     * Advancing wraps at 5: 4 becomes 5, then 5 becomes 0. A value set above 5 keeps growing,
     * because only exactly 5 wraps.
     */
    public static void updateRedeem(int cnt) {
        if (cnt != -1)
            App.configManager.putInt(KEY_REDEEM, cnt);
        else {
            int current = App.configManager.getInt(KEY_REDEEM, 0);
            if (current == 5)
                App.configManager.putInt(KEY_REDEEM, 0);
            else
                App.configManager.putInt(KEY_REDEEM, current + 1);
        }
    }

    public static int getRedeem() {
        return App.configManager.getInt(KEY_REDEEM, 0);
    }

    public static void saveRedeemCode(Redeem redeem) {
        // A null redeem or an empty token leaves any previously saved token in place.
        if (redeem != null && !TextUtils.isEmpty(redeem.token))
            App.configManager.putString(KEY_REDEEM_TOKEN, redeem.token);
    }

    public static String getRedeemToken() {
        return App.configManager.getString(KEY_REDEEM_TOKEN, null);
    }

    /**
     * True only once a non-empty token has been saved.
     */
    public static boolean hasRedeem() {
        return !TextUtils.isEmpty(getRedeemToken());
    }

    /**
     * Supplies an empty onHttpError, so HTTP errors are ignored unless a subclass overrides it.
     */
    public abstract static class CallBack<T> implements HttpCallback<T> {
        @Override
        public void onHttpError(ResponseStatus responseStatus) {

        }
    }
    
    public static void checkUserRedeem(Context context, CallBack<BaseModel> callback) {
    	// The response is parsed as Redeem and delivered to the callback after executeAsync
    	// returns.
    	HttpRequest httpRequest = new HttpRequest(context, Const.buildUrl("loyalty/user-stamps"),
                BaseRestClient.RequestMethod.POST, Redeem.class, callback);
        httpRequest.addParam("app_id", "YOUR_APP_ID");
        httpRequest.addParam("token", Remember.getRedeemToken());
        httpRequest.executeAsync();
	}
}
