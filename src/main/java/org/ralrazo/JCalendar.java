package org.ralrazo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.ralrazo.event.CalendarListener;

/**
 * Panel calendario JCalendar. Por defecto, el mes a mostrar es el mes actual.
 * El inicio de la semana está configurado por defecto de acuerdo a la
 * configuración local.
 */
public class JCalendar extends JPanel {
   // Modelo del calendario.
   private DefaultCalendarModel model;
   // Panel de días seleccionables. 
   private JDaySelector daySelector;
   // Panel de navegación por meses.
   private JMonthNavigator monthNavigator;

   /**
    * Constructor. Utiliza por defecto el calendario actual y configuración
    * local.
    */
   public JCalendar() {
      this(Calendar.getInstance());
   }

   /**
    * Constructor. Utiliza el calendario pasado como argumento. La configuración
    * local es la configuración por defecto.
    * 
    * @param calendar
    *           Calendario actual.
    */
   public JCalendar(Calendar calendar) {
      this(calendar, Locale.getDefault());
   }

   /**
    * Constructor. Utiliza el calendario pasado como argumento y la
    * configuración local seleccionada.
    * 
    * @param calendar
    *           calendario actual.
    * @param locale
    *           configuración local seleccionada.
    */
   public JCalendar(Calendar calendar, Locale locale) {
      // The model is created here from the calendar and locale. Other panels built on the same
      // model share its state.
      this(new DefaultCalendarModel(calendar, locale));
   }

   /**
    * Constructor. Utiliza el modelo pasado como argumento.
    * 
    * @param model
    *           modelo del calendario.
    */
   public JCalendar(DefaultCalendarModel model) {
      // The month navigator and day selector both receive this same model instance. Changes made
      // through one are seen by the other.
      this.model = model;
      // BorderLayout with a 2-pixel gap between the navigator and the day grid.
      setLayout(new BorderLayout(2, 2));
      initComponents();
   }

   // Inicia los componentes.
   private void initComponents() {
      monthNavigator = new JMonthNavigator(model);
      daySelector = new JDaySelector(model);
      // The navigator goes at the top, and the day selector fills the center, which is
      // BorderLayout's default.
      add(monthNavigator, BorderLayout.NORTH);
      add(daySelector);
   }

   /**
    * Añade escuchadores de calendario.
    * 
    * @param calendarListener
    *           escuchador de calendario a añadir.
    */
   public void addCalendarListener(CalendarListener calendarListener) {
      daySelector.addCalendarListeners(calendarListener);
   }

   /**
    * Elimina el escuchador de calendario seleccionado.
    * 
    * @param calendarListener
    *           escuchador de calendario a eliminar.
    */
   public void removeCalendarListener(CalendarListener calendarListener) {
      daySelector.removeListeners(calendarListener);
   }

   /**
    * Getter. Devuelve el modelo del calendario.
    * 
    * @return el modelo del calendario.
    */
   public DefaultCalendarModel getModel() {
      return model;
   }

   /**
    * Devuelve el calendario seleccionado.
    * 
    * @return Un calendario con los datos del día seleccionado.
    */
   public Calendar getSelectedCalendar() {
      return daySelector.getSelectedCalendar();
   }

   /**
    * Obtiene la fecha del calendario seleccionado.
    * 
    * @return La fecha del calendario seleccionado.
    */
   public Date getSelectedDate() {
      return daySelector.getSelectedCalendar().getTime();
   }
   
   /**
    * Devuelve la configuración local.
    */   
   @Override
   public Locale getLocale() {
      return model.getLocale();
   }
   
   /**
    * Cambia el mes que se va a mostrar en el panel de selección de días.
    * 
    * @param calendar
    *           Nuevo calendario con las cuentas de fecha a mostrar.
    */   
   public void setCalendarToDisplay(Calendar calendar) {
      model.setCalendarToDisplay(calendar);
   }

   /**
    * Cambia la fecha del calendario a mostrar.
    * 
    * @param date
    *           nueva fecha a mostrar.
    */   
   public void setDate(Date date) {
      // getCalendarToDisplay returns a copy, so editing cal has no effect until it is set back.
      // Reusing it keeps the model's locale and zone, and only the date changes.
      Calendar cal = model.getCalendarToDisplay();
      cal.setTime(date);
      model.setCalendarToDisplay(cal);
   }

