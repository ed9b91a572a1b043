/*
 * A single-row form for stating a delay between boundaries of two periods, read as a sentence such
 * as "A starts at least 10 years before end of B". The constructor fills four combo boxes with
 * fixed phrases and puts a default delay in a text field. The getters turn the chosen phrases into
 * one-letter codes and parse the delay. A main method shows the panel alone in a window.
 */
package com.bravevo.GUI;

import com.bravevo.sequences.BravevoException;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class CustomSynchronismPanel extends JPanel {

	private JLabel labelPeriodA;
	private JComboBox boundary1Box;
	private JComboBox leastMostExactBox;	
	private JTextField delay;
	private JLabel yearsLabel;
	private JComboBox beforeAfterBox;
	private JComboBox boundary2Box;
	private JLabel labelPeriodB;
	/**
	 * This is only the initial text of the delay field. Later edits are read from the field, not
	 * from here.
	 */
	private int defaultDelay;
	
	public CustomSynchronismPanel(int delay)
	{
		// This must be assigned before createObjects, which writes it into the field.
		defaultDelay = delay;
		createObjects();
		// This must run after createObjects, because it fills boxes created there.
		initializeOtherBoxes();
		setBorder(new EtchedBorder());
		organizePanel();
	}
	
	private void createObjects()
	{
		labelPeriodA = new JLabel("A ");
		boundary1Box = new JComboBox();
		leastMostExactBox = new JComboBox();
		delay = new JTextField();
		delay.setColumns(3);
		yearsLabel = new JLabel("years");
		beforeAfterBox = new JComboBox();
		boundary2Box = new JComboBox();
		labelPeriodB = new JLabel(" B");
		delay.setText(Integer.toString(defaultDelay));
		// Selecting the default lets typing replace it instead of appending to it.
		delay.selectAll();
	}
	
	private void initializeOtherBoxes()
	{
		boundary1Box.addItem("starts");
		boundary1Box.addItem("ends");
		
		leastMostExactBox.addItem("exactly");
		leastMostExactBox.addItem("at least");
		leastMostExactBox.addItem("at most");
		
		beforeAfterBox.addItem("before");
		beforeAfterBox.addItem("after");
				
		boundary2Box.addItem("start of");
		boundary2Box.addItem("end of");
	}
	
	private void organizePanel()
	{
		setAlignmentX(LEFT_ALIGNMENT);
		
		add(labelPeriodA);
		add(boundary1Box);
		add(leastMostExactBox);
		add(delay);
		add(yearsLabel);
		add(beforeAfterBox);
		add(boundary2Box);
		add(labelPeriodB);

		// This fixes the row at its preferred size so layouts that honor the maximum size do not
		// stretch it. It must come after all the adds.
		setMaximumSize(getPreferredSize());
	}
	
	public char getBoundary1()
	{
		// The items are compared with the exact strings added in initializeOtherBoxes, so a
		// renamed item must be changed in both places or the else branch throws. BravevoException
		// needs no throws clause here, so it is unchecked.
		if (boundary1Box.getSelectedItem().equals("starts"))
			return 's';
		else if (boundary1Box.getSelectedItem().equals("ends")) 
				return 'e';
		else
			throw new BravevoException("Delay synchronism: "
							+"Bad value for at \"starts\"/\"ends\"");
	}
	
	/**
	 * Here 'e' means "exactly", while getBoundary1 and getBoundary2 use 'e' for an end. Each code
	 * means something only within its own getter.
	 */
	public char getLeastMostExact()
	{
		if (leastMostExactBox.getSelectedItem().equals("at least"))
			return 'l';
		else if (leastMostExactBox.getSelectedItem().equals("at most"))
				return 'm';
		else if (leastMostExactBox.getSelectedItem().equals("exactly"))
			return 'e';
			else 
				throw new BravevoException("Delay synchronism: "
							+"Bad value for at \"least\"/\"at most\"/\"exactly");
	}
	
	 
	public char getBeforeAfter()
	{
		if (beforeAfterBox.getSelectedItem().equals("before"))
			return 'b';
		else if (beforeAfterBox.getSelectedItem().equals("after"))
				return 'a';
			else
				throw new BravevoException("Delay synchronism: "
						+"Bad value for at \"before\"/\"after\"");
	}
	
	public char getBoundary2()
	{
		if (boundary2Box.getSelectedItem().equals("start of"))
			return 's';
		else if (boundary2Box.getSelectedItem().equals("end of"))
				return 'e';
			else
				throw new BravevoException("Delay synchronism: "
								+"Bad value for at \"start\"/\"end\"");
	}
	
	public boolean hasDelay()
	{
		// Only the empty string counts as no delay. Text of only spaces counts as a delay but then
		// fails to parse.
		return !delay.getText().equals("");
	}
	
	public boolean hasValidDelay()
	{
		// This never throws. For example, "0" and "15" are valid, while "-3", "1.5", " 7" and
		// "abc" are not.
		if (!hasDelay()) 
			return false;
				
		try // can convert to integer
		{
			int result = Integer.parseInt(delay.getText());
			
			if (result >= 0)
				return true;
			else 
				return false;
		}
		catch(Exception e)
		{
			return false;
		}
		
	}
	
	public int getDelay()
	{
		try
		{
			if (!hasDelay())
				throw new BravevoException("Error in choosing the delay: the "
					+ "delay cannot be empty.");
			
			int result = Integer.parseInt(delay.getText());
			
			// Zero is accepted and returned.
			if (result >= 0)
				return result;
			else 
				throw new BravevoException("Error in choosing the delay: "
						+"the delay cannot be negative.");
		}
		catch(Exception e)
		{
			// This catch wraps every exception from the try, including the two thrown above, so
			// callers always get this one message.
			throw new BravevoException("Error in choosing the delay: "
					+"the delay must be a positive integer number.");
		}
		
	}
	
	
    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("DialogDemo");
        // Closing this test window ends the whole process.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Create and set up the content pane.
        CustomSynchronismPanel newContentPane = new CustomSynchronismPanel(10);
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Runs the panel alone with a default delay of 10, and builds it on the event-dispatching
     * thread.
     */
    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }
	
	
}
