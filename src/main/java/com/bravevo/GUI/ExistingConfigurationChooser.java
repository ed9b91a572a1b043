package com.bravevo.GUI;

import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.ConfigurationsStoreJSON;

import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * GUI component for choosing from the configurations that are already
 * stored in the library.
 * A configuration is identified by a unique name.
 *
 */
public class ExistingConfigurationChooser extends JPanel {
	
	private JComboBox<String> box = new JComboBox<>();
	/**
	 * Filled when the field initializer runs, before the constructor body. Items are added in list
	 * order, so the box index matches the list index.
	 */
	ArrayList<String> configNames = 
			ConfigurationsStoreJSON.get().getConfigNamesInFileOrder();

	public ExistingConfigurationChooser() {
		
		for (String configName:configNames)
			box.addItem(configName);
		
		add(box);
	}
	
	/**
	 * 
	 * @return the Configuration whose name is the selected item in the comboBox
	 */
	public Configuration getSelectedConfiguration()
	{
		// Needs a selection. With no items the index is -1 and ArrayList.get throws
		// IndexOutOfBoundsException.
		return ConfigurationsStoreJSON.get().
				getConfig(configNames.get(box.getSelectedIndex()));
	}

}
