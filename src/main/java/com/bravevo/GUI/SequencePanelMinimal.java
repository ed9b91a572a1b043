/*
 * Shows a sequence as a box that can be dragged, with a centred title on top and one row per
 * period below it; each row is a button named after its period, and the box is sized by hand and
 * placed at given coordinates inside the main panel. Dragging the box moves it, scrolls the
 * enclosing viewport and grows the main panel when the box passes its edge; releasing it clamps
 * negative coordinates and marks the main panel modified. Dragging a period row instead draws a
 * temporary line, and releasing it outside every period panel offers a dialog that creates a
 * synchronism through the controller. The box and its rows both write the shared pressed field,
 * which the box's drag and release handlers read as the grab offset.
 */
package com.bravevo.GUI;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;

public class SequencePanelMinimal extends JPanel {
	
	private JLabel title;
	private JPanel centerPanel;
	
	private Sequence sequence;
	
	private BravevoMainPanel mainPanel;
	
	/**
	 * Height given to each period row when the box is sized; with GridLayout(0,1) the rows then
	 * split the centre area equally.
	 */
	private static final int PERIOD_HEIGHT = 75;
	
	/**
	 * Extra width added to the preferred width, so the box is wider than its widest content.
	 */
	private static final int WIDTH_PADDING = 40;
	
	private Controller controller = Controller.getInstance();
	
	/**
	 * Last mouse press on the box or on one of its rows; its x and y are the grab offset that the
	 * drag and release handlers subtract. It is null until the first press.
	 */
	private MouseEvent pressed;
	/**
	 * Reused by getLocation(Point) in the drag and release handlers, so each event does not need a
	 * new Point.
	 */
	private Point pPoint;
	
	/**
	 * Coordinate that a released box is moved to on any axis where it would land below zero.
	 */
	private static int EPSILON_BORDER = 20;

	public SequencePanelMinimal(Sequence sequence,int x, int y) {
		this.sequence = sequence;
		// Needs the controller's frame to exist already; every drag and release handler scrolls,
		// repaints and marks this main panel.
		mainPanel = Controller.getInstance().getFrame().getMainPanel();
		
		setLayout(new BorderLayout());
		setBorder(new LineBorder(Color.black,1));
		initTitle();
		initCenterPanel();
		addPeriodsFromSequence();
		
		// Preferred size is read after the title and rows are added, so its width fits the widest
		// content.
		Dimension size = getPreferredSize();
		// One PERIOD_HEIGHT per period plus the title's own height: three periods with a 20-pixel
		// title give 3*75+20 = 245, and a null sequence gives just the title height.
		int newHeight = (sequence==null? 0:PERIOD_HEIGHT * sequence.size()) + title.getPreferredSize().height;
		System.err.println("Height of title before change " + title.getPreferredSize().height);
		System.err.println("Setting height to " + newHeight);
		// Bounds are set by hand because a parent without a layout manager, such as the frame in
		// main, neither sizes nor places its children.
		setBounds(x, y, size.width+WIDTH_PADDING, newHeight);
		System.err.println("	Height after change: " + this.getSize().height);
		// Installs box dragging on this panel; each row installs its own drag handling in its
		// constructor.
		makeMovable(this);
	}
	
	/**
	 * Init the title.
	 */
	private void initTitle(){
		// we use a gridbaglayout for centering objects.
		JPanel titlePanel = new JPanel(new GridBagLayout());
		// The colour field is declared further down, but as an instance initializer it is already
		// set when the constructor calls this method.
		titlePanel.setBackground(titlePanelColor );
		title = new JLabel();
		titlePanel.add(title);
		// A null sequence gets placeholder text instead of a call to getName.
		if (sequence == null){
			title.setText("default title");
		}
		else{
			title.setText(sequence.getName());
		}
		titlePanel.setBorder(new LineBorder(Color.black,2));
		add(titlePanel,BorderLayout.NORTH);
	}
	
	private void initCenterPanel(){
		centerPanel = new JPanel();
		// we manage each period panel to be on each row.
		GridLayout gridLayout = new GridLayout(0,1);
		centerPanel.setLayout(gridLayout);
		centerPanel.setBackground(Color.BLUE);
		add(centerPanel,BorderLayout.CENTER);
	}
	
	private Color titlePanelColor =  new Color(255, 178, 127);
	private Color periodPanelColor = new Color(255, 217, 179);
	
	/**
	 * Rows are appended to the centre grid, so their order follows the order of calls.
	 */
	private void addPeriod(String periodName){
		PeriodPanelMinimal periodPanel = new PeriodPanelMinimal(periodName);
		centerPanel.add(periodPanel);
	}
	
