/*
 * Shows a bold, centred notice that the constraints are inconsistent, with a "Why?" button below
 * it that asks the controller to display the inconsistency trace.
 */
package com.bravevo.GUI;

import com.bravevo.controller.Controller;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InconsistentPanel extends JPanel
{	
	private JLabel title;
	private JButton traceButton;
	private JButton okButton;
	private Controller controller;
	
	public InconsistentPanel(Controller controller)
	{
		this.controller = controller;
		// The vertical BoxLayout stacks children in the order they are added, so the title must be
		// initialised before the button.
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.initializeTitle();
		this.initializeButton();
	}
	
	public void initializeTitle()
	{
		this.title = new JLabel("The constraints are inconsistent.");
		this.title.setAlignmentX(CENTER_ALIGNMENT);
		this.title.setFont(new java.awt.Font("Serif", Font.BOLD, 20));
		this.add(title);
	}
	
	public void initializeButton()
	{
		this.traceButton = new JButton("Why?");
		this.traceButton.setAlignmentX(CENTER_ALIGNMENT);
		this.add(this.traceButton);
		this.traceButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				// The constraint is read from the config on each click, not when the panel is
				// built.
				controller.showInconsistencyTrace(controller.getConfig().getConstraint());
			}
		});
	}
}
