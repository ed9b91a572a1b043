/*
 * Requires the first period to end strictly after the second begins, so an end of 5 against a
 * start of 5 fails; StartsStrictlyBeforeEndOf supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsStrictlyAfterStartOf extends Synchronism {

	public EndsStrictlyAfterStartOf(Period p1, Period p2) {
		super(p1, p2, "Ends strictly after start of", "ends (strictly) after the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), ">", e2.getBeg(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new StartsStrictlyBeforeEndOf(null, null).getArrowName();
	}
}
