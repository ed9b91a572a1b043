package com.bravevo.GUI;

import com.bravevo.controller.Controller;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A non-modal window, which can be minimized, showing a trace panel above an "OK" button that
 * hides it. DateTraceDialog is its twin for date traces.
 */
public class NonModalSimpleMinimizableDialog extends JFrame {

	/**
	 * @param title the title of the window
	 * @param content the panel containing the trace
	 */
	public NonModalSimpleMinimizableDialog(String title, TracePanel content) {
		super(title);

		JButton closeButton = new JButton("OK");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		JPanel closePanel = new JPanel();
		closePanel.add(closeButton);

		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(content, BorderLayout.CENTER);
		contentPane.add(closePanel, BorderLayout.PAGE_END);

		contentPane.setOpaque(true); //content panes must be opaque
		setContentPane(contentPane);
		pack();
		// pack() runs first so the size is known before the window is centered over the main frame.
		setLocationRelativeTo(Controller.getInstance().getFrame());
	}

	public void showDialog() {
		setVisible(true);
	}
}
