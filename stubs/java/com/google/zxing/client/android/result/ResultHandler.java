// Stand-in for com.google.zxing.client.android.result.ResultHandler: starts the intent of a parsed result's main action (button 0).
package com.google.zxing.client.android.result;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.Toast;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

public class ResultHandler {

    private final Activity activity;
    private final ParsedResult result;
    private int requestCode = -1;

    ResultHandler(Activity activity, ParsedResult result) {
        this.activity = activity;
        this.result = result;
    }

    /** The intents are started for a result with this request code (none by default). */
    public void setRequestCodeActivityForResult(int requestCode) {
        this.requestCode = requestCode;
    }

    /** Button 0 is the result's main action; this stand-in offers no other buttons. */
    public void handleButtonPress(int index) {
        if (index != 0) {
            return;
        }
        Intent intent;
        switch (result.getType()) {
            case URI:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((URIParsedResult) result).getURI()));
                break;
            case GEO:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((GeoParsedResult) result).getGeoURI()));
                break;
            case ADDRESSBOOK:
                AddressBookParsedResult contact = (AddressBookParsedResult) result;
                intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, first(contact.getNames()));
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, first(contact.getPhoneNumbers()));
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, first(contact.getEmails()));
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, first(contact.getAddresses()));
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getOrg());
                intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle());
                intent.putExtra(ContactsContract.Intents.Insert.NOTES, contact.getNote());
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) result;
                intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getStartTimestamp());
                if (event.getEnd() != null) {
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEndTimestamp());
                }
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isStartAllDay());
                intent.putExtra(CalendarContract.Events.TITLE, event.getSummary());
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
                intent.putExtra(CalendarContract.Events.DESCRIPTION, event.getDescription());
                break;
            case WIFI:
                // Joining the network is device work; the user is taken to the Wi-Fi settings.
                intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                break;
            default:
                intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, result.getDisplayResult());
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }
}
