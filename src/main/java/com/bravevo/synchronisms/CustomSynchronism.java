/*
 * Links a chosen boundary of period1 to a chosen boundary of period2 by a number of years. The gap
 * must be at most, at least or exactly that number, with period1 before or after. The options are
 * single characters, checked in the full constructor. update picks start or end variables and
 * orders them by before/after, and the same fields drive the readable names and the JSON. The
 * two-period constructor leaves every option unset, so update adds nothing until the setters
 * supply before/after.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

/*
 * Param1: Period Bounds (START or END);
 * Param2: Most/least (AT_MOST, AT_LEAST or EXACTLY);
 * Param3: Integer delay (delay between the two bounds of the periods)
 * Param4 : Before/After (BEFORE or AFTER)
 * Param5: Period Bounds (START or END) 
 */
public class CustomSynchronism extends SynchronismWithDelay {
	
	public static final char START = 's';
	public static final char END = 'e';
	public static final char AT_MOST = 'm';
	public static final char AT_LEAST = 'l';
	public static final char EXACTLY = 'e';
	public static final char BEFORE = 'b';
	public static final char AFTER = 'a';
	
	private char boundary1;
	private char mostLeast;
	private int delay;
	private int delay2;
	private char beforeAfter;
	private char boundary2;
	
	public CustomSynchronism(Period period1, Period period2) {
		super(period1, period2, "Delay synchronism", "Delay synchronism");
	}

	/*
	 * boundary1 and boundary2 must be DelaySynchronism.START or DelaySynchronism.END
	 * mostLeast can be set to either DelaySynchronism.AT_LEAST, DelaySynchronism.AT_MOST
	 * or DelaySynchronism.EXACTLY
	 * beforeAfter can be set to either DelaySynchronism.BEFORE or DelaySynchronism.AFTER
	 * delay must be >= 0
	 */
	public CustomSynchronism(Period period1, Period period2, char boundary1,
							 char boundary2, char mostLeast, char beforeAfter, int delay) {
		super(period1, period2, "Delay synchronism", "Delay synchronism");
		
		// All checks run before any field is assigned, so invalid input throws with nothing
		// stored.
		if (boundary1 != START && boundary1 != END) {
			throw new BravevoException("Boundaries must be DelaySynchronism.START or DelaySynchronism.END, when creating a DelaySynchronism.");
		}
		if (boundary2 != START && boundary2 != END) {
			throw new BravevoException("Boundaries must be DelaySynchronism.START or DelaySynchronism.END, when creating a DelaySynchronism.");
		}
		if (mostLeast != AT_MOST && mostLeast != AT_LEAST && mostLeast != EXACTLY) {
			throw new BravevoException("Most/least parameter must be DelaySynchronism.AT_LEAST or DelaySynchronism.AT_LEAST or DelaySynchronism.EXACTLY" +
					", when creating a DelaySynchronism.");
		}
		if (beforeAfter != BEFORE && beforeAfter != AFTER) {
			throw new BravevoException("Before/After parameter must be DelaySynchronism.BEFORE or DelaySynchronism.AFTER" +
					", when creating a DelaySynchronism.");
		}
		if (delay < 0) {
			throw new BravevoException("Delay parameter must be positive, when creating a DelaySynchronism.");
		}
		
		this.boundary1 = boundary1;
		this.boundary2 = boundary2;
		this.mostLeast = mostLeast;
		this.beforeAfter = beforeAfter;
		this.delay = delay;
	}

	public void update(GlobalConstraint constraint, MathPeriod mathPeriod1, MathPeriod mathPeriod2) {
		
		// Any value other than START selects the end variable.
		Variable bound1 = (boundary1 == START) ? mathPeriod1.getBeg() : mathPeriod1.getEnd();
		Variable bound2 = (boundary2 == START) ? mathPeriod2.getBeg() : mathPeriod2.getEnd();
		// AFTER puts period1's bound first and BEFORE swaps the two. Example: start, at least, 5,
		// after, end gives addExtAtomic(beg1, end2, ">=", 5). With before, it gives
		// addExtAtomic(end2, beg1, ">=", 5).
		if (beforeAfter == AFTER) {
			constraint.addExtAtomic(bound1, bound2, this.getComparator(), this.delay, this);
		}
		else if (beforeAfter == BEFORE) {
			constraint.addExtAtomic(bound2, bound1, this.getComparator(), this.delay, this);
		}
	}
	
