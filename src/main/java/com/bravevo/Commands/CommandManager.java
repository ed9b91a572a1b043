/*
 * Keeps the undo and redo history for the program as two stacks of commands held by one shared
 * instance. Executing, undoing or redoing moves a command between the stacks, marks the
 * configuration modified and toggles the undo and redo buttons through the controller.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.BravevoFrame;
import com.bravevo.controller.Controller;

import java.util.Stack;

public class CommandManager {

	private static CommandManager instance = null; 
	private Stack undoCommands = new Stack(); 
	private Stack redoCommands = new Stack(); 
	
	private BravevoFrame bravevoFrame;
	
	public static CommandManager getInstance() {
		if (instance != null)
			return instance; 
		
		instance = new CommandManager(); 
		return instance;
	}
	
	public void execute(Command command) {
		Controller.getInstance().getConfig().setModified(true);
		command.execute();
		
		undoCommands.push(command);
		Controller.getInstance().enableUndoButton();

		// A newly executed command makes the old redo history invalid, so that history is dropped
		// and the redo button disabled.
		redoCommands.clear();
		Controller.getInstance().disableRedoButton();
	}
	
	public void undo() {		
		if (!undoCommands.isEmpty()) {
			Controller.getInstance().getConfig().setModified(true);
			Command command = (Command) undoCommands.pop();
			// With one command stored, undo pops it and greys the undo button before undoing it.
			if (undoCommands.empty())
				Controller.getInstance().disableUndoButton();
			
			command.undo();
			
			redoCommands.push(command);
			Controller.getInstance().enableRedoButton();
		}
	}
	
	public void redo() {
		if (!redoCommands.isEmpty()) {
			Controller.getInstance().getConfig().setModified(true);
			Command command = (Command) redoCommands.pop();
			if (redoCommands.empty())
				Controller.getInstance().disableRedoButton();
				
			command.execute();		
			
			undoCommands.push(command);
			Controller.getInstance().enableUndoButton();
		}
	}
	
	public void reset() {
		undoCommands.clear();
		redoCommands.clear();
		Controller.getInstance().disableUndoButton();
		Controller.getInstance().disableRedoButton();
	}
}
