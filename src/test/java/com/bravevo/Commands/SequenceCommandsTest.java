/*
 * Runs the GUI's commands through CommandManager against the frame of the controller that
 * GuiTestSupport.resetController returns, and checks both the Configuration and the panels after
 * execute, undo and redo. Each test counts its undos and redos against the steps it executed, so
 * adding or removing a step means changing the loop bounds with it. snapshot joins the
 * configuration text, each period with its panel's name field, and the number of SynchronismLabel
 * components, so one string comparison covers the model and the window together. A new sequence
 * starts with one period named after it, which the tests rename, bound and delete.
 */
package com.bravevo.Commands;

import static org.junit.Assert.*;

import com.bravevo.GUI.BravevoFrame;
import com.bravevo.GUI.GuiTestSupport;
import com.bravevo.GUI.PeriodPanel;
import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.GUI.SynchronismLabel;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.ConfigurationsStoreJSON;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;
import com.bravevo.synchronisms.Synchronism;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Commands as the GUI runs them, on the Controller's window (needs a DISPLAY). */
public class SequenceCommandsTest {

	/**
	 * All three are reassigned in emptyModel after the reset, so no test reads the previous test's
	 * configuration or frame.
	 */
	private Controller controller;
	private Configuration config;
	private BravevoFrame frame;
	private final CommandManager cm = CommandManager.getInstance();

	@Before
	public void emptyModel() {
		controller = GuiTestSupport.resetController();
		config = controller.getConfig();
		frame = controller.getFrame();
	}

	/** The model and what the main panel shows of it. */
	private String snapshot() {
		String shown = config.toString();
		// Looking up each period's panel by name also checks that every period has one: a missing
		// panel makes getPeriodPanelByName return null, and the getNameField call on it throws.
		for (Sequence seq : config.getSequences())
			for (Period period : seq.getPeriods())
				shown += period + frame.getPeriodPanelByName(period.getName()).getNameField().getText() + "\n";
		// The label count closes the string, so a synchronism label left behind or lost by an undo
		// or redo changes the snapshot.
		return shown + GuiTestSupport.findAll(frame.getContentPane(), SynchronismLabel.class).size();
	}

	@Test
	public void redoAfterUndoingEveryStepBringsTheModelBack() {
		cm.execute(new NewSequenceCommand("S1"));
		cm.execute(new NewSequenceCommand("S2"));
		SequencePanelMovable s1 = frame.getMainPanel().getSeqPanel("S1");
		// P2 comes after the sequence's first period, which still carries the name S1 until the
		// rename on the next line.
		cm.execute(new AddPeriodAtEndCommand(s1, "P2"));
		cm.execute(new RenamePeriodCommand(frame.getPeriodPanelByName("S1"), "P1"));
		cm.execute(new SetStartDateLBCommand(config.getPeriodByName("P1"), "-500"));
		cm.execute(new SetDurationUBCommand(config.getPeriodByName("P2"), "30"));
		// The eight undos below count this call, made with true, as one recorded step like the
		// commands around it.
		controller.addSynchronism("P2", "S2", "Precedes immediately", true, null);
		// Taken after seven steps, so the first seven redos must rebuild exactly this state and
		// the eighth the deletion.
		String beforeDelete = snapshot();
		cm.execute(new DeletePeriodCommand(s1, config.getPeriodByName("P2")));
		String done = snapshot();

		for (int i = 0; i < 8; i++)
			cm.undo();
		assertTrue(config.getSequences().isEmpty());
		for (int i = 0; i < 7; i++)
			cm.redo();
		assertEquals(beforeDelete, snapshot());
		cm.redo();
		assertEquals(done, snapshot());
	}

