package com.bravevo.GUI;

import com.bravevo.sequences.BravevoException;
import com.bravevo.synchronisms.FatherOf;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*
 * Panel to enter the minimum and maximum parent age at birth of a child-of synchronism,
 * together with the formula describing its semantics.
 */


public class SynchronismChildOfPanel extends JPanel
{
	/**
	 * Age fields start at the FatherOf defaults, with their text selected.
	 */
	private JPanel minAgePanel,maxAgePanel,lowerPanel;
	private JLabel minAgeLabel,maxAgeLabel;
	private JTextField minFatherAge,maxFatherAge;
	private JLabel minAgePostfixLabel, maxAgePostfixLabel, formulaLabel;
	private TitledBorder formulaBorder;
	private Border blackline;
	private String minAgePrefix="minimum parent age at birth: ",maxAgePrefix="maximum parent age at birth: ";
	private String minAgePostfix="years", maxAgePostfix="years";
	private String formulaString = "start(B) <= start(A) AND end(B) >= start(A)-1";
	private int defaultMinFatherAge=FatherOf.defaultMinFatherAge, defaultMaxFatherAge=FatherOf.defaultMaxFatherAge;
	
	public SynchronismChildOfPanel()
	{
		createObjects();
		organizePanel();
	}
	
	private void createObjects()
	{
		minAgePanel=new JPanel();
		minAgePanel.setBorder(new EtchedBorder());
		maxAgePanel=new JPanel();
		maxAgePanel.setBorder(new EtchedBorder());
		lowerPanel=new JPanel();
		minAgeLabel=new JLabel(minAgePrefix);
		maxAgeLabel=new JLabel(maxAgePrefix);
		minFatherAge=new JTextField();
		minFatherAge.setColumns(3);
		minFatherAge.setText(Integer.toString(defaultMinFatherAge));
		// Selected so that typing replaces the default value.
		minFatherAge.selectAll();
		maxFatherAge=new JTextField();
		maxFatherAge.setColumns(3);
		maxFatherAge.setText(Integer.toString(defaultMaxFatherAge));
		maxFatherAge.selectAll();
		minAgePostfixLabel=new JLabel(minAgePostfix);
		maxAgePostfixLabel=new JLabel(maxAgePostfix);
		createFormulaLabel();
	}
	
	/**
	 * Selects only the minimum-age field.
	 */
	public void highlightDelayField ()
	{
		minFatherAge.selectAll();
	}
	
	private void organizePanel()
	{
		setLayout(new BoxLayout(this,BoxLayout.PAGE_AXIS));
		minAgePanel.add(minAgeLabel);
		minAgePanel.add(minFatherAge);
		minAgePanel.add(minAgePostfixLabel);
		// BoxLayout aligns children by alignmentX, so each child is set to left alignment to keep
		// them in one column.
		minAgePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(minAgePanel);
		maxAgePanel.add(maxAgeLabel);
		maxAgePanel.add(maxFatherAge);
		maxAgePanel.add(maxAgePostfixLabel);
		maxAgePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(maxAgePanel);
		formulaLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		lowerPanel.add(formulaLabel);
		add(new JLabel("   "));// added to provide some separation between the text fields and the formula label
		lowerPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		add(lowerPanel);
		// Must follow the add calls so the preferred size includes every child. This stops a
		// BoxLayout parent from stretching the panel.
		setMaximumSize(getPreferredSize());
	}
	
	public boolean hasDelay()
	{
		// Checks both fields for emptiness only; whitespace counts as filled.
		return (!minFatherAge.getText().equals("")&&(!maxFatherAge.getText().equals("")));
	}
	
	public boolean hasValidDelay()
	{
		// Both fields are parsed here, as the getters do. Zero counts as valid.
		if (!hasDelay()) 
			return false;
		try 
		{
			int result=Integer.parseInt(minFatherAge.getText());
			if (result < 0 || Integer.parseInt(maxFatherAge.getText()) < 0)
				return false;
			return true;
		}
		catch(Exception e) 
			{ return false;}
	}
	
	public int getMinFatherAge()
	{
		try
		{
			// The BravevoException thrown inside the try is caught by the catch below and thrown
			// again with the same message. It needs no throws clause, so it is unchecked. Zero is
			// accepted.
			int result=Integer.parseInt(minFatherAge.getText());
			if (result<0)
				throw new BravevoException ("Error in choosing the min parent age: the delay must be a positive integer number.");
			return result;
		}
		catch (Exception e) 
			{throw new BravevoException ("Error in choosing the min parent age: the delay must be a positive integer number.");}
	}
	
	public int getMaxFatherAge()
	{
		try 
		{
			int result=Integer.parseInt(maxFatherAge.getText());
			if (result<0)
				throw new BravevoException ("Error in choosing the max father age: the delay must be a positive integer number.");
			return result;
		}
		catch (Exception e) 
			{throw new BravevoException ("Error in choosing the max father age: the delay must be a positive integer number.");}
	}

	/**
	 * Must run before organizePanel, which adds formulaLabel.
	 */
	public void createFormulaLabel()
	{
		blackline = BorderFactory.createLineBorder(Color.black);
		formulaLabel = new JLabel (formulaString);
		formulaBorder = BorderFactory.createTitledBorder(blackline, "Semantics");
		formulaBorder.setTitleJustification(TitledBorder.CENTER);
		formulaLabel.setBorder(formulaBorder);
	}

	private static void createAndShowGUI() 
	{
	    //Create and set up the window.
	    JFrame frame = new JFrame("DialogDemo");
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	    //Add content to the window.
	    SynchronismChildOfPanel newContentPane = new SynchronismChildOfPanel();
	    newContentPane.setOpaque(true); //content panes must be opaque
	    frame.setContentPane(newContentPane);

	    //Display the window.
	    frame.pack();
	    frame.setVisible(true);
	}

	/**
	 * Standalone demo of the panel. The frame is built on the event-dispatch thread, as Swing
	 * requires.
	 */
	public static void main(String[] args) 
	{
	    //Schedule a job for the event-dispatching thread:
	    //creating and showing this application's GUI.
	    SwingUtilities.invokeLater(new Runnable() 
	    {
	        public void run() {
	            createAndShowGUI();
	        }
	    });
	}
}
