package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

/** Period1 starts after or at the end of period2: beg1 >= end2. */
public class StartsAfterOrAtEndOf extends Synchronism {

	public StartsAfterOrAtEndOf(Period p1, Period p2) {
		super(p1, p2, "Starts after end of", "starts after the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), ">=", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	/**
	 * Read from p2's side, the same constraint is "ends before or at start of".
	 */
	public String getReverseArrowName() {
		return new EndsBeforeOrAtStartOf(null, null).getArrowName();
	}
}
