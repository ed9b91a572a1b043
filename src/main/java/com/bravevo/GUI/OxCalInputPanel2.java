package com.bravevo.GUI;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The options of an export to OxCal, shown in the export dialog. The main window keeps one, so
 * the choices are remembered from one export to the next.
 */
public class OxCalInputPanel2 extends JPanel {

	// When unchecked, the bounds computed by Bravevo are exported.
	private JCheckBox inputBoundsBox = new JCheckBox("Use the input bounds instead of the computed bounds");
	private JCheckBox outlierBox = new JCheckBox("Use the general outlier model (5% prior outlier probability)");
	private JCheckBox emptyPhasesBox = new JCheckBox("Remove the phases without C14 dates or duration constraint");
	private JCheckBox resolutionBox = new JCheckBox("Set the resolution to 1 year");
	// When unchecked, OxCal opens the script in its input mode without running it.
	private JCheckBox runBox = new JCheckBox("Run OxCal immediately (Open in OxCal only)");

	public OxCalInputPanel2() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(inputBoundsBox);
		add(outlierBox);
		add(emptyPhasesBox);
		add(resolutionBox);
		add(runBox);
	}

	public boolean useInputBounds() {
		return inputBoundsBox.isSelected();
	}

	public boolean useOutlierAnalysisGeneral() {
		return outlierBox.isSelected();
	}

	public boolean removeEmptyPhases() {
		return emptyPhasesBox.isSelected();
	}

	public boolean useResolutionOne() {
		return resolutionBox.isSelected();
	}

	public boolean runOxCalImmediately() {
		return runBox.isSelected();
	}
}
