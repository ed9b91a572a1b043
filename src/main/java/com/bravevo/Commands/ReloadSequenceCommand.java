/*
 * Reloads a sequence through the controller as an undoable step. The constructor snapshots the six
 * bounds of every period into six lists that share one index per period; undo writes them back in
 * the same order and updates the model.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.util.ArrayList;

/**
 * Reloads a sequence; undoing restores the bounds its periods had before 
 *
 */
public class ReloadSequenceCommand implements Command {

	ArrayList<Integer> oldStartDateLBs, oldStartDateUBs, oldEndDateLBs, oldEndDateUBs, oldDurationLBs, oldDurationUBs; 
	
	Controller controller = Controller.getInstance(); 
	SequencePanelMovable seqPanel; 
	Sequence seq; 
	
	public ReloadSequenceCommand(SequencePanelMovable seqPanel) {
		this.seqPanel = seqPanel;
		seq = seqPanel.getSequence();
		
		// Saving old bounds: 
		oldDurationLBs = new ArrayList<Integer>();
		oldDurationUBs = new ArrayList<Integer>();
		oldStartDateLBs = new ArrayList<Integer>();
		oldStartDateUBs = new ArrayList<Integer>();
		oldEndDateLBs = new ArrayList<Integer>();
		oldEndDateUBs = new ArrayList<Integer>();
	
		// Position i in each list belongs to the i-th period, e.g. the third period's duration
		// upper bound goes into oldDurationUBs at index 2.
		for (Period period : seq.getPeriods()) {
			oldDurationLBs.add(period.getDurationLB());
			oldDurationUBs.add(period.getDurationUB());
			oldStartDateLBs.add(period.getStartDateLB());
			oldStartDateUBs.add(period.getStartDateUB());
			oldEndDateLBs.add(period.getEndDateLB());
			oldEndDateUBs.add(period.getEndDateUB());
		}
	}
	
	@Override
	public void execute() {
		controller.reloadSequence(seq); 
	}
	
	@Override
	public void undo() {
		// restore old bounds
		int i = 0;
		// Relies on the sequence holding the same periods in the same order as at construction;
		// each list is read at the running counter i.
		for (Period period : seq.getPeriods()) {
			period.setDurationLB(oldDurationLBs.get(i));
			period.setDurationUB(oldDurationUBs.get(i));
			period.setStartDateLB(oldStartDateLBs.get(i)); 
			period.setStartDateUB(oldStartDateUBs.get(i));
			period.setEndDateLB(oldEndDateLBs.get(i));
			period.setEndDateUB(oldEndDateUBs.get(i));
			i++;
		}
		
		controller.updateModel(); 
	}
	
}
