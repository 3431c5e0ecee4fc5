/*
 * Shows one month as a grid of weekday labels above six weeks of day buttons, and keeps the user's
 * selected date. It reads the calendar to display and the locale from a DefaultCalendarModel. It
 * registers itself as that model's listener, and rebuilds the labels and buttons when the month,
 * year or locale changes. Clicking a day button turns that button's month and day into the
 * selected date and sends it to every registered CalendarListener. The constructor must run init
 * after the layout is set, and init must build the components before it fills them.
 */
package org.ralrazo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

import org.ralrazo.button.DayButton;
import org.ralrazo.event.CalendarChangedEvent;
import org.ralrazo.event.CalendarListener;
import org.ralrazo.event.CalendarModelListener;
import org.ralrazo.event.ModelChangedEvent;

public class JDaySelector extends JPanel implements CalendarModelListener {
	
    /**
     * Rows of day buttons; the grid has one extra row on top for the weekday labels, so it has 7 x
     * 7 cells (7 labels plus 42 buttons).
     */
    private final static int WEEK_DISPLAY = 6;
    private final static int DAY_IN_WEEK = 7;
    
    private DefaultCalendarModel model;
    private Locale locale;
    private SimpleDateFormat dayFormat;
    // save the calendar that to be displayed
    private Calendar calToDisplay;
    // save the month and year of the "displayed" Calendar
    private int displayedMonth, displayedYear;
    // save the "selected" date
    private Calendar selectedCalendar;
    /**
     * These copies of selectedCalendar's fields are what updateDays compares against to decide
     * which button to show as selected.
     */
    private int selectedYear, selectedMonth, selectedDay;
    
    /**
     * Holds the CalendarListener objects that fireCalendarChange notifies.
     */
    private EventListenerList listenersList;
    
    private ButtonGroup dayGroup;
	private JLabel[] dayLabels; // The array of labels, indicating the days of the week
    
    // The colors and fonts decorations
    private Color dayLabelForeground, dayLabelBackground;
    private Border dayLabelBorder;
    private Font dayLabelFont, dayButtonFont, todayButtonFont;
    private Border todayButtonBorder;
    private Color currentMonthForeground, otherMonthForeground;
    private boolean areaFilled; // Are the buttons filled on their selection/rollover
    /**
     * Indexed [week row][column], where column 0 is the model calendar's first day of the week.
     */
    private DayButton[][] dayButtons; // 2D array of day buttons
	
    // Constructor creates a default model for us
	public JDaySelector() 
	{  
		// The panel registers itself with this new model, so the model can still reach it.
		this(new DefaultCalendarModel());
	}
	
	// Constructor using a model
	public JDaySelector(DefaultCalendarModel model) 
	{
		this.model = model;
        // Registration happens before init, so later model changes reach calendarModelChanged.
        this.model.addCalendarModelListener(this);
		
		listenersList = new EventListenerList();
        // GridLayout fills cells row by row in the order components are added, so the order used
        // in initComponents decides where each one appears.
        setLayout(new GridLayout(WEEK_DISPLAY + 1, DAY_IN_WEEK));
        init();		
	}
	
