/*
 * Tests the booking form against the local content server, whose received("booking") list records
 * each submitted form. The first test fills every field through the real date and time pickers and
 * the subject spinner, submits, and reads the JSON in the posted "data" field. The second test
 * checks the local refusals, subject loading when the parser is missing, and a failed answer that
 * leaves the form filled. submit counts the recorded posts before tapping and returns the next
 * one, so earlier bookings on the shared server do not matter.
 */
package com.ems.jbairport.fragmentV2.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.BookingSubjectAdapter;
import com.ems.jbairport.model.BookingSubject;
import com.ems.jbairport.model.BookingSubjectParser;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.v2.MainActivityV2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.simonvt.datepicker.DatePickerDialog;
import net.simonvt.datepicker.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BookingStackViewTest {
    private MainActivityV2 main;

    @Test
    public void bookingFromTheDashboardPostsEveryField() throws Exception {
        main = AppRun.startMain();
        main.findViewById(R.id.v2_dash_booking).performClick();
        assertTrue(AppRun.idleUntil(10, () -> main.findViewById(R.id.book_submit) != null));
        text(R.id.book_name).setText("Ann Lee");
        text(R.id.book_email).setText("ann@example.com");
        text(R.id.book_phone).setText("0123");
        text(R.id.book_many).setText("4");

        main.findViewById(R.id.book_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so updateDate(2030, 2, 5) appears in the field as
        // 2030-03-05.
        date.updateDate(2030, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(2, () -> text(R.id.book_date).length() > 0));
        assertEquals("2030-03-05", text(R.id.book_date).getText().toString());
        main.findViewById(R.id.book_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The TimePicker is found by a depth-first search of the dialog's view tree.
        TimePicker picker = find(time.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(9);
        picker.setMinute(5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.idleUntil(2, () -> text(R.id.book_time).length() > 0));
        // Hour 9 and minute 5 come out padded to two digits as 09:05.
        assertEquals("09:05", text(R.id.book_time).getText().toString());

        Spinner subject = (Spinner) main.findViewById(R.id.book_subject);
        // A touch-down on the spinner loads its subjects. Three are expected, with Wheelchair
        // assistance at position 1.
        subject.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(3, subject.getAdapter().getCount());
        assertEquals("Wheelchair assistance", ((BookingSubject) subject.getAdapter().getItem(1)).title);
        // a refresh with the list the adapter already holds keeps its subjects
        BookingSubjectAdapter adapter = (BookingSubjectAdapter) subject.getAdapter();
        adapter.setListData(adapter.getListData());
        assertEquals(3, adapter.getCount());
        // Position 1 is selected, yet the posted subject is 2, so the value sent is not the
        // spinner position itself.
        subject.setSelection(1);

        JsonObject sent = submit();
        assertEquals("Ann Lee", sent.get("name").getAsString());
        assertEquals("ann@example.com", sent.get("email").getAsString());
        assertEquals("0123", sent.get("phone").getAsString());
        assertEquals("4", sent.get("ext_number").getAsString());
        assertEquals("2030-03-05", sent.get("ext_date").getAsString());
        assertEquals("09:05", sent.get("ext_time").getAsString());
        assertEquals(2, sent.get("subject").getAsInt());
        // The message field is never filled and is posted as the text NULL.
        assertEquals("NULL", sent.get("message").getAsString());
        // After a successful answer the form is cleared, including the date.
        assertTrue(AppRun.idleUntil(10, () -> text(R.id.book_name).length() == 0));
        assertEquals("", text(R.id.book_date).getText().toString());
    }

    @Test
    public void validationStopsMissingValuesAndBadEmailAndAFailedAnswerKeepsTheForm() throws Exception {
        main = AppRun.startMain();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).menu_id == DataManager.MenuId.BOOKING) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        assertTrue(AppRun.idleUntil(10, () -> main.findViewById(R.id.book_submit) != null));
        text(R.id.book_name).setText("Ann Lee");
        text(R.id.book_email).setText("ann@example.com");
        text(R.id.book_phone).setText("0123");
        text(R.id.book_date).setText("2030-03-05");
        text(R.id.book_time).setText("09:05");
        // Counted before the refused submits. The equality check further down proves that none of
        // them reached the server.
        int posts = ContentServer.received("booking").size();
        String required = main.getString(R.string.required_value);
        // The subject spinner still holds its "Subject" placeholder.
        submitRefused(required);
        Spinner subject = (Spinner) main.findViewById(R.id.book_subject);
        // A touch before the subjects are there keeps the placeholders; the next touch loads them.
        BookingSubjectParser subjects = IManager.getInstance().get(BookingSubjectParser.class);
        // With the parser removed the first touch leaves the placeholders. It is put back before
        // the second touch, which then loads the three subjects.
        IManager.getInstance().put(BookingSubjectParser.class, null);
        subject.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        IManager.getInstance().put(BookingSubjectParser.class, subjects);
        subject.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(3, subject.getAdapter().getCount());
        // A phone made of a single space counts as missing.
        text(R.id.book_phone).setText(" ");
        submitRefused(required);
        text(R.id.book_phone).setText("0123");
        text(R.id.book_email).setText("ann.example.com");
        submitRefused(main.getString(R.string.invalid_email));
        assertEquals(posts, ContentServer.received("booking").size());

        // No party size: the server answers "Failed" and the form keeps what was typed.
        text(R.id.book_email).setText("ann@example.com");
        // With no party size the field is posted as an empty string.
        assertEquals("", submit().get("ext_number").getAsString());
        // Waits until the latest dialog is no longer showing before checking that the typed values
        // are still there.
        assertTrue(AppRun.idleUntil(10, () -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("Ann Lee", text(R.id.book_name).getText().toString());
        assertEquals("09:05", text(R.id.book_time).getText().toString());
    }

    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    private void submitRefused(String toast) {
        // The toast count must rise by exactly one with no idling, so the refusal is made on the
        // tap itself without a request.
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.book_submit).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps submit and returns the booking the stand-in server received. */
    private JsonObject submit() throws Exception {
        int posts = ContentServer.received("booking").size();
        main.findViewById(R.id.book_submit).performClick();
        assertTrue(AppRun.idleUntil(10, () -> ContentServer.received("booking").size() > posts));
        // Index posts is the first booking recorded after the tap. Its "data" value is parsed as a
        // JSON object.
        return JsonParser.parseString(ContentServer.received("booking").get(posts).get("data")).getAsJsonObject();
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search that can return the starting view itself. The loop stops at once for
        // a non-group view, and null means no match in the tree.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
