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
	String periodName; 
	
	public AddPeriodAbovePeriodCommand(PeriodPanel perPanel, String periodName) {
		this.perPanelAboveWhich = perPanel;
		this.periodName = periodName;
	}
	
	@Override
	public void execute() {
		// Keeps the created period so undo deletes exactly that one.
		newPeriod = controller.addNewPeriodAbovePeriod(perPanelAboveWhich, periodName);
	}
	
	@Override
	public void undo() {
		// Only valid after execute; newPeriod stays null until then.
		controller.deletePeriod(perPanelAboveWhich.getSeqPanel(), newPeriod);
	}
}
