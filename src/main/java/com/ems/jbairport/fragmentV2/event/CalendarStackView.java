/*
 * Shows a month grid of days above a list of events for the selected day, using the shared
 * EventManager for event data. The month field is the calendar being shown. The previous and next
 * buttons move it, as do taps on days spilling in from neighbouring months and a date picker
 * opened from the title. Each change goes through refreshCalendar so the grid and title follow.
 * itemmonth keeps the starting month and is the earliest month the picker accepts, and the order
 * button swaps in all events in place of the day's list.
 */
package com.ems.jbairport.fragmentV2.event;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ems.jbairport.App;
import com.ems.jbairport.EventManager;
import com.ems.jbairport.R;
import com.ems.jbairport.adapter.CalendarAdapter;
import com.ems.jbairport.adapter.ItemAdapter;
import com.ems.jbairport.model.Config;
import com.ems.jbairport.model.Event;
import com.ems.jbairport.util.Utils;
import com.ems.jbairport.v2.NestedFragment;
import com.ems.jbairport.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import net.simonvt.datepicker.DatePicker;
import net.simonvt.datepicker.DatePickerDialog;

public class CalendarStackView extends NestedFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView title;
	private GregorianCalendar month, itemmonth;// calendar instances.

	private CalendarAdapter adapter;// adapter instance
	private Handler handler;// posts calendar refreshes
	ArrayList<String> event;
	private String initialDate;
	private ItemAdapter itemAdapter;

	@Override
	public String getActionBarTitle() {
		return getString(R.string.ab_event);
	}

	@Override
	public int getFrameContainer() {
		return R.layout.fragment_calendar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById(R.id.btn_order).setOnClickListener(this);
		// The event list starts empty and is filled for the starting day at the end of this
		// method, once the calendar fields exist.
		itemAdapter = new ItemAdapter(getMainActivity(), new ArrayList<Event>(), 1);
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(itemAdapter);
		listView.setItemsCanFocus(true);

		// GregorianCalendar
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		// When no initial date is set, getInitialDate supplies the current date, so the grid opens
		// on the current month.
		month.setTimeInMillis(Utils.dateToLong(getInitialDate()));
		// Cloned before any navigation so it keeps the starting month; later changes to month do
		// not reach this copy.
		itemmonth = (GregorianCalendar) month.clone();
		adapter = new CalendarAdapter(getMainActivity(), month);
		MyGridView gridView = (MyGridView) findViewById(R.id.gridview);

		gridView.setAdapter(adapter);
		handler = new Handler();
		// The posted update runs after this method returns and calls notifyDataSetChanged on the
		// calendar adapter.
		handler.post(calendarUpdater);

		title = (TextView) findViewById(R.id.title);
		title.setText(DateFormat.format("MMMM yyyy", month).toString().toUpperCase());
		title.setOnClickListener(this);
		App.fontManager.setTypeFace(title);

		findViewById(R.id.next).setOnClickListener(this);
		findViewById(R.id.previous).setOnClickListener(this);
		gridView.setOnItemClickListener(this);

		// Uses the same dd/MM/yyyy form as the grid's day strings, which updateListView passes as
		// the key to getEventByDay.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Utils.getLocale());

		String curentDateString = df.format(itemmonth.getTime());
		updateListView(curentDateString);
	}

	public String getInitialDate() {
		// Falls back to the current date whenever initialDate is null.
		return initialDate == null ? Utils.getCurrentDate() : initialDate;
	}

	private void updateListView(String time) {
		EventManager manager = EventManager.getInstance();
		List<Event> list = manager.getEventByDay(time);
		// A null result means no events for that day; swapping in an empty list clears the
		// previously shown day's events instead of leaving them on screen.
		if (list == null) {
			list = new ArrayList<Event>();
		}
		itemAdapter.setListData(list);
		itemAdapter.notifyDataSetChanged();
	}

	protected void setNextMonth() {
		// In December, this wraps to January of the next year. The day is reset to 1, so a 31st
		// does not carry into the month after.
		if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) + 1, 1);
		}

	}

	protected void setPreviousMonth() {
		// In January, this wraps to December of the previous year; the day is reset to 1.
		if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH) - 1, 1);
		}

	}

	@Override
	protected void showToast(String string) {
		Toast.makeText(getMainActivity(), string, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Call after any change to month. The adapter, built over month, is asked to refreshDays. The
	 * title is reformatted as the upper-cased month name and year, and the grid is notified both
	 * now and again through the posted calendarUpdater.
	 */
	public void refreshCalendar() {
		adapter.refreshDays();
		handler.post(calendarUpdater);

		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month).toString().toUpperCase());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Posted by onActivityCreated and refreshCalendar so the grid is redrawn on a later pass of
	 * the handler's message queue.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {

			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title) {
			showDialogDatePicker();

		} else if (id == R.id.previous) {
			setPreviousMonth();
			refreshCalendar();

		} else if (id == R.id.next) {
			setNextMonth();
			refreshCalendar();

		} else if (id == R.id.btn_order) {
			onShowAll();
		}
	}

	/**
	 * The picker opens on month's current year, month and day; only the year and month of the
	 * chosen date are used, through updateCalendar.
	 */
	private void showDialogDatePicker() {
		final DatePickerDialog dialog = new DatePickerDialog(getMainActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				updateCalendar(year, monthOfYear);
			}
		}, month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.DAY_OF_MONTH));
		dialog.setCustomTitle(Config.getCompanyName());
		dialog.updateDate(month.get(GregorianCalendar.YEAR), month.get(GregorianCalendar.MONTH), month.get(GregorianCalendar.DAY_OF_MONTH));
		// Cancel only closes the dialog, leaving month untouched.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Set", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface mDialog, int which) {
				dialog.tryNotifyDateSet();
			}
		});
		dialog.show();
	}

	/**
	 * Rejects any month before the starting month held in itemmonth; otherwise it jumps month to
	 * day 1 of the chosen month. Months are zero-based as in Calendar. With itemmonth in month 5
	 * of year Y, picking month 3 of Y or any month of Y-1 shows the alert and returns. Picking
	 * month 5 of Y or month 3 of Y+1 is accepted and refreshes the calendar.
	 */
	private void updateCalendar(int year, int monthOfYear) {
		int _month = itemmonth.get(GregorianCalendar.MONTH);
		int _year = itemmonth.get(GregorianCalendar.YEAR);
		if (year == _year) {
			if (monthOfYear < _month) {
				showAlert(Config.getCompanyName(), "Time invalid");
				return;
			} else {
				month.set(year, monthOfYear, 1);
			}
		} else if (year < _year) {
			showAlert(Config.getCompanyName(), "Time invalid");
			return;
		} else {
			month.set(year, monthOfYear, 1);
		}
		refreshCalendar();

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, final int position, long arg3) {
		// Only taps on the calendar grid are handled; any other adapter falls through with no
		// effect.
		if (adapterView.getAdapter() instanceof CalendarAdapter) {
			((CalendarAdapter) adapterView.getAdapter()).setSelected(v, position);
			String selectedGridDate = CalendarAdapter.dayString.get(position);
			String[] separatedTime = selectedGridDate.split("/");
			String gridvalueString = separatedTime[0].replaceFirst("^0*", "");// day part of
																				// dd/MM/yyyy
																				// without
																				// leading
																				// zeros.
			int gridvalue = Integer.parseInt(gridvalueString);
			// navigate to next or previous month on clicking offdays.
			if ((gridvalue > 10) && (position < 8)) {
				// The first row holds trailing days of the previous month, so a day above 10 in
				// positions 0 to 7 belongs to it; for example, a 29 at position 2 moves back one
				// month.
				setPreviousMonth();
				refreshCalendar();
			} else if ((gridvalue < 15) && (position > 28)) {
				// Likewise, a day below 15 past position 28 is a leading day of the next month, so
				// the grid moves forward one month.
				setNextMonth();
				refreshCalendar();
			}
			// month is then set to the tapped date itself, so after a neighbouring-month tap the
			// day-1 value left by setPreviousMonth or setNextMonth is replaced by the chosen day
			// before the adapter and list are refreshed.
			month.setTimeInMillis(Utils.dateToLong(selectedGridDate));
			adapter.refreshData(month);
			updateListView(selectedGridDate);

		}
	}

	@Override
	public boolean showAll() {
		return true;
	}

	@Override
	public void onShowAll() {
		super.onShowAll();
		// The full list replaces the day's events only when EventManager has at least one event;
		// otherwise the list keeps what it showed.
		if (EventManager.getInstance().getEvents() != null && EventManager.getInstance().getEvents().size() > 0) {
			itemAdapter.setListData(EventManager.getInstance().getEvents());
			itemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean showBackIcon() {
		return false;
	}

	@Override
	public boolean showHomeIcon() {
		return true;
	}

	private void resizeGridView(GridView gridView, int items, int columns) {
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int oneRowHeight = gridView.getHeight();
		int rows = items / columns;
		params.height = oneRowHeight * rows;
		gridView.setLayoutParams(params);
	}

}
