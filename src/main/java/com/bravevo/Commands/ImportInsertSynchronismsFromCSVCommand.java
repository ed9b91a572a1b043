/*
 * Imports synchronisms from a CSV file as one undoable step, optionally replacing the existing
 * ones. The controller returns both the synchronisms it removed and those it added, and undo
 * reverses them: added ones are removed first, then removed ones are re-added, with a single model
 * update at the end.
 */
package com.bravevo.Commands;

import com.bravevo.MathModel.Pair;
import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

import java.io.File;
import java.util.ArrayList;

/** 
 * What it does:
 *  - adds the new synchronisms of the CSV 
 *  - removes the old synchronisms if replacing them 
 */
public class ImportInsertSynchronismsFromCSVCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	
	private ArrayList<Synchronism> oldSynchronisms; // removed ones at execution 
	private ArrayList<Synchronism> newSynchronisms; // added ones at execution
	
	private File csvFile;
	private boolean eraseFormerSynchronisms;
	
	public ImportInsertSynchronismsFromCSVCommand(File csvFile, boolean eraseFormerSynchronisms) {
		this.csvFile = csvFile; 
		this.eraseFormerSynchronisms = eraseFormerSynchronisms;
	}
	
	@Override
	public void execute() {
		// Each execution, including a redo, reads the file again and overwrites both lists with
		// what that run removed and added.
		Pair<ArrayList<Synchronism>, ArrayList<Synchronism>> pair
			= controller.addSynchronismsFromCSV(eraseFormerSynchronisms, csvFile); 
		
		oldSynchronisms = pair.getLeft();
		newSynchronisms = pair.getRight(); 
	}
	
	@Override
	public void undo() {
		System.err.println("IN undo()"); 
		for (Synchronism sync : newSynchronisms) {
			System.err.println("\tRemoving synchronism: " + sync.getFullName()); 
			controller.removeSynchronism2(sync, false);
		}

		for (Synchronism oldSync : oldSynchronisms) {
			System.err.println("\tAdding old synchronism: " + oldSync.getFullName()); 
			controller.addSynchronism(oldSync, false);
		}
		
		controller.updateModel(); 
	}	
}
