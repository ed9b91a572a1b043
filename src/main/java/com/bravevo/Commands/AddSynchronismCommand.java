/*
 * Wraps adding one synchronism as an undoable step: execute adds it and undo removes that same
 * object, both calling the controller with true as the second argument.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

/**
 * Adds a synchronism
 *
 */
public class AddSynchronismCommand implements Command {

	Controller controller; 
	Synchronism synchronism;
	
	public AddSynchronismCommand(Synchronism synchronism) {
		this.synchronism = synchronism;
		controller = Controller.getInstance(); 
	}
	
	@Override
	public void execute() {
		controller.addSynchronism(synchronism, true);
	}
	
	@Override
	public void undo() {
		controller.removeSynchronism2(synchronism, true);
	}
}
