package com.bravevo.GUI;

import com.bravevo.Commands.CommandManager;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.Synchronism;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * The program's main window: menus and toolbar, the main panel holding the sequence panels and
 * the synchronism lines, the synchronism and tag panels, the chronological table and a status bar.
 * It also keeps the zoom level and the view mode of the display.
 */
public class BravevoFrame extends JFrame {

	// *********************************************************************
	// CONSTANTS
	// *********************************************************************

	/**
	 * The view modes, as the literals compared by BravevoMainPanel, PeriodPanel and the concise
	 * labels (PeriodPanel compares with !=, so getViewMode must return these very objects).
	 */
	private static final String[] VIEW_MODES = {"FULL_VIEW", "MINIMAL_VIEW",
			"MINIMAL_VIEW_INPUTS_ONLY", "MINIMAL_VIEW_NO_DURATIONS"};
	private static final String[] VIEW_MODE_NAMES = {"Full view", "Minimal view",
			"Minimal view, inputs only", "Minimal view, no durations"};

	/**
	 * Zoom levels run from -ZOOM_MAX to ZOOM_MAX; each level scales by ZOOM_IN_FACTOR, the factor
	 * SequencePanelMovable.updateSequencePanelWidth also uses.
	 */
	private static final int ZOOM_MAX = 5;
	private static final double ZOOM_IN_FACTOR = 4.0 / 3.0;

	/**
	 * Space in pixels (at default zoom) left of the first sequence and between new sequences.
	 */
	private static final int SEQUENCE_GAP = 50;

	private static final Color[] SEQUENCE_COLORS = {new Color(204, 255, 204), new Color(255, 229, 204),
			new Color(229, 204, 255), new Color(204, 255, 255), new Color(255, 204, 229),
			new Color(255, 255, 204)};

	/**
	 * Background of the period panels on a date trace (minimal views).
	 */
	public static final Color DATE_TRACE_COLOR = new Color(255, 255, 102);

	/**
	 * Background of a period panel under the mouse (minimal views); it must differ from every
	 * sequence colour, since PeriodPanel restores the default colour only when it finds this one.
	 */
	public static final Color periodPanelHoverColor = new Color(204, 229, 255);

	// *********************************************************************
	// ATTRIBUTES
	// *********************************************************************

	private Configuration config;
	private Controller controller;

	private BravevoMainPanel mainPanel;
	private JScrollPane mainScrollPane;
	/**
	 * The main panel keeps this very list (addSeqPanels), so it is emptied but never replaced.
	 */
	private ArrayList<SequencePanelMovable> seqPanelList = new ArrayList<>();
	private SynchronismsPanel syncPanel;
	private TagSelectionPanel tagSelectionPanel;
	private ChronologicalTablePanel chronTablePanel;
	/**
	 * Built on the first OxCal export and then kept, so the chosen options stay for the next one.
	 */
	private OxCalInputPanel2 oxCalInputPanel;

	private JLabel statusLabel;
	private JLabel periodsModifiedLabel;
	private ZoomSliderPanel zoomSliderPanel;

	private JMenuItem undoMenuItem;
	private JMenuItem redoMenuItem;
	private JButton undoButton;
	private JButton redoButton;
	private JRadioButtonMenuItem[] viewMenuItems = new JRadioButtonMenuItem[VIEW_MODES.length];

	private int zoomLevel = 0;
	private String viewMode = VIEW_MODES[0];

	// *********************************************************************
	// CONSTRUCTORS
	// *********************************************************************

