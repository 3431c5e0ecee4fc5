/*
 * Tests JCalendar through its Swing component tree. Child 0 is a navigator whose label at index 1
 * shows the month and year, with back and forward buttons at 0 and 2. Child 1 is a grid of seven
 * day-name labels followed by 42 DayButtons, six weeks of seven. The helpers turn that layout into
 * strings and counts, so a change in child order or grid size breaks every test. The tests cover
 * the days shown, how today is marked, month navigation, setting the date in code, colours,
 * selection through clicks and listeners, and the week start each locale sets.
 */
package org.ralrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;
import org.ralrazo.button.DayButton;
import org.ralrazo.event.CalendarListener;

public class JCalendarTest {

   /**
    * GregorianCalendar months are zero-based, so callers pass constants such as Calendar.FEBRUARY.
    */
   static Calendar date(int year, int month, int day) {
      return new GregorianCalendar(year, month, day);
   }

   static String month(JCalendar calendar) {
      return ((JLabel) navigator(calendar).getComponent(1)).getText();
   }

   // 0: ◄, 2: ►
   static void navigate(JCalendar calendar, int button) {
      ((JButton) navigator(calendar).getComponent(button)).doClick();
   }

   static Container navigator(JCalendar calendar) {
      return (Container) calendar.getComponent(0);
   }

   static JLabel dayName(JCalendar calendar, int column) {
      return (JLabel) ((Container) calendar.getComponent(1)).getComponent(column);
   }

   static DayButton day(JCalendar calendar, int week, int column) {
      // The first seven children are the day names, so week 1, column 6 maps to child 7 + 7 + 6 =
      // 20.
      return (DayButton) ((Container) calendar.getComponent(1))
            .getComponent(7 + week * 7 + column);
   }

   static String row(JCalendar calendar, int week) {
      // Joins the seven button texts with single spaces, giving strings such as "3 4 5 6 7 8 9".
      String row = "";
      for (int i = 0; i < 7; i++)
         row += (i > 0 ? " " : "") + day(calendar, week, i).getText();
      return row;
   }

   static String dayNames(JCalendar calendar) {
      String names = "";
      for (int i = 0; i < 7; i++)
         names += (i > 0 ? " " : "") + dayName(calendar, i).getText();
      return names;
   }

   static int countSelected(JCalendar calendar) {
      int count = 0;
      // Scans all six weeks, including the greyed days of the neighbouring months.
      for (int week = 0; week < 6; week++)
         for (int i = 0; i < 7; i++)
            if (day(calendar, week, i).isSelected())
               count++;
      return count;
   }

   @Test
   public void showsTheMonthOfTheCalendar() {
      JCalendar calendar = new JCalendar(date(2024, Calendar.FEBRUARY, 10),
            Locale.US);
      assertEquals("February 2024", month(calendar));
      assertEquals("Su Mo Tu We Th Fr Sa", dayNames(calendar));
      // 1 February 2024 is a Thursday, so with US Sunday-first weeks the first row starts on 28
      // January and the sixth row runs into March.
      assertEquals("28 29 30 31 1 2 3", row(calendar, 0));
      assertEquals("25 26 27 28 29 1 2", row(calendar, 4));
      assertEquals("3 4 5 6 7 8 9", row(calendar, 5));
      // Days of other months are grey, and those of the shown month are black.
      assertEquals(Color.gray, day(calendar, 0, 0).getForeground());
      assertEquals(Color.BLACK, day(calendar, 0, 4).getForeground());
      assertEquals(Color.gray, day(calendar, 4, 5).getForeground());
      // 10 February is selected and filled
      DayButton selected = day(calendar, 1, 6);
      assertEquals("10", selected.getText());
      assertTrue(selected.isSelected() && selected.isContentAreaFilled());
      assertEquals(1, countSelected(calendar));
   }

