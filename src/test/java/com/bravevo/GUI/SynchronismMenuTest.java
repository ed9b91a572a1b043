/*
 * Tests the synchronism chooser and menus. One test opens a temporary copy of a shipped model,
 * sets each choice on the panel's chooser and clicks Go, expecting no dialog and the choice as the
 * newest synchronism. The other tests drive the singleton menu directly and the synchronism dialog
 * through answers that a timer gives.
 */
package com.bravevo.GUI;

import static com.bravevo.GUI.GuiTestSupport.*;
import static org.junit.Assert.*;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.synchronisms.FatherOf;
import com.bravevo.synchronisms.StartWithin;
import com.bravevo.synchronisms.Synchronism;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The synchronism chooser and menus (issue 17). */
public class SynchronismMenuTest {

	/** A modal dialog would block forever: fail instead. */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void goAddsTheSynchronismSetAsChoice() throws Throwable {
		// The shipped model is copied first, so saving the opened model cannot touch the shipped
		// file.
		String copy = copyOfShippedModel("Two-sites.clog");
		onEdt(() -> {
			Controller controller = resetController();
			controller.openModelFromJSON(copy);
			Configuration config = controller.getConfig();
			SynchronismChooser chooser = findAll(controller.getFrame().getContentPane(), SynchronismsPanel.class).get(0).getSyncChooser();
			Synchronism[] choices = {
					new StartWithin(config.getPeriodByName("A phase 1"), config.getPeriodByName("B phase 1"), 500),
					new FatherOf(config.getPeriodByName("A phase 2"), config.getPeriodByName("B phase 1"), 0, 1000)};
			for (Synchronism choice : choices) {
				chooser.setChoice(choice);
				// With a null file, any dialog would be disposed, and the count of 0 asserts that
				// Go added the choice without asking anything.
				assertEquals(0, answeringDialogs(null, chooser.getGoButton()::doClick));
				ArrayList<Synchronism> syncs = config.getSynchronisms();
				// The added synchronism is compared by its JSON, taken from the end of the list
				// where the newest one is expected.
				assertEquals(choice.toJSON(), syncs.get(syncs.size() - 1).toJSON());
			}
		});
	}

	@Test
	public void singletonMenuShowsAndDropsTheEqualityBox() throws Throwable {
		onEdt(() -> {
			SynchronismMenuGeneralSingleton menu = new SynchronismMenuGeneralSingleton();
			// With the third argument true, the menu shows an equality box that is checked; the
			// two-argument call must remove it.
			menu.updatePanel("/images/startsBeforeStart.png", " start(A) < start(B) ", true);
			assertTrue(menu.hasEqualityCheckBox());
			assertTrue(menu.equalityBoxChecked());
			menu.updatePanel("/images/contemp3.png", " end(A) >= start(B)  AND  end(B) >= start(A) ");
			assertFalse(menu.hasEqualityCheckBox());
		});
	}

	/** OK with a maximum age that is no number shows the error and opens the dialog again. */
	@Test
	public void badParentAgeReopensTheSynchronismDialog() throws Throwable {
		onEdt(() -> {
			int[] menus = {0};
			answeringDialogsWith(dialog -> {
				// Only the first "Choose a synchronism" dialog is filled in; the error message and
				// the reopened menu are disposed, which cancels.
				if (!"Choose a synchronism".equals(dialog.getTitle()) || ++menus[0] > 1) {
					dialog.dispose();
					return;
				}
				for (JRadioButton button : findAll(dialog, JRadioButton.class))
					if ("Parent of".equals(button.getText()))
						button.doClick();
				// "abc" goes into the second text field of the Parent-of panel, the field taken
				// here as the maximum age.
				findAll(findAll(dialog, SynchronismFatherOfPanel.class).get(0), JTextField.class).get(1).setText("abc");
				for (JButton button : findAll(dialog, JButton.class))
					if ("OK".equals(button.getText()))
						button.doClick();
			}, () -> assertNull(Controller.getInstance().getChoiceFromSynchronismMenu("A", "B")));
			// Two menus: the first with the bad age, and the second reopened after the error,
			// whose dismissal leaves the choice null.
			assertEquals(2, menus[0]);
		});
	}
}
