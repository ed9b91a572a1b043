package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

/**
 * Synchronism of different types (e.g "x" is a father of "y"), not symetrical !
 * Necessary parameters for any constructor : period1, period2, min and max age of fathers when the child is created
 * To create it, use "new FatherOf(p1,p2,delay1,delay2)".
 */
public class FatherOf extends Synchronism {
	
	/**
	 * minimum and maximum age of fathers has children at the age minFatherAge (resp max). 18 and 80 by default.
	 * Numbers are attributed to those values only for aesthetic reasons in order to be describe the relation in plain English,
	 * it is not important as updates use it as boundaries only if it is different from Integer.MIN_VALUE or Integer.MAX_VALUE.
	 */
	private int minFatherAge;
	private int maxFatherAge;
	
	/**
	 * The description text takes in the ages passed here.
	 */
	public FatherOf(Period p1,Period p2, int minFatherAge, int maxFatherAge) {
		super(p1,p2,"Parent of", "is a parent (at age "+minFatherAge+" to "+maxFatherAge+") of");
		this.minFatherAge=minFatherAge;
		this.maxFatherAge=maxFatherAge;
		
	}
	
	
	/**
	 * The static defaults are read when the instance is built, so changing them later affects only
	 * instances created afterwards.
	 */
	public FatherOf(Period p1, Period p2) {
		super(p1,p2,"Parent of", "is a parent (at age "+defaultMinFatherAge+" to "+defaultMaxFatherAge+") of");
		this.minFatherAge=defaultMinFatherAge;
		this.maxFatherAge=defaultMaxFatherAge;
	}
	
	/**
	 * e1 is the parent and e2 the child. Integer.MIN_VALUE as the minimum or Integer.MAX_VALUE as
	 * the maximum leaves that side unbounded. With ages 18 to 80 and a parent starting in 1000,
	 * the child starts between 1018 and 1080.
	 */
	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		//Beginning of the father before beginning of the child.
		C.addComp(e1.getBeg(), "<=", e2.getBeg(), this);
		//End of the father at most one year before beginning of child.
		C.addExtAtomic(e1.getEnd(), e2.getBeg(), ">=", -1, this);
		// No update needed if father has no minimal age (ie first param is -inf).
		if (this.minFatherAge!=Integer.MIN_VALUE) {
			C.addExtAtomic(e2.getBeg(), e1.getBeg(), ">=", minFatherAge, this);
		}
		//Idem for maximum age of the father
		if (this.maxFatherAge!=Integer.MAX_VALUE) {
			C.addExtAtomic(e2.getBeg(), e1.getBeg(), "<=", maxFatherAge, this);
		}
	}
	
	public boolean isSymmetrical() {
		return false;
	}
	
	
	/**
	 * Built from the current fields, so it follows the setters.
	 */
	public String getReverseArrowName() {
		return "Child of (at parent age "+this.minFatherAge+" to "+maxFatherAge+")";
	}
	

	public String getArrowName() {
		return " is a parent (at age "+this.minFatherAge+" to "+maxFatherAge+") of ";
	}

	/**
	 * Minimum age goes under "delay" and maximum age under "delay2"; readers must keep this
	 * mapping.
	 */
	@Override
	public JSONObject toJSON() {
		JSONObject obj=new JSONObject();
		obj.put("type", this.getName());
		obj.put("period1", period1.getName());
		obj.put("period2", period2.getName());
		obj.put("hidden",this.hidden);
		obj.put("delay", minFatherAge);
		obj.put("delay2", maxFatherAge);
		return obj;
	}
	
	
	public int getMinFatherAge() {
		return minFatherAge;
	}

	public int getMaxFatherAge() {
		return maxFatherAge;
	}
	
	public void setMinFatherAge(int minFatherAge) {
		this.minFatherAge=minFatherAge;
	}
	
	public void setMaxFatherAge(int maxFatherAge) {
		this.maxFatherAge=maxFatherAge;
	}
	
	/**
	 * Mutable and shared by all instances created afterwards with the two-argument constructor.
	 */
	public static int defaultMinFatherAge=18;
	public static int defaultMaxFatherAge=80;
}
