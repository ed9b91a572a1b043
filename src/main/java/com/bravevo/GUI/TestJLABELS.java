/*
 * Shows a frame whose panel places five labels in a row under a centred FlowLayout with zero gaps,
 * so they read as one bracketed pair of numbers.
 */
package com.bravevo.GUI;

import java.awt.FlowLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TestJLABELS {
	public static void main( String[] args ){
		JFrame frame = new JFrame();
		JPanel panel = new JPanel();
		
		panel.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 0 ) );
		panel.add(new JLabel("["));
		panel.add(new JLabel("1233"));
		panel.add(new JLabel(","));
		panel.add(new JLabel("1255"));
		panel.add(new JLabel("]"));
		
		frame.getContentPane().add ( panel );
		frame.pack();
		frame.setVisible(true);
		
		
	}
	
}
