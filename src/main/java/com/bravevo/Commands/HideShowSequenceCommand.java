/*
 * Toggles a sequence panel's visibility; execute and undo make the same call, since toggling twice
 * brings the panel back to the state it started in.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;

/**
 * Change the visibility of a sequence (component)
 *
 */
public class HideShowSequenceCommand implements Command {

	private Controller controller = Controller.getInstance(); 
	private SequencePanelMovable seqPanel; 
	
	public HideShowSequenceCommand(SequencePanelMovable seqPanel) {
		this.seqPanel = seqPanel;
	}
	
	@Override
	public void execute() {
		controller.hideShowSequence(seqPanel);		
	}

	@Override
	public void undo() {
		controller.hideShowSequence(seqPanel);
	}	
}
