/*
 * Forces equal ends and requires the first period to start no later than the second, so 5–20 with
 * 8–20 passes; SimultaneousEndBStartsFirst, which swaps the start comparison, supplies the reverse
 * label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class SimultaneousEndAStartsFirst extends Synchronism {

	public SimultaneousEndAStartsFirst(Period p1, Period p2) {
		super(p1, p2, "Simultaneous end & starts before start of", "ends at the same time as and starts before the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "==", e2.getEnd(), this);
		C.addComp(e1.getBeg(), "<=", e2.getBeg(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new SimultaneousEndBStartsFirst(null, null).getArrowName();
	}

}
