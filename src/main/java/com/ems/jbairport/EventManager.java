package com.ems.jbairport;

import com.calnorix.templateproject.extensions.IManager;
import com.ems.jbairport.model.Event;
import com.ems.jbairport.model.EventParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the downloaded events, each converted once so its fromDate reads "dd/MM/yyyy".
 */
public class EventManager {
    private static EventManager instance;
    private List<Event> events = new ArrayList<Event>();

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void setEvents(List<Event> events) {
        for (Event event : events) {
            // org_date is set only by convert(), so an event that has it was converted already
            // (e.g. one restored from saved state); a second convert() would lose the raw date.
            if (event.org_date == null) {
                event.convert();
            }
        }
        this.events = events;
    }

    /**
     * Never null. After the process was restarted the splash does not run again, so the events
     * come from the restored EventParser.
     */
    public List<Event> getEvents() {
        if (events.isEmpty()) {
            EventParser parser = IManager.getInstance().get(EventParser.class);
            if (parser != null && parser.matches != null) {
                setEvents(parser.matches);
            }
        }
        return events;
    }

    /**
     * @param day "dd/MM/yyyy"
     * @return the events of that day, empty when there are none
     */
    public List<Event> getEventByDay(String day) {
        List<Event> list = new ArrayList<Event>();
        for (Event event : getEvents()) {
            if (day.equals(event.fromDate)) {
                list.add(event);
            }
        }
        return list;
    }
}
