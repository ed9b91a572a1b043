/*
 * Places the first period's end inside the second period, bounds included, through two comparisons
 * against the second's start and end; for a second period spanning 10 to 20, an end of 20 passes.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsDuring extends Synchronism {
	
	
	public EndsDuring(Period p1, Period p2) {
		super(p1,p2, "Ends during", "ends during");
	}
	
	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) { 
		C.addComp(e1.getEnd(), ">=", e2.getBeg(), this);
		C.addComp(e1.getEnd(), "<=", e2.getEnd(), this);
	}

	@Override
	public boolean isSymmetrical() {
		return false;
	}
	
	@Override
	public  String getReverseArrowName() {
		return (new IncludesEndOf(null,null)).getArrowName();
	}
}