	/* Initializes the calendar to display, the selection,
	* the default decorations and the components */
    private void init() 
    {
		// Unlike calendarModelChanged, this stores the model's calendar without cloning it.
		calToDisplay = model.getCalendarToDisplay();
        locale = model.getLocale();
        // "EE" gives the short weekday name, and it is then taken from the model locale's symbols
        // rather than the default ones.
        dayFormat = new SimpleDateFormat("EE");
        dayFormat.setDateFormatSymbols(new DateFormatSymbols(locale));   
    	
        // The order matters: initSelection copies calToDisplay, and initComponents reads the fonts
        // and fill flag set by initDecorations. The two update methods need the labels and buttons
        // to exist.
        initSelection();
        initDecorations();
        initComponents();
        updateDayNames();
        updateDays();
    }

 
    private void initSelection() 
    {
	    // The clone lets the selection change without moving the displayed calendar, and the
	    // reverse.
	    selectedCalendar = (Calendar) calToDisplay.clone();

        selectedYear = selectedCalendar.get(Calendar.YEAR);
        selectedMonth = selectedCalendar.get(Calendar.MONTH);
        selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);       
    }
          	
    private void initDecorations() 
    {
		dayLabelForeground = Color.DARK_GRAY;
        // Draws only a 1-pixel bottom line under each weekday label.
        dayLabelBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY);
        dayLabelFont = new Font("Tahoma", Font.PLAIN, 11);
        dayButtonFont = new Font("Tahoma", Font.PLAIN, 9);
        todayButtonFont = new Font("Tahoma", Font.BOLD, 9);
        // A titled border with an empty title draws a frame, which marks today's button.
        todayButtonBorder = BorderFactory.createTitledBorder("");
        currentMonthForeground = Color.BLACK;
        otherMonthForeground = Color.gray;
        // With false, only the selected button has its area filled; every fill call inverts this
        // flag for the selected one.
        areaFilled = false;      
    }
   
    private void initComponents() 
    {
		// The labels are added first, so they take the top grid row.
		dayLabels = new JLabel[DAY_IN_WEEK];
        for (int i = 0; i < DAY_IN_WEEK; i++) 
		{
            dayLabels[i] = new JLabel();
            dayLabels[i].setHorizontalAlignment(JLabel.CENTER);
            add(dayLabels[i]);
        }
        // initialize day buttons. We first initialize the array of buttons
        dayButtons = new DayButton[WEEK_DISPLAY][DAY_IN_WEEK];
        dayGroup = new ButtonGroup();
        for (int week = 0; week < WEEK_DISPLAY; week++) 
		{
            for (int day = 0; day < DAY_IN_WEEK; day++) 
			{
                dayButtons[week][day] = new DayButton();
                dayButtons[week][day].addItemListener(new DayListener());
                dayButtons[week][day].setFont(dayButtonFont);
                dayButtons[week][day].setContentAreaFilled(areaFilled);
                add(dayButtons[week][day]);
                // Because all 42 buttons share one ButtonGroup, at most one of them is selected at
                // a time.
                dayGroup.add(dayButtons[week][day]);
            }
        } 
    }     
	
 
    private void updateDayNames() 
    {
		// Starts from today and moves forward day by day, at most six steps, until it reaches the
		// calendar's first day of the week. The seven labels then read consecutive days from
		// there.
		int firstDay = calToDisplay.getFirstDayOfWeek();
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        while (cal.get(Calendar.DAY_OF_WEEK) != firstDay)
            cal.add(Calendar.DAY_OF_MONTH, 1);

        for (int i = 0; i < DAY_IN_WEEK; i++) 
		{
			Date date = cal.getTime();

            String dayStr = dayFormat.format(date);
            // The name is cut to at most two characters and its first letter is made upper case;
            // for example, "Mon" becomes "Mo".
            dayStr = dayStr.substring(0, Math.min(2, dayStr.length()));
            dayStr = Character.toUpperCase(dayStr.charAt(0)) + 
						dayStr.substring(1);
            dayLabels[i].setText(dayStr);

            // The stored decorations are applied again on every call, so a rebuild keeps the look
            // the setters chose.
            dayLabels[i].setForeground(dayLabelForeground);
            dayLabels[i].setBorder(dayLabelBorder);
            dayLabels[i].setFont(dayLabelFont);

            cal.add(Calendar.DAY_OF_MONTH, 1);
        }     
    }
	
     private void updateDays() 
     {
		 // These record which month is now shown, so calendarModelChanged can detect a real
		 // change.
		 displayedMonth = calToDisplay.get(Calendar.MONTH);
	     displayedYear = calToDisplay.get(Calendar.YEAR);
	     // A ButtonGroup ignores setSelected(false): clear the old selection here
	     dayGroup.clearSelection();

	     /* The actual date is used to highlight the "Today" button. */
	     Calendar cal = Calendar.getInstance(Locale.US);
	     // Today's day, month and year come from the system clock, for the today highlight.
	     int today = cal.get(Calendar.DAY_OF_MONTH);
	     int month = cal.get(Calendar.MONTH);
	     int year = cal.get(Calendar.YEAR);
	     // From here, cal is a copy of the displayed calendar that can be moved freely.
	     cal = (Calendar) calToDisplay.clone();

	     // Move to the 1st day of the month to find the day of week it starts on
             cal.set(Calendar.DAY_OF_MONTH, 1);
	     // The weekday of the 1st of the month decides its column.
	     int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
	     int firstDay = cal.getFirstDayOfWeek();
	     int monthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	     // The first week index (one or zero)
	     int week = dayOfWeek == firstDay ? 1 : 0;
	     // Search the column of the first day of the month
	     int daySlot=0;
	     for (int i = 0; i < DAY_IN_WEEK; i++) 
	     {
	          // Maps column i to a Calendar weekday constant. With firstDay MONDAY (2), i=0 gives
	          // 2 and i=6 gives (2-1+6)%7+1 = 1, which is SUNDAY. Starting from SUNDAY, a 1st on
	          // Wednesday (4) stops at daySlot 3.
	          int curDay = (firstDay - 1 + i) % DAY_IN_WEEK + 1;
		  if (curDay == dayOfWeek) 
			 break;
                 daySlot++;
	     }

	     // Fill the buttons with the days of the displayed month
	    for (int day = 1; day <= monthDays ; day++) 
	    {
	 	// Days fill consecutive cells and wrap to the next row at column 0. For example, a 31-day
	 	// month starting at row 0, column 3 ends at row 4, column 5, with daySlot left at 6.
	 	dayButtons[week][daySlot].setText(Integer.toString(day));
	        // Activate all current month button
	        dayButtons[week][daySlot].setCurrentMonth(true);
	        // Render the button with correct foreground color 
        	dayButtons[week][daySlot].setForeground(currentMonthForeground);
         	// Check if this is the selected button
      		if (((day == selectedDay)&&(displayedMonth == selectedMonth)&&(displayedYear == selectedYear))) 
      		{            
		     // Only a day matching the stored year, month and day is selected, and it gets the
		     // inverted fill.
		     dayButtons[week][daySlot].setSelected(true);
                     dayButtons[week][daySlot].setContentAreaFilled(!areaFilled);
    	    	}else 
    	    	{               
   		     dayButtons[week][daySlot].setSelected(false);
                     dayButtons[week][daySlot].setContentAreaFilled(areaFilled);
    	    	}
            	// Check if this button fits the actual day, then render the button with special decorations
    	    	if (((day == today)&&(displayedMonth == month)&&(displayedYear == year))) 
    	    	{     
	    	     // Today's button gets the bold font and the frame. Its frame is hidden while it
	    	     // is selected, because the filled area already marks it.
	    	     dayButtons[week][daySlot].setToday(true);
            	     dayButtons[week][daySlot].setFont(todayButtonFont);
            	     dayButtons[week][daySlot].setBorder(todayButtonBorder);
                     if (dayButtons[week][daySlot].isSelected()) 
            		dayButtons[week][daySlot].setBorderPainted(false);
                     else 
            		 dayButtons[week][daySlot].setBorderPainted(true);
    	    	}else {
    	    	     dayButtons[week][daySlot].setToday(false);
            	     dayButtons[week][daySlot].setFont(dayButtonFont);
            	     dayButtons[week][daySlot].setBorderPainted(false);    				
    	    	}
    	    	// Scroll forward
    	    	daySlot=(daySlot+1)%DAY_IN_WEEK;
    			// When the column wraps to 0, the row moves down one.
    			if (daySlot==0)   
    	    		week++;		
	    }
            // Fill the remaining buttons with the next month days
	    int nextDay = 1;
	    // After the month's last day, the rest of the 42 cells are counted from 1 as next-month
	    // days. In the 31-day example above, row 4, column 6 gets 1 and row 5 gets 2 to 8.
	    while(week < WEEK_DISPLAY) 
	    {
	    	dayButtons[week][daySlot].setText(Integer.toString(nextDay));
	        // Activate all next month button
	        dayButtons[week][daySlot].setNextMonth(true);
		// Render with different foreground color 
        	dayButtons[week][daySlot].setForeground(otherMonthForeground);
        	// Other-month days are never today: drop the today decorations
        	dayButtons[week][daySlot].setToday(false);
        	dayButtons[week][daySlot].setFont(dayButtonFont);
        	dayButtons[week][daySlot].setBorderPainted(false);
    	    	nextDay++;
    	       	// Scroll forward
    	    	daySlot=(daySlot+1)%DAY_IN_WEEK;
    			if (daySlot==0)  
    	    		week++;
	    }
	    // Finalize with partially visible previous month 
	    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) - 1);
	    int lastMonthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	    // The number of leading cells is (dayOfWeek - firstDay + 7) % 7. For example, with SUNDAY
	    // first, a 1st on Wednesday and a 30-day previous month, that is 3, so the cells show 28,
	    // 29 and 30. The branches below give the same values for Sunday-first and Monday-first
	    // weeks, and give 7 cells when the month starts on firstDay.
	    int dayToStart = lastMonthDays - (dayOfWeek - firstDay + DAY_IN_WEEK) % DAY_IN_WEEK + 1;
	    if (dayOfWeek == firstDay)
	         dayToStart = lastMonthDays - DAY_IN_WEEK + 1;
	    else if (firstDay == Calendar.SUNDAY) 
	    {
	    	if (dayOfWeek == Calendar.MONDAY)
	        	 dayToStart = lastMonthDays;
	    	 else
	    		 dayToStart = lastMonthDays - dayOfWeek + 2;		
	    } else if (firstDay == Calendar.MONDAY) 
	    {
	    	if (dayOfWeek == Calendar.SUNDAY)
	        	 dayToStart = lastMonthDays - DAY_IN_WEEK + 2;
	    	 else
	    		 dayToStart = lastMonthDays - dayOfWeek + 3;		
	    }
	    // Previous-month days always go in row 0, from column 0 up to the column just before the
	    // 1st.
	    daySlot=0;
	    for (int i = dayToStart; i <= lastMonthDays; i++) 
	    {
	    	dayButtons[0][daySlot].setText(Integer.toString(i));
	        // Activate all previous month button
	        dayButtons[0][daySlot].setLastMonth(true);
		// Render with different foreground color 
	      	dayButtons[0][daySlot].setForeground(otherMonthForeground);
	      	dayButtons[0][daySlot].setToday(false);
	      	dayButtons[0][daySlot].setFont(dayButtonFont);
	      	dayButtons[0][daySlot].setBorderPainted(false);
	       	daySlot++;
	    }
     }       
     //Checks the calendar model for model changes, (month-year display, locale change,etc)
     public void calendarModelChanged(ModelChangedEvent e) 
     {
		     // The event's calendar is cloned, so later changes to it do not move this view.
		     calToDisplay = (Calendar) e.getCalendarToDisplay().clone();
		     int newMonth = calToDisplay.get(Calendar.MONTH);
		     int newYear = calToDisplay.get(Calendar.YEAR);
		     Locale oldLocale = locale;	     
		     locale = e.getLocale();

	     // Locales are compared by identity, so a different but equal Locale object also causes a
	     // rebuild.
	     if ((newMonth != displayedMonth) || (newYear != displayedYear) || (locale != oldLocale)) 
	     {
	     	 dayFormat.setDateFormatSymbols(new DateFormatSymbols(locale));
	     	 // The labels are rebuilt too, because updateDayNames reads the first day of the week
	     	 // from the new calToDisplay.
	     	 updateDays();
	     	 updateDayNames();
	     }
     }
 
