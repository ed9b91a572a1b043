/*
 * Checks where GUI code meets the model and the file system: painting the main panel to an image,
 * reporting failed writes and unparsable files through dialogs, the QueryPanel's reading of the
 * constraint, the robustness chart and table of a date trace, inserts from files and CSV, and the
 * CSV and OxCal exports. Each test runs its GUI part on the Swing event thread after
 * resetController and counts the dialogs that answeringDialogs answers with a given file or with
 * null. Files are created in temporary locations marked deleteOnExit, and written files are read
 * back after the event-thread block has returned.
 */
package com.bravevo.GUI;

import static com.bravevo.GUI.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.InsertFromFileCommand;
import com.bravevo.Commands.InsertSequencesFromCSVCommand;
import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.Traces.DateTrace;
import com.bravevo.Traces.RobustnessInfo;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.OxCalConverter2;

import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** GuiUtils, QueryPanel, the robustness chart and table (issue 7), imports and exports (issue 11). */
public class GuiJoinsTest {

	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void imageExportPaintsTheSequences() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			BravevoMainPanel mainPanel = controller.getFrame().getMainPanel();
			// An empty model paints nothing but white into a 300 by 300 image.
			assertEquals(0, nonWhitePixels(GuiUtils.convertPanelToImage(mainPanel, 300, 300)));

