package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

/** Period1 starts strictly after the end of period2: beg1 > end2. */
public class StartsStrictlyAfterEndOf extends Synchronism {

	public StartsStrictlyAfterEndOf(Period p1, Period p2) {
		super(p1, p2, "Starts strictly after end of", "starts (strictly) after the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), ">", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	/**
	 * Read from p2's side, the same constraint is "ends strictly before start of".
	 */
	public String getReverseArrowName() {
		return new EndsStrictlyBeforeStartOf(null, null).getArrowName();
	}
}
