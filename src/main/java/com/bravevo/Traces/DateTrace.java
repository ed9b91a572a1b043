package com.bravevo.Traces;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.Graph;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Path;
import com.bravevo.MathModel.Variable;

import java.util.ArrayList;

/**
 * A class to output date traces. Such a trace is a sequence of constraints
 * together with the bound for each date on the path. The trace is an
 * upper-bound trace if its path leads to z0. Otherwise, the trace is a
 * lower-bound trace, whose path starts at z0.
 */
public class DateTrace {
	private GlobalConstraint constraint;
	private Graph graph;
	private Path path; // A shortest path from beg(x) or end(x) to z0 or from z0 to beg(x) or end(x)

	// varList is the list of variables on the path in trace order, without
	// its first variable.
	private ArrayList<Variable> varList;

	private ArrayList<Variable> varListOriginal; // Path variables in path order, without z0

	// dateList is the list of bounds on the path to x or end(x), in the correct
	// order.
	private ArrayList<Integer> dateList;

	// ineqList is the list of constraints on the path connecting x or end(x) to
	// z0, in the correct order.
	private ArrayList<String> ineqList;

	private Variable source; // Source variable of this trace. It is a variable whose bound
					// gives the bound on the destination.
	private int sourceBound;
	private Variable dest; // Destination variable of this trace
	private int destBound;

	/**
	 * Compared with equals; any traceType other than START_DATE_TRACE selects the end variable.
	 */
	public static final String START_DATE_TRACE = "start";
	public static final String END_DATE_TRACE = "end";
	public static final String LB_TRACE = "LB";
	public static final String UB_TRACE = "UB";

	private String traceType; // == start or end date trace
	private String boundType; // == UB (upper-bound trace) or LB (lower-bound trace)
	private String periodName; // the period of the destination of this trace

	/*
	 * The path is the shortest path from the destination to z0 for an upper-bound
	 * trace, and from z0 to the destination otherwise.
	 */
	public DateTrace(GlobalConstraint constraint, String periodName, String traceType, String boundType) {
		this.constraint = constraint;
		this.graph = constraint.getGraph();
		this.traceType = traceType;
		this.boundType = boundType;
		this.periodName = periodName;
		// The destination must be known before the path is searched from or to it.
		this.setDestVar(periodName, traceType);
		// An upper-bound path runs dest to z0; a lower-bound path runs z0 to dest.
		if (boundType.equals(UB_TRACE))
			this.path = new Path(this.graph.getShortestPath(this.dest, Variable.z0), this.graph);
		else
			this.path = new Path(this.graph.getShortestPath(Variable.z0, this.dest), this.graph);
		this.setSourceVar();
		// The remaining steps read this.path, and initDateList starts from the source bound, so it
		// must follow initSourceBound.
		this.initSourceBound();
		this.initDestBound();
		this.setIneqList();
		this.setVarList();
		this.setVarListOriginal();
		this.initDateList();
	}

	/* we are also giving the algorithm a fixed path for the trace */
	public DateTrace(GlobalConstraint constraint, String periodName, String traceType, String boundType,
			ArrayList<Variable> path) {
		this.constraint = constraint;
		this.graph = constraint.getGraph();
		this.traceType = traceType;
		this.boundType = boundType;
		this.periodName = periodName;
		this.setDestVar(periodName, traceType);
		// Direction comes from whether this list starts with z0, not from boundType; the list
		// needs at least two variables.
		this.path = new Path(path, this.graph);
		this.setSourceVar();
		this.initSourceBound();
		this.initDestBound();
		this.setIneqList();
		this.setVarList();
		this.setVarListOriginal();
		this.initDateList();
	}

	public int getSourceBound() {
		return this.sourceBound;
	}

	public int getDestBound() {
		return this.destBound;
	}

	public ArrayList<Variable> getVarList() {
		return this.varList;
	}

	public ArrayList<Variable> getVarListOriginal() {
		return this.varListOriginal;
	}

	public ArrayList<Integer> getDateList() {
		return this.dateList;
	}

	public ArrayList<String> getIneqList() {
		return this.ineqList;
	}

	/**
	 * Both branches list the constraint touching z0 first and the one reaching the destination
	 * last, one name per edge.
	 */
	void setIneqList() {
		this.ineqList = new ArrayList<String>();
		if (this.isUBTrace()) {
			for (int i = this.path.getSize() - 2; i >= 0; i--)
				this.ineqList.add(this.constraint.getConstraintName(this.path.get(i), this.path.get(i + 1)));
		} else {
			for (int i = 0; i < this.path.getSize() - 1; i++)
				this.ineqList.add(this.constraint.getConstraintName(this.path.get(i), this.path.get(i + 1)));

		}
	}

	void setVarList() {
		if (this.isUBTrace())
			this.varList = this.path.getVarsReverse();
		else
			this.varList = this.path.getVars();
		// Both orders put z0 first here, so varList lines up index by index with dateList.
		this.varList.remove(0); // Remove z0
	}

	/* This variable is used in the generation of logical traces */
	void setVarListOriginal() {
		this.varListOriginal = this.path.getVars();
		if (this.isUBTrace())
			this.varListOriginal.remove(this.varListOriginal.size() - 1); // Remove z0 at the end
		else
			this.varListOriginal.remove(0); // Remove z0 at the start
	}

