/*
 * Undoable command that gives every period of one sequence the same duration lower and upper
 * bound. Execute writes the new pair onto each period panel and hands it to the controller. Undo
 * restores each panel's own earlier bounds, which were saved per panel at construction.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.PeriodPanel;
import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;

import java.util.ArrayList;

public class UpdateDurationsCommand implements Command{
    SequencePanelMovable seqPanel;
    Sequence seq;
    String oldValue;
    String newLB, newUB;
    ArrayList<String> oldLBs, oldUBs;

    Controller controller;

    public UpdateDurationsCommand (SequencePanelMovable seqPanel, String newLB, String newUB) {
        this.controller = Controller.getInstance();
        this.seqPanel = seqPanel;
        this.seq = seqPanel.getSequence();
        // These are parallel lists whose positions line up with the panel list at construction
        // time.
        this.oldLBs = seqPanel.getAllDurationLBs();
        this.oldUBs = seqPanel.getAllDurationUBs();
        this.newLB = newLB;
        this.newUB = newUB;
    }

    public void execute() {
        for(PeriodPanel perPanel : seqPanel.getPeriodPanelList()) {
            perPanel.setDurationLB(newLB);
            perPanel.setDurationUB(newUB);
        }
        this.controller.updateDurations(this.seq, this.newLB, this.newUB);
    }

    public void undo () {
        // The counter i pairs each panel with its saved bounds, so the panel list must keep the
        // same order and length it had at construction; a longer list makes get throw.
        int i = 0;
        for(PeriodPanel perPanel : seqPanel.getPeriodPanelList()) {
            perPanel.setDurationLB(oldLBs.get(i));
            perPanel.setDurationUB(oldUBs.get(i));
            i++;
        }
        this.controller.updateDurations(this.seq, this.oldLBs, this.oldUBs);
    }
}
