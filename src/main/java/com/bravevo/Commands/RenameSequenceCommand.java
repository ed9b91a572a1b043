/*
 * Renames a sequence as an undoable step, recording whether the controller accepted the new name
 * and updating the panel label only then.
 */
package com.bravevo.Commands;

import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;

/**
 * Renames a sequence
 *
 */
public class RenameSequenceCommand implements Command {

	private Sequence seq;
	SequencePanelMovable seqPanel;
	String oldName;
	String newName; 
	boolean renamed;
	Controller controller = Controller.getInstance(); 
	
	public RenameSequenceCommand(SequencePanelMovable  seqPanel, String newName) {
		this.seqPanel = seqPanel;
		seq = seqPanel.getSequence();
		
		this.newName = newName;
		this.oldName = seq.getName();
	}
	
	@Override
	public void execute() {
		renamed = controller.renameSequence(seq, newName);
		// The label is padded with two spaces on each side, and the panel width is recomputed
		// before revalidate and repaint so a longer or shorter name fits.
		if (renamed) { 
			seqPanel.setNameField("  " + newName + "  ");
			seqPanel.updateSequencePanelWidth();
			seqPanel.revalidate();
			seqPanel.repaint();
		}
	}
	
	@Override
	public void undo() {
		// A refused rename changed nothing, so its undo does nothing either.
		if (renamed && controller.renameSequence(seq, oldName)) {
			seqPanel.setNameField("  " + oldName + "  ");
			seqPanel.updateSequencePanelWidth();
			seqPanel.revalidate();
			seqPanel.repaint();
		}
	}
}
