/*
 * Requires the ends of two periods to lie within a given number of years of each other. update
 * adds the bound in both directions with the same delay and "<=", so the relation is symmetric and
 * both arrow directions show one label. The three-argument constructor rejects a negative delay.
 * The two-period constructor leaves the delay at 0, and setDelay stores its argument as given.
 */
package com.bravevo.synchronisms;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

public class EndWithin extends SynchronismWithDelay {

    private int delay;

    public EndWithin(Period period1, Period period2) {
        super(period1, period2, "End within", "End within");
    }

    /*
     * delay must not be negative.
     */
    public EndWithin(Period period1, Period period2, int delay) {
        super(period1, period2, "End within", "End within");
        if (delay < 0) {
            throw new BravevoException("Delay parameter must be positive, when creating an \"end within\" synchronism.");
        }
        this.delay = delay;
    }


    public void update(GlobalConstraint constraint, MathPeriod mathPeriod1, MathPeriod mathPeriod2) {
        Variable end1 = mathPeriod1.getEnd();
        Variable end2 = mathPeriod2.getEnd();
        // Read as first minus second, the two calls keep end1-end2 and end2-end1 at most delay.
        // With delay 10, ends at 50 and 58 pass both, while ends at 50 and 65 fail the second.
        constraint.addExtAtomic(end1, end2, "<=", delay, this);
        constraint.addExtAtomic(end2, end1, "<=", delay, this);
    }

    public String getFullName() {
        return this.period1.getName() + " and " + this.period2.getName()
                + " end within " + this.delay + " years of each other";
    }

    public String getFullNameNoSubjects() {
        return " end within " + this.delay + " years of each other";
    }

    public boolean isSymmetrical() {
        return true;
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
        // Only the single delay is written, under the key delay.
        obj.put("delay", this.delay);
        return obj;
    }

    public String getReverseArrowName() {
        return this.getFullNameNoSubjects();
    }

    public String getArrowName() {
        return this.getFullNameNoSubjects();
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
