package com.bravevo.GUI;

import javax.swing.JFileChooser;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * A file chooser drawn in the look and feel of the system, whatever the look and feel of the
 * rest of the program.
 */
public class JSystemFileChooser extends JFileChooser {

	public JSystemFileChooser() {
		super();
	}

	public JSystemFileChooser(String dir) {
		super(dir);
	}

	/**
	 * Builds the chooser's UI under the system look and feel, then restores the former one.
	 * Restoring rebuilds the look-and-feel defaults, so values put in
	 * UIManager.getLookAndFeelDefaults() are lost; those put with UIManager.put are kept.
	 */
	@Override
	public void updateUI() {
		LookAndFeel former = UIManager.getLookAndFeel();
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			super.updateUI();
			UIManager.setLookAndFeel(former);
		} catch (Exception e) {
			super.updateUI();
		}
	}
}