   /**
    * Cambia la configuración local del calendario.
    */
   @Override
   public void setLocale(Locale locale) {
      // super keeps the component's own locale property in step, but getLocale always answers from
      // the model.
      super.setLocale(locale);
      model.setLocale(locale);
   }

   /**
    * Cambia la fecha seleccionada.
    * 
    * @param date
    *           Nueva fecha seleccionada.
    */   
   public void setSelectedDate(Date date) {
      daySelector.setSelectedDate(date);
   }

   // Getters
   public Color getNavigButtonForeground() {
      return monthNavigator.getButtonForeground();
   }

   public Font getNavigButtonFont() {
      return monthNavigator.getButtonFont();
   }

   public Color getDayOfWeekBackground() {
      return daySelector.getDayLabelBackground();
   }

   public Color getDayDayOfWeekForeground() {
      return daySelector.getDaylabelForeground();
   }

   public Font getDayDayOfWeekFont() {
      return daySelector.getDayLabelFont();
   }

   public Border getDayDayOfWeekBorder() {
      return daySelector.getDayLabelBorder();
   }

   public Font getDayButtonFont() {
      return daySelector.getButtonFont();
   }

   public Font getTodayButtonFont() {
      return daySelector.getTodayButtonFont();
   }   
   
   public Color getOtherMonthButtonForeground() {
      return daySelector.getOtherMonthButtonForeground();
   }

   public Color getCurrentMonthButtonForeground() {
      return daySelector.getCurrentMonthButtonForeground();
   }   
   
   // Setters
   @Override
   public void setBackground(Color color) {
      super.setBackground(color);
      // JPanel's constructor can call setBackground while installing the look and feel, before the
      // child panels exist. The null checks cover that call.
      if (daySelector != null)
         setDaySelectorBackground(color);
      if (monthNavigator != null)
         setMonthNavigatorBackground(color);
   }

   public void setMonthNavigatorBackground(Color color) {
      monthNavigator.setBackground(color);
   }

   public void setNavigButtonForeground(Color color) {
      monthNavigator.setButtonForeground(color);
   }

   public void setNavigButtonFont(Font font) {
      monthNavigator.setButtonFont(font);
   }

   public void setNavigButtonAreaFilled(boolean areaFilled) {
      monthNavigator.setButtonAreaFilled(areaFilled);
   }

   public void setDaySelectorBackground(Color color) {
      daySelector.setBackground(color);
   }

   public void setDayLabelBackground(Color color) {
      daySelector.setDayLabelBackground(color);
   }

   public void setDayLabelForeground(Color color) {
      daySelector.setDayLabelForeground(color);
   }

   public void setDayLabelFont(Font font) {
      daySelector.setDayLabelFont(font);
   }

   public void setDayLabelBorder(Border border) {
      daySelector.setDayLabelBorder(border);
   }

   public void setDayButtonFont(Font font) {
      daySelector.setButtonFont(font);
   }

   public void setTodayButtonFont(Font font) {
      daySelector.setTodayButtonFont(font);
   }   
   
   public void setOtherMonthButtonForeground(Color color) {
      daySelector.setOtherMonthButtonForeground(color);
   }

   public void setCurrentMonthButtonForeground(Color color) {
      daySelector.setCurrentMonthButtonForeground(color);
   }
   
   public void setDayButtonContentAreaFilled(Boolean check) {
      daySelector.setButtonAreaFilled(check);
   }
   
   /* Main for test purpose */
   public static void main(String args[]) {
      try {
         // On platforms without this look and feel the call throws. The error is printed and the
         // default look and feel stays.
         UIManager
               .setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
         System.out.println(UIManager.getLookAndFeel().toString());
      } catch (Exception x) {
         System.err.format("Error: %s%n", x);
      }
      JFrame frame = new JFrame();
      frame.getContentPane().add(new JCalendar());
      frame.pack();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
   }
}
