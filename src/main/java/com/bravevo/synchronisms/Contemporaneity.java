/*
 * Marks two periods as contemporaneous, a symmetric relation. The whole constraint is left to
 * GlobalConstraint.addContempSynchro, and both directions show the same arrow label.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class Contemporaneity extends Synchronism {



	public Contemporaneity(Period period1, Period period2) {
		super(period1, period2, "Contemporaneous with", "is contemporaneous with");
		this.setArrowName("Contemporaneous");
	}
	
	public void update(GlobalConstraint constraint, MathPeriod mathPeriod1, MathPeriod mathPeriod2) {
		constraint.addContempSynchro(mathPeriod1, mathPeriod2, this);
	}
	
	public boolean isSymmetrical() {
		return true;
	}
	
	public String getReverseArrowName() {
		return this.getArrowName();
	}
}
