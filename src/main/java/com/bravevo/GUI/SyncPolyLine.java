package com.bravevo.GUI;

import com.bravevo.synchronisms.Synchronism;
import com.bravevo.synchronisms.SynchronismWithDelay;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Graphic class to describe a linear set of connected points representing a synchronism edge
 * that joins two rectangles representing events
 */

public class SyncPolyLine 
{
	/**
	 * Node list of the edge, origin first and extremity last. Most methods read indices 0, 1,
	 * size-2 and size-1, so the list must keep at least two points.
	 */
	private ArrayList<Point> points; /* polyline nodes including source node and destination node
												i.e. points defining the segments by different alignements (not necessarily straight) */
	private Synchronism synchronism; 	// synchronism edge
	private PeriodPanel perPanel1; 		// source period panel
	private PeriodPanel perPanel2; 		// destination period panel
	private BravevoFrame frame;
	private static final int arrowWidth=6; // width for rendering a non highlighted synchronism
	private static final int arrowHeight=6; // height for rendering a non highlighted synchronism
	// dimensions for rendering a highlighted synchronism
	private static final int boldArrowHeight=8; 
	private static final int boldArrowWidth=8;
	private boolean bold=false;
	private static final int defaultLineThickness=2;
	private static final int boldLineThickness=4;
	private static final double straightAngleThreshold = 15.0; // angle used to discard nodes in the computation pol-lines 
	private static final int defaultSyncLabelFontSize = 14; // font size for the name of the synchronism
	private static final int syncLabelFontStyle = Font.PLAIN; // font style of the synchronism label
	private static final String syncLabelFontName = "SansSerif"; // font name of the synchronism label
	
	/**
	 * Both period panels must exist, since computeInitialCoordinates reads their edges right away.
	 */
	public SyncPolyLine(BravevoFrame frame, Synchronism synchronism)
	{
		super();
		this.frame = frame;
		this.synchronism = synchronism;
		this.points = new ArrayList<Point>();
		perPanel1=frame.getPeriodPanelByName(synchronism.getPeriod1().getName());
		perPanel2=frame.getPeriodPanelByName(synchronism.getPeriod2().getName());
		computeInitialCoordinates();
	}

	/**
	 * The given list is stored as is, not copied, so later node edits also change the caller's
	 * list. Missing panels are only logged, and later coordinate updates would then fail.
	 */
	public SyncPolyLine(BravevoFrame frame, Synchronism synchronism, ArrayList<Point> points)
	{
		super();
		this.frame = frame;
		this.synchronism = synchronism;
		this.points = points;
		perPanel1 = frame.getPeriodPanelByName(synchronism.getPeriod1().getName());
		perPanel2 = frame.getPeriodPanelByName(synchronism.getPeriod2().getName());
		if ((perPanel1 == null) || (perPanel2 == null))
		{
			System.err.println("null period panel in syncpolyline constructor");
			System.err.println("\tSynchronism= "+synchronism);
		}
	}
	
	public boolean isBold() 
	{
		return bold;
	}

	public void setBold(boolean bold) 
	{
		this.bold = bold;
	}
	
	public Synchronism getSynchronism() 
	{
		return synchronism;
	}
	
	public void setSynchronism(Synchronism synchronism) 
	{
		this.synchronism = synchronism;
	}

	// initial computation of the polyline nodes/points
	private void computeInitialCoordinates()
	{
		// Seed points only. The origin is then recomputed from the destination's left edge, and
		// the extremity from that new origin.
		points.add(perPanel1.getMiddleRightEdgePoint()); 
		points.add(perPanel2.getMiddleLeftEdgePoint());
		updateOrigin();
		updateExtremity();
	}
	
	// update of the polyline nodes/points based on the current panel coordinates
	public void updateCoordinates()
	{
		updateOrigin();
		updateExtremity();
	}
	
