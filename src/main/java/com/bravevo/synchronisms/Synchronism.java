package com.bravevo.synchronisms;

import java.util.Objects;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.sequences.Period;

import org.json.simple.JSONObject;

/**
 * A relation between two periods (of different sequences), which adds its constraints to the
 * model. Its name is the key of SynchronismFactory, the JSON "type" and the CSV type column.
 */
public abstract class Synchronism {

	protected Period period1, period2;
	protected boolean hidden;

	private String name;
	private String conjugatedName;
	private String arrowName;
	private boolean selected;
	private boolean highlightedForTrace;
	private boolean reverseHighlightDirection;

	/**
	 * The periods may be null: prototypes are built only to read their names.
	 */
	public Synchronism(Period period1, Period period2, String name, String conjugatedName) {
		this.period1 = period1;
		this.period2 = period2;
		this.name = name;
		this.conjugatedName = conjugatedName;
		this.arrowName = name;
	}

	public static Synchronism createSynchronism(Period p1, Period p2, String name, CustomSynchronism delaySyncParams) {
		return SynchronismFactory.getInstance().createSynchronism(p1, p2, name, delaySyncParams);
	}

	/** Adds the constraints of this synchronism between e1 and e2 to C. */
	public abstract void update(GlobalConstraint C, MathPeriod e1, MathPeriod e2);

	public abstract boolean isSymmetrical();

	public String getName() {
		return name;
	}

	public String getConjugatedName() {
		return conjugatedName;
	}

	public String getArrowName() {
		return arrowName;
	}

	public void setArrowName(String arrowName) {
		this.arrowName = arrowName;
	}

	/**
	 * The label read from period2's side; subclasses that are not symmetrical give their mirror's.
	 */
	public String getReverseArrowName() {
		return getArrowName();
	}

	public String getFullNameNoSubjects() {
		return " " + conjugatedName + " ";
	}

	public String getFullName() {
		return period1.getName() + getFullNameNoSubjects() + period2.getName();
	}

	public Period getPeriod1() {
		return period1;
	}

	public Period getPeriod2() {
		return period2;
	}

	/**
	 * Subclasses with parameters write these keys and add their own.
	 */
	@SuppressWarnings("unchecked")
	public JSONObject toJSON() {
		JSONObject obj = new JSONObject();
		obj.put("type", getName());
		obj.put("period1", period1.getName());
		obj.put("period2", period2.getName());
		obj.put("hidden", hidden);
		return obj;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void invertHidden() {
		hidden = !hidden;
	}

	/** True if the sequence of either period is hidden. */
	public boolean hasHiddenPeriod() {
		return period1.getSequence().isHidden() || period2.getSequence().isHidden();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isHighlightedForTrace() {
		return highlightedForTrace;
	}

	public boolean isReverseHighlightDirection() {
		return reverseHighlightDirection;
	}

	public void setHighlightedForTrace(boolean highlighted, boolean reverseDirection) {
		highlightedForTrace = highlighted;
		reverseHighlightDirection = reverseDirection;
	}

	/**
	 * By value: same class, same periods (by name and sequence name) and same parameters, so a
	 * rebuilt copy equals the original. The flags are left out.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null || other.getClass() != getClass())
			return false;
		Synchronism sync = (Synchronism) other;
		return period1.hasSameNameAndSameSequenceNameAs(sync.period1)
				&& period2.hasSameNameAndSameSequenceNameAs(sync.period2)
				&& getFullNameNoSubjects().equals(sync.getFullNameNoSubjects());
	}

	/**
	 * Leaves out the flags and the sequences, which addSynchronism may rebind, so a synchronism
	 * stays found as a HashMap key.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getClass().getName(), period1.getName(), period2.getName(), getFullNameNoSubjects());
	}

	@Override
	public String toString() {
		return getFullName();
	}
}
