/*
 * Drives the events page of the main activity through Robolectric: each test opens it from the
 * drawer with open(), then works the month grid, the day list and its add buttons, the date picker
 * and the month arrows, checking header text, list counts and dialogs. CalendarProvider answers
 * queries and inserts under the CalendarContract authority and keeps inserted values in a static
 * list that the add tests read back. The tests that use it grant the calendar permissions and
 * register it before open(), and set noCalendar only after registering, because onCreate clears
 * it. tapDay looks a date up in the static CalendarAdapter.dayString list of dd/MM/yyyy strings to
 * find its grid position.
 */
package com.ems.jbairport.fragmentV2.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ems.jbairport.AppRun;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.CalendarAdapter;
import com.ems.jbairport.dialog.Alert;
import com.ems.jbairport.dialog.DialogEvent;
import com.ems.jbairport.model.Event;
import com.ems.jbairport.model.MenuItem;
import com.ems.jbairport.util.DataManager;
import com.ems.jbairport.util.Remember;
import com.ems.jbairport.v2.MainActivityV2;

import net.simonvt.datepicker.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarStackViewTest {
    /** The device calendar: event rows with their titles and calendar ids. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Shared by all instances and tests; a row's id is its index plus one, so the first insert
         * is id 1 both in the Uri insert returns and in the cursor query builds.
         */
        static final List<ContentValues> rows = new ArrayList<ContentValues>();
        static boolean noCalendar; // a device without calendar 1: inserts give no row

        /**
         * Runs when Robolectric.setupContentProvider registers the provider, so each registering
         * test starts with no rows and noCalendar false; setting noCalendar before registering
         * would be undone here.
         */
        @Override public boolean onCreate() { rows.clear(); noCalendar = false; return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title", "calendar_id"});
            // Ids run 1..n in insert order, matching the id insert appended; selection and
            // arguments are ignored, so every query sees every row.
            for (int i = 0; i < rows.size(); i++) c.addRow(new Object[]{i + 1, rows.get(i).getAsString("title"), rows.get(i).get("calendar_id")});
            return c;
        }
        @Override public Uri insert(Uri uri, ContentValues v) {
            // A null Uri is the result of a failed insert, so the caller gets no new event.
            if (noCalendar) return null;
            rows.add(v);
            // rows.size() after the add is the new row's 1-based id, e.g. the second insert
            // returns the table Uri ending in /2.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private MainActivityV2 main;

    @Test
    public void monthGridDayListShowAllAndDatePicker() throws Exception {
        open();
        Calendar now = Calendar.getInstance();
        assertEquals(title(now), text(R.id.title));
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // The grid holds whole weeks, so its cell count, padding days from the nearby months
        // included, is a multiple of 7.
        assertEquals(0, grid.getCount() % 7);
        ListView list = (ListView) main.findViewById(R.id.listView);
        // dayString entries are dd/MM/yyyy, so %1$tm and %1$tY give this month's two-digit month
        // and year; the 14th's list holds a single event.
        tapDay(grid, String.format("14/%1$tm/%1$tY", now));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Spotters' morning", ((Event) list.getAdapter().getItem(0)).getTitle());
        // btn_order switches the list from the tapped day to every event, three in the test data.
        main.findViewById(R.id.btn_order).performClick();
        assertEquals(3, list.getAdapter().getCount());
        // a row reused for an event without a photo shows none
        View row = list.getAdapter().getView(0, null, list);
        // Row 0's event has a photo; waiting for it to load leaves a drawable in the row that is
        // then reused for item 1.
        ImageView photo = (ImageView) row.findViewById(R.id.event_img);
        assertTrue(AppRun.idleUntil(10, () -> photo.getDrawable() != null));
        ((Event) list.getAdapter().getItem(1)).ext_image = null;
        // Passing row as convertView makes the adapter bind item 1 into the same views; with
        // ext_image null the earlier drawable must be cleared, not left over.
        list.getAdapter().getView(1, row, list);
        assertNull(photo.getDrawable());

        main.findViewById(R.id.next).performClick();
        Calendar next = (Calendar) now.clone();
        // Day 1 first, so adding a month cannot run past the end of a short month; the title shows
        // only month and year.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(title(next), text(R.id.title));
        main.findViewById(R.id.previous).performClick();
        assertEquals(title(now), text(R.id.title));

        Calendar before = (Calendar) next.clone();
        // Two months back from next is the month before the current one; picking it is refused
        // with a "Time invalid" alert and the header stays on the current month.
        before.add(Calendar.MONTH, -2);
        pick(before);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Alert);
        assertEquals("Time invalid", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        assertEquals(title(now), text(R.id.title));
        Calendar january = (Calendar) now.clone();
        // January of next year, a month after the current one, which the picker accepts.
        january.set(now.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        pick(january);
        assertEquals(title(january), text(R.id.title));
        // The 31st tapped, next shows February, not March.
        tapDay(grid, "31/01/" + january.get(Calendar.YEAR));
        // With the 31st selected, the next arrow must land on February rather than carry the day
        // into the month after.
        main.findViewById(R.id.next).performClick();
        january.set(Calendar.MONTH, Calendar.FEBRUARY);
        assertEquals(title(january), text(R.id.title));
        // A day of another month, in the first row, turns the grid to that month.
        String first = CalendarAdapter.dayString.get(0);
        // The first cell can belong to the month before; tapping it turns the grid to that cell's
        // month, read from its MM part at characters 3 to 5, e.g. "01" gives month index 0.
        tapDay(grid, first);
        january.set(Calendar.MONTH, Integer.parseInt(first.substring(3, 5)) - 1);
        assertEquals(title(january), text(R.id.title));
    }

    @Test
    public void addToCalendarInsertsOnceAndSaysSo() throws Exception {
        // Both permissions are granted before the provider is registered and the page opened, so
        // the add path reaches the provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        open();
        main.findViewById(R.id.btn_order).performClick();
        add(0);
        assertEquals(1, CalendarProvider.rows.size());
        ContentValues added = CalendarProvider.rows.get(0);
        assertEquals("Open day", added.getAsString(CalendarContract.Events.TITLE));
        // DTSTART is formatted in local time: the first event starts at 10:00 on the 5th of the
        // current month.
        assertEquals(String.format("%1$tY-%1$tm-05 10:00", Calendar.getInstance()), String.format("%tY-%<tm-%<td %<tH:%<tM", added.getAsLong(CalendarContract.Events.DTSTART)));
        // DTEND is exactly one day, 86,400,000 ms, after DTSTART.
        assertEquals(24 * 3600 * 1000L, added.getAsLong(CalendarContract.Events.DTEND) - added.getAsLong(CalendarContract.Events.DTSTART));
        add(1);
        // Adding "Open day" a second time still shows the success alert but inserts nothing, so
        // two rows remain.
        add(0);
        assertEquals(2, CalendarProvider.rows.size());
        assertEquals("Spotters' morning", CalendarProvider.rows.get(1).getAsString(CalendarContract.Events.TITLE));
    }

    @Test
    public void withoutCalendarOneNothingIsAddedAndAnAddedRowIsUpdatedById() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // Set after registering because onCreate resets it; from here every insert returns null.
        CalendarProvider.noCalendar = true;
        open();
        main.findViewById(R.id.btn_order).performClick();
        ListView list = (ListView) main.findViewById(R.id.listView);
        // With no row inserted, confirming leaves the DialogEvent as the latest dialog and no
        // success Alert appears.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEvent);
        CalendarProvider.noCalendar = false;
        // Inserts work again, so this becomes the provider's first row, id 1.
        add(0);
        // "1" is the id the provider returned for that row; updating the event by that id must
        // report true.
        assertTrue(Remember.updateCalendarEvent(main, "1"));
    }

    private void add(int row) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        // getView(row, null) builds a fresh row view, so the click does not depend on which rows
        // are laid out.
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogEvent);
        // Confirming the DialogEvent performs the insert; the Alert that follows carries the
        // result message.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Alert);
        assertEquals("Entry added to the calendar", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    private void pick(Calendar when) {
        main.findViewById(R.id.title).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only year and month reach the header, so the day is fixed at 1.
        picker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending tasks lets the picker's result reach the page before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapDay(GridView grid, String day) {
        // indexOf gives -1 for a day not in the current grid, and getView(-1) then fails, so
        // callers pass only days the grid shows.
        int pos = CalendarAdapter.dayString.indexOf(day);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
    }

    private static String title(Calendar month) {
        // The header's form: full month name and four-digit year, upper-cased.
        return DateFormat.format("MMMM yyyy", month).toString().toUpperCase();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void open() throws Exception {
        main = AppRun.startMain();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            // The drawer entry is found by menu id, not by position.
            if (((MenuItem) menu.getItemAtPosition(i)).menu_id == DataManager.MenuId.EVENTS) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Waits until the page is a CalendarPage whose current child is a CalendarStackView with
        // its view inflated, since the tests' findViewById calls need that layout.
        assertTrue(AppRun.idleUntil(10, () -> main.getCurrentPageFragment() instanceof CalendarPage
                && main.getCurrentPageFragment().getCurrentFragment() instanceof CalendarStackView
                && main.getCurrentPageFragment().getCurrentFragment().getView() != null));
    }
}