   @Test
   public void showsTodayBoldWithABorder() {
      Calendar today = Calendar.getInstance();
      Calendar other = (Calendar) today.clone();
      // Displays another day of this month, so today is in the grid without being the selected
      // day. When today is the 1st, the 2nd is used.
      other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
      JCalendar calendar = new JCalendar(other, Locale.US);
      int found = 0;
      for (int week = 0; week < 6; week++)
         for (int i = 0; i < 7; i++) {
            DayButton button = day(calendar, week, i);
            if (button.isToday()) {
               found++;
               assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                     button.getText());
               assertEquals(Font.BOLD, button.getFont().getStyle());
               assertTrue(button.isBorderPainted());
            } else
               assertEquals(Font.PLAIN, button.getFont().getStyle());
         }
      // Exactly one of the 42 buttons may be marked as today.
      assertEquals(1, found);
   }

   @Test
   public void navigatesMonthsAcrossTheYear() {
      JCalendar calendar = new JCalendar(date(2024, Calendar.FEBRUARY, 10),
            Locale.US);
      // Forward from February: 1 March 2024 is a Friday, so the first row begins with the last
      // days of February.
      navigate(calendar, 2);
      assertEquals("March 2024", month(calendar));
      assertEquals("25 26 27 28 29 1 2", row(calendar, 0));
      calendar = new JCalendar(date(2024, Calendar.JANUARY, 15), Locale.US);
      // Back from January crosses into December 2023, whose first row starts on 26 November.
      navigate(calendar, 0);
      assertEquals("December 2023", month(calendar));
      assertEquals("26 27 28 29 30 1 2", row(calendar, 0));
      navigate(calendar, 2);
      navigate(calendar, 2);
      assertEquals("February 2024", month(calendar));
      // Navigation moves the model's calendar too, not just the label.
      assertEquals(Calendar.FEBRUARY,
            calendar.getModel().getCalendarToDisplay().get(Calendar.MONTH));
   }

   @Test
   public void setsTheDateInCode() {
      JCalendar calendar = new JCalendar(date(2024, Calendar.FEBRUARY, 10),
            Locale.US);
      calendar.setDate(date(2025, Calendar.JUNE, 18).getTime());
      assertEquals("June 2025", month(calendar));
      calendar.setSelectedDate(date(2025, Calendar.JUNE, 18).getTime());
      assertEquals(date(2025, Calendar.JUNE, 18).getTime(),
            calendar.getSelectedDate());
      // 1 June 2025 is a Sunday, and the test expects the grid to give its first row to the end of
      // May. That puts 18 June at week 3, column 3.
      DayButton selected = day(calendar, 3, 3);
      assertEquals("18", selected.getText());
      assertTrue(selected.isSelected());
      // The Calendar overload moves the display just as the Date one does.
      calendar.setCalendarToDisplay(date(2023, Calendar.MARCH, 1));
      assertEquals("March 2023", month(calendar));
   }

   @Test
   public void decoratesTheDaysAndTheDayNames() {
      JCalendar calendar = new JCalendar(date(2024, Calendar.FEBRUARY, 10),
            Locale.US);
      calendar.setCurrentMonthButtonForeground(Color.BLUE);
      calendar.setOtherMonthButtonForeground(Color.ORANGE);
      assertEquals(Color.BLUE, calendar.getCurrentMonthButtonForeground());
      assertEquals(Color.ORANGE, calendar.getOtherMonthButtonForeground());
      assertEquals(Color.ORANGE, day(calendar, 0, 0).getForeground()); // 28 Jan
      assertEquals(Color.BLUE, day(calendar, 0, 4).getForeground()); // 1 Feb
      assertEquals(Color.ORANGE, day(calendar, 5, 0).getForeground()); // 3 Mar

      // The setter and getter have different names but work on the same colour.
      calendar.setDayLabelBackground(Color.YELLOW);
      assertEquals(Color.YELLOW, calendar.getDayOfWeekBackground());
      for (int i = 0; i < 7; i++) {
         assertEquals(Color.YELLOW, dayName(calendar, i).getBackground());
         // A JLabel paints its background only when it is opaque, so otherwise the colour would
         // not show.
         assertTrue(dayName(calendar, i).isOpaque());
      }
   }

   @Test
   public void selectsTheClickedDayAfterTheMonthChanges() {
      JCalendar calendar = new JCalendar(date(2024, Calendar.FEBRUARY, 10),
            Locale.US);
      List<Date> picked = new ArrayList<>();
      CalendarListener listener = e -> picked.add(e.getSelectedCalendar().getTime());
      calendar.addCalendarListener(listener);
      // Week 2, column 1 is Monday 12 February.
      day(calendar, 2, 1).doClick();
      assertEquals(Arrays.asList(date(2024, Calendar.FEBRUARY, 12).getTime()), picked);
      assertTrue(day(calendar, 2, 1).isContentAreaFilled());
      assertEquals(date(2024, Calendar.FEBRUARY, 12).getTime(),
            calendar.getSelectedDate());

      // The March grid shows days only from 25 February onward, so no button is selected.
      navigate(calendar, 2);
      assertEquals(0, countSelected(calendar));
      picked.clear();
      day(calendar, 2, 1).doClick(); // 11 March, where 12 February stood
      assertEquals(Arrays.asList(date(2024, Calendar.MARCH, 11).getTime()), picked);
      assertEquals(date(2024, Calendar.MARCH, 11).getTime(),
            calendar.getSelectedCalendar().getTime());

      picked.clear();
      day(calendar, 0, 0).doClick(); // greyed 25 February
      assertEquals(Arrays.asList(date(2024, Calendar.FEBRUARY, 25).getTime()), picked);

      calendar.removeCalendarListener(listener);
      // Week 3, column 3 is Wednesday 20 March. The selection moves even though the removed
      // listener hears nothing.
      day(calendar, 3, 3).doClick();
      assertEquals(1, picked.size());
      assertEquals(date(2024, Calendar.MARCH, 20).getTime(),
            calendar.getSelectedDate());
   }

   @Test
   public void followsTheLocale() {
      JCalendar calendar = new JCalendar(date(2024, Calendar.FEBRUARY, 10),
            Locale.US);
      // Spanish weeks start on Monday, so February's first row begins on 29 January.
      calendar.setLocale(new Locale("es", "ES"));
      assertEquals("Febrero 2024", month(calendar));
      assertEquals("Lu Ma Mi Ju Vi Sá Do", dayNames(calendar));
      assertEquals("29 30 31 1 2 3 4", row(calendar, 0));

      Locale saturdayFirst = new Locale("ar", "EG");
      calendar.setLocale(saturdayFirst);
      // The locale's first day of the week reaches the model's calendar. The first row then starts
      // on Saturday 27 January, and column 4 is 31 January, still grey.
      assertEquals(Calendar.SATURDAY,
            calendar.getModel().getCalendarToDisplay().getFirstDayOfWeek());
      assertEquals("27 28 29 30 31 1 2", row(calendar, 0));
      assertEquals(Color.gray, day(calendar, 0, 4).getForeground());
      // 3 February 2024 is a Saturday, so the first day name is compared with the first two
      // letters of that locale's short name for Saturday.
      assertEquals(new SimpleDateFormat("EE", saturdayFirst).format(
            date(2024, Calendar.FEBRUARY, 3).getTime()).substring(0, 2),
            dayName(calendar, 0).getText());

      calendar.getModel().setLocale(null);
      // A null locale on the model makes the component fall back to the default locale.
      assertEquals(Locale.getDefault(), calendar.getLocale());
   }
}
