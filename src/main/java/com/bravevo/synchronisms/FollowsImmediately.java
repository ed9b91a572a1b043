/*
 * Ties the first period's start exactly to the second period's end with one equality, so the first
 * follows with no gap; PrecedesImmediately supplies the reverse label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class FollowsImmediately extends Synchronism {

	public FollowsImmediately(Period p1, Period p2) {
		super(p1, p2, "Follows immediately", "follows immediately");
	}

	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		C.addComp(e1.getBeg(), "==", e2.getEnd(), this);
	}

	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		return new PrecedesImmediately(null, null).getArrowName();
	}
}
