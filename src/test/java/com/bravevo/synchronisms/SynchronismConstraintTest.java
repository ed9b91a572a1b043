package com.bravevo.synchronisms;

import static org.junit.Assert.*;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Configuration;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

/**
 * Synchronisms as the model joins them (issue 3): Configuration computes the constraint and
 * tightens it as Controller.updateModel does. A starts in 1050 and ends in 1070; B starts and ends
 * in [1000, 1100]; each synchronism narrows B's start and end as its constraint says.
 */
public class SynchronismConstraintTest {

	private static final char S = CustomSynchronism.START, E = CustomSynchronism.END;

	private Configuration config;
	private Sequence seqA;
	private Period a, b;

	@Before
	public void setUp() {
		seqA = new Sequence("SeqA");
		a = new Period("A", 1050, 1050, 1070, 1070, 0, Integer.MAX_VALUE, seqA);
		seqA.add(a);
		Sequence seqB = new Sequence("SeqB");
		b = new Period("B", 1000, 1100, 1000, 1100, 0, Integer.MAX_VALUE, seqB);
		seqB.add(b);
		config = new Configuration("test");
		config.addSequence(seqA);
		config.addSequence(seqB);
	}

	/** One synchronism of each family between a and b, with B's start and end it leaves. */
	static Object[][] cases(Period a, Period b) {
		return new Object[][] {
			{ new StartsStrictlyBeforeStartOf(a, b), "[1051, 1100] [1051, 1100]" },
			{ new StartsStrictlyBeforeEndOf(a, b), "[1000, 1100] [1051, 1100]" },
			{ new StartsStrictlyAfterStartOf(a, b), "[1000, 1049] [1000, 1100]" },
			{ new StartsStrictlyAfterEndOf(a, b), "[1000, 1049] [1000, 1049]" },
			{ new StartsBeforeOrAtStartOf(a, b), "[1050, 1100] [1050, 1100]" },
			{ new StartsBeforeOrAtEndOf(a, b), "[1000, 1100] [1050, 1100]" },
			{ new StartsAfterOrAtStartOf(a, b), "[1000, 1050] [1000, 1100]" },
			{ new StartsAfterOrAtEndOf(a, b), "[1000, 1050] [1000, 1050]" },
			{ new StartsDuring(a, b), "[1000, 1050] [1050, 1100]" },
			{ new SucceedsAndIntersects(a, b), "[1000, 1050] [1050, 1070]" },
			{ new SimultaneousStart(a, b), "[1050, 1050] [1050, 1100]" },
			{ new StartWithin(a, b, 5), "[1045, 1055] [1045, 1100]" },
			// A starts at least 5 years after end of B
			{ new CustomSynchronism(a, b, S, E, CustomSynchronism.AT_LEAST, CustomSynchronism.AFTER, 5),
				"[1000, 1045] [1000, 1045]" },
			// A ends at most 10 years before start of B
			{ new CustomSynchronism(a, b, E, S, CustomSynchronism.AT_MOST, CustomSynchronism.BEFORE, 10),
				"[1000, 1080] [1000, 1100]" },
			{ new CustomSynchronism(a, b, S, S, CustomSynchronism.EXACTLY, CustomSynchronism.AFTER, 20),
				"[1030, 1030] [1030, 1100]" },
			// B born to A aged 18 to 80, at most a year after A's end
			{ new FatherOf(a, b, 18, 80), "[1068, 1071] [1068, 1100]" },
			// A born to B aged 18 to 80
			{ new ChildOf(a, b, 18, 80), "[1000, 1032] [1049, 1100]" },
		};
	}

	/** B's start and end ranges after computing and fully tightening the model. */
	private String boundsOfB() {
		config.computeConstraint();
		GlobalConstraint c = config.getConstraint();
		assertTrue(c.isSatisfiable());
		c.tighten(true);
		MathPeriod mb = c.getEventByName("B");
		return c.getRange(mb.getBeg()) + " " + c.getRange(mb.getEnd());
	}

	private static String words(String label) {
		return label.trim().replaceAll("\\s+", " ");
	}

	@Test
	public void eachFamilyNarrowsTheBoundsAsItsConstraintSays() {
		assertEquals("[1000, 1100] [1000, 1100]", boundsOfB());
		for (Object[] row : cases(a, b)) {
			Synchronism sync = (Synchronism) row[0];
			config.removeAllSynchronisms();
			config.addSynchronism(sync);
			assertEquals(sync.getFullName(), row[1], boundsOfB());
		}
		// Read from B's side, a custom delay keeps its comparator and turns before/after round.
		Synchronism atLeast = (Synchronism) cases(a, b)[12][0];
		assertEquals("ends at least 5 years before start of", words(atLeast.getReverseArrowName()));
		Synchronism atMost = (Synchronism) cases(a, b)[13][0];
		assertEquals("starts at most 10 years after end of", words(atMost.getReverseArrowName()));
	}

	@Test
	public void hiddenSynchronismsAndThoseOfHiddenSequencesAddNoConstraint() {
		Synchronism sync = new StartWithin(a, b, 5);
		sync.setHidden(true);
		config.addSynchronism(sync);
		assertEquals("[1000, 1100] [1000, 1100]", boundsOfB());
		sync.invertHidden();
		assertEquals("[1045, 1055] [1045, 1100]", boundsOfB());
		// A's periods leave the model with its sequence; the synchronism must be skipped, not
		// fail on the missing period.
		seqA.setHidden(true);
		assertTrue(sync.hasHiddenPeriod());
		assertEquals("[1000, 1100] [1000, 1100]", boundsOfB());
	}

	@Test
	public void duplicateIsRefusedAndARebuiltCopyFindsTheOriginal() {
		config.addSynchronism(new StartsDuring(a, b));
		config.addSynchronism(new StartsDuring(a, b));
		config.addSynchronism(new StartsDuring(b, a));
		config.addSynchronism(new StartsBeforeOrAtStartOf(a, b));
		config.addSynchronism(new StartsStrictlyBeforeStartOf(a, b));
		config.addSynchronism(new StartWithin(a, b, 5));
		config.addSynchronism(new StartWithin(a, b, 6));
		config.addSynchronism(new StartWithin(a, b, 5));
		assertEquals(6, config.getSynchronisms().size());
		assertTrue(config.hasSynchronism(new StartWithin(a, b, 6)));

		// Flags do not change the hash: synchronisms are HashMap keys in the GUI and the loader.
		Synchronism original = config.getSynchronisms().get(0);
		HashMap<Synchronism, String> map = new HashMap<>();
		map.put(original, "line");
		original.setHidden(true);
		original.setSelected(true);
		original.setHighlightedForTrace(true, true);
		assertEquals("line", map.get(original));

		config.removeSynchronism(new StartsDuring(a, b));
		assertFalse(config.hasSynchronism(original));
		assertEquals(5, config.getSynchronisms().size());
	}
}
