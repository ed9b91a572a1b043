package com.bravevo.GUI;

import static com.bravevo.GUI.GuiTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The synchronism chooser and menus (issue 17). */
public class SynchronismMenuTest {

	/** A modal dialog would block forever: fail instead. */
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	@Test
	public void singletonMenuShowsAndDropsTheEqualityBox() throws Throwable {
		onEdt(() -> {
			SynchronismMenuGeneralSingleton menu = new SynchronismMenuGeneralSingleton();
			menu.updatePanel("/images/startsBeforeStart.png", " start(A) < start(B) ", true);
			assertTrue(menu.hasEqualityCheckBox());
			assertTrue(menu.equalityBoxChecked());
			menu.updatePanel("/images/contemp3.png", " end(A) >= start(B)  AND  end(B) >= start(A) ");
			assertFalse(menu.hasEqualityCheckBox());
		});
	}
}
