package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

/** Period1 starts strictly before the end of period2: beg1 < end2. */
public class StartsStrictlyBeforeEndOf extends Synchronism {

	public StartsStrictlyBeforeEndOf(Period p1, Period p2) {
		super(p1, p2, "Starts strictly before end of", "starts (strictly) before the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "<", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	/**
	 * Read from p2's side, the same constraint is "ends strictly after start of".
	 */
	public String getReverseArrowName() {
		return new EndsStrictlyAfterStartOf(null, null).getArrowName();
	}
}
