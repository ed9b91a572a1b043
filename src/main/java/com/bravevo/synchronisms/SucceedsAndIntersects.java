package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

/** Period1 overlaps with the preceding period2: PrecedesAndIntersects with the periods swapped. */
public class SucceedsAndIntersects extends Synchronism {

	public SucceedsAndIntersects(Period p1, Period p2) {
		super(p1, p2, "Overlaps with preceding", "overlaps with preceding");
	}

	/**
	 * Chain beg2 <= beg1 <= end2 <= end1, all bounds inclusive.
	 */
	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e2.getBeg(), "<=", e1.getBeg(), this);
		C.addComp(e2.getEnd(), ">=", e1.getBeg(), this);
		C.addComp(e2.getEnd(), "<=", e1.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	/**
	 * PrecedesAndIntersects describes the same constraint read from p2's side.
	 */
	public String getReverseArrowName() {
		return new PrecedesAndIntersects(null, null).getArrowName();
	}
}
