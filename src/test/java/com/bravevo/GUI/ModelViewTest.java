/*
 * Exercises the model view through the GuiTestSupport helpers. Each test writes a small model to a
 * temporary file, then on the event thread empties the shared Controller with resetController,
 * opens the file and checks what the panels show or what a synthesized mouse event leaves behind.
 * Dialogs opened by those events are answered from a timer by closingDialogs, so none blocks the
 * event thread, and the number it returns is asserted. Q1 is the name that the endpoint chooser is
 * told to pick.
 */
package com.bravevo.GUI;

import static com.bravevo.GUI.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.bravevo.controller.Controller;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The model view: sequence and period panels, their bound dialogs and drags (issue 16). */
public class ModelViewTest {

	/** A modal dialog would block forever: fail instead. */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/**
	 * Two sequences: S1 holds P1, which starts in [100, 200] and lasts at least 10, and S2 holds
	 * Q1, which has no bounds.
	 */
	private static final String MODEL = "{\"name\": \"m\", \"sequences\": ["
			+ sequenceJson("S1", "{\"name\": \"P1\", \"startDateLB\": 100, \"startDateUB\": 200, \"durationLB\": 10}")
			+ ", " + sequenceJson("S2", "{\"name\": \"Q1\"}") + "], \"synchronisms\": []}";

	@Test
	public void sequencePanelListsTheLatestStarts() throws Throwable {
		// The file is written before onEdt, so only the view work runs on the event thread.
		String path = writeClog(MODEL);
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(path);
			SequencePanelMovable seqPanel = controller.getFrame().getMainPanel().getSeqPanel("S1");
			// S1's single period P1 has 200 as its latest start, so the list holds that one
			// string.
			assertEquals(Arrays.asList("200"), seqPanel.getAllStartDateUBs());
		});
	}

	@Test
	public void closingABoundDialogByItsWindowCancelsTheEdit() throws Throwable {
		String path = writeClog(MODEL);
		onEdt(() -> {
			Controller controller = resetController();
			BravevoFrame frame = controller.getFrame();
			controller.openModelFromJSON(path);
			PeriodPanel perPanel = frame.getPeriodPanelByName("P1");
			JTextField minDuration = null;
			for (JTextField field : findAll(perPanel, JTextField.class))
				if ("Set minimum duration".equals(field.getToolTipText()))
					minDuration = field;
			// A release on the minimum-duration field must open exactly one dialog, which is then
			// closed by its window rather than by OK.
			MouseEvent release = new MouseEvent(minDuration, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false);
			assertEquals(1, closingDialogs(() -> release.getComponent().dispatchEvent(release)));
			try {
				// The same edit is reached a second way, from the minimal view's popup, whose Edit
				// item is searched for in every window and must be showing and not a JMenu.
				menuItem(frame.getJMenuBar(), "Minimal view").doClick();
				perPanel.dispatchEvent(new MouseEvent(perPanel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
				JMenuItem edit = null;
				for (Window window : Window.getWindows())
					for (JMenuItem item : findAll(window, JMenuItem.class))
						if (!(item instanceof JMenu) && "Edit".equals(item.getText()) && item.isShowing())
							edit = item;
				assertEquals(1, closingDialogs(edit::doClick));
			} finally {
				// Clearing the menu path and returning to the full view run even if an assertion
				// fails, so no popup or minimal view is left to the next test.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				menuItem(frame.getJMenuBar(), "Full view").doClick();
			}
			// Neither route pressed OK, so P1 keeps MODEL's minimum duration of 10.
			assertEquals(10, controller.getConfig().getPeriodByName("P1").getDurationLB());
		});
	}

	@Test
	public void minimalRowDropsOnAPeriodOrOffersASynchronism() throws Throwable {
		String path = writeClog(MODEL);
		onEdt(() -> {
			Controller controller = resetController();
			BravevoMainPanel mainPanel = controller.getFrame().getMainPanel();
			controller.openModelFromJSON(path);
			// The panel is laid out before Q1's bounds are read, and those bounds are taken in the
			// full view before the sequences are minimised.
			mainPanel.validate();
			Rectangle q1 = controller.getFrame().getPeriodPanelByName("Q1").getAbsBounds();
			mainPanel.minimizeSequences();
			mainPanel.validate();
			SequencePanelMinimal.PeriodPanelMinimal row = findAll(mainPanel, SequencePanelMinimal.PeriodPanelMinimal.class).get(0);
			assertEquals("P1", findAll(row, JButton.class).get(0).getText());
			// Converting the row's origin to mainPanel coordinates turns q1.x + 10 - rowCorner.x
			// into a release point, in the row's own coordinates, 10 pixels inside Q1's corner.
			Point rowCorner = SwingUtilities.convertPoint(row, 0, 0, mainPanel);

			// Released just inside Q1's corner, which encloses the drop point: no endpoint chooser.
			assertEquals(0, closingDialogs(() -> drag(row, q1.x + 10 - rowCorner.x, q1.y + 10 - rowCorner.y)));
			// Released on empty space, its button never clicked: the chooser, then the type menu.
			assertEquals(2, closingDialogs(() -> drag(row, 3000, 3000)));
		});
	}

	@Test
	public void transformDemoPaintsItsBackgroundBeneathTheSquare() throws Throwable {
		onEdt(() -> {
			TransformDemo demo = new TransformDemo();
			demo.setSize(300, 400);
			demo.doLayout();
			BufferedImage image = GuiUtils.convertPanelToImage(demo, 300, 400);
			// The pixel 10 in from the bottom and right edges of the 300 by 400 image must be the
			// panel's background colour.
			assertEquals(demo.getBackground().getRGB(), image.getRGB(290, 390));
		});
	}

	/**
	 * A press at (5, 5), one drag step to (6, 6), then a release at (x, y), all in the row's own
	 * coordinates.
	 */
	private static void drag(SequencePanelMinimal.PeriodPanelMinimal row, int x, int y) {
		row.dispatchEvent(new MouseEvent(row, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		row.dispatchEvent(new MouseEvent(row, MouseEvent.MOUSE_DRAGGED, 0, 0, 6, 6, 1, false));
		row.dispatchEvent(new MouseEvent(row, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	/**
	 * Like answeringDialogs, but each dialog is closed as by its window's close button, except the
	 * endpoint chooser, which answers OK with Q1 selected.
	 */
	private static int closingDialogs(Body body) throws Exception {
		return answeringDialogsWith(dialog -> {
			if (findAll(dialog, SynchronismEndpointChooser.class).isEmpty()) {
				// WINDOW_CLOSING is sent, as the close button would, instead of disposing, so the
				// dialog's own close handling runs.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			} else {
				// Q1 is selected in the chooser's list, and OK is set as the option pane's value
				// to end its wait.
				findAll(dialog, JList.class).get(0).setSelectedValue("Q1", false);
				findAll(dialog, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
			}
		}, body);
	}
}
