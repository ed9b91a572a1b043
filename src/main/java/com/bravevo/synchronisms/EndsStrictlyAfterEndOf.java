/*
 * Requires the first period's end to be strictly later than the second's end, so equal ends of 10
 * and 10 fail; EndsStrictlyBeforeEndOf supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsStrictlyAfterEndOf extends Synchronism {

	public EndsStrictlyAfterEndOf(Period p1, Period p2) {
		super(p1, p2, "Ends strictly after end of", "ends (strictly) after the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), ">", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new EndsStrictlyBeforeEndOf(null, null).getArrowName();
	}

}