	// For UB traces the path is walked backwards from the source,
	// adding each edge weight; for LB traces it is walked forwards,
	// subtracting each edge weight.
	void initDateList() {
		// Example, upper bound, origin 0: path b(x) to e(y) weighing 5, e(y) to z0 weighing 10
		// gives source e(y) <= 10, then b(x) <= 15, so dates [10, 15].
		int sum = this.getSourceBound();
		this.dateList = new ArrayList<Integer>();
		this.dateList.add(sum);
		if (this.isUBTrace()) {
			for (int i = this.path.getSize() - 2; i >= 1; i--) {
				int offset = this.graph.weight(new Pair<Variable, Variable>(this.path.get(i - 1), this.path.get(i)));
				sum += offset;
				this.dateList.add(sum);
			}
		} else {
			// Mirror case: z0 to e(y) weighing -10 and e(y) to b(x) weighing -5 give [10, 15] as
			// lower bounds.
			for (int i = 1; i < this.path.getSize() - 1; i++) {
				int offset = this.graph.weight(new Pair<Variable, Variable>(this.path.get(i), this.path.get(i + 1)));
				sum -= offset;
				this.dateList.add(sum);
			}
		}
	}

	/**
	 * Bound on the variable next to z0: the z0 edge weight shifted by the origin of time, negated
	 * for a lower bound.
	 */
	private void initSourceBound() {
		if (this.isLBTrace()) {
			this.sourceBound = -this.graph
					.weight(new Pair<Variable, Variable>(Variable.z0, this.path.get(1)))
					+ GlobalConstraint.getOriginOfTime();
		} else {
			this.sourceBound = this.graph.weight(
					new Pair<Variable, Variable>(this.path.get(this.path.getSize() - 2), Variable.z0))
					+ GlobalConstraint.getOriginOfTime();
		}
	}

	private void initDestBound() {
		if (this.isLBTrace()) {
			// Equals the last entry of dateList, since both sum every edge on the path.
			this.destBound = -(this.path.getEdgeSum() - GlobalConstraint.getOriginOfTime());
		} else {
			this.destBound = this.path.getEdgeSum() + GlobalConstraint.getOriginOfTime();
		}
	}

	// This method makes the assumption that the period
	// name given as input is actually one of the periods.
	private void setDestVar(String periodName, String traceType) {
		MathPeriod event = constraint.getEventByName(periodName);
		if (event == null) {
			System.err.println("EVENT NULL!!!!");
		}
		if (traceType.equals(START_DATE_TRACE)) {
			this.dest = event.getBeg();
		} else {
			this.dest = event.getEnd();
		}
	}

	private void setSourceVar() {
		if (isUBTrace())
			this.source = path.get(path.getSize() - 2);
		else
			this.source = path.get(1); // the variable right after z0
	}

	/**
	 * Decided by the path alone, so boundType is never consulted here.
	 */
	public boolean isLBTrace() {
		return this.path.startsWithZ0();
	}

	public boolean isUBTrace() {
		return !this.isLBTrace();
	}

	/**
	 * Returns null for z0, which is neither begin nor end.
	 */
	private String getBegEnd(Variable u) {
		String begEnd = null;
		if (u.isBeginVar()) {
			begEnd = "beg(";
		} else if (u.isEndVar()) {
			begEnd = "end(";
		}
		return begEnd;
	}

	public Variable getSource() {
		return this.source;
	}

	public Variable getDest() {
		return this.dest;
	}

	public String getTitleAsInequality() {
		return this.getDest() + " " + this.getRelSign() + " " + this.getDestBound();
	}

	public String getTitleAsText() {
		return this.getDest().asTextSuffix() + (this.isLBTrace() ? " after " : " before ") + this.getDestBound();
	}

	private String getRelSign() {
		if (this.isLBTrace()) {
			return ">=";
		} else {
			return "<=";
		}
	}

	public String getLogicalTraceNoSource() {
		String logicalTrace = "";
		// ineqList[i+1] is the edge joining varList[i] to varList[i+1]; ineqList[0], the edge
		// touching z0, appears only in the math trace.
		for (int i = 0; i < this.varList.size(); i++) {
			logicalTrace += this.varList.get(i) + " " + this.getRelSign() + " " + this.dateList.get(i) + "\n";
			if (i < this.varList.size() - 1)
				logicalTrace += "\t    |\n\t    |   " + this.ineqList.get(i + 1) + "\n\t    |\n\t    \u25be\n";
		}
		return logicalTrace;
	}

	private String getStringOfEquals(int length) {
		String result = "";
		for (int i = 0; i < length; i++) {
			result += "=";
		}
		result += "\n";
		return result;
	}

	public String getLogicalTrace() {
		String logicalTrace = "";
		String smallIndent = "        ";
		logicalTrace += smallIndent + this.getTitleAsText() + "\n";
		// The underline is as long as the title text.
		logicalTrace += smallIndent + this.getStringOfEquals(this.getTitleAsText().length());
		logicalTrace += "\n";
		logicalTrace += "Source: " + this.getSource() + " " + this.getRelSign() + " " + this.getSourceBound() + "\n";
		logicalTrace += getStringOfEquals("Source:".length());
		logicalTrace += "\n";
		logicalTrace += "Full trace:\n";
		logicalTrace += this.getStringOfEquals("Full trace:".length());
		logicalTrace += this.getLogicalTraceNoSource();
		return logicalTrace;
	}

	public String getMathTrace() {
		String mathTrace = "";
		for (int i = 0; i < this.ineqList.size(); i++) {
			mathTrace += this.ineqList.get(i) + "\n";
		}
		return mathTrace;
	}

	/**
	 * Same value as getDestBound.
	 */
	public int getLastDate() {
		return this.dateList.get(this.dateList.size() - 1);
	}

	public GlobalConstraint getConstraint() {
		return this.constraint;
	}

	public Path getPath() {
		return this.path;
	}

	public String getTraceType() {
		return this.traceType;
	}

	public String getBoundType() {
		return this.boundType;
	}

	public String getPeriodName() {
		return this.periodName;
	}

}
