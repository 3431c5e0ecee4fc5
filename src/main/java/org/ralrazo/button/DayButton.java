/*
 * A borderless 26x20 toggle button with no margin that represents one day, with flags for whether
 * it is today and whether it is in the previous, current or next month. The three month flags are
 * kept so that at most one is true. While unselected, the button gets a hover highlight by
 * flipping content-area filling on mouse enter and exit.
 */
package org.ralrazo.button;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class DayButton extends JToggleButton {

	private Dimension dim = new Dimension(26, 20);
	private Insets margin = new Insets(0, 0, 0, 0);

	private boolean isToday;
	private boolean isLastMonth;
	private boolean isNextMonth;
	private boolean isCurrentMonth;
	
	public DayButton() {

		setBorderPainted(false);

		// set size
		setPreferredSize(dim);

		// remove gap
		setMargin(margin);
	}

	public void setToday(boolean b) {
		isToday = b;
	}

	/**
	 * Setting true clears the other two month flags; setting false clears only this one, so all
	 * three may end up false.
	 */
	public void setLastMonth(boolean b) {
		isLastMonth = b;
		if(isLastMonth) {
			isNextMonth = false;
			isCurrentMonth = false;
		}
	}

	public void setCurrentMonth(boolean b) {
		isCurrentMonth = b;
		if(isCurrentMonth) {
			isLastMonth = false;
			isNextMonth = false;
		}
	}

	public void setNextMonth(boolean b) {
		isNextMonth = b;
		if(isNextMonth) {
			isLastMonth = false;
			isCurrentMonth = false;
		}
	}

	/**
	 * Fields are primitives, so these boxed results are never null.
	 */
	public Boolean isToday() {
		return isToday;
	}

	public Boolean isLastMonth() {
		return isLastMonth;
	}

	public Boolean isNextMonth() {
		return isNextMonth;
	}

	public Boolean isCurrentMonth() {
		return isCurrentMonth;
	}


	@Override
	protected void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
		case MouseEvent.MOUSE_ENTERED:
			if(!isSelected()) {
				// Enter and exit each flip the fill, so an enter followed by an exit restores the
				// fill.
				setContentAreaFilled(!isContentAreaFilled());
			}
			break;
		case MouseEvent.MOUSE_EXITED:
			if(!isSelected()) {
				setContentAreaFilled(!isContentAreaFilled());
			}
			break;
		default:
			break;
		}
		// Delegating afterwards keeps the normal press, release and click handling, so toggling
		// still works.
		super.processMouseEvent(e);
	}
}
