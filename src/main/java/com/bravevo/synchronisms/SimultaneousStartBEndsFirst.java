/*
 * Forces equal starts and requires the first period to end no earlier than the second, so 5–20
 * with 5–12 passes; SimultaneousStartAEndsFirst, its mirror, supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class SimultaneousStartBEndsFirst extends Synchronism {

	public SimultaneousStartBEndsFirst(Period p1, Period p2) {
		super(p1, p2, "Simultaneous start & ends after end of", "starts at the same time as and ends after the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "==", e2.getBeg(), this);
		C.addComp(e2.getEnd(), "<=", e1.getEnd(), this);
	}

	@Override
	public boolean isSymmetrical() {
		return false;
	}

	@Override
	public String getReverseArrowName() {
		return new SimultaneousStartAEndsFirst(null, null).getArrowName();
	}

}
