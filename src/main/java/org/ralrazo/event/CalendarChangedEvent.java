/*
 * Event that hands a CalendarListener the calendar its source reports as selected; that calendar
 * may be null.
 */
package org.ralrazo.event;

import java.util.Calendar;
import java.util.EventObject;

public class CalendarChangedEvent extends EventObject {
	
	Calendar selectedCalendar = null;
	
	/**
	 * 
	 * @param source source of calendar changed
	 * @param calendar the selected calendar 
	 */
	public CalendarChangedEvent(Object source, Calendar calendar) {
		super(source);
		selectedCalendar = calendar;
	}
	
	public Calendar getSelectedCalendar() {
		return selectedCalendar;
	}
	
	@Override
	public String toString() {
		String str = super.toString();
		// The selected time is appended straight after the base text, with no separator, and only
		// when a calendar is present.
		if(selectedCalendar != null) {
			str += "the selected calendar: " + selectedCalendar.getTime();
		}
		return str;
	}
}