	@Test
	public void periodsAddedAtEndAboveAndBelowThenRenamedAndDeleted() {
		SequencePanelMovable s = controller.addNewSequenceHelper("S");
		// Names after each step: [S, End], then [S, Above, End], then [S, Below, Above, End], then
		// Above renamed Middle, then Below deleted, giving [S, Middle, End].
		cm.execute(new AddPeriodAtEndCommand(s, "End"));
		cm.execute(new AddPeriodAbovePeriodCommand(frame.getPeriodPanelByName("End"), "Above"));
		cm.execute(new AddPeriodBelowPeriodCommand(frame.getPeriodPanelByName("S"), "Below"));
		cm.execute(new RenamePeriodCommand(frame.getPeriodPanelByName("Above"), "Middle"));
		cm.execute(new DeletePeriodCommand(s, config.getPeriodByName("Below")));
		assertEquals(List.of("S", "Middle", "End"), config.getAllPeriodNames());
		// The name field pads the name with two spaces on each side, and index 1 checks that the
		// panel order follows the period order.
		assertEquals("  Middle  ", s.getPeriodPanelList().get(1).getNameField().getText());
		// Five commands were executed after the helper made S, so five undos leave only its first
		// period and five redos rebuild the rest.
		for (int i = 0; i < 5; i++)
			cm.undo();
		assertEquals(List.of("S"), config.getAllPeriodNames());
		for (int i = 0; i < 5; i++)
			cm.redo();
		assertEquals(List.of("S", "Middle", "End"), config.getAllPeriodNames());
	}

	@Test
	public void undoneRenameShowsTheOldNameInThePeriodsNewPanel() {
		SequencePanelMovable t = controller.addNewSequenceHelper("T");
		// Undoing the delete builds a fresh panel for T1, so undoing the rename must write the old
		// name into that new panel, not into the one the delete removed.
		cm.execute(new RenamePeriodCommand(frame.getPeriodPanelByName("T"), "T1"));
		cm.execute(new DeletePeriodCommand(t, config.getPeriodByName("T1")));
		cm.undo();
		cm.undo();
		assertEquals("  T  ", frame.getPeriodPanelByName("T").getNameField().getText());
	}

	@Test
	public void refusedRenameHasNothingToUndo() throws Throwable {
		// on the event thread, where the refusal's message is answered as the user would
		GuiTestSupport.onEdt(() -> {
			controller.addNewSequenceHelper("A");
			controller.addNewSequenceHelper("B");
			// Renaming A's period to B clashes with the period that sequence B already has, so the
			// command is refused with one message.
			Command rename = new RenamePeriodCommand(frame.getPeriodPanelByName("A"), "B");
			assertEquals(1, GuiTestSupport.answeringDialogs(null, () -> cm.execute(rename)));
			// Undo opening no dialog and leaving both names shows that the refused rename recorded
			// no step.
			assertEquals(0, GuiTestSupport.answeringDialogs(null, cm::undo));
			assertEquals(List.of("A", "B"), config.getAllPeriodNames());
		});
	}

	@Test
	public void tagAddedAndRemovedWithUndo() {
		Sequence seq = controller.addNewSequenceHelper("S").getSequence();

		cm.execute(new AddTagToSequenceCommand("x", seq));
		assertTrue(seq.hasTag("x"));
		assertEquals(List.of("x"), frame.getTagSelectionPanel().getSelectedTags());
		cm.undo();
		assertFalse(seq.hasTag("x"));
		assertTrue(frame.getTagSelectionPanel().getSelectedTags().isEmpty());

		cm.redo();
		cm.execute(new AddTagToSequenceCommand("y", seq));
		// removal matches the tag by its text
		cm.execute(new RemoveTagFromSequenceCommand(new String("x"), seq));
		assertEquals(List.of("y"), seq.getTagStrings());
		assertEquals(List.of("y"), frame.getTagSelectionPanel().getSelectedTags());
		cm.undo();
		// Undoing the removal appends x after y instead of restoring its first place: [x, y]
		// became [y], then [y, x].
		assertEquals(List.of("y", "x"), seq.getTagStrings());
	}

