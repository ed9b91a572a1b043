package com.bravevo.GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * This panel is intended to display a trace string.
 * It is a resizeable panel and scrolls if a trace string is bigger than the currently
 * specified panel dimensions.
 *
 */
public class TracePanel extends JScrollPane {
	private JTextPane textPane = new JTextPane();
	private StyledDocument doc = textPane.getStyledDocument();
	private SimpleAttributeSet attributes = new SimpleAttributeSet();
	private JPanel noWrapPanel;
	private static int preferredWidth = 850;
	private static int preferredHeight = 400;
	private static int defaultFontSize = 20; 
	
	public TracePanel(){		 
        StyleConstants.setFontSize( attributes, defaultFontSize ); 
        StyleConstants.setBold( attributes, true );
        // Paragraph attributes are set before any text is inserted, so all inserted text gets the
        // 20-point bold style.
        textPane.setParagraphAttributes ( attributes, true );         
        textPane.setEditable(false);
		// Putting the text pane inside a BorderLayout panel stops it from tracking the viewport
		// width, so long lines scroll horizontally instead of wrapping.
		noWrapPanel = new JPanel ( new BorderLayout() );
        noWrapPanel.add( textPane );		
		setBorder(new EmptyBorder(10,10,10,10));
		setViewportView( noWrapPanel );
		setPreferredSize( new Dimension( preferredWidth, preferredHeight ) );
		
		GuiUtils.makeResizable ( this );
	}

	public void setText(String text) throws BadLocationException {
		// Text is inserted at offset 0 ahead of any existing content; nothing is cleared first.
		doc.insertString( 0, text, attributes );
		// make sure to display from the top				
		textPane.setCaretPosition( 0 );
	}
}
