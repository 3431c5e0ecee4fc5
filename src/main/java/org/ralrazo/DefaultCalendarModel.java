package org.ralrazo;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.event.EventListenerList;

import org.ralrazo.event.CalendarModelListener;
import org.ralrazo.event.ModelChangedEvent;

/**
 * Clase modelo por defecto para el diseño del componente calendario
 */
public class DefaultCalendarModel {
   /* En esta lista se guardan todos los escuchadores del modelo calendario */
   private EventListenerList listenersList;
   // Calendario a mostrar
   private Calendar calToDisplay;
   // Configuración local.
   private Locale locale;

   /**
    * Constructor. Utiliza el calendario y configuración local por defecto.
    */
   public DefaultCalendarModel() {
      this(Calendar.getInstance());
   }

   /*
    * Constructor. Utiliza el calendario pasado como argumento y la
    * configuración local por defecto.
    */
   public DefaultCalendarModel(Calendar calendar) {
      this(calendar, Locale.getDefault());
   }

   /*
    * Constructor. Utiliza los valores pasados como argumentos.
    */
   public DefaultCalendarModel(Calendar calendar, Locale locale) {
      // Only the instant is taken from the given calendar. The time zone, first day of week and
      // calendar type are rebuilt from the default zone and this locale. The clone keeps the
      // caller's object from being touched.
      calToDisplay = (Calendar) calendar.clone();
      this.locale = locale;
      Date date = calToDisplay.getTime();
      calToDisplay = Calendar.getInstance(this.locale);
      calToDisplay.setTime(date);
      listenersList = new EventListenerList();
   }

   /**
    * Devuelve una copia del calendario mostrado.
    * 
    * @return el calendario mostrado.
    */
   public Calendar getCalendarToDisplay() {
      // A copy is returned so callers cannot change the model without going through
      // setCalendarToDisplay and notifying listeners.
      return (Calendar) calToDisplay.clone();
   }

   /**
    * Devuelve la configuración local seleccionada.
    * 
    * @return la configuración local seleccionada.
    */
   public Locale getLocale() {
      return locale;
   }

   /**
    * Cambia el calendario mostrado.
    * 
    * @param calendar
    *           nuevo calendario a mostrar.
    */
   public void setCalendarToDisplay(Calendar calendar) {
      // The copy keeps the caller's calendar as given, including its locale and zone. It is not
      // rebuilt for the model's locale as the constructor and setLocale do.
      calToDisplay = (Calendar) calendar.clone();
      fireCalendarToDisplayChanged();
   }

   /**
    * Cambia la configuración local seleccionada. Si se pasa el argumento null
    * se utiliza la configuración por defecto.
    * 
    * @param locale
    *           configuración local seleccionada.
    */
   public void setLocale(Locale locale) {
      if (locale != null) {
         this.locale = locale;
      } else {
         this.locale = Locale.getDefault();
      }
      Date date = calToDisplay.getTime();
      calToDisplay = Calendar.getInstance(this.locale);
      calToDisplay.setTime(date);
      // This goes through setCalendarToDisplay so that a locale change also reaches listeners.
      setCalendarToDisplay(calToDisplay);
   }

   /* Ejecuta el método calendarModelChanged() de los escuchadores asignados, 
    * cuando se produce un cambio en el modelo calendario. */
   private void fireCalendarToDisplayChanged() {
      // getListeners returns a snapshot array, so adding or removing listeners inside a callback
      // does not affect this round.
      CalendarModelListener calModReceivers[] = listenersList
            .getListeners(CalendarModelListener.class);
      ModelChangedEvent mce = new ModelChangedEvent(this,
            getCalendarToDisplay(), getLocale());
      // Listeners are called from the most recently added to the first. They all share one event
      // that holds a copy of the calendar.
      for (int i = calModReceivers.length - 1; i >= 0; i--)
         calModReceivers[i].calendarModelChanged(mce);
   }

   /**
    * Añade escuchadores del modelo calendario, sólo se ejecuta cuando ha 
    * habido un cambio, tambien en la configuración local seleccionada.
    * 
    * @param cml
    *           escuchador a añadir.
    */
   public void addCalendarModelListener(CalendarModelListener cml) {
      listenersList.add(CalendarModelListener.class, cml);
   }

   /**
    * Elimina un escuchador del modelo calendario.
    * 
    * @param cml
    *           escuchador a eliminar.
    */
   public void removeCalendarModelListener(CalendarModelListener cml) {
      if (listenersList != null)
         listenersList.remove(CalendarModelListener.class, cml);
   }
}
