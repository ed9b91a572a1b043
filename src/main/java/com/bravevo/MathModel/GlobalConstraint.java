package com.bravevo.MathModel;

import com.bravevo.sequences.BravevoException;
import com.bravevo.synchronisms.Synchronism;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Set of temporal constraints between time point variables, stored as a
 * distance graph. An atomic constraint (x - y <= c) is an edge from x to y of
 * weight c; bounds on a single variable x are expressed with the fixed
 * variable z0, which stands for originOfTime: (x - z0 <= c').
 */
public class GlobalConstraint {
	private Graph graph = new Graph(); // graph representing all SequenceOfTimePoints in Store
	private	ArrayList<MathPeriod> allMathPeriods = new ArrayList<MathPeriod>(); // all periods allocated in store
	
	/**
	 * Absolute times are stored relative to this value on edges touching z0. With the value
	 * -10000000, an upper bound of 2000 becomes the weight 2000 - (-10000000) = 10002000.
	 */
	public static int originOfTime = -10000000;
	public static final int INTER_PERIOD_GAP = 0;
	HashMap<Pair<Variable, Variable>, Synchronism> edgeToSynchronismMap;
	
	public GlobalConstraint() {
		edgeToSynchronismMap = new HashMap<Pair<Variable, Variable>, Synchronism>();
	}

	/**
	 * Return true if there is a solution to the set of global constraints, false otherwise.
	 * 
	 * @return
	 */
	public boolean isSatisfiable() {
		// A set of difference constraints has a solution exactly when its distance graph has no
		// negative cycle.
		return ! graph.hasNegCycle();
	}

	/**
	 * @return all the variables in this set of global constraint.
	 */
	public ArrayList<Variable> getVariables() {
		return graph.getNodes();
	}

	/**
	 * @return the constraint graph
	 */
	public Graph getGraph() {
		return graph;
	}

	public void addAtomic(Variable x, Variable y, int c, Synchronism sync) {
		if (!graph.hasNode(x))
			graph.addNode(x);
		if (!graph.hasNode(y))
			graph.addNode(y);
		// The edge is replaced only by a strictly smaller weight, so repeated constraints keep the
		// tightest bound. A looser or equal one is ignored, and so is its sync.
		if (graph.weight(new Pair<Variable, Variable>(x, y)) > c) {
			graph.setWeight(x, y, c);
			// if a synchronism is given, keep track of the edge it produced
			if (sync != null)
				edgeToSynchronismMap.put(new Pair<Variable, Variable>(x, y), sync);
		}
	}

	/**
	 * Add constraint of MathPeriod order: beg <= end.
	 * @param e
	 */
	public void addEvent(MathPeriod e) {
		if (!allMathPeriods.contains(e))
			allMathPeriods.add(e);
		// The edge beg→end of weight 0 encodes beg - end <= 0, i.e. beg <= end.
		addAtomic(e.getBeg(), e.getEnd(), INTER_PERIOD_GAP, null);
	}
	
	/**
	 * assert : "comp" should be >= or <= or > or < or ==
	 * 
	 * @param x
	 * @param y
	 * @param comp
	 * @param c
	 * @param sync
	 */
	public void addExtAtomic(Variable x, Variable y, String comp, int c, Synchronism sync) {
		// z0 belongs to no period. This registration runs before the comparator is checked, so it
		// happens even for an unrecognised comparator.
		if (x != Variable.z0)
			addEvent(x.getMathPeriod());
		if (y != Variable.z0)
			addEvent(y.getMathPeriod());
		// Everything is rewritten as x - y <= c on integers. "<" becomes c - 1, ">=" becomes y - x
		// <= -c, and ">" becomes y - x <= -c - 1. With c = 5, ">" adds the edge y→x of weight -6.
		if (comp.equals("<="))
			addAtomic(x, y, c, sync);
		else if (comp.equals("<"))
			addAtomic(x, y, c - 1, sync);
		else if (comp.equals(">="))
			addAtomic(y, x, - c, sync);
		else if (comp.equals(">"))
			addAtomic(y, x, - c - 1, sync);
		else if (comp.equals("==")) {
			// Equality is the pair of edges x→y of weight c and y→x of weight -c.
			addAtomic(x, y, c, sync);
			addAtomic(y, x, - c, sync);
		}
		else
			System.err.println(comp + " is not a recognised comparator!");
	}
	
	/**
	 * Add comparison between v1 and v2.
	 * @param v1
	 * @param c : "comp" should be >= or <= or > or < or ==
	 * @param v2
	 * @param sync : only for a Synchronism global constraint
	 */
	public void addComp(Variable v1, String c, Variable v2, Synchronism sync) {
		// All comparisons here use offset 0. An unrecognised c adds nothing and prints nothing.
		if (c.equals(">="))
			addExtAtomic(v1, v2, ">=", 0, sync);
		else if (c.equals(">"))
			addExtAtomic(v1, v2, ">", 0, sync);
		else if (c.equals("<="))
			addExtAtomic(v1, v2, "<=", 0, sync);
		else if (c.equals("<"))
			addExtAtomic(v1, v2, "<", 0, sync);
		else if (c.equals("=="))
			addExtAtomic(v1, v2, "==", 0, sync);
	}
	
	/**
	 * Add to the store a strong constraint: duration(e) in [l, h]
	 * @param e
	 * @param l
	 * @param h
	 * @throws BravevoException 
	 */
	public void addDuration(MathPeriod e, int l, int h) throws BravevoException {
		// Bounds are checked before any edge is added, so a rejected interval leaves the store
		// unchanged.
		if (l < 0 || h < 0 || h < l) {
			System.err.println("[" + l + "," + h + "] is not a valid interval!");
			throw new BravevoException("[" + l + "," + h + "] is not a valid interval!");
		}
		// end - beg <= h, and beg - end <= -l.
		addExtAtomic(e.getEnd(), e.getBeg(), "<=", h, null);
		addExtAtomic(e.getEnd(), e.getBeg(), ">=", l, null);
	}
	
	/**
	 * Add interval <tt>[l, h]</tt> to the domain of allowed values for the MathPeriod o to the constraint store.
	 * @param o
	 * @param l
	 * @param h
	 * @throws BravevoException 
	 */
	public void addInterval(MathPeriod o, int l, int h) throws BravevoException {
		if (h < l) {
			System.err.println("[" + l + "," + h + "] is not a valid interval!");
			throw new BravevoException("[" + l + "," + h + "] is not a valid interval!");
		}
		// This bounds the whole period: end <= h and beg >= l. It does not limit each endpoint to
		// [l, h].
		addExtAtomic(o.getEnd(), Variable.z0, "<=", h - originOfTime, null);
		addExtAtomic(o.getBeg(), Variable.z0, ">=", l - originOfTime, null);
	}
	
	/**
	 * Add interval <tt>[l, h]</tt> to the domain of allowed values for the Variable o to the constraint store.
	 * @param o
	 * @param l
	 * @param h
	 * @throws BravevoException 
	 */
	public void addInterval(Variable o, int l, int h) throws BravevoException {
		if (h < l) {
			throw new BravevoException("[" + l + "," + h + "] is not a valid interval!");
		}
		addExtAtomic(o, Variable.z0, "<=", h - originOfTime, null);
		addExtAtomic(o, Variable.z0, ">=", l - originOfTime, null);
	}
	
	/**
	 * Add upper bound <tt>[-infty, h]</tt> to the domain of allowed values for the Variable o to the constraint store.
	 * @param o
	 * @param h
	 */
	public void addUpperBound(Variable o, int h) {
		addExtAtomic(o, Variable.z0, "<=", h - originOfTime, null);
	}
	
	/**
	 * Add lower bound <tt>[l, +infty]</tt> to the domain of allowed values for the Variable o to the constraint store.
	 * @param o
	 * @param l
	 */
	public void addLowerBound(Variable o, int l) {
		addExtAtomic(o, Variable.z0, ">=", l - originOfTime, null);
	}
	
	/**
	 * Add all the Sequences contained in a list of MathPeriod ls.
	 * Sequence constraint is of the form: i.beg = end_of_i-1, for all periods in ls
	 * @param ls
	 */
	public void addSequence(ArrayList<MathPeriod> ls) {
		// A list with zero or one period adds nothing.
		for (int i = 1; i < ls.size(); i++) {
			addExtAtomic(ls.get(i).getBeg(), ls.get(i - 1).getEnd(), "==", 0, null);
		}
	}
	
	/**
	 * Add a Contemporaneity constraint of synchronism sync on MathPeriod e1 and e2 to this store.
	 * Contemporaneity constraint is of the form: e1.beg - e2.end <= 0 and e2.beg - e1.end <= 0
	 * @param e1
	 * @param e2
	 * @param sync
	 */
	public void addContempSynchro(MathPeriod e1, MathPeriod e2, Synchronism sync) {
		// The two periods must overlap; touching endpoints count.
		addComp(e1.getEnd(), ">=", e2.getBeg(), sync);
		addComp(e2.getEnd(), ">=", e1.getBeg(), sync);
	}
	
	/**
	 * Add TPQ constraint for MathPeriod e and f: e.beg <= f.beg
	 * @param e
	 * @param f
	 * @param sync
	 */
	public void addTPQ(MathPeriod e, MathPeriod f, Synchronism sync) {
		addComp(e.getBeg(), "<=", f.getBeg(), sync);
	}

	/**
	 * Retrieve the range of the variable v
	 * @param v
	 * @return
	 */
	public Range getRange(Variable v) {
		// [MIN_VALUE, MIN_VALUE] marks an unsatisfiable store.
		if (!isSatisfiable()) {
			return new Range(Integer.MIN_VALUE, Integer.MIN_VALUE);
		}
		// A path z0→v of length d means z0 - v <= d, so v >= originOfTime - d. Likewise v→z0 of
		// length d gives v <= originOfTime + d. MAX_VALUE (no path) leaves that side open.
		int low = graph.shortestDist(new Pair<Variable, Variable>(Variable.z0, v)) == Integer.MAX_VALUE ? Integer.MIN_VALUE
				: (originOfTime - graph.shortestDist(new Pair<Variable, Variable>(Variable.z0, v)));
		int up = graph.shortestDist(new Pair<Variable, Variable>(v, Variable.z0)) == Integer.MAX_VALUE ? Integer.MAX_VALUE
				: (originOfTime + graph.shortestDist(new Pair<Variable, Variable>(v, Variable.z0)));
		return new Range(low, up);
	}

	/**
	 * Retrieve the range of the duration (e.end - e.beg) of MathPeriod e.
	 * @param e
	 * @return
	 */
	public Range getDurationRange(MathPeriod e) {
		if (!isSatisfiable()) {
			return new Range(Integer.MIN_VALUE, Integer.MIN_VALUE);
		}
		// A beg→end distance d gives end - beg >= -d. The end→beg distance is the upper limit.
		return new Range(-graph.shortestDist(new Pair<Variable, Variable>(e.getBeg(), e.getEnd())), graph.shortestDist(new Pair<Variable, Variable>(e.getEnd(), e.getBeg())));
	}

	/**
	 * Tighten the store. If fullTightening is true, compute all-pairs shortest paths. Otherwise (default) compute shortest paths from z0.
	 */
	public void tighten(boolean fullTightening) {
		if (!fullTightening)
			graph.computeZ0ShortestPaths();
		else
			graph.computeAPSP();
	}

	/**
	 * @return all the MathPeriods in the store
	 */
	public ArrayList<MathPeriod> getEvents() {
		return allMathPeriods;
	}

	/**
	 * @param periodName
	 * @return the MathPeriod with the given name, or null if none
	 */
	public MathPeriod getEventByName(String periodName) {
		// The first period in insertion order with that name is returned; null when none matches.
		for (MathPeriod event : allMathPeriods) {
			if (event.getName().equals(periodName))
				return event;
		}
		return null;
	}

	/**
	 * @return the originOfTime
	 */
	public static int getOriginOfTime() {
		return originOfTime;
	}

	/**
	 * Add a sequence constraint between start.beg and end.end, of duration in [l, h]
	 * Sequence constraint is of the form: l <= end.end - start.beg <= h
	 * @param start
	 * @param end 
	 * @param l
	 * @param h
	 * @throws BravevoException 
	 */
	public void addSequenceDuration(MathPeriod start, MathPeriod end, int l, int h) throws BravevoException {
		if (l < 0 || h < 0 || h < l) {
			System.err.println("[" + l + "," + h + "] is not a valid interval!");
			throw new BravevoException("[" + l + "," + h + "] is not a valid interval!");
		}
		// Same encoding as addDuration, but across two periods: start.beg to end.end.
		addExtAtomic(end.getEnd(), start.getBeg(), "<=", h, null);
		addExtAtomic(end.getEnd(), start.getBeg(), ">=", l, null);
	}
	
	/**
	 * Remove the constraint between u and v.
	 * @param u
	 * @param v
	 */
	public void removeConstraint(Variable u, Variable v) {
		// Any edgeToSynchronismMap entry for (u, v) is kept.
		graph.removeEdge(u, v);
	}

	/**
	 * 
	 * @param variableName
	 * @return the begin or end variable of a MathPeriod with the given name, or null if none
	 */
	public Variable getVariable(String variableName) {
		for (MathPeriod period : allMathPeriods) {
			// Names are compared through toString. The first period in insertion order wins, and
			// beg is checked before end.
			if (variableName.equals(period.getBeg().toString())) {
				return period.getBeg();
			} else if (variableName.equals(period.getEnd().toString())) {
				return period.getEnd();
			}
		}
		return null;
	}
	
	/**
	 * Return in an easy-to-understand format the constraint between variable u and v
	 * @param u
	 * @param v
	 * @return String describing the constraint
	 */
	public String getConstraintName(Variable u, Variable v) {
		String result = "";
		if (u == Variable.z0) {
			// lower bound on v
			int lowerBound = -graph.weight(new Pair<Variable, Variable>(u, v)) + getOriginOfTime();
			result += getBegEnd(v) + v.getMathPeriod().getName() + ") >= " + lowerBound;

		} else if (v == Variable.z0) {
			// upper bound on u
			int upperBound = graph.weight(new Pair<Variable, Variable>(u, v)) + getOriginOfTime();
			result += getBegEnd(u) + u.getMathPeriod().getName() + ") <= " + upperBound;

		} else if (graph.weight(new Pair<Variable, Variable>(u, v)) == 0) { // if we have u <= v (or u = v if also graph.weight(v,
									// u) == 0)
			String operator = " <= ";
			if (graph.weight(new Pair<Variable, Variable>(v, u)) == 0)
				operator = " = ";
			result +=  getBegEnd(u) + u.getMathPeriod().getName() + ")" + operator + getBegEnd(v) + v.getMathPeriod().getName() + ")";
		} else if (graph.weight(new Pair<Variable, Variable>(u, v)) == -1) { // if we have u < v
			// addExtAtomic stores u < v as the weight -1.
			String operator = " < ";
			result +=  getBegEnd(u) + u.getMathPeriod().getName() + ")" + operator + getBegEnd(v) + v.getMathPeriod().getName() + ")";
		} else if (u.getMathPeriod() == v.getMathPeriod()) {
			// both variables belong to the same period: duration constraint
			if (u == u.getMathPeriod().getBeg()) {
				// constraint is of the form id(Beg) - id(End) <= a
				result += "duration(" + u.getMathPeriod().getName() + ") >= " + -graph.weight(new Pair<Variable, Variable>(u, v));
			} else if (u == u.getMathPeriod().getEnd()) {
				// constraint is of the form id(End) - id(Beg) <= a
				result += "duration(" + u.getMathPeriod().getName() + ") <= " + graph.weight(new Pair<Variable, Variable>(u, v));
			} else {
				System.err.println("Error 1 in printConstraint(), this case should not happen!!!");
			}
		} else {
			int weight = graph.weight(new Pair<Variable, Variable>(u, v));
			// A negative weight is printed from v's side: u - v <= -3 is shown as v - u >= 3.
			if (weight >= 0) {
				result +=  getBegEnd(u) + u.getMathPeriod().getName() + ") - " + getBegEnd(v) + v.getMathPeriod().getName() + ") <= "
						+ weight;
			} else {
				result +=  getBegEnd(v) + v.getMathPeriod().getName() + ") - " + getBegEnd(u) + u.getMathPeriod().getName() + ") >= "
						+ -weight;
			}
		}
		return result;
	}
	
	/**
	 * Return in an easy-to-understand format the constraint between variable u and v, of weight w
	 * @param u
	 * @param v
	 * @param weight
	 * @return String describing the constraint
	 */
	public String getConstraintName(Variable u, Variable v, int weight) {
		// The weight is taken as given rather than read from the graph. Only the equality test
		// still reads the stored reverse edge.
		String result = "";
		if (u == Variable.z0) {
			// lower bound on v
			int lowerBound = -weight + getOriginOfTime();
			result += getBegEnd(v) + v.getMathPeriod().getName() + ") >= " + lowerBound;

		} else if (v == Variable.z0) {
			// upper bound on u
			int upperBound = weight + getOriginOfTime();
			result += getBegEnd(u) + u.getMathPeriod().getName() + ") <= " + upperBound;

		} else if (weight == 0) { // if we have u <= v (or u = v if also graph.weight(v,
									// u) == 0)
			String operator = " <= ";
			if (graph.weight(new Pair<Variable, Variable>(v, u)) == 0)
				operator = " = ";
			result +=  getBegEnd(u) + u.getMathPeriod().getName() + ")" + operator + getBegEnd(v) + v.getMathPeriod().getName() + ")";
		} else if (weight == -1) { // if we have u < v
			String operator = " < ";
			result +=  getBegEnd(u) + u.getMathPeriod().getName() + ")" + operator + getBegEnd(v) + v.getMathPeriod().getName() + ")";
		} else if (u.getMathPeriod() == v.getMathPeriod()) {
			// both variables belong to the same period: duration constraint
			if (u == u.getMathPeriod().getBeg()) {
				// constraint is of the form id(Beg) - id(End) <= a
				result += "duration(" + u.getMathPeriod().getName() + ") >= " + -weight;
			} else if (u == u.getMathPeriod().getEnd()) {
				// constraint is of the form id(End) - id(Beg) <= a
				result += "duration(" + u.getMathPeriod().getName() + ") <= " + weight;
			} else {
				System.err.println("Error 1 in printConstraint(), this case should not happen!!!");
			}
		} else {
			if (weight >= 0) {
				result +=  getBegEnd(u) + u.getMathPeriod().getName() + ") - " + getBegEnd(v) + v.getMathPeriod().getName() + ") <= "
						+ weight;
			} else {
				result +=  getBegEnd(v) + v.getMathPeriod().getName() + ") - " + getBegEnd(u) + u.getMathPeriod().getName() + ") >= "
						+ -weight;
			}
		}
		return result;
	}

	/**
	 * Return "beg(" if the variable is a begin MathPeriod, "end(" if it is
	 * an end MathPeriod, null if it is neither.
	 * @param u
	 * @return
	 */
	private String getBegEnd(Variable u) {
		String begEnd = null;
		if (u.isBeginVar())
			begEnd = "beg(";
		else if (u.isEndVar())
			begEnd = "end(";
		return begEnd;
	}

	/**
	 * Check if the given edge comes from a synchronism (hence is in edgeToSynchronismMap)
	 * @param edge
	 * @return
	 */
	public boolean isASynchronism(Pair<Variable, Variable> edge) {
		// Keys are new Pair objects built in addAtomic, so lookups with other Pair instances rely
		// on Pair's equals and hashCode.
		return edgeToSynchronismMap.containsKey(edge);
	}
	
	public Synchronism getSynchronism(Pair<Variable, Variable> edge) {
		return edgeToSynchronismMap.get(edge);
	}
	
}
