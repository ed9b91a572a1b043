/*
 * Stores a sequence with its start position, controller, background colour and target panel, and
 * fixes each period panel's size at 160 high and 500 long. The constructor also switches the
 * target panel to absolute positioning and creates an empty list of period panels, but adds no
 * components.
 */
package com.bravevo.GUI;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Sequence;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class SequencePanelNotMovable extends JPanel {

	JPanel titlePanel;
	JPanel buttonPanel;
	JPanel mainPanel;
	ArrayList<PeriodPanel> periodPanelList;
	
	Sequence sequence;
	
	int startX;
	int startY;

	JButton hideSequenceButton;
	ImageIcon hideImage;
	ImageIcon hideIcon;
	ImageIcon showImage;
	ImageIcon showIcon;
	ImageIcon saveIcon;
	
	Controller controller;
	
	Color backgroundColor;
	
	int periodPanelHeight;
	int periodPanelLength;

	public SequencePanelNotMovable(Sequence sequence, int startX, int startY, Controller controller,
			Color backgroundColor, JPanel mainPanel) {
		this.sequence = sequence;
		this.startX = startX;
		this.startY = startY;
		this.controller = controller;
		this.backgroundColor= backgroundColor;
		this.mainPanel = mainPanel;
		periodPanelHeight = 160;
		periodPanelLength = 500;
		
		// With a null layout, children of mainPanel keep whatever bounds they are given.
		mainPanel.setLayout(null);
		periodPanelList = new ArrayList<PeriodPanel>();
	}

}
