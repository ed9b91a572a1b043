/*
 * Builds a readable derivation of a bound on how long a period lasts, using the constraint graph
 * held by a GlobalConstraint. Each constructor fixes two endpoint variables and a bound kind. It
 * then looks up the shortest path between them, or takes a path it is given: a lower bound runs
 * from begin to end, an upper bound from end to begin. It renders that path once into logicalTrace
 * as nodes joined by the names of the constraints between them. When the path passes through
 * Variable.z0, the path is split there and explained by two DateTrace derivations instead.
 */
package com.bravevo.Traces;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.Graph;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;

import java.util.ArrayList;

public class DurationTrace {
  String periodName;
  String traceType;
  String boundType;
  GlobalConstraint constraint;
  String title;
  String logicalTrace;
  Graph graph;
  int sourceDateValue;
  Variable durationBegVar;
  Variable durationEndVar;
  Variable originVar;
  Variable destVar;
  MathPeriod event;
  /**
   * Shortest path from originVar to destVar; the no-z0 rendering of an upper bound reverses it in
   * place, so after construction it may run from destVar to originVar.
   */
  ArrayList<Variable> path;

  /**
   * Accepted values of boundType; any other value leaves originVar, destVar and title unset, while
   * getRelSign and getBoundValue fall to their upper-bound branch.
   */
  public static final String LB_TRACE = "LB";
  public static final String UB_TRACE = "UB";

  /**
   * Order matters: graph must be set before initTraceTitle, which computes the bound from it,
   * originVar and destVar must be set before the path lookup, and initLogicalTrace runs last
   * because it reads both path and title.
   */
  public DurationTrace(GlobalConstraint constraint, String periodName, String boundType) throws BravevoException {
    this.periodName = periodName;
    this.boundType = boundType;
    this.constraint = constraint;
    event = constraint.getEventByName(periodName);
    durationBegVar = event.getBeg();
    durationEndVar = event.getEnd();
    graph = constraint.getGraph();
    initTraceTitle();
    initOriginAndDestVars();
    path = graph.getShortestPath(originVar, destVar);
    initLogicalTrace();
  }

  /**
   * Like the first constructor but with explicit endpoints and a caller-supplied title, so no
   * event lookup happens; periodName stays empty, and that empty name also reaches getTitleAsText
   * and any DateTrace built for a z0 path.
   */
  public DurationTrace(GlobalConstraint constraint, Variable endVar, Variable begVar, String boundType, String title) throws BravevoException {
    this.periodName = "";
    this.boundType = boundType;
    this.constraint = constraint;
    event = null;
    durationEndVar = endVar;
    durationBegVar = begVar;
    graph = constraint.getGraph();
    this.title = title;
    initOriginAndDestVars();
    path = graph.getShortestPath(originVar, destVar);
    initLogicalTrace();
  }

  /**
   * Always an upper-bound trace: the first element is both the duration end and the origin, the
   * last both the begin and the destination. The list is kept, not copied, so the reversal in
   * initLogicalTrace reorders the caller's list, and an empty list throws at path.get(0).
   */
  public DurationTrace(GlobalConstraint constraint, ArrayList<Variable> path, String title) throws BravevoException {
    this.periodName = "";
    this.boundType = UB_TRACE;
    this.constraint = constraint;
    event = null;
    durationEndVar = path.get(0);
    durationBegVar = path.get(path.size() - 1);
    graph = constraint.getGraph();
    this.title = title;
    originVar = path.get(0);
    destVar = path.get(path.size() - 1);
    this.path = path;
    initLogicalTrace();
  }

  private String getRelSign() {
    if (isLBTrace())
      return ">=";
    else
      return "<=";
  }


  private boolean isLBTrace() {
    return boundType.equals(LB_TRACE);
  }

  private boolean isUBTrace() {
    return boundType.equals(UB_TRACE);
  }

  /**
   * Lower bounds walk begin to end and upper bounds end to begin, matching the distances read in
   * getBoundValue.
   */
  private void initOriginAndDestVars() {
    if (isLBTrace()) {
      originVar = durationBegVar;
      destVar = durationEndVar;
    } else if (isUBTrace()) {
      originVar = durationEndVar;
      destVar = durationBegVar;
    }
  }

  /**
   * An upper bound is the shortest distance from end to begin; a lower bound negates the distance
   * from begin to end, so a distance of -3 means at least 3.
   */
  private int getBoundValue() {
    if (isLBTrace())
      return -graph.shortestDist(new Pair<>(durationBegVar, durationEndVar));
    else
      return graph.shortestDist(new Pair<>(durationEndVar, durationBegVar));

  }