	// update of the first point of the polyline based on the current panel coordinates
	private void updateOrigin()
	{
		// Read the second point before removing the first, because remove(0) shifts every index
		// down by one.
		Point secondPoint=points.get(1);
		points.remove(0);
		Point origin=computeOrigin(secondPoint);
		points.add(0,origin);
	}
	
	// compute the first point of the polyline based on the current panel coordinates
	private Point computeOrigin(Point secondPoint)
	{
		return getPanelPointClosestTo (perPanel1, secondPoint);
	}
	
	// update the last point of the polyline based on the current panel coordinates
	private void updateExtremity()
	{
		// Same order as updateOrigin: take the before-last point while the old extremity is still
		// in place.
		Point beforeLast=points.get(points.size()-2);
		points.remove(points.size()-1);
		Point extremity=computeExtremity(beforeLast);
		points.add(points.size(),extremity);
	}
	
	// compute the last point of the polyline based on the current panel coordinates
	private Point computeExtremity(Point beforeLast)
	{
		return getPanelPointClosestTo (perPanel2, beforeLast);
	}

	/**
	 * Picks the middle of the panel edge nearest to the given point. North is a candidate only for
	 * the first panel and south only for the last. Ties between left and right go to the right
	 * edge.
	 */
	private Point getPanelPointClosestTo (PeriodPanel perPanel, Point point)
	{
		double leftEdgeToPoint = Point.distance(point.x, point.y, perPanel.getMiddleLeftEdgeX(), perPanel.getMiddleLeftEdgeY());
		double rightEdgeToPoint = Point.distance(point.x, point.y, perPanel.getMiddleRightEdgeX(), perPanel.getMiddleRightEdgeY());
		double southEdgeToPoint = Point.distance(point.x, point.y, perPanel.getMiddleSouthEdgeX(), perPanel.getMiddleSouthEdgeY());
		double northEdgeToPoint = Point.distance(point.x, point.y, perPanel.getMiddleNorthEdgeX(), perPanel.getMiddleNorthEdgeY());
		Point resultEdge;
		
		if (perPanel.isFirstPanel() 
			&& (northEdgeToPoint < leftEdgeToPoint)
			&& (northEdgeToPoint < rightEdgeToPoint)
			&& (northEdgeToPoint < southEdgeToPoint))
			resultEdge = new Point (perPanel.getMiddleNorthEdgeX(), perPanel.getMiddleNorthEdgeY());
		else if (perPanel.isLastPanel() 
				&& (southEdgeToPoint < leftEdgeToPoint)
				&& (southEdgeToPoint < rightEdgeToPoint)) 
			resultEdge = new Point (perPanel.getMiddleSouthEdgeX(), perPanel.getMiddleSouthEdgeY());
		else if (leftEdgeToPoint < rightEdgeToPoint)
			resultEdge = new Point (perPanel.getMiddleLeftEdgeX(), perPanel.getMiddleLeftEdgeY());
		else
			resultEdge = new Point (perPanel.getMiddleRightEdgeX(), perPanel.getMiddleRightEdgeY());
		return resultEdge;
	}

	
	
	public int getSize()
	{
		return points.size();
	}
	
	// removal of the nodes that correspond to (almost) straight angles
	private void removeStraightAngles()
	{
		// The index does not advance after a removal, because the next node slides into i+1. Only
		// inner nodes can go, so both ends stay.
		int i=0;
		while (i<points.size()-2)
		{
			Point p1=getIntermediatePoint(i);
			Point fixed=getIntermediatePoint(i+1);
			Point p2=getIntermediatePoint(i+2);
			// Example: (0,0), (10,1), (20,0) gives about 168.6 degrees, within 15 of 180, so
			// (10,1) is dropped.
			double angle=Math.abs(Math.toDegrees(angleBetweenTwoPointsWithFixedPoint(p1, p2, fixed)));
			if (Math.abs(angle-180)<straightAngleThreshold)
				points.remove(i+1);
			else
				i++;
		}
	}

	
	/**
	 * ArrayList.remove(Object) uses Point.equals, so the first node with the same coordinates is
	 * removed.
	 */
	public void removeStraightAngle(Point p1, Point p2, Point fixed)
	{
		double angle=Math.abs(Math.toDegrees(angleBetweenTwoPointsWithFixedPoint(p1, p2, fixed)));
		if (Math.abs(angle-180)<straightAngleThreshold)
			points.remove(fixed);
	}
	
