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
		// Stores the created panel so undo can remove it; seqPanel is null until execute runs.
		seqPanel = controller.addNewSequenceHelper(sequenceName);
	}

	@Override
	public void undo() {
		controller.removeSequence(seqPanel);
	}	
}
