/*
 * Checks the store of shipped components: it lists their names in file order and builds a
 * configuration with its sequences, tags, bounds and synchronisms. Each call gives a fresh copy
 * that later edits to another copy cannot reach. An unknown name throws BravevoException.
 */
package com.bravevo.sequences;

import static org.junit.Assert.*;

import com.bravevo.synchronisms.Synchronism;

import java.util.List;

import org.junit.Test;

public class ConfigurationsStoreJSONTest {

	@Test
	public void listsShippedComponentsInFileOrderAndGivesFreshCompleteConfigs() {
		ConfigurationsStoreJSON store = ConfigurationsStoreJSON.get();
		assertEquals(List.of("Two sites", "Trenches and reign"), store.getConfigNamesInFileOrder());

		Configuration c1 = store.getConfig("Trenches and reign");
		assertEquals("Trenches and reign", c1.getName());
		assertEquals(List.of("Trench 1", "Trench 2", "Reign"), c1.getAllSequenceNames());
		assertEquals(List.of("excavation"), c1.getSequenceByName("Trench 1").getTagStrings());
		Period t1 = c1.getPeriodByName("T1 layer 1");
		assertEquals(-900, t1.getStartDateLB());
		assertEquals(-850, t1.getStartDateUB());
		assertEquals(40, c1.getPeriodByName("King X reign").getDurationUB());
		assertEquals(2, c1.getSynchronisms().size());
		Synchronism sync = c1.getSynchronisms().get(0);
		// The synchronism's periods must be the very Period objects of this configuration, not
		// copies.
		assertSame(c1.getPeriodByName("T1 layer 2"), sync.getPeriod1());
		assertSame(c1.getPeriodByName("T2 layer 1"), sync.getPeriod2());

		// a second call is not affected by changes to the first one
		c1.getSequenceByName("Trench 1").addTag("changed");
		// Changes to c1's tags and P1's bounds must not show in the next configuration taken from
		// the store.
		t1.setStartDateLB(0);
		Configuration c2 = store.getConfig("Trenches and reign");
		assertNotSame(c1, c2);
		assertEquals(List.of("excavation"), c2.getSequenceByName("Trench 1").getTagStrings());
		assertEquals(-900, c2.getPeriodByName("T1 layer 1").getStartDateLB());

		try {
			// An unknown component name must throw rather than return null.
			store.getConfig("No such component");
			fail();
		} catch (BravevoException expected) {
		}
	}
}
