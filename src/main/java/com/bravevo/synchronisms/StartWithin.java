/*
 * A synchronism that keeps the starts of two periods at most a non-negative number of years apart.
 * update turns it into two one-sided constraints on the start variables, each tagged with this
 * synchronism, and the display names and JSON output carry the delay.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

/** The two periods start within delay years of each other: |beg1 - beg2| <= delay. */
public class StartWithin extends SynchronismWithDelay {

    /**
     * Set once at construction; read by update, the names and toJSON.
     */
    private int delay;

    /**
     * The delay stays 0 here, which requires both periods to start together.
     */
    public StartWithin(Period period1, Period period2) {
        super(period1, period2, "Start within", "Start within");
    }

    /*
     * delay must not be negative.
     */
    public StartWithin(Period period1, Period period2, int delay) {
        super(period1, period2, "Start within", "Start within");
        if (delay < 0) {
            throw new BravevoException("Delay parameter must be positive, when creating a \"start within\" synchronism.");
        }
        this.delay = delay;
    }

    public void update(GlobalConstraint constraint, MathPeriod mathPeriod1, MathPeriod mathPeriod2) {
        Variable beg1 = mathPeriod1.getBeg();
        Variable beg2 = mathPeriod2.getBeg();
        // Each call bounds the difference one way; together they keep |beg1 - beg2| <= delay, so
        // delay 10 and beg2 = 100 let beg1 range from 90 to 110.
        constraint.addExtAtomic(beg1, beg2, "<=", delay, this);
        constraint.addExtAtomic(beg2, beg1, "<=", delay, this);
    }

    public String getFullName() {
        return this.period1.getName() + " and " + this.period2.getName()
                + " start within " + this.delay + " years of each other";
    }

    public String getFullNameNoSubjects() {
        return " start within " + this.delay + " years of each other";
    }

    /**
     * Swapping the periods adds the same two constraints.
     */
    public boolean isSymmetrical() {
        return true;
    }

    public int getDelay() {
        return delay;
    }

    @SuppressWarnings("unchecked")
    public JSONObject toJSON() {
        JSONObject obj = super.toJSON();
        // Adds the delay to the fields the superclass writes.
        obj.put("delay", this.delay);
        return obj;
    }

    public String getArrowName() {
        return this.getFullNameNoSubjects();
    }
}
