/*
 * Acts as the single coordinator between the Swing main window and the chronological model: menu
 * actions arrive here, prompt the user, and then either run a command through the command manager
 * or change the configuration and frame directly. Almost every change ends in updateModel, which
 * rebuilds the global constraint from the configuration, tightens it according to the frame's view
 * mode and writes the computed bounds back into the periods. Load, import and export paths move
 * data between the configuration and .clog JSON files, semicolon CSV files, images and OxCal
 * scripts. Trace display keeps the last date trace and its dialog in fields, so the next trace can
 * undo the previous highlighting. The configuration's and main panel's modified flags decide
 * whether save prompts appear before opening, replacing or exiting.
 */
package com.bravevo.controller;

import com.bravevo.Commands.AddSynchronismCommand;
import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.ImportInsertSynchronismsFromCSVCommand;
import com.bravevo.Commands.InsertFromFileCommand;
import com.bravevo.Commands.InsertFromLibraryCommand;
import com.bravevo.Commands.InsertSequencesFromCSVCommand;
import com.bravevo.Commands.NewSequenceCommand;
import com.bravevo.GUI.BravevoFrame;
import com.bravevo.GUI.DateTraceDialog;
import com.bravevo.GUI.ExistingConfigurationChooser;
import com.bravevo.GUI.GuiUtils;
import com.bravevo.GUI.NonModalSimpleMinimizableDialog;
import com.bravevo.GUI.OxCalInputPanel2;
import com.bravevo.GUI.PeriodPanel;
import com.bravevo.GUI.QueryPanel;
import com.bravevo.GUI.RobustnessChartPanel;
import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.GUI.SyncPolyLine;
import com.bravevo.GUI.SynchronismMenuGeneral;
import com.bravevo.GUI.TracePanel;
import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Variable;
import com.bravevo.Traces.DateTrace;
import com.bravevo.Traces.DurationTrace;
import com.bravevo.Traces.InconsistencyTrace;
import com.bravevo.Traces.RobustnessInfo;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.JSONConverter;
import com.bravevo.sequences.OxCalConverter2;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.ChildOf;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndWithin;
import com.bravevo.synchronisms.EqualWithin;
import com.bravevo.synchronisms.FatherOf;
import com.bravevo.synchronisms.StartWithin;
import com.bravevo.synchronisms.Synchronism;
import com.bravevo.synchronisms.SynchronismWithDelay;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.text.BadLocationException;

/**
 * Holds the one configuration being edited and the frame that shows it; nearly every public action
 * reads or changes these two together, so they must stay in step.
 */
public class Controller {

	// *********************************************************************
	// ATTRIBUTES
	// *********************************************************************

	/**
	 * Instance of the controller.
	 */
	private static Controller instance = null;

	/**
	 * The main window.
	 */
	private BravevoFrame frame;

	/**
	 * The configuration of the current model.
	 */
	private Configuration config;

	/**
	 * The date trace currently being displayed.
	 */
	private DateTrace lastShownDateTrace = null;

	/**
	 * The frame where the date trace is being displayed.
	 */
	private JFrame lastShownTraceDialog = null;

	/**
	 * Version string handed out by getBravevoVersionNumber.
	 */
	private static String bravevoVersionNumber = "2.1.1";

	// *********************************************************************
	// CONSTANTS
	// *********************************************************************

	private final String CSV_SEPARATOR = ";";

	// *********************************************************************
	// CONSTRUCTORS
	// *********************************************************************

	public static Controller getInstance() {
		// Lazy creation on first call: the first caller triggers the constructor, which builds and
		// shows the main window. There is no locking, so only a single thread should make the
		// first call.
		if (instance != null)
    		return instance;
    	// else
    	instance = new Controller();
    	return instance;
	}
	
	/**
	 * The empty configuration is created before the frame because the frame's constructor receives
	 * this same Configuration instance together with this controller.
	 */
	private Controller() {
		// The diplsayed configuration is empty
		config = new Configuration();
		
		// the main window is initialized
		frame = new BravevoFrame(config, this);
		// Maximized before being made visible, so the window first appears at full size.
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        frame.setVisible(true);
        
        // a throwaway synchronism menu is built; the instance itself is not kept
        new SynchronismMenuGeneral("dummy1", "dummy2");

	}

	// *********************************************************************
	// ACTION COMMANDS CALLED FROM THE MENU
	// *********************************************************************

	public void addNewSequence() {
        // A null result means the dialog was cancelled or closed, which ends the prompt without
        // creating a sequence.
        String newName = JOptionPane.showInputDialog(frame, "Enter sequence name", "New sequence", JOptionPane.PLAIN_MESSAGE);

 		if (newName != null) {
			// Only a zero-length name is refused; a name made of spaces passes this check. Each
			// rejection shows a message and calls this method again, so the prompt repeats until
			// it gets a valid name or a cancel.
			if (newName.length() == 0) {
				JOptionPane.showMessageDialog(null, "The name cannot be empty. Please choose another name.");
				addNewSequence();
			} else if (config.hasSequence(newName)) {
 				JOptionPane.showMessageDialog(null, "This name is already taken. Please choose another name.");
 				addNewSequence();
 			} else {
				// The sequence is created through the command manager rather than directly, so it
				// enters the same command history that reset() clears.
				NewSequenceCommand command = new NewSequenceCommand(newName);

				System.out.println("Creating a new sequence: " + newName);
				CommandManager.getInstance().execute(command);
			}
		}
	}

	/**
	 * Builds a sequence with the given name, places its panel at the centre of the main panel and
	 * scales the panel to the current zoom, so it matches the panels already shown. The panel is
	 * returned so the caller can keep it.
	 */
	public SequencePanelMovable addNewSequenceHelper(String newName) {
		Sequence seq = new Sequence(newName, 1);
		SequencePanelMovable seqPanel = addSequenceToMainPanel(seq, true);
		seqPanel.scaleSizeFromDefaultSize(frame.getScaleFactorFromDefault());
		frame.updateChronologicalTable();
		return seqPanel;
	}

	public void insertComponentFromLibrary(){
		System.out.println("Inserting a library component.");
		try {
			ExistingConfigurationChooser panel = new ExistingConfigurationChooser();
			// Only OK proceeds; cancelling or closing returns without inserting. Any exception
			// from building the chooser, reading the selection or running the command is caught
			// below and shown to the user.
			int result = JOptionPane.showConfirmDialog(frame, panel, "Choose a component", JOptionPane.OK_CANCEL_OPTION);
			if (result == JOptionPane.OK_OPTION) {
				Configuration newConfig = panel.getSelectedConfiguration();

				// This is where the actions of the command are called,
				InsertFromLibraryCommand command = new InsertFromLibraryCommand(newConfig);

				CommandManager.getInstance().execute(command);

			}
		} catch (Exception e){
			JOptionPane.showMessageDialog(frame, "Error in inserting component from library: " + e);
			System.err.println("Error in inserting component from library: " + e + "\n");
			e.printStackTrace();
		}
		
	}

	public void insertComponentFromFile() {
		System.out.println("Inserting a component from a file.");

		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("clog");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Choose file",
				"BraveVo files (*.clog)",
				extensions,
				null);
		// The chooser filters on .clog and starts in the user's home directory; only an approved
		// selection creates the command.
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();

			// This is where the actions of the command are called,
			InsertFromFileCommand command = new InsertFromFileCommand(file);

