package com.bravevo.sequences;

import static org.junit.Assert.*;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.PrecedesImmediately;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

/**
 * OxCal scripts written from the computed bounds (post mode, the export's default). S = P (starts
 * <= -500); T = Q1 (lasts at least 20), Q2; P precedes Q1 immediately; Q2 ends at most 10 years
 * before P starts.
 */
public class OxCalConverterTest {

	private static final int MIN = Integer.MIN_VALUE, MAX = Integer.MAX_VALUE;

	/** Bounds computed and written to the periods as Controller.updateModel does in the full view. */
	private static Configuration computedModel() {
		Sequence s = new Sequence("S");
		s.add(new Period("P", MIN, -500, MIN, MAX, 0, MAX, s));
		Sequence t = new Sequence("T");
		t.add(new Period("Q1", MIN, MAX, MIN, MAX, 20, MAX, t));
		t.add(new Period("Q2", t));
		Configuration config = new Configuration("test");
		config.addSequence(s);
		config.addSequence(t);
		config.addSynchronism(new PrecedesImmediately(s.getPeriod(0), t.getPeriod(0)));
		config.addSynchronism(new CustomSynchronism(t.getPeriod(1), s.getPeriod(0), CustomSynchronism.END,
				CustomSynchronism.START, CustomSynchronism.AT_MOST, CustomSynchronism.BEFORE, 10));
		config.computeConstraint();
		GlobalConstraint c = config.getConstraint();
		c.tighten(true);
		for (String name : config.getAllPeriodNames())
			config.getPeriodByName(name).updateAllFields(c, c.getEventByName(name));
		return config;
	}

	@Test
	public void exportWritesMinimumDurationsAndFullBoundariesOfEqualities() {
		String script = new OxCalConverter2(computedModel(), false, false, false).getOxCalScript();
		// Q1 has no maximum duration, which must not drop its minimum
		assertTrue(script, script.contains("Interval(\"Q1_int\");") && script.contains("Q1_int>20;"));
		assertTrue(script, script.contains("P_end=Q1_start+0;") && script.contains("Boundary(\"=P_end\");"));
	}

	@Test
	public void oldConverterBoundsTheSequencesAndWritesTheSynchronisms() {
		Configuration config = computedModel();
		HashMap<String, ArrayList<String>> noDates = new HashMap<>();
		for (String name : config.getAllPeriodNames())
			noDates.put(name, new ArrayList<>());
		String script = new OxCalConverterOLD(config, false, noDates).getOxCalScript();
		String s = script.substring(0, script.indexOf("Sequence(\"T\")"));
		// P's start has only the origin of time below it, and its end no upper bound
		assertTrue(s, s.startsWith("Phase()\n{\nSequence(\"S\")\n{\nAfter(-100000);\n"));
		assertTrue(s, s.contains("_end\");\nBefore(1950);\n};"));
		assertTrue(script, script.contains("P_end=Q1_start+0;") && s.contains("Boundary(\"=P_end\");"));
		assertTrue(script, script.contains("Q2_end>P_start-11;"));
	}
}
