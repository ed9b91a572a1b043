/*
 * Makes the second period lie within the first, bounds included, through two comparisons on starts
 * and ends; this is IsIncludedIn with the roles swapped, so that class supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class Includes extends Synchronism {

	public Includes(Period p1, Period p2) {
		super(p1, p2, "Includes", "includes");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e2.getBeg(), ">=", e1.getBeg(), this);
		C.addComp(e2.getEnd(), "<=", e1.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new IsIncludedIn(null, null).getArrowName();
	}
}
