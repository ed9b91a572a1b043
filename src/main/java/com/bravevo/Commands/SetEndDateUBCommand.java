/*
 * Undoable command that changes a period's end-date upper bound through the controller and keeps
 * the bound's displayed value from construction time so that undo can apply it again.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

public class SetEndDateUBCommand implements Command {
    Period period;
    String oldValue;
    String newValue;
    Controller controller;

    public SetEndDateUBCommand (Period period, String newValue) {
        this.controller = Controller.getInstance();
        this.period = period;
        // This is read when the command is built, not when it runs, so undo restores the bound as
        // it stood at construction.
        this.oldValue = BravevoUtils.showNumber(period.getEndDateUB());
        this.newValue = newValue;
    }

    public void execute() {
        controller.updateEndDateUB(this.period, this.newValue);
    }

    public void undo () {
        controller.updateEndDateUB(this.period, this.oldValue);
    }

}
