/*
 * Shows every period of the configuration in three tabbed, read-only tables: input bounds, result
 * bounds (the Post values) and both side by side, each rebuilt from the shared configuration in
 * one of three row orders. Clicking the first column header of any table cycles all three tables
 * through default, ascending and descending order together. Double-clicking a name cell stores the
 * row and opens a rename/zoom popup, an input cell opens the matching PeriodPanel input, and a
 * result cell asks the controller for a trace. Lookups read the combined table by row index, so
 * they rely on the three tables being filled in the same order, as the update methods do.
 */
package com.bravevo.GUI;

import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.RenamePeriodCommand;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Panel containing the chronological table (period details)
 */
public class ChronologicalTablePanel extends JPanel {
	
	/**
	 * Source of every row: sequences and their periods are read from it, and periods are looked up
	 * in it by name.
	 */
	private Configuration config;
	
	private static final String ORDER_DEFAULT = "default";
	private static final String ORDER_ASC = "asc";
	private static final String ORDER_DESC = "desc";
	/**
	 * Current step of the header-click sort cycle; starts at ORDER_DEFAULT and is shared by the
	 * three tables, so a click on any header advances the same cycle.
	 */
	private String ordering;
	
	private JPopupMenu namePopupMenu;
	
	/**
	 * Set by a double click on a name cell just before the popup is shown, then read by the Rename
	 * and Zoom actions; starts at -1 until the first such click.
	 */
	private int lastClickedPeriodNameRow;  // in table coordinates
	private JMenuItem renameMenuItem;
	private JMenuItem centerAtSequenceMenuItem;
	
	/**
	 * These indices match the order in which initComponents adds the tabs: Input, Results, Input +
	 * Results.
	 */
	private static final int INPUTS_ONLY_TAB = 0; 
	private static final int RESULTS_ONLY_TAB = 1;
	private static final int INPUTS_AND_RESULTS_TAB = 2;
	/**
	 * Tab selected before the latest change; tabbedPaneStateChanged compares it with the new
	 * selection and then overwrites it.
	 */
	private int activeTab = INPUTS_ONLY_TAB;

