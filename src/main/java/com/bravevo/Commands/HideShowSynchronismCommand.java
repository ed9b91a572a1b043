/*
 * Toggles a synchronism's visibility; execute and undo make the same controller call, since a
 * second toggle returns the synchronism to the state it started in.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

/**
 * Change the visibility of a synchronism
 *
 */
public class HideShowSynchronismCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private Synchronism synchronism; 
	
	public HideShowSynchronismCommand(Synchronism synchronism) {
		this.synchronism = synchronism;
	}
	
	@Override
	public void execute() {
		controller.hideShowSynchronism(synchronism);
	}

	@Override
	public void undo() {
		controller.hideShowSynchronism(synchronism);		
	}	
}
