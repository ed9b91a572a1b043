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
 * Builds the choosing panel for custom left to right synchronisms &lt;=A first X 
 * years &lt;=B&gt; and the like
 *
 */


public class CustomSynchronismPanelOld extends JPanel {

	private JComboBox period1Box;
	private JComboBox startsEndsBox;
	private JComboBox relationBox;	
	private JTextField years;
	private JLabel yearsLabel;
	private JComboBox beforeAfterBox;
	private JComboBox startEndOfBox;
	private JComboBox period2Box;
	
	/**
	 * Both period boxes list every period of every sequence, in list order.
	 */
	public CustomSynchronismPanelOld(ArrayList<Sequence> seqList)
	{
		createObjects();
		initializePeriodBoxes(seqList);
		initializeOtherBoxes();
		setBorder(new EtchedBorder());
		organizePanel();
	}
	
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
	
	/**
	 * Sizes the period comboboxes by setting their prototypeDisplayValue 
	 * to some long text, so that long period names fit in them.
	 * Then, loadPeriodsInBoxes is called to load the period boxes with actual period 
	 * names.
	 * @param seqList A list of sequences from which the period names are read and loaded
	 */
	private void initializePeriodBoxes(ArrayList<Sequence> seqList)
	{
		period1Box.setPrototypeDisplayValue("Some long text");
		period2Box.setPrototypeDisplayValue("Some long text");
		loadPeriodsInBoxes(seqList);
	}
	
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
	
	private void loadPeriodsInBoxes(ArrayList<Sequence> seqList)
	{
		// A null list leaves both boxes empty. A name occurring in two sequences is added twice.
		if (seqList != null)
		for (Sequence seq: seqList)
		{
			for (Period per : seq.getPeriods())
			{
				// Both boxes get the same names, so A and B can be any pair, including the same
				// period twice.
				period1Box.addItem(per.getName());
				period2Box.addItem(per.getName());
			}
		}
	}
	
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

		// Capping at the preferred size stops layouts that honor maximum size from stretching the
		// row.
		setMaximumSize(getPreferredSize());
	}
	
	
    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("DialogDemo");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Create and set up the content pane.
        CustomSynchronismPanelOld newContentPane = new CustomSynchronismPanelOld(new ArrayList<Sequence>());
        // An empty list gives empty period boxes.
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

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
