/*
 * Removes a tag name from a sequence through the controller; undo adds the same name back to the
 * same sequence, the reverse of the add-tag command.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;

/**
 * Removes a tag from a sequence (component)
 *
 */
public class RemoveTagFromSequenceCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private String tagName;
	private Sequence sequence; 
	
	public RemoveTagFromSequenceCommand(String tagName, Sequence sequence)  {
		this.tagName = tagName;
		this.sequence = sequence;
	}
	
	@Override
	public void execute() {
		controller.removeTag(sequence, tagName); 
	}

	@Override
	public void undo() {
		controller.addTag(sequence, tagName);
	}	
}
