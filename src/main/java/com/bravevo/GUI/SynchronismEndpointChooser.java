package com.bravevo.GUI;

import com.bravevo.controller.Controller;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * GUI component for choosing, from the periods of the model in alphabetical order, the other
 * end of a new synchronism. No period is selected at first.
 */
public class SynchronismEndpointChooser extends JPanel {

	private JList<String> list = new JList<>(
			Controller.getInstance().getConfig().getAllPeriodNamesSorted().toArray(new String[0]));

	public SynchronismEndpointChooser() {
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		add(new JScrollPane(list));
	}

	public boolean periodSelected() {
		return !list.isSelectionEmpty();
	}

	/**
	 * @return the name of the selected period, or null if none is selected
	 */
	public String getSelectedPeriod() {
		return list.getSelectedValue();
	}
}
