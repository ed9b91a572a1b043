package com.bravevo.Commands;

import com.bravevo.GUI.PeriodPanel;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;

/**
 * Adds a period below a specified period 
 *
 */
public class AddPeriodBelowPeriodCommand implements Command {

	Controller controller = Controller.getInstance(); 
	PeriodPanel perPanelBelowWhich;
	Period newPeriod;
	int newPeriodIndex;
	String periodName; 
	
	public AddPeriodBelowPeriodCommand(PeriodPanel perPanel, String periodName) {
		this.perPanelBelowWhich = perPanel;
		this.periodName = periodName;
	}
	
	@Override
	public void execute() {
		// Keeps the created period and its index so undo deletes exactly that one and redo puts
		// it back where it was.
		if (newPeriod == null) {
			newPeriod = controller.addNewPeriodBelowPeriod(perPanelBelowWhich, periodName);
			newPeriodIndex = newPeriod.getSequence().getIndexOf(newPeriod);
		} else
			controller.addPeriodAtIndex(perPanelBelowWhich.getSeqPanel(), newPeriod, newPeriodIndex);
	}
	
	@Override
	public void undo() {
		// Only valid after execute; newPeriod stays null until then.
		controller.deletePeriod(perPanelBelowWhich.getSeqPanel(), newPeriod);
	}
}
