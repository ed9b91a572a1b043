/*
 * Places the first period inside the second, starting no earlier and ending no later, so 12–18
 * within 10–20 passes; Includes, the same relation seen from the other side, supplies the reverse
 * label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class IsIncludedIn extends Synchronism {

	public IsIncludedIn(Period p1, Period p2) {
		super(p1, p2, "Is included in", "is included in");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), ">=", e2.getBeg(), this);
		C.addComp(e1.getEnd(), "<=", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new Includes(null, null).getArrowName();
	}

}
