/*
 * Joins the first period's end exactly to the second period's start with one equality, leaving no
 * gap; it mirrors FollowsImmediately, whose arrow name becomes the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class PrecedesImmediately extends Synchronism {

	public PrecedesImmediately(Period p1, Period p2) {
		super(p1, p2, "Precedes immediately", "precedes immediately");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getEnd(), "==", e2.getBeg(), this);
	}

	@Override
	public boolean isSymmetrical() {
		return false;
	}

	@Override
	public String getReverseArrowName() {
		return new FollowsImmediately(null, null).getArrowName();
	}
}
