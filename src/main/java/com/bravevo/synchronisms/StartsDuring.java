package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

/** Period1 starts during period2, bounds included: beg2 <= beg1 <= end2. */
public class StartsDuring extends Synchronism {

	public StartsDuring(Period p1, Period p2) {
		super(p1, p2, "Starts during", "starts during");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), ">=", e2.getBeg(), this);
		C.addComp(e1.getBeg(), "<=", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	/**
	 * IncludesStartOf adds the same two bounds with the periods swapped.
	 */
	public String getReverseArrowName() {
		return new IncludesStartOf(null, null).getArrowName();
	}
}
