/*
 * Sets a period's duration lower bound from text as an undoable step. The old value is captured at
 * construction as a string through showNumber, so undo passes through the same controller update
 * as execute.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

/**
 * Sets the lower bound of the duration of a period 
 *
 */
public class SetDurationLBCommand implements Command {

	Period period; 
	String oldValue; 
	String newValue; 
	Controller controller = Controller.getInstance(); 
	
	public SetDurationLBCommand(Period period, String newValue) {
		this.period = period;
		this.oldValue = BravevoUtils.showNumber(period.getDurationLB()); 
		this.newValue = newValue;
	}
	
	@Override
	public void execute() {
		controller.updateDurationLB(period, newValue);
	}

	@Override
	public void undo() {
		controller.updateDurationLB(period, oldValue);
	}
}
