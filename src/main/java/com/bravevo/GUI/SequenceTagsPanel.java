/*
 * Lists a sequence's tags in a scrollable list and lets the user add or remove them with two icon
 * buttons. Each action updates the list model directly and then runs an add or remove command
 * through the shared CommandManager, so the list and the sequence change together. The constructor
 * must call createObjects first, because the layout and listener setup read the sequence, the
 * model and the buttons it creates.
 */
package com.bravevo.GUI;

import com.bravevo.Commands.AddTagToSequenceCommand;
import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.RemoveTagFromSequenceCommand;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;
import com.bravevo.sequences.Tag;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class SequenceTagsPanel extends JPanel{
	private Sequence sequence;
	private JList tagList;
	/**
	 * Holds tag strings rather than Tag objects, so lookups and removals match by text.
	 */
	private DefaultListModel listModel;
	private JButton addTagButton;
	private JButton removeTagButton;
	Controller controller;
	
	public SequenceTagsPanel(Sequence sequence, Controller controller){
		createObjects(sequence, controller);
		organizePanel();
		initAddTagButton();
		initRemoveTagButton();
	}

	private void organizePanel() {
		// The model is filled from the sequence's tags before the list is built, so the list opens
		// with the current tags.
		for (Tag tag: sequence.getTags()){
			listModel.addElement(tag.getTag());
		}
		tagList = new JList(listModel);
		// Ten rows of 15 pixels at a width of 150 give the list a fixed viewport size inside the
		// scroll pane.
		tagList.setVisibleRowCount(10);
		tagList.setFixedCellHeight(15);
		tagList.setFixedCellWidth(150);
		add( new JScrollPane( tagList ) );
		
		add(new JLabel("    "));
		add(addTagButton);
		addTagButton.setToolTipText("Add tag");
		
		add(removeTagButton);
		removeTagButton.setToolTipText("Remove tag");
	}

	private void createObjects(Sequence sequence, Controller controller) {
		this.sequence = sequence;
		this.controller = controller;
		listModel = new DefaultListModel();
		addTagButton = IconFactory.createIconButton(IconFactory.getAddTagIcon(),  "Add tag");
		removeTagButton = IconFactory.createIconButton(IconFactory.getRemoveTagIcon(),  "Remove tag");
	}
	
	private void initAddTagButton(){
		addTagButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// store the result after the user inputs a name.
				String newName = (String) JOptionPane.showInputDialog(
						SequenceTagsPanel.this,
						"New tag: ", 
						"Tag name",
						JOptionPane.PLAIN_MESSAGE,
						null, null, null);
				
				// An existing tag only shows a message, and neither the list nor the sequence
				// changes.
				if (sequence.hasTag(newName)){
					JOptionPane.showMessageDialog(
							SequenceTagsPanel.this,
							"This tag is already present."
							);
				}
				// user didn't cancel the operation
				else if (newName != null){
					// The list shows the name at once, and the command then adds the tag to the
					// sequence.
					listModel.addElement(newName);
					
					// add the tag to the sequence.
					AddTagToSequenceCommand command = new AddTagToSequenceCommand(newName, sequence);
					CommandManager.getInstance().execute(command);
				}
				
			}
		});
	}
	
	private void initRemoveTagButton(){
		removeTagButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// store the tag name before deletion.
				String selectedTag = (String) tagList.getSelectedValue();
				// check if there isn't one
				if (selectedTag == null){
					JOptionPane.showMessageDialog(
							SequenceTagsPanel.this,
							"Please select a tag first."
							);
				}
				else{
					// removeElement drops the first entry equal to the name, and the command then
					// removes the tag from the sequence.
					listModel.removeElement(selectedTag);
				
					// remove the tag from the sequence.
					RemoveTagFromSequenceCommand command = new RemoveTagFromSequenceCommand(selectedTag, sequence);
					CommandManager.getInstance().execute(command);
				}
			}
		});
	}

}
