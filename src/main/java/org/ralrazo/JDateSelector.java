package org.ralrazo;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

import org.ralrazo.event.CalendarChangedEvent;
import org.ralrazo.event.CalendarListener;

/**
 * El panel selector de fecha JDateSelector muestra la fecha seleccionada con
 * un formato predefinido. Junto al editor de fecha JSpinner incluye un botón
 * que despliega el panel JCalendar.
 */
public class JDateSelector extends JPanel implements CalendarListener,
      ActionListener, ChangeListener {
   // Panel calendario.
   private JCalendar jCalendar;
   // Botón que muestra el panel calendario.
   private JButton popupButton;
   // Icono de botón,
   private ImageIcon buttonIcon;
   // Panel emergente, que muestra el calendario.
   private JPopupMenu calendarPopup;
   // Bordes del editor.
   Border bor;
   // Dimensión del editor de JSpinner
   private Dimension edDim;
   // Selector de fecha.
   private JSpinner spinner;
   // Editor de fecha del selector.
   private JSpinner.DateEditor editor;
   // Modelo del selector de fecha.
   private SpinnerDateModel spinModel;
   // Si es verdadero se muestra el selector JSpinner completo.
   private boolean enableSpin;
   // Formato de la fecha.
   private SimpleDateFormat dateFormat;
   // Mantiene el control de inicialización.
   private boolean init;

   /**
    * Constructor.
    */
   public JDateSelector() {
      // Each convenience constructor creates its own JCalendar with the current date and default
      // locale.
      this(new JCalendar(), true, null, null);
   }

   /**
    * Constructor.
    * 
    * @param buttonIcon
    *           icono a utilizar en el botón.
    */
   public JDateSelector(ImageIcon buttonIcon) {
      this(new JCalendar(), true, null, buttonIcon);
   }

   /**
    * Constructor.
    * 
    * @param enableSpin
    *           si es verdadero se muestra el selector JSpinner completo.
    */
   public JDateSelector(boolean enableSpin) {
      this(new JCalendar(), enableSpin, null, null);
   }

   /**
    * Constructor.
    * 
    * @param enableSpin
    *           si es verdadero se muestra el selector JSpinner completo.
    * @param dateFormat
    *           formato de la fecha a mostrar.
    */
   public JDateSelector(boolean enableSpin, SimpleDateFormat dateFormat) {
      this(new JCalendar(), enableSpin, dateFormat, null);
   }

   /**
    * Constructor.
    * 
    * @param enableSpin
    *           si es verdadero se muestra el selector JSpinner completo.
    * @param dateFormat
    *           formato de la fecha a mostrar.
    * @param buttonIcon
    *           icono a utilizar en el botón.
    */
   public JDateSelector(boolean enableSpin, SimpleDateFormat dateFormat,
         ImageIcon buttonIcon) {
      this(new JCalendar(), enableSpin, dateFormat, buttonIcon);
   }

   /**
    * Constructor.
    * 
    * @param jCalendar
    *           panel calendario.
    * @param enableSpin
    *           si es verdadero se muestra el selector JSpinner completo.
    * @param dateFormat
    *           formato de la fecha a mostrar.
    * @param buttonIcon
    *           icono a utilizar en el botón.
    */
   public JDateSelector(JCalendar jCalendar, boolean enableSpin,
         SimpleDateFormat dateFormat, ImageIcon buttonIcon) {
      this.jCalendar = jCalendar;
      // Registering here lets day clicks in the calendar update the spinner through
      // calendarChanged.
      this.jCalendar.addCalendarListener(this);
      if (dateFormat == null)
         this.dateFormat = new SimpleDateFormat("d MMMM yyyy");
      else
         this.dateFormat = dateFormat;
      // The symbols follow the calendar's locale, so month names match the calendar panel rather
      // than the default locale.
      this.dateFormat.setDateFormatSymbols(new DateFormatSymbols(
            jCalendar.getLocale()));     
      initComponents(enableSpin, buttonIcon);
   }

   // Inicia los componentes.
   private void initComponents(boolean enable, ImageIcon buttonIcon) {      
      calendarPopup = new JPopupMenu();
      // The calendar panel lives inside the popup and is only seen when the button is pressed.
      calendarPopup.add(jCalendar);
      calendarPopup.setVisible(false);
      // Null bounds mean no minimum or maximum date. Each spinner step moves one day.
      spinModel = new SpinnerDateModel(jCalendar.getSelectedDate(), null,
            null, Calendar.DAY_OF_MONTH);
      spinModel.addChangeListener(this);
      spinner = new JSpinner(spinModel);
      editor = new JSpinner.DateEditor(spinner);
      // The text cannot be typed into, so the date changes only through the spinner arrows or the
      // popup calendar.
      editor.getTextField().setEditable(false);
      editor.getTextField().setColumns(15);
      // This must run after the editor exists, because setFormat reads the editor's formatter
      // factory.
      setFormat(dateFormat);
      // Size and border are captured before any layout switch. setEnableSpin restores them when
      // the full spinner is shown again.
      edDim = editor.getPreferredSize();
      bor = editor.getBorder();
      popupButton = new JButton(this.buttonIcon);
      popupButton.setMargin(new Insets(1, 1, 1, 1));
      popupButton.setFocusPainted(false);
      popupButton.addActionListener(this);
      setButtonIcon(buttonIcon);
      setEnableSpin(enable);
      // init stays false until here, which lets the first setEnableSpin call build the layout even
      // when the flag is unchanged.
      init = true;
   }

   /**
    * Cuando el marcador de fecha cambia, se actualiza el panel calendario y
    * existe un solo marcador seleccionado
    */
   @Override
   public void stateChanged(ChangeEvent changeEvent) {
      // setDate moves the displayed month to the spinner's date first, then the day is marked as
      // selected.
      jCalendar.setDate(spinModel.getDate());
      jCalendar.setSelectedDate(spinModel.getDate());
   }

   /**
    * Cuando la fecha seleccionada cambia, se actualiza el marcador.
    */
   @Override
   public void calendarChanged(CalendarChangedEvent event) {
      Date date = event.getSelectedCalendar().getTime();
      // Only a real change updates the spinner and closes the popup. A repeat of the current date
      // leaves the popup open and does not trigger stateChanged again.
      if (!date.equals(spinModel.getDate())) {
         spinModel.setValue(date);
         if (calendarPopup.isVisible())
            calendarPopup.setVisible(false);
      }
   }

   /**
    * Se ejecuta cuando se pulsa el botón. Muestra el panel calendario.
    */
   @Override
   public void actionPerformed(ActionEvent actionEvent) {
      // The popup opens just to the right of the button, aligned with its top edge.
      int x = popupButton.getWidth();
      int y = 0;
      calendarPopup.show(popupButton, x, y);
   }

   /**
    * Asigna el formato de la fecha del editor
    * 
    * @param format
    *           formato que se va a utilizar.
    */
   public void setFormat(SimpleDateFormat format) {
      dateFormat = format;
      // The casts rely on JSpinner.DateEditor having installed a DefaultFormatterFactory whose
      // default formatter is a DateFormatter.
      final DefaultFormatterFactory facFormatter = (DefaultFormatterFactory) editor
            .getTextField().getFormatterFactory();
      final DateFormatter formatter = (DateFormatter) facFormatter
            .getDefaultFormatter();
      formatter.setFormat(format);
      // Setting the factory again makes the text field redisplay its current value with the new
      // format.
      editor.getTextField().setFormatterFactory(facFormatter);
   }

   /**
    * Muestra el selector JSpinner completo o sólo su editor.
    * 
    * @param enableSpin
    *           si es verdadero se muestra el selector JSpinner completo.
    */
   public void setEnableSpin(boolean enableSpin) {
      boolean back = this.enableSpin;
      this.enableSpin = enableSpin;
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      // Rebuilds only when the mode changes, or on the first call from initComponents.
      if (back != enableSpin || !init) {
         this.removeAll();
         if (enableSpin) {
            // The spinner is given the editor's original preferred size, so both modes take the
            // same width.
            spinner.setPreferredSize(edDim);
            editor.setBorder(bor);
            spinner.setEditor(editor);
            // setEditor no hace nada si el editor es el mismo: se devuelve al JSpinner.
            spinner.updateUI();
            this.add(spinner);
         } else {
            // On the first call the editor keeps its own border. Later switches give it the
            // spinner's border, since it is shown alone.
            if (init)
               editor.setBorder(spinner.getBorder());
            this.add(editor);
         }
         // A fixed 10-pixel gap separates the date field from the popup button.
         this.add(Box.createHorizontalStrut(10));
         this.add(popupButton);
      }
   }

   /**
    * Establece un icono pasado como argumento para usarlo en el botón.
    * 
    * @param buttonIcon
    *           icono a utilizar en el botón.
    */
   public void setButtonIcon(ImageIcon buttonIcon) {
      if (buttonIcon == null) { /* icono por defecto */
         // The resource path is resolved relative to the package of the runtime class.
         URL imgURL = getClass().getResource("images/calendarIcon.gif");
         this.buttonIcon = new ImageIcon(imgURL);
      } else
         this.buttonIcon = buttonIcon;
      popupButton.setIcon(this.buttonIcon);
   }

   /**
    * Cambia la configuración local del calendario.
    * 
    * @param locale
    *           Nueva configuración a utilizar.
    */
   @Override
   public void setLocale(Locale locale) {
      super.setLocale(locale);
      jCalendar.setLocale(locale);
      // The same format object gets new symbols. setFormat reapplies it so the shown month name
      // changes language.
      dateFormat.setDateFormatSymbols(new DateFormatSymbols(locale));
      setFormat(dateFormat);
   }

   /**
    * Cambia el número de columnas del componente editor.
    * 
    * @param columns
    *           Número de columnas a asignar.
    * @throws IllegalArgumentException
    *            si el número de columnas es menor que cero.
    */
   public void setTextFieldColumns(int columns)
         throws IllegalArgumentException {
      if (columns >= 0)
         editor.getTextField().setColumns(columns);
      else
         throw new IllegalArgumentException("columns less than zero.");
   }

   /**
    * Devuelve una referencia al panel calendario.
    * 
    * @return Referencia al panel calendario.
    */
   public JCalendar getJCalendar() {
      return jCalendar;
   }

   /**
    * Devuelve la fecha actual seleccionada.
    * 
    * @return fecha seleccionada.
    */
   public Date getSelectedDate() {
      return spinModel.getDate();
   }

   /**
    * Devuelve el calendario seleccionado.
    * 
    * @return calendario seleccionado.
    */
   public Calendar getSelectedCalendar() {
      // Uses the default calendar and locale, not the calendar panel's. Only the instant carries
      // over.
      Calendar cal = Calendar.getInstance();
      cal.setTime(getSelectedDate());
      return cal;
   }

   /**
    * Devuelve el formato de visualización de la fecha.
    * 
    * @return el formato de visualización de la fecha.
    */
   public SimpleDateFormat getFormat() {
      return dateFormat;
   }

   /* Main for test purpose */
   public static void main(String args[]) {
      try {
         UIManager
               .setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception x) {
         System.err.format("Error: %s%n", x);
      }
      JFrame frame = new JFrame();
      frame.add(new JDateSelector());
      frame.pack();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
   }
}
