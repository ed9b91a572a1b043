/*
 * Undoable command that replaces all six bounds of one period in a single step: earliest and
 * latest start, earliest and latest end, and minimum and maximum duration. The constructor saves
 * the current bounds as display strings. Execute writes the new strings straight into the period
 * and then refreshes the controller's model, and undo writes the saved strings back in the same
 * way.
 */
package com.bravevo.Commands;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

/**
 * Command to update all bounds of a period at once.
 */
public class UpdateAllBoundsCommand implements Command {
    
    private Period period;
    private String oldEarliestStart, oldLatestStart;
    private String oldEarliestEnd, oldLatestEnd;
    private String oldMinDuration, oldMaxDuration;
    private String newEarliestStart, newLatestStart;
    private String newEarliestEnd, newLatestEnd;
    private String newMinDuration, newMaxDuration;
    private Controller controller = Controller.getInstance();

    public UpdateAllBoundsCommand(Period period,
                                  String newEarliestStart, String newLatestStart,
                                  String newEarliestEnd, String newLatestEnd,
                                  String newMinDuration, String newMaxDuration) {
        this.period = period;
        this.newEarliestStart = newEarliestStart;
        this.newLatestStart = newLatestStart;
        this.newEarliestEnd = newEarliestEnd;
        this.newLatestEnd = newLatestEnd;
        this.newMinDuration = newMinDuration;
        this.newMaxDuration = newMaxDuration;
        
        // Store old values for undo
        this.oldEarliestStart = BravevoUtils.showNumber(period.getStartDateLB());
        // Like the line above, these are taken from the period at construction, before any setter
        // runs, and showNumber turns them into strings that the same setters accept.
        this.oldLatestStart = BravevoUtils.showNumber(period.getStartDateUB());
        this.oldEarliestEnd = BravevoUtils.showNumber(period.getEndDateLB());
        this.oldLatestEnd = BravevoUtils.showNumber(period.getEndDateUB());
        this.oldMinDuration = BravevoUtils.showNumber(period.getDurationLB());
        this.oldMaxDuration = BravevoUtils.showNumber(period.getDurationUB());
    }

    public void execute() {
        period.setStartDateLB(newEarliestStart);
        period.setStartDateUB(newLatestStart);
        period.setEndDateLB(newEarliestEnd);
        period.setEndDateUB(newLatestEnd);
        period.setDurationLB(newMinDuration);
        period.setDurationUB(newMaxDuration);
        // The model is refreshed only after all six setters have run, so it sees the complete new
        // set of bounds rather than a partly updated period; the frame's zoom update comes after
        // that.
        controller.updateModel();
        controller.getFrame().updateZoom(false);
    }

    public void undo() {
        period.setStartDateLB(oldEarliestStart);
        period.setStartDateUB(oldLatestStart);
        period.setEndDateLB(oldEarliestEnd);
        period.setEndDateUB(oldLatestEnd);
        period.setDurationLB(oldMinDuration);
        period.setDurationUB(oldMaxDuration);
        // Undo puts the saved bounds back and refreshes the model, but it makes no call on the
        // frame's zoom.
        controller.updateModel();
    }
}
