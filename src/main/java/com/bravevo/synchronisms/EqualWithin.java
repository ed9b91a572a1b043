package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

/**
 * The "equal within" synchronism stands for a broad interconnexion between 2 periods and their start and end dates,
 * bounding the distance between start (or end respectively) dates by a non-negative integer constant.
 */
public class EqualWithin extends SynchronismWithDelay {
	
	/**
	 * Largest distance allowed between the two starts and between the two ends. Only the
	 * three-argument constructor rejects negative values.
	 */
	private int delay;
	
	/**
	 * delay keeps Java's default 0 here, which forces equal starts and equal ends until setDelay
	 * is called.
	 */
	public EqualWithin(Period p1, Period p2) {
		super(p1,p2,"Equal within","Equal within");
	}
	
	/**
	 * Constructor with an explicit delay, which must not be negative.
	 * 
	 * @param p1
	 * @param p2
	 * @param delay
	 */
	public EqualWithin(Period p1, Period p2, int delay) {
		super(p1,p2,"Equal within","Equal within");
		if (delay<0) throw new BravevoException("Delay parameter must be positive, when creating an \"equal within\" synchronism.");
		this.delay=delay;
	}
	
	/**
	 * Each pair of calls swaps the operands, so the distance is bounded in both directions. With
	 * delay 5, starts 3 years apart pass whichever comes first.
	 */
	public void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2) {
		Variable beg1=e1.getBeg();
		Variable beg2=e2.getBeg();
		Variable end1=e1.getEnd();
		Variable end2=e2.getEnd();
		C.addExtAtomic(beg1, beg2,"<=",delay,this);
		C.addExtAtomic(beg2, beg1,"<=",delay,this);
		C.addExtAtomic(end1, end2,"<=",delay,this);
		C.addExtAtomic(end2, end1,"<=",delay,this);
	}
	
	/**
	 * In the case of EqualWithin, we get rid of the "x is "... before and write "x and y are ..."
	 */
	@Override
	public String getFullName() {
		return period1.getName()+" and "+period2.getName()+" are equal within "+delay+" years";
	}
	
	@Override
	public String getFullNameNoSubjects() {
		return " are equal within "+delay+" years";
	}

	@Override
	public boolean isSymmetrical() {
		return true;
	}
	
	
	public int getDelay() {
		return delay;
	}

	/**
	 * The delay is written under "delay" next to the common fields.
	 */
	@Override
	public JSONObject toJSON() {
		JSONObject obj=new JSONObject();
		obj.put("type", this.getName());
		obj.put("period1", period1.getName());
		obj.put("period2", period2.getName());
		obj.put("hidden",this.hidden);
		obj.put("delay", delay);
		return obj;
	}

	/**
	 * Symmetrical, so both arrow directions show the same text, including the delay.
	 */
	@Override
	public String getReverseArrowName() {
		return this.getFullNameNoSubjects();
	}

	@Override
	public String getArrowName() {
		return this.getFullNameNoSubjects();
	}
	
	public void setDelay(int delay) {
		this.delay=delay;
	}
}
