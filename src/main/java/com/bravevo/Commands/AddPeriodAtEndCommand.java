package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;

/**
 * Adds a period at the end of a sequence 
 *
 */
public class AddPeriodAtEndCommand implements Command {

	Controller controller = Controller.getInstance(); 
	SequencePanelMovable seqPanel;
	String periodName; 
	
	public AddPeriodAtEndCommand(SequencePanelMovable seqPanel, String periodName) {
		this.seqPanel = seqPanel; 
		this.periodName = periodName;
	}
	
	@Override
	public void execute() {
		controller.addNewPeriodAtEnd(seqPanel, periodName); 
	}
	
	@Override
	public void undo() {
		// The new period is not stored, so this assumes the sequence's last period is still the
		// one execute added.
		controller.deletePeriod(seqPanel, seqPanel.getSequence().getLastPeriod()); 
	}
}
