/*
 * Forces both periods to end at the same value; because the relation reads the same either way, it
 * reports itself as symmetrical and reuses its own arrow name as the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class SimultaneousEnd extends Synchronism {
	public SimultaneousEnd(Period p1, Period p2) {
		super(p1, p2, "Simultaneous end", "ends at the same time as");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "==", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return true;
	}

	public String getReverseArrowName() {
		return this.getArrowName();
	}

}
