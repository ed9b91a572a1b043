/*
 * Shows a one-line sentence with an editable number between a prefix label and a postfix label.
 * Below it sits a bordered "Semantics" label holding the formula text. The constructor stores its
 * four arguments first, because createObjects reads them to build the labels and the text field,
 * and organizePanel then places those components. Callers read the number back through hasDelay,
 * hasValidDelay and getDelay.
 */
package com.bravevo.GUI;

import com.bravevo.sequences.BravevoException;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SynchronismWithDelayPanel extends JPanel {
	private JPanel upperPanel;
	private JPanel lowerPanel;	
	private JLabel prefixLabel;
	private JTextField delay;
	private JLabel postfixLabel;
	private JLabel formulaLabel;
	private TitledBorder formulaBorder;
	private Border blackline;
	private String prefixSyncName;
	
	private String postfixSyncName;
	
	private String formulaString;
	private int defaultDelay;


	public SynchronismWithDelayPanel(String prefixSyncName, String postfixSyncName, String formulaString, int defaultDelay) {
		this.prefixSyncName = prefixSyncName;
		this.postfixSyncName = postfixSyncName;
		this.formulaString = formulaString;
		this.defaultDelay = defaultDelay;
		
		// organizePanel uses the components built by createObjects, so calling them in the other
		// order would throw a NullPointerException.
		createObjects();
		organizePanel();
	}
	
	private void createObjects(){
		upperPanel = new JPanel();
		upperPanel.setBorder(new EtchedBorder()); 
		
		lowerPanel = new JPanel();
		
		prefixLabel = new JLabel(prefixSyncName);

		delay = new JTextField();
		delay.setColumns(3);
		delay.setText(Integer.toString(defaultDelay));
		// Selecting the default text lets the first keystroke replace it instead of appending to
		// it.
		delay.selectAll();	
		
		postfixLabel = new JLabel(postfixSyncName);
		
		createFormulaLabel();
	}

	
	public void highlightDelayField(){
		delay.selectAll();
	}
	
	
	private void organizePanel() {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS)); // vertical layout
		upperPanel.add(prefixLabel);
		upperPanel.add(delay);
		upperPanel.add(postfixLabel);
		
		upperPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		add(upperPanel);

		formulaLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		lowerPanel.add(formulaLabel);
		add(new JLabel("   "));

		lowerPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		add(lowerPanel);
		
		// Capping the maximum at the preferred size stops an enclosing BoxLayout from stretching
		// this panel into spare space.
		setMaximumSize(getPreferredSize());
			
	}



	public boolean hasDelay(){
		// Only an empty string counts as no delay, so a blank such as " " counts as present and
		// then fails parsing.
		return ( ! delay.getText().equals("") );
	}

	public boolean hasValidDelay(){
		if ( !hasDelay() )
			return false;

		try{
			// For example, "5" gives true and "-3" gives false. "abc", "2.5" or a number beyond
			// int range makes parseInt throw, which ends in false.
			int result = Integer.parseInt( delay.getText() );
			if ( result >= 0 )
				return true;
			else
				return false;		
		}
		catch(Exception e){
			return false;
		}
	}


	public int getDelay() {
		int result;
		try{
			// Zero is accepted. A negative entry and an unparsable entry both end in a
			// BravevoException with the same message.
			result = Integer.parseInt( delay.getText() );

			if ( result < 0 )		
				throw new BravevoException("Error in choosing the delay: the delay must be a positive integer number.");
			else
				return result;
		}	
		catch(Exception e){
			throw new BravevoException("Error in choosing the delay: the delay must be a positive integer number.");
		}
	}


	public void createFormulaLabel(){
		// Called from createObjects after the constructor has set formulaString, which becomes the
		// label text.
		blackline = BorderFactory.createLineBorder(Color.black);
		formulaLabel = new JLabel( formulaString);
		
        // add a box label - this is the "Semantics" label
        
        formulaBorder = BorderFactory.createTitledBorder(blackline, "Semantics");
        formulaBorder.setTitleJustification(TitledBorder.CENTER);

        formulaLabel.setBorder(formulaBorder);	
	}
	
	
	private static void createAndShowGUI() {
		//Create and set up the window.
		JFrame frame = new JFrame("DialogDemo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//Create and set up the content pane.
		SynchronismWithDelayPanel newContentPane = new SynchronismWithDelayPanel("A and B start within ", " years of each other.", 
				"  | start(A)-start(B) | <= X", 10 );
		newContentPane.setOpaque(true); //content panes must be opaque
		frame.setContentPane(newContentPane);

		//Display the window.
		frame.pack();
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		//Schedule a job for the event dispatch thread:
		//creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
	
}
