package com.bravevo.GUI;

import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.SelectTagCommand;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TagSelectionPanel extends JPanel {
	private ArrayList<JCheckBox> checkBoxes;
	private JButton selectButton;
	private Controller controller;
	private JLabel titleLabel;
	
	
	/**
	 * basic constructor: title label and a disabled select button
	 */
	public TagSelectionPanel( Controller controller ){
		// checkBoxes is set only by reloadTags, and the select button stays disabled until then.
		this.controller = controller;
		
		titleLabel = new JLabel("Tags: ");
		add(titleLabel);
		selectButton = new JButton( "Select" );
		selectButton.setEnabled(false);
		add(selectButton);
		
		// add action listener to the select button
		selectButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The command gets the current forbidden tags together with the tags now
				// unchecked.
				SelectTagCommand command = new SelectTagCommand ( controller.getConfig().getForbiddenTags(),
												getUnselectedTags() ); 
				
				CommandManager.getInstance().execute(command);
			}
		}
		);
		
	}
	
	
	/**
	 * create a tag selection panel from info in sequences
	 * @param sequenceList
	 */
	public TagSelectionPanel(ArrayList<Sequence> sequenceList){
		// This constructor sets no controller, title or button, and it keeps duplicate tags.
		ArrayList<String> allTags = new ArrayList<String>();		
		
		for (Sequence seq : sequenceList ){
			allTags.addAll( seq.getTagStrings() );
		}			
		
		checkBoxes = new ArrayList<JCheckBox>();
		for ( String s : allTags ) {
			checkBoxes.add ( new JCheckBox(s) );
		}
		
		//add checkboxes to layout
		for (JCheckBox c : checkBoxes) {
			add( c );
		}
	}
	
	
	/**
	 * when sequences are added or removed redraw the tag selection panel;
	 * a checkbox is selected when its tag is not forbidden
	 * 
	 */
	public void reloadTags(ArrayList<Sequence> sequenceList){			
		// delete all displayed entries
		removeAll();
		add ( titleLabel );
		ArrayList<String> allTags = new ArrayList<String>();		
			
		for (Sequence seq : sequenceList ){
			allTags.addAll( seq.getTagStrings() );
		}	
		// this eliminates duplicates while keeping the order
		allTags = new ArrayList<String> ( new LinkedHashSet<String>( allTags ));
		
		checkBoxes = new ArrayList<JCheckBox>();
		for ( String s : allTags ) {
			checkBoxes.add ( new JCheckBox(s) );
		}
		
		//add checkboxes to layout
		for (JCheckBox c : checkBoxes) {
			add( c );
			// The boxes show the model's filter: a forbidden tag is unchecked.
			c.setSelected(!controller.getConfig().getForbiddenTags().contains(c.getText()));
		}
		selectButton.setEnabled(true);
		// The button is added after the checkboxes so it appears at the end of the row.
		add ( selectButton );

		revalidate();
		repaint();
	}
	
	/**
	 * get all the tags from the tagSelectionPanel that are selected
	 * @return ArrayList<String> of tag values
	 */
	public ArrayList<String> getSelectedTags() {
		ArrayList<String> result = new ArrayList<String>();
		for (JCheckBox c : checkBoxes){
			if (c.isSelected()){
				result.add(c.getText());
			}
		}
		return result;
	}

	public ArrayList<String> getUnselectedTags() {
		ArrayList<String> result = new ArrayList<String>();
		for (JCheckBox c : checkBoxes){
			if (!c.isSelected()){
				result.add(c.getText());
			}
		}
		return result;
	}
	
	
}
