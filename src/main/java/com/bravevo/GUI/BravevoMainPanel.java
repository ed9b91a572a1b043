package com.bravevo.GUI;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.synchronisms.Synchronism;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;

public class BravevoMainPanel extends JPanel
{
	// list of all seq panels that are present in this panel
	// NB: each SequencePanelMovable holds a pointer to its Sequence
	private ArrayList<SequencePanelMovable> seqPanelList;

	private Configuration config;
	private BravevoFrame frame;
	private Controller controller;
	private Point pPoint;
	private MouseEvent pressed;
	// to represent the line that the user is drawing right now
	// (to create a new synchronism)
	private Point[] tempLine = null;

	// maximum distance allowed between the selected point (by the
	// user: clicked) and a sync line; above that,
	// the mouse click will not be interpreted as a "click on the line"
	private static double lineClickThreshold = 10.0;

	private Color syncArrowsColor = Color.BLACK;
	private Color hiddenSyncColor = Color.LIGHT_GRAY;

	private boolean modified = false;

	// each synchronism is associated with a line, represented here by a
	// SyncPolyLine; this hash stores the SyncPolyLine for each synchronism of the configuration
	private HashMap<Synchronism, SyncPolyLine> syncLines;

	/**
	 * Horizontal padding in pixels added beyond the rightmost element when growing the preferred
	 * size.
	 */
	private final static int EPS_PADDING_FOR_EXPAND_TO_FIT_SEQUENCES = 50;

	/**
	 *
	 * @param config
	 * @param frame
	 * @param controller
	 */
	public BravevoMainPanel(Configuration config, BravevoFrame frame,
								Controller controller)
	{
		super();
		this.config = config;
		this.frame = frame;
		this.controller = controller;
		syncLines = new HashMap<Synchronism, SyncPolyLine>();
		setBackground(Color.WHITE);
		makeMovable(this);
	}