	// label placed near the middle of the central segment, shifted left by an estimate of its width
	public void drawSyncLabel(Graphics g, Color color, boolean reverseArrow)
	{
		int vertical_eps = 2;
		// Integer division happens before widening to double. A 5-character name gives 75/4 = 18,
		// then 18 * 1.1 = 19.8 to the left.
		double horiz_eps = ((synchronism.getArrowName().length() * 15) / 4);
		double horiz_mult = synchronism instanceof SynchronismWithDelay ? 0.8 : 1.1;
			
		// font size scaled to the current zoom
		int syncLabelFontSize = (int) (defaultSyncLabelFontSize * frame.getScaleFactorFromDefault());

		g.setColor(color);
		g.setFont(new Font(syncLabelFontName, syncLabelFontStyle, syncLabelFontSize));
		
		// Middle segment: with 2 points it spans nodes 0 to 1, with 5 points nodes 1 to 2.
		Point origin = getIntermediatePoint((int) Math.floor(points.size()/2)-1);
		Point extremity = getIntermediatePoint((int) Math.floor(points.size()/2));
		
		int x = (int) (((origin.x+extremity.x)/2) - (horiz_eps * horiz_mult));
		int y = (int) (((origin.y+extremity.y)/2) - vertical_eps);

		String label = reverseArrow ? synchronism.getReverseArrowName() : synchronism.getArrowName();
		
		g.drawString(label, x, y);
	}
	
	// this version of the label is in the middle of the selected edge segment
	public void drawSyncLabelImproved(Graphics g, Color color, boolean reverseArrow)
	{
		int vertical_eps = 12;
		double horiz_eps = ((synchronism.getArrowName().length() * 15)/4);
		double horiz_mult = synchronism instanceof SynchronismWithDelay ? 0.8 : 1.1;
			
		// font size scaled to the current zoom
		int syncLabelFontSize = (int) (defaultSyncLabelFontSize * frame.getScaleFactorFromDefault());

		g.setColor(color);
		g.setFont(new Font(syncLabelFontName, syncLabelFontStyle, syncLabelFontSize));
		Point origin = getIntermediatePoint((int) Math.floor(points.size()/2)-1);
		Point extremity = getIntermediatePoint((int) Math.floor(points.size()/2));
		
		Point upperLeft = new Point(Math.min(origin.x,extremity.x),Math.min(origin.y, extremity.y));
		int rectWidth = Math.max(origin.x,extremity.x)-Math.min(origin.x,extremity.x);
		int rectHeight = Math.max(origin.y, extremity.y)-Math.min(origin.y, extremity.y);
		Rectangle rect = new Rectangle(upperLeft, new Dimension(rectWidth,rectHeight));
		FontMetrics metrics = g.getFontMetrics(g.getFont());
		String  label = reverseArrow ? synchronism.getReverseArrowName() : synchronism.getArrowName();

	    // Centres the text in the bounding box of the middle segment; y is the baseline.
	    int x = rect.x + (rect.width - metrics.stringWidth(label)) / 2; 
	    int y = rect.y + ((rect.height - metrics.getHeight()) / 2) + metrics.getAscent(); 
	    // Lifted by vertical_eps so the text sits above the line instead of on it.
	    g.drawString(label, x, (y - vertical_eps));
	}
	
