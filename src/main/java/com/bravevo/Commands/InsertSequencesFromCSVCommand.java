/*
 * Inserts sequences read from a CSV file as an undoable step; execute keeps the panels the
 * controller created, and undo removes each of them from the view.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;

import java.io.File;
import java.util.ArrayList;

public class InsertSequencesFromCSVCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	
	private File file;
	private ArrayList<SequencePanelMovable> newSeqPanels; // added ones at execution
	
	public InsertSequencesFromCSVCommand(File file) {
		this.file = file;
	}
	
	@Override
	public void execute() {
		newSeqPanels = controller.insertSequencesFromCSV(file); 
	}

	@Override
	public void undo() {
		for (SequencePanelMovable seqPanel : newSeqPanels)
			controller.removeSequence(seqPanel);
	}
	
}