	/**
	 * Prints the current mouse coordinates whenever the mouse is clicked
	 */
	public void printMouseCoordinatesOnClick()
	{
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				System.err.println("Mouse coordinates: " + e.getX() + ", " + e.getY());
			}
		});
	}

	public ArrayList<SequencePanelMovable> getSeqPanelList()
	{
		return seqPanelList;
	}

	public void setSyncLine(Synchronism sync, SyncPolyLine line)
	{
		syncLines.put(sync, line);
	}

	public SyncPolyLine getSyncLine(Synchronism sync)
	{
		return syncLines.get(sync);
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	/**
	 * Simply adds an arraylist of seq panels to this chrono panel.
	 *
	 * @param seqPanelList
	 */
	public void addSeqPanels(ArrayList<SequencePanelMovable> seqPanelList)
	{
		// The list is stored by reference, so later changes the caller makes to it are visible
		// here. Until this is called, seqPanelList is null and every method that iterates it
		// throws.
		this.seqPanelList = seqPanelList;
	}

	/**
	 * Returns the sequence panel that corresponds to the sequence with
	 * the given sequence name (null if none found)
	 * 
	 * @param seqName
	 *            string that contains the (unique) name of the sequence one is looking for
	 * @return sequence panel that corresponds to requested seq name; null if seq name not found
	 */
	public SequencePanelMovable getSeqPanel(String seqName)
	{
		for(SequencePanelMovable seqPanel : seqPanelList)
		{
			// Panels are matched by exact name; a null seqName matches nothing and the result is
			// null.
			if (seqPanel.getSeqName().equals(seqName))
				return seqPanel;
		}
		return null;
	}

	/**
	 * sets the chrono panel's (current) viewport so that the specified sequence, specified by its name, appears in the center of the viewport.
	 * (This is of course not always possible depending on the sequence location and the size of the viewport.)
	 * @param seqName
	 */
	public void centerOnSequence(String seqName)
	{
		SequencePanelMovable seqPanel = getSeqPanel(seqName);
		// An unknown name yields null, and centerOnSeqPanel then fails on it; the name must exist.
		centerOnSeqPanel(seqPanel);
	}

	/**
	 * sets the chrono panel's (current) viewport so that the specified sequence, specified by its panel, appears in the center of the viewport.
	 * (This is of course not always possible depending on the sequence location and the size of the viewport.)
	 * @param seqPanel
	 */
	public void centerOnSeqPanel(SequencePanelMovable seqPanel)
	{
		Point seqPanelCorner = seqPanel.getUpperLeftCorner();
		centerViewOn(seqPanelCorner);
	}

	public void centerViewOn(Point point)
	{
		// The parent must be a JViewport; any other parent makes this cast throw.
		JViewport viewPort = (JViewport) this.getParent();
		Rectangle viewPortRect = this.getVisibleRect();
		Point newLocation = new Point();
		// The panel's upper-left corner is centred, not its middle. The result is clamped at 0: a
		// point (300,200) in an 800×600 view gives (-100,-100), which becomes (0,0).
		newLocation.x = Math.max( point.x - viewPortRect.width/2, 0 );
		newLocation.y = Math.max( point.y - viewPortRect.height/2, 0 );
		viewPort.setViewPosition(newLocation);
	}

	public SyncPolyLine getLine(Synchronism sync)
	{
		return this.syncLines.get(sync);
	}

	// because JPanel's paintComponent is "protected"
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		paintSynchronisms(g);
		// draws the line that the user is currently
		// tracing; but does not make it persistent
		// (temp line is erased right after drawing)
		if (hasTempLine())
		{
			// The temp line is drawn once and then cleared, so whoever traces it must call
			// setTempLine again before every repaint. It is drawn after the synchronisms so it
			// appears on top of them.
			g.drawLine((int) tempLine[0].getX(), (int) tempLine[0].getY(), (int) tempLine[1].getX(),(int) tempLine[1].getY());
			removeTempLine();
		}
	}

	public void repaintSeqPanels()
	{
		for(SequencePanelMovable seqPanel : seqPanelList)
			seqPanel.repaint();
	}

	/**
	 * Creates a SyncPolyLine for each synchronism that has a non-empty list of points
	 *
	 * @param newSyncLinePoints
	 */
	public void addSyncPolyLines(HashMap<Synchronism, ArrayList<Point>> newSyncLinePoints)
	{
		HashMap<Synchronism, SyncPolyLine> newSyncPolyLines = new HashMap<Synchronism, SyncPolyLine>();
		for (Synchronism sync : newSyncLinePoints.keySet())
		{
			// Synchronisms with an empty point list get no entry here, so painting later gives
			// them a default line. Existing entries for the same synchronism are replaced by
			// putAll.
			if (!newSyncLinePoints.get(sync).isEmpty())
				newSyncPolyLines.put(sync, new SyncPolyLine(this.frame, sync, newSyncLinePoints.get(sync)));
		}
		syncLines.putAll(newSyncPolyLines);
	}

	/**
	 * chooses appropriate color for drawing synchronisms
	 * 
	 * @param g
	 *            graphics context to draw on
	 */
	private void paintSynchronisms(Graphics g)
	{
		Color lineColor = null;
		Color syncTextColor = Color.black;
		for(Synchronism sync : config.getSynchronisms())
		{
			// The arrow is reversed only while the synchronism is highlighted for trace and its
			// highlight direction is reversed; otherwise the reverse flag is ignored.
			boolean reverseArrow = sync.isHighlightedForTrace() && sync.isReverseHighlightDirection();
			SyncPolyLine line;
			if (this.syncLines.containsKey(sync))
			{
				line = this.syncLines.get(sync);
				line.updateCoordinates();
				// bold effect must be REINITIALIZED according to synch status
				if (sync.isSelected())
				    line.setBold(true);
			}
			else
			{
				// A synchronism without a line gets a default one here, so painting also fills
				// syncLines. Hit-testing reads only syncLines, so a synchronism is clickable once
				// it has been painted or given a line.
				line = new SyncPolyLine(this.frame, sync);
				this.syncLines.put(sync, line);
			}
			// choose appropriate color
			if (!sync.isHighlightedForTrace())
            {
                lineColor = sync.isHidden() ? hiddenSyncColor : syncArrowsColor;
                syncTextColor = Color.black;
            }
			else // highlighted for trace
			{
				line.setBold(true);
				lineColor = Color.red; // line appears red and bold
				syncTextColor = Color.red;
			}
			line.draw(g, reverseArrow, lineColor, syncTextColor);
			// Bold is cleared after every draw so it never carries over to the next paint; only a
			// selected or trace-highlighted synchronism is bolded again, and only for the draw
			// that follows.
			line.setBold(false);
		}
	}

	/**
	 * @param factor
	 */
	public void scaleAllSynchronisms(double factor)
	{
		for (SyncPolyLine polyLine : syncLines.values())
		{
			polyLine.scaleIntermediatePoints(factor);
		}
	}

	/**
	 * @param sync
	 * @param factor
	 */
	public void scaleSynchronism(Synchronism sync, double factor)
	{
		SyncPolyLine polyLine = syncLines.get(sync);
		// A synchronism with no line yet, for example before its first paint, has nothing to
		// scale: its default line is drawn from the panels.
		if (polyLine != null)
			polyLine.scaleIntermediatePoints(factor);
	}

	/**
	 * @param sync
	 * @param xIncrement
	 * @param yIncrement
	 */
	public void translateSynchronism(Synchronism sync, int xIncrement, int yIncrement)
	{
		SyncPolyLine polyLine = syncLines.get(sync);
		if (polyLine != null)
			polyLine.translateIntermediatePoints(xIncrement,yIncrement);
	}

	/**
	 * @param p
	 * @return the period panel whose absolute bounds contain p; null if none
	 */
	public PeriodPanel getEnclosingPeriod(Point p)
	{
		ArrayList<PeriodPanel> periodPanelList;
		for (SequencePanelMovable seqPanel : getSeqPanelList())
		{
			periodPanelList = seqPanel.getPeriodPanelList();
			for (PeriodPanel perPanel : periodPanelList)
			{
				// Sequences and periods are searched in list order, and the first period whose
				// bounds contain p is returned.
				if (perPanel.getAbsBounds().contains(p))
				{
					return perPanel;
				}
			}
		}
		return null;
	}

	/**
	 * @param jp
	 */
	private void makeMovable(JPanel jp)
	{
		this.initSynchronismMove(jp);
		this.initSynchronismClick(jp);
	}

	private void initSynchronismClick(final JPanel jp) {
		jp.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only clicks whose source is this panel itself are handled; clicks delivered to
				// child components do not count.
				if(e.getSource() == jp){
					pressed = e;
					Point p = new Point(pressed.getX(), pressed.getY());
					ClosestLine closestLine = getClosestLine(p);
					if (closestLine == null) {
						return;
					}
					if(closestLine.getShortestDistance() < lineClickThreshold)
					{
						Synchronism sync = closestLine.getClosestLine().getSynchronism();
						sync.setSelected(true);
						revalidate();
						repaint();
						SynchronismInfoPanel2 infoPanel = new SynchronismInfoPanel2(controller, sync);
						JOptionPane.showMessageDialog(frame, infoPanel, "Synchronism", JOptionPane.INFORMATION_MESSAGE);
						// showMessageDialog is modal, so the selection is cleared only after the
						// dialog is closed. The repaint before it shows the line selected while
						// the dialog is open.
						sync.setSelected(false);
						revalidate();
						repaint();
					}
				}
			}
		});
	}

	/**
	 * @param jp
	 */
	private void initSynchronismMove(JPanel jp) {
		new SynchronismDragListener(jp) {
			// if one of the lines is close, then the line is modified;
			// if free space is dragged, then the panel moves
			@Override
			void dragReleased(MouseEvent start, MouseEvent end) {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				if(movePoint){
					// when moving a point, need to remove any new 180 degree angles that have been created
					// around it: the node pressed on, or the point that the drag inserted
					int index = closestPolyLine.getIndex(pointToMove);
					// Only interior points have two neighbours; the end points at index 0 and
					// size-1 are never checked for straight angles.
					if ((index > 0) && (index < closestPolyLine.getSize() - 1) )
					{
						Point p1 = closestPolyLine.getIntermediatePoint(index-1);
						Point fixed = closestPolyLine.getIntermediatePoint(index);
						Point p2 = closestPolyLine.getIntermediatePoint(index+1);
						closestPolyLine.removeStraightAngle(p1, p2, fixed);
					}
					revalidate();
					repaint();
				}
				movePoint = false;
				createPoint = false;
			}

			@Override
			void dragged(MouseEvent start, MouseEvent end) {
				Point startPoint = new Point(start.getX(), start.getY());
				Point endPoint = new Point(end.getX(), end.getY());
				
				// Case: handling the movement of a clicked and dragged point on a line
				if (movePoint){
					pointToMove.setLocation(endPoint);
					revalidate();
					repaint();
					return;
				}
				else if (createPoint){
					// The segment index is computed from the press point, not the current mouse
					// position, so the new point goes into the segment the user grabbed.
					closestLine = getClosestLine(startPoint);
					closestPolyLine = closestLine.getClosestLine();
					closestPolyLine.addSegment(endPoint, closestLine.getShortestSegmentIndex());
					revalidate();
					repaint();
					createPoint = false;
					// From here on the drag moves the newly inserted point. pointToMove is the
					// very Point object given to addSegment, so later setLocation calls change it
					// in place.
					movePoint = true;
					// point to move is the intermediate point at which the user is dragging
					pointToMove = endPoint;
					return;
				}
				else {
					// Case: moving the panel
					// no line was clicked on, hence the view is scrolled
					JViewport viewPort = (JViewport) getParent();
					Point vp = viewPort.getViewPosition();
					// The offset is start minus end, so dragging the mouse 20 px right moves the
					// view position 20 px left and the content follows the mouse.
					vp.translate(start.getX()-end.getX(),start.getY()-end.getY());
					scrollRectToVisible(new Rectangle(vp, viewPort.getSize()));
				}
			}
	
			@Override
			void pressed(MouseEvent e) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				Point startPoint = new Point(e.getX(), e.getY());
				closestLine = getClosestLine(startPoint);
				if (closestLine == null) {
					return;
				}
				closestPolyLine = closestLine.getClosestLine();
				Double shortestDist = closestLine.getShortestDistance();
				closestNode = closestPolyLine.getClosestNode(startPoint);
				// criterion is 3.5 times as large for a point as for a line
				if (Point2D.distance(closestNode.getX(), closestNode.getY(), startPoint.getX(), startPoint.getY()) <
						(lineClickThreshold * 3.5)) {
					movePoint = true;
					pointToMove = closestNode;
					createPoint = false;
				}
				else
				// a new intermediate point is created if the press is close enough to a line
				if (shortestDist < lineClickThreshold) {
					createPoint = true;
					movePoint = false;
				}
			}
	
			@Override
			void moved(MouseEvent e) {
				// Mouse moves also overwrite pressed, so that field holds whichever click or move
				// event was seen last.
				pressed = e;
				Point p = new Point(pressed.getX(), pressed.getY());
				ClosestLine closestLine = getClosestLine(p);
				if(closestLine != null && closestLine.getShortestDistance() < lineClickThreshold)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		};
	}

	/**
	 * Removes the line associated with the given synchronism
	 * 
	 * @param sync
	 */
	public void removeSynchronism(Synchronism sync)
	{
		// Only the line is dropped. If the synchronism is still in the configuration, the next
		// paint creates a fresh default line and any intermediate points are lost.
		syncLines.remove(sync);
	}

	/**
	 * @param perPanel1
	 * @param perPanel2
	 */
	public void chooseNewSynchronism(PeriodPanel perPanel1, PeriodPanel perPanel2)
	{
		SynchronismMenuGeneral syncMenu= controller.getChoiceFromSynchronismMenu(perPanel1.getName(), perPanel2.getName());
		// User does not wish to create a synchronism ==> do nothing
		if(syncMenu != null)
		{
			controller.addSynchronism(perPanel1.getName(), perPanel2.getName
					(), syncMenu.getSelectedSynchronism(), true, syncMenu.getSynchronismParameters());
		}
	}

	/**
	 * @param p mouse click coordinates
	 * @return The ClosestLine of p, that is, a data structure that contains the synchronism, the shortest distance from the line to the mouse click, and the closest segment of the PolyLine
	 */
	private ClosestLine getClosestLine(Point p)
	{
		// find lower distance to a line
		HashMap<SyncPolyLine, Double> distances = getAllDistances(p);
		// Returns null when no lines exist; every caller must check for null before using the
		// result.
		if(distances.size() == 0) return null;
		// If several lines share the minimum distance, the first one in HashMap iteration order
		// wins, so the choice among ties is not stable.
		Double min = Collections.min(distances.values());
		SyncPolyLine minLine = null;
		for(SyncPolyLine line : distances.keySet())
		{
			if(Double.compare(distances.get(line), min) == 0)
			{
				minLine = line;
				break;
			}
		}
		// minLine is the line with the lowest distance to p

		// find closest line segment of minLine
		int closestLineIndex = minLine.getClosestSegment(p);

		// create a ClosestLine object
		return new ClosestLine(minLine, min, closestLineIndex);
	}

	/**
	 * Returns hashmap where the key is a SyncPolyLine and the value is the distance from SyncPolyLine to the mouse click coordinates p
	 * 
	 * @param p
	 * @return
	 */
	private HashMap<SyncPolyLine, Double> getAllDistances(Point p)
	{
		HashMap<SyncPolyLine, Double> distances = new HashMap<SyncPolyLine, Double>();
		for(SyncPolyLine line : syncLines.values())
			distances.put(line, new Double(line.distanceToPoint(p)));
		return distances;
	}

	/**
	 * @param origin
	 * @param extremity
	 */
	public void setTempLine(Point origin, Point extremity)
	{
		this.tempLine = new Point[2];
		this.tempLine[0] = origin;
		this.tempLine[1] = extremity;
	}

	public void removeTempLine()
	{
		this.tempLine = null;
	}

	private boolean hasTempLine()
	{
		return this.tempLine != null;
	}

	/**
	 * Replaces all sequence panels by their minimal representation
	 */
	void minimizeSequences()
	{
		// seqPanelList is left unchanged, so it still lists the removed movable panels; the
		// minimal panels added below are not recorded anywhere in this class.
		for(SequencePanelMovable seqPanel : seqPanelList)
			remove(seqPanel);

		// re-add all sequences to the panel, in their minimized form
		for(SequencePanelMovable seqPanel : seqPanelList)
			this.add(new SequencePanelMinimal(seqPanel.getSequence(), seqPanel.startX, seqPanel.startY));

		revalidate();
		repaint();
	}

	public ArrayList<SyncPolyLine> getAllPolyLines()
	{
		return new ArrayList<SyncPolyLine>(syncLines.values());
	}

	private SequencePanelMovable getRightmostSeqPanel()
	{
		if (seqPanelList.isEmpty())
			return null;

		SequencePanelMovable rightmostSeqPanel = seqPanelList.get(0);
		for (SequencePanelMovable seqPanel : seqPanelList)
		{
			// The comparison is strictly greater, so on equal x the panel earliest in the list is
			// kept. The same rule holds in the other extreme-finding helpers.
			if (seqPanel.getLowerRightCorner().x > rightmostSeqPanel.getLowerRightCorner().x)
				rightmostSeqPanel = seqPanel;
		}
		return rightmostSeqPanel;
	}

	private SequencePanelMovable getRightmostSeqPanel(ArrayList<SequencePanelMovable> seqPanels)
	{
		if (seqPanels.isEmpty())
			return null;

		SequencePanelMovable rightmostSeqPanel = seqPanels.get(0);
		for (SequencePanelMovable seqPanel : seqPanels)
		{
			if (seqPanel.getLowerRightCorner().x > rightmostSeqPanel.getLowerRightCorner().x)
				rightmostSeqPanel = seqPanel;
		}
		return rightmostSeqPanel;
	}

	private SequencePanelMovable getLeftmostSeqPanel()
	{
		if (seqPanelList.isEmpty())
			return null;

		SequencePanelMovable leftmostSeqPanel = seqPanelList.get(0);
		for (SequencePanelMovable seqPanel : seqPanelList)
		{
			if (seqPanel.getLowerLeftCorner().x < leftmostSeqPanel.getLowerLeftCorner().x)
				leftmostSeqPanel = seqPanel;
		}
		return leftmostSeqPanel;
	}

	private SequencePanelMovable getLeftmostSeqPanel(ArrayList<SequencePanelMovable> seqPanels)
	{
		if (seqPanels.isEmpty()) {
			// Only this variant reports an empty list on stderr; the others return null silently.
			System.err.println("seq panels is empty");
			return null;
		}

		SequencePanelMovable leftmostSeqPanel = seqPanels.get(0);
		for (SequencePanelMovable seqPanel : seqPanels)
		{
			if (seqPanel.getLowerLeftCorner().x < leftmostSeqPanel.getLowerLeftCorner().x)
				leftmostSeqPanel = seqPanel;
		}
		return leftmostSeqPanel;
	}

	/**
	 * @return seq panel that is located the lowest in the display
	 *         NB: lowest means highest when it is about x and y coordinates
	 *         in a cartesian plane (here we follow the general convention for (x,y) coordinates
	 *         of a display panel== top left corner has coordinates (0,0))
	 */
	private SequencePanelMovable getLowestSeqPanel()
	{
		if (seqPanelList.isEmpty())
			return null;

		SequencePanelMovable lowestSeqPanel = seqPanelList.get(0);
		for (SequencePanelMovable seqPanel : seqPanelList)
		{
			if (seqPanel.getLowerRightCorner().y > lowestSeqPanel.getLowerRightCorner().y)
				lowestSeqPanel = seqPanel;
		}
		return lowestSeqPanel;
	}

	private SequencePanelMovable getLowestSeqPanel(ArrayList<SequencePanelMovable> seqPanels)
	{
		if (seqPanels.isEmpty())
			return null;

		SequencePanelMovable lowestSeqPanel = seqPanels.get(0);
		for (SequencePanelMovable seqPanel : seqPanels)
		{
			if (seqPanel.getLowerRightCorner().y > lowestSeqPanel.getLowerRightCorner().y)
				lowestSeqPanel = seqPanel;
		}
		return lowestSeqPanel;
	}

	/**
	 * @return seq panel that is located the highest in the display
	 *         NB: highest means lowest when it is about x and y coordinates
	 *         in a cartesian plane (here we follow the general convention for (x,y) coordinates
	 *         of a display panel== top left corner has coordinates (0,0))
	 */
	private SequencePanelMovable getHighestSeqPanel()
	{
		if (seqPanelList.isEmpty())
			return null;

		SequencePanelMovable highestSeqPanel = seqPanelList.get(0);
		for (SequencePanelMovable seqPanel : seqPanelList)
		{
			if (seqPanel.getUpperRightCorner().y < highestSeqPanel.getUpperRightCorner().y)
				highestSeqPanel = seqPanel;
		}
		return highestSeqPanel;
	}

	private SequencePanelMovable getHighestSeqPanel(ArrayList<SequencePanelMovable> seqPanels)
	{
		if (seqPanels.isEmpty())
			return null;

		SequencePanelMovable highestSeqPanel = seqPanels.get(0);
		for (SequencePanelMovable seqPanel : seqPanels)
		{
			if (seqPanel.getUpperRightCorner().y < highestSeqPanel.getUpperRightCorner().y)
				highestSeqPanel = seqPanel;
		}
		return highestSeqPanel;
	}

	// returns the rectangle that encloses all of the sequences in their current location
	// rectangle: (upperleftcornerpoint, dimensions)
	public Rectangle getEnclosingRectangleOfAllSequences()
	{
		// Requires at least one sequence panel: the helpers return null on an empty list and the
		// chained calls would then throw. With left 100 and right 500 the width is 400.
		Point rectangleUpperLeftCorner = new Point(getLeftmostSeqPanel().getStartX(), getHighestSeqPanel().getStartY());
		Point rectangleLowerRightCorner = new Point(getRightmostSeqPanel().getLowerRightCorner().x,
														getLowestSeqPanel().getLowerRightCorner().y);
		Dimension rectangleDim =
				new Dimension(rectangleLowerRightCorner.x - rectangleUpperLeftCorner.x,
								rectangleLowerRightCorner.y - rectangleUpperLeftCorner.y);
		return new Rectangle(rectangleUpperLeftCorner, rectangleDim);
	}

	public Rectangle getEnclosingRectangleOfSequences(ArrayList<SequencePanelMovable> seqPanels)
	{
		// The same precondition applies to the given list: it must not be empty.
		Point rectangleUpperLeftCorner = new Point(getLeftmostSeqPanel(seqPanels).getStartX(),
				getHighestSeqPanel(seqPanels).getStartY());
		Point rectangleLowerRightCorner = new Point(getRightmostSeqPanel(seqPanels).getLowerRightCorner().x,
				getLowestSeqPanel(seqPanels).getLowerRightCorner().y);
		Dimension rectangleDim =
				new Dimension(rectangleLowerRightCorner.x - rectangleUpperLeftCorner.x,
						rectangleLowerRightCorner.y - rectangleUpperLeftCorner.y);
		return new Rectangle(rectangleUpperLeftCorner, rectangleDim);
	}

	/**
	 * @return SyncPolyLine that is located the most to the right in the display
	 */
	private SyncPolyLine getRightmostPolyLine()
	{
		ArrayList<SyncPolyLine> allLines = getAllPolyLines();
		if (allLines.isEmpty())
			return null;

		SyncPolyLine rightmostLine = allLines.get(0);
		for (SyncPolyLine line : allLines)
		{
			if (line.getRightmostPoint().x > rightmostLine.getRightmostPoint().x)
				rightmostLine = line;
		}
		return rightmostLine;
	}

	/**
	 * @return SyncPolyLine that is located the most to the bottom in the display
	 */
	private SyncPolyLine getLowestPolyLine()
	{
		ArrayList<SyncPolyLine> allLines = getAllPolyLines();
		if (allLines.isEmpty())
			return null;

		SyncPolyLine lowestLine = allLines.get(0);
		for (SyncPolyLine line : allLines)
		{
			if (line.getLowestPoint().y > lowestLine.getLowestPoint().y)
				lowestLine = line;
		}
		return lowestLine;
	}

	/**
	 * @return the most to the right point (either sequence or synchronism)
	 *         in the display
	 */
	public Point getRightmostPoint()
	{
		// NB: rightmost seq panel uses its lower right corner as rightmost point
		// correct if the y coordinate of the bottom right corner is the same as of the
		// top right corner, which is normally the case!
		SequencePanelMovable rightmostSeqPanel = this.getRightmostSeqPanel();
		// With no sequence panels the result is (0,0), even if synchronism lines exist.
		if (rightmostSeqPanel == null)
			// use (0,0) point as reference if no sequence panels have been added yet
			return new Point(0, 0);
		
		SyncPolyLine rightmostLine = this.getRightmostPolyLine();
		
		if (rightmostLine == null) // no poly lines have been added yet
			return rightmostSeqPanel.getLowerRightCorner();

		// On a tie the line's point is returned; the sequence corner wins only if it lies strictly
		// further right.
		if (rightmostSeqPanel.getLowerRightCorner().x > rightmostLine.getRightmostPoint().x)
			return rightmostSeqPanel.getLowerRightCorner();

		return rightmostLine.getRightmostPoint();
	}

	/**
	 * @return the point located the most to the bottom (either sequence or synchronism)
	 * 		   in the display
	 * 		   NB: bottom means 'highest value' for y, since (0,0) is located
	 * 		   in the top left corner of the display
	 */
	public Point getLowestPoint()
	{
		// NB: lowest seq panel uses its bottom right corner as reference
		SequencePanelMovable lowestSeqPanel = this.getLowestSeqPanel();
		if (lowestSeqPanel == null)
			return new Point(0, 0);

		SyncPolyLine lowestLine = this.getLowestPolyLine();
		if (lowestLine == null) // no poly lines added yet
			return lowestSeqPanel.getLowerRightCorner();

		if (lowestSeqPanel.getLowerRightCorner().y > lowestLine.getLowestPoint().y)
			return lowestSeqPanel.getLowerRightCorner();

		return lowestLine.getLowestPoint();
	}

	/**
	 * Expands the size of this panel so that it can comfortably display all of its sequences
	 * (used to enable scrolling)
	 */
	public void expandSizeToFitSequences()
	{
		Dimension dim = this.getPreferredSize();

		// 50 corresponds to an arbitrarily added padding, to have some empty space between the rightmost sequence and the right border of the window;
		// that looks nicer
		double rightmostSequenceX = getRightmostPoint().x + EPS_PADDING_FOR_EXPAND_TO_FIT_SEQUENCES;

		// The vertical padding is 100 px, twice the 50 px horizontal padding.
		double lowestSequenceY = getLowestPoint().y + 100; // note: in "cartesian" terms, lowest point has highest value (for y), since by default,
		// (0,0) is located in the top left corner

		// here, we take the max between the existing dim values and the max x and y values of
		// all sequences; that way, we avoid
		// losing info on existing size
		// setPreferredSize forces the size (enables scrolling)
		dim.setSize(Math.max(dim.width, rightmostSequenceX), Math.max(dim.height, lowestSequenceY));
		setPreferredSize(dim);
	}

	public SyncPolyLine findSyncPolyLine(Synchronism sync)
	{
		return syncLines.get(sync);
	}

	/**
	 * Moves all sequences to the minimal view; no matter what the initial view was
	 */
	public void switchToMinimalView()
	{
		for (SequencePanelMovable seqPanel : seqPanelList)
			seqPanel.switchToMinimalView();
		revalidate();
		repaint();
	}

	/**
	 * Moves all sequences to the full view; no matter what the initial view was
	 */
	public void switchToFullView()
	{
		for (SequencePanelMovable seqPanel : seqPanelList)
			seqPanel.switchToFullView();
		revalidate();
		repaint();
	}

	/**
	 * @param view change all of the sequences in this panel to the given
	 *             representation (full view or minimal view)
	 */
	public void switchToView(String view)
	{
		// All three minimal variants map to the same minimal view; any other string only shows an
		// error dialog and changes nothing.
		if (view.equals("FULL_VIEW"))
			switchToFullView();
		else if (view.equals("MINIMAL_VIEW") ||
				 view.equals("MINIMAL_VIEW_INPUTS_ONLY")  ||
				 view.equals("MINIMAL_VIEW_NO_DURATIONS"))
			switchToMinimalView();
		else
			JOptionPane.showMessageDialog(null, "Error: unsupported type of View");
	}

	/**
	 * Result of a nearest-line search: the polyline, its distance to the query point, and the
	 * index of its nearest segment, which addSegment uses as the insertion position.
	 */
	public class ClosestLine {
		private SyncPolyLine closestLine;
		private Double shortestDistance;
		// index of the closest segment within the line
		private int closestSegmentIndex;

		public ClosestLine(SyncPolyLine closestLine, Double shortestDistance, int shortestSegmentIndex) {
			this.closestLine = closestLine;
			this.shortestDistance = shortestDistance;
			this.closestSegmentIndex = shortestSegmentIndex;
		}

		public SyncPolyLine getClosestLine() {
			return closestLine;
		}

		public Double getShortestDistance() {
			return shortestDistance;
		}

		public int getShortestSegmentIndex() {
			return closestSegmentIndex;
		}

		public void setClosestLine(SyncPolyLine closestLine) {
			this.closestLine = closestLine;
		}

		public void setShortestDistance(Double shortestDistance) {
			this.shortestDistance = shortestDistance;
		}

		public void setShortestSegmentIndex(int shortestSegmentIndex) {
			this.closestSegmentIndex = shortestSegmentIndex;
		}
	}
}