	@Test
	public void tagFilterLeavesTaggedSequenceOutOfModel() {
		SequencePanelMovable a = controller.addNewSequenceHelper("A");
		SequencePanelMovable b = controller.addNewSequenceHelper("B");
		Period pa = config.getPeriodByName("A");
		Period pb = config.getPeriodByName("B");
		// A's start lies in 100..200 and its duration is exactly 10, so with A preceding B
		// immediately, B's tightened start lower bound is 100 + 10 = 110.
		controller.updateStartDate(pa, "100", "200");
		controller.updateDuration(pa, "10", "10");
		controller.addSynchronism(Synchronism.createSynchronism(pa, pb, "Precedes immediately", null), true);
		controller.addTag(a.getSequence(), "x");
		assertEquals(110, pb.getStartDateLBPost());

		// Forbidding x hides A's sequence and takes its events out of the constraint, while B
		// keeps its own.
		cm.execute(new SelectTagCommand(config.getForbiddenTags(), new ArrayList<>(List.of("x"))));
		assertTrue(a.getSequence().isHidden());
		assertFalse(b.getSequence().isHidden());
		assertNull(config.getConstraint().getEventByName("A"));
		assertNotNull(config.getConstraint().getEventByName("B"));
		// the synchronism with the filtered-out sequence no longer bounds B
		assertNotEquals(110, pb.getStartDateLBPost());

		cm.undo();
		assertFalse(a.getSequence().isHidden());
		assertNotNull(config.getConstraint().getEventByName("A"));
		assertEquals(110, pb.getStartDateLBPost());
	}

	@Test
	public void insertFromLibraryPutsComponentRightOfModelAndUndoRemovesIt() {
		SequencePanelMovable s = controller.addNewSequenceHelper("S");
		int rightOfModel = s.getLowerRightCorner().x;

		// The library model Two sites brings sequences Site A and Site B with two synchronisms,
		// and its panels must be placed to the right of S.
		cm.execute(new InsertFromLibraryCommand(ConfigurationsStoreJSON.get().getConfig("Two sites")));
		assertEquals(Arrays.asList("S", "Site A", "Site B"), config.getAllSequenceNames());
		assertEquals(2, config.getSynchronisms().size());
		for (String period : List.of("A phase 1", "B phase 2"))
			assertTrue(period, frame.getPeriodPanelByName(period).getSeqPanel().getStartX() > rightOfModel);

		cm.undo();
		assertEquals(List.of("S"), config.getAllSequenceNames());
		assertTrue(config.getSynchronisms().isEmpty());
		assertNull(frame.getPeriodPanelByName("A phase 1"));
	}

	@Test
	public void updateDurationsSetsBothBoundsAndUndoRestoresThem() {
		SequencePanelMovable sp = controller.addNewSequenceHelper("D");
		controller.addNewPeriodAtEnd(sp, "D2");
		Sequence seq = sp.getSequence();
		controller.updateDuration(seq.getPeriod(0), "1", "5");
		controller.updateDuration(seq.getPeriod(1), "2", "7");
		// Hidden, so updateModel does not refresh the period panels from their periods:
		// the fields show exactly what the command writes to them.
		controller.hideShowSequence(sp);

		// The periods D and D2 held 1..5 and 2..7; the command writes 10 and 20 to both, and undo
		// must restore the two different pairs.
		cm.execute(new UpdateDurationsCommand(sp, "10", "20"));
		assertDurations(sp, new int[] {10, 20, 10, 20});
		cm.undo();
		assertDurations(sp, new int[] {1, 5, 2, 7});
	}

	/**
	 * lbUb holds period i's lower and upper duration at 2i and 2i + 1, so i = 1 reads indexes 2
	 * and 3; each is checked as an int on the period and as text in the panel.
	 */
	private static void assertDurations(SequencePanelMovable sp, int[] lbUb) {
		for (int i = 0; i < 2; i++) {
			PeriodPanel pp = sp.getPeriodPanelList().get(i);
			assertEquals(lbUb[2 * i], pp.getPeriod().getDurationLB());
			assertEquals(lbUb[2 * i + 1], pp.getPeriod().getDurationUB());
			assertEquals("" + lbUb[2 * i], pp.getDurationLB());
			assertEquals("" + lbUb[2 * i + 1], pp.getDurationUB());
		}
	}
}
