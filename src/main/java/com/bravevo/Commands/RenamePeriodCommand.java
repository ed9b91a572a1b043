package com.bravevo.Commands;

import com.bravevo.GUI.PeriodPanel;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;

/**
 * Renames a period
 *
 */
public class RenamePeriodCommand implements Command {

	Period period;
	PeriodPanel perPanel;
	String oldName;
	String newName; 
	boolean renamed;
	Controller controller = Controller.getInstance(); 
	
	public RenamePeriodCommand(PeriodPanel  perPanel, String newName) {
		this.perPanel = perPanel;
		period = perPanel.getPeriod();
		
		this.newName = newName;
		// Read at construction, so undo restores the name from before execute.
		this.oldName = period.getName();
	}
	
	@Override
	public void execute() {
		// The panel is refreshed only when the controller accepts the name. The label gets two
		// spaces of padding on each side. The period's panel is looked up anew, since undoing a
		// deletion puts the period back in a new panel.
		renamed = controller.renamePeriod(period, newName);
		if (renamed) { 
			perPanel = controller.getFrame().getPeriodPanelByName(newName);
			perPanel.setNameField("  " + newName + "  ");
			perPanel.getSeqPanel().updateSequencePanelWidth();
			perPanel.revalidate();
			perPanel.repaint();
		}
	}
	
	@Override
	public void undo() {
		// A refused rename changed nothing, so its undo does nothing either.
		if (renamed && controller.renamePeriod(period, oldName)) {
			perPanel = controller.getFrame().getPeriodPanelByName(oldName);
			perPanel.setNameField("  " + oldName + "  ");
			perPanel.getSeqPanel().updateSequencePanelWidth();
			perPanel.revalidate();
			perPanel.repaint();
		}
	}
}
