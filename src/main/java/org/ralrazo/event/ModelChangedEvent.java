/*
 * Event carrying the calendar to display and the locale to display it with; either may be null.
 */
package org.ralrazo.event;

import java.util.Calendar;
import java.util.EventObject;
import java.util.Locale;

public class ModelChangedEvent extends EventObject {

	private Calendar calToDisplay = null;
	private Locale locale = null;

	public ModelChangedEvent(Object source, Calendar calendar, Locale locale) {
		super(source);
		this.calToDisplay = calendar;
		this.locale = locale;
	}

	public Calendar getCalendarToDisplay() {
		return calToDisplay;
	}

	public Locale getLocale() {
		return locale;
	}

	@Override
	public String toString() {
		String str = super.toString();
		if(calToDisplay != null) {
			str += "Calendar to Display " + calToDisplay.getTime();
		}
		// Only the locale's country code is shown; each part is skipped when null and joined with
		// no separator.
		if(locale != null) {
			str += "Locale " + locale.getCountry();
		}
		return str;
	}
}
