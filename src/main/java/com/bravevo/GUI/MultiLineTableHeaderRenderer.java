package com.bravevo.GUI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a table header cell with its title wrapped at word boundaries over as many lines as
 * the column width needs.
 */
public class MultiLineTableHeaderRenderer extends JTextArea implements TableCellRenderer {

	public MultiLineTableHeaderRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		JTableHeader header = table.getTableHeader();
		setFont(header.getFont());
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setText(value == null ? "" : value.toString());
		// The width is set first so that the preferred height, which sets the header's height,
		// counts the wrapped lines.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		return this;
	}
}
