/*
 * Links two periods as child and parent, with period1 the child and period2 the parent. The
 * parent's age at the child's start must fall between two bounds. update turns this into
 * comparisons on the periods' start and end variables in a GlobalConstraint. The labels and the
 * JSON output carry the same two ages.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

public class ChildOf extends Synchronism  {

    //  Parents must be (at the time of childbirth) at least minFatherAge years old,
    //  and at most maxFatherAge years old.
    private int minFatherAge;
    private int maxFatherAge;
    /**
     * Read by the two-period constructor when it runs, so changing them affects only ChildOf
     * objects built afterwards.
     */
    public static int defaultMinFatherAge = 18;
    public static int defaultMaxFatherAge = 80;

    public ChildOf(Period period1, Period period2, int minFatherAge, int maxFatherAge) {
        // The full name embeds the ages given here. The setters below do not change it.
        super(period1, period2, "Child of", "is a child (at parent age " + minFatherAge + " to " + maxFatherAge + ") of");
        this.minFatherAge = minFatherAge;
        this.maxFatherAge = maxFatherAge;
    }

    public ChildOf(Period period1, Period period2) {
        super(period1, period2, "Child of", "is a child (at parent age "
                + defaultMinFatherAge + " to "
                + defaultMaxFatherAge + ") of");
        this.minFatherAge = defaultMinFatherAge;
        this.maxFatherAge = defaultMaxFatherAge;
    }


    public void update(GlobalConstraint constraint, MathPeriod mathPeriod1, MathPeriod mathPeriod2) {
        // period1 is the child, period2 the parent
        constraint.addComp(mathPeriod2.getBeg(), "<=", mathPeriod1.getBeg(), this);
        // Read the way the age bounds below are, as first variable minus second compared with the
        // number, this lets the parent's period end up to one year before the child's starts, but
        // no earlier.
        constraint.addExtAtomic(mathPeriod2.getEnd(), mathPeriod1.getBeg(), ">=", -1, this);
        // Integer.MIN_VALUE and Integer.MAX_VALUE switch off the lower or upper age bound.
        // Example: ages 18 and 80 keep the child's start between 18 and 80 years after the
        // parent's start.
        if (this.minFatherAge != Integer.MIN_VALUE) {
            constraint.addExtAtomic(mathPeriod1.getBeg(), mathPeriod2.getBeg(), ">=",
                    this.minFatherAge, this);
        }
        if (this.maxFatherAge != Integer.MAX_VALUE) {
            constraint.addExtAtomic(mathPeriod1.getBeg(), mathPeriod2.getBeg(), "<=",
                    this.maxFatherAge, this);
        }
    }


    public boolean isSymmetrical() {
        return false;
    }

    /**
     * Built from the current fields, unlike the full name fixed in the constructor, so setter
     * changes show up here.
     */
    public String getReverseArrowName() {
        return "Parent of (at age " + minFatherAge + " to " + maxFatherAge + ")";
    }

    public String getArrowName() {
        return " is a child (at parent age " + minFatherAge + " to " + maxFatherAge + ") of ";
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        obj.put("type", getName());
        obj.put("period1", this.period1.getName());
        obj.put("period2", this.period2.getName());
        obj.put("hidden", this.hidden);
        // The ages go under the keys delay and delay2.
        obj.put("delay", this.minFatherAge);
        obj.put("delay2", this.maxFatherAge);
        return obj;
    }

    public int getMinFatherAge() {
        return minFatherAge;
    }

    public int getMaxFatherAge() {
        return maxFatherAge;
    }

    public void setMinFatherAge(int minFatherAge) {
        this.minFatherAge = minFatherAge;
    }

    public void setMaxFatherAge(int maxFatherAge) {
        this.maxFatherAge = maxFatherAge;
    }
}
