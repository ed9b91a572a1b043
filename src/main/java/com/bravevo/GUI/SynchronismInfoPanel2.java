/*
 * Shows one synchronism's full name beside Modify, Hide/Show and Delete buttons, and each button
 * wraps its action in a command run by the CommandManager singleton. Every button acts on the
 * synchronism field, which is replaced after a modification, so later clicks act on the new
 * object. After each command, the button label or the name text is refreshed from the synchronism.
 */
package com.bravevo.GUI;

import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.DeleteSynchronismCommand;
import com.bravevo.Commands.HideShowSynchronismCommand;
import com.bravevo.Commands.ModifySynchronismCommand;
import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class SynchronismInfoPanel2 extends javax.swing.JPanel {

	/**
	 * Not final, because modifyButtonActionPerformed swaps in the replacement synchronism.
	 */
	private Synchronism synchronism;
	private final Controller controller;
	
	/** Creates new form */
	public SynchronismInfoPanel2(Controller controller, Synchronism synchronism) {

		// initComponents must run first because it creates nameArea and hideShowButton. Its
		// placeholder text and label are then overwritten from the synchronism.
		initComponents();
		this.synchronism = synchronism;
		this.controller = controller;
		nameArea.setText(synchronism.getFullName());

		// The label names the action a click will take, so a hidden synchronism shows Show.
		hideShowButton.setText( (synchronism.isHidden() ) ? "Show"
				: "Hide " );

	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		contentPanel = new javax.swing.JPanel();
		deleteButton = new javax.swing.JButton();
		hideShowButton = new javax.swing.JButton();
		modifyButton = new javax.swing.JButton();
		nameScrollPane = new javax.swing.JScrollPane();
		nameArea = new javax.swing.JTextArea();

		deleteButton.setText("Delete");
		deleteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteButtonActionPerformed(evt);
			}
		});

		hideShowButton.setText("Hide");
		hideShowButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				hideShowButtonActionPerformed(evt);
			}
		});

		modifyButton.setText("Modify");
		modifyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				modifyButtonActionPerformed(evt);
			}
		});

		nameArea.setColumns(20);
		nameArea.setFont(new java.awt.Font("Courier New", java.awt.Font.BOLD, 16)); // NOI18N
		nameArea.setLineWrap(true);
		nameArea.setRows(3);
		nameArea.setText("testtttt");
		nameArea.setWrapStyleWord(true);
		// Disabled and unfocusable, the area cannot be edited. The black disabled color keeps the
		// text readable instead of greyed.
		nameArea.setDisabledTextColor(java.awt.Color.black);
		nameArea.setEnabled(false);
		nameArea.setFocusable(false);
		nameArea.setMargin(new java.awt.Insets(10, 10, 10, 10));
		nameArea.setOpaque(false);
		nameScrollPane.setViewportView(nameArea);

		GroupLayout contentPanelLayout = new GroupLayout(
				contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		// Horizontally, the name pane takes the spare width, with a preferred width of 373. The
		// three buttons sit in a non-resizable column sized to its widest member, so they all
		// share one width.
		contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						contentPanelLayout.createSequentialGroup().addComponent(
								nameScrollPane, GroupLayout.DEFAULT_SIZE,
								373, Short.MAX_VALUE).addPreferredGap(
										LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
												contentPanelLayout.createParallelGroup(
														GroupLayout.Alignment.LEADING,
														false).addComponent(
																hideShowButton,
																GroupLayout.Alignment.TRAILING,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE).addComponent(
																		deleteButton,
																		GroupLayout.Alignment.TRAILING,
																		GroupLayout.DEFAULT_SIZE,
																		110, Short.MAX_VALUE).addComponent(
																				modifyButton,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)).addContainerGap()));
		// Vertically, the name pane runs alongside Modify, Hide/Show and Delete, which are stacked
		// top to bottom with small gaps.
		contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
						contentPanelLayout.createSequentialGroup().addContainerGap().addGroup(
								contentPanelLayout.createParallelGroup(
										GroupLayout.Alignment.LEADING,
										false).addComponent(nameScrollPane).addGroup(
												contentPanelLayout.createSequentialGroup().addComponent(
														modifyButton).addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED).addComponent(
																		hideShowButton).addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED).addComponent(
																						deleteButton))).addContainerGap(
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(
				this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(
						contentPanel, GroupLayout.Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addComponent(contentPanel,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	private void hideShowButtonActionPerformed(java.awt.event.ActionEvent evt) {
		HideShowSynchronismCommand command = new HideShowSynchronismCommand(synchronism);
		// The label is read after the command runs, so it shows the state the toggle left behind.
		CommandManager.getInstance().execute(command);

		hideShowButton.setText( (synchronism.isHidden() ) ? "Show"
				: "Hide");

	}

	private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
		DeleteSynchronismCommand command = new DeleteSynchronismCommand(synchronism);
		CommandManager.getInstance().execute(command);
		// The panel stays on screen after deletion. All three buttons are disabled so the removed
		// synchronism cannot be acted on again.
		hideShowButton.setEnabled(false);
		deleteButton.setEnabled(false);
		modifyButton.setEnabled(false);
	}

	private void modifyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The menu opens with the current two periods, and a null result leaves the synchronism
		// untouched.
		SynchronismMenuGeneral syncMenu = controller.getChoiceFromSynchronismMenu(synchronism.getPeriod1().getName(),
				synchronism.getPeriod2().getName());

		if (syncMenu != null) {

			// The replacement keeps both periods and takes only the type and parameters from the
			// menu. For example, changing the type alone still links the same pair of periods.
			Synchronism newSync = Synchronism.createSynchronism(synchronism.getPeriod1(),	synchronism.getPeriod2(),
					syncMenu.getSelectedSynchronism(),	syncMenu.getSynchronismParameters());

			// The command is given both the old and the new object, and only after it runs is the
			// field pointed at the new one.
			ModifySynchronismCommand command = new ModifySynchronismCommand(synchronism, newSync);
			CommandManager.getInstance().execute(command);
			synchronism = newSync;
			nameArea.setText(newSync.getFullName());

		}

	}

	// Variables declaration
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton hideShowButton;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JScrollPane nameScrollPane;
	private javax.swing.JTextArea nameArea;
	private javax.swing.JButton modifyButton;
	// End of variables declaration

}
