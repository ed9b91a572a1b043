package com.bravevo.GUI;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A generic mouse drag listener for any Component(and its sub-classes).
 * 
 */

public abstract class MouseDragListener {
	/**
	 * Both fields are package-private. dragStart holds the first drag event until the mouse is
	 * released or next moves with no button pressed.
	 */
	Component component;
	MouseEvent dragStart;

	/**
	 * @param component the component whose mouse drags are listened to
	 */
	public MouseDragListener(Component component) {
		this.component = component;

		component.addMouseMotionListener(new MouseAdapter() {
			// mouseMoved fires only while no button is held, so this clears the start point before
			// the next drag begins.
			public void mouseMoved(MouseEvent e) { // clear drag event when
													// mouse over
				dragStart = null; 
			}

			public void mouseDragged(MouseEvent e) {
				if (dragStart == null)
					dragStart = e; // on drag start fire event first time
				// Every call gets the same first drag event as its start, so an offset is the
				// current point minus that first point, not the previous event.
				dragged(dragStart, e);
			}
		});
		component.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) { 
				if (dragStart != null)
					dragReleased(dragStart, e);
				dragStart = null;
			}
		});
	}

	abstract void dragged(MouseEvent dragStart, MouseEvent currentPosition);

	abstract void dragReleased(MouseEvent dragStart, MouseEvent dragEnd);
}
