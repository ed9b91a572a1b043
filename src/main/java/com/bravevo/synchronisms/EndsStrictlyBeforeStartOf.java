/*
 * Requires the first period to finish strictly before the second starts, so an end of 5 and a
 * start of 5 fail while 4 and 5 pass; StartsStrictlyAfterEndOf supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsStrictlyBeforeStartOf extends Synchronism {

	public EndsStrictlyBeforeStartOf(Period p1, Period p2) {
		super(p1, p2, "Ends strictly before start of", "ends (strictly) before the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "<", e2.getBeg(), this);
	}
	
	public boolean isSymmetrical() {
		return false;
	}
	
	public String getReverseArrowName() {
		return new StartsStrictlyAfterEndOf(null, null).getArrowName();
	}
}
