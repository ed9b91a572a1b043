package com.bravevo.sequences;

import static org.junit.Assert.*;

import com.bravevo.MathModel.GlobalConstraint;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** The constraint of a configuration, computed as Controller.updateModel computes it. */
public class ConfigurationTest {

	private static final int MIN = Integer.MIN_VALUE, MAX = Integer.MAX_VALUE;

	@Test
	public void sequenceDurationOfAModelFileBoundsItsLastEnd() throws Exception {
		// S = P1 (starts in [-1000, -900]), P2; the whole sequence lasts 50 to 120 years
		File file = File.createTempFile("bravevo-test", ".clog");
		file.deleteOnExit();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("{\"name\": \"m\", \"synchronisms\": [], \"sequences\": [{\"name\": \"S\", \"tags\": [],"
					+ " \"hidden\": false, \"seqDurationLB\": 50, \"seqDurationUB\": 120, \"periods\": ["
					+ "{\"name\": \"P1\", \"startDateLB\": -1000, \"startDateUB\": -900}, {\"name\": \"P2\"}]}]}");
		}
		Configuration config = JSONConverter.getConfigFromJSON(file, null, null);
		config.computeConstraint();
		GlobalConstraint c = config.getConstraint();
		c.tighten(true);
		assertEquals("[-950, -780]", c.getRange(c.getEventByName("P2").getEnd()).toString());
	}

	@Test
	public void aFailedComputationLeavesNoConstraintBehind() {
		Sequence s = new Sequence("S");
		Period p = new Period("P", -1000, -900, MIN, MAX, 0, MAX, s);
		s.add(p);
		Configuration config = new Configuration("test");
		config.addSequence(s);
		config.computeConstraint();
		assertTrue(config.getConstraint().isSatisfiable());

		// a minimum duration above the maximum, which the computation refuses
		p.setDurationLB(50);
		p.setDurationUB(10);
		try {
			config.computeConstraint();
			fail();
		} catch (BravevoException expected) {
		}
		// later readers, such as the OxCal export's consistency check, get the error again
		try {
			config.getConstraint();
			fail("a constraint of the refused model was kept");
		} catch (BravevoException expected) {
		}
		p.setDurationUB(60);
		assertTrue(config.getConstraint().isSatisfiable());
	}
}