	/**
	 * Creates new form ChronologicalTablePanel
	 */
	public ChronologicalTablePanel(Configuration config) {
		this.config = config;
		ordering = ORDER_DEFAULT;
		initComponents();
		// One renderer instance is shared by every column of the combined table only; the Input
		// and Results tables keep their default headers.
		MultiLineTableHeaderRenderer renderer = new MultiLineTableHeaderRenderer();
		Enumeration columns = tableAll.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
		}
		// These calls must follow initComponents, because they attach menus and listeners to the
		// tables it creates.
		initNamePopupMenu();
		addCellListeners();
		addColumnNameListeners();
	}
	
	
	/**
	 * Initializes the popup menu that is shown when clicking on a period name cell
	 */
	private void initNamePopupMenu() {
		// No row has been clicked yet; the popup is shown only after a double click stores a row
		// here.
		lastClickedPeriodNameRow = -1;
		namePopupMenu = new JPopupMenu();
		renameMenuItem = new JMenuItem("Rename");
		centerAtSequenceMenuItem = new JMenuItem("Zoom to sequence");
		namePopupMenu.add(renameMenuItem);
		namePopupMenu.add(centerAtSequenceMenuItem);
		renameMenuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				renamePeriodOfRow();
			}
			
		});
		centerAtSequenceMenuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				centerAtSequenceOfRow();
				
			}
			
		});
	}
	
	
	/**
	 * Sorting of rows (periods) when the corresponding column is clicked
	 */
	private void sortRows() {
		// Cycles default -> asc -> desc -> default; each step rebuilds all three tables before
		// recording the new state.
		if (ordering.equals(ORDER_DEFAULT)) {
			updateRowsAscOrder();
			ordering = ORDER_ASC;
		}
		else if (ordering.equals(ORDER_ASC)) {
			updateRowsDescOrder();
			ordering = ORDER_DESC;
		}
		else if (ordering.equals(ORDER_DESC)) {
			updateRowsDefaultOrder();
			ordering = ORDER_DEFAULT;
		}
	}
	
	
	/**
	 * Listener on the table headers (column names): if the first column is clicked, a 
	 * reordering of the rows is triggered
	 */
	private void orderRowsWhenFirstColumnClicked(JTable table) {
		JTableHeader header = table.getTableHeader();
		// Only mouseClicked does anything; the other methods are empty to satisfy MouseListener.
		header.addMouseListener(new MouseListener() { // define mouse listener
            @Override
            public void mouseClicked(MouseEvent me) {
            	// Swing reports a double click as a click with count 1 followed by one with count
            	// 2, so a double click on the header advances the order only once.
            	if (me.getClickCount() == 1) {
					int column = table.columnAtPoint(me.getPoint());
					// columnAtPoint gives a view index, so this is whichever column is currently
					// displayed first, normally the name column.
					if (column == 0) {
						sortRows();
					}
            	}
            }

			@Override
			public void mousePressed(MouseEvent me) {
			}

			@Override
			public void mouseReleased(MouseEvent me) {
			}

			@Override
			public void mouseEntered(MouseEvent me) {
			}

			@Override
			public void mouseExited(MouseEvent me) {
			}

        });
	}
	
	
	private void addColumnNameListeners() {
		// One header listener per table, all calling the same sortRows, so sorting from any tab
		// reorders every tab.
		orderRowsWhenFirstColumnClicked(tableInputs);
		orderRowsWhenFirstColumnClicked(tableResults);
		orderRowsWhenFirstColumnClicked(tableAll);
	}
	
	
	// Listeners added to the cells of the chronological table
	//   - cells of period name column: pop-up menu with rename option
	//   - cells of input columns of a period: input listener
	//   - cells of result columns of a period: tightening listener
	private void addCellListeners() {
		// Runs alongside the empty generated handler; the first click of the double click has
		// already selected the cell read below.
		tableInputs.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            	if (e.getClickCount() == 2) { /* double click */
            		JTable target = (JTable)e.getSource();
            		int row = target.getSelectedRow();
            		int column = target.getSelectedColumn();
            		if (column == 0) { // period name cell
            			lastClickedPeriodNameRow = row;
            			JViewport viewPort = (JViewport) tableInputs.getParent(); // view port of scroll pane
            			Point popupPoint = new Point(); // will be the point (in the component) where the pop-up menu will be shown    
            			popupPoint.x = e.getPoint().x; 
            			// The click point is in table coordinates; subtracting the viewport's
            			// scroll offset brings it back to the visible area, e.g. a click at y=500
            			// with the view scrolled to y=300 gives y=200.
            			popupPoint.y = e.getPoint().y - viewPort.getViewPosition().y;
            			namePopupMenu.show(ChronologicalTablePanel.this, popupPoint.x, popupPoint.y);
            		}
            		else {
            			// Input table columns 1 to 6 have the same layout as those of the combined
            			// table, so the column index is passed unchanged.
            			editInputCell(row, column);
            		}
                }
            }
		});
		tableResults.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            	if (e.getClickCount() == 2) { /* double click */
            		JTable target = (JTable)e.getSource();
            		int row = target.getSelectedRow();
            		int column = target.getSelectedColumn();
            		if (column == 0) { // period name cell
            			lastClickedPeriodNameRow = row;
            			JViewport viewPort = (JViewport) tableResults.getParent(); // view port of scroll pane
            			Point popupPoint = new Point(); // will be the point (in the component) where the pop-up menu will be shown    
            			popupPoint.x = e.getPoint().x; 
            			popupPoint.y = e.getPoint().y - viewPort.getViewPosition().y;
            			namePopupMenu.show(ChronologicalTablePanel.this, popupPoint.x, popupPoint.y);
            		}
            		else {
            			// Example: Results column 3 (Earliest end) becomes 9, which
            			// showResultCellTrace maps to "end" and "LB".
            			showResultCellTrace(row, column+6);
            				// + 6 to map onto the result columns of tableAll
            		}
                }
            }
		});
		tableAll.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            	if (e.getClickCount() == 2) { /* double click */
            		JTable target = (JTable)e.getSource();
            		int row = target.getSelectedRow();
            		int column = target.getSelectedColumn();
            		if (column == 0) { // period name cell
            			lastClickedPeriodNameRow = row;
            			JViewport viewPort = (JViewport) tableAll.getParent(); // view port of scroll pane
            			Point popupPoint = new Point(); // will be the point (in the component) where the pop-up menu will be shown    
            			popupPoint.x = e.getPoint().x; 
            			popupPoint.y = e.getPoint().y - viewPort.getViewPosition().y;
            			namePopupMenu.show(ChronologicalTablePanel.this, popupPoint.x, popupPoint.y);
            		}
            		else if (column >= 1 && column <= 6) {
            			editInputCell(row, column);
            		}
            		else if (column >= 7 && column <= 12) {
            			showResultCellTrace(row, column);
                    }
                }
            }
		});
	}
	
	
	private void editInputCell(int row, int column) {
		// Reads the displayed text and period name from the combined table even when the click
		// came from the Input tab, relying on both tables sharing row order.
		String cellValue = (String) tableAll.getValueAt(row, column);
		String periodName = (String) tableAll.getValueAt(row, 0);
		// The period is resolved by name, not by row, so the configuration's own order does not
		// matter here.
		Period period = config.getPeriodByName(periodName);
		if (column == 1) {
			PeriodPanel.inputStartDateLB(cellValue, period);
		}
		else if (column == 2) {
			PeriodPanel.inputStartDateUB(cellValue, period);
		}
		else if (column == 3) {
			PeriodPanel.inputEndDateLB(cellValue, period);
		}
		else if (column == 4) {
			PeriodPanel.inputEndDateUB(cellValue, period);
		}
		else if (column == 5) {
			PeriodPanel.inputDurationLB(cellValue, period);
		}
		else if (column == 6) {
			PeriodPanel.inputDurationUB(cellValue, period);
		}
		else {
			// Only columns 1 to 6 are valid; the callers never pass others, so reaching this means
			// the table layout and this mapping disagree.
			throw new BravevoException("Error in chronological table, wrong column number");
		}
	}
	

	/**
	 * Maps a combined-table column to a field and bound: 7/8 start, 9/10 end, 11/12 duration, the
	 * lower number being LB and the higher UB.
	 */
	private void showResultCellTrace(int row, int column) {
		String periodName = (String) tableAll.getValueAt(row, 0);
		String fieldType;
		String boundType;
		if (column == 7) {
			fieldType = "start";
			boundType = "LB";
		}
		else if (column == 8) {
			fieldType = "start";
			boundType = "UB";
		}
		else if (column == 9) {
			fieldType = "end";
			boundType = "LB";
		}
		else if (column == 10) {
			fieldType = "end";
			boundType = "UB";
		}
		else if (column == 11) {
			fieldType = "duration";
			boundType = "LB";
		}
		else if (column == 12) {
			fieldType = "duration";
			boundType = "UB";
		}
		else {
			throw new BravevoException("Error in chronological table, wrong column number");
		}
		// The period name and the two strings built above are all the controller receives to pick
		// the trace.
		Controller.getInstance().showTrace(periodName, fieldType, boundType);
	}
	
	
	private void renamePeriodOfRow(int row) {
		String periodName = (String) tableAll.getValueAt(row, 0);
		// The command works on the PeriodPanel, not the Period, so the panel is found on the frame
		// by the period's name.
		PeriodPanel perPanel = Controller.getInstance().getFrame().getPeriodPanelByName(periodName);
		String newName = (String)JOptionPane.showInputDialog(
	        			Controller.getInstance().getFrame(),
	                    "Rename period to:");
		// A null result means the dialog was cancelled, and nothing changes; otherwise surrounding
		// whitespace is trimmed before the rename.
		if (newName != null) {
			newName = newName.trim();
			RenamePeriodCommand command = new RenamePeriodCommand(perPanel, newName);
			// The rename goes through CommandManager instead of being applied directly.
			CommandManager.getInstance().execute(command);
		}
	}
	
	
	private void renamePeriodOfRow() {
		// Uses the row stored by the last double click on a name cell.
		renamePeriodOfRow(lastClickedPeriodNameRow);
	}
	
	
	private void centerAtSequenceOfRow(int row) {
		String periodName = (String) tableAll.getValueAt(row, 0);
		PeriodPanel perPanel = Controller.getInstance().getFrame().getPeriodPanelByName(periodName);
		// The frame scrolls or zooms to the sequence panel that holds this period's panel.
		getFrame().centerOnSeqPanel(perPanel.getSeqPanel());
	}
	
	
	private void centerAtSequenceOfRow() {
		centerAtSequenceOfRow(lastClickedPeriodNameRow);
	}
	
	
	public BravevoFrame getFrame() {
		return Controller.getInstance().getFrame();
	}
	
	/**
	 * Copies cell values row by row in model order into a new array sized from the model; an empty
	 * model gives a zero-row array.
	 */
	public Object[][] getTableData (JTable table) {
		DefaultTableModel dtm = (DefaultTableModel) table.getModel();
		int nRow = dtm.getRowCount(), nCol = dtm.getColumnCount();
		Object[][] tableData = new Object[nRow][nCol];
		for (int i = 0 ; i < nRow ; i++)
			for (int j = 0 ; j < nCol ; j++)
				tableData[i][j] = dtm.getValueAt(i, j);
		return tableData;
	}
	
	/**
	 * The new JTable gets its own model built from the copied array and the current column names,
	 * but holds the same cell objects as the source.
	 */
	public JTable copyTable(JTable table) {
		Object[][] oldData = getTableData(table);
		String[] columnNames = new String[table.getColumnCount()];
		for (int i = 0 ; i < table.getColumnCount() ; i++) {
			columnNames[i] = table.getColumnName(i);
		}
		return new JTable(oldData, columnNames);
	
	}
	
	/**
	 * Updates the row display in the three tabs, default order (according to order added in configuration)
	 */
	public void updateRowsDefaultOrder() {
		// Each call clears and refills one table from the configuration, so the three end up in
		// the same row order.
		updateRowsCompleteTable();
		updateRowsInInputTable();
		updateRowsResultsTable();
	}
	
	
	/**
	 * Updates the row display in the three tabs, ascending alphabetical order
	 */
	public void updateRowsAscOrder() {
		updateRowsCompleteTableAsc();
		updateRowsInInputTableAsc();
		updateRowsResultsTableAsc();
	}
	
	
	/**
	 * Updates the row display in the three tabs, descending alphabetical order
	 */
	public void updateRowsDescOrder() {
		updateRowsCompleteTableDesc();
		updateRowsInInputTableDesc();
		updateRowsResultsTableDesc();
	}
	
	
	/**
	 * 
	 * Updates the row display in the complete table, default order (according to order added in configuration)
	 */
	public void updateRowsCompleteTable() {
		// Columns: name, the six input bounds (start LB/UB, end LB/UB, duration LB/UB), then the
		// same six Post values, all formatted by showNumber.
		DefaultTableModel model = (DefaultTableModel) tableAll.getModel();
		// Clearing first keeps a refill from appending to the old rows.
		model.setRowCount(0);
		// Default order is sequence by sequence in configuration order, then each sequence's
		// periods in their own order.
		for (Sequence seq : config.getSequences()) {
			for (Period per : seq.getPeriods()) {
				model.addRow(new Object[]{per.getName(),
						BravevoUtils.showNumber(per.getStartDateLB()), BravevoUtils.showNumber(per.getStartDateUB()),
			        	BravevoUtils.showNumber(per.getEndDateLB()), BravevoUtils.showNumber(per.getEndDateUB()),
			        	BravevoUtils.showNumber(per.getDurationLB()), BravevoUtils.showNumber(per.getDurationUB()),
			        	BravevoUtils.showNumber(per.getStartDateLBPost()), BravevoUtils.showNumber(per.getStartDateUBPost()),
			        	BravevoUtils.showNumber(per.getEndDateLBPost()), BravevoUtils.showNumber(per.getEndDateUBPost()),
			        	BravevoUtils.showNumber(per.getDurationLBPost()), BravevoUtils.showNumber(per.getDurationUBPost())});
			}
		}
	}
	
	
	/**
	 * 
	 * Updates the row display in the complete table, ascending alphabetical order
	 */
	public void updateRowsCompleteTableAsc() {
		DefaultTableModel model = (DefaultTableModel) tableAll.getModel();
		// Rows follow the sorted name list, and each name is resolved back to its Period for the
		// values.
		ArrayList<String> allPeriodNames = config.getAllPeriodNamesSorted();
		model.setRowCount(0);
		for (String periodName : allPeriodNames) {
			Period per = config.getPeriodByName(periodName);
			model.addRow(new Object[]{per.getName(),
					BravevoUtils.showNumber(per.getStartDateLB()), BravevoUtils.showNumber(per.getStartDateUB()),
		        	BravevoUtils.showNumber(per.getEndDateLB()), BravevoUtils.showNumber(per.getEndDateUB()),
		        	BravevoUtils.showNumber(per.getDurationLB()), BravevoUtils.showNumber(per.getDurationUB()),
		        	BravevoUtils.showNumber(per.getStartDateLBPost()), BravevoUtils.showNumber(per.getStartDateUBPost()),
		        	BravevoUtils.showNumber(per.getEndDateLBPost()), BravevoUtils.showNumber(per.getEndDateUBPost()),
		        	BravevoUtils.showNumber(per.getDurationLBPost()), BravevoUtils.showNumber(per.getDurationUBPost())});
		}
	}
	
	
	/**
	 * 
	 * Updates the row display in the complete table, descending alphabetical order
	 */
	public void updateRowsCompleteTableDesc() {
		DefaultTableModel model = (DefaultTableModel) tableAll.getModel();
		ArrayList<String> allPeriodNames = config.getAllPeriodNamesSorted();
		model.setRowCount(0);
		// Walks the ascending list backwards, e.g. sorted names A, B, C give rows C, B, A.
		for (int i = allPeriodNames.size()-1 ; i >= 0 ; i--) {
			String periodName = allPeriodNames.get(i);
			Period per = config.getPeriodByName(periodName);
			model.addRow(new Object[]{per.getName(),
					BravevoUtils.showNumber(per.getStartDateLB()), BravevoUtils.showNumber(per.getStartDateUB()),
		        	BravevoUtils.showNumber(per.getEndDateLB()), BravevoUtils.showNumber(per.getEndDateUB()),
		        	BravevoUtils.showNumber(per.getDurationLB()), BravevoUtils.showNumber(per.getDurationUB()),
		        	BravevoUtils.showNumber(per.getStartDateLBPost()), BravevoUtils.showNumber(per.getStartDateUBPost()),
		        	BravevoUtils.showNumber(per.getEndDateLBPost()), BravevoUtils.showNumber(per.getEndDateUBPost()),
		        	BravevoUtils.showNumber(per.getDurationLBPost()), BravevoUtils.showNumber(per.getDurationUBPost())});
		}
	}
	

	/**
	 * Updates the row display in the results table, default order (according to order added in configuration)
	 */
	public void updateRowsResultsTable() {
		// Same as the combined table but with only the name and the six Post values.
		DefaultTableModel model = (DefaultTableModel) tableResults.getModel();
		model.setRowCount(0);
		for (Sequence seq : config.getSequences()) {
			for (Period per : seq.getPeriods()) {
				model.addRow(new Object[]{per.getName(),
		        	BravevoUtils.showNumber(per.getStartDateLBPost()), BravevoUtils.showNumber(per.getStartDateUBPost()),
		        	BravevoUtils.showNumber(per.getEndDateLBPost()), BravevoUtils.showNumber(per.getEndDateUBPost()),
		        	BravevoUtils.showNumber(per.getDurationLBPost()), BravevoUtils.showNumber(per.getDurationUBPost())});
			}
		}
	}

	
	/**
	 * Updates the row display in the results table, ascending alphabetical order
	 */
	public void updateRowsResultsTableAsc() {
		// Ascending order comes from the configuration's sorted name list, as in the combined
		// table.
		DefaultTableModel model = (DefaultTableModel) tableResults.getModel();
		ArrayList<String> allPeriodNames = config.getAllPeriodNamesSorted();
		model.setRowCount(0);
		for (String periodName : allPeriodNames) {
			Period per = config.getPeriodByName(periodName);
			model.addRow(new Object[]{per.getName(),
		        	BravevoUtils.showNumber(per.getStartDateLBPost()), BravevoUtils.showNumber(per.getStartDateUBPost()),
		        	BravevoUtils.showNumber(per.getEndDateLBPost()), BravevoUtils.showNumber(per.getEndDateUBPost()),
		        	BravevoUtils.showNumber(per.getDurationLBPost()), BravevoUtils.showNumber(per.getDurationUBPost())});
		}
	}
	
	
	/**
	 * Updates the row display in the results table, descending alphabetical order
	 */
	public void updateRowsResultsTableDesc() {
		// Reverse walk of the sorted list, matching the combined table's descending order.
		DefaultTableModel model = (DefaultTableModel) tableResults.getModel();
		ArrayList<String> allPeriodNames = config.getAllPeriodNamesSorted();
		model.setRowCount(0);
		for (int i = allPeriodNames.size()-1 ; i >= 0 ; i--) {
			String periodName = allPeriodNames.get(i);
			Period per = config.getPeriodByName(periodName);
			model.addRow(new Object[]{per.getName(),
		        	BravevoUtils.showNumber(per.getStartDateLBPost()), BravevoUtils.showNumber(per.getStartDateUBPost()),
		        	BravevoUtils.showNumber(per.getEndDateLBPost()), BravevoUtils.showNumber(per.getEndDateUBPost()),
		        	BravevoUtils.showNumber(per.getDurationLBPost()), BravevoUtils.showNumber(per.getDurationUBPost())});
		}
	}
	
	/**
	 * Selects the same index in all three tables, which is the same period only because they share
	 * row order; JTable throws IllegalArgumentException if the index is out of range.
	 */
	public void selectRow(int row) {
		tableAll.setRowSelectionInterval(row, row);
		tableInputs.setRowSelectionInterval(row, row);
		tableResults.setRowSelectionInterval(row, row);
	}
	
	
	/**
	 * Selects the first row whose name cell equals periodName and stops; if none matches, the
	 * table's selection is left as it was.
	 */
	private void selectRow(JTable table, String periodName) {
		DefaultTableModel dtm = (DefaultTableModel) table.getModel();
		int nRow = dtm.getRowCount();
		for (int i = 0 ; i < nRow ; i++) {
			if (dtm.getValueAt(i, 0).equals(periodName)) {
				table.setRowSelectionInterval(i, i);
				return;
			}
		}
	}
	
	
	/**
	 * Finds the row by name in each table separately, so it does not depend on the tables sharing
	 * row order.
	 */
	public void selectRow(String periodName) {
		selectRow(tableAll, periodName);
		selectRow(tableResults, periodName);
		selectRow(tableInputs, periodName);
	}
	
	
	/**
	 * Updates the row display in the input table, default order (according to order added in configuration)
	 */
	public void updateRowsInInputTable() {
		// Name plus the six input bounds, in sequence then period order.
		DefaultTableModel model = (DefaultTableModel) tableInputs.getModel();
		model.setRowCount(0);
		for (Sequence seq : config.getSequences()) {
			for (Period per : seq.getPeriods()) {
				model.addRow(new Object[]{per.getName(),
						BravevoUtils.showNumber(per.getStartDateLB()), BravevoUtils.showNumber(per.getStartDateUB()),
			        	BravevoUtils.showNumber(per.getEndDateLB()), BravevoUtils.showNumber(per.getEndDateUB()),
			        	BravevoUtils.showNumber(per.getDurationLB()), BravevoUtils.showNumber(per.getDurationUB())});
			}
		}
	}
	
	
	/**
	 * Updates the row display in the input table, ascending alphabetical order
	 */
	public void updateRowsInInputTableAsc() {
		// Same sorted-name lookup as the other ascending methods.
		DefaultTableModel model = (DefaultTableModel) tableInputs.getModel();
		ArrayList<String> allPeriodNames = config.getAllPeriodNamesSorted();
		model.setRowCount(0);
		for (String periodName : allPeriodNames) {
			Period per = config.getPeriodByName(periodName);
			model.addRow(new Object[]{per.getName(),
					BravevoUtils.showNumber(per.getStartDateLB()), BravevoUtils.showNumber(per.getStartDateUB()),
		        	BravevoUtils.showNumber(per.getEndDateLB()), BravevoUtils.showNumber(per.getEndDateUB()),
		        	BravevoUtils.showNumber(per.getDurationLB()), BravevoUtils.showNumber(per.getDurationUB())});
		}
	}
	
	
	/**
	 * Updates the row display in the input table, descending alphabetical order
	 */
	public void updateRowsInInputTableDesc() {
		// Reverse of the sorted list, so this table matches the others in descending mode.
		DefaultTableModel model = (DefaultTableModel) tableInputs.getModel();
		ArrayList<String> allPeriodNames = config.getAllPeriodNamesSorted();
		model.setRowCount(0);
		for (int i = allPeriodNames.size()-1 ; i >= 0 ; i--) {
			String periodName = allPeriodNames.get(i);
			Period per = config.getPeriodByName(periodName);
			model.addRow(new Object[]{per.getName(),
					BravevoUtils.showNumber(per.getStartDateLB()), BravevoUtils.showNumber(per.getStartDateUB()),
		        	BravevoUtils.showNumber(per.getEndDateLB()), BravevoUtils.showNumber(per.getEndDateUB()),
		        	BravevoUtils.showNumber(per.getDurationLB()), BravevoUtils.showNumber(per.getDurationUB())});
		}
	}
	

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabbedPane = new javax.swing.JTabbedPane();
        inputsScrollPane = new javax.swing.JScrollPane();
        tableInputs = new javax.swing.JTable();
        resultsScrollPane = new javax.swing.JScrollPane();
        tableResults = new javax.swing.JTable();
        allScrollPane = new javax.swing.JScrollPane();
        tableAll = new javax.swing.JTable();

        // Preferred size only; the layout below lets the tabbed pane grow with the panel.
        setPreferredSize(new java.awt.Dimension(700, 616));

        tabbedPane.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Every tab switch goes through tabbedPaneStateChanged, which may update the model.
        tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
        });
        tabbedPane.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabbedPaneMouseClicked(evt);
            }
        });

        tableInputs.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // The model starts empty; rows are added only by the update methods.
        tableInputs.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name                             ", "Earliest start", "Latest start", "Earliest end", "Latest end", "Min. duration", "Max. duration"
            }
        ) {
            // Every cell is non-editable, so values change only through the double-click handlers,
            // never by editing in place.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableInputs.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableInputsMouseClicked(evt);
            }
        });
        inputsScrollPane.setViewportView(tableInputs);

        // First tab added, index 0 (INPUTS_ONLY_TAB).
        tabbedPane.addTab("Input", inputsScrollPane);

        tableResults.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // Same headers as the Input table, but filled with result values by the update methods.
        tableResults.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name                             ", "Earliest start", "Latest start", "Earliest end", "Latest end", "Min. duration", "Max. duration"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        resultsScrollPane.setViewportView(tableResults);

        // Second tab, index 1 (RESULTS_ONLY_TAB).
        tabbedPane.addTab("Results", resultsScrollPane);

        tableAll.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        tableAll.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name                             ", "Earliest start (input)", "Latest start (input)", "Earliest end (input)", "Latest end (input)", "Min. duration (input)", "Max. duration (input)", "Earliest start (result)", "Latest start (result)", "Earliest end (result)", "Latest end (result)", "Min. duration (result)", "Max. duration (result)"
            }
        ) {
            // Thirteen flags, one per combined-table column, all false.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableAll.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableAllMouseClicked(evt);
            }
        });
        allScrollPane.setViewportView(tableAll);

        // Third tab, index 2 (INPUTS_AND_RESULTS_TAB).
        tabbedPane.addTab("Input + Results", allScrollPane);

        // The tabbed pane fills the panel after a container gap and may stretch up to
        // Short.MAX_VALUE in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1180, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty; double-click handling for this table is attached in addCellListeners.
     */
    private void tableAllMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableAllMouseClicked
    }//GEN-LAST:event_tableAllMouseClicked
   
        
    /**
     * Empty; tab changes are handled by tabbedPaneStateChanged.
     */
    private void tabbedPaneMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabbedPaneMouseClicked
    }//GEN-LAST:event_tabbedPaneMouseClicked
    
    /**
     * Empty; the Input table's clicks are handled by the listener from addCellListeners.
     */
    private void tableInputsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableInputsMouseClicked
        
    }//GEN-LAST:event_tableInputsMouseClicked

    private void tabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabbedPaneStateChanged
    	// Read before activeTab is overwritten below, so this is the tab being left.
    	int formerTab = activeTab;
    	int currentTab = tabbedPane.getSelectedIndex();
        // updateModel runs only when leaving the Input tab for either other tab and the
        // configuration reports not fully tightened; moving between Results and Input + Results
        // does not trigger it.
        if (formerTab == INPUTS_ONLY_TAB
        		&& currentTab != INPUTS_ONLY_TAB
        		&& !config.isFullyTightened()) {
        	Controller.getInstance().updateModel();
        }
    	// Recorded after the check so the next change sees this tab as the former one.
    	activeTab = tabbedPane.getSelectedIndex();
    }//GEN-LAST:event_tabbedPaneStateChanged


    /**
     * Reads the live selection rather than activeTab.
     */
    public boolean showingInputsOnly() {
    	return tabbedPane.getSelectedIndex() == INPUTS_ONLY_TAB;
    }
    
    /**
     * True only while the Results tab is selected.
     */
    public boolean showingResultsOnly() {
    	return tabbedPane.getSelectedIndex() == RESULTS_ONLY_TAB;
    }
    
    /**
     * True only while the combined tab is selected.
     */
    public boolean showingInputsAndResults() {
    	return tabbedPane.getSelectedIndex() == INPUTS_AND_RESULTS_TAB;
    }
    
    
    
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane allScrollPane;
    private javax.swing.JScrollPane inputsScrollPane;
    private javax.swing.JScrollPane resultsScrollPane;
    private javax.swing.JTabbedPane tabbedPane;
    /**
     * All row lookups for editing, tracing, renaming and zooming read this table, whichever tab
     * was clicked.
     */
    private javax.swing.JTable tableAll;
    private javax.swing.JTable tableInputs;
    private javax.swing.JTable tableResults;
    // End of variables declaration//GEN-END:variables

}