	public void draw(Graphics g, boolean reverseArrow, Color syncLineColor, Color syncTextColor) 
	{		
		g.setColor(syncLineColor);
		// Assumes the Graphics passed in is a Graphics2D, as Swing painting supplies.
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(new BasicStroke(isBold()?boldLineThickness:defaultLineThickness));

		/* no arrow is needed */
		if ((!synchronism.isHighlightedForTrace()) && (synchronism.isSymmetrical()))
			for (int i=1;i<points.size();i++)
			{
				Point p1 = getIntermediatePoint(i-1);
				Point p2 = getIntermediatePoint(i);
		        g.drawLine((int) p1.getX(), (int) p1.getY(), (int) p2.getX(), (int) p2.getY());
			}
		/* an arrow is needed */
		else
		{
			/* 
			 * draw all the segments except the last one
			 */			
			for (int i=1;i<points.size()-1;i++)
			{
				Point p1 = getIntermediatePoint(i-1);
				Point p2 = getIntermediatePoint(i);
		        g.drawLine((int) p1.getX(), (int) p1.getY(), (int)p2.getX(), (int)p2.getY());
			}
			/* 
			 * draw the last segment with an arrow pointing to the destination of the synch
			 */
			if (!reverseArrow)
			{
				GuiUtils.drawArrowLine(g, 
						(int)getIntermediatePoint(points.size()-2).getX(),
						(int)getIntermediatePoint(points.size()-2).getY(),
						(int)getExtremity().getX(),
						(int)getExtremity().getY(),
						isBold()?boldArrowHeight:arrowHeight, 
						isBold()?boldArrowWidth:arrowWidth);
				// Resets the stroke so the arrow's bold width does not carry over to later
				// drawing.
				g2.setStroke(new BasicStroke(defaultLineThickness));
			}
			/* 
			* draw the first segment with an arrow pointing to the source of the synch,
			* then the plain last segment
			*/
			else 
			{
				// Arrow drawn from node 1 to node 0, so the head sits on the source panel.
				GuiUtils.drawArrowLine(g, 
						(int)getIntermediatePoint(1).getX(),
						(int)getIntermediatePoint(1).getY(),
						(int)getIntermediatePoint(0).getX(),
						(int)getIntermediatePoint(0).getY(),
						isBold()?boldArrowHeight:arrowHeight, 
						isBold()?boldArrowWidth:arrowWidth);
				g.drawLine((int)getIntermediatePoint(points.size()-2).getX(),
						(int)getIntermediatePoint(points.size()-2).getY(),
						(int)getExtremity().getX(),
						(int)getExtremity().getY());
				g2.setStroke(new BasicStroke(defaultLineThickness));
			}
		}
		// draw synch label 
		drawSyncLabelImproved(g, syncTextColor, reverseArrow);
	}
	
	// utils
	
	public Point getOrigin()
	{
		if (points.size()>1)
			return points.get(0);
		return null;
	}
	
	public Point getExtremity()
	{
		if (points.size()>1)
			return points.get(points.size()-1);
		return null;
	}
	
	/**
	 * Returns null outside the range or with fewer than two points. The callers in this class
	 * dereference the result directly.
	 */
	public Point getIntermediatePoint(int i) // i must be 0 <= i < size
	{
		if ((points.size()>1)&&(i>=0)&&(i<points.size()))
			return points.get(i);
		return null;
	}
	public void addSegment(Point p, int position) 
	{
		points.add(position,p);
	}
	
	/**
	 * Returns Double.MAX_VALUE when there are fewer than two points.
	 */
	public double distanceToPoint(Point p)
	{
		double min=Double.MAX_VALUE;
		double newDistance;
		for (int i=1;i<points.size();i++)
		{
			newDistance=GuiUtils.lineToPointDistance2D(points.get(i-1),points.get(i),p, true); // segment
			if (newDistance<min)
				min=newDistance;
		}
		return min;
	}
	
	public ArrayList<Point> getAllNodes()
	{
		return points;
	}
	
