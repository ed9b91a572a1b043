/*
 * A Swing panel in which the user marks a date as known, with a text field, or as bounded, with
 * lower and upper bound buttons. The constructor builds every component and a GroupLayout once.
 * The public query methods then report which radio button is selected and read the two bound
 * buttons' label text.
 */
package com.bravevo.GUI;

/**
 * The GUI to specify whether a date is known or bounded.
 * The two radio buttons share buttonGroup.
 */
public class IncludesDate extends javax.swing.JPanel {

	/** Creates new form IncludesDate */
	public IncludesDate() {
		// Every component field is assigned in initComponents, so the query methods rely on this
		// call having run first.
		initComponents();
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// buttonGroup keeps at most one of the two radio buttons selected. Neither is selected at
		// first, so knownDateSelected and boundedDateSelected both return false until the user
		// picks one.
		buttonGroup = new javax.swing.ButtonGroup();
		// All components are created before any are configured or laid out, because GroupLayout
		// needs non-null components when they are added to groups.
		knownDateButton = new javax.swing.JRadioButton();
		boundedDateButton = new javax.swing.JRadioButton();
		knownDateTextField = new javax.swing.JTextField();
		openBracketLabel = new javax.swing.JLabel();
		closeBracketLabel = new javax.swing.JLabel();
		commaLabel = new javax.swing.JLabel();
		titleLabel = new javax.swing.JLabel();
		boundedDateUBButton = new javax.swing.JButton();
		boundedDateLBButton = new javax.swing.JButton();

		buttonGroup.add(knownDateButton);
		knownDateButton.setText("Known date:");
		// The delegated handler has an empty body, so choosing this button changes only its own
		// state and the group's selection.
		knownDateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				knownDateButtonActionPerformed(evt);
			}
		});

		// This button gets no action listener. Its selection is read only through
		// boundedDateSelected.
		buttonGroup.add(boundedDateButton);
		boundedDateButton.setText("Bounded date:");

		openBracketLabel.setText("[");

		closeBracketLabel.setText("]");

		commaLabel.setText(",");

		// Style 0 is Font.PLAIN, at 14 points.
		titleLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		titleLabel.setText("INCLUDE A DATE IN THE PERIOD");

		// This "?" label is the value getBoundedDateUB returns, since the bounds are read from the
		// buttons' text.
		boundedDateUBButton.setText("?");
		boundedDateUBButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				boundedDateUBButtonActionPerformed(evt);
			}
		});

		boundedDateLBButton.setText("?");
		boundedDateLBButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				boundedDateLBButtonActionPerformed(evt);
			}
		});

		// GroupLayout needs each component in both the horizontal and the vertical group. One left
		// out of either makes layout fail with IllegalStateException.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The known row and the bounded row share a non-resizable parallel group. The comma, the
		// upper-bound button and the closing bracket follow the wider of those two rows
		// horizontally.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(26, 26, 26)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
								.addComponent(titleLabel)
								.addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
												.addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
														.addComponent(boundedDateButton)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(openBracketLabel)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(boundedDateLBButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												.addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
														.addComponent(knownDateButton)
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
														.addComponent(knownDateTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(commaLabel)
										.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(boundedDateUBButton, javax.swing.GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(closeBracketLabel)
						.addContainerGap(14, Short.MAX_VALUE))
				);
		// Vertically, the comma, both bound buttons and the brackets sit on the bounded row's
		// baseline. The bound buttons are fixed at 25 pixels high.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(titleLabel)
						.addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(knownDateButton)
								.addComponent(knownDateTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(boundedDateButton)
								.addComponent(openBracketLabel)
								.addComponent(closeBracketLabel)
								.addComponent(commaLabel)
								.addComponent(boundedDateUBButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addComponent(boundedDateLBButton, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
	}

	private void knownDateButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void boundedDateUBButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void boundedDateLBButtonActionPerformed(java.awt.event.ActionEvent evt) {
	}


	private javax.swing.JRadioButton boundedDateButton;
	private javax.swing.JButton boundedDateLBButton;
	private javax.swing.JButton boundedDateUBButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JLabel openBracketLabel;
	private javax.swing.JLabel closeBracketLabel;
	private javax.swing.JLabel commaLabel;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JRadioButton knownDateButton;
	private javax.swing.JTextField knownDateTextField;

	/**
	 * Returns false when neither radio button has been chosen, and so does boundedDateSelected.
	 */
	public boolean knownDateSelected() {
		return knownDateButton.isSelected();
	}
	
	public boolean boundedDateSelected() {
		return boundedDateButton.isSelected();
	}

	/**
	 * Returns the raw label text, which is "?" as set in initComponents. It is not parsed, so
	 * callers must convert it themselves.
	 */
	public String getBoundedDateLB() {
		return boundedDateLBButton.getText();
	}
	
	public String getBoundedDateUB() {
		return boundedDateUBButton.getText();
	}

}
