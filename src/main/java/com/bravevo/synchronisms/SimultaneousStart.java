/*
 * Forces both periods to start at the same value through one equality; the relation is
 * symmetrical, so it reuses its own arrow name as the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.OxCalConverterOLD;
import com.bravevo.sequences.Period;

public class SimultaneousStart extends Synchronism {

	public SimultaneousStart(Period p1, Period p2) {
		super(p1, p2, "Simultaneous start", "starts at the same time as");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "==", e2.getBeg(), this);
	}

	public boolean isSymmetrical() {
		return true;
	}

	/**
	 * Builds a statement setting the first period's start boundary equal to the second's plus
	 * zero, using OxCalConverterOLD boundary names.
	 */
	public String convertToOxCal() {
		return OxCalConverterOLD.getStartBoundaryName(period1)+"="
				+OxCalConverterOLD.getStartBoundaryName(period2)+"+0;";
	}

	public String getReverseArrowName() {
		return this.getArrowName();
	}
}
