/*
 * Sets a period's end date lower bound from text as an undoable step. The old value is captured at
 * construction as a string through showNumber, so undo uses the same controller update as execute.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

/**
 * Sets the lower bound of the end date of a period 
 *
 */
public class SetEndDateLBCommand implements Command {

	Period period; 
	String oldValue; 
	String newValue;
	Controller controller = Controller.getInstance(); 
	
	public SetEndDateLBCommand(Period period, String newValue) {
		this.period = period;
		this.oldValue = BravevoUtils.showNumber(period.getEndDateLB());
		this.newValue = newValue;
	}
	
	@Override
	public void execute() {
		controller.updateEndDateLB(period, newValue);
	}

	@Override
	public void undo() {
		controller.updateEndDateLB(period, oldValue);
	}
}
