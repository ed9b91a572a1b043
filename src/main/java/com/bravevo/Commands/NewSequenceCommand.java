package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;

/**
 * Adds a new sequence with a given sequence name 
 *
 */
public class NewSequenceCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private String sequenceName;
	private SequencePanelMovable seqPanel; 
	
	public NewSequenceCommand(String sequenceName) {
		this.sequenceName = sequenceName;
		seqPanel = null; 
	}
	
	@Override
	public void execute() {
		// Stores the created panel so undo can remove it and redo can put the same one back;
		// seqPanel is null until execute first runs.
		if (seqPanel == null)
			seqPanel = controller.addNewSequenceHelper(sequenceName);
		else
			controller.addSequence(seqPanel);
	}

	@Override
	public void undo() {
		controller.removeSequence(seqPanel);
	}	
}
