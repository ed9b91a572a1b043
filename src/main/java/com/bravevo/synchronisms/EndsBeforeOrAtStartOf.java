/*
 * Requires the first period to end at or before the second one starts, through one non-strict
 * comparison, so touching periods (end 5, start 5) pass; StartsAfterOrAtEndOf supplies the reverse
 * label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsBeforeOrAtStartOf extends Synchronism {

	public EndsBeforeOrAtStartOf(Period p1, Period p2) {
		super(p1, p2, "Ends before start of", "ends before the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "<=", e2.getBeg(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new StartsAfterOrAtEndOf(null, null).getArrowName();
	}
}