	/**
	 * Add as many periods as the sequence specifies.
	 */
	private void addPeriodsFromSequence(){
		if (sequence != null){
			// One row per period, in the order getPeriods returns them; the constructor's height
			// formula takes sequence.size() as this row count.
			for (Period p: sequence.getPeriods()){
				addPeriod(p.getName());
			}
		}
		
	}
	
	public int getTitlePreferredHeight(){
		return title.getPreferredSize().height;
	}
	
	/**
	 * Standalone preview: a frame with no layout manager holding an empty box at (30,30); the
	 * constructor still reads the controller's frame and main panel.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(null);
		SequencePanelMinimal spm = new SequencePanelMinimal(null,30,30);
		
		frame.add(spm);
		frame.setSize(750,750);
		frame.setVisible(true);
	}
	
	
	/**
	 * A minimal period panel.
	 */
	public class PeriodPanelMinimal extends JPanel{
		
		private JButton periodButton;
		
		private PeriodPanel perPanel;
		private Period period;
		
		
		public PeriodPanelMinimal(String periodName) {
			setLayout(new GridBagLayout());
			periodButton = new JButton(periodName);
			setBackground(periodPanelColor);
			add(periodButton);
			setBorder(new LineBorder(Color.black,1));
			// Inside this inner class the call resolves to the row's own makeMovable overload, so
			// a row gets the line-drawing drag rather than box movement.
			makeMovable(this);
			
			periodButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					BravevoFrame frame = Controller.getInstance().getFrame();
					
					// perPanel and period are assigned only here. dragReleased reads the name from
					// the button, so a drag needs no click first.
					perPanel = frame.getPeriodPanelByName(periodName);
					period = perPanel.getPeriod();
					
					// The period panel itself is passed as the message, so the dialog shows it as
					// its content.
					JOptionPane.showMessageDialog(
							frame,
							perPanel,
							"Full information",
							JOptionPane.PLAIN_MESSAGE,
							null
							);
					
				}
			});
			
		}
		
		// In mainPanel coordinates: the row sits in centerPanel, below the title of this sequence.
		public Rectangle getAbsBounds(){
			Rectangle result = getBounds();
			// Keeps the row's width and height and replaces only the location; e.g. a box at
			// (100,50), a centre panel at (0,25) and a row at (0,75) give (100,150).
			result.setLocation((int)SequencePanelMinimal.this.getLocation().getX() + (int)centerPanel.getLocation().getX() + (int)getLocation().getX(),
					(int)SequencePanelMinimal.this.getLocation().getY() + (int)centerPanel.getLocation().getY() + (int)getLocation().getY());
			return result;
		}
		
		
		
		private void makeMovable(PeriodPanelMinimal jp) {
			// The drag listener calls dragged while the mouse is held, which draws a temporary
			// line, and dragReleased on release, which decides whether to create a synchronism.
			new MouseDragListener (jp) {
				
		        void dragReleased (MouseEvent start, MouseEvent end) {
		        	new Point(start.getX(), start.getY());
		            // The end point is in this row's coordinates, so it is offset by the row's
		            // absolute location before it is compared with main panel coordinates.
		            Point endPoint = new Point(end.getX(), end.getY());
		            
		            // translate the drop point by the absolute location of this period panel.
		            Point absPeriodPoint = PeriodPanelMinimal.this.getAbsBounds().getLocation();
		            absPeriodPoint.setLocation((int)absPeriodPoint.getX() + (int)endPoint.getX(),
		            		(int)absPeriodPoint.getY() + (int)endPoint.getY());
		        	
		        	// store the period panel enclosing the point.
		        	PeriodPanel perPanel = mainPanel.getEnclosingPeriod(absPeriodPoint);
		        	
		        	// Only a drop outside every period panel, with more than one sequence in the
		        	// configuration, opens the chooser; any other drop only repaints.
		        	if (perPanel == null && Controller.getInstance().getConfig().getSequences().size()>1){
		        		SynchronismEndpointChooser chooser = new SynchronismEndpointChooser();
		        		int result = JOptionPane.showConfirmDialog(Controller.getInstance().getFrame(),
		        				chooser,"Create a synchronism",JOptionPane.OK_CANCEL_OPTION);

		        		// Cancelling, or confirming with no period chosen, ends here with no
		        		// change.
		        		if (result == JOptionPane.OK_OPTION && chooser.periodSelected()){

		        			// The source is the dragged row's period, read from its button text,
		        			// and the target is the period chosen in the dialog.
		        			SynchronismMenuGeneral  syncMenu = controller.getChoiceFromSynchronismMenu(periodButton.getText(), chooser.getSelectedPeriod());

		        				// A null menu result adds no synchronism.
		        				if(syncMenu != null){
		        					controller.addSynchronism(periodButton.getText(),
		        							chooser.getSelectedPeriod(),
		        							syncMenu.getSelectedSynchronism(), true, syncMenu.getSynchronismParameters());
		        					
		        				}
		        		}
		        	}

		            // Runs on every release, whether or not a synchronism was added.
		            mainPanel.revalidate();
		            mainPanel.repaint();
		        }

		        void dragged (MouseEvent start, MouseEvent end)
		        {
		        	
		        	// dragStart comes from the drag listener; both ends are converted so that the
		        	// temporary line is drawn in main panel coordinates.
		        	mainPanel.setTempLine(getAbsPoint(new Point(dragStart.getX(), dragStart.getY())), 
		        			getAbsPoint(new Point(end.getX(),end.getY())));

		            mainPanel.revalidate();
		            mainPanel.repaint();
		        }

		        /**
		         * 
		         * @param relPoint, relative to this period panel.
		         * @return the point converted to absolute coordinates referred to mainPanel.
		         */
		        public Point getAbsPoint (Point relPoint)
		        {
		        	// Adds the box location on both axes and the row's y offset; e.g. a point
		        	// (10,5) in a row at y 75 of a box at (100,50) becomes (110,130).
		        	return new Point((int)relPoint.getX() + (int)SequencePanelMinimal.this.getLocation().getX(),
		        			(int)relPoint.getY() + (int)SequencePanelMinimal.this.getLocation().getY()+(int)PeriodPanelMinimal.this.getLocation().getY());
		        }
		    };

		    /**
		     * This one stores the initial position where the mouse is pressed.
		     */
		    jp.addMouseListener(new MouseAdapter() {
		      public void mousePressed(MouseEvent e) {
		        // Writes the outer panel's shared pressed field, the same field the box's drag
		        // handler reads.
		        if (e.getSource() == jp) {
		        	  SequencePanelMinimal.this.pressed = e; 
		        }
		        getAbsBounds();
		      }
		    });
		    
		    
		  }
		
	}
	
	
	
	/**
	 * Box dragging for jp; the edge checks below use this sequence panel's own corners and x
	 * position.
	 */
	private void makeMovable(JPanel jp) {
		
		final JPanel jPan = jp;

		// Pixels the viewport shifts on each drag event while the box is past a visible edge.
		final int SMALL_EPS = 15;
		// Pixels added to the main panel's preferred width or height when the box passes its edge.
		final int INCREASE_CHUNK = 300;

		 jPan.addMouseListener(new MouseAdapter() {

		      public void mousePressed(MouseEvent e) {
		        if (e.getSource() == jPan) {
		          pressed = e;
		        }
		      }
		    });
		    jPan.addMouseMotionListener(new MouseMotionAdapter() {
		      public void mouseDragged(MouseEvent e) {
		        if (e.getSource() == jPan) {

		          pPoint = jPan.getLocation(pPoint);
		          // The new location keeps the grab offset: a box at (100,50), pressed at (10,5)
		          // and dragged to (30,12) moves to (120,57).
		          int x = (pPoint.x + e.getX()) - pressed.getX();
		          int y = (pPoint.y + e.getY()) - pressed.getY();
		          jPan.setLocation(x, y);
		          // Assumes the main panel sits directly in a scroll viewport; any other parent
		          // makes this cast throw ClassCastException.
		          JViewport viewPort = (JViewport) mainPanel.getParent();
		          Point vp = viewPort.getViewPosition();

		          // Because of the else-if chain, each event scrolls in at most one direction,
		          // checked right, down, left and then up.
		          if (rightEdgeIsBeyondVisibleRectangle()) {

		            vp.translate(SMALL_EPS, 0);
		            // If we're close to the end, increase the mainPanel
		            // size accordingly
		            if(rightEdgeIsBeyondMainPanel()){
		            	Dimension currentSize = mainPanel.getPreferredSize();
		            	Dimension newSize = new Dimension(currentSize.width + INCREASE_CHUNK,
		          			  currentSize.height);
		            	mainPanel.setPreferredSize(newSize);
		            }
		          } else if (upperEdgeIsBelowVisibleRectangle()) {
		            vp.translate(0, SMALL_EPS);
		            // If we're close to the end, increase the mainPanel
		            // size accordingly
		            if(lowEdgeIsBeyondMainPanel()){
		            	Dimension currentSize = mainPanel.getPreferredSize();
		            	Dimension newSize = new Dimension(currentSize.width,
		          			  currentSize.height + INCREASE_CHUNK);
		            	mainPanel.setPreferredSize(newSize);
		            } 
		          } else if (leftEdgeIsBeyondVisibleRectangle()) {
		            vp.translate(-SMALL_EPS, 0);
		          } else if (upperEdgeIsAboveVisibleRectangle()) {
		            vp.translate(0, -SMALL_EPS);
		          }
		          
		          // Scrolls to the shifted view rectangle; vp is unchanged when no edge was
		          // crossed.
		          mainPanel.scrollRectToVisible(new Rectangle(vp, viewPort.getSize()));
		          mainPanel.revalidate();
		          mainPanel.repaint();
		          // The main panel is marked modified after every drag step, not only on release.
		          mainPanel.setModified(true);
		        }
		      }

		      /**
		       * 
		       * @return true if the right low corner of this panel is
		       *         beyond the limits of the viewport.
		       */
		      private boolean rightEdgeIsBeyondVisibleRectangle() {
		        JViewport viewPort = (JViewport) mainPanel.getParent();
		        // Compares against the visible part of the main panel, in main panel coordinates.
		        return getLowerRightCorner().x > viewPort.getViewRect()
		            .getMaxX();
		      }

									/**
									 * 
									 * @return true if the rightEdge is beyond the
									 *         width of the mainPanel.
									 */
		      private boolean rightEdgeIsBeyondMainPanel(){
			        // Uses the main panel's laid-out width, so it stays false while the box lies
			        // inside the current area.
			        return getLowerRightCorner().x > mainPanel.getSize().width;
			      }
		      
		      /**
		       * 
		       * @return true if the right low corner of this panel is
		       *         beyond the limits of the viewport.
		       */
		      private boolean lowEdgeIsBeyondVisibleRectangle() {
		        JViewport viewPort = (JViewport) mainPanel.getParent();
		        return getLowerRightCorner().y > viewPort.getViewRect()
		            .getMaxY();
		      }

		      /**
		       * 
		       * @return true if the right low corner of this panel is
		       *         below the height of the mainPanel.
		       */
		      private boolean lowEdgeIsBeyondMainPanel() {
		    	  return getLowerRightCorner().y > mainPanel.getSize().height;
		      }

		      private boolean upperEdgeIsAboveVisibleRectangle() {
		        JViewport viewPort = (JViewport) mainPanel.getParent();
		        // The upper edge is read from the upper-right corner, and only its y is used.
		        return getUpperRightCorner().y < viewPort.getViewRect().y;
		      }

		      private boolean upperEdgeIsBelowVisibleRectangle() {
		        JViewport viewPort = (JViewport) mainPanel.getParent();
		        return getUpperRightCorner().y > viewPort.getViewRect().y
		            + viewPort.getViewRect().height;
		      }

		      private boolean leftEdgeIsBeyondVisibleRectangle() {
		        JViewport viewPort = (JViewport) mainPanel.getParent();
		        // Fires only when the view has been scrolled right, so dragging left never pushes
		        // the view past x 0.
		        return viewPort.getViewRect().getMinX() > 0.0
		            && getX() < viewPort.getViewRect().getMinX();
		      }
		    });
		    jp.addMouseListener(new MouseAdapter() {
		      public void mouseReleased(MouseEvent e) {
		        if (e.getSource() == jp) {
		          pPoint = jPan.getLocation(pPoint);
		          // Same offset rule as dragging, applied once with the release point.
		          int x = (pPoint.x - pressed.getX()) + e.getX();
		          int y = (pPoint.y - pressed.getY()) + e.getY();
		          // A negative coordinate snaps to EPSILON_BORDER, so x -5 becomes 20, while zero
		          // and positive values are kept.
		          if (x < 0) {
		            x = EPSILON_BORDER;
		          }
		          if (y < 0) {
		            y = EPSILON_BORDER;
		          }
		          jPan.setLocation(x, y);

		          mainPanel.revalidate();
		          mainPanel.repaint();
		          mainPanel.setModified(true);
		        }
		      }

		    });
	  }
	
	
	/**
	 * 
	 * @return the lower-left corner
	 * of this sequence.
	 */
	public Point getLowerLeftCorner(){
    	int x = getX();
    	int y = getY() + getSize().height;
    	return new Point(x,y);
    }
	
	/**
	 * 
	 * @return the upper-left corner
	 * of this sequence.
	 */
	public Point getUpperLeftCorner(){
    	int x = getX();
    	int y = getY();
    	return new Point(x,y);
    }

	/**
	 * 
	 * @return the lower-right corner
	 * of this sequence.
	 */
	public Point getLowerRightCorner(){
    	// Corners come from the current bounds in the parent's coordinates; the drag handlers
    	// compare them with the viewport's view rectangle and with the main panel size.
    	int x = getX() + getSize().width;
    	int y = getY() + getSize().height;
    	return new Point(x,y);
    }

	/**
	 * 
	 * @return the upper-right corner
	 * of this sequence.
	 */
	public Point getUpperRightCorner(){
    	int x = getX() + getSize().width;
    	int y = getY() ;
    	return new Point(x,y);
    }

}
