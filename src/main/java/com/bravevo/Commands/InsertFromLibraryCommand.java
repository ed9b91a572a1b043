/*
 * Adds the sequences of a given configuration to the right side of the current one as an undoable
 * step; undo removes each panel that execute created.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;

import java.util.ArrayList;

public class InsertFromLibraryCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	
	private Configuration newConfig; 
	private ArrayList<SequencePanelMovable> newSeqPanels; // added ones at execution
	
	public InsertFromLibraryCommand(Configuration newConfig) {
		this.newConfig = newConfig;
	}
	
	@Override
	public void execute() {
		// A redo runs this again, replacing the stored list with the newly created panels.
		newSeqPanels = controller.addConfigurationAtRightSide(newConfig);
	}

	@Override
	public void undo() {
		for (SequencePanelMovable seqPanel : newSeqPanels)
			controller.removeSequence(seqPanel);
	}
	
}
