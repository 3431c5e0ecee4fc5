/*
 * Callback for receiving a CalendarChangedEvent when the selected calendar changes.
 */
package org.ralrazo.event;

import java.util.EventListener;

public interface CalendarListener extends EventListener {
	public void calendarChanged(CalendarChangedEvent e);
}
