/*
 * Adds one comparison to the global constraint requiring the first period's end to be at or before
 * the second period's end, so ends of 10 and 10 pass; the relation is asymmetric, and
 * EndsAfterOrAtEndOf supplies its reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsBeforeOrAtEndOf extends Synchronism {

	public EndsBeforeOrAtEndOf(Period p1, Period p2) {
		super(p1, p2, "Ends before end of", "ends before the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "<=", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		// A throwaway instance built with null periods serves only to read its arrow name.
		return new EndsAfterOrAtEndOf(null, null).getArrowName();
	}

}
