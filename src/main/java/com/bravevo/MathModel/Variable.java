/*
 * Models an endpoint of a MathPeriod, tagged by a one-character type: begin, end or the zero
 * point. The shared z0 instance is tied to MathPeriod.z0 and is matched by reference elsewhere.
 * Rendering methods pick their wording from the type, and any type other than ZERO or BEGIN is
 * rendered as an end.
 */
package com.bravevo.MathModel;

import com.bravevo.sequences.Period;

public class Variable {
    public static final char ZERO = 'z';
    public static final char BEGIN = 'b';
    public static final char END = 'e';
    private char type; // ZERO, BEGIN, END
    private MathPeriod theEvent; // only for BEGIN and END

    public static final Variable z0 = new Variable(MathPeriod.z0, ZERO);

    public Variable(MathPeriod theEvent, char type) {
	this.type = type;
	this.theEvent = theEvent;
    }

    @Override
    public String toString() {
	if (this.type == ZERO)
	    return "z0";
	else if (this.type == BEGIN)
	    return "beg(" + this.theEvent.toString() + ")";
	else
	    return "end(" + this.theEvent.toString() + ")";
    }

    public String asText() {
	if (this.type == ZERO)
	    return "z0";
	else if (this.type == BEGIN)
	    return "Start of " + this.theEvent.toString();
	else
	    return "End of " + this.theEvent.toString();
    }

    public String asTextSuffix() {
	if (this.type == ZERO)
	    return "z0";
	else if (this.type == BEGIN)
	    return this.theEvent.toString() + " starts";
	else
	    return this.theEvent.toString() + " ends";
    }

    public MathPeriod getMathPeriod() {
	return this.theEvent;
    }

    /**
     * For z0 this yields the name "z0" of MathPeriod.z0.
     */
    public String getPeriodName() {
	return this.theEvent.getName();
    }

    public boolean isBeginVar() {
	return this.type == BEGIN;
    }

    public boolean isEndVar() {
	return this.type == END;
    }

    public char getBeginEnd() {
	return this.type;
    }

    /**
     * Delegates to the MathPeriod; for z0 this is the null Period of MathPeriod.z0.
     */
    public Period getPeriod() {
	return this.theEvent.getPeriod();
    }
}