	/**
	 * Controller.getInstance() is still null while the controller builds this frame, so nothing
	 * here may reach it: sequence panels, commands and the about panel are built on use.
	 */
	public BravevoFrame(Configuration config, Controller controller) {
		super();
		this.config = config;
		this.controller = controller;

		setDefaultTitle();
		setIconImage(IconFactory.getBravevoIcon().getImage());
		setSize(1200, 800);
		// Closing goes through controller.exit(), which may offer to save or cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				controller.exit();
			}
		});

		// the sequence panels are placed by their coordinates: null layout
		mainPanel = new BravevoMainPanel(config, this, controller);
		mainPanel.setLayout(null);
		mainPanel.addSeqPanels(seqPanelList);
		mainScrollPane = new JScrollPane(mainPanel);
		mainScrollPane.setPreferredSize(new Dimension(1000, 600));

		syncPanel = new SynchronismsPanel(config, controller);
		tagSelectionPanel = new TagSelectionPanel(controller);
		chronTablePanel = new ChronologicalTablePanel(config);

		JPanel modelPanel = new JPanel(new BorderLayout());
		modelPanel.add(tagSelectionPanel, BorderLayout.NORTH);
		modelPanel.add(mainScrollPane, BorderLayout.CENTER);
		modelPanel.add(new JScrollPane(syncPanel), BorderLayout.EAST);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, modelPanel, chronTablePanel);
		splitPane.setResizeWeight(0.75);

		setJMenuBar(createMenuBar());
		add(createToolBar(), BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
		add(createStatusBar(), BorderLayout.SOUTH);

		// nothing to undo or redo yet; CommandManager switches them later
		disableUndoButton();
		disableRedoButton();
	}

	private JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();

		JMenu fileMenu = new JMenu("File");
		addMenuItem(fileMenu, "New model", e -> controller.newModel());
		addMenuItem(fileMenu, "Open...", e -> controller.openModelFromJSON());
		addMenuItem(fileMenu, "Save", e -> controller.saveModel());
		addMenuItem(fileMenu, "Save as...", e -> controller.saveModelAs());
		addMenuItem(fileMenu, "Close", e -> controller.closeModel());
		addMenuItem(fileMenu, "Reset", e -> controller.resetModel());
		fileMenu.addSeparator();
		addMenuItem(fileMenu, "Exit", e -> controller.exit());
		menuBar.add(fileMenu);

		JMenu insertMenu = new JMenu("Insert");
		addMenuItem(insertMenu, "New sequence", e -> controller.addNewSequence());
		addMenuItem(insertMenu, "Component from library...", e -> controller.insertComponentFromLibrary());
		addMenuItem(insertMenu, "Component from file...", e -> controller.insertComponentFromFile());
		insertMenu.addSeparator();
		JMenu sequencesMenu = new JMenu("Sequences from CSV");
		addMenuItem(sequencesMenu, "Import (replaces the model)...", e -> controller.importSequencesFromCSV());
		addMenuItem(sequencesMenu, "Insert...", e -> controller.insertSequencesFromCSV());
		insertMenu.add(sequencesMenu);
		JMenu synchronismsMenu = new JMenu("Synchronisms from CSV");
		addMenuItem(synchronismsMenu, "Import (replaces the synchronisms)...", e -> controller.importSynchronismsFromCSV());
		addMenuItem(synchronismsMenu, "Insert...", e -> controller.insertSynchronismsFromCSV());
		insertMenu.add(synchronismsMenu);
		menuBar.add(insertMenu);

		JMenu exportMenu = new JMenu("Export");
		addMenuItem(exportMenu, "Inputs to CSV...", e -> controller.exportSequencesInputsToCSV());
		addMenuItem(exportMenu, "Synchronisms to CSV...", e -> controller.exportSynchronismsToCSV());
		addMenuItem(exportMenu, "Results to CSV...", e -> controller.exportResultsToCSV());
		addMenuItem(exportMenu, "Full matrix to CSV...", e -> controller.exportFullMatrixAsCSV());
		exportMenu.addSeparator();
		addMenuItem(exportMenu, "Model to OxCal...", e -> controller.exportModelToOxCal(controller.getConfig()));
		addMenuItem(exportMenu, "Model to image...", e -> controller.exportModelToImage());
		menuBar.add(exportMenu);

		JMenu editMenu = new JMenu("Edit");
		undoMenuItem = addMenuItem(editMenu, "Undo", e -> CommandManager.getInstance().undo());
		redoMenuItem = addMenuItem(editMenu, "Redo", e -> CommandManager.getInstance().redo());
		menuBar.add(editMenu);

		JMenu viewMenu = new JMenu("View");
		ButtonGroup viewGroup = new ButtonGroup();
		for (int i = 0; i < VIEW_MODES.length; i++) {
			String mode = VIEW_MODES[i];
			viewMenuItems[i] = new JRadioButtonMenuItem(VIEW_MODE_NAMES[i], mode.equals(viewMode));
			viewMenuItems[i].addActionListener(e -> switchToView(mode));
			viewGroup.add(viewMenuItems[i]);
			viewMenu.add(viewMenuItems[i]);
		}
		viewMenu.addSeparator();
		addMenuItem(viewMenu, "Zoom in", e -> controller.zoomIn());
		addMenuItem(viewMenu, "Zoom out", e -> controller.zoomOut());
		menuBar.add(viewMenu);

		JMenu toolsMenu = new JMenu("Tools");
		addMenuItem(toolsMenu, "Query the relation of two boundaries...", e -> controller.queryBoundariesRelation());
		menuBar.add(toolsMenu);

		JMenu helpMenu = new JMenu("Help");
		// no web address is known, so the about panel gets none
		addMenuItem(helpMenu, "About", e -> JOptionPane.showMessageDialog(this, new AboutPanel(""),
				"About " + getSoftwareName(), JOptionPane.PLAIN_MESSAGE));
		menuBar.add(helpMenu);

		return menuBar;
	}

	private JMenuItem addMenuItem(JMenu menu, String text, ActionListener action) {
		JMenuItem menuItem = new JMenuItem(text);
		menuItem.addActionListener(action);
		menu.add(menuItem);
		return menuItem;
	}

	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		addToolBarButton(toolBar, IconFactory.getNewModelIcon(), "New model", e -> controller.newModel());
		addToolBarButton(toolBar, IconFactory.getOpenModelIcon(), "Open", e -> controller.openModelFromJSON());
		addToolBarButton(toolBar, IconFactory.getSaveModelIcon(), "Save", e -> controller.saveModel());
		addToolBarButton(toolBar, IconFactory.getSaveModelAsIcon(), "Save as", e -> controller.saveModelAs());
		addToolBarButton(toolBar, IconFactory.getResetModelIcon(), "Reset", e -> controller.resetModel());
		toolBar.addSeparator();
		addToolBarButton(toolBar, IconFactory.getNewSequenceIcon(), "New sequence", e -> controller.addNewSequence());
		addToolBarButton(toolBar, IconFactory.getInsertFromLibraryIcon(), "Insert component from library",
				e -> controller.insertComponentFromLibrary());
		addToolBarButton(toolBar, IconFactory.getInsertFromFileIcon(), "Insert component from file",
				e -> controller.insertComponentFromFile());
		toolBar.addSeparator();
		addToolBarButton(toolBar, IconFactory.getExportCSVIcon(), "Export results to CSV", e -> controller.exportResultsToCSV());
		addToolBarButton(toolBar, IconFactory.getExportOxCalIcon(), "Export model to OxCal",
				e -> controller.exportModelToOxCal(controller.getConfig()));
		addToolBarButton(toolBar, IconFactory.getExportImageIcon(), "Export model to image", e -> controller.exportModelToImage());
		toolBar.addSeparator();
		undoButton = addToolBarButton(toolBar, IconFactory.getUndoIcon(), "Undo", e -> CommandManager.getInstance().undo());
		redoButton = addToolBarButton(toolBar, IconFactory.getRedoIcon(), "Redo", e -> CommandManager.getInstance().redo());
		toolBar.addSeparator();
		addToolBarButton(toolBar, IconFactory.getZoomInIcon(), "Zoom in", e -> controller.zoomIn());
		addToolBarButton(toolBar, IconFactory.getZoomOutIcon(), "Zoom out", e -> controller.zoomOut());
		return toolBar;
	}

	private JButton addToolBarButton(JToolBar toolBar, ImageIcon icon, String tooltipText, ActionListener action) {
		JButton button = IconFactory.createIconButton(icon, tooltipText);
		button.addActionListener(action);
		toolBar.add(button);
		return button;
	}

	private JPanel createStatusBar() {
		statusLabel = new JLabel(" ");
		periodsModifiedLabel = new JLabel(" ", SwingConstants.CENTER);
		zoomSliderPanel = new ZoomSliderPanel();
		JPanel statusBar = new JPanel(new BorderLayout());
		statusBar.setBorder(new EtchedBorder());
		statusBar.add(statusLabel, BorderLayout.WEST);
		statusBar.add(periodsModifiedLabel, BorderLayout.CENTER);
		statusBar.add(zoomSliderPanel, BorderLayout.EAST);
		return statusBar;
	}

	// *********************************************************************
	// MAIN PANEL AND SEQUENCES
	// *********************************************************************

	public BravevoMainPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Builds the panel of seq, places it (see computeStartPoint), and adds it to the main panel.
	 */
	public SequencePanelMovable addSequenceToFrame(Sequence seq, ArrayList coordinates, boolean addAtCenter) {
		Point startPoint = computeStartPoint(coordinates, addAtCenter);
		Color color = SEQUENCE_COLORS[seqPanelList.size() % SEQUENCE_COLORS.length];
		SequencePanelMovable seqPanel = new SequencePanelMovable(seq, startPoint.x, startPoint.y, controller, color, mainPanel);
		addSequencePanelToFrame(seqPanel);
		if (seq.isHidden())
			seqPanel.hidePanel();
		return seqPanel;
	}

	public void addSequencePanelToFrame(SequencePanelMovable seqPanel) {
		mainPanel.add(seqPanel);
		seqPanelList.add(seqPanel);
		mainPanel.expandSizeToFitSequences();
		repaintMainPanel();
	}

	/**
	 * Called after the sequence has left the configuration, so the period boxes and tags are
	 * reloaded from it.
	 */
	public void removeSequencePanel(SequencePanelMovable seqPanel) {
		mainPanel.remove(seqPanel);
		seqPanelList.remove(seqPanel);
		updatePeriodBoxes();
		reloadTagPanel();
		repaintMainPanel();
	}

	/**
	 * Saved coordinates [startX, startY] win; otherwise a new sequence goes to the centre of the
	 * visible area or to the right of the rightmost sequence.
	 */
	public Point computeStartPoint(ArrayList coordinates, boolean addAtCenter) {
		// a file without "startX" or "startY" gives a shorter list, which is ignored
		if (coordinates != null && coordinates.size() == 2)
			return new Point((Integer) coordinates.get(0), (Integer) coordinates.get(1));
		if (addAtCenter) {
			Rectangle visibleRect = mainPanel.getVisibleRect();
			int seqPanelLength = (int) (SequencePanelMovable.getSeqPanelLength() * getScaleFactorFromDefault());
			int x = visibleRect.x + (visibleRect.width - seqPanelLength) / 2;
			int y = visibleRect.y + visibleRect.height / 2 - SequencePanelMovable.getDefaultTitlePanelHeight();
			// an unshown window has an empty visible area
			return new Point(Math.max(x, SEQUENCE_GAP), Math.max(y, SEQUENCE_GAP));
		}
		return new Point(getXOffsetForNewSequence(), SEQUENCE_GAP);
	}

	/**
	 * The x right of everything drawn (sequences and synchronism lines), plus a gap.
	 */
	public int getXOffsetForNewSequence() {
		// getRightmostPoint gives (0, 0) without sequences, so the first one starts at the gap
		return mainPanel.getRightmostPoint().x + (int) (SEQUENCE_GAP * getScaleFactorFromDefault());
	}

	/**
	 * @return the panel of the period with that name; null if none found
	 */
	public PeriodPanel getPeriodPanelByName(String periodName) {
		for (SequencePanelMovable seqPanel : seqPanelList)
			for (PeriodPanel perPanel : seqPanel.getPeriodPanelList())
				if (perPanel.getPeriod().getName().equals(periodName))
					return perPanel;
		return null;
	}

	public void shiftLeftSequence(SequencePanelMovable seqPanel) {
		seqPanel.shiftLeft();
		repaintMainPanel();
	}

	public void shiftRightSequence(SequencePanelMovable seqPanel) {
		seqPanel.shiftRight();
		repaintMainPanel();
	}

	public void updateAllSequencePanelWidths() {
		for (SequencePanelMovable seqPanel : seqPanelList)
			seqPanel.updateSequencePanelWidth();
		repaintMainPanel();
	}

	/**
	 * Sizes are set from the default size; locations are scaled about origin. Panels before index
	 * n are left as they are.
	 */
	public void scaleSequencePanels(ArrayList<SequencePanelMovable> seqPanels, double sizeFactorFromDefault,
			double locationFactor, Point origin, int n) {
		for (int i = n; i < seqPanels.size(); i++) {
			seqPanels.get(i).scaleSizeFromDefaultSize(sizeFactorFromDefault);
			seqPanels.get(i).scaleLocation(locationFactor, origin);
		}
	}

	public void repaintMainPanel() {
		mainPanel.revalidate();
		mainPanel.repaint();
	}

	/**
	 * Scrolls the main panel back to its origin; the panels stay.
	 */
	public void moveBackMainPanel() {
		mainScrollPane.getViewport().setViewPosition(new Point(0, 0));
	}

	/**
	 * Empties the window once the configuration has been reset; the zoom level and view mode stay.
	 */
	public void reset() {
		mainPanel.removeAll();
		seqPanelList.clear();
		for (SyncPolyLine line : mainPanel.getAllPolyLines())
			mainPanel.removeSynchronism(line.getSynchronism());
		mainPanel.setModified(false);
		refreshSyncPanel();
		reloadTagPanel();
		updateChronologicalTable();
		setStatusBar(" ");
		setStatusBarPeriodsModified(" ");
		moveBackMainPanel();
		repaintMainPanel();
	}

	public void centerOnSeqPanel(SequencePanelMovable seqPanel) {
		mainPanel.centerOnSeqPanel(seqPanel);
	}

	/**
	 * Hides the sequences carrying a forbidden tag of the configuration and shows all the others.
	 */
	public void hideForbiddenSequences() {
		for (SequencePanelMovable seqPanel : seqPanelList) {
			Sequence seq = seqPanel.getSequence();
			seq.setHidden(seq.hasTagAmong(config.getForbiddenTags()));
			if (seq.isHidden())
				seqPanel.hidePanel();
			else
				seqPanel.showPanel();
		}
		repaintMainPanel();
	}

	// *********************************************************************
	// SYNCHRONISMS
	// *********************************************************************

	/**
	 * Adds the label of sync; its line is made when the main panel paints it.
	 */
	public void addSynchronism(Synchronism sync) {
		syncPanel.addSynchronism(sync);
		syncPanel.repaintPanel();
		repaintMainPanel();
	}

	/**
	 * Removes the line and the label of sync; the configuration is left to the caller.
	 */
	public void removeSynchronism(Synchronism sync) {
		mainPanel.removeSynchronism(sync);
		syncPanel.removeFromSyncPanel(sync);
		repaintMainPanel();
	}

	public void removeSynchronismsOf(Sequence seq) {
		for (Synchronism sync : config.getSynchronismsOfSequence(seq))
			removeSynchronism(sync);
	}

	public void removeSynchronismsOf(Period period) {
		for (Synchronism sync : config.getSynchronismsOfPeriod(period))
			removeSynchronism(sync);
	}

	public void hideSynchronism(Synchronism sync) {
		syncPanel.getSyncLabel(sync).hideSyncLabel();
	}

	public void showSynchronism(Synchronism sync) {
		syncPanel.getSyncLabel(sync).showSyncLabel();
	}

	public SyncPolyLine getSyncLine(Synchronism sync) {
		return mainPanel.getSyncLine(sync);
	}

	public void setSyncLine(Synchronism sync, SyncPolyLine line) {
		mainPanel.setSyncLine(sync, line);
	}

	public void refreshSyncPanel() {
		syncPanel.refreshSyncPanel();
		syncPanel.repaintPanel();
	}

	/**
	 * Reloads the period choices of the synchronism chooser, in the order of the configuration.
	 */
	public void updatePeriodBoxes() {
		syncPanel.getSyncChooser().updatePeriodBoxes(config.getSequences());
	}

	// *********************************************************************
	// ZOOM
	// *********************************************************************

	public static int getZoomMax() {
		return ZOOM_MAX;
	}

	public static double getZoomInFactor() {
		return ZOOM_IN_FACTOR;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * Only records the level; the callers rescale the panels.
	 */
	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public double getScaleFactorFromDefault() {
		return Math.pow(ZOOM_IN_FACTOR, zoomLevel);
	}

	public double getScaleFactorFromPresent(int fromZoomLevel, int toZoomLevel) {
		return Math.pow(ZOOM_IN_FACTOR, toZoomLevel - fromZoomLevel);
	}

	/**
	 * Rescales the sequence panels, their locations and the synchronism lines (both about the
	 * origin of the main panel) to the new level.
	 */
	public void zoomToLevel(int newZoomLevel) {
		double factorFromPresent = getScaleFactorFromPresent(zoomLevel, newZoomLevel);
		zoomLevel = newZoomLevel;
		scaleSequencePanels(seqPanelList, getScaleFactorFromDefault(), factorFromPresent, new Point(0, 0), 0);
		mainPanel.scaleAllSynchronisms(factorFromPresent);
		mainPanel.expandSizeToFitSequences();
		updateZoomingDisplays(zoomLevel);
		repaintMainPanel();
	}

	public void zoomIn() {
		zoomToLevel(zoomLevel + 1);
	}

	public void zoomOut() {
		zoomToLevel(zoomLevel - 1);
	}

	public boolean reachedMaxZoomLevel() {
		return zoomLevel >= ZOOM_MAX;
	}

	public boolean reachedMinZoomLevel() {
		return zoomLevel <= -ZOOM_MAX;
	}

	public void updateZoomingDisplays(int zoomLevel) {
		zoomSliderPanel.updateZoomingDisplays(zoomLevel);
	}

	/**
	 * Sizes every sequence panel again for the current level; updateDisplays also sets the slider.
	 */
	public void updateZoom(boolean updateDisplays) {
		updateAllSequencePanelWidths();
		if (updateDisplays)
			updateZoomingDisplays(zoomLevel);
	}

	// *********************************************************************
	// VIEW
	// *********************************************************************

	public String getViewMode() {
		return viewMode;
	}

	/**
	 * Stores the literal equal to viewMode (a mode read from a file is another String object) and
	 * ticks it in the View menu; the panels are not switched.
	 */
	public void setViewMode(String viewMode) {
		for (int i = 0; i < VIEW_MODES.length; i++) {
			if (VIEW_MODES[i].equals(viewMode)) {
				this.viewMode = VIEW_MODES[i];
				viewMenuItems[i].setSelected(true);
			}
		}
	}

	/**
	 * From the View menu: the model is updated, which tightens as far as the new view needs.
	 */
	private void switchToView(String viewMode) {
		setViewMode(viewMode);
		mainPanel.switchToView(this.viewMode);
		controller.updateModel();
	}

	/**
	 * True when nothing on display shows results: the inputs-only view with the table on its Input
	 * tab. Leaving that tab updates the model again (ChronologicalTablePanel).
	 */
	public boolean showingOnlyInputs() {
		return viewMode.equals("MINIMAL_VIEW_INPUTS_ONLY") && chronTablePanel.showingInputsOnly();
	}

	/**
	 * True when no computed duration is on display: the no-durations view with the table on its
	 * Input tab.
	 */
	public boolean showingNoDurations() {
		return viewMode.equals("MINIMAL_VIEW_NO_DURATIONS") && chronTablePanel.showingInputsOnly();
	}

	public boolean showInputs() {
		return viewMode.equals("FULL_VIEW") || viewMode.equals("MINIMAL_VIEW_INPUTS_ONLY");
	}

	public boolean showResults() {
		return !viewMode.equals("MINIMAL_VIEW_INPUTS_ONLY");
	}

	// *********************************************************************
	// STATUS BAR AND TITLE
	// *********************************************************************

	public void setStatusBar(String text) {
		statusLabel.setText(text);
	}

	public void setStatusBarPeriodsModified(String text) {
		periodsModifiedLabel.setText(text);
	}

	public String getSoftwareName() {
		return "BraveVo";
	}

	/**
	 * Title of a model without a save file.
	 */
	public void setDefaultTitle() {
		setTitle("Untitled - " + getSoftwareName());
	}

	public void resetTitle() {
		setDefaultTitle();
	}

	// *********************************************************************
	// TABLE, TAGS AND OXCAL
	// *********************************************************************

	public void updateChronologicalTable() {
		chronTablePanel.updateRowsDefaultOrder();
	}

	public void highlightChronTableRow(Period period) {
		chronTablePanel.selectRow(period.getName());
	}

	public TagSelectionPanel getTagSelectionPanel() {
		return tagSelectionPanel;
	}

	public void reloadTagPanel() {
		tagSelectionPanel.reloadTags(config.getSequences());
	}

	public void refreshOxcalInputPanel() {
		if (oxCalInputPanel == null)
			oxCalInputPanel = new OxCalInputPanel2();
	}

	/**
	 * The options panel is the same for a single sequence as for the model.
	 */
	public void refreshOxcalInputPanel(Sequence seq) {
		refreshOxcalInputPanel();
	}

	public OxCalInputPanel2 getOxCalInputPanel2() {
		return oxCalInputPanel;
	}

	// *********************************************************************
	// UNDO/REDO
	// *********************************************************************

	public void enableUndoButton() {
		undoMenuItem.setEnabled(true);
		undoButton.setEnabled(true);
	}

	public void disableUndoButton() {
		undoMenuItem.setEnabled(false);
		undoButton.setEnabled(false);
	}

	public void enableRedoButton() {
		redoMenuItem.setEnabled(true);
		redoButton.setEnabled(true);
	}

	public void disableRedoButton() {
		redoMenuItem.setEnabled(false);
		redoButton.setEnabled(false);
	}
}