			SequencePanelMovable seqPanel = controller.addNewSequenceHelper("Painted");
			// the size Controller.exportModelToImage uses
			BufferedImage image = GuiUtils.convertPanelToImage(mainPanel,
					mainPanel.getRightmostPoint().x + 50, mainPanel.getLowestPoint().y + 50);
			assertEquals(BufferedImage.TYPE_INT_RGB, image.getType());
			// More than half of the pixels inside the sequence panel's rectangle must be
			// non-white, so the panel itself was painted and not only the background.
			assertTrue(nonWhitePixels(image.getSubimage(seqPanel.getX(), seqPanel.getY(),
					seqPanel.getWidth(), seqPanel.getHeight())) > seqPanel.getWidth() * seqPanel.getHeight() / 2);
		});
	}

	@Test
	public void imageExportReportsAFailedWriteAndTakesTheTypeInAnyCase() throws Throwable {
		File dir = Files.createTempDirectory("bravevo-test").toFile();
		dir.deleteOnExit();
		// The extension is written in mixed case, Png, and the file must still come out as a
		// readable image.
		File image = new File(dir, "model.Png");
		image.deleteOnExit();
		onEdt(() -> {
			Controller controller = resetController();
			// the chooser, then the error
			assertEquals(2, answeringDialogs(new File(dir, "missing/model.png"), controller::exportModelToImage));
			// After the write into a missing directory fails, the model records no export file.
			assertNull(controller.getConfig().getExportImageFile());
			answeringDialogs(image, controller::exportModelToImage);
		});
		assertNotNull(ImageIO.read(image));
	}

	@Test
	public void failedSaveKeepsTheModelModified() throws Throwable {
		File dir = Files.createTempDirectory("bravevo-test").toFile();
		dir.deleteOnExit();
		onEdt(() -> {
			Controller controller = resetController();
			controller.addNewSequenceHelper("Unsaved");
			// The save file sits in a directory that does not exist, so the write fails and only
			// the error dialog opens.
			controller.getConfig().setSaveFile(new File(dir, "missing/model.clog"));
			// the error
			assertEquals(1, answeringDialogs(null, controller::saveModel));
			assertTrue(controller.getConfig().isModified());
		});
	}

	@Test
	public void closingTheSavePromptOfNewModelKeepsTheModel() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			controller.addNewSequenceHelper("Kept");
			// The prompt to save before a new model is closed with null, which keeps the current
			// model and its one sequence.
			assertEquals(1, answeringDialogs(null, controller::newModel));
			assertEquals(1, controller.getConfig().getSequences().size());
		});
	}

	@Test
	public void queryPanelReportsBeforeAndUndetermined() throws Throwable {
		// P1 starts no later than 100 and lasts at least 10, P2 follows it in S1, and S2 holds Q1
		// with no synchronism to S1.
		String model = "{\"name\": \"q\", \"sequences\": ["
				+ sequenceJson("S1", "{\"name\": \"P1\", \"startDateUB\": 100, \"durationLB\": 10}, {\"name\": \"P2\"}") + ", "
				+ sequenceJson("S2", "{\"name\": \"Q1\"}")
				+ "], \"synchronisms\": []}";
		String path = writeClog(model);
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(path);
			// a fresh constraint without all-pairs distances, as the inputs-only view leaves it
			controller.getConfig().computeConstraint();
			controller.getConfig().setFullyTightened(false);
			// Its fourth combo box picks period B and its first text area shows the answer.
			QueryPanel panel = new QueryPanel();
			@SuppressWarnings("unchecked")
			JComboBox<String> periodB = findAll(panel, JComboBox.class).get(3);
			JTextArea result = findAll(panel, JTextArea.class).get(0);
			// boundary A is the start of P1, the first period
			assertTrue(result.getText(), result.getText().contains("is simultaneous with"));
			periodB.setSelectedItem("P2");
			// P2 starts at least 10 after P1 starts, so start of P1 minus start of P2 lies in
			// [-infinity, -10], which the panel reads as before.
			assertTrue(result.getText(), result.getText().contains("is before the start of P2"));
			assertTrue(result.getText(), result.getText().contains("[-infinity, -10]"));
			// Q1 is bounded by the origin of time only, so its distance to P1 is unbounded
			periodB.setSelectedItem("Q1");
			assertTrue(result.getText(), result.getText().contains("is undetermined"));
			assertTrue(result.getText(), result.getText().contains("[-infinity, +infinity]"));
		});
	}

	@Test
	public void robustnessChartAndTableOfADateTrace() throws Throwable {
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(copyOfShippedModel("Two-sites.clog"));
			GlobalConstraint constraint = controller.getConfig().getConstraint();

			// The trace follows the lower bound of the start of A phase 1 in the constraint of the
			// opened model.
			DateTrace trace = new DateTrace(constraint, "A phase 1", "start", "LB");
			DateTraceDialog dialog = new DateTraceDialog(trace, "trace", false, new TracePanel());
			String buttons = "";
			for (JButton button : findAll(dialog.getContentPane(), JButton.class))
				buttons += button.getText() + ";";
			// The dialog is disposed before the assertion, so a failed check does not leave it
			// open; the button texts are joined with semicolons so that whole labels are matched.
			dialog.dispose();
			assertTrue(buttons, buttons.contains("Robustness graph;") && buttons.contains("Robustness table;"));

			// as Controller.showRobustnessChart and showRobustnessTable build them
			RobustnessInfo info = new RobustnessInfo(constraint, trace.getPeriodName(), trace.getTraceType(),
					trace.getBoundType());
			// The info built above from the trace's period, trace type and bound type gives one
			// value per name, which is what the chart and table show.
			assertTrue(Arrays.asList(info.getNames()).contains("-1500"));
			assertEquals(info.getNames().length, info.getValues().length);
			RobustnessChartPanel chart = new RobustnessChartPanel(info.getValues(), info.getNames(),
					"Termini post quem", "LB", false);
			chart.setSize(chart.getPreferredSize());
			BufferedImage image = GuiUtils.convertPanelToImage(chart, chart.getWidth(), chart.getHeight());
			int barPixels = 0;
			// Each pixel is compared with the bar colour after masking off the alpha byte, so at
			// least one drawn bar is needed.
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					if ((image.getRGB(x, y) & 0xFFFFFF) == 0x466EB4)
						barPixels++;
			assertTrue(barPixels > 0);

			JTable table = info.getRobustnessTable();
			assertEquals(info.getNames().length, table.getRowCount());
			double maxValue = Arrays.stream(info.getValues()).max().getAsDouble();
			// The last row's third column holds the largest value truncated to int, so the rows
			// end with the maximum.
			assertEquals((int) maxValue, table.getValueAt(table.getRowCount() - 1, 2));
		});
	}

	@Test
	public void insertFromFileWithoutStoredLinesIsUndoable() throws Throwable {
		// the shipped components store no synchronism lines
		File file = new File(copyOfShippedModel("Two-sites.clog"));
		onEdt(() -> {
			Controller controller = resetController();
			// Inserting the shipped file adds its two sequences, and one undo removes both.
			CommandManager.getInstance().execute(new InsertFromFileCommand(file));
			assertEquals(2, controller.getConfig().getSequences().size());
			CommandManager.getInstance().undo();
			assertEquals(0, controller.getConfig().getSequences().size());
		});
	}

	@Test
	public void aFileThatFailsToParseIsReportedOnOpenAndInsert() throws Throwable {
		File bad = new File(writeClog("not a model"));
		onEdt(() -> {
			Controller controller = resetController();
			// the chooser, then the error
			assertEquals(2, answeringDialogs(bad, controller::openModelFromJSON));
			// A failed open still puts the cursor back to the default.
			assertEquals(Cursor.DEFAULT_CURSOR, controller.getFrame().getCursor().getType());
			// the error only
			assertEquals(1, answeringDialogs(null, () -> CommandManager.getInstance().execute(new InsertFromFileCommand(bad))));
			// Undoing after the failed insert must not throw.
			CommandManager.getInstance().undo();
		});
	}

	@Test
	public void synchronismsCsvWithABadRowStillUpdatesTheBounds() throws Throwable {
		// P1 starts at 100 or later and lasts at least 10; the CSV has a header, a row making Q1
		// start after P1 ends, and a row naming the period Nowhere.
		String path = writeClog("{\"name\": \"c\", \"sequences\": ["
				+ sequenceJson("S1", "{\"name\": \"P1\", \"startDateLB\": 100, \"durationLB\": 10}") + ", "
				+ sequenceJson("S2", "{\"name\": \"Q1\"}") + "], \"synchronisms\": []}");
		File csv = File.createTempFile("bravevo-test", ".csv");
		csv.deleteOnExit();
		Files.write(csv.toPath(), "header\nS1;P1;Ends before start of;S2;Q1\nS1;P1;Includes;S2;Nowhere\n".getBytes());
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(path);
			// the bad row's error message opens once
			assertEquals(1, answeringDialogs(null, () -> controller.addSynchronismsFromCSV(false, csv)));
			assertEquals(1, controller.getConfig().getSynchronisms().size());
			// Only the good row is added, and Q1's tightened start lower bound is P1's earliest
			// end, 100 + 10 = 110.
			assertEquals(110, controller.getConfig().getPeriodByName("Q1").getStartDateLBPost());
			// so that exit asks to save the added synchronism
			assertTrue(controller.getConfig().isModified());
		});
	}

	@Test
	public void sequencesInsertedFromCsvLeaveTheModelModified() throws Throwable {
		String path = copyOfShippedModel("Two-sites.clog");
		File csv = File.createTempFile("bravevo-test", ".csv");
		csv.deleteOnExit();
		// The row after the header adds a third sequence, Site C, to the two of the opened model.
		Files.write(csv.toPath(), "header\nSite C;C1;-1200;?;?;?;10;?\n".getBytes());
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(path);
			CommandManager.getInstance().execute(new InsertSequencesFromCSVCommand(csv));
			assertEquals(3, controller.getConfig().getSequences().size());
			assertTrue(controller.getConfig().isModified());
		});
	}

	@Test
	public void resultsCsvHoldsTheComputedBounds() throws Throwable {
		String path = copyOfShippedModel("Two-sites.clog");
		File csv = File.createTempFile("bravevo-test", ".csv");
		csv.deleteOnExit();
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(path);
			// The menu item opens a chooser, which is answered with the temporary file that the
			// export then fills.
			answeringDialogs(csv, menuItem(controller.getFrame().getJMenuBar(), "Results to CSV...")::doClick);
		});
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals(6, lines.size());
		// inputs, then the computed start, end and duration bounds
		assertEquals("A phase 2;?;?;?;?;50;300;-1400;-1250;-1100;-950;150;300", lines.get(2));
	}

	@Test
	public void oxCalScriptNamesBoundariesAndSynchronisms() throws Throwable {
		String path = copyOfShippedModel("Two-sites.clog");
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(path);
			// the options and converter Controller.exportModelToOxCal uses
			controller.getFrame().refreshOxcalInputPanel();
			OxCalInputPanel2 options = controller.getFrame().getOxCalInputPanel2();
			String script = new OxCalConverter2(controller.getConfig(), options.useInputBounds(),
					options.useOutlierAnalysisGeneral(), options.removeEmptyPhases()).getOxCalScript();
			// Boundaries are named after their period plus _start or _end, and synchronisms appear
			// as relations between those names.
			for (String part : new String[] {"Boundary(\"A phase 1_start\");", "Boundary(\"B phase 2_end\");",
					"A phase 2_start<B phase 1_start+1;", "A phase 3_end=B phase 2_start+0;"})
				assertTrue(part, script.contains(part));
		});
	}
}
