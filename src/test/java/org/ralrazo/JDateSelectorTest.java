package org.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

import org.junit.Test;

public class JDateSelectorTest {

   static JDateSelector selector(boolean enableSpin) {
      return new JDateSelector(new JCalendar(
            JCalendarTest.date(2024, Calendar.FEBRUARY, 10), Locale.US),
            enableSpin, null, null);
   }

   @Test
   public void picksADateInTheField() {
      JDateSelector selector = selector(true);
      JSpinner spinner = (JSpinner) selector.getComponent(0);
      JFormattedTextField field = ((JSpinner.DateEditor) spinner.getEditor())
            .getTextField();
      assertEquals("10 February 2024", field.getText());
      assertNotNull(((JButton) selector.getComponent(2)).getIcon());

      JCalendar calendar = selector.getJCalendar();
      JCalendarTest.day(calendar, 2, 6).doClick(); // 17
      assertEquals("17 February 2024", field.getText());
      assertEquals(JCalendarTest.date(2024, Calendar.FEBRUARY, 17).getTime(),
            selector.getSelectedDate());

      spinner.setValue(spinner.getNextValue());
      assertEquals("18 February 2024", field.getText());
      assertEquals(JCalendarTest.date(2024, Calendar.FEBRUARY, 18).getTime(),
            calendar.getSelectedDate());
      assertEquals(true, JCalendarTest.day(calendar, 3, 0).isSelected());
   }
}