			CommandManager.getInstance().execute(command);
		}
	}

	/**
	 * Inserts the file's sequences beside the current model. The start point is read from the
	 * frame before the new panels exist, the file is loaded with its saved coordinates, and the
	 * new panels and synchronism lines are then rescaled and moved to that start point. Returns
	 * only the panels actually created, so sequences whose names already exist are not included.
	 */
	public ArrayList<SequencePanelMovable> insertComponentFromFile(File file) {
		Point newStartPoint = frame.computeStartPoint(null, false);
		Pair<ArrayList<SequencePanelMovable>, Configuration> pair = addConfigurationFromJSON(file, true,
				frame.getXOffsetForNewSequence());
		ArrayList<SequencePanelMovable> newSeqPanels = pair.getLeft();
		Configuration newConfig = pair.getRight();
		// The model is marked modified even when loading produced a null configuration and no
		// panels.
		config.setModified(true);

		// A null configuration means loading failed, so no scaling is attempted.
		if (newConfig != null)
			scaleInsertedComponentsFromFile(newSeqPanels, file, newStartPoint, newConfig);

		// update the size of the panel:
		frame.getMainPanel().expandSizeToFitSequences();

		return newSeqPanels;
	}

	/**
	 * Converts coordinates saved at the file's zoom level to the frame's current level, then
	 * shifts the whole inserted block so that its top-left corner lands on newStartPoint.
	 */
	private void scaleInsertedComponentsFromFile(ArrayList<SequencePanelMovable> newSeqPanels, File file, Point newStartPoint, Configuration newConfig) throws HeadlessException {
		if (newSeqPanels.size() == 0) {
			JOptionPane.showMessageDialog(frame, "All the sequences in the file are already present in the current model.");
		} else {
			// figure out the previous and present zoom scales:
			int oldZoomLevel = JSONConverter.getZoomLevelFromJSON(file);
			// Scaling is anchored at the top-left corner of the rectangle enclosing the new
			// panels, read before any of them moves.
			Point origin = frame.getMainPanel().getEnclosingRectangleOfSequences(newSeqPanels).getLocation();
			// Each zoom step multiplies sizes by the zoom-in factor, so the difference between the
			// levels is the exponent. For a file saved at level 1 and shown at level 3, the factor
			// is the zoom-in factor squared; when the current level is lower, the exponent is
			// negative and the block shrinks.
			double factorFromPrevious =
					Math.pow(BravevoFrame.getZoomInFactor(), frame.getZoomLevel() - oldZoomLevel);
			for(SequencePanelMovable seqPanel : newSeqPanels) {
				// also scale their sizes in case their name has changed in the library window:
				seqPanel.scaleSizeFromDefaultSize(frame.getScaleFactorFromDefault());
				// then scale their location:
				seqPanel.scaleLocation(factorFromPrevious, origin);
			}

			// The shift is computed from the origin read before scaling. For example, an origin at
			// (400, 300) and a start point at (100, 50) give a shift of (-300, -250), which is
			// applied to every new panel.
			int translateX = newStartPoint.x - origin.x;
			int translateY = newStartPoint.y - origin.y;
			for(SequencePanelMovable seqPanel : newSeqPanels) {
				seqPanel.translateLocation(translateX, translateY);
			}
			// Synchronism lines get the same scale factor and shift as the panels, in the same
			// order, so lines and panels end in the same positions relative to each other.
			for(Synchronism sync : newConfig.getSynchronisms()) {
				frame.getMainPanel().scaleSynchronism(sync, factorFromPrevious);
				frame.getMainPanel().translateSynchronism(sync, translateX, translateY);
			}
		}
	}

	/**
	 * Cancel, closing the save prompt or a save that wrote nothing ends here; "Don't save" and a
	 * written save continue to the file chooser.
	 */
	public void openModelFromJSON() {
		// ask whether to save the current configuration (if it's not an empty new model)
		if (config.isModified() || frame.getMainPanel().isModified()) {
			// The option array makes the returned index line up with the JOptionPane constants:
			// Save is YES_OPTION (0), Don't save is NO_OPTION (1), Cancel is 2, and closing the
			// dialog gives CLOSED_OPTION (-1).
			String[] options = {"Save", "Don't save", "Cancel"};
			int result = JOptionPane.showOptionDialog(frame,
					"Would you like to save this model?",
					"Exiting BraveVo",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
			if (result == JOptionPane.YES_OPTION) {
				saveModel();
			}
			if (result != JOptionPane.NO_OPTION && (config.isModified() || frame.getMainPanel().isModified()))
				return;
		}
		JFileChooser chooser = initFileChooser();
		if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)  {
			// The cursor is read from the main panel, but the wait cursor is set on the frame; the
			// saved cursor is put back on the frame after loading or on error.
			Cursor currentCursor = frame.getMainPanel().getCursor();

			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			File file = chooser.getSelectedFile();
			System.out.println("Opening file "+ file.getName() );

			// reset() clears the configuration, the frame and the undo history before the file is
			// read, so the opened model replaces the old one instead of merging into it. The old
			// model is therefore gone even if loading then fails.
			reset();

			try {
				// Only a BravevoException is caught here. On success the called method restores
				// the cursor itself, so the cursor is restored on both paths.
				openModelFinalVisualUpdates(file, currentCursor);
			} catch (BravevoException e) {
				frame.setCursor(currentCursor);
				JOptionPane.showMessageDialog(frame, e.getMessage());
			}
		}
	}

	/**
	 * Same .clog chooser as the other file dialogs, but it opens in the folder of the current save
	 * file when there is one.
	 */
	private JFileChooser initFileChooser() {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("clog");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Choose file",
				"BraveVo files (*.clog)",
				extensions,
				null);

		if (config.getSaveFile() != null) {
			chooser.setCurrentDirectory(config.getSaveFile().getParentFile());
		}
		return chooser;
	}

	/**
	 * Order matters here. The view mode is applied before the panels are built. The zoom level
	 * from the file is set before the panels are scaled, so the factor read in the loop belongs to
	 * that level. The modified flag is cleared last, so the model just opened starts unmodified
	 * whatever the loading steps set.
	 */
	private void openModelFinalVisualUpdates(File file, Cursor currentCursor) {

		// remove the current panels
		frame.moveBackMainPanel();

		// recover the view mode from the file
		String viewMode = JSONConverter.getViewModeFromJSON(file);

		// set the view mode
		frame.setViewMode(viewMode);
		frame.getMainPanel().switchToView(viewMode);

		// import the input model from the JSON representation
		Pair<ArrayList<SequencePanelMovable>, Configuration> pair = addConfigurationFromJSON(file, true,0);
		ArrayList<SequencePanelMovable> newSeqPanels = pair.getLeft();

		// also set their zoom level:
		int newZoomLevel = JSONConverter.getZoomLevelFromJSON(file);
		frame.setZoomLevel(newZoomLevel);
		for(SequencePanelMovable seqPanel : newSeqPanels) {
			seqPanel.scaleSizeFromDefaultSize(frame.getScaleFactorFromDefault());
		}

		frame.updateZoomingDisplays(frame.getZoomLevel());



		config.setSaveFile(file);
		frame.setTitle(file + " - " + frame.getSoftwareName());
		config.setModified(false);

		frame.setCursor(currentCursor);

		frame.updateZoom(false);
	}

	/**
	 * Opens a named file without a save prompt, without reset and without reading the view mode or
	 * zoom level from the file; its contents are added to whatever configuration is current.
	 */
	public void openModelFromJSON(String fileName) {

		System.out.println("Opening file "+ fileName + "." );

		File file = new File(fileName);

		// remove the current panels
		frame.moveBackMainPanel();
		
		addConfigurationFromJSON(file, true, 0);

		config.setSaveFile(file);
		frame.setTitle(file + " - " + frame.getSoftwareName());
		config.setModified(false);

		frame.getMainPanel().expandSizeToFitSequences();
	}

	/**
	 * Replaces the model with the sequences of a CSV file: once the save prompt allows it and a
	 * file is chosen, the model is reset and the sequences are read. The result has no save file,
	 * so a later save goes through Save As, and it starts unmodified.
	 */
	public void importSequencesFromCSV() {
		System.out.println("Importing sequences from a CSV file.");

		// Stops when the user cancels, closes the prompt or a requested save wrote nothing.
		if (!saveModelIfModified())
			return;

		File chosenFile = GuiUtils.getFileFromFileChooser("csv", "Choose file", "CSV files (*.csv)",
				config.getSaveFile(), frame);
		if (chosenFile != null) {
			Cursor currentCursor = frame.getMainPanel().getCursor();
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			reset();
			frame.moveBackMainPanel();

			addSequencesFromCSV(chosenFile);
			config.resetSaveFile();
			frame.setDefaultTitle();
			config.setModified(false);

			frame.setCursor(currentCursor);		}
	}

	/**
	 * Import erases the existing synchronisms first, while insert below keeps them; both go
	 * through the same command class with a different flag.
	 */
	public void importSynchronismsFromCSV() {
		System.out.println("Importing synchronisms from CSV");
		addSynchronismsFromCSV(true);
	}

	public void insertSynchronismsFromCSV() {
		System.out.println("Inserting synchronisms from CSV");
		addSynchronismsFromCSV(false);
	}

	/**
	 * Opens the chooser and runs the command; this overload always returns null. The two-argument
	 * overload builds the pair of removed and added synchronisms.
	 */
	public Pair<ArrayList<Synchronism>, ArrayList<Synchronism>> addSynchronismsFromCSV(boolean eraseFormerSynchronisms) {
		File chosenFile = GuiUtils.getFileFromFileChooser(
				"csv", "Choose file", "CSV files (*.csv)",
				config.getSaveFile(), frame);
		if (chosenFile != null) {
			ImportInsertSynchronismsFromCSVCommand command = new ImportInsertSynchronismsFromCSVCommand(chosenFile, eraseFormerSynchronisms);
			CommandManager.getInstance().execute(command);
		}
		return null;
	}

	/**
	 * When erasing, copies the current synchronisms before removing them, then reads the file.
	 * Returns (removed, added): removed is empty when nothing was erased, and added holds every
	 * row read before any failure.
	 */
	public Pair<ArrayList<Synchronism>, ArrayList<Synchronism>> addSynchronismsFromCSV(boolean eraseFormerSynchronisms, File chosenFile) {
		ArrayList<Synchronism> oldSynchronisms = new ArrayList<>();
		if (eraseFormerSynchronisms) {
			// The synchronisms are copied into a new list before removeAllSynchronisms runs, so
			// the returned list still holds them afterwards.
			for(Synchronism sync : config.getSynchronisms()) {
				oldSynchronisms.add(sync);
			}
			config.removeAllSynchronisms();
		}
		
		// remove the current panels
		frame.moveBackMainPanel();
		ArrayList<Synchronism> newSynchronisms = addSynchronismsFromCSV(chosenFile);

		frame.getMainPanel().expandSizeToFitSequences();

		config.setModified(true);
		return new Pair<>(oldSynchronisms, newSynchronisms);
	}

	public void insertSequencesFromCSV() {
		System.out.println("Inserting sequences from CSV.");

		File chosenFile = GuiUtils.getFileFromFileChooser("csv", "Choose file", "CSV files (*.csv)",
				config.getSaveFile(), frame);
		if (chosenFile != null) {
			// This is where the actions of the command are called,
			InsertSequencesFromCSVCommand command = new InsertSequencesFromCSVCommand(chosenFile);

			CommandManager.getInstance().execute(command);
		}
	}

	/**
	 * Adds the file's sequences to the current model without a reset and returns only the panels
	 * created; rows for sequence names already present produce no panel.
	 */
	public ArrayList<SequencePanelMovable> insertSequencesFromCSV(File chosenFile) {
		Cursor currentCursor = frame.getMainPanel().getCursor();
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		ArrayList<SequencePanelMovable> newSeqPanels = addSequencesFromCSV(chosenFile);
		config.setModified(true);

		frame.setCursor(currentCursor);

		return newSeqPanels;
	}

	private void removeFromSynchroList(ActionEvent e, Synchronism sync) {		
		removeFromSynchroList(sync);
	}

	private void removeFromSynchroList(Synchronism sync) {
		config.removeSynchronism(sync);		
	}

	/**
	 * Restores the sequence's default values, then recomputes the constraint so that the computed
	 * bounds follow.
	 */
	public void reloadSequence(Sequence seq) {
		seq.resetToDefault();
		updateModel();
		config.setModified(true);
	}

	/**
	 * revalidate lays the panel out again before repaint draws it, so size changes show up in the
	 * same pass.
	 */
	private void repaintPanel(JPanel panel) {
		panel.revalidate();
		panel.repaint();
	}

	/**
	 * Builds the synchronism between the named periods and adds it through the command manager, so
	 * it enters the command history.
	 */
	public void addSynchronism(String period1, String period2, String synchroType, boolean updateModel,
														 CustomSynchronism delaySyncParameters) {
		System.out.println("Adding a new synchronisms (type: " + synchroType + ").");
		Synchronism sync = Synchronism.createSynchronism(config.getPeriodByName(period1), config.getPeriodByName(period2),
				synchroType, delaySyncParameters);
		
		// This is where the actions of the command are called,
		AddSynchronismCommand command = new AddSynchronismCommand(sync);

		CommandManager.getInstance().execute(command);
	}

	/**
	 * Builds a synchronism from the periods and the type chosen in the menu without adding it to
	 * the model; delay parameters are passed as null.
	 */
	public Synchronism createSynchronismFromSynchMenu(SynchronismMenuGeneral syncMenu) {
		Synchronism sync = Synchronism.createSynchronism(config.getPeriodByName(syncMenu.getPeriod1Name()),
				config.getPeriodByName(syncMenu.getPeriod2Name()), syncMenu.getSelectedSynchronism(), null);
		if (sync instanceof SynchronismWithDelay) {
		}
		return sync;
	}


	/**
	 * Adds the synchronism to config and frame unless config already holds one it reports as
	 * equal, in which case only a message is shown. The same object is returned either way, so the
	 * caller cannot tell from the result whether it was added.
	 */
	public Synchronism addSynchronism(Synchronism sync, boolean updateModel) {
		if(config.hasSynchronism(sync)) {
			JOptionPane.showMessageDialog(frame, "The chosen synchronism already exists");
		}
		else {
			config.addSynchronism(sync);
			frame.addSynchronism(sync);
			if (updateModel)
				updateModel();
		} 
		return sync;
	}
	
	/**
	 * Removes the synchronism from config, then from the frame, then repaints. updateModel is
	 * optional, so callers that change several synchronisms can recompute once at the end.
	 */
	public void removeSynchronism2(Synchronism sync, boolean updateModel) {
        System.out.println("Deleting synchronism " + sync.getFullName() + ".");
		removeFromSynchroList(sync);
		frame.removeSynchronism(sync);
		frame.repaintMainPanel();
		if (updateModel)
			updateModel();
	}

	/**
	 * The existing line object is moved to the new synchronism so that its drawn route survives
	 * the swap. The line is pointed at newSync, the old synchronism is removed and the new one
	 * added without recomputing, the line is registered under the new key, and updateModel runs
	 * once.
	 */
	public void modifySynchronism(Synchronism oldSync, Synchronism newSync) {
		
		SyncPolyLine oldSyncLine = frame.getSyncLine(oldSync);
		oldSyncLine.setSynchronism(newSync);

		removeSynchronism2(oldSync, false);
		addSynchronism(newSync, false);
		
		frame.setSyncLine(newSync, oldSyncLine);
		frame.repaintMainPanel();
		updateModel();
	}

	/**
	 * hideSynchronism2 and showSynchronism2 set the flag and recompute but, unlike
	 * hideShowSynchronism, do not call the frame's hide or show methods.
	 */
	public void hideSynchronism2(Synchronism sync) {
        sync.setHidden(true);
		frame.repaintMainPanel();
		updateModel();
	}

	public void showSynchronism2(Synchronism sync) {
    	sync.setHidden(false);
		frame.repaintMainPanel();
		updateModel();
	}

	/**
	 * Toggles the flag, then tells the frame to hide or show the line according to the new value
	 * before recomputing.
	 */
	public void hideShowSynchronism(Synchronism sync) {
        sync.invertHidden();
        if (sync.isHidden())
            frame.hideSynchronism(sync);
        else
            frame.showSynchronism(sync);
		frame.repaintMainPanel();
		updateModel();
	}

	/**
	 * Hidden sequences are skipped when computed bounds are written back, so the recomputation
	 * below must come after the flag change.
	 */
	public void hideShowSequence(SequencePanelMovable seqPanel) {
		Sequence sequence = seqPanel.getSequence();
		sequence.setHidden(!sequence.isHidden());
		if (sequence.isHidden())
			seqPanel.hidePanel();
		else seqPanel.showPanel();
		updateModel();
	}
	
	/**
	 * Rebuilds the global constraint from the configuration and checks whether it is satisfiable.
	 * If it is not, the computed fields are cleared, the status bar says so, and the user may ask
	 * for an explanation. If it is, the amount of tightening depends on the view mode: none in the
	 * inputs-only view, tighten(false) when durations are hidden and tighten(true) otherwise. The
	 * two tightened flags on the configuration record which was done.
	 */
	public void updateModel() {
		config.computeConstraint();
		GlobalConstraint C = config.getConstraint();
		try {
			if (!C.isSatisfiable()) {
				// update a posteriori fields with empty information
				updateAPosterioriFields(C);
				// update the status bar
				frame.setStatusBarPeriodsModified("The model is not consistent.");
				
				// display an error dialog error saying that the model is not consistent
				Object[] options = { "OK",
                "Why?"};
				// Option index 1 is the Why? button; OK (0) or closing the dialog (-1) shows
				// nothing more.
				int n = JOptionPane.showOptionDialog(frame,
						"The constraints are inconsistent.",
						"Trace",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						options,
						options[0]);
				// display a trace on a separate window
				if(n==1) {
					showInconsistencyTrace(C);
				}
			} else {
				// In the inputs-only view only the input fields are refreshed, so no period is
				// counted as changed and the status bar keeps its previous text.
				if(frame.showingOnlyInputs()) {
					updateInputFieldsConciseView(C);
					config.setWeaklyTightened(false);
					config.setFullyTightened(false);
				} else {
					if(this.getFrame().showingNoDurations()) {
						C.tighten(false);
						config.setWeaklyTightened(true);
						config.setFullyTightened(false);
					}
					
					else {
						C.tighten(true);
						config.setWeaklyTightened(true);
						config.setFullyTightened(true);
					}
					// update a posteriori fields
					int numberChangedPeriods = updateAPosterioriFields(C);
					// update the status bar
					String periods = numberChangedPeriods == 1 ? " period" : " periods";
					// Singular or plural wording: 1 gives "1 period modified", 3 gives "3 periods
					// modified" and 0 gives "0 periods modified".
					frame.setStatusBarPeriodsModified(numberChangedPeriods + periods + " modified"
					);
				}
			}
			frame.updateChronologicalTable();
			frame.updateAllSequencePanelWidths();

		} catch (BravevoException e) {
			// A BravevoException skips the chronological-table and width refresh for this call.
			JOptionPane.showMessageDialog(frame, e.getMessage());
		}
	}

	/**
	 * The wait cursor is restored only when the trace is built and shown without an exception.
	 */
	public void showInconsistencyTrace(GlobalConstraint C) {
		try {

			// save the cursor's shape
			Cursor currentCursor = frame.getMainPanel().getCursor();
			//		 change the cursor's shape
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// create the trace
			InconsistencyTrace trace = new InconsistencyTrace(config, C);
			// create a text panel to display the trace
			TracePanel tracePanel = new TracePanel();
			// set the text of the text panel to that of the trace
			tracePanel.setText(trace.getLogicalView());
			// create the dialog
			NonModalSimpleMinimizableDialog dialog = new NonModalSimpleMinimizableDialog(trace.getTitle(), tracePanel);
			// display the trace
			dialog.showDialog();
			// set back to normal cursor's shape
			frame.setCursor(currentCursor);
		} catch (Exception e) {
			BravevoUtils.printExceptionInfo(e);
			JOptionPane.showMessageDialog(frame, "Error computing the inconsisteny trace: " + e.getMessage());
		}
	}

	public void showRobustnessChart(String periodName, String traceType, String boundType, DateTraceDialog parentDialog) {
		// The bound type "UB" selects termini ante quem and the word latest; any other value
		// selects termini post quem and the word earliest.
		RobustnessInfo robustnessInfo = new RobustnessInfo(config.getConstraint(), periodName, traceType, boundType);

		String labelName = traceType+" of "+periodName;

		String TPQ_TAQ = boundType.equals("UB") ? "Termini ante quem" : "Termini post quem";

		final JOptionPane optionPane = new JOptionPane(
				new RobustnessChartPanel(robustnessInfo.getValues(), robustnessInfo.getNames(), TPQ_TAQ + " for the " + labelName, boundType, false),
				JOptionPane.PLAIN_MESSAGE,
				JOptionPane.DEFAULT_OPTION);
		String earliestLatest = boundType.equals("UB") ? "latest" : "earliest";
		// Modal dialog owned by the trace dialog; setVisible(true) below blocks until it is
		// closed.
		final JDialog dialog = new JDialog(parentDialog, "Robustness graph for the " + earliestLatest + " " + labelName, true);
		dialog.setContentPane(optionPane);
		dialog.setPreferredSize(new Dimension(700, 400));
		// A JOptionPane used as a dialog's content pane does not close the dialog by itself; this
		// listener disposes the dialog when the pane's value changes, which happens when its
		// button is pressed.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible()
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.dispose();
				}
			}
		});
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}

	/**
	 * Shows the robustness table and, if the second button is chosen, a text listing of all paths
	 * grouped by year.
	 */
	public void showRobustnessTable(String periodName, String traceType, String boundType, DateTraceDialog parentDialog) {
		String earliestLatest = boundType.equals("UB") ? "latest" : "earliest";
		RobustnessInfo robustnessInfo = new RobustnessInfo(config.getConstraint(), periodName, traceType, boundType);

		JTable table = robustnessInfo.getRobustnessTable();
		JScrollPane scrollPane = new JScrollPane(table);

		String[] options = {"OK", "Show all paths"};
		int result = JOptionPane.showOptionDialog(parentDialog,
				scrollPane,
				"Robustness table for the " + earliestLatest + " " + traceType + " of " + periodName,
				JOptionPane.OK_OPTION,
				JOptionPane.PLAIN_MESSAGE,
				null,
				options,
				options[0]);
		// Index 1 is "Show all paths"; OK (0) or closing the dialog (-1) ends the method here.
		if (result == 1) {
			String text = "All paths for the " + earliestLatest + " " + traceType + " of " + periodName + "\n";
			// The header ends in a newline, so length minus one underlines exactly its visible
			// characters with '='.
			int length = text.length();
			for (int i = 0; i < length - 1; i++) {
				text = text + "=";
			}
			text = text + "\n";

			HashMap<Integer, ArrayList<String>> allPaths = robustnessInfo.getAllPaths();
			Object[] keys = allPaths.keySet().toArray();
			// Years are sorted ascending for an upper bound and descending otherwise, matching the
			// latest or earliest date being explained.
			if (boundType.equals("UB")) {
				Arrays.sort(keys);
			} else {
				Arrays.sort(keys, Collections.reverseOrder());
			}

			for (Object year : keys) {
				text = text + "\n" + year;
				text = text + ":\n";
				// The underline has one '=' per character of the year, plus one more (added below)
				// for the colon, so "1200:" gets five and "-500:" also gets five. The year's paths
				// follow, each indented by three spaces.
				for (int i = 0; i < year.toString().length(); i++) {
					text = text + "=";
				}
				text = text + "=\n";
				for (String path : allPaths.get(year)) {
					text = text + "   " + path + "\n";
				}
			}
			TracePanel tracePanel = new TracePanel();

			try {
				tracePanel.setText(text);
				JOptionPane.showMessageDialog(parentDialog,
						tracePanel,
						"All paths for the " + earliestLatest + " " + traceType + " of " + periodName,
						JOptionPane.PLAIN_MESSAGE);

			} catch (BadLocationException ex) {
				// The text-setting error is passed on to the caller as a BravevoException.
				throw new BravevoException("Error in setting the text for the paths.");
			}
		}
	}

	/**
	 * Start and end bounds are date traces, which also highlight the path in the model; any other
	 * field type is treated as a duration trace. Each of the two helpers catches its own
	 * exceptions.
	 */
	public void showTrace(String periodName, String fieldType, String boundType) {
		try {
			// save the cursor's shape
			Cursor currentCursor = frame.getMainPanel().getCursor();
			//		 change the cursor's shape
			frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			TracePanel tracePanel = new TracePanel();
			if (fieldType.equals("start") || fieldType.equals("end"))
				showDateTrace(periodName, fieldType, boundType);
			else
				showDurationTrace(periodName, fieldType, boundType);
			//set back to normal cursor's shape
			frame.setCursor(currentCursor);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
		}
	}

	private void showDateTrace(String periodName, String fieldType, String boundType) {
		try {
			// create a text panel to show the trace
			TracePanel tracePanel = new TracePanel();
			// The previous trace is erased before the new one is stored, because eraseTrace sets
			// lastShownDateTrace to null; if the new trace were stored first, it would be wiped.
			DateTrace dateTrace = new DateTrace(config.getConstraint(), periodName,
					fieldType, boundType);

			// remove the former trace if it was left highlighted
			if (lastShownDateTrace != null)
				eraseTrace(lastShownDateTrace);

			// get the trace info in order to be able to erase it
			lastShownDateTrace = dateTrace;

			// Only one trace dialog is shown at a time; the previous one is hidden, not disposed.
			if (lastShownTraceDialog != null)
				lastShownTraceDialog.setVisible(false);

			tracePanel.setText(dateTrace.getLogicalTrace() + "\n\n");
			
			// highlight the trace in the sequences
			drawDateTrace(dateTrace);
			// display the whole model again
			frame.repaint();
			// create the dialog
			DateTraceDialog dialog = new DateTraceDialog(dateTrace,
					"Trace for: " + dateTrace.getTitleAsText(), false, tracePanel);
			// Kept so that the next trace, date or duration, can hide this dialog.
			lastShownTraceDialog = dialog;
			dialog.showDialog();
			
		} catch (Exception e) {
			BravevoUtils.printExceptionInfo(e);
			JOptionPane.showMessageDialog(frame, "Error computing the date trace: " 
					+ e.getMessage());
		}
	}

	/**
	 * Duration traces are not drawn on the sequences; only the previous date trace's highlighting
	 * is removed, which leaves lastShownDateTrace null.
	 */
	private void showDurationTrace(String periodName, String fieldType, String boundType) {
		try {
			// create a text panel to show the trace
			TracePanel tracePanel = new TracePanel();
			// compute the duration trace
			DurationTrace durationTrace = new DurationTrace(config.getConstraint(), periodName,
					boundType);
			// set the text of the text panel to that of the trace
			tracePanel.setText(durationTrace.getNiceTitle() + "\n\n" +
					durationTrace.getLogicalView() + "\n");
			// remove the former trace if it was left highlighted
			if (lastShownDateTrace != null)
				eraseTrace(lastShownDateTrace);
			if (lastShownTraceDialog != null)
				lastShownTraceDialog.setVisible(false);
			// create the dialog
			NonModalSimpleMinimizableDialog dialog = 
					new NonModalSimpleMinimizableDialog(durationTrace.getTitle(), tracePanel);
			// display the trace
			dialog.showDialog();
			lastShownTraceDialog = dialog;
			
		} catch (Exception e) {
			BravevoUtils.printExceptionInfo(e);
			JOptionPane.showMessageDialog(frame, "Error computing the duration trace: " 
					+ e.getMessage());
		}
	}

	/**
	 * Highlights the path of a date trace: the first variable's bound, every synchronism between
	 * consecutive variables, and every later variable's bound. Full view marks bound buttons with
	 * a border, while other views colour the period panel and restyle the date text. eraseTrace
	 * undoes each of these steps and must be kept in step with this method.
	 */
	private void drawDateTrace(DateTrace dateTrace) {
		//highlight the source of the trace
		ArrayList<Variable> varList = dateTrace.getVarListOriginal();
		// The trace must hold at least one variable, since index 0 is read without a size check.
		Variable source = varList.get(0);
		Period pSource = source.getPeriod();
		// A variable without a period gets no highlighting on any panel.
		if (pSource != null) {
			PeriodPanel sourcePeriodPanel = frame.getPeriodPanelByName(pSource.getName());
			if (frame.getViewMode().equals("FULL_VIEW")) {

				sourcePeriodPanel.highlightBoundButton(PeriodPanel.getColorForHighlightedBoundButtons(),
						PeriodPanel.getBorderWidthForHighlightedBoundButtons(), false,
						source.isBeginVar(), dateTrace.isUBTrace() ,
						dateTrace.isLBTrace());
			} else {
				sourcePeriodPanel.setBackground(BravevoFrame.DATE_TRACE_COLOR);
				sourcePeriodPanel.minViewApplyStyleToDateBound(source.isBeginVar(),
						!dateTrace.isUBTrace(), Font.BOLD | Font.ITALIC);
			}
		}
		// highlight the synchronisms of the trace
		for(int i=0;i<varList.size()-1;i++) {
			Variable prevVar = varList.get(i);
			Variable nextVar = varList.get(i+1);
			Synchronism sync =
					dateTrace.getConstraint().getSynchronism(new Pair<>(prevVar, nextVar));
			if (sync != null) {
				// Arrows follow the direction of propagation, which starts at the later variable
				// for an upper-bound trace and at the earlier one otherwise. The arrow is reversed
				// when that start is not in the synchronism's first period; for example, in a
				// lower-bound trace whose earlier variable belongs to the second period,
				// reverseArrow is true.
				Variable originForPropagation = dateTrace.isUBTrace() ? nextVar : prevVar;
				boolean reverseArrow = originForPropagation.getPeriod() != sync.getPeriod1();
				sync.setHighlightedForTrace(true, reverseArrow);
			}

			// highlight the destinations for the trace
			Variable dest = varList.get(i+1);
			Period pDest = dest.getPeriod();
			if (pDest != null) {
				PeriodPanel destPeriodPanel = frame.getPeriodPanelByName(pDest.getName());
				if (frame.getViewMode().equals("FULL_VIEW")) {
					// The last flag is set only on the final step of an upper-bound trace, where i
					// = size - 2; with four variables that is i = 2.
					destPeriodPanel.highlightBoundButton(PeriodPanel.getColorForHighlightedBoundButtons(),
							PeriodPanel.getBorderWidthForHighlightedBoundButtons(),false, dest.isBeginVar(),
							dateTrace.isUBTrace(), (dateTrace.isUBTrace() && i == varList.size()-2));
				} else {
					destPeriodPanel.setBackground(BravevoFrame.DATE_TRACE_COLOR);
					destPeriodPanel.minViewApplyStyleToDateBound(dest.isBeginVar(),
							!dateTrace.isUBTrace(), Font.BOLD | Font.ITALIC);
				}
			}
		}
		// for the UB trace, highlight also the source.
		Variable logicalSource = dateTrace.getSource();
		Period sourcePeriod = logicalSource.getPeriod();
		PeriodPanel sourcePeriodPanel = frame.getPeriodPanelByName(sourcePeriod.getName());
		if (!frame.getViewMode().equals("FULL_VIEW")) {
			// The last argument is a font style: drawing uses bold italic for path entries and bold
			// for the logical source. eraseTrace uses plain for the source and italic for
			// destinations, so the two methods must change together.
			sourcePeriodPanel.minViewApplyStyleToDateBound(
					logicalSource.isBeginVar(), !dateTrace.isUBTrace(), Font.BOLD);
		}

		// run through all sequences
		// to update their width and thereby locate their synchronisms
		frame.updateAllSequencePanelWidths();

		frame.repaint();

	}

	/**
	 * Clears the stored trace first. It then restores the default borders, or colours and font
	 * styles, on every panel and synchronism that drawDateTrace changed, using the same conditions
	 * so that each reset matches its highlight.
	 */
	public void eraseTrace(DateTrace dateTrace) {
		lastShownDateTrace = null;
		ArrayList<Variable> varList = dateTrace.getVarListOriginal();
		Variable source = varList.get(0);
		Period pSource = source.getPeriod();
		if (pSource != null) {
			PeriodPanel perPanel = frame.getPeriodPanelByName(pSource.getName());
			// reset properly the bound buttons
			if (frame.getViewMode().equals("FULL_VIEW")) {
				perPanel.setDefaultBorderForBoundButton(false, source.isBeginVar(), dateTrace.isUBTrace(),
						dateTrace.isLBTrace());
			} else {
				perPanel.setBackgroundToDefaultColor();
				perPanel.minViewApplyStyleToDateBound(source.isBeginVar(), !dateTrace.isUBTrace(),
						Font.PLAIN);
			}
		}
		
		for(int i=0;i<varList.size()-1;i++) {
			Variable prevVar = varList.get(i);
			Variable nextVar = varList.get(i+1);
			Synchronism sync = dateTrace.getConstraint().getSynchronism(new Pair<>(prevVar, nextVar));
			if (sync != null)
				sync.setHighlightedForTrace(false, false);
			Period pDest = varList.get(i+1).getPeriod();
			Variable dest = varList.get(i+1);
			if (pDest != null) {
				PeriodPanel perPanel = frame.getPeriodPanelByName(pDest.getName());
				if (frame.getViewMode().equals("FULL_VIEW")) {
					perPanel.setDefaultBorderForBoundButton(false, dest.isBeginVar(), dateTrace.isUBTrace(),
							dateTrace.isUBTrace() && i == varList.size()-2);
				} else {
					perPanel.setBackgroundToDefaultColor();				
					perPanel.minViewApplyStyleToDateBound(dest.isBeginVar(), !dateTrace.isUBTrace(),
							Font.ITALIC);
				}
			}
		}

		frame.repaint();
	}

	/**
	 * A "?" lower bound becomes Integer.MIN_VALUE and a "?" upper bound Integer.MAX_VALUE, meaning
	 * unbounded on that side. Any other text must parse as an integer or a NumberFormatException
	 * is thrown; an earlier setter in the same method has then already run, but updateModel has
	 * not.
	 */
	public void updateStartDate(Period period, String textLB, String textUB) {
		period.setStartDateLB(toIntOrMinValue(textLB));
		period.setStartDateUB(toIntOrMaxValue(textUB));
		updateModel();
	}

	public void updateStartDateLB(Period period, String textLB) {
		period.setStartDateLB(toIntOrMinValue(textLB));
		updateModel();
	}

	public void updateStartDateUB(Period period, String textUB) {
		period.setStartDateUB(toIntOrMaxValue(textUB));
		updateModel();
	}

	public void updateEndDate(Period period, String textLB, String textUB) {
		period.setEndDateLB(toIntOrMinValue(textLB));
		period.setEndDateUB(toIntOrMaxValue(textUB));
		updateModel();
	}

	public void updateEndDateLB(Period period, String textLB) {
		period.setEndDateLB(toIntOrMinValue(textLB));
		updateModel();
	}

	public void updateEndDateUB(Period period, String textUB) {
		period.setEndDateUB(toIntOrMaxValue(textUB));
		updateModel();
	}

	/**
	 * A missing duration lower bound becomes 0, not Integer.MIN_VALUE.
	 */
	public void updateDuration(Period period, String textLB, String textUB) {
		period.setDurationLB(toIntOrZero(textLB));
		period.setDurationUB(toIntOrMaxValue(textUB));
		updateModel();
	}

	public void updateDurationLB(Period period, String textLB) {
		period.setDurationLB(toIntOrZero(textLB));
		updateModel();
	}

	public void updateDurationUB(Period period, String textUB) {
		period.setDurationUB(toIntOrMaxValue(textUB));
		updateModel();
	}

	/**
	 * Applies the same pair of bounds to every period of the sequence, then recomputes once.
	 */
	public void updateDurations(Sequence seq, String textLB, String textUB) {
		for(Period period : seq.getPeriods()) {
			period.setDurationLB(toIntOrZero(textLB));
			period.setDurationUB(toIntOrMaxValue(textUB));
		}
		updateModel();
	}

	/**
	 * Bounds are matched to periods by position. Each list needs at least as many entries as the
	 * sequence has periods, or get throws an IndexOutOfBoundsException.
	 */
	public void updateDurations(Sequence seq, ArrayList<String> textLBs, ArrayList<String> textUBs) {
		int i = 0;
		for(Period period : seq.getPeriods()) {
			period.setDurationLB(toIntOrZero(textLBs.get(i)));
			period.setDurationUB(toIntOrMaxValue(textUBs.get(i)));
			i++;
		}
		updateModel();
	}

	/**
	 * Example: "?" gives -2147483648 and "-500" gives -500; null input throws a
	 * NullPointerException from equals.
	 */
	public static int toIntOrMinValue(String numberOrQuestionMark) {
		if (numberOrQuestionMark.equals("?"))
			return Integer.MIN_VALUE;
		//else
		return Integer.parseInt(numberOrQuestionMark);
	}

	/**
	 * Example: "?" gives 2147483647, while "12a" throws a NumberFormatException.
	 */
	public static int toIntOrMaxValue(String numberOrQuestionMark) {
		if (numberOrQuestionMark.equals("?"))
			return Integer.MAX_VALUE;
		//else
		return Integer.parseInt(numberOrQuestionMark);
	}

	/* Used for duration intervals: 0 default value to LB */
	public static int toIntOrZero(String numberOrQuestionMark) {
		// Unlike the two methods above, "?" maps to 0 here.
		if (numberOrQuestionMark.equals("?"))
			return 0;
		//else
		return Integer.parseInt(numberOrQuestionMark);
	}

	/**
	 * Cancelling the input dialog returns null and leaves everything unchanged. On success, the
	 * displayed name is padded with two spaces on each side and the sequence panel is resized at
	 * factor 1.0 from its default size.
	 */
	public void renamePeriod(PeriodPanel perPanel) {
		String newName = (String)JOptionPane.showInputDialog(
				getFrame(),
				"Period name: ",
				"New name of the period",
				JOptionPane.PLAIN_MESSAGE,
				null,
				null,
				perPanel.getPeriod().getName());

		if (newName != null && renamePeriod(perPanel.getPeriod(), newName)) {
			perPanel.setNameField("  "+ newName + "  ");
			perPanel.revalidate();
			perPanel.repaint();

			// Change the size of the SequencePanel
			perPanel.getSeqPanel().scaleSizeFromDefaultSize(1.0);
			perPanel.getSeqPanel().revalidate();
			perPanel.getSeqPanel().repaint();

			repaintPanel(frame.getMainPanel());
		}
	}

	/**
	 * Rejects a name that any period of the configuration already uses, then a name that is blank
	 * after trimming. When the period has synchronisms, each is removed from config and frame
	 * before the rename and added back after it, with a single updateModel at the end. Returns
	 * true only when the name was changed.
	 */
	public boolean renamePeriod(Period period, String text) {
		if(config.containsPeriod(text)) {
			JOptionPane.showMessageDialog(frame, "The name of this period already exists. Please choose another name.");
			System.err.println("Error: period name " + text + " already taken");
			return false;
		} else
		if (text.trim().length() == 0) {
			JOptionPane.showMessageDialog(null, "The name cannot be empty. Please choose another name.");
			return false;
		}
		if(config.hasSynchronism(period)) {
			ArrayList<Synchronism> syncsOfPeriod = config.getSynchronismsOfPeriod(period);
			for(Synchronism sync : syncsOfPeriod) {
				// This is perhaps where we need to ask the user whether she really wants to remove the synchronisms,
				removeSynchronism2(sync, false);
			}
			period.setName(text);
			for(Synchronism sync : syncsOfPeriod) {
				addSynchronism(sync, false);
			}
			updateModel();
		} else {
			period.setName(text);
			updateModel();
		}

		updatePeriodBoxes();
		return true;
	}

	/**
	 * Rejects a name that any sequence already uses, then a blank name; returns true only when the
	 * sequence was renamed and the model recomputed.
	 */
	public boolean renameSequence(Sequence seq, String text) {
		if(config.containsSequence(text)) {
			JOptionPane.showMessageDialog(frame, "A sequence with that name already exists. Please choose another name.");
			System.err.println("Error: sequence name " + text + " already taken.");
			return false;
		}

		if (text.trim().length() == 0) {
			JOptionPane.showMessageDialog(null, "The name cannot be empty. Please choose another name.");
			return false;
		}

		seq.setName(text);
		updateModel();

		updatePeriodBoxes();
		return true;
	}

    /**
     * Writes the constraint's computed bounds back into the periods and counts those whose fields
     * changed. Events are matched by running position: periods of visible sequences are walked in
     * configuration order, and the i-th such period receives the i-th event, so the event list
     * must follow that order. For example, with A visible (2 periods), B hidden and C visible (1
     * period), events 0 and 1 go to A and event 2 goes to C.
     */
    private int updateAPosterioriFields(GlobalConstraint C) {
		int numberChangedPeriods = 0;
    	ArrayList<MathPeriod> eventList = C.getEvents();
    	ArrayList<Sequence> sequences = config.getSequences();
    	int cpt = 0;
    	for (Sequence seq : sequences) {
            if (!seq.isHidden()) {
                for (int i = 0; i < seq.getPeriods().size(); i++) {
                    Period p = seq.getPeriods().get(i);
                    MathPeriod event = eventList.get(cpt);
                    if (p.updateAllFields(C, event)) {
						numberChangedPeriods++;
					}
                    cpt++;
                }
            }
        }

		return numberChangedPeriods;
    }

    /**
     * Uses the same positional walk as updateAPosterioriFields, but only the input fields are
     * refreshed for the concise view.
     */
    private void updateInputFieldsConciseView(GlobalConstraint C) {
    	ArrayList<MathPeriod> eventList = C.getEvents();
    	ArrayList<Sequence> sequences = config.getSequences();
    	int cpt = 0;
    	for (Sequence seq : sequences) {
            if (!seq.isHidden()) {
                for (int i = 0; i < seq.getPeriods().size(); i++) {
                    Period p = seq.getPeriods().get(i);
                    MathPeriod event = eventList.get(cpt);
                    p.updateAllInputFieldsConciseView();
    			    cpt++;
                }
            }
        }
    }
    
    /**
    * Returns the event with the given name, or null if there is none.
    */
    private MathPeriod getEventByName(String name, ArrayList<MathPeriod> eventList) {
        // Linear scan; with duplicate names, the first match is returned.
        for (MathPeriod e : eventList) {
            if (e.getName().equals(name))
                return e;
        }
        return null;
    }

	public void updatePeriodBoxes() {
		frame.updatePeriodBoxes();
	}

	// ReSet MODEL
	
	public void resetModel() {
		// Only YES resets. After the reset, the model is marked modified, so a later exit or open
		// asks to save first.
		int result = JOptionPane.showConfirmDialog(frame, "Reset the current model "
				+ "(this will erase all its contents) ?", "Reset model", JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			reset();	
			frame.resetTitle();
			config.setModified(true);
		}
	}

	/**
	 * Clears the model, the frame and the command history, then reapplies the zoom displays at the
	 * current level so that the reset does not change the zoom.
	 */
	private void reset() {
		
		config.reset();
		
		frame.reset();
		
		CommandManager.getInstance().reset();

		// set the same zoom v;sual level.
		frame.updateZoomingDisplays(frame.getZoomLevel());	
	}
	
	// NEW MODEL
	
	public void closeModel() {
		// Closing behaves exactly like starting a new model, including its save prompt.
		this.newModel();
	}

	public void newModel() {
		int result = JOptionPane.showConfirmDialog(frame, "Save current model ?", frame.getSoftwareName(), 
				JOptionPane.YES_NO_CANCEL_OPTION);
		// showConfirmDialog returns YES_OPTION, NO_OPTION, CANCEL_OPTION or CLOSED_OPTION. Because
		// && binds tighter than ||, the reset below runs for No, or for Yes when the save left
		// nothing modified.
		if (result == JOptionPane.YES_OPTION) 
			saveModel();
		
		// Cancel, closing the dialog or a save that wrote nothing keeps the model.
		if (result == JOptionPane.NO_OPTION || result == JOptionPane.YES_OPTION && !config.isModified()
				&& !frame.getMainPanel().isModified()) {
			
			reset();
			
			frame.resetTitle();
		}
	}

	/**
	 * Stores the forbidden tags, hides the sequences that carry them and reloads the tag panel,
	 * then recomputes; hidden sequences are left out when bounds are written back.
	 */
	public void selectTags(ArrayList<String> forbiddenTags) {
		config.setModified(true);
		config.setForbiddenTags(forbiddenTags);
		frame.hideForbiddenSequences();
		frame.reloadTagPanel();

		updateModel();
	}

	/**
	 * Synchronisms touching the sequence are removed before the sequence itself, so none is left
	 * linked to a sequence no longer in the configuration.
	 */
	public void removeSequence(SequencePanelMovable seqPanel) {
		Sequence seq = seqPanel.getSequence();
		// This is perhaps where we need to ask the user whether she really wants to remove the synchronisms
		frame.removeSynchronismsOf(seq);
		config.removeSequence(seq);
		frame.removeSequencePanel(seqPanel);
		updateModel();
	}

	/**
	 * Reads a .clog file and adds its contents to the current model. On any exception a message is
	 * shown and the pair holds no panels, and also a null configuration when loading itself
	 * failed.
	 */
	private Pair<ArrayList<SequencePanelMovable>, Configuration> addConfigurationFromJSON(File jsonFile,
																																												boolean useAbsoluteCoordinates,
																																												int xOffset){
		Configuration loadedConfig = null;

		// Saved sequence coordinates are collected only in absolute mode; otherwise the map stays
		// null, and addConfiguration then passes null coordinates for every sequence.
		HashMap<String, ArrayList> seqCoordinates = useAbsoluteCoordinates ? new HashMap<>() : null;

		// Synchronism line points are collected in both modes.
		HashMap<Synchronism, ArrayList<Point>> syncCoordinates = new HashMap<>();
		ArrayList<SequencePanelMovable> newSeqPanels = new ArrayList<>();
		try {
			loadedConfig = JSONConverter.getConfigFromJSON(jsonFile, seqCoordinates, syncCoordinates);
			if (loadedConfig == null) 
				JOptionPane.showMessageDialog(frame, "ERROR: configuration is null");
			newSeqPanels = addConfiguration(loadedConfig, seqCoordinates, syncCoordinates);
		} catch (Exception e) {
			BravevoUtils.printExceptionInfo(e);
			JOptionPane.showMessageDialog(frame, "ERROR IN GET CONFIG FROM JSON in line: " +
					e.getStackTrace()[0].getLineNumber() + ": " + e);
		}
		return new Pair<>(newSeqPanels, loadedConfig);
	}

	/**
	 * Marks the model modified, adds the sequence to config, creates its panel, and refreshes the
	 * period boxes and tags so that they list it.
	 */
	private SequencePanelMovable addSequenceToMainPanel(Sequence seq, boolean addAtCenter) {
		config.setModified(true);
		config.addSequence(seq);
		SequencePanelMovable seqPanel = frame.addSequenceToFrame(seq, null, addAtCenter);
		frame.updatePeriodBoxes();

		frame.getTagSelectionPanel().reloadTags(config.getSequences());
		repaintPanel(frame.getMainPanel());
		return seqPanel;
	}
	
	/**
	 * Adds an already built panel and its sequence; unlike addSequenceToMainPanel, this does not
	 * set the modified flag.
	 */
	public void addSequence(SequencePanelMovable seqPanel) {
		config.addSequence(seqPanel.getSequence());
        frame.addSequencePanelToFrame(seqPanel);
		frame.updatePeriodBoxes();

		frame.getTagSelectionPanel().reloadTags(config.getSequences());
		repaintPanel(frame.getMainPanel());
	}

	/**
	 * Creates panels only for sequences that config.hasSequence does not report, then merges the
	 * whole loaded configuration with config.add. It draws the saved synchronism lines when any
	 * were read and recomputes the model. Returns the panels created, in the loaded
	 * configuration's order.
	 */
	private ArrayList<SequencePanelMovable> addConfiguration(Configuration newConfig,
																														HashMap<String, ArrayList> seqCoordinates,
																														HashMap<Synchronism,
																																	ArrayList<Point>> syncCoordinates) {
		ArrayList<SequencePanelMovable> seqPanels = new ArrayList<>();
		for(Sequence seq : newConfig.getSequences()) {
			if(! config.hasSequence(seq)) {
				ArrayList coordinates = seqCoordinates != null ? seqCoordinates.get(seq.getName()) : null;
				SequencePanelMovable seqPanel = frame.addSequenceToFrame(seq, coordinates, false);
				seqPanels.add(seqPanel);
			}
		}
		config.add(newConfig);

		if (syncCoordinates != null && !syncCoordinates.isEmpty())
			frame.getMainPanel().addSyncPolyLines(syncCoordinates);

		// update the size of the panel:
		frame.getMainPanel().expandSizeToFitSequences();

		frame.refreshSyncPanel();
		frame.reloadTagPanel(); 
		updateModel();

		return seqPanels;
	}

	/**
	 * Adds a library component that has no saved coordinates. If every sequence already exists,
	 * only a message is shown and nothing is merged. Otherwise the new panels are scaled from zoom
	 * level 0 to the current level around their enclosing rectangle, the configuration is merged,
	 * and the model is recomputed and marked modified.
	 */
	public ArrayList<SequencePanelMovable> addConfigurationAtRightSide(Configuration newConfig) {
		ArrayList<SequencePanelMovable> newSeqPanels = new ArrayList<>();
		for(Sequence seq : newConfig.getSequences()) {
			if(!config.hasSequence(seq)) {
				SequencePanelMovable seqPanel = frame.addSequenceToFrame(seq, null, false);
				newSeqPanels.add(seqPanel);
			}
		}

		if (newSeqPanels.size() == 0) {
			JOptionPane.showMessageDialog(frame,
					"All the sequences in the requested component are already present in the current model.");
		} else {
			Point origin = getFrame().getMainPanel().getEnclosingRectangleOfSequences(newSeqPanels).getLocation();
			frame.scaleSequencePanels(newSeqPanels, frame.getScaleFactorFromDefault(),
					frame.getScaleFactorFromPresent(0, frame.getZoomLevel()), origin, 0);

			config.add(newConfig);
			// update the size of the panel:
			frame.getMainPanel().expandSizeToFitSequences();
			frame.refreshSyncPanel();
			frame.reloadTagPanel();
			updateModel();
			config.setModified(true);
		}

		return newSeqPanels;
	}

	public void shiftLeftSequence(SequencePanelMovable seqPanel) {
		frame.shiftLeftSequence(seqPanel);
	}

	public void shiftRightSequence(SequencePanelMovable seqPanel) {
		frame.shiftRightSequence(seqPanel);
	}

	/**
	 * Same "?" rules as the period duration setters: 0 for the lower bound and Integer.MAX_VALUE
	 * for the upper bound.
	 */
	public void setSequenceDuration(Sequence sequence, String LB, String UB) {
		if (LB.equals("?"))
			sequence.setDurationLB(0);
		else sequence.setDurationLB(Integer.parseInt(LB));
		if (UB.equals("?"))
			sequence.setDurationUB(Integer.MAX_VALUE);
		else
			sequence.setDurationUB(Integer.parseInt(UB));
		updateModel();
	}

	/**
	 * Package-private relay to BravevoUtils.showNumber, used for every numeric CSV field below.
	 */
	String showNumber(int n) {
		return BravevoUtils.showNumber(n);
	}

	/**
	 * Writes a header and one row per period: the sequence and period names, then the six input
	 * bounds, joined by CSV_SEPARATOR. The sequence import skips the first line, splits rows on
	 * the same ';' and reads eight fields.
	 */
	public void exportSequencesInputsToCSV() {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("csv");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Export file",
				"csv files (*.csv)",
				extensions,
				config.getExportCSVFile());
		// The last exported file is preselected, so repeated exports default to it.
		if (config.getExportCSVFile() != null)
			chooser.setSelectedFile(config.getExportCSVFile());
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			String extension = BravevoUtils.getExtension(file.getName());
			// A name whose extension, as BravevoUtils.getExtension reports it, is not "csv" gets
			// ".csv" appended.
			if (!extension.equals("csv")) {
				file = new File(file + ".csv");
			}
			FileWriter fr = null;
			try {
				file.createNewFile();
				fr = new FileWriter(file);
				fr.write("Sequence" + CSV_SEPARATOR + "Period" + CSV_SEPARATOR
						+ "Input Earliest Start" + CSV_SEPARATOR 
						+ "Input Latest Start" + CSV_SEPARATOR
						+ "Input Earliest End" + CSV_SEPARATOR
						+ "Input Latest End" + CSV_SEPARATOR
						+ "Input Min. Duration" + CSV_SEPARATOR
						+ "Input Max. Duration");
				for(Sequence seq : config.getSequences()) {
					for (Period period : seq.getPeriods()) {
						fr.write("\n" + seq.getName().trim() + CSV_SEPARATOR + 
								period.getName().trim() + CSV_SEPARATOR +
								showNumber(period.getStartDateLB()) + CSV_SEPARATOR +
								showNumber(period.getStartDateUB()) + CSV_SEPARATOR + 
								showNumber(period.getEndDateLB()) + CSV_SEPARATOR + 
								showNumber(period.getEndDateUB()) + CSV_SEPARATOR +
								showNumber(period.getDurationLB()) + CSV_SEPARATOR +
								showNumber(period.getDurationUB()) 
								);
					}
				}
				fr.close();
				// Remembered only after a complete write, so a failed export keeps the previous
				// default; the sequence, synchronism and result exports share this remembered
				// file.
				config.setExportCSVFile(file);
				frame.setStatusBar("File " + config.getExportCSVFile().getName() +
						" saved successfully");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame,
						ex.getMessage(),
						"File export error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}


	/**
	 * Writes one row per synchronism with both sequences and periods and the type name, then a
	 * details column only for types that carry parameters.
	 */
	public void exportSynchronismsToCSV() {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("csv");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Export file",
				"csv files (*.csv)",
				extensions,
				config.getExportCSVFile());
		if (config.getExportCSVFile() != null)
			chooser.setSelectedFile(config.getExportCSVFile());
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			String extension = BravevoUtils.getExtension(file.getName());
			if (!extension.equals("csv")) {
				file = new File(file + ".csv");
			}
			FileWriter fr = null;
			try {
				file.createNewFile();
				fr = new FileWriter(file);
				fr.write("Sequence 1 " + CSV_SEPARATOR + "Period 1" + CSV_SEPARATOR
						+ "Synchronism type" + CSV_SEPARATOR 
						+ "Sequence 2" + CSV_SEPARATOR
						+ "Period 2" + CSV_SEPARATOR
						+ "Synchronism details");
				for(Synchronism sync : config.getSynchronisms()) {
					fr.write("\n" + sync.getPeriod1().getSequence().getName().trim() + CSV_SEPARATOR +
							sync.getPeriod1().getName().trim() + CSV_SEPARATOR +
							sync.getName() + CSV_SEPARATOR +
							sync.getPeriod2().getSequence().getName().trim() + CSV_SEPARATOR +
							sync.getPeriod2().getName().trim() + CSV_SEPARATOR);
					// Type names are compared with those of throwaway instances. These six types
					// are the ones whose details column the synchronism import parses, so the text
					// from getFullNameNoSubjects must keep the word positions that the import
					// reads.
					if (sync.getName().equals(new CustomSynchronism(null, null).getName())
							|| sync.getName().equals(new StartWithin(null, null).getName())
							|| sync.getName().equals(new EndWithin(null, null).getName())
							|| sync.getName().equals(new EqualWithin(null, null).getName())
							|| sync.getName().equals(new FatherOf(null, null).getName())
							|| sync.getName().equals(new ChildOf(null, null).getName())) {
						fr.write(sync.getFullNameNoSubjects());
					}
				}
				fr.close();
				config.setExportCSVFile(file);
				frame.setStatusBar("File " + config.getExportCSVFile().getName() +
						" saved successfully");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame,
						ex.getMessage(),
						"File export error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Exports, for every period of every sequence including hidden ones, the six input bounds
	 * followed by the six computed bounds.
	 */
	public void exportResultsToCSV() {
		// if the last displayed view mode was only-inputs or no-duration view, the model is
		// updated first to get the tightened values.
		if(frame.showingOnlyInputs() || frame.showingNoDurations()) {
			updateModel();
		}
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("csv");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Export file",
				"csv files (*.csv)",
				extensions,
				config.getExportCSVFile());
		if (config.getExportCSVFile() != null)
			chooser.setSelectedFile(config.getExportCSVFile());
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			String extension = BravevoUtils.getExtension(file.getName());
			if (!extension.equals("csv")) {
				file = new File(file + ".csv");
			}
			FileWriter fr = null;
			try {
				file.createNewFile();
				fr = new FileWriter(file);
				fr.write("Period" + CSV_SEPARATOR 
						+ "Input Earliest Start" + CSV_SEPARATOR 
						+ "Input Latest Start" + CSV_SEPARATOR
						+ "Input Earliest End" + CSV_SEPARATOR
						+ "Input Latest End" + CSV_SEPARATOR
						+ "Input Min. Duration" + CSV_SEPARATOR
						+ "Input Max. Duration" + CSV_SEPARATOR 
						+ "Computed Earliest Start" + CSV_SEPARATOR 
						+ "Computed Latest Start" + CSV_SEPARATOR
						+ "Computed Earliest End" + CSV_SEPARATOR
						+ "Computed Latest End" + CSV_SEPARATOR
						+ "Computed Min. Duration" + CSV_SEPARATOR
						+ "Computed Max. Duration");
				for(Sequence seq : config.getSequences()) {
					for (Period period : seq.getPeriods()) {
						fr.write("\n" + period.getName() + CSV_SEPARATOR +
								showNumber(period.getStartDateLB()) + CSV_SEPARATOR +
								showNumber(period.getStartDateUB()) + CSV_SEPARATOR + 
								showNumber(period.getEndDateLB()) + CSV_SEPARATOR + 
								showNumber(period.getEndDateUB()) + CSV_SEPARATOR +
								showNumber(period.getDurationLB()) + CSV_SEPARATOR +
								showNumber(period.getDurationUB()) + CSV_SEPARATOR +
								showNumber(period.getStartDateLBPost()) + CSV_SEPARATOR +
								showNumber(period.getStartDateUBPost()) + CSV_SEPARATOR + 
								showNumber(period.getEndDateLBPost()) + CSV_SEPARATOR + 
								showNumber(period.getEndDateUBPost()) + CSV_SEPARATOR +
								showNumber(period.getDurationLBPost()) + CSV_SEPARATOR +
								showNumber(period.getDurationUBPost()));
					}
				}
				fr.close();
				config.setExportCSVFile(file);
				frame.setStatusBar("File " + config.getExportCSVFile().getName() +
						" saved successfully");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame,
						ex.getMessage(),
						"File export error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Writes the constraint graph's shortest-distance table as CSV. No file is preselected here,
	 * and the chosen file is not remembered.
	 */
	public void exportFullMatrixAsCSV() {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("csv");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Export file",
				"csv files (*.csv)",
				extensions,
				config.getExportCSVFile());
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			if(frame.showingOnlyInputs() || frame.showingNoDurations()) {
				updateModel();
			}
			File file = chooser.getSelectedFile();
			
			String extension = BravevoUtils.getExtension(file.getName());
			if (!extension.equals("csv")) {
				file = new File(file + ".csv");
			}
			FileWriter fr = null;
			try {
				file.createNewFile();
				fr = new FileWriter(file);
				
				fr.write(config.getConstraint().getGraph().shortestDistToCSV());
				
				fr.close();
				frame.setStatusBar("Matrix exported successfully.");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame,
						ex.getMessage(),
						"File export error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Refuses an inconsistent model. Otherwise the user picks options in the OxCal panel and
	 * chooses whether to open or save. The script is an optional Options block setting
	 * Resolution=1, followed by a Plot block that holds an optional general outlier model and then
	 * the converter's output.
	 */
	public void exportModelToOxCal(Configuration configToOpen) {
		if (!config.getConstraint().isSatisfiable()) {
			JOptionPane.showMessageDialog(frame, "The model is not consistent. Please correct "
					+ "the inconsistencies before calling OxCal.");
		} else {
			// if the last displayed view mode was only-inputs or no-duration view, we need to call
			// update model before.
			if(frame.showingOnlyInputs() || frame.showingNoDurations()) {
				updateModel();
			}
			// The options panel is refreshed from the current model before it is shown.
			frame.refreshOxcalInputPanel();
			OxCalInputPanel2 oxCalInputPanel = frame.getOxCalInputPanel2();

			Object[] options = { "Open in OxCal", "Save to file", "Cancel"};
			int result = JOptionPane.showOptionDialog(frame,
					oxCalInputPanel,
					"Export to OxCal: options",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[2]);
			// Option indices: 0 opens the script in the browser, 1 saves it to a file, and 2
			// cancels.
			if (result != JOptionPane.CANCEL_OPTION) {
				boolean useInputBounds = oxCalInputPanel.useInputBounds();
				boolean useOutlierAnalysisGeneral = oxCalInputPanel.useOutlierAnalysisGeneral();
				boolean removeEmptyPhases = oxCalInputPanel.removeEmptyPhases();
				try {
					OxCalConverter2 converter = new OxCalConverter2(configToOpen, useInputBounds, useOutlierAnalysisGeneral, removeEmptyPhases);
					String script = "";
					if (oxCalInputPanel.useResolutionOne()) {
						script = script
								+ "Options(){\n"
								+ "Resolution=1;\n"
								+ "};\n";
					}
					script = script
							+ "Plot()\n{\n"
							+ (useOutlierAnalysisGeneral ?
							"Outlier_Model(\"General\",T(5),U(0,4),\"t\");\n" : "") +
							converter.getOxCalScript()
							+"};";
					if (result == JOptionPane.YES_OPTION) {
						// Newlines are stripped and the script is URL-encoded; URLEncoder turns
						// spaces into '+', which are then written as '_'. When immediate running
						// is off, the page is asked to open in input mode.
						script = script.replaceAll("\n", "");

						String url = "https://c14.arch.ox.ac.uk/oxcal/OxCal.html?"
								+ (!oxCalInputPanel.runOxCalImmediately() ? "Mode=Input&" : "") +
								"Command="
								+ URLEncoder.encode(script, "UTF-8").replaceAll("\\+", "_");
						Desktop.getDesktop().browse(new URI(url));

					} else if (result == JOptionPane.NO_OPTION) {
						// In a saved script, every space is replaced with '_'.
						script = script.replace(" ", "_");

						BravevoUtils.runSaveDialogWithOneExtension(
								System.getProperty("user.home"),
								"Export file",
								"oxcal files (*.oxcal)",
								"oxcal",
								null,
								script,
								"File export error");
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Error in exporting to OxCal: " + ex.getMessage());
				}
			}
		} 
	}
	
	/**
	 * Same flow as exportModelToOxCal, but the panel is refreshed for one sequence and the
	 * converter works on that sequence only.
	 */
	public void exportSequenceToOxCal(Sequence sequence) {
		if (!config.getConstraint().isSatisfiable()) {
			JOptionPane.showMessageDialog(frame, "The model is not consistent. Please correct "
					+ "the inconsistencies before calling OxCal.");
		} else {
			// if the last displayed view mode was only-inputs or no-duration view, we need to call
			// update model before.
			if(frame.showingOnlyInputs() || frame.showingNoDurations()) {
				updateModel();
			}
			frame.refreshOxcalInputPanel(sequence);
			OxCalInputPanel2 oxCalInputPanel = frame.getOxCalInputPanel2();

			Object[] options = { "Open in OxCal", "Save to file", "Cancel"};
			int result = JOptionPane.showOptionDialog(frame,
					oxCalInputPanel,
					"Export to OxCal: options",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[2]);
			if (result != JOptionPane.CANCEL_OPTION) {
				boolean useInputBounds = oxCalInputPanel.useInputBounds();
				boolean useOutlierAnalysisGeneral = oxCalInputPanel.useOutlierAnalysisGeneral();
				boolean removeEmptyPhases = oxCalInputPanel.removeEmptyPhases();
				try {
					OxCalConverter2 converter = new OxCalConverter2(sequence, useInputBounds, useOutlierAnalysisGeneral, removeEmptyPhases);

					String script = "";
					if (oxCalInputPanel.useResolutionOne()) {
						script = script
								+ "Options(){\n"
								+ "Resolution=1;\n"
								+ "};\n";
					}
					script = script
							+ "Plot()\n{\n"
							+ (useOutlierAnalysisGeneral ?
							"Outlier_Model(\"General\",T(5),U(0,4),\"t\");" : "") +
							converter.getOxCalScript()
							+"};";

					if (result == JOptionPane.YES_OPTION) {
						script = script.replaceAll("\n", "");

						String url = "https://c14.arch.ox.ac.uk/oxcal/OxCal.html?"
								+ (!oxCalInputPanel.runOxCalImmediately() ? "Mode=Input&" : "") +
								"Command="
								+ URLEncoder.encode(script, "UTF-8").replaceAll("\\+", "_");
						Desktop.getDesktop().browse(new URI(url));

					} else if (result == JOptionPane.NO_OPTION) {
						script = script.replace(" ", "_");

						BravevoUtils.runSaveDialogWithOneExtension(
								System.getProperty("user.home"),
								"Export file",
								"oxcal files (*.oxcal)",
								"oxcal",
								null,
								script,
								"File export error");
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Error in exporting to OxCal: " + ex.getMessage());
				}
			}
		} 
	}
	
	/**
	 * Renders the main panel to an image sized to the rightmost and lowest points of its content
	 * plus a 50-pixel margin; content reaching (1200, 800) gives a 1250 x 850 image.
	 */
	public void exportModelToImage() {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("png");
		extensions.add("jpg");
		extensions.add("gif");
		extensions.add("bmp");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Export file",
				"Images (*.png, *.jpg, *.gif, *.bmp)",
				extensions,
				config.getExportImageFile());
		if (config.getExportImageFile() != null)
			chooser.setSelectedFile(config.getExportImageFile());
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			int width = frame.getMainPanel().getRightmostPoint().x;
			int height = frame.getMainPanel().getLowestPoint().y;
			int epsilon = 50;
			BufferedImage bi = GuiUtils.convertPanelToImage(frame.getMainPanel(), width + epsilon, height + epsilon);
			File file = chooser.getSelectedFile();
			String extension = BravevoUtils.getExtension(file.getName());
			// A name without an extension is saved as PNG. The extension check ignores case, and
			// ImageIO receives the extension in lower case, the form it knows for all four types.
			if (extension.equals("")) {
				file = new File(file + ".png");
				extension = "png";
			}
			if (!(extension.toLowerCase().equals("png") || 
					extension.toLowerCase().equals("jpg") || 
					extension.toLowerCase().equals("gif") || 
					extension.toLowerCase().equals("bmp"))) {
				JOptionPane.showMessageDialog(frame,
						"The file type should be png, jpg, gif or bmp.",
						"File format error",
						JOptionPane.ERROR_MESSAGE);
				// An unsupported extension reopens the chooser through a new call to this method.
				exportModelToImage();
			} else {
				try {
					ImageIO.write(bi, extension.toLowerCase(), file);
					config.setExportImageFile(file);
					frame.setStatusBar("File " + config.getExportImageFile().getName() +
							" saved successfully");
				} catch (IOException e) {
					System.err.println("write file error");
					JOptionPane.showMessageDialog(frame,
							e.getMessage(),
							"File export error",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Reads a semicolon-separated CSV file whose first line is skipped as a header; each row gives
	 * a sequence name, a period name and six bound fields. Rows are grouped by sequence name, and
	 * each sequence not already in the model then gets a panel scaled to the current zoom. Any
	 * exception, including a row with fewer than eight fields, shows a single error message, and
	 * panels added before it stay in place.
	 */
	private ArrayList<SequencePanelMovable> addSequencesFromCSV(File csvFile) {
		ArrayList<SequencePanelMovable> newSeqPanels = new ArrayList<>();
		try (FileReader fr = new FileReader(csvFile)) {
			BufferedReader br = new BufferedReader(fr);
			HashMap<String, Sequence> allSequences = new HashMap<>();
			br.readLine();
			String line;
			while ((line = br.readLine()) != null) {
				// Splits on a literal ';', the same separator as CSV_SEPARATOR used by the
				// exports.
				String[] words = line.split(";");
				String seqName = words[0].trim();
				if(!allSequences.containsKey(seqName)) {
					allSequences.put(seqName, new Sequence(seqName));
				}
				Sequence seq = allSequences.get(seqName);
				seq.add(new Period(words[1].trim(), words[2].trim(), words[3].trim(), 
						words[4].trim(), words[5].trim(), words[6].trim(), words[7].trim(),
						allSequences.get(seqName)));
			}
			// HashMap iteration, not file order, decides the order in which the new sequences are
			// added.
			for(Sequence seq : allSequences.values()) {
				if (!config.hasSequence(seq)) {  // In case there already is a sequence with the same name in the current configuration
					SequencePanelMovable seqPanel = addSequenceToMainPanel(seq, false);
					seqPanel.scaleSizeFromDefaultSize(frame.getScaleFactorFromDefault());
					newSeqPanels.add(seqPanel);
				}
			}
			// When nothing is new, only an error message is shown, with no refresh and no
			// recomputation.
			if (newSeqPanels.size() == 0) {
				JOptionPane.showMessageDialog(frame,
						"All sequences in the requested file are already present in the model.",
						"Error",
						JOptionPane.ERROR_MESSAGE);
			} else {
				frame.getMainPanel().expandSizeToFitSequences();
				frame.refreshSyncPanel();
				frame.reloadTagPanel();
				updateModel();
			}
		} catch (Exception e) {
			System.out.println(e);
			JOptionPane.showMessageDialog(frame, 
					"Could not open CSV file",
					"Error",
					JOptionPane.ERROR_MESSAGE);
		}

		return newSeqPanels;
	}

	/**
	 * Reads synchronism rows, each naming two sequences, two periods and a type, plus a details
	 * column for types that carry delays. Each synchronism is added to config as soon as its row
	 * is read, so a failure on a later row keeps the earlier ones. The refresh and updateModel
	 * after the try run in every case.
	 */
	private ArrayList<Synchronism> addSynchronismsFromCSV(File csvFile) {
		ArrayList<Synchronism> allSynchronisms = new ArrayList<>();
		try (FileReader fr = new FileReader(csvFile)) {
			BufferedReader br = new BufferedReader(fr);
			br.readLine();
			String line;
			while ((line = br.readLine()) != null) {
				String[] words = line.split(";");
				String seq1 = words[0].trim();
				String period1 = words[1].trim();
				String syncType = words[2].trim();
				String seq2 = words[3].trim();
				String period2 = words[4].trim();
				// Sequence names must exist, and period names must exist somewhere in the
				// configuration; periods are then looked up by name alone, not within the named
				// sequence.
				if (!config.containsSequence(seq1)) {
					System.err.println("config sequences: " + config.getSequences());
					throw new BravevoException("Sequence " + seq1 + " not found.");
				}
				else if (!config.containsSequence(seq2))
					throw new BravevoException("Sequence " + seq2 + " not found.");
				else if (!config.containsPeriod(period1))
					throw new BravevoException("Period " + period1 + " not found.");
				else if (!config.containsPeriod(period2))
					throw new BravevoException("Period " + period2 + " not found.");

				// The subjects of the custom synchronism (delay synchronisms)
				// i.e. whether they relate the start or end of period1 to the start or end of period 2
				// will be defined after the function call.
				CustomSynchronism delaySyncParams = new CustomSynchronism(null, null);
				// Worked example: "starts at most 6 days after end of XX" becomes the tokens
				// [starts, at_most, 6, days, after, end_of, XX], giving START, AT_MOST, 6 days,
				// AFTER and END. A second token other than at_most or at_least leaves EXACTLY.
				if (syncType.equals(delaySyncParams.getName())) {
					String details = words[5];
					// the words[5] entry is of the type "starts at most 6 days after end of XX"
					details = details.trim();
					// two-word expressions are joined so that each one is a single token
					details = details.replace("at most", "at_most");
					details = details.replace("at least", "at_least");
					details = details.replace("start of", "start_of");
					details = details.replace("end of", "end_of");
					String[] detailsParts = details.split("\\s+");
					char boundary1 = detailsParts[0].equals("starts") ? CustomSynchronism.START : CustomSynchronism.END;
					char atMostLeast = CustomSynchronism.EXACTLY;
					if(detailsParts[1].equals("at_most")) {
						atMostLeast = CustomSynchronism.AT_MOST;
					} else if(detailsParts[1].equals("at_least")) {
						atMostLeast = CustomSynchronism.AT_LEAST;
					}
					int nbrDays = Integer.parseInt(detailsParts[2]);
					char beforeAfter = detailsParts[4].equals("before") ? CustomSynchronism.BEFORE : CustomSynchronism.AFTER;
					char boundary2 = detailsParts[5].equals("start_of") ? CustomSynchronism.START : CustomSynchronism.END;
					delaySyncParams = new CustomSynchronism(null, null, boundary1, boundary2,
							atMostLeast, beforeAfter, nbrDays);

				} else if (syncType.equals(new StartWithin(null, null).getName())
						|| syncType.equals(new EndWithin(null, null).getName())) {
					// For StartWithin and EndWithin, the delay is the third whitespace-separated
					// word of the details.
					String details = words[5];
					details = details.trim();
					String[] detailsParts = details.split("\\s+");
					int nbrDays = Integer.parseInt(detailsParts[2]);
					delaySyncParams = new CustomSynchronism(null, null);
					delaySyncParams.setDelay(nbrDays);
				} else if (syncType.equals(new EqualWithin(null, null).getName())) {
					// For EqualWithin, the delay is the fourth word.
					String details = words[5];
					details = details.trim();
					String[] detailsParts = details.split("\\s+");
					int nbrDays = Integer.parseInt(detailsParts[3]);
					delaySyncParams = new CustomSynchronism(null, null);
					delaySyncParams.setDelay(nbrDays);
				} else if (syncType.equals(new FatherOf(null, null).getName())) {
					// FatherOf carries two delays: the sixth word, and the eighth word with its
					// last character removed before parsing.
					String details = words[5];
					details = details.trim();
					String[] detailsParts = details.split("\\s+");
					int nbrDays1 = Integer.parseInt(detailsParts[5]);
					String nbrDays2String = detailsParts[7].substring(0, detailsParts[7].length() -1);
					System.err.println("delays: " + nbrDays1 + ", " + nbrDays2String);

					int nbrDays2 = Integer.parseInt(nbrDays2String);
					System.err.println("delays: " + nbrDays1 + ", " + nbrDays2);

					delaySyncParams = new CustomSynchronism(null, null);
					delaySyncParams.setDelay(nbrDays1);
					delaySyncParams.setDelay2(nbrDays2);

				} else if (syncType.equals(new ChildOf(null, null).getName())) {
					// ChildOf reads its delays one word later than FatherOf: the seventh word, and
					// the ninth minus its last character.
					String details = words[5];
					details = details.trim();
					String[] detailsParts = details.split("\\s+");
					int nbrDays1 = Integer.parseInt(detailsParts[6]);
					String nbrDays2String = detailsParts[8].substring(0, detailsParts[8].length() -1);
					System.err.println("delays: " + nbrDays1 + ", " + nbrDays2String);
					int nbrDays2 = Integer.parseInt(nbrDays2String);
					System.err.println("delays: " + nbrDays1 + ", " + nbrDays2);
					delaySyncParams = new CustomSynchronism(null, null);
					delaySyncParams.setDelay(nbrDays1);
					delaySyncParams.setDelay2(nbrDays2);
				} else {
					// Types without parameters get null delay parameters.
					delaySyncParams = null;
				}
				Synchronism sync = Synchronism.createSynchronism(config.getPeriodByName(period1), config.getPeriodByName(period2),
						syncType, delaySyncParams);
				config.addSynchronism(sync);
				allSynchronisms.add(sync);
			}
		} catch (Exception e) {
			System.out.println(e);
			JOptionPane.showMessageDialog(frame, 
					"Could not import synchronisms from CSV file. " + e.getMessage(),
					"Could not import synchronisms from CSV file. ",
					JOptionPane.ERROR_MESSAGE);
		}
		frame.getMainPanel().revalidate();
		frame.getMainPanel().repaint();
		frame.refreshSyncPanel();
		frame.reloadTagPanel();
		updateModel();
		return allSynchronisms;
	}

	// *********************************************************************
	// FILE FUNCTIONS
	// *********************************************************************

	/**
	 * Asks for a file and saves the model into it.
	 */
	public void saveModelAs() {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add("clog");
		JFileChooser chooser = GuiUtils.createFileChooser(
				System.getProperty("user.home"),
				"Save as",
				"BraveVo files (*.clog)",
				extensions,
				config.getSaveFile());

		if (config.getSaveFile() != null)
			chooser.setSelectedFile(config.getSaveFile());
		if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			String extension = BravevoUtils.getExtension(file.getName());
			// A name whose reported extension is not "clog" gets ".clog" appended.
			if (!extension.equals("clog")) {
				file = new File(file + ".clog");
			}
			try (FileWriter fr = new FileWriter(file)) {
				file.createNewFile();
				JSONConverter.getJsonFromConfig(config, fr, frame.getMainPanel());
				fr.close();
				// Both modified flags are cleared only after the JSON is written; the save prompts
				// test these flags to see whether a save succeeded.
				config.setModified(false);
				frame.getMainPanel().setModified(false);
				frame.setTitle(file + " - " + frame.getSoftwareName());
				config.setSaveFile(file);
				frame.setStatusBar("File " + config.getSaveFile().getName() +
						" saved successfully");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame,
						ex.getMessage(),
						"File export error",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Returns false when the user cancels, closes the prompt or the save writes nothing.
	 */
	private boolean saveModelIfModified() {
		if (config.isModified() || frame.getMainPanel().isModified()) {
			String[] options = {"Save", "Don't save", "Cancel"};
			int result = JOptionPane.showOptionDialog(frame,
					"Would you like to save this model?",
					"Exiting BraveVo",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
			if (result == JOptionPane.YES_OPTION) {
				saveModel();
			}
			// For example, Save followed by a successful write clears both flags and returns true,
			// while Save with the file chooser cancelled leaves them set and returns false.
			return result == JOptionPane.NO_OPTION || !config.isModified() && !frame.getMainPanel().isModified();
		}
		return true;
	}

	/**
	 * Saves the model in the file config.saveFile.
	 */
	public void saveModel() {
		// With no save file yet, this becomes Save As, whose chooser may be cancelled, which
		// leaves both flags set.
		if (config.getSaveFile() == null) {
			saveModelAs();
		} else {
			try (FileWriter fr = new FileWriter(config.getSaveFile())) {
				JSONConverter.getJsonFromConfig(config, fr, frame.getMainPanel());
				
				fr.close();
				config.setModified(false);
				frame.getMainPanel().setModified(false);
				frame.setStatusBar("File " + config.getSaveFile().getName() +
						" saved successfully");
			} catch (IOException ex) {
				JOptionPane.showMessageDialog(frame,
						ex.getMessage(),
						"Error saving file " + config.getSaveFile(),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Writes one sequence to its own .clog file through a new Configuration named after it. This
	 * local config shadows the field, so the model being edited is neither changed nor marked
	 * saved.
	 */
	public void saveSequence(Sequence seq, File file) {

		String extension = BravevoUtils.getExtension(file.getName());
		if (!extension.equals("clog")) {
			file = new File(file + ".clog");
		}
		try (FileWriter fr = new FileWriter(file)) {
			file.createNewFile();

			// create a new configuration with just this sequence
			Configuration config = new Configuration(seq.getName());
			config.addSequence(seq);
			JSONConverter.getJsonFromConfig(config, fr, frame.getMainPanel());

		} catch (IOException ex) {
			JOptionPane.showMessageDialog(frame,
					ex.getMessage(),
					"File export error",
					JOptionPane.ERROR_MESSAGE);
		}
		
	}

	// *********************************************************************
	// MISCELLANEOUS FUNCTIONS
	// *********************************************************************

	public void addTag(Sequence sequence, String newName) {
		// Only the tag panel is refreshed; the model is neither recomputed nor marked modified.
		sequence.addTag(newName);
		frame.reloadTagPanel();
	}

	public void removeTag(Sequence sequence, String selectedTag) {
		sequence.removeTag(selectedTag);
		frame.reloadTagPanel();
	}
	
	/**
	 * Synchronisms of the period are removed first. The panel is then removed by the period's
	 * name, so that name must still be the one shown.
	 */
	public void deletePeriod(SequencePanelMovable seqPanel, Period period) {
		// This is perhaps where we need to ask the user whether she really wants to remove the synchronisms
		frame.removeSynchronismsOf(period);
	    config.removePeriod(period);
		seqPanel.removePeriodPanel(period.getName());
		frame.updatePeriodBoxes();
		updateModel();
		seqPanel.revalidate();
        seqPanel.repaint();
			
		repaintPanel(frame.getMainPanel());
	}

	/**
	 * The new period takes the clicked period's index, which pushes that period down; inserting
	 * below uses index + 1. For periods [a, b, c], inserting above b uses index 1 and gives [a,
	 * new, b, c].
	 */
	public Period addNewPeriodAbovePeriod(PeriodPanel perPanel, String periodName) {

		int index = perPanel.getIndexInSequence();

        return addNewPeriodAtIndex(perPanel.getSeqPanel(), index, periodName);
	}

	public Period addNewPeriodBelowPeriod(PeriodPanel perPanel, String periodName) {

		int index = perPanel.getIndexInSequence();

		return addNewPeriodAtIndex(perPanel.getSeqPanel(), index + 1, periodName);
        
	}

	/**
	 * Using the period count as the index appends after the last period.
	 */
	public Period addNewPeriodAtEnd(SequencePanelMovable seqPanel, String periodName) {
		return addNewPeriodAtIndex(seqPanel, seqPanel.getNbrPeriods(), periodName);
	}

	public Period addNewPeriodAtIndex(SequencePanelMovable seqPanel, int index, String periodName) {
		// A null name is replaced by the sequence's own suggested name for a new period.
		if (periodName == null)
			periodName = seqPanel.getSequence().getNameForNewPeriod();
		Period period =
				new Period(periodName, seqPanel.getSequence());
		return addPeriodAtIndex(seqPanel, period, index);
	}

	public Period addNewPeriodAtIndex(SequencePanelMovable seqPanel, int index) {
		Period period =
				new Period(seqPanel.getSequence().getNameForNewPeriod(), seqPanel.getSequence());
		return addPeriodAtIndex(seqPanel, period, index);
	}

	/**
	 * Inserts into the sequence and its panel at the same index, so the model order and the
	 * displayed order stay aligned, then refreshes the period boxes and recomputes.
	 */
	public Period addPeriodAtIndex(SequencePanelMovable seqPanel, Period period, int i) {
		System.err.println("inside addPeriodAtIndex()");
		Sequence seq = period.getSequence();
		
		seq.addPeriodAtIndex(period, i);
		seqPanel.addPeriodAtIndex(period, i);
				
		frame.updatePeriodBoxes();
		updateModel();
		
		seqPanel.revalidate();
        seqPanel.repaint();
        
		repaintPanel(frame.getMainPanel());
		
		return period;
	}

	/**
	 * With an unmodified model, the application exits at once. Otherwise the same Save / Don't
	 * save / Cancel prompt as for opening appears, and System.exit runs for Don't save or when the
	 * save cleared both flags.
	 */
	public void exit() {
		if (!config.isModified() && !frame.getMainPanel().isModified()) {
			System.exit(0);
		} else {
			String[] options = {"Save", "Don't save", "Cancel"};
			int result = JOptionPane.showOptionDialog(frame,
					"Would you like to save this model?",
					"Exiting BraveVo",
					JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
			if (result == JOptionPane.YES_OPTION) {
				saveModel();
			}
			// Cancel, closing the dialog or a save that wrote nothing leaves the application running.
			if (result == JOptionPane.NO_OPTION || !config.isModified() && !frame.getMainPanel().isModified()) {
				System.exit(0);
			}
		}
	}

	// *********************************************************************
	// AUXILIARY FUNCTIONS
	// *********************************************************************

	public BravevoFrame getFrame() {
		return frame;
	}

	public Configuration getConfig() {
		return config;
	}

	// *********************************************************************
	// UNDO/REDO FUNCTIONS
	// *********************************************************************

	public void enableUndoButton()  { frame.enableUndoButton(); }
	/**
	 * These relays let callers switch the frame's undo and redo buttons without holding the frame.
	 */
	public void disableUndoButton() { frame.disableUndoButton(); }
	public void enableRedoButton()  { frame.enableRedoButton(); }
	public void disableRedoButton() { frame.disableRedoButton(); }


	public String getBravevoVersionNumber(){
		return bravevoVersionNumber;
	}
	
	/**
	 * Shows the synchronism menu until the input is valid or the user cancels. The same menu and
	 * scroll pane are reused for each retry, so entries stay as typed. Returns the menu holding
	 * the user's choice, or null when the result is anything other than OK_OPTION, which covers
	 * both cancel and closing the dialog.
	 */
	public SynchronismMenuGeneral getChoiceFromSynchronismMenu(String period1Name, String period2Name) {
		SynchronismMenuGeneral syncMenu = new SynchronismMenuGeneral(period1Name, period2Name);

		// Transform the JPanel into a JScrollPane
		// necessary because sometimes the size of the JPanel is too long
		JScrollPane scrollPane =  GuiUtils.getScrollPane(syncMenu,
				                                         SynchronismMenuGeneral.getPreferredDefaultWidth(),
				                                         SynchronismMenuGeneral.getPreferredDefaultHeight());

		int value;
		boolean validInput = true;
		do {
			// popup the synchronism chooser dialog
			value = JOptionPane.showConfirmDialog(Controller.getInstance().getFrame(),
					scrollPane, "Choose a synchronism", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE);
			// A BravevoException counts as an invalid delay, so the dialog opens again.
			try {
				if(value == JOptionPane.OK_OPTION) {
					// An invalid delay for the custom type or any of the three within types shows
					// a message and sets validInput to false, which reopens the dialog.
					if (syncMenu.isCustomSynchronismSelected() && !syncMenu.customSyncHasValidDelay()) {
						JOptionPane.showMessageDialog(null,
								"The value of the delay is not valid: please type a positive integer.");
						validInput = false;
					} else if ((syncMenu.isStartWithinSynchronismSelected() && !syncMenu.startWithinSyncHasValidDelay())
							|| (syncMenu.isEndWithinSynchronismSelected() && !syncMenu.endWithinSyncHasValidDelay())
							|| (syncMenu.isEqualWithinSynchronismSelected() && !syncMenu.equalWithinSyncHasValidDelay())) {
						JOptionPane.showMessageDialog(null,
								"The value of the delay is not valid: please type a positive integer.");
						validInput = false;
					} else {
						// The ages of Parent of and Child of are read here, so a bad one reaches the catch.
						syncMenu.getSynchronismParameters();
						validInput = true;
					}
				} else { // when the user clicks cancel
					validInput = true;
					syncMenu = null;
				}
			} catch (BravevoException e){
				JOptionPane.showMessageDialog(null, e.getMessage(), "Error in choosing the delay",
						JOptionPane.ERROR_MESSAGE);
				validInput = false;
			}
		} while (!validInput);
		return syncMenu;
	}

	public void zoomToLevel(int newZoomLevel) {
		// Accepted levels run from -max to +max inclusive; with a maximum of 5, levels -5 through
		// 5 are applied and any other level is only logged.
		if (newZoomLevel >= -BravevoFrame.getZoomMax() && newZoomLevel <= BravevoFrame.getZoomMax()) {
			frame.zoomToLevel(newZoomLevel);
		} else {
			System.err.println("Trying to zoom beyond the allowed levels.");
		}
	}

	/**
	 * The frame's limit checks make extra zoom clicks at either end do nothing.
	 */
	public void zoomIn() {
		if(!frame.reachedMaxZoomLevel()) {
			frame.zoomIn();
		}
	}

	public void zoomOut() {
		if(!frame.reachedMinZoomLevel()) {
			frame.zoomOut();
		}
	}
	
	/**
	 * Shows the query panel in a message dialog that has no parent window.
	 */
	public void queryBoundariesRelation() {
		QueryPanel queryPanel = new QueryPanel();
		JOptionPane.showMessageDialog(null, queryPanel);
	}

	
	
}
