/*
 * Sets a period's duration upper bound from text as an undoable step. The old value is captured at
 * construction as a string through showNumber, so undo passes through the same controller update
 * as execute.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

/**
 * Sets the upper bound of the duration of a period 
 *
 */
public class SetDurationUBCommand implements Command {

	Period period; 
	String oldValue; 
	String newValue; 
	Controller controller = Controller.getInstance(); 
	
	public SetDurationUBCommand(Period period, String newValue) {
		this.period = period;
		this.oldValue = BravevoUtils.showNumber(period.getDurationUB()); 
		this.newValue = newValue;
	}
	
	@Override
	public void execute() {
		controller.updateDurationUB(period, newValue);
	}

	@Override
	public void undo() {
		controller.updateDurationUB(period, oldValue);
	}
}
