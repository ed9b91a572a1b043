/*
 * Adds one tag name to one sequence through the controller, and undoes it by removing the same
 * name from the same sequence; both values are fixed when the command is built.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;

/**
 * Adds a tag to a sequence (component)
 *
 */
public class AddTagToSequenceCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private String tagName;
	private Sequence sequence; 
	
	public AddTagToSequenceCommand(String tagName, Sequence sequence) {
		this.tagName = tagName;
		this.sequence = sequence;
	}
	
	@Override
	public void execute() {
		controller.addTag(sequence, tagName);
	}

	@Override
	public void undo() {
		controller.removeTag(sequence, tagName);
	}
}
