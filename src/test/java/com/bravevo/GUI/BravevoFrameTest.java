/*
 * Builds the main window through resetController and checks, on the Swing event thread, what it
 * shows after the Controller acts. The cases are the panels and chronological table for a new
 * sequence, the labels and lines of an opened model, zoom levels and their limits, the two view
 * modes, and the enabled state of undo and redo. Dialog answers come from answeringDialogs, whose
 * return value counts the dialogs it answered.
 */
package com.bravevo.GUI;

import static com.bravevo.GUI.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.NewSequenceCommand;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.synchronisms.Synchronism;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The main window as Controller builds it (issue 6). */
public class BravevoFrameTest {

	/** A modal dialog would block forever: fail instead. */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void newSequenceAppearsInMainPanelAndChronologicalTable() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			BravevoFrame frame = controller.getFrame();
			SequencePanelMovable seqPanel = controller.addNewSequenceHelper("Kings");

			assertSame(frame.getMainPanel(), seqPanel.getParent());
			assertSame(seqPanel, frame.getMainPanel().getSeqPanel("Kings"));
			assertNotNull(frame.getPeriodPanelByName("Kings"));
			assertNull(frame.getPeriodPanelByName("Queens"));
			boolean inTable = false;
			// The new sequence must appear as the first column of some row in a JTable of the
			// first ChronologicalTablePanel; inTable ORs over every row of every such table.
			for (JTable table : findAll(findAll(frame.getContentPane(), ChronologicalTablePanel.class).get(0), JTable.class))
				for (int row = 0; row < table.getRowCount(); row++)
					inTable |= "Kings".equals(table.getValueAt(row, 0));
			assertTrue(inTable);
		});
	}

	@Test
	public void openedModelShowsItsSequencesAndSynchronisms() throws Throwable {
		String copy = copyOfShippedModel("Two-sites.clog");
		onEdt(() -> {
			Controller controller = resetController();
			BravevoFrame frame = controller.getFrame();
			controller.openModelFromJSON(copy);

			for (String name : new String[] {"Site A", "Site B"})
				assertSame(frame.getMainPanel(), frame.getMainPanel().getSeqPanel(name).getParent());
			Configuration config = controller.getConfig();
			assertEquals(2, config.getSynchronisms().size());
			SynchronismsPanel syncPanel = findAll(frame.getContentPane(), SynchronismsPanel.class).get(0);
			// The main panel is painted once into an 800 by 600 image before the synchronism lines
			// are looked up on the frame.
			GuiUtils.convertPanelToImage(frame.getMainPanel(), 800, 600);
			for (Synchronism sync : config.getSynchronisms()) {
				assertNotNull(syncPanel.getSyncLabel(sync));
				assertNotNull(frame.getSyncLine(sync));
			}
			assertFalse(config.isModified());
		});
	}

	@Test
	public void cancelledSaveAsKeepsTheModelModified() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			controller.addNewSequenceHelper("Unsaved");
			// The save-as chooser is answered with null, which cancels it: one dialog opens and
			// the model stays modified because nothing was written.
			assertEquals(1, answeringDialogs(null, controller::saveModelAs));
			assertTrue(controller.getConfig().isModified());
		});
	}

	@Test
	public void zoomChangesLevelAndScalesPanelsWithinLimits() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			BravevoFrame frame = controller.getFrame();
			SequencePanelMovable seqPanel = controller.addNewSequenceHelper("Zoomed");
			int width = seqPanel.getWidth(), x = seqPanel.getX();

			controller.zoomIn();
			assertEquals(1, frame.getZoomLevel());
			assertTrue(seqPanel.getWidth() > width);
			// The expected x is the old x times the zoom-in factor, truncated to int by the cast.
			assertEquals((int) (x * BravevoFrame.getZoomInFactor()), seqPanel.getX());
			controller.zoomOut();
			assertEquals(0, frame.getZoomLevel());
			assertEquals(width, seqPanel.getWidth());

			// Zooming past the largest level in either direction leaves the level at max or -max.
			int max = BravevoFrame.getZoomMax();
			controller.zoomToLevel(max);
			controller.zoomIn();
			assertEquals(max, frame.getZoomLevel());
			controller.zoomToLevel(-max);
			controller.zoomOut();
			assertEquals(-max, frame.getZoomLevel());
			controller.zoomToLevel(0);

			// A zoom to the level the slider already shows leaves the user's next move working.
			controller.zoomToLevel(0);
			// Moving the slider to 2 sets the frame's zoom level to 2, and the zoom back to 0 ends
			// the test at the default level.
			findAll(frame.getContentPane(), JSlider.class).get(0).setValue(2);
			assertEquals(2, frame.getZoomLevel());
			controller.zoomToLevel(0);
		});
	}

	@Test
	public void inputsOnlyViewSkipsTighteningAndFullViewTightensAgain() throws Throwable {
		// P1 has a duration lower bound of 10, P2 follows it in S1, and the model has no
		// synchronisms.
		String model = "{\"name\": \"q\", \"sequences\": ["
				+ sequenceJson("S1", "{\"name\": \"P1\", \"durationLB\": 10}, {\"name\": \"P2\"}")
				+ "], \"synchronisms\": []}";
		String path = writeClog(model);
		onEdt(() -> {
			Controller controller = resetController();
			BravevoFrame frame = controller.getFrame();
			controller.openModelFromJSON(path);
			Configuration config = controller.getConfig();
			assertTrue(config.isFullyTightened());
			try {
				menuItem(frame.getJMenuBar(), "Minimal view, inputs only").doClick();
				// assertSame compares references, so the view mode must come back as the same
				// string constant, which equal literals share in Java.
				assertSame("MINIMAL_VIEW_INPUTS_ONLY", frame.getViewMode());
				assertFalse(config.isFullyTightened());
				assertFalse(config.isWeaklyTightened());
				assertFalse(frame.showResults());
			} finally {
				menuItem(frame.getJMenuBar(), "Full view").doClick();
			}
			assertSame("FULL_VIEW", frame.getViewMode());
			assertTrue(config.isFullyTightened());
		});
	}

	@Test
	public void undoAndRedoSwitchTheButtons() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			BravevoFrame frame = controller.getFrame();
			// The menu items are found by their text and the toolbar buttons by their tooltip, and
			// each pair must agree on its enabled state.
			AbstractButton undoItem = menuItem(frame.getJMenuBar(), "Undo");
			AbstractButton redoItem = menuItem(frame.getJMenuBar(), "Redo");
			JButton undoButton = null, redoButton = null;
			for (JButton button : findAll(frame.getContentPane(), JButton.class)) {
				if ("Undo".equals(button.getToolTipText()))
					undoButton = button;
				if ("Redo".equals(button.getToolTipText()))
					redoButton = button;
			}
			assertEnabled(false, false, undoItem, redoItem, undoButton, redoButton);

			CommandManager.getInstance().execute(new NewSequenceCommand("Undone"));
			assertEnabled(true, false, undoItem, redoItem, undoButton, redoButton);

			// Undo is clicked on the toolbar and redo in the menu, so both routes must reach the
			// same CommandManager and update all four controls.
			undoButton.doClick();
			assertNull(frame.getMainPanel().getSeqPanel("Undone"));
			assertEnabled(false, true, undoItem, redoItem, undoButton, redoButton);

			redoItem.doClick();
			assertNotNull(frame.getMainPanel().getSeqPanel("Undone"));
			assertEnabled(true, false, undoItem, redoItem, undoButton, redoButton);
		});
	}

	private static void assertEnabled(boolean undo, boolean redo, AbstractButton undoItem, AbstractButton redoItem,
			AbstractButton undoButton, AbstractButton redoButton) {
		assertEquals(undo, undoItem.isEnabled());
		assertEquals(undo, undoButton.isEnabled());
		assertEquals(redo, redoItem.isEnabled());
		assertEquals(redo, redoButton.isEnabled());
	}
}
