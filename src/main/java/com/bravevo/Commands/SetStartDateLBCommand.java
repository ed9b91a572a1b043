/*
 * Undoable command that sets a period's start-date lower bound through the controller, saving the
 * earlier value as a string so undo can pass it back through the same update call.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

public class SetStartDateLBCommand implements Command {
    Period period;
    String oldValue;
    String newValue;
    Controller controller;

    public SetStartDateLBCommand (Period period, String newValue) {
        this.controller = Controller.getInstance();
        this.period = period;
        // This is captured in the constructor, so a change made to the period before execute is
        // not what undo restores.
        this.oldValue = BravevoUtils.showNumber(period.getStartDateLB());
        this.newValue = newValue;
    }

    public void execute() {
        controller.updateStartDateLB(this.period, this.newValue);
    }

    public void undo () {
        controller.updateStartDateLB(this.period, this.oldValue);
    }

}