	/**
	 * Returns the index of the segment's end node, from 1 to size-1, so adding a node at that
	 * index splits the segment.
	 */
	public int getClosestSegment(Point p)
	{
		double min=GuiUtils.lineToPointDistance2D(points.get(0),points.get(1),p, true); // segment
		int index=1;
		double newDistance;
		for (int i=2;i<points.size();i++)
		{
			newDistance=GuiUtils.lineToPointDistance2D(points.get(i-1),points.get(i),p, true); // segment
			if (newDistance<min)
			{
				min=newDistance;
				index=i;
			}
		}
		return index;
	}
	
	/**
	 * Starts from node 1 and skips the last one. With exactly two points the extremity is
	 * returned.
	 */
	public Point getClosestNode (Point p)
	{
		Point minPoint=points.get(1);
		double minDist = Point.distance(minPoint.x, minPoint.y, p.x, p.y);
		Point currentNode;
		double currentDist;
		// skip first and last point - this method is called when p is dragged close to a non-terminal node of the polilyne
		for (int i=2; i<points.size() - 1; i++)
		{
			currentNode=points.get(i);
			currentDist = Point.distance(currentNode.x, currentNode.y, p.x, p.y);
			if (currentDist<minDist)
			{
				minDist=currentDist;
				minPoint=currentNode;
			}
		}
		return minPoint;
	}
	
	/**
	 * Difference in radians, not normalised, within (-2π, 2π). Callers take the absolute value and
	 * compare with 180 degrees.
	 */
	private double angleBetweenTwoPointsWithFixedPoint(Point p1, Point p2, Point fixed) 
	{
	    double point1X=p1.getX();
	    double point1Y=p1.getY();
	    double point2X=p2.getX();
	    double point2Y=p2.getY();
	    double fixedX=fixed.getX();
	    double fixedY=fixed.getY();
	 
	    double angle1 = Math.atan2(point1Y - fixedY, point1X - fixedX);
	    double angle2 = Math.atan2(point2Y - fixedY, point2X - fixedX);
	    
	    return angle1-angle2;
	}
	
	/**
	 * Compares by reference, so an equal-valued copy of a node gives -1.
	 */
	public int getIndex(Point p)
	{
		int notFound = -1;
		for (int i=0; i<points.size(); i++)
			if (p==points.get(i))
				return i;
		return notFound;
	}
	
	/**
	 * On ties the earliest node wins. Throws if the list is empty.
	 */
	public Point getRightmostPoint()
	{
		Point rightmostPoint = points.get(0);
		for (Point point : points)
			if (point.x>rightmostPoint.x)
				rightmostPoint=point;
		return rightmostPoint;
	}
	
	/**
	 * Screen y grows downward, so the lowest point has the largest y.
	 */
	public Point getLowestPoint()
	{
		Point lowestPoint = points.get(0);
		for (Point point : points)
			if (point.y>lowestPoint.y)
				lowestPoint=point;
		return lowestPoint;
	}
	
	public JSONArray getJSON()
	{
		JSONArray pointsJSON=new JSONArray();
		JSONObject currentPoint;
		for (Point point : points)
		{
			currentPoint=new JSONObject();
			currentPoint.put("x", (int) point.getX());
			currentPoint.put("y", (int) point.getY());
			pointsJSON.add(currentPoint);
		}
		return pointsJSON;
	}
	
	/**
	 * Changes the stored points in place, ends included. Truncation can drift: 15 * 0.5 = 7, then
	 * 7 * 2 = 14.
	 */
	public void scaleIntermediatePoints(double factor)
	{
		for (Point p : points)
		{
			p.x=(int) (p.x*factor);
			p.y=(int) (p.y*factor);
		}
	}

	/**
	 * Moves every node, including origin and extremity.
	 */
	void translateIntermediatePoints(int xIncrement, int yIncrement) 
	{
		for (Point p: points)
		{
			p.x = p.x + xIncrement;
			p.y = p.y + yIncrement;
		}
	}
}
