/*
 * Represents a named period, possibly linked to a sequences Period, and owns one begin and one end
 * Variable that point back to it. The shared z0 instance has no Period and is recognised only by
 * reference in isZ0.
 */
package com.bravevo.MathModel;

import com.bravevo.sequences.Period;

public class MathPeriod {
    /**
     * Each instance builds its own endpoint pair, so two MathPeriods with equal names still have
     * distinct variables.
     */
    private Variable begVar = new Variable(this, Variable.BEGIN);
    private Variable endVar = new Variable(this, Variable.END);
    private String name;

    private Period period;

    public static final MathPeriod z0 = new MathPeriod("z0", null);

    public MathPeriod(String name, Period period) {
        this.name = name;
        this.period = period;
    }

    public Variable getBeg() {
        return this.begVar;
    }

    public Variable getEnd() {
        return this.endVar;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public Period getPeriod() {
        return this.period;
    }

    public boolean isZ0() {
        return this == z0;
    }

    /**
     * Prints true for z0 and false for a new instance, since isZ0 compares references, not names.
     */
    public static void main(String[] args) {
	MathPeriod x = MathPeriod.z0;
	MathPeriod y = new MathPeriod("name", null);
	System.err.println("x is z0? " + x.isZ0());
	System.err.println("y is z0? " + y.isZ0());
    }
}
