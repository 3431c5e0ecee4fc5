/*
 * Callback for receiving a ModelChangedEvent when the displayed calendar or locale changes.
 */
package org.ralrazo.event;

import java.util.EventListener;

public interface CalendarModelListener extends EventListener {
	public void calendarModelChanged(ModelChangedEvent e);
}
