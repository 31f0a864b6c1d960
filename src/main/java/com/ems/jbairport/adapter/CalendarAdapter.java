package com.ems.jbairport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ems.jbairport.App;
import com.ems.jbairport.EventManager;
import com.ems.jbairport.R;
import com.ems.jbairport.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Month grid for a 7-column GridView: the days of the previous month up to the first weekday, the
 * days of the month, then next month's days to the end of the last week. Days of other months are
 * dimmed, days with events are bold in the theme colour and the selected day is filled with it.
 */
public class CalendarAdapter extends BaseAdapter {

	/**
	 * One "dd/MM/yyyy" day per cell, by position.
	 */
	public static List<String> dayString = new ArrayList<String>();

	private final Context context;
	private GregorianCalendar month;
	private final SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Utils.getLocale());
	private String selectedDate;

	/**
	 * Keeps month itself, so changes the caller makes to it show at the next refreshDays().
	 */
	public CalendarAdapter(Context context, GregorianCalendar month) {
		this.context = context;
		this.month = month;
		selectedDate = df.format(month.getTime());
		refreshDays();
	}

	public void refreshDays() {
		List<String> days = new ArrayList<String>();
		GregorianCalendar day = (GregorianCalendar) month.clone();
		day.set(Calendar.DAY_OF_MONTH, 1);
		int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
		int count = lead + day.getActualMaximum(Calendar.DAY_OF_MONTH);
		count = (count + 6) / 7 * 7;
		day.add(Calendar.DAY_OF_MONTH, -lead);
		for (int i = 0; i < count; i++) {
			days.add(df.format(day.getTime()));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		dayString = days;
	}

	public View setSelected(View view, int position) {
		selectedDate = dayString.get(position);
		notifyDataSetChanged();
		return view;
	}

	/**
	 * Shows the month of the given date with that date selected.
	 */
	public void refreshData(GregorianCalendar month) {
		this.month = month;
		selectedDate = df.format(month.getTime());
		refreshDays();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell;
		if (convertView instanceof TextView) {
			cell = (TextView) convertView;
		} else {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			int height = (int) (40 * context.getResources().getDisplayMetrics().density);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			App.fontManager.setTypeFace(cell);
		}
		String date = dayString.get(position);
		cell.setText(String.valueOf(Integer.parseInt(date.substring(0, 2))));

		int themeColor = context.getResources().getColor(R.color.theme_color_1);
		boolean inMonth = date.substring(3).equals(df.format(month.getTime()).substring(3));
		boolean hasEvents = !EventManager.getInstance().getEventByDay(date).isEmpty();
		cell.setTypeface(Typeface.create(cell.getTypeface(), hasEvents ? Typeface.BOLD : Typeface.NORMAL));
		if (date.equals(selectedDate)) {
			cell.setBackgroundColor(themeColor);
			cell.setTextColor(Color.WHITE);
		} else {
			cell.setBackgroundColor(Color.TRANSPARENT);
			cell.setTextColor(!inMonth ? Color.LTGRAY : hasEvents ? themeColor : Color.DKGRAY);
		}
		return cell;
	}
}
