/*
 * Requires the first period's end to be strictly earlier than the second's end, so ends of 9 and
 * 10 pass while 10 and 10 fail; this mirrors EndsStrictlyAfterEndOf, whose arrow name serves as
 * the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsStrictlyBeforeEndOf extends Synchronism {

	public EndsStrictlyBeforeEndOf(Period p1, Period p2) {
		super(p1, p2, "Ends strictly before end of", "ends (strictly) before the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "<", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new EndsStrictlyAfterEndOf(null, null).getArrowName();
	}

}
