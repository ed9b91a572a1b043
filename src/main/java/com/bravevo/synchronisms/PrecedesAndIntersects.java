/*
 * Adds three comparisons so the first period starts no later than the second, ends after the
 * second has begun, and ends no later than the second ends, meaning the two overlap with the first
 * leading; SucceedsAndIntersects supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class PrecedesAndIntersects extends Synchronism {

	public PrecedesAndIntersects(Period p1, Period p2) {
		super(p1, p2, "Overlaps with succeeding", "overlaps with succeeding");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "<=", e2.getBeg(), this);
		C.addComp(e1.getEnd(), ">=", e2.getBeg(), this);
		C.addComp(e1.getEnd(), "<=", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new SucceedsAndIntersects(null, null).getArrowName();
	}

}
