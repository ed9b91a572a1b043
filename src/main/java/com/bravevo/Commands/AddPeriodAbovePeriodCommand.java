package com.bravevo.Commands;

import com.bravevo.GUI.PeriodPanel;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;

/**
 * Adds a period above a specified period 
 *
 */
public class AddPeriodAbovePeriodCommand implements Command {

	Controller controller = Controller.getInstance(); 
	PeriodPanel perPanelAboveWhich;
	Period newPeriod; 
	int newPeriodIndex; 
	String periodName; 
	
	public AddPeriodAbovePeriodCommand(PeriodPanel perPanel, String periodName) {
		this.perPanelAboveWhich = perPanel;
		this.periodName = periodName;
	}
	
	@Override
	public void execute() {
		// Keeps the created period and its index so undo deletes exactly that one and redo puts
		// it back where it was.
		if (newPeriod == null) {
			newPeriod = controller.addNewPeriodAbovePeriod(perPanelAboveWhich, periodName);
			newPeriodIndex = newPeriod.getSequence().getIndexOf(newPeriod);
		} else
			controller.addPeriodAtIndex(perPanelAboveWhich.getSeqPanel(), newPeriod, newPeriodIndex);
	}
	
	@Override
	public void undo() {
		// Only valid after execute; newPeriod stays null until then.
		controller.deletePeriod(perPanelAboveWhich.getSeqPanel(), newPeriod);
	}
}
