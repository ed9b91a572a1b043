/*
 * Forces equal ends and requires the second period to start no later than the first, so 8–20 with
 * 5–20 passes; its partner SimultaneousEndAStartsFirst supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class SimultaneousEndBStartsFirst extends Synchronism {

	public SimultaneousEndBStartsFirst(Period p1, Period p2) {
		super(p1, p2, "Simultaneous end & starts after start of", "ends at the same time as and starts after the start of");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "==", e2.getEnd(), this);
		C.addComp(e2.getBeg(), "<=", e1.getBeg(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new SimultaneousEndAStartsFirst(null, null).getArrowName();
	}

}
