/*
 * Requires the first period to contain the second period's start, bounds included, through two
 * comparisons; for a first period from 10 to 20, a second start at 10 or 20 passes. StartsDuring
 * supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class IncludesStartOf extends Synchronism {
	public IncludesStartOf(Period p1, Period p2) {
		super(p1, p2, "Includes start of", "includes the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "<=", e2.getBeg(), this);
		C.addComp(e2.getBeg(), "<=", e1.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new StartsDuring(null, null).getArrowName();
	}

}