  private void initTraceTitle() {
    if (isLBTrace()) {
      this.title = getFinalConstraintName(durationBegVar, durationEndVar);
    } else if (isUBTrace()) {
      this.title = getFinalConstraintName(durationEndVar, durationBegVar);
    }
  }

  public String getLogicalView() {
    return logicalTrace;
  }

  public String getTitle() {
    return title;
  }

  /**
   * For path p0..p4, an upper bound yields the weights of (p2,p3), (p1,p2), (p0,p1) and a lower
   * bound those of (p1,p2), (p2,p3), (p3,p4). Paths of fewer than three nodes give an empty list.
   */
  private ArrayList<Integer> getOffsets() {
    ArrayList<Integer> list = new ArrayList<>();
    if (isUBTrace()) {
      for (int i = path.size() - 2; i >= 1; i-- )
        list.add(graph.weight(new Pair<Variable, Variable>(path.get(i-1), path.get(i))));
    } else {
         for (int i = 1; i < path.size() - 1; i++) {
          list.add(graph.weight(new Pair<Variable, Variable>(path.get(i), path.get(i+1))));
        }
    }
    return list;
  }

  /**
   * Variables paired index by index with getIntermediateDates: for p0..p4 an upper bound gives p2,
   * p1 and a lower bound gives p2, p3, so both lists have size-3 entries.
   */
  private ArrayList<Variable> getIntermediateVars() {
    ArrayList<Variable> list = new ArrayList<>();
    if (isUBTrace()) {
      for (int i = path.size() - 3; i >= 1; i-- )
        list.add(path.get(i));
    }
    else {
      for (int i = 2; i < path.size() - 1; i++)
        list.add(path.get(i));
    }
    return list;
  }

  /**
   * Running sum of the offsets, added for upper bounds and subtracted for lower bounds, with the
   * final total dropped so it lines up with getIntermediateVars; upper-bound offsets 2, 5, 1 give
   * 2, 7, 8 and then 2, 7.
   */
  private ArrayList<Integer> getIntermediateDates() {
    ArrayList<Integer> result = new ArrayList<>();
    ArrayList<Integer> offsets = getOffsets();
    int date = 0;
    for(int offset: offsets) {
      if (isLBTrace()) {
        date -= offset;
      } else {
        date += offset;
      }
      result.add(date);
    }
    if (!result.isEmpty())
      result.remove(result.size() -1);
    return result;
  }

  /**
   * Builds one "variable sign date" line per intermediate date, using >= for lower bounds and <=
   * otherwise.
   */
  private ArrayList<String> getIntermediateInequalities() {
    ArrayList<String> result = new ArrayList<>();
    ArrayList<Integer> dates = getIntermediateDates();
    ArrayList<Variable> vars = getIntermediateVars();
    for (int i = 0; i < dates.size(); i++)
      result.add(vars.get(i).toString() + " " + getRelSign() + " " + dates.get(i));
    return result;
  }

  /**
   * Names the constraint on each consecutive pair, so n nodes give n-1 names, and a single node or
   * an empty list gives none.
   */
  private ArrayList<String> getPathAsEquations(ArrayList<Variable> aPath) {
    ArrayList<String> result = new ArrayList<>();
    Variable prevNode = null;
    for(Variable node: aPath) {
      if (prevNode != null) {
        result.add(constraint.getConstraintName(prevNode, node));
      }
      prevNode = node;
    }
   return result;
  }

  private ArrayList<String> getShortestPathAsEquations() {
   return getPathAsEquations(path);
  }

