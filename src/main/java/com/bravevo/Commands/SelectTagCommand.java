/*
 * Switches the list of forbidden tags as an undoable step; both lists are given by the caller,
 * execute applies the new one and undo reapplies the old one.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;

import java.util.ArrayList;

public class SelectTagCommand implements Command {

	private Controller controller = Controller.getInstance();
	private ArrayList<String> oldForbiddenTags;
	private ArrayList<String> newForbiddenTags;
	
	public SelectTagCommand(ArrayList<String> oldForbiddenTags, ArrayList<String> newForbiddenTags) {
		this.oldForbiddenTags = oldForbiddenTags;
		this.newForbiddenTags = newForbiddenTags;
	}
	
	@Override
	public void execute() {
		controller.selectTags(newForbiddenTags);
	}

	@Override
	public void undo() {
		controller.selectTags(oldForbiddenTags);
	}	
}
