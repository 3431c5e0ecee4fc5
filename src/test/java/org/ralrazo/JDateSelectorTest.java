/*
 * Tests JDateSelector wrapped around a JCalendar. A day clicked in the calendar shows in the
 * spinner's text field, and a spinner step selects the matching day in the calendar. It also
 * checks that turning the spin off and on moves the date editor between the selector and the
 * spinner. A format that has been set must also survive a locale change.
 */
package org.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

import org.junit.Test;

public class JDateSelectorTest {

   static JDateSelector selector() {
      return new JDateSelector(new JCalendar(
            JCalendarTest.date(2024, Calendar.FEBRUARY, 10), Locale.US),
            true, null, null);
   }

   @Test
   public void picksADateInTheField() {
      JDateSelector selector = selector();
      JSpinner spinner = (JSpinner) selector.getComponent(0);
      JFormattedTextField field = ((JSpinner.DateEditor) spinner.getEditor())
            .getTextField();
      assertEquals("10 February 2024", field.getText());
      // Child 0 is the spinner and child 2 is the button, which carries an icon.
      assertNotNull(((JButton) selector.getComponent(2)).getIcon());

      JCalendar calendar = selector.getJCalendar();
      // Week 2, column 6 is Saturday 17 February.
      JCalendarTest.day(calendar, 2, 6).doClick(); // 17
      assertEquals("17 February 2024", field.getText());
      assertEquals(JCalendarTest.date(2024, Calendar.FEBRUARY, 17).getTime(),
            selector.getSelectedDate());

      // The next value is one day later, Sunday 18 February, which opens week 3 of the
      // Sunday-first grid.
      spinner.setValue(spinner.getNextValue());
      assertEquals("18 February 2024", field.getText());
      assertEquals(JCalendarTest.date(2024, Calendar.FEBRUARY, 18).getTime(),
            calendar.getSelectedDate());
      assertTrue(JCalendarTest.day(calendar, 3, 0).isSelected());
   }

   @Test
   public void setsUpTheField() {
      JDateSelector selector = selector();
      for (int i = 0; i < 4; i++) {
         // The loop alternates off, on, off, on. When the spin is off, the date editor itself is
         // child 0 of the selector; when it is on, the editor sits inside the spinner. The text
         // stays the same either way.
         boolean on = i % 2 == 1;
         selector.setEnableSpin(on);
         JSpinner.DateEditor editor = (JSpinner.DateEditor) (on
               ? ((JSpinner) selector.getComponent(0)).getEditor()
               : selector.getComponent(0));
         assertSame(on ? selector.getComponent(0) : selector, editor.getParent());
         assertEquals("10 February 2024", editor.getTextField().getText());
      }
      JFormattedTextField field = ((JSpinner.DateEditor) ((JSpinner) selector
            .getComponent(0)).getEditor()).getTextField();
      selector.setFormat(new SimpleDateFormat("dd/MM/yyyy"));
      assertEquals("10/02/2024", field.getText());
      // The locale change reaches the calendar, now in French, but leaves the chosen pattern in
      // place.
      selector.setLocale(Locale.FRANCE);
      assertEquals("10/02/2024", field.getText());
      assertEquals("dd/MM/yyyy", selector.getFormat().toPattern());
      assertEquals("Février 2024", JCalendarTest.month(selector.getJCalendar()));

      try {
         // A negative column count is rejected with an IllegalArgumentException.
         selector.setTextFieldColumns(-1);
         fail();
      } catch (IllegalArgumentException expected) {
      }
   }
}