// Updates the selected date when a day button is selected or deselected
    private class DayListener implements ItemListener 
     {
         /**
          * Each button has its own instance of this listener and receives both SELECTED and
          * DESELECTED events.
          */
         public void itemStateChanged(ItemEvent e) 
         {
	     Calendar cal = (Calendar) calToDisplay.clone();
    	     DayButton b = (DayButton) e.getSource();
	     // If the button is selected, save its date as selected date
    	     if (e.getStateChange() == ItemEvent.SELECTED) 
    	     {
	     // Previous-month and next-month buttons move the cloned month by one. For example, with
	     // January shown, a previous-month "31" resolves to December 31 of the year before.
	     if (b.isLastMonth()) 
		     cal.add(Calendar.MONTH, -1);
	     else if (b.isNextMonth()) 
		     cal.add(Calendar.MONTH, 1);
	     
             // The day number is read back from the text that updateDays gave the button.
             selectedDay = Integer.parseInt(b.getText());
             selectedMonth = cal.get(Calendar.MONTH);
             selectedYear = cal.get(Calendar.YEAR);
	     selectedCalendar.set(Calendar.YEAR,selectedYear);
	     selectedCalendar.set(Calendar.MONTH,selectedMonth);
	     selectedCalendar.set(Calendar.DAY_OF_MONTH,selectedDay);
	     
     		b.setSelected(true);
     		b.setContentAreaFilled(!areaFilled);
            if (b.isToday()) 
           		b.setBorderPainted(false);
	    	 // The state is stored before listeners are notified, so the event carries the new
	    	 // date.
	    	 fireCalendarChange();

    	     }else if (e.getStateChange() == ItemEvent.DESELECTED) 
    	     {               
		     // On deselection the fill goes back to the normal state, and today's frame shows
		     // again.
		     b.setContentAreaFilled(areaFilled);
                if (b.isToday()) 
					b.setBorderPainted(true);           
	         }
	     }
     }
    
    //Listeners functions //////////////////////////////////////
	
	protected void addCalendarListeners(CalendarListener listener)
	{
		// Listeners are stored under the CalendarListener class key, and fireCalendarChange looks
		// them up by the same key.
		listenersList.add(CalendarListener.class, listener);
	}

	protected void removeListeners(CalendarListener listener)
	{
		listenersList.remove(CalendarListener.class, listener);
	}

	protected void fireCalendarChange()
	{
		CalendarListener[] listeners = 
			listenersList.getListeners(CalendarListener.class);
	
		// The event passes the selectedCalendar field itself, not a copy.
		CalendarChangedEvent event = new CalendarChangedEvent(this, selectedCalendar);
		
		// The listener array is walked from its end to its start.
		for(int i = listeners.length-1 ; i >= 0 ; i--)
			listeners[i].calendarChanged(event);
	}

	
	/**
	 * Null is ignored. This redraws the buttons but does not call fireCalendarChange.
	 */
	protected void setSelectedDate(Date date)
	{
		if (date != null) 
		{
			selectedCalendar.setTime(date);
			selectedYear = selectedCalendar.get(Calendar.YEAR);
			selectedMonth = selectedCalendar.get(Calendar.MONTH);
			selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
			updateDays();
		}
	}
	
	
	protected Calendar getSelectedCalendar()
	{
		// Returns the live object; changing it does not update selectedYear, selectedMonth or
		// selectedDay.
		return selectedCalendar;
	}
	
	// Getter functions (colors and fonts)	
	protected Color getDayLabelBackground()
	{
		// Stays null until setDayLabelBackground is called.
		return dayLabelBackground;
	}
	
	protected Color getDaylabelForeground()
	{
		return dayLabelForeground;
	}
	
	protected Font getDayLabelFont()
	{
		return dayLabelFont;
	}
	
	protected Border getDayLabelBorder()
	{
		return dayLabelBorder;
	}
	
	protected Font getButtonFont()
	{
		return dayButtonFont;
	}
	
	protected Font getTodayButtonFont()
	{
		return todayButtonFont;
	}
	
	protected Color getOtherMonthButtonForeground()
	{
		return otherMonthForeground;
	}
	
	protected Color getCurrentMonthButtonForeground()
	{
		return currentMonthForeground;
	}
	
    // Setter functions (colors and fonts)

	protected void setDayLabelBackground(Color color)
	{
		dayLabelBackground = color;
		for (JLabel dayLabel : dayLabels) 
		{
			dayLabel.setBackground(dayLabelBackground);
			// Labels are made opaque, because a JLabel that is not opaque does not paint its
			// background.
			dayLabel.setOpaque(true);
		}
	}

	protected void setDayLabelForeground(Color color)
	{
		dayLabelForeground = color;
		for (JLabel dayLabel : dayLabels) 
			dayLabel.setForeground(dayLabelForeground);
	}

	protected void setDayLabelFont(Font font)
	{
		dayLabelFont = font;
		for (JLabel dayLabel : dayLabels) 
			dayLabel.setFont(dayLabelFont);
	}	

	protected void setDayLabelBorder(Border border)
	{
		dayLabelBorder = border;
		for (JLabel dayLabel : dayLabels) 
			dayLabel.setBorder(dayLabelBorder);	
	}	
	
	protected void setButtonFont(Font font)
	{
		dayButtonFont = font;
		for(DayButton[] weekButtons : dayButtons) 
		{
			for (DayButton dayButton : weekButtons) {
				// Today's button is skipped, so it keeps todayButtonFont.
				if (!dayButton.isToday())
					dayButton.setFont(dayButtonFont);
			}
		}
	}	
	
	protected void setTodayButtonFont(Font font)
	{
		todayButtonFont = font;
		for(DayButton[] weekButtons : dayButtons) 
		{
			for (DayButton dayButton : weekButtons) {
				// The inner loop stops at the first today button in each row.
				if (dayButton.isToday()) {
					dayButton.setFont(todayButtonFont);
					break;
				}
			}
		}
	}		

	protected void setOtherMonthButtonForeground(Color color)
	{
		otherMonthForeground = color;
		for(DayButton[] weekButtons : dayButtons) 
		{
			for (DayButton dayButton : weekButtons) {
				// Recolors buttons flagged as next-month, and buttons flagged as last-month but
				// not current-month.
				if(dayButton.isNextMonth()||(dayButton.isLastMonth()&& !dayButton.isCurrentMonth()))
					dayButton.setForeground(otherMonthForeground);
			}
		}
	}	

	protected void setCurrentMonthButtonForeground(Color color)
	{
		currentMonthForeground = color;
		for(DayButton[] weekButtons : dayButtons) 
		{
			for (DayButton dayButton : weekButtons) {
				if(dayButton.isCurrentMonth())
					dayButton.setForeground(currentMonthForeground);
			}
		}
	}			
	
	protected void setButtonAreaFilled(boolean b)
	{
		areaFilled = b;

		for(DayButton[] weekButtons : dayButtons) {
			for (DayButton dayButton : weekButtons) {
				// The selected button always gets the opposite fill from the others, as in
				// updateDays and DayListener.
				if(dayButton.isSelected())
					dayButton.setContentAreaFilled(!areaFilled);
				else
					dayButton.setContentAreaFilled(areaFilled);
			}
		}
	}
}
