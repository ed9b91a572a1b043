/*
 * States that period1 ends no earlier than period2 ends, as one comparison end1 >= end2 added to
 * the GlobalConstraint. The relation is one-way, and the reverse label comes from the
 * ends-before-or-at-end relation.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

public class EndsAfterOrAtEndOf extends Synchronism {



	public EndsAfterOrAtEndOf(Period period1, Period period2) {
		super(period1, period2, "Ends after end of", "ends after the end of");
		
	}
	
	public void update(GlobalConstraint constraint, MathPeriod mathPeriod1, MathPeriod mathPeriod2) {
		constraint.addComp(mathPeriod1.getEnd(), ">=", mathPeriod2.getEnd(), this);
	}
	
	public boolean isSymmetrical() {
		return false;
	}

	public String getReverseArrowName() {
		// A throwaway instance with no periods serves only to supply its arrow label.
		return ((new EndsBeforeOrAtEndOf(null, null)).getArrowName());
	}
	

}