	private String getComparator() {
		// An unrecognised mostLeast leaves this empty string as the result.
		String comp = "";
		if (this.mostLeast == AT_MOST) {
			comp = "<=";
		}
		else if (this.mostLeast == AT_LEAST) {
			comp = ">=";
		}
		else if (this.mostLeast == EXACTLY) {
			comp = "==";
		}
		return comp;		
	}
	
	private String getComparatorName() {
		// Unlike getComparator, an unrecognised value throws here.
		String comp = "";
		if (this.mostLeast == AT_MOST) {
			comp = " at most ";

		}
		else if (this.mostLeast == AT_LEAST) {
			comp = " at least ";

		}
		else if (this.mostLeast == EXACTLY) {
			comp = " exactly ";
		}
		else {
			throw new BravevoException("Bad comparator for Delay Synchronism");
		}

		return comp;		
	}
	
	/**
	 * Seen from period2 only before/after turns round: at most and at least are kept.
	 * Exactly stays implicit as a single space.
	 */
	private String getSymmetricComparatorName() {
		String comp = "";
		if (this.mostLeast == AT_MOST) {
			comp = " at most ";

		}
		else if (this.mostLeast == AT_LEAST) {
			comp = " at least ";

		}
		else if (this.mostLeast == EXACTLY) {
			comp = " ";
		}
		else {
			throw new BravevoException("Bad comparator for Delay Synchronism");
		}

		return comp;		
	}

	public String getFullName() {
		return this.period1.getName() + this.getFullNameNoSubjects() + this.period2.getName();
	}
	
	public String getFullNameNoSubjects() {
		// Example: start, at most, 3, before, start gives " starts  at most 3 years  before  start
		// of ", with spaces doubled where the pieces meet. getFullName puts the period names at
		// each end.
		return (boundary1 == START ? " starts " : " ends ") + this.getComparatorName() + this.delay + " years "
				+ (this.beforeAfter == AFTER ? " after " : " before ")
				+ (this.boundary2 == START ? " start of " : " end of ");	
	}
	

	public boolean isSymmetrical() {
		return false;
	}

	public char getBoundary1() {
		return boundary1;
	}

	public char getBoundary2() {
		return boundary2;
	}

	public char getMostLeast() {
		return mostLeast;
	}

	public char getBeforeAfter() {
		return beforeAfter;
	}

	public int getDelay() {
		return delay;
	}

	@SuppressWarnings("unchecked")
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		obj.put("type", getName());
		obj.put("period1", this.period1.getName());
		obj.put("period2", this.period2.getName());
		obj.put("hidden", this.hidden);
		// Character options are written as one-character strings.
		obj.put("boundary1", String.valueOf(this.boundary1));
		obj.put("mostLeast", String.valueOf(this.mostLeast));
		obj.put("delay", this.delay);
		obj.put("beforeAfter", String.valueOf(this.beforeAfter));
		obj.put("boundary2", String.valueOf(this.boundary2));
		return obj;
	}

	/**
	 * The reverse view swaps the boundaries and before/after and keeps the comparator. For
	 * example, "starts at least 5 years after end of" reads back as "ends at least 5 years before
	 * start of".
	 */
	public String getReverseArrowName() {
		return (boundary2 == START ? " starts " : " ends ") + this.getSymmetricComparatorName() + this.delay + " years "
				+ (this.beforeAfter == AFTER ? " before" : " after")
				+ (this.boundary1 == START ? " start of " : " end of ");
	}

	public String getArrowName() {
		// Same text as getFullNameNoSubjects, so the arrow follows setter changes.
		return this.getFullNameNoSubjects();
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setBoundary1(char boundary1) {
		this.boundary1 = boundary1;
	}

	public void setMostLeast(char mostLeast) {
		this.mostLeast = mostLeast;
	}

	public void setBeforeAfter(char beforeAfter) {
		this.beforeAfter = beforeAfter;
	}

	public void setBoundary2(char boundary2) {
		this.boundary2 = boundary2;
	}

	public int getDelay2() {
		return delay2;
	}

	public void setDelay2(int delay2) {
		this.delay2 = delay2;
	}	
}
