package com.bravevo.GUI;

import com.bravevo.Traces.DateTrace;
import com.bravevo.controller.Controller;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** 
 * Displays the dialog containing a date trace.
 * The top pane displays the trace panel. 
 * The lower pane has an "OK" button and the "Robustness graph" and
 * "Robustness table" buttons.
 */
public class DateTraceDialog extends JFrame {
	
	private DateTrace dateTrace;
	
	/**
	 * Constructs the dialog by creating and asembling its objects.
	 * @param dateTrace the trace to be displayed
	 * @param name is the name of the trace, displayed as the 
	 * title of the dialog
	 * @param modal not used
	 * @param tracePanel is the panel containing the trace drawings
	 */
public DateTraceDialog(
		DateTrace dateTrace,
		String name, 
		boolean modal, 
		TracePanel tracePanel) {
	
	// The name becomes the window title.
	super(name);
	this.dateTrace = dateTrace;
	
	JButton closeButton = new JButton("OK");
	
	// Whether closed via OK or the window frame, the window is hidden and the controller erases
	// the trace.
	closeButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
			Controller.getInstance().eraseTrace(dateTrace);
		}
	});
	
	addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent windowEvent) {
			setVisible(false);
			Controller.getInstance().eraseTrace(dateTrace);
		}
	});
	
	JButton robustnessButton = new JButton("Robustness graph");
	robustnessButton.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e) {
			// The chart is for the same period, trace type and bound as this trace, with this
			// dialog passed along.
			Controller.getInstance().showRobustnessChart(
					dateTrace.getPeriodName(), 
					dateTrace.getTraceType(),
					dateTrace.getBoundType(),DateTraceDialog.this);
		}
    });
	
	JButton robustnessTableButton = new JButton("Robustness table");
	robustnessTableButton.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e) {
			Controller.getInstance().showRobustnessTable(
					dateTrace.getPeriodName(),
					dateTrace.getTraceType(),
					dateTrace.getBoundType(),
					DateTraceDialog.this);

		}
    });
	
	addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e) {
			Controller.getInstance().eraseTrace(dateTrace);
		}
	});
	
	JPanel closePanel = new JPanel();
	closePanel.add(closeButton);	
	closePanel.add(robustnessButton);
	closePanel.add(robustnessTableButton);
	
	JPanel contentPane = new JPanel(new BorderLayout());
	contentPane.add(tracePanel, BorderLayout.CENTER);
	contentPane.add(closePanel, BorderLayout.PAGE_END);
	
	contentPane.setOpaque(true); //content panes must be opaque
	setContentPane(contentPane);
	pack();
	// pack() runs first so the size is known before the window is centered over the main frame.
	setLocationRelativeTo(Controller.getInstance().getFrame());
}

public void showDialog()
{
	setVisible(true);
}

}
