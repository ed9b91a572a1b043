/*
 * Explains why the constraint graph of a GlobalConstraint is inconsistent, using the negative
 * cycle the graph reports. The constructor fetches the cycle, rotates it to start at Variable.z0
 * when z0 lies on it, and caches where z0 sits. It then renders the cycle's constraint names and a
 * logical explanation. That explanation treats the cycle's first edge as a prior constraint and
 * the rest of the cycle as a derivation contradicting it, via a DateTrace when z0 is present or a
 * DurationTrace otherwise.
 */
package com.bravevo.Traces;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.Graph;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Configuration;

import java.util.ArrayList;

public class InconsistencyTrace {
  private GlobalConstraint constraint;
  private String title;
  private String mathTrace;
  private String logicalTrace;
  private Graph graph;
  private Configuration config;
  private boolean containsZ0;
  /**
   * Index of z0 in cycle, or -1; set together with containsZ0 by checkForZ0.
   */
  int indexZ0;
  /**
   * Closed walk from getNegCycle whose last element repeats the first, as nextInCycle, prevInCycle
   * and normalizeCycle assume.
   */
  ArrayList<Variable> cycle;

  /**
   * Each step reads what the previous one set; checkForZ0 runs after initCycle because
   * normalizeCycle replaces the list and moves z0 to index 0.
   */
  public InconsistencyTrace(Configuration config, GlobalConstraint constraint) throws BravevoException {
    this.config = config;
    this.constraint = constraint;
    graph = constraint.getGraph();
    title = "Inconsistency trace";
    logicalTrace = "";
    initCycle();
    checkForZ0();
    computeMathTrace();
    computeLogicalTrace();
  }


  public String getMathematicalView() {
    return mathTrace;
  }

