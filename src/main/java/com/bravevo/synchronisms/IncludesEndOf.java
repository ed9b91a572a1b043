/*
 * Requires the first period to contain the second period's end: the second ends no earlier than
 * the first starts and no later than the first ends. EndsDuring supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class IncludesEndOf extends Synchronism {

	public IncludesEndOf(Period p1, Period p2) {
		super(p1, p2, "Includes end of", "includes the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "<=", e2.getEnd(), this);
		C.addComp(e2.getEnd(), "<=", e1.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new EndsDuring(null, null).getArrowName();
	}

}
