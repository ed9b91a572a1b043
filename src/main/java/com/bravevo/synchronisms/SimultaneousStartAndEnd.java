/*
 * Requires both starts and both ends to be equal, making the two periods identical in span; the
 * relation is symmetrical, so its own arrow name doubles as the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class SimultaneousStartAndEnd extends Synchronism {

	public SimultaneousStartAndEnd(Period p1, Period p2) {
		super(p1, p2, "Equality", "starts and ends at the same time as");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "==", e2.getBeg(), this);
		C.addComp(e1.getEnd(), "==", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return true;
	}

	public String getReverseArrowName() {
		return this.getArrowName();
	}
}