  /**
   * The sign follows which end u is: its period's end yields <=, its begin yields >=, and any
   * other variable throws BravevoException.
   */
  private String getFinalConstraintName(Variable u, Variable v) {
    if (u == u.getMathPeriod().getEnd()) {
      return "duration(" + u.getMathPeriod().getName() + ") <= " + getBoundValue();
    } else if (u == u.getMathPeriod().getBeg()) {
      return "duration(" + u.getMathPeriod().getName() + ") >= " + getBoundValue();
    } else
      throw new BravevoException("Error in DurationTrace.getFinalConstraintName(), this case should not happen!!!");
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
   * Reverses in place by moving the current last element to index i on each step, so [a,b,c]
   * becomes [c,a,b] and then [c,b,a]; lists of size 0 or 1 are unchanged.
   */
  private <T> void reverse(ArrayList<T> list) {
    for (int i = 0; i < list.size() - 1; i++) {
      T last = list.get(list.size() - 1);
      list.remove(list.size() - 1);
      list.add(i, last);
    }
  }

  private boolean containsZ0() {
    for (int i = 0; i < path.size(); i++)
      if (path.get(i) == Variable.z0)
        return true;

    return false;
  }

  /**
   * Prefix up to and including z0, empty when z0 is absent; getPathAfterZ0 returns the suffix from
   * z0 on, so the two halves share z0.
   */
  private ArrayList<Variable> getPathBeforeZ0() {
    ArrayList<Variable> result = new ArrayList<>();
    if (containsZ0()) {
      for (Variable var: path) {
        result.add(var);
        if (var == Variable.z0)
          return result;
      }
    }
    return  result;
  }

  private ArrayList<Variable> getPathAfterZ0() {
    ArrayList<Variable> result = new ArrayList<>();
    boolean start = false;
    if (containsZ0()) {
      for (Variable var: path) {
        if (var == Variable.z0)
          start = true;
        if (start)
          result.add(var);
      }
    }
    return  result;
  }

  private String getTitleAsText() {
    return periodName + " lasts " + (isLBTrace()? "at least ": "at most ") + getBoundValue() + " years";
  }

  /**
   * Heading underline: length equals signs followed by a newline.
   */
  private String getStringOfEquals(int length) {
    String result = "";
    for (int i = 0; i < length; i++)
      result += "=";
    result += "\n";
    return result;
  }

  /**
   * Indents the period title and underlines it with equals signs to the same length.
   */
  public String getNiceTitle() {
    String result = "";
    String smallIndent = "        ";
    result += smallIndent + getTitleAsText() + "\n";
    result += smallIndent + getStringOfEquals(getTitleAsText().length());
    return result;
  }

  /**
   * The header "Trace for: title" is underlined to its own length before the body.
   */
  private void initLogicalTrace() {
    ArrayList<String> traceList = getShortestPathAsEquations();
    logicalTrace = "";
    logicalTrace += "Trace for: " + getTitle() + "\n";
    int length = ("Trace for: " + getTitle()).length();
    for (int i = 0; i < length; i++)
      logicalTrace += "=";
    logicalTrace += "\n\n";
    // Without z0, the path prints as a vertical chain: the first node, then for each later node an
    // arrow labelled with an edge's constraint. For upper bounds, path and labels are reversed
    // together, so each label still sits between the two nodes of its edge.
    if (!containsZ0()) {
      if (isUBTrace()) {
        reverse(traceList);
        reverse(path);
      }
      getIntermediateInequalities();
      for (int i = 0; i < path.size(); i++) {
        if (i == 0) {
          logicalTrace += path.get(i) + "\n";
        } else {
          logicalTrace += "    |\n    |   " + traceList.get(i - 1) + "\n    |\n    ▾\n";
        }
        if (i >= 1 && i < path.size())
          logicalTrace += path.get(i) + "\n";
      }
    } else {
      // With z0 on the path, the bound is explained in two parts. Part 1 is an upper bound on the
      // first variable, from its distance to z0 plus the origin of time; a distance of 10 with an
      // origin of 2000 prints <= 2010. Part 2 is a lower bound on the last variable, from the
      // negated distance from z0. Each part is derived by a DateTrace on the start or end,
      // matching its variable.
      ArrayList<Variable> pathBeforeZ0 = getPathBeforeZ0();
      ArrayList<Variable> pathAfterZ0 = getPathAfterZ0();
      ArrayList<String> traceListBeforeZ0 = getPathAsEquations(pathBeforeZ0);
      getPathAsEquations(pathAfterZ0);
      reverse(traceListBeforeZ0);
      String bound1 = pathBeforeZ0.get(0).toString() + " <= " + (graph.shortestDist(new Pair<>(pathBeforeZ0.get(0), Variable.z0)) + GlobalConstraint.getOriginOfTime());
      int size = pathAfterZ0.size();
      String bound2 = pathAfterZ0.get(size - 1).toString() + " >= " + (-(graph.shortestDist(new Pair<>(Variable.z0, pathAfterZ0.get(size - 1)))) + GlobalConstraint.getOriginOfTime());
      logicalTrace += "Part 1: " + bound1 + "\n" + "=======" + "\n";
      DateTrace dateTrace1 = new DateTrace(constraint, periodName, pathBeforeZ0.get(0).isBeginVar() ? DateTrace.START_DATE_TRACE : DateTrace.END_DATE_TRACE, DateTrace.UB_TRACE);
      logicalTrace += dateTrace1.getLogicalTraceNoSource() + "\n\n";
      logicalTrace += "Part 2: " + bound2 + "\n";
      logicalTrace += "=======";
      logicalTrace += "\n";
      DateTrace dateTrace2 = new DateTrace(constraint, periodName, pathAfterZ0.get(size - 1).isBeginVar() ? DateTrace.START_DATE_TRACE : DateTrace.END_DATE_TRACE, DateTrace.LB_TRACE);
      logicalTrace += dateTrace2.getLogicalTraceNoSource() + "\n\n";
    }

  }

}
