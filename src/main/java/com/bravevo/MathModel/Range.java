/*
 * Holds a mutable pair of int bounds and prints it as [low, up], showing Integer.MAX_VALUE as Inf.
 */
package com.bravevo.MathModel;

public class Range {
	int low; // smaller number in the range
	int up; // larger number in the range

	public Range(int low, int up) {
		this.low = low;
		this.up = up;
	}

	public int getLow() {
		return this.low;
	}

	public int getUp() {
		return this.up;
	}

	public void setLow(int low) {
		this.low = low;
	}


	public void setUp(int up) {
		this.up = up;
	}

	/**
	 * For example low 3 and up Integer.MAX_VALUE print as [3, Inf].
	 */
	@Override
	public String toString() {
		String res = "[";
		res += this.low == Integer.MAX_VALUE ? "Inf" : this.low;
		res += ", ";
		res += this.up == Integer.MAX_VALUE ? "Inf" : this.up;
		res += "]";
		return res;
	}

}
