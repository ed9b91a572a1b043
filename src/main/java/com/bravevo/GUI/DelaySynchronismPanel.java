package com.bravevo.GUI;

import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.util.ArrayList;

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
public class DelaySynchronismPanel extends JPanel
{		
	private JComboBox period1Box;
	private JComboBox startsEndsBox;
	private JComboBox relationBox;
	private JTextField years;
	private JLabel yearsLabel;
	private JComboBox beforeAfterBox;
	private JComboBox startEndOfBox;
	private JComboBox period2Box;
	
	
	
	
	/**
	 * Constuctor: it calls other functions to create the objects, to initiate them and to place them in the panel
	 * @param sequenceList A list of all the sequences of the currently opened spac. Its periods are loaded
	 * into the period boxes
	 */
	public DelaySynchronismPanel(ArrayList<Sequence> sequenceList)
	{
		super();
		createObjects();
		// Period boxes are filled before organizePanel runs, so the preferred size captured there
		// already reflects their contents.
		initializePeriodBoxes(sequenceList);
		initializeOtherBoxes();
		this.setBorder(new EtchedBorder());
		organizePanel();
	}
	
	
	
	
	/** It creates the objects that will be placed on the panel */
	private void createObjects()
	{
		period1Box = new JComboBox();
		startsEndsBox = new JComboBox();
		relationBox = new JComboBox();
		years = new JTextField();
		years.setColumns(2);
		yearsLabel = new JLabel("years");
		beforeAfterBox = new JComboBox();
		startEndOfBox = new JComboBox();
		period2Box = new JComboBox();	
	}
	
	
	
	
	/** It sets the width of the period1Box and period2Box and then calls loadPeriodsInBoxes */
	private void initializePeriodBoxes(ArrayList<Sequence> sequenceList)
	{
		// The prototype fixes both box widths from this sample text rather than from the longest
		// period name, so an empty list still gets a usable width.
		period1Box.setPrototypeDisplayValue("Some long text");
		period2Box.setPrototypeDisplayValue("Some long text");
		loadPeriodsInBoxes(sequenceList);
	}
	
	
	
	
	/** It loads the contents of all the boxes, except the period1Box and period2Box which are loaded by loadPeriodsInBoxes */
	private void initializeOtherBoxes()
	{
		startsEndsBox.addItem("starts");
		startsEndsBox.addItem("ends");
		relationBox.addItem("exactly");
		relationBox.addItem("at least");
		relationBox.addItem("at most");
		beforeAfterBox.addItem("before");
		beforeAfterBox.addItem("after");
		startEndOfBox.addItem("start of");
		startEndOfBox.addItem("end of");	
	}
	
	
	
	
	/**
	 * It adds all the periods of all the sequences to the period1Box and period2Box
	 * @param sequenceList A list of all the sequences of the currently opened spac. 
	 */
	private void loadPeriodsInBoxes(ArrayList<Sequence> sequenceList)
	{
		// Box initialization: add the name of every period to both boxes
		if(sequenceList != null)
		{
			// Every period of every sequence goes into both boxes in the same order, so both list
			// identical names and a repeated name appears twice. A null list leaves both boxes
			// empty.
			for(Sequence seq : sequenceList)
				for(Period per : seq.getPeriods())
				{
					period1Box.addItem(per.getName());
					period2Box.addItem(per.getName());
				}
		}
	}
	
	
	
	
	/** It adds the elements to the panel, and sets the maximum display size of the panel */
	private void organizePanel()
	{
		add(period1Box);
		add(startsEndsBox);
		add(relationBox);
		add(years);
		add(yearsLabel);
		add(beforeAfterBox);
		add(startEndOfBox);
		add(period2Box);
		// Caps the panel at its preferred size so a stretching parent layout cannot widen the row.
		// This must come after all the add calls, because the preferred size is computed from the
		// children.
		setMaximumSize(getPreferredSize());
	}
	
	
	
	
	/** For development purposes only */
	private static void createAndShowGUI() 
	{
		JFrame frame = new JFrame("DialogDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// An empty list gives period boxes with no items, which still keep their prototype width.
		DelaySynchronismPanel newContentPane = new DelaySynchronismPanel(new ArrayList<Sequence>());
		newContentPane.setOpaque(true);
		frame.setContentPane(newContentPane);
		
		frame.pack();
		frame.setVisible(true);
	}
	
	
	
	/** For development purposes only */
	public static void main(String[] args) 
	{
		// Builds the frame on the event dispatch thread, where Swing components are meant to be
		// created.
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() {createAndShowGUI();}
		});
	}
}
