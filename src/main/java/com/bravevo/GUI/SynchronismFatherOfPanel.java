package com.bravevo.GUI;

import com.bravevo.sequences.BravevoException;
import com.bravevo.synchronisms.FatherOf;

import java.awt.Color;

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

/**
 * Panel for a FatherOf synchronism: minimum and maximum parent age fields and the formula it
 * stands for.
 */
public class SynchronismFatherOfPanel extends JPanel {

	// delay prefixe, value, and postfix
	private JPanel minAgePanel, maxAgePanel, lowerPanel;
	private JLabel minAgeLabel, maxAgeLabel;
	private JTextField minFatherAge,maxFatherAge;
	private JLabel minAgePostfixLabel, maxAgePostfixLabel, formulaLabel;
	private TitledBorder formulaBorder;
	private Border blackline;

	// prefixes, postfixes, formula
	private String minAgePrefix = "minimum parent age at birth: ";
	private String maxAgePrefix = "maximum parent age at birth: ";
	private String minAgePostfix = "years";
	private String maxAgePostfix = "years";
	private String formulaString = "start(A) <= start(B) AND end(A) >= start(B)-1";

	private int defaultMinFatherAge; // set in constructor
	private int defaultMaxFatherAge; // set in constructor

	public SynchronismFatherOfPanel() {

		// getting default delay value as defined in the FatherOf class
		this.defaultMinFatherAge = FatherOf.defaultMinFatherAge;
		this.defaultMaxFatherAge = FatherOf.defaultMaxFatherAge;
		
		createObjects();
		organizePanel();
	}

	// create objects

	private void createObjects() {

		// panels
		minAgePanel = new JPanel();
		minAgePanel.setBorder(new EtchedBorder());
		
		maxAgePanel = new JPanel();
		maxAgePanel.setBorder(new EtchedBorder());
		
		lowerPanel = new JPanel();

		// prefix labels
		minAgeLabel = new JLabel(minAgePrefix);
		maxAgeLabel = new JLabel(maxAgePrefix);

		// delay value text field
		minFatherAge = new JTextField();
		minFatherAge.setColumns(3);
		minFatherAge.setText(Integer.toString(defaultMinFatherAge));
		// Text is selected so typing replaces the default.
		minFatherAge.selectAll();

		maxFatherAge = new JTextField();
		maxFatherAge.setColumns(3);
		maxFatherAge.setText(Integer.toString(defaultMaxFatherAge));
		maxFatherAge.selectAll();		
		
		
		// postfix label
		minAgePostfixLabel = new JLabel(minAgePostfix);
		maxAgePostfixLabel = new JLabel(maxAgePostfix);

		// create formula label
		this.createFormulaLabel();
	}

	// when called, selects the delay text field the popup menu window
	public void highlightDelayField() {
		minFatherAge.selectAll();
	}

	// do the layout

	private void organizePanel() {

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		
		//minage
		minAgePanel.add(minAgeLabel);
		minAgePanel.add(minFatherAge);
		minAgePanel.add(minAgePostfixLabel);
		minAgePanel.setAlignmentX(LEFT_ALIGNMENT);
		add(minAgePanel);
		
		
		
		//maxage
		maxAgePanel.add(maxAgeLabel);
		maxAgePanel.add(maxFatherAge);
		maxAgePanel.add(maxAgePostfixLabel);
		maxAgePanel.setAlignmentX(LEFT_ALIGNMENT);
		add(maxAgePanel);
		

		formulaLabel.setAlignmentX(LEFT_ALIGNMENT);
		lowerPanel.add(formulaLabel);
		
		// Blank label used as vertical spacing before the formula.
		this.add(new JLabel("   "));
		this.lowerPanel.setAlignmentX(LEFT_ALIGNMENT);
		this.add(lowerPanel);
		
		
		// scale its size
		this.setMaximumSize(this.getPreferredSize());
	}

	// return true if a delay has been chosen
	public boolean hasDelay() {
		// True only when neither field is empty; spaces count as text.
		return !((minFatherAge.getText()).equals("") || (maxFatherAge.getText()).equals(""));
	}

	/*
	 * If the delay is defined and correct, returns true false in the other
	 * cases
	 */
	public boolean hasValidDelay() {
		// Parses both fields, as getMinFatherAge and getMaxFatherAge do.
		if (!hasDelay())
			return false;
		try {
			int result = Integer.parseInt(minFatherAge.getText());
			// Zero is accepted, negatives are not.
			if (result < 0 || Integer.parseInt(maxFatherAge.getText()) < 0) {
				return false;
			}
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	public int getMinFatherAge() {
		try {
			// Parse failures and negatives both end in the same BravevoException, e.g. "45"
			// gives 45 while "-1", "4.5" or " 45" throw.
			int result = Integer.parseInt(minFatherAge.getText());
			if (result < 0) {
				throw new BravevoException("Error in choosing the min parent age: the delay must be a positive integer number.");
			}
			return result;
		} catch (Exception e) {
			throw new BravevoException("Error in choosing the min parent age: the delay must be a positive integer number.");
		}
	}
	
	public int getMaxFatherAge() {
		try {
			int result = Integer.parseInt(maxFatherAge.getText());
			if (result < 0) {
				throw new BravevoException("Error in choosing the max father age: the delay must be a positive integer number.");
			}
			return result;
		} catch (Exception e) {
			throw new BravevoException("Error in choosing the max father age: the delay must be a positive integer number.");
		}
	}

	// create the delay label
	public void createFormulaLabel() {

		blackline = BorderFactory.createLineBorder(Color.black);
		formulaLabel = new JLabel(formulaString);
		formulaBorder = BorderFactory.createTitledBorder(blackline, "Semantics");
		formulaBorder.setTitleJustification(TitledBorder.CENTER);
		formulaLabel.setBorder(formulaBorder);

	}

	/*
	 * The following methods are used only for debugging purposes
	 */

	private static void createAndShowGUI() {
		// Create and set up the window.
		JFrame frame = new JFrame("DialogDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Create and set up the content pane.
		SynchronismFatherOfPanel newContentPane = new SynchronismFatherOfPanel();

		newContentPane.setOpaque(true); // content panes must be opaque
		frame.setContentPane(newContentPane);

		// Display the window.
		frame.pack();
		frame.setVisible(true);
	}

	public static void main(String[] args) {

		// Schedule a job for the event dispatch thread:
		// creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
}
