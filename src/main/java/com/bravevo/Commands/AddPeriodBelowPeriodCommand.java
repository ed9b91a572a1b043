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
	String periodName; 
	
	public AddPeriodBelowPeriodCommand(PeriodPanel perPanel, String periodName) {
		this.perPanelBelowWhich = perPanel;
		this.periodName = periodName;
	}
	
	@Override
	public void execute() {
		// Keeps the created period so undo deletes exactly that one.
		newPeriod = controller.addNewPeriodBelowPeriod(perPanelBelowWhich, periodName);
	}
	
	@Override
	public void undo() {
		// Only valid after execute; newPeriod stays null until then.
		controller.deletePeriod(perPanelBelowWhich.getSeqPanel(), newPeriod);
	}
}
