/*
 * Builds a one-row panel where the user picks a first period, a synchronism type and a second
 * period, then presses Go to have the controller add that synchronism. Both combo boxes list the
 * period names of each sequence in the controller's configuration. The type button opens the
 * controller's synchronism menu and keeps the chosen name and parameters in lastChosenSynchronism
 * and lastDelaySyncParams. setChoice fills the same fields from an existing synchronism. Go checks
 * the button text and both selections before it passes those fields on.
 */
package com.bravevo.GUI;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.ChildOf;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndWithin;
import com.bravevo.synchronisms.EqualWithin;
import com.bravevo.synchronisms.FatherOf;
import com.bravevo.synchronisms.StartWithin;
import com.bravevo.synchronisms.Synchronism;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class SynchronismChooser extends JPanel {

	/**
	 * This field is static, so every instance shares one value and each constructor call rewrites
	 * it. Go compares the button text against it to tell whether a type was picked.
	 */
	private static String defaultSynchronismText;
	private static String defaultComboBoxSizeText;

	private JButton synchronismButton;
	private JButton goButton;

	private JComboBox period1Box;
	private JComboBox period2Box;

	private Controller controller;

	private String lastChosenSynchronism;
	/**
	 * The controller receives these parameters with the type name when Go is pressed. setChoice
	 * stores the delay here for the within types, and stores the minimum and maximum age in delay
	 * and delay2 for the parent and child types.
	 */
	private CustomSynchronism lastDelaySyncParams;

	private Synchronism synchronism;
	
	private SynchronismsPanel syncPanel;

	public SynchronismChooser(ArrayList<Sequence> sequenceList, Controller controller, SynchronismsPanel syncPanel) {

		this.controller = controller;
		this.syncPanel = syncPanel;

		// These must be set before createObjects and initializePeriodBoxes run, because those use
		// them for the button label and the combo boxes' prototype width. In the other order the
		// button would be built with a null label.
		defaultSynchronismText = "Choose a synchronism";
		defaultComboBoxSizeText = "Some long text";

		createObjects();
		initializePeriodBoxes(sequenceList);
		setBorder(new EtchedBorder());
		organizePanel();
		setListeners();

	}

	/**
	 * Only the visible choice is cleared, and lastChosenSynchronism and lastDelaySyncParams keep
	 * their values. Go still refuses until a type is picked, because the button text is back to
	 * the default.
	 */
	public void resetChoice() {
		synchronismButton.setText(defaultSynchronismText);
		period1Box.setSelectedItem(null);
		period2Box.setSelectedItem(null);
		synchronismButton.setToolTipText(null);
	}

	public String getLastChosenSynchronism() {
		return lastChosenSynchronism;
	}

	public JButton getSynchronismButton() {
		return synchronismButton;
	}

	public Synchronism getSynchronism() {
		return synchronism;
	}

	public void setSynchronism(Synchronism synchronism) {
		this.synchronism = synchronism;
	}

	public void setChoice(Synchronism sync) {
		getPeriod1Box().setSelectedItem(sync.getPeriod1().getName());
		getPeriod2Box().setSelectedItem(sync.getPeriod2().getName());
		getSynchronismButton().setText(sync.getName());
		this.setSynchronism(sync);
		// Go reads the type and parameters from these two fields, as the synchronism menu leaves them.
		lastChosenSynchronism = sync.getName();
		// A custom synchronism is reused as its own parameter holder. Any other kind gets a fresh
		// empty CustomSynchronism to carry its numbers.
		lastDelaySyncParams = (sync instanceof CustomSynchronism) ? (CustomSynchronism) sync : new CustomSynchronism(null, null);
		if (sync instanceof StartWithin)
			lastDelaySyncParams.setDelay(((StartWithin) sync).getDelay());
		else if (sync instanceof EndWithin)
			lastDelaySyncParams.setDelay(((EndWithin) sync).getDelay());
		else if (sync instanceof EqualWithin)
			lastDelaySyncParams.setDelay(((EqualWithin) sync).getDelay());
		else if (sync instanceof FatherOf) {
			// For parent-style synchronisms, delay carries the minimum age and delay2 the maximum,
			// e.g. ages 15 and 60 give delay 15 and delay2 60.
			lastDelaySyncParams.setDelay(((FatherOf) sync).getMinFatherAge());
			lastDelaySyncParams.setDelay2(((FatherOf) sync).getMaxFatherAge());
		} else if (sync instanceof ChildOf) {
			lastDelaySyncParams.setDelay(((ChildOf) sync).getMinFatherAge());
			lastDelaySyncParams.setDelay2(((ChildOf) sync).getMaxFatherAge());
		}
	}

	private void setListeners() {

		synchronismButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The current selections go to the menu and may be null. A null result leaves the
				// button and both stored fields unchanged.
				SynchronismMenuGeneral syncMenu = controller.getChoiceFromSynchronismMenu((String) getPeriod1Box().getSelectedItem(),
						(String) getPeriod2Box().getSelectedItem());

				if (syncMenu == null) {
					return;
				}
				String choice = syncMenu.getSelectedSynchronism();
				synchronismButton.setText(choice);
				synchronismButton.setToolTipText(choice);
				lastChosenSynchronism = syncMenu.getSelectedSynchronism();
				lastDelaySyncParams = syncMenu.getSynchronismParameters();
			}
		});

		// go button: ask the controller to add a synchronism

		goButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// must choose a type of synchronism
				if ((synchronismButton.getText()).equals(defaultSynchronismText)) {
					JOptionPane.showMessageDialog(syncPanel.getController().getFrame(), "Please choose a type of synchronism.");
					return;
				}
				// must choose two periods
				if (getPeriod1Box().getSelectedIndex() == -1 || getPeriod2Box().getSelectedIndex() == -1) {
					JOptionPane.showMessageDialog(syncPanel.getController().getFrame(), "Please choose two periods");
					return;
				}
				// must choose two different periods

				if (getPeriod1Box().getSelectedItem().equals(getPeriod2Box().getSelectedItem())) {
					JOptionPane.showMessageDialog(syncPanel.getController().getFrame(), "Please choose two different periods");
					return;
				}

				// if all ok, add the synchronism
				controller.addSynchronism((String) getPeriod1Box().getSelectedItem(), (String) getPeriod2Box().getSelectedItem(), lastChosenSynchronism,
						true, lastDelaySyncParams);

			}
		});

	}

	private void organizePanel() {

		add(period1Box);
		add(synchronismButton);
		add(period2Box);
		add(goButton);

		// Capping the maximum at the preferred size keeps a stretching parent layout from widening
		// the row.
		setMaximumSize(getPreferredSize());

	}

	public static String getDefaultSynchronismText() {
		return defaultSynchronismText;
	}
	

	public static String getDefaultComboBoxSizeText() {
		return defaultComboBoxSizeText;
	}
	
	
	private void createObjects() {

		period1Box = new JComboBox();
		period2Box = new JComboBox();
		goButton = new JButton("Go");

		synchronismButton = new JButton(defaultSynchronismText);

		// A fixed 200-pixel width keeps the row from resizing when long synchronism names are
		// shown. Taking the Go button's height keeps the two buttons level.
		synchronismButton.setPreferredSize(new Dimension(200, goButton.getPreferredSize().height));

	}

	private void initializePeriodBoxes(ArrayList<Sequence> sequenceList) {

		// The prototype value sets each box's width from this text rather than from the longest
		// period name.
		period1Box.setPrototypeDisplayValue(defaultComboBoxSizeText);
		period2Box.setPrototypeDisplayValue(defaultComboBoxSizeText);

		this.loadPeriodsInBoxes(sequenceList);

		setComboBoxToolTips();

	}

	private void setComboBoxToolTips() {

		// add tool tips in lists to choose period
		this.addComboBoxListTooltips(this.period1Box);
		this.addComboBoxListTooltips(this.period2Box);

		// add tooltip containing the chosen combo box
		this.addComboBoxChosenToolTip(this.period1Box);
		this.addComboBoxChosenToolTip(this.period2Box);

	}

	private void loadPeriodsInBoxes(ArrayList<Sequence> sequenceList) {

		// Sequence names come sorted from the controller's configuration, and each sequence's
		// periods are added to both boxes in that sequence's own order. For example, sequences B
		// and A put A's periods first.
		for (String seqName: this.controller.getConfig().getAllSequenceNamesSorted()) {
			
			Sequence seq = controller.getConfig().getSequenceByName(seqName);
			
			for (Period per : seq.getPeriods()) {
				period1Box.addItem(per.getName());
				period2Box.addItem(per.getName());
			}
		}

	}

	public void reloadComboBoxes(ArrayList<Sequence> sequenceList) {
		period1Box.removeAllItems();
		period2Box.removeAllItems();
		this.loadPeriodsInBoxes(sequenceList);
	}

	/**
	 * This fills the boxes from the given list in its own order, unlike reloadComboBoxes, which
	 * uses the sorted names from the configuration.
	 */
	public void updatePeriodBoxes(ArrayList<Sequence> sequenceList) {

		period1Box.removeAllItems();
		period2Box.removeAllItems();
		
		for (Sequence seq: sequenceList) {
			for (Period per: seq.getPeriods()) {
				period1Box.addItem(per.getName());
				period2Box.addItem(per.getName());
			}
		}

	}

	public JComboBox getPeriod1Box() {
		return period1Box;
	}

	public JComboBox getPeriod2Box() {
		return period2Box;
	}

	public JButton getGoButton() {
		return goButton;
	}

	private void addComboBoxChosenToolTip(JComboBox comboBox) {
		// This runs on each selection change, so the closed box's tooltip shows the chosen name
		// even when the prototype width cuts the name off. A null selection turns the tooltip off.
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				JComboBox comboBox = (JComboBox) event.getSource();
				comboBox.setToolTipText((String) comboBox.getSelectedItem());
			}
		});
	}

	// Simple tool tip adder
	private void addComboBoxListTooltips(JComboBox combobox) {

		combobox.setRenderer(new BasicComboBoxRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
					// Index -1 is the closed box's own display. So only a highlighted row in the
					// open list sets the list tooltip to the name under the pointer.
					if (-1 < index) {
						list.setToolTipText((String) value);
					}
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				setFont(list.getFont());
				setText((value == null) ? "" : value.toString());
				return this;
			}
		});
	}

}
