/*
 * Undoable command for a period's start-date upper bound: execute and undo both go through the
 * controller's update call, one with the new string and one with the saved old one.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

public class SetStartDateUBCommand implements Command {
    Period period;
    String oldValue;
    String newValue;
    Controller controller;

    public SetStartDateUBCommand (Period period, String newValue) {
        this.controller = Controller.getInstance();
        this.period = period;
        // The old bound is formatted by showNumber into the same string form that the controller
        // update receives, so undo can reuse it directly.
        this.oldValue =  BravevoUtils.showNumber(period.getStartDateUB());
        this.newValue = newValue;
    }

    public void execute() {
        controller.updateStartDateUB(this.period, this.newValue);
    }

    public void undo () {
        controller.updateStartDateUB(this.period, this.oldValue);
    }

}
