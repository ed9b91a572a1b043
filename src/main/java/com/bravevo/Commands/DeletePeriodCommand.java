/*
 * Deletes one period from its sequence as an undoable step; undo puts the period back at its
 * former position, re-adds its synchronisms and refreshes the model once.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Period;
import com.bravevo.synchronisms.Synchronism;

import java.util.ArrayList;

/**
 * Deletes a period  
 *
 */
public class DeletePeriodCommand implements Command {

	Controller controller = Controller.getInstance(); 
	Period deletedPeriod; 
	SequencePanelMovable seqPanel;
	int deletedPeriodIndex;
	Configuration config; 
	ArrayList<Synchronism> syncList;
	
	public DeletePeriodCommand(SequencePanelMovable seqPanel, Period deletedPeriod) {
		this.deletedPeriod = deletedPeriod;
		this.seqPanel = seqPanel; 
		config = controller.getConfig(); 
		// Index and synchronisms are captured here, before execute removes the period; for a
		// period at index 2, undo reinserts it at 2 and restores each synchronism that was linked
		// to it.
		deletedPeriodIndex = deletedPeriod.getSequence().getIndexOf(deletedPeriod);
		syncList = config.getSynchronismsOfPeriod(deletedPeriod); 
	}
	
	@Override
	public void execute() {
		controller.deletePeriod(seqPanel, deletedPeriod); 
	}
	
	@Override
	public void undo() {
			controller.addPeriodAtIndex(seqPanel, deletedPeriod, deletedPeriodIndex);
			for (Synchronism sync : syncList) {
				controller.addSynchronism(sync, false);
			}
			controller.updateModel(); 
	}
}
