/*
 * Checks that DefaultCalendarModel reports each change of the displayed calendar and of the locale
 * to its listeners, in call order. Each event carries its own copy of the calendar, and a removed
 * listener hears nothing more.
 */
package org.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.ralrazo.event.CalendarModelListener;
import org.ralrazo.event.ModelChangedEvent;

public class DefaultCalendarModelTest {

   @Test
   public void sendsEachChangeToItsListeners() {
      DefaultCalendarModel model = new DefaultCalendarModel(
            JCalendarTest.date(2024, Calendar.FEBRUARY, 10), Locale.US);
      List<ModelChangedEvent> events = new ArrayList<>();
      CalendarModelListener listener = events::add;
      model.addCalendarModelListener(listener);
      Calendar march = JCalendarTest.date(2024, Calendar.MARCH, 5);
      model.setCalendarToDisplay(march);
      model.setLocale(Locale.FRANCE);
      assertEquals(2, events.size());
      assertEquals(march.getTime(), events.get(0).getCalendarToDisplay().getTime());
      // The event holds the same instant but a different object, so it does not share the caller's
      // calendar.
      assertNotSame(march, events.get(0).getCalendarToDisplay());
      assertEquals(Locale.US, events.get(0).getLocale());
      assertEquals(Locale.FRANCE, events.get(1).getLocale());
      // The locale change also reaches the event's calendar, because France starts weeks on
      // Monday.
      assertEquals(Calendar.MONDAY,
            events.get(1).getCalendarToDisplay().getFirstDayOfWeek());
      // the event holds a copy: changing it leaves the model alone
      events.get(1).getCalendarToDisplay().add(Calendar.YEAR, 1);
      assertEquals(2024, model.getCalendarToDisplay().get(Calendar.YEAR));
      model.removeCalendarModelListener(listener);
      model.setCalendarToDisplay(march);
      // The count is still two, since the listener was removed before this change.
      assertEquals(2, events.size());
   }
}
