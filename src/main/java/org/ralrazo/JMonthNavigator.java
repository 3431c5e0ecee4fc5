/*
 * A header bar with a previous-month button, a centered "Month Year" label and a next-month
 * button. A button click moves a clone of the displayed calendar by one month and hands it to the
 * DefaultCalendarModel. The panel only changes its label when calendarModelChanged runs with a
 * different month, year or locale. A mouse listener inverts each button's fill while the pointer
 * is over it.
 */
package org.ralrazo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.ralrazo.event.CalendarModelListener;
import org.ralrazo.event.ModelChangedEvent;

/**
 * Listens both to the model and to its own two buttons.
 */
public class JMonthNavigator extends JPanel implements
		CalendarModelListener, ActionListener
{
	
	private DefaultCalendarModel model;
	private Locale locale;
	private SimpleDateFormat monthFormat;
	
	// The calendar to display
	private Calendar calToDisplay;
	// Save the month and displayed year of the "calToDisplay" Calendar
	private int displayedMonth, displayedYear;
	
	// Label to display the current month and year, buttons to increase and decrease the month
	private JLabel monthLabel;
	private JButton monthDecrButton, monthIncrButton;
	/**
	 * Holds both buttons so styling and setters can loop over them together.
	 */
	private JButton[] navigButtons;
	
	// Our font and color decorations
	private Font buttonFont;
	private Color buttonColor;
	private boolean areaFilled; // flag to check if the buttons areas are filled on rollover

	// Constructor creates a default model for us
	public JMonthNavigator()
	{
		this(new DefaultCalendarModel());
	}
	
	// Constructor using a model
	public JMonthNavigator(DefaultCalendarModel model)
	{
		this.model = model;
        this.model.addCalendarModelListener(this);
        
        setLayout(new BorderLayout(2, 2));
        init();
	}
	
	/* Initializes the calendar display, 
     * default font and color features
     */
	private void init()
	{
		calToDisplay = model.getCalendarToDisplay();
        locale = model.getLocale();
        // "MMMM" gives the full month name, taken from the model locale's symbols.
        monthFormat = new SimpleDateFormat("MMMM");
        monthFormat.setDateFormatSymbols(new DateFormatSymbols(locale));     

        // The decorations must exist before initComponents applies them to the buttons.
        initDecorations();
        initComponents();
        updateComponents();
	}	
	
	private void initDecorations()
	{
		buttonColor = Color.DARK_GRAY;
		buttonFont = new Font("Tahoma", Font.PLAIN, 9);
		areaFilled = false;

	}
	
   private void initComponents() 
   {
            monthLabel = new JLabel();
            monthLabel.setHorizontalAlignment(JLabel.CENTER);

            navigButtons = new JButton[2];
            monthDecrButton = new JButton("\u25C4");
            // These command strings are what actionPerformed matches.
            monthDecrButton.setActionCommand("DECREASE");
            monthIncrButton = new JButton("\u25BA");
            monthIncrButton.setActionCommand("INCREASE");
            
            navigButtons[0] = monthDecrButton;
            navigButtons[1] = monthIncrButton;

            // This font, taken from the button's own default font at plain 9 points, replaces the
            // one set in initDecorations.
            buttonFont = monthDecrButton.getFont().deriveFont(Font.PLAIN, 9F);          
            
            for (JButton b : navigButtons) 
	    	{
                b.addActionListener(this);
                b.setForeground(buttonColor);
                b.setContentAreaFilled(areaFilled);
                b.setFont(buttonFont);
                b.setMargin(new Insets(2, 2, 3, 3));
                b.setPreferredSize(new Dimension(26, 20));
                // Each button gets its own RolloverListener instance.
                b.addMouseListener(new RolloverListener());
            }
            // BorderLayout gives the center label all the width that the two 26-pixel-wide buttons
            // leave.
            add(monthDecrButton, BorderLayout.WEST);
            add(monthLabel);
            add(monthIncrButton, BorderLayout.EAST);

     }    
     // update the components, month, year,etc
     private void updateComponents() 
     {
          displayedMonth = calToDisplay.get(Calendar.MONTH);
          displayedYear = calToDisplay.get(Calendar.YEAR);
          // The first letter is made upper case, because some locales give month names in lower
          // case, such as "janvier" becoming "Janvier".
          String month = monthFormat.format(calToDisplay.getTime());
          month = Character.toUpperCase(month.charAt(0)) +
            month.substring(1);
          String year = Integer.toString(displayedYear);
          monthLabel.setText(month + " " + year);
    	}

	// Checks the calendar model for model changes, (month-year display, locale change,etc)
	public void calendarModelChanged(ModelChangedEvent e) 
	{
   	    	calToDisplay = (Calendar) e.getCalendarToDisplay().clone();
    	    	int newMonth = calToDisplay.get(Calendar.MONTH);
    	    	int newYear = calToDisplay.get(Calendar.YEAR);
    	    	Locale oldLocale = locale;	     
    	    	locale = e.getLocale();

    	    	// This is the same change test as in JDaySelector, so both views rebuild on the
    	    	// same events.
    	    	if ((newMonth != displayedMonth) || (newYear != displayedYear) || (locale != oldLocale)) 
    	    	{
    	        	monthFormat.setDateFormatSymbols(new DateFormatSymbols(locale));
    	        	updateComponents();
    	    	}
	}

	// Change the calendar data to display accordingly when month is increased or decreased
public void actionPerformed(ActionEvent e) 
{
   String command = e.getActionCommand();
    // The clone keeps calToDisplay unchanged until the model reports the new month. Calendar.add
    // rolls the year, so December plus one month gives January of the next year. Any other command
    // sends an unchanged copy.
    Calendar temp = (Calendar) calToDisplay.clone();
    if (command.equals("INCREASE"))
    	temp.add(Calendar.MONTH, 1);	
    else if (command.equals("DECREASE"))
    	temp.add(Calendar.MONTH, -1);
    model.setCalendarToDisplay(temp);

}
	
	// Toggles the button content area fill on rollover
	private class RolloverListener extends MouseAdapter 
	{

            @Override
            public void mouseEntered(MouseEvent e) 
            {
                JButton b = (JButton) e.getSource();
		// On hover the fill is the opposite of areaFilled, and leaving restores it.
		b.setContentAreaFilled(!areaFilled);
	    }

            @Override
            public void mouseExited(MouseEvent e) 
            {
                JButton b = (JButton) e.getSource();
		b.setContentAreaFilled(areaFilled);
            }
        }

    
	// Getter functions (decorations)
	protected Color getButtonForeground()
	{
		return buttonColor;
	}
	
	protected Font getButtonFont()
	{
		return buttonFont;
	}
	
	// Setter functions (decorations)
	protected void setButtonFont(Font font)
	{
	            buttonFont = font;
            for (JButton b : navigButtons) 
            {
                b.setFont(buttonFont);
            }
	}
	
	protected void setButtonForeground(Color color)
	{
		buttonColor = color;
                for (JButton b : navigButtons) 
                {
                    b.setForeground(buttonColor);
                }
	}
	
	protected void setButtonAreaFilled(boolean b)
	{
		areaFilled = b;
		// Applies the new flag directly to each button, which resets any fill left by a hover.
		for (JButton but : navigButtons) 
		{
                but.setContentAreaFilled(b);
            }		
	}
}