  public String getLogicalView() {
    return logicalTrace;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Rotates only when z0 is present and not already first; a cycle without z0 keeps the order
   * getNegCycle gave.
   */
  private void initCycle() {
    cycle = graph.getNegCycle();
    if (cycle.contains(Variable.z0) && cycle.get(0) != Variable.z0) {
      normalizeCycle();
    }
  }

  // Rotates the cycle so that it starts and ends at z0
  private void normalizeCycle() {
    // indexZ0 must describe the old list, since the loop starts just after it.
    checkForZ0();
    ArrayList<Variable> newCycle = new ArrayList<>();
    newCycle.add(Variable.z0);
    // The last element repeats index 0, so i wraps modulo size-1 and meets z0 whatever its index.
    // Example: [a,b,z0,c,a] with indexZ0 = 2 visits c, a, b and gives [z0,c,a,b,z0].
    for (int i = indexZ0 + 1; cycle.get(i) != Variable.z0; i = (i + 1) % (cycle.size() - 1)) {
      newCycle.add(cycle.get(i));
    }
    newCycle.add(Variable.z0);
    cycle = newCycle;
  }

  /**
   * Identity search for the first z0, so a normalized cycle gives 0.
   */
  private int findZ0() {
    for (int i = 0; i < cycle.size(); i++) {
      if (cycle.get(i) == Variable.z0)
        return i;
    }
    return -1;
  }

  /**
   * One constraint name per edge, each on its own line; because the first variable repeats at the
   * end, the last line is the edge back to the start.
   */
  private void computeMathTrace() {
    mathTrace = "";
    Variable previous = cycle.get(0);
    for (int i = 1; i < cycle.size(); i++) {
      Variable current = cycle.get(i);
      mathTrace += constraint.getConstraintName(previous, current) + "\n";
      previous = current;
    }
  }

  /**
   * Every element, the last included, is followed by ", ".
   */
  private String getCycleString() {
    String result = "";
    for (int i = 0; i < cycle.size(); i++) {
      result += cycle.get(i) + ", ";
    }
    logicalTrace += "\n";
    return result;
  }

  /**
   * Neighbours of z0 found through the wrap-around, so [z0,a,b,z0] gives a after z0 and b before
   * it.
   */
  private Variable afterZ0() {
    return cycle.get(nextInCycle(findZ0()));
  }

  private Variable beforeZ0() {
    return cycle.get(prevInCycle(findZ0()));
  }


  /**
   * Index size-1 repeats index 0, so stepping past the end lands on 1 and stepping before 0 lands
   * on size-2.
   */
  private int nextInCycle(int i) {
    int nextIndex = i + 1;
    if (nextIndex == cycle.size())
      nextIndex = 1;
    return nextIndex;
  }

  private int prevInCycle(int i) {
    int prevIndex = i - 1;
    if (prevIndex == -1)
      prevIndex = cycle.size() - 2;
    return prevIndex;
  }

  private String getTitleAsText() {
    return "The model is inconsistent";
  }

  private String getStringOfEquals(int length) {
    String result = "";
    for (int i = 0; i < length; i++)
      result += "=";
    result += "\n";
    return result;
  }

  /**
   * Relies on normalization: the cycle starts at z0, so the edge from z0 to the witness is the
   * prior constraint. The rest of the cycle, from the witness back to z0, is the path from which a
   * DateTrace computes an upper bound on the witness. The underline skips the title's trailing
   * newline, hence length-1.
   */
  private void computeLogicalTraceWithZ0() {
    Variable witness = cycle.get(1);
    String priorConstraint = constraint.getConstraintName(Variable.z0, witness);
    ArrayList<Variable> path = new ArrayList<>(cycle);
    path.remove(0);
    DateTrace trace = new DateTrace(constraint,witness.getPeriodName(),witness.isBeginVar()? DateTrace.START_DATE_TRACE: DateTrace.END_DATE_TRACE, DateTrace.UB_TRACE,path);
    int destBound = trace.getLastDate();
    String computedConstraint = witness.toString() + " <= " + destBound + "\n\n";
    logicalTrace += "The prior constraint: " + priorConstraint + "\n";
    logicalTrace += "contradicts the computed constraint: " + computedConstraint;
    String traceTitle = "Trace for " + witness.toString() + " <= " + destBound + ":\n";
    logicalTrace += traceTitle;
    for (int i = 0; i < traceTitle.length() -1; i++)
      logicalTrace += "=";
    logicalTrace += "\n";
    logicalTrace += trace.getLogicalTraceNoSource();
  }

  /**
   * For cycle [a,b,c,a], the edge a to b is the prior constraint and path [b,c,a] sums to the
   * computed constraint from b to a. That constraint is then derived by an upper-bound
   * DurationTrace over this fresh copy, so the cycle itself is not reordered.
   */
  private void computeLogicalTraceWithoutZ0() {
    Pair<Variable,Variable> priorEdge = new Pair<>(cycle.get(0), cycle.get(1));
    String priorConstraint = constraint.getConstraintName(priorEdge.getLeft(), priorEdge.getRight());
    logicalTrace += "The prior constraint: " + priorConstraint + "\n";
    // get path minus first edge
    ArrayList<Variable> path = new ArrayList<>(cycle);
    path.remove(0);
    int pathSum = graph.getPathWeight(path);
    Variable source = path.get(0);
    Variable dest = path.get(path.size() - 1);
    String computedConstraint = constraint.getConstraintName(source, dest, pathSum);
    logicalTrace += "contradicts the computed constraint: " + computedConstraint + "\n\n";
    DurationTrace trace = new DurationTrace(constraint, path, computedConstraint);
    logicalTrace += trace.getLogicalView();
  }

  /**
   * Resets logicalTrace, discarding anything appended earlier, then adds the indented, underlined
   * heading before the branch chosen by the cached z0 flag.
   */
  private void computeLogicalTrace() {
    String smallIndent = "        ";
    logicalTrace = "";
    logicalTrace += smallIndent + getTitleAsText() + "\n";
    logicalTrace += smallIndent + getStringOfEquals(getTitleAsText().length());
    logicalTrace += "\n";
    if (containsZ0())
      computeLogicalTraceWithZ0();
    else
      computeLogicalTraceWithoutZ0();
  }


  private ArrayList<String> getPathAsEquations(ArrayList<Variable> aPath) {
    ArrayList<String> result = new ArrayList<>();
    Variable prevNode = null;
    for (Variable node : aPath) {
      if (prevNode != null) {
        result.add(constraint.getConstraintName(prevNode, node));
      }
      prevNode = node;
    }
    return result;
  }

  /**
   * Same selection as DurationTrace.getOffsets for a given path and bound kind: upper bounds take
   * edges backward from (p[size-3],p[size-2]) to (p0,p1), lower bounds forward from (p1,p2).
   */
  private ArrayList<Integer> getOffsets(ArrayList<Variable> path, boolean isUBTrace) {
    ArrayList<Integer> list = new ArrayList<>();
    if (isUBTrace) {
      for (int i = path.size() - 2; i >= 1; i--)
        list.add(graph.weight(new Pair<Variable, Variable>(path.get(i - 1), path.get(i))));
    } else {
      for (int i = 1; i < path.size() - 1; i++) {
        list.add(graph.weight(new Pair<Variable, Variable>(path.get(i), path.get(i + 1))));
      }
    }
    return list;
  }

  /**
   * Lines up with getOffsets: upper bounds list p[size-3] down to p1, and lower bounds list p2 up
   * to p[size-2].
   */
  private ArrayList<Variable> getIntermediateVars(ArrayList<Variable> path, boolean isUBTrace) {
    ArrayList<Variable> list = new ArrayList<>();
    if (isUBTrace) {
      for (int i = path.size() - 3; i >= 1; i--)
        list.add(path.get(i));
    } else {
      for (int i = 2; i < path.size() - 1; i++)
        list.add(path.get(i));
    }
    return list;
  }

  /**
   * Returns null when u is neither a begin nor an end variable.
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
   * Reverses in place by moving the last element to slot i on each step.
   */
  private <T> void reverse(ArrayList<T> list) {
    for (int i = 0; i < list.size() - 1; i++) {
      T last = list.get(list.size() - 1);
      list.remove(list.size() - 1);
      list.add(i, last);
    }
  }
  /**
   * containsZ0() reads this cached result rather than rescanning cycle.
   */
  private void checkForZ0() {
    indexZ0 = findZ0();
    containsZ0 = indexZ0 != -1;
  }

  private boolean containsZ0() {
      return containsZ0;
  }

  /**
   * Returns the first consecutive pair with non-zero weight, or throws BravevoException when every
   * edge weighs zero.
   */
  private Pair<Variable,Variable> findNonZeroEdgeInCycle() {
    for (int i = 0; i < cycle.size() - 1; i++) {
      if (graph.weight(new Pair<Variable,Variable>(cycle.get(i), cycle.get(i+1))) != 0) {
        return (new Pair<Variable, Variable>(cycle.get(i),cycle.get(i+1)));
      }
    }
    throw new BravevoException("Error: InconsistencyTrace.findNonZeroEdge() cannot find non-zero edge in negative cycle.");
  }


  /**
   * Within one period, a begin u gives a lower duration bound from the negated distance from u to
   * v, and an end u gives an upper bound from that distance. Across periods, the difference of the
   * two variables is bounded by the distance, and the shortest path is printed to standard error.
   */
  private String getPosteriorDurationConstraintName(Variable u, Variable v, Graph aGraph) {
    String result = "";
    if (u.getMathPeriod() == v.getMathPeriod()) {
      if (u == u.getMathPeriod().getBeg())
        result += "duration(" + u.getMathPeriod().getName() + ") >= " + (-(aGraph.shortestDist(new Pair<>(u, v))));
      else if (u == u.getMathPeriod().getEnd())
        result += "duration(" + u.getMathPeriod().getName() + ") <= " + (aGraph.shortestDist(new Pair<>(u, v)));
      else
        throw new BravevoException("Error 1 in getPosteriorDurationConstraintName(), this case should not happen!!!");
    } else {
      System.err.print("\tComputed constraint path: ");
      result += getBegEnd(u) + u.getMathPeriod().getName() + ") - " + getBegEnd(v) + v.getMathPeriod().getName() + ") <= " + aGraph.shortestDist(new Pair<>(u, v));
      System.err.println(aGraph.getShortestPath(u,v));
    }
    return result;
  }

}
