/*
 * Removes one synchronism as an undoable step and restores the same object on undo, mirroring the
 * add command with the two controller calls swapped.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

public class DeleteSynchronismCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private Synchronism deletedSync; 
	
	public DeleteSynchronismCommand(Synchronism deletedSync) {
		this.deletedSync = deletedSync;
	}
	
	@Override
	public void execute() {
		controller.removeSynchronism2(deletedSync, true);
	}

	@Override
	public void undo() {
		controller.addSynchronism(deletedSync, true);
	}
	
}
