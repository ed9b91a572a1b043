/*
 * Forces equal starts and requires the second period to end no earlier than the first, so 5–12
 * with 5–20 passes; SimultaneousStartBEndsFirst, with the end comparison reversed, supplies the
 * reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class SimultaneousStartAEndsFirst extends Synchronism {

	public SimultaneousStartAEndsFirst(Period p1, Period p2) {
		super(p1, p2, "Simultaneous start & ends before end of", "starts at the same time as and ends before the end of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "==", e2.getBeg(), this);
		C.addComp(e2.getEnd(), ">=", e1.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	
	public String getReverseArrowName() {
		return new SimultaneousStartBEndsFirst(null, null).getArrowName();
	}

}
