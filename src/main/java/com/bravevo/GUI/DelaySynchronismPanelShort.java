package com.bravevo.GUI;

import com.bravevo.sequences.BravevoException;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * A panel containing the fields needed in the DelaySynchronismDialog
 *
 */
public class DelaySynchronismPanelShort extends JPanel
{		
	private JLabel labelPeriodA;
	private JComboBox boundary1Box;
	private JComboBox leastMostExactBox;
	private JTextField delay;
	private JLabel yearsLabel;
	private JComboBox beforeAfterBox;
	private JComboBox boundary2Box;
	private JLabel labelPeriodB;
	
	
	
	
	/**
	 * Constuctor: it calls other functions to create the objects, to initiate them and to place them in the panel
	 */
	public DelaySynchronismPanelShort()
	{
		super();
		// There are no period boxes here; the two periods appear only as the fixed labels "A" and
		// "B".
		createObjects();
		initializeOtherBoxes();
		this.setBorder(new EtchedBorder());
		organizePanel();
	}
	
	
	
	
	/** It creates the objects that will be placed on the panel */
	private void createObjects()
	{
		this.labelPeriodA = new JLabel("A ");
		this.boundary1Box = new JComboBox();
		this.leastMostExactBox = new JComboBox();
		this.delay = new JTextField();
		this.delay.setColumns(3);
		this.yearsLabel = new JLabel("years");
		this.beforeAfterBox = new JComboBox();
		this.boundary2Box = new JComboBox();
		this.labelPeriodB = new JLabel(" B");
	}
	
	
	
	
	/** It loads the contents of all the boxes*/
	private void initializeOtherBoxes()
	{
		this.boundary1Box.addItem("starts");
		this.boundary1Box.addItem("ends");
		this.leastMostExactBox.addItem("exactly");
		this.leastMostExactBox.addItem("at least");
		this.leastMostExactBox.addItem("at most");
		this.beforeAfterBox.addItem("before");
		this.beforeAfterBox.addItem("after");
		this.boundary2Box.addItem("start of");
		this.boundary2Box.addItem("end of");
	}
	
	
	
	
	/** It adds the elements to the panel, and sets the maximum display size of the panel */
	private void organizePanel()
	{
		this.add(this.labelPeriodA);
		this.add(this.boundary1Box);
		this.add(this.leastMostExactBox);
		this.add(this.delay);
		this.add(this.yearsLabel);
		this.add(this.beforeAfterBox);
		this.add(this.boundary2Box);
		this.add(this.labelPeriodB);
		// Must follow all the add calls, since the preferred size depends on the children.
		this.setMaximumSize(this.getPreferredSize());
	}
	
	
	
	
	/** For development purposes only */
	private static void createAndShowGUI() 
	{
		JFrame frame = new JFrame("DialogDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		DelaySynchronismPanelShort newContentPane = new DelaySynchronismPanelShort();
		newContentPane.setOpaque(true);
		frame.setContentPane(newContentPane);
		
		frame.pack();
		frame.setVisible(true);
	}
	
	
	
	/** For development purposes only */
	public static void main(String[] args) 
	{
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() {createAndShowGUI();}
		});
	}
	
	
	
	
	/**
	 * Maps "starts" to 's' and "ends" to 'e'. The compared strings must match the items added in
	 * initializeOtherBoxes, or every call throws.
	 */
	public char getBoundary1()
	{		
		if(this.boundary1Box.getSelectedItem().equals("starts"))
			return 's';
		else if(this.boundary1Box.getSelectedItem().equals("ends"))
			return 'e';
		else
			throw new BravevoException("Delay synchronism: Bad value for at \"starts\"/\"ends\"");
	}
	
	/**
	 * Returns 'l' for "at least", 'm' for "at most" and 'e' for "exactly". Here 'e' means exactly,
	 * not the "ends" boundary.
	 */
	public char getLeastMostExact()
	{
		if(this.leastMostExactBox.getSelectedItem().equals("at least"))
			return 'l';
		else if(this.leastMostExactBox.getSelectedItem().equals("at most"))
			return 'm';
		else if(this.leastMostExactBox.getSelectedItem().equals("exactly"))
			return 'e';
		else
			throw new BravevoException("Delay synchronism: Bad value for at \"least\"/\"at most\"/\"exactly");
	}
	
	/**
	 * Returns 'b' for "before" and 'a' for "after".
	 */
	public char getBeforeAfter()
	{
		if(this.beforeAfterBox.getSelectedItem().equals("before"))
			return 'b';
		else if(this.beforeAfterBox.getSelectedItem().equals("after"))
			return 'a';
		else
			throw new BravevoException("Delay synchronism: Bad value for at \"before\"/\"after\"");
	}
	
	/**
	 * Uses the same 's'/'e' codes as getBoundary1, although the labels here read "start of" and
	 * "end of".
	 */
	public char getBoundary2()
	{
		if(this.boundary2Box.getSelectedItem().equals("start of"))
			return 's';
		else if(this.boundary2Box.getSelectedItem().equals("end of"))
			return 'e';
		else
			throw new BravevoException("Delay synchronism: Bad value for at \"start\"/\"end\"");
	}
	
	/**
	 * Zero is accepted and negatives are rejected. Blank text, padding such as " 5", and values
	 * beyond int range such as "2147483648" make parseInt fail. Every failure, including the
	 * exception thrown for a negative value, is caught and rethrown as a BravevoException with
	 * the same message.
	 */
	public int getDelay()
	{	
		try
		{
			int result = Integer.parseInt(this.delay.getText());
			if(result < 0)
			{	throw new BravevoException("Error in choosing the delay: the delay must be a positive integer number."); }
			return result;
		}catch(Exception e)
		{	throw new BravevoException("Error in choosing the delay: the delay must be a positive integer number."); }
	}
}
