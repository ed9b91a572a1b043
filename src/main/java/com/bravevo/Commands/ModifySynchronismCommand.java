/*
 * Replaces one synchronism by another as an undoable step; undo makes the same controller call
 * with the two arguments swapped, turning the new synchronism back into the old.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

/**
 * Modifies a synchronism  
 *
 */
public class ModifySynchronismCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private Synchronism oldSync;
	private Synchronism newSync; 
	
	public ModifySynchronismCommand(Synchronism oldSync, Synchronism newSync) {
		this.oldSync = oldSync; 
		this.newSync = newSync;
	}

	@Override
	public void execute() {
		controller.modifySynchronism(oldSync, newSync);		
	}

	@Override
	public void undo() {
		controller.modifySynchronism(newSync, oldSync);		
	}
}
