package com.bravevo.Commands;

/**
 * Command interface representing an action (possibly changing the model) 
 * that can be undone
 */
public interface Command {

	/**
	 * CommandManager calls this again on redo, and undo must reverse it.
	 */
	public void execute(); 
	
	public void undo(); 
}
