/*
 * Turns a component's mouse events into four abstract callbacks. The first drag event of each
 * gesture is kept in dragStart, so dragged and dragReleased always get that anchor along with the
 * current event. The other fields are package-visible state for subclasses.
 */
package com.bravevo.GUI;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public abstract class SynchronismDragListener {

	Component component;
	MouseEvent dragStart;
	boolean movePoint;
	boolean createPoint;
	Point pointToMove;
	Point closestNode;
	BravevoMainPanel.ClosestLine closestLine;
	SyncPolyLine closestPolyLine;

	public SynchronismDragListener(Component component) {

		this.component = component;
		movePoint = false;
		createPoint = false;
		pointToMove = null;
		closestLine = null;
		closestPolyLine = null;
		closestNode = null;

		component.addMouseMotionListener(new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				// Motion with no button held ends any gesture and clears the move and create flags
				// before the subclass sees it.
				dragStart = null;
				movePoint = false;
				createPoint = false;
				moved(e);
			}

			public void mouseDragged(MouseEvent e) {
				// Only the first drag event of a gesture is stored; later drag events reuse it as
				// the start.
				if (dragStart == null) {
					dragStart = e;
				}
				dragged(dragStart, e);
			}
		});

		component.addMouseListener(new MouseAdapter() {

			public void mouseReleased(MouseEvent e) {
				// A release with no drag is ignored; a release ends the drag, so the next one starts
				// fresh.
				if (dragStart != null) {
					dragReleased(dragStart, e);
					dragStart = null;
				}
			}

			public void mousePressed(MouseEvent e) {
				pressed(e);
			}

		});

	}

	abstract void dragReleased(MouseEvent start, MouseEvent end);

	abstract void dragged(MouseEvent start, MouseEvent current);

	abstract void pressed(MouseEvent event);

	abstract void moved(MouseEvent event);

}
