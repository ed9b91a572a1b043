/*
 * Removes a sequence panel as an undoable step; undo adds the same panel back, restores the
 * synchronisms it had, redraws the frame's current view mode and updates the model.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.Synchronism;

import java.util.ArrayList;

public class DeleteSequenceCommand implements Command{

	private Controller controller = Controller.getInstance();
	private Sequence deletedSequence; 
	private SequencePanelMovable seqPanel;
	private Configuration config;
	private ArrayList<Synchronism> syncList; 
	
	public DeleteSequenceCommand(SequencePanelMovable seqPanel) {
		this.seqPanel = seqPanel;
		deletedSequence = seqPanel.getSequence();
		config = controller.getConfig(); 
		// Captured at construction while the sequence is still in the configuration, so undo knows
		// which synchronisms belonged to it and must be restored.
		syncList = config.getSynchronismsOfSequence(deletedSequence); 
	}
	
	@Override
	public void execute() {
		controller.removeSequence(seqPanel);
	}

	@Override
	public void undo() {
		controller.addSequence(seqPanel);
		for (Synchronism sync : syncList) {
			controller.addSynchronism(sync, false);
		}
		controller.getFrame().getMainPanel().switchToView(controller.getFrame().getViewMode());
		controller.updateModel();
	}
	
}
