package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

/** Period1 starts strictly after the start of period2: beg1 > beg2. */
public class StartsStrictlyAfterStartOf extends Synchronism {

	public StartsStrictlyAfterStartOf(Period p1, Period p2) {
		super(p1, p2, "Starts strictly after start of", "starts (strictly) after the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), ">", e2.getBeg(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	/**
	 * Read from p2's side, the same constraint is "starts strictly before start of".
	 */
	public String getReverseArrowName() {
		return new StartsStrictlyBeforeStartOf(null, null).getArrowName();
	}
}
