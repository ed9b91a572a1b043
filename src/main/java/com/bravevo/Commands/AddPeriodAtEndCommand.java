package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;

/**
 * Adds a period at the end of a sequence 
 *
 */
public class AddPeriodAtEndCommand implements Command {

	Controller controller = Controller.getInstance(); 
	SequencePanelMovable seqPanel;
	String periodName; 
	Period newPeriod; 
	
	public AddPeriodAtEndCommand(SequencePanelMovable seqPanel, String periodName) {
		this.seqPanel = seqPanel; 
		this.periodName = periodName;
	}
	
	@Override
	public void execute() {
		// Keeps the created period so undo deletes exactly that one and redo puts it back.
		if (newPeriod == null)
			newPeriod = controller.addNewPeriodAtEnd(seqPanel, periodName); 
		else
			controller.addPeriodAtIndex(seqPanel, newPeriod, seqPanel.getNbrPeriods());
	}
	
	@Override
	public void undo() {
		controller.deletePeriod(seqPanel, newPeriod); 
	}
}
