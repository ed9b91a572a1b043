/*
 * Checks that synchronisms keep their type, parameters and hidden flag when written out and read
 * back, through a .clog file, their JSON text or CSV rows. The GUI-bound tests go through
 * withEmptyModel, which resets the shared Controller singleton and then runs on the Swing event
 * thread. That reset must come first, because the final assertions compare whole synchronism
 * lists.
 */
package com.bravevo.synchronisms;

import static org.junit.Assert.*;

import com.bravevo.GUI.BravevoMainPanel;
import com.bravevo.GUI.GuiTestSupport;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.JSONConverter;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Synchronisms saved to and loaded from a .clog file and a CSV file (issue 3). */
public class SynchronismSaveLoadTest {

	/** A modal dialog would block forever: fail instead. */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	/** Empties the model as Controller.reset does, without its dialog, then runs body on the EDT. */
	private static void withEmptyModel(GuiTestSupport.Body body) throws Throwable {
		// The reset runs inside the same EDT task as body, so nothing from an earlier test is left
		// in the configuration when body starts.
		GuiTestSupport.onEdt(() -> {
			GuiTestSupport.resetController();
			body.run();
		});
	}

	@Test
	public void clogRoundTripKeepsTypeParametersAndHiddenFlag() throws Throwable {
		withEmptyModel(() -> {
			Controller controller = Controller.getInstance();
			Configuration config = controller.getConfig();
			controller.addNewSequenceHelper("A");
			controller.addNewSequenceHelper("B");
			// Column 0 of each case row holds a synchronism between periods A and B.
			Object[][] cases = SynchronismConstraintTest.cases(config.getPeriodByName("A"), config.getPeriodByName("B"));
			for (int i = 0; i < cases.length; i++) {
				Synchronism sync = (Synchronism) cases[i][0];
				// Alternating flags (index 0 hidden, index 1 shown) make a loader that drops the
				// flag, or fixes it to one value, fail for some index once there are two or more
				// cases.
				sync.setHidden(i % 2 == 0);
				controller.addSynchronism(sync, false);
			}
			// The saver writes each synchronism's drawn line, which the main panel makes when painted.
			BravevoMainPanel mainPanel = controller.getFrame().getMainPanel();
			// Painting into an 800x600 off-screen image builds the drawn lines without showing any
			// window.
			mainPanel.paint(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB).getGraphics());

			File file = File.createTempFile("synchronisms", ".clog");
			file.deleteOnExit();
			JSONConverter.getJsonFromConfig(config, new FileWriter(file), mainPanel);
			// The configuration is read back from the same temporary file that was just written.
			Configuration loaded = JSONConverter.getConfigFromJSON(file, null, null);

			// equals compares the class, the periods and the parameters (through the full name).
			assertEquals(config.getSynchronisms(), loaded.getSynchronisms());
			// The loaded list is checked index by index, so the loaded order must match the order
			// of adding.
			for (int i = 0; i < cases.length; i++)
				assertEquals(loaded.getSynchronisms().get(i).getFullName(), i % 2 == 0,
						loaded.getSynchronisms().get(i).isHidden());
		});
	}

	@Test
	public void delayCodesAreWrittenAsJsonStrings() throws Exception {
		// The periods are built directly, so this test needs neither the Controller nor the EDT.
		Period a = new Period("A", new Sequence("SA")), b = new Period("B", new Sequence("SB"));
		for (Synchronism sync : new Synchronism[] {
				new CustomSynchronism(a, b, CustomSynchronism.START, CustomSynchronism.END,
						CustomSynchronism.AT_LEAST, CustomSynchronism.AFTER, 5),
				new DelaySynchronism(a, b, DelaySynchronism.START, DelaySynchronism.END,
						DelaySynchronism.AT_LEAST, DelaySynchronism.AFTER, 5)}) {
			// the text the saver hands on, read back by the loader's parser
			String json = sync.toJSON().toJSONString();
			JSONObject read = (JSONObject) new JSONParser().parse(json);
			// Concatenating the parsed values yields letters only if each code was written as a
			// JSON string. Here START, AT_LEAST, AFTER and END must give "s l a e". The JSON text
			// is the failure message.
			assertEquals(json, "s l a e", read.get("boundary1") + " " + read.get("mostLeast") + " "
					+ read.get("beforeAfter") + " " + read.get("boundary2"));
		}
	}

	@Test
	public void csvImportReadsTypeAndParametersBackFromTheExportedDetails() throws Throwable {
		withEmptyModel(() -> {
			Controller controller = Controller.getInstance();
			Configuration config = controller.getConfig();
			controller.addNewSequenceHelper("A");
			controller.addNewSequenceHelper("B");
			controller.addNewSequenceHelper("C");
			Period a = config.getPeriodByName("A"), b = config.getPeriodByName("B"), c = config.getPeriodByName("C");
			// The final list comparison passes only if this synchronism is gone after the import.
			config.addSynchronism(new StartsBeforeOrAtStartOf(b, c)); // replaced by the import
			ArrayList<Synchronism> syncs = new ArrayList<>(Arrays.asList(
					new StartWithin(a, b, 5),
					new CustomSynchronism(a, b, CustomSynchronism.START, CustomSynchronism.START,
							CustomSynchronism.AT_LEAST, CustomSynchronism.AFTER, 2),
					new FatherOf(a, c, 20, 60),
					new ChildOf(c, a, 18, 40),
					new StartsStrictlyBeforeStartOf(b, c)));

			// Rows as Controller.exportSynchronismsToCSV writes them (it only runs behind a chooser).
			File csv = File.createTempFile("synchronisms", ".csv");
			csv.deleteOnExit();
			try (FileWriter writer = new FileWriter(csv)) {
				// The header has six columns separated by semicolons, matching each data row.
				writer.write("Sequence 1;Period 1;Synchronism type;Sequence 2;Period 2;Synchronism details");
				for (Synchronism sync : syncs)
					writer.write("\n" + sync.getPeriod1().getName() + ";" + sync.getPeriod1().getName() + ";"
							+ sync.getName() + ";" + sync.getPeriod2().getName() + ";" + sync.getPeriod2().getName() + ";"
							+ (sync instanceof StartsStrictlyBeforeStartOf ? "" : sync.getFullNameNoSubjects()));
			}
			controller.addSynchronismsFromCSV(true, csv);

			// List equality needs the same elements in the same order as the CSV rows.
			assertEquals(syncs, config.getSynchronisms());
		});
	}
}
