package com.bravevo.Traces;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.Graph;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.MathModel.Pair;
import com.bravevo.MathModel.Variable;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Configuration;

import java.util.ArrayList;

/**
 * Builds a printable derivation of one bound of a period, as a chain of difference constraints
 * read off the constraint graph. Throughout, an edge (u, v) of weight w is printed as u - v <= w,
 * and z0 stands for the time origin.
 */
public class OldTrace {

  // Fields

  Configuration config;  // the current config (we get the constraint from that!)
  String periodName;     // the name of the period
  String traceType;      // either start, end or duration
  String boundType;      // either "LB" or "UB"

  GlobalConstraint constraint;

  String title;
  String mathTrace;   // the mathematical interpretation of the trace
  Graph graph;
  Variable dateVar;   // matters only if traceType is "start" or "end"
  /**
   * Variable next to z0 on the path, whose bound seeds the derivation; set only for start/end
   * traces.
   */
  Variable sourceDateVar;
  /**
   * Absolute date, already shifted by GlobalConstraint.getOriginOfTime(); stays 0 for duration
   * traces.
   */
  int sourceDateValue;
  Variable durationBegVar;  // matters only if traceType is "duration"
  Variable durationEndVar;  // matters only if traceType is "duration"
  Variable originVar;
  Variable destVar;
  MathPeriod event;


  ArrayList<Variable> path;

  public static final String DURATION_TRACE = "duration";
  public static final String START_DATE_TRACE = "start";
  public static final String END_DATE_TRACE = "end";
  public static final String INCONSISTENCY_TRACE = "inconsistency";
  public static final String LB_TRACE = "LB";
  public static final String UB_TRACE = "UB";

  public OldTrace(Configuration config, String periodName, String traceType, String boundType) throws BravevoException {
      this.config = config;
      this.periodName = periodName;
      this.traceType = traceType;
      this.boundType = boundType;
      this.constraint = config.getConstraint();
      this.event = this.constraint.getEventByName(periodName);
      if (isDateTrace()) {
          if (isStartDateTrace()) {
              this.dateVar = event.getBeg();
          } else {
            this.dateVar = event.getEnd();
          }
      } else if (isDurationTrace()) {
          this.durationBegVar = event.getBeg();
          this.durationEndVar = event.getEnd();
      } else if (isInconsistencyTrace()) {
          // TODO: inconsistency traces
      }
      this.graph = constraint.getGraph();
      // Must run before initTraceTitle and getShortestPath, since both read shortest distances.
      this.graph.computeAPSP();
      // Generate trace title
      initTraceTitle();
      // Init trace data
      initOriginAndDestVars();
      // Needs originVar and destVar, so initOriginAndDestVars must come first; the source date
      // steps below index into this path.
      this.path = graph.getShortestPath(originVar, destVar);
      // Init source date var
      initSourceDateVar();
      // Init source date value
      initSourceDateValue();
      // Get the trace as sequence of equations (x1 - y1 <= a1, etc.)
      ArrayList<String> traceList = getShortestPathAsEquations();
      // Intermediate computations (needed for start/end date traces)
      if (isDateTrace()) {
        if (isUBTrace()) {
            // For UB traces, the trace list must be inverted to go from the time origin to the event
            reverse(traceList);
        }
      }
      // Generate math formula
      mathTrace = "";
      // Initial date bound and trace header
      if (isDateTrace()) {
        mathTrace += "Source: " + getSourceDateBound() + "\n\n";
        mathTrace += "Trace:\n";
        mathTrace += "======\n";
      }
      if (isDateTrace()) {
        // Retrieve information needed to generate nice output
        ArrayList<String> ineqs = getIntermediateInequalities();
        // Output
        for (int i = 0; i < traceList.size(); i++) {
          // The first equation is the edge touching z0, which the source line already states, so
          // it gets no arrow.
          if (i == 0) {
            mathTrace += traceList.get(i) + "\n";
          } else {
            mathTrace += "\t    |\n\t    |   " + traceList.get(i) + "\n\t    |\n\t    \u25be\n";
          }
          // Equation i is followed by the date it yields for the next variable; ineqs holds two
          // fewer entries than traceList, so the last equation has none and the title closes the
          // chain.
          if ((i >= 1) && (i <= ineqs.size())) {
            mathTrace += ineqs.get(i-1) + "\n";
          }
        }
      } else if (isDurationTrace()) {
        // A duration path may pass through z0, bounding the start and the end separately against
        // absolute dates.
        if (!containsZ0()) {
            // Classical case where the trace does not contain z0
            if (isUBTrace()) {
              // For UB traces, the trace list and this.path must be inverted
              reverse(traceList);
              reverse(this.path);
            }
            getIntermediateInequalities();
            // Prints variables and equations alternately: path[0], eq 0, path[1], ...; traceList
            // has one entry fewer than path.
            for (int i = 0; i < this.path.size(); i++) {
              if (i == 0) {
                mathTrace += this.path.get(i) + "\n";
              } else {
                  mathTrace += "\t    |\n\t    |   " + traceList.get(i-1) + "\n\t    |\n\t    \u25be\n";
              }
              if ((i >= 1) && (i < this.path.size())) {
                mathTrace += this.path.get(i) + "\n";
              }
            }
        }
        else {
            // The trace contains z0 and must be split in two parts
            // Part 1 is the subpath before z0 and Part 2 is the subpath after z0
            // We prepare both parts (values) and then we print
            ArrayList<Variable> pathBeforeZ0 = getPathBeforeZ0();
            ArrayList<Variable> pathAfterZ0 = getPathAfterZ0();
            ArrayList<String> traceListBeforeZ0 = getPathAsEquations(pathBeforeZ0);
            ArrayList<String> traceListAfterZ0 = getPathAsEquations(pathAfterZ0);
            // First, we must invert traceListBeforeZ0 to obtain an effective path from timeOrigin to the event
            reverse(traceListBeforeZ0);
            // Compute the bounds for each part
            String bound1 = pathBeforeZ0.get(0).toString() + " <= " +
                    (graph.shortestDist(new Pair<Variable,Variable>(pathBeforeZ0.get(0),Variable.z0))
                            + GlobalConstraint.getOriginOfTime());
            // pathAfterZ0 begins with z0 itself, so size is at least 1 and its last element is the
            // far end of the duration path.
            int size = pathAfterZ0.size();
            String bound2 = pathAfterZ0.get(size - 1).toString() + " >= " +
                    (-graph.shortestDist(new Pair<Variable,Variable>(Variable.z0, pathAfterZ0.get(size - 1)))
                    + GlobalConstraint.getOriginOfTime());
            // Now, we print first part
            mathTrace += "Part 1: " + bound1 + "\n=======\n";

            for (String s: traceListBeforeZ0) {
                mathTrace += s + "\n";
            }
            // With exactly two variables the single equation already is the bound, so it is
            // repeated only after longer chains.
            if (pathBeforeZ0.size() > 2 ) mathTrace += bound1 + "\n";
            // Now, we print second part
            mathTrace += "\nPart 2: " + bound2 + "\n";
            mathTrace += "=======";
            mathTrace += "\n";
            for (String s: traceListAfterZ0) {
                mathTrace += s + "\n";
            }
            if (pathAfterZ0.size() > 2 ) mathTrace += bound2 + "\n";
        }
      } else if (isInconsistencyTrace()) {
        // TODO: inconsistency traces
      }
      // Final date bound or title
      if (isDateTrace()) {
          mathTrace += title + "\n";
      }
  }

    /**
     * Returns the relation sign associated to a trace
     */
    private String getRelSign() {
        if (isLBTrace()) return ">=";
        else return "<=";
    }
    /**
     * Initialize source date variable for the trace
     */
  private void initSourceDateVar() {
      // CASE SOURCE DATE TRACE:
      if (isDateTrace()) {
          if (isLBTrace()) {
              // An LB path starts at z0, so index 1 is the first real variable; a UB path ends at
              // z0, so size - 2 is the last one before it. Both need a path of at least two nodes.
              this.sourceDateVar = path.get(1);
          } else {
              this.sourceDateVar = path.get(path.size() - 2);
          }
      }
  }
    /**
     * Initialize source date value for the trace
     */
    private void initSourceDateValue() {
        // CASE SOURCE DATE TRACE:
        if (isDateTrace()) {
            if (isLBTrace()) {
                // Edge (z0, x) of weight w means z0 - x <= w, so x >= -w + origin; e.g. w = -5,
                // origin 1000 gives 1005.
                this.sourceDateValue = -graph.weight(new Pair<Variable,Variable>(Variable.z0,path.get(1)))
                        + GlobalConstraint.getOriginOfTime();
            } else {
                // Edge (x, z0) of weight w means x <= w + origin.
                this.sourceDateValue = graph.weight(new Pair<Variable,Variable>(path.get(path.size() - 2),Variable.z0))
                        + GlobalConstraint.getOriginOfTime();
            }
        }
    }

    /**
     * Returns the source date variable of the trace
     */
    private Variable getSourceDateVar() {
      return this.sourceDateVar;
    }
    /**
     * Returns the boundary of the source date
     */
    private int getSourceDateValue() {
      return this.sourceDateValue;
    }
    /**
     * Returns the source date bound as a formatted string
     */
    private String getSourceDateBound() {
      return this.getSourceDateVar().toString() + " " + getRelSign() + " " + getSourceDateValue();
    }
    /**
     * Returns true if the trace is a date (start or end) trace
     */
  private boolean isDateTrace() {
      return ((traceType.equals(START_DATE_TRACE)) || (traceType.equals(END_DATE_TRACE)));
  }
    /**
     * Returns true if the trace is a start date trace
     */
  private boolean isStartDateTrace() {
      return (traceType.equals(START_DATE_TRACE));
  }
    /**
     * Returns true if the trace is an end date trace
     */
  private boolean isEndDateTrace() {
      return (traceType.equals(END_DATE_TRACE));
  }
    /**
     * Returns true if the trace is a duration trace
     */
    private boolean isDurationTrace() {
        return (traceType.equals(DURATION_TRACE));
    }
    /**
     * Returns true if the trace is a inconsistency trace
     */
  private boolean isInconsistencyTrace() {
      return (traceType.equals(INCONSISTENCY_TRACE));
  }
    /**
     * Returns true if the trace is a LB (Lower bound) trace
     */
  private boolean isLBTrace() {
      return boundType.equals(LB_TRACE);
  }
    /**
     * Returns true if the trace is a UB (Upper bound) trace
     */
  private boolean isUBTrace() {
      return boundType.equals(UB_TRACE);
  }
    /**
     * Initialize origin and destination variables of the trace.
     * The trace represents a sequence of variables or constraints between these variables starting from originVar and ending at destVar.
     *  - For start/end traces, originVar is z0 and destVar is the variable representing the start/end of the event
     *  for LB traces; it is the other way round for UB traces.
     *  - For duration traces, originVar is the variable representing the start of the event for LB traces and
     *  the variable representing the end of the event for UB traces. destVar is symmetric to originVar.
     */
  private void initOriginAndDestVars() {
      // CASE DATE TRACE:
    if (this.isDateTrace()) {
        if (isLBTrace()) {
          this.originVar = Variable.z0;
          this.destVar = dateVar;
        } else if (isUBTrace()) {
          this.originVar = dateVar;
          this.destVar = Variable.z0;
        } else {
          System.err.println("Trace.getShortestPath() error : wrong value for boundType field (must be LB or UB) !!!");
        }
       // CASE DURATION TRACE:
    } else if (this.isDurationTrace()) {
       if (isLBTrace()) {
          this.originVar = this.durationBegVar;
          this.destVar = this.durationEndVar;
       } else if (isUBTrace()) {
          this.originVar = this.durationEndVar;
          this.destVar = this.durationBegVar;
       }
    } else if (!this.isInconsistencyTrace()) {
            System.err.println("Trace.initOriginAndDestVars() error : wrong value for fieldType field (must be start/end/duration) !!!");
    }
  }

    /**
     * Returns the bound value of the trace. If the trace is a start/end event trace, the bound
     * represents the inferred bound of the start/end of the period (a lower bound for LB traces
     * and an upper bound for UB traces).
     * If the trace is a duration trace, the bound represents the bound imposed on the duration of the event
     */
  private int getBoundValue() {
      // CASE DATE TRACE:
      if (this.isDateTrace()) {
        // Same shift as initSourceDateValue but over the whole shortest distance; e.g. distance
        // -12, origin 1000 gives a lower bound of 1012.
        if (isLBTrace()) return -(graph.shortestDist(new Pair<Variable, Variable>(Variable.z0, this.dateVar)) - GlobalConstraint.getOriginOfTime());
        else return graph.shortestDist(new Pair<Variable, Variable>(this.dateVar, Variable.z0)) + GlobalConstraint.getOriginOfTime();
      }
      // CASE DURATION TRACE:
      else if (this.isDurationTrace()) {
        // beg - end <= d means duration >= -d; e.g. d = -7 gives at least 7.
        if (isLBTrace()) return -graph.shortestDist(new Pair<Variable, Variable>(this.durationBegVar, this.durationEndVar));
        else return graph.shortestDist(new Pair<Variable, Variable>(this.durationEndVar, this.durationBegVar));
      }
      else if (this.isInconsistencyTrace()) {
        return 0;
      }
      else {
        System.err.println("Trace.initOriginAndDestVars() error : wrong value for fieldType field (must be start/end/duration) !!!");
        return 0;
      }
  }

    /**
     * Initialize the title of the trace (used for generating the output)
     */
  private void initTraceTitle() {
      // CASE DATE TRACE:
      if (this.isDateTrace()) {
          if (isLBTrace()) this.title = getFinalConstraintName(Variable.z0, this.dateVar);
          else if (isUBTrace()) this.title = getFinalConstraintName(this.dateVar, Variable.z0);
          else {
              System.err.println("Trace.initTraceTitle() error : wrong value for boundType field (must be LB or UB) !!!");
          }
      // CASE DURATION TRACE:
      } else if (this.isDurationTrace()) {
          if (isLBTrace()) {
              this.title = getFinalConstraintName(this.durationBegVar, this.durationEndVar);
          } else if (isUBTrace()) {
              this.title = getFinalConstraintName(this.durationEndVar, this.durationBegVar);
          }
      } else if (this.isInconsistencyTrace()) {
            this.title = "Trace";
      } else {
        System.err.println("Trace.initTraceTitle() error : wrong value for fieldType field (must be start/ednd/duration) !!!");
      }
  }

    /**
     * Returns the mathematical form of the trace.
     */
  public String getMathematicalView() {
    return this.mathTrace;
  }

    /**
     * Returns the title of the trace. The title is a short description of the trace in the form of an inequality
     * on the lower/upper bound of a duration or start/end event
     */
  public String getTitle() {
    return this.title;
  }

    /**
     * Returns the path as a list of integer describing the weights of the different edges.
     * The path starts from the edge which is adjacent to the origin
     */
  private ArrayList<Integer> getOffsets() {
    ArrayList<Integer> list = new ArrayList<Integer>();
     if ((this.isDateTrace()) || (this.isDurationTrace())) {
             // Both orders start at the edge next to z0 and skip the edge that touches z0, whose
             // weight is already in sourceDateValue, so a path of n nodes gives n - 2 offsets.
             if (isUBTrace()) {
                 for (int i = this.path.size() - 2; i >= 1; i--) {
                     list.add(graph.weight(new Pair<Variable, Variable>(this.path.get(i - 1), this.path.get(i))));
                 }
             } else {
                 for (int i = 1; i < this.path.size() - 1; i++) {
                     list.add(graph.weight(new Pair<Variable, Variable>(this.path.get(i), this.path.get(i + 1))));
                 }
             }
     }
    return list;
  }

    /**
     * Returns the intermediate variables of the path between originVar and destVar
     */
  private ArrayList<Variable> getIntermediateVars() {
    ArrayList<Variable> list = new ArrayList<Variable>();
    if ((this.isDateTrace()) || (this.isDurationTrace())) {
      if (isUBTrace()) {
          // Mirrors getOffsets: yields the n - 3 variables that sit between the source variable
          // and the final date, ordered from the z0 side.
          for (int i = this.path.size() - 3; i >= 1; i--) {
            list.add(this.path.get(i));
          }
      } else {
        for (int i = 2; i < this.path.size() - 1; i++) {
          list.add(this.path.get(i));
        }
      }
    }
    return list;
  }

  /**
   * Accumulates dates from the source value: on an LB path u - v <= w gives v >= u - w, on a UB
   * path it adds. E.g. LB source 100, offsets [-5, -3] gives [105, 108].
   */
  private ArrayList<Integer> getIntermediateDates() {
    ArrayList<Integer> result = new ArrayList<Integer>();
    ArrayList<Integer> offsets = getOffsets();
    int date = this.getSourceDateValue();
    for (Integer offset: offsets) {
        if (isLBTrace()) date -= offset;
        else date += offset;
        result.add(date);
    }
    // Remove last element of date
    if (!result.isEmpty()) result.remove(result.size() - 1);
    return result;
  }

  /**
   * Returns ineqs relations for generating correct outputs
   */
  private ArrayList<String> getIntermediateInequalities() {
      ArrayList<String> result = new ArrayList<String>();
      ArrayList<Integer> dates = getIntermediateDates();
      ArrayList<Variable> vars = getIntermediateVars();
      // Pairs dates with getIntermediateVars by position; both have n - 3 entries for a path of n
      // nodes.
      for (int i = 0; i < dates.size(); i++) {
           result.add(vars.get(i).toString() + " " + getRelSign() + " " + dates.get(i));
      }
      return result;
  }

    /**
     * Generates the trace path as equations between different variables (te.g., x1 - y1 <= a12)
     */
private ArrayList<String> getPathAsEquations(ArrayList<Variable> aPath) {
    ArrayList<String> result = new ArrayList<String>();
    // Get first variable on the path
    Variable prevNode = null;
    for (Variable node: aPath) {
        if (prevNode != null) result.add(getConstraintName(prevNode,node));
        prevNode = node;
    }
    return result;
}

    /**
     * Generates the trace path as equations between different variables (te.g., x1 - y1 <= a12)
     */
  private ArrayList<String> getShortestPathAsEquations() {
      return getPathAsEquations(this.path);
  }

    private String getFinalConstraintName(Variable u, Variable v) {
  	// If the path leads to z0, then we return a name for the UPPER BOUND
  	// of the date of the period, otherwise, we return the lower bound
  	String result = "";

  	// Decided by where z0 stands, not by the distance's sign: a lower bound equal to the origin
  	// has distance 0.
  	boolean isUpperBound = v == Variable.z0;

  	// The duration (date?) is obtained by removing the time origin from the sum of the two edges
  	boolean isDuration = (u != Variable.z0) && (v != Variable.z0);

  	int boundValue = getBoundValue();
  	
      // CASE DURATION:
      if (isDuration) {
          // For durations the side is chosen by which end u is: a UB trace starts at the end
          // variable, an LB trace at the beginning.
          if (u == u.getMathPeriod().getEnd()) 
          {
              result += "duration("  + u.getMathPeriod().getName() + ") <= " + boundValue;
          } else if (u == u.getMathPeriod().getBeg()) 
          {
              result += "duration(" + u.getMathPeriod().getName() + ") >= " + boundValue;
          }
          else
          {
              System.err.println("Error in GRaph.getNameOfBound(), this case should not happen!!!");
          }
       // CASE DATE (START/END):
      } else if (isDateTrace()) {
          if (isUpperBound) {
              result += getBegEnd(u) + u.getMathPeriod().getName() + ") <= " + boundValue;
          } else {
              result += getBegEnd(v) + v.getMathPeriod().getName() + ") >= " + boundValue;
          }
      }
  	return result;
}

  private String getBegEnd(Variable u) {
	String begEnd = null;
      if (u.isBeginVar())
      {
          begEnd = "beg(";
      }
	else if (u.isEndVar())
      {
          begEnd = "end(";
      }
	return begEnd;
}

/**
 * Order of checks matters: edges touching z0 become absolute bounds first, then weights 0 and -1
 * become beg/end orderings even within one period, and only then same-period edges become
 * durations. The trailing else belongs to the same-period test, so edges between different periods
 * print as a general difference.
 */
private String getConstraintName(Variable u, Variable v) {
  	String result = "";
    // Case 1 : constant bounds
    if (u == Variable.z0) {
        // Lower bounds
        int lowerBound = -graph.weight(new Pair<Variable,Variable>(u,v))
                + GlobalConstraint.getOriginOfTime();
        result += getBegEnd(v) + v.getMathPeriod().getName() + ") >= " + lowerBound;
    }
    else
    if (v == Variable.z0) {
        // Upper bounds
        int upperBound = graph.weight(new Pair<Variable,Variable>(u,v))
                + GlobalConstraint.getOriginOfTime();
        result += getBegEnd(u) + u.getMathPeriod().getName() + ") <= " + upperBound;
    }
    // Case 2 : relationship between starting/ending dates with a strict or non-strict <
    else
    if (graph.weight(new Pair<Variable,Variable>(u,v)) == 0) {
        result += getBegEnd(u) + u.getMathPeriod().getName() + ") <= " + getBegEnd(v) + v.getMathPeriod().getName() + ")";
    }
    else
    if (graph.weight(new Pair<Variable,Variable>(u,v)) == -1) {
        // With integer dates, u - v <= -1 is printed as the strict u < v.
        result += getBegEnd(u) + u.getMathPeriod().getName() + ") < " + getBegEnd(v) + v.getMathPeriod().getName() + ")";
    }
    // Cases 3(a) and 3(b): the relationship is a relationship between end - beg
    else
    if (u.getMathPeriod() == v.getMathPeriod())
    if (u == u.getMathPeriod().getBeg())
        {
        // Case 3(a) : it is a lower bound
        result += "duration(" + u.getMathPeriod().getName() + ") >= " + (-graph.weight(new Pair<Variable,Variable>(u,v)));
    }
        else if (u == u.getMathPeriod().getEnd())
        {
            // Case 3(b) : it is an upper bound
            result += "duration(" + u.getMathPeriod().getName() + ") <= " + graph.weight(new Pair<Variable,Variable>(u,v));
        }
        else
        {
            System.err.println("Error 1 in printConstraint(), this case should not happen!!!");
        } else result += getBegEnd(u) + u.getMathPeriod().getName() + ") - " + getBegEnd(v) + v.getMathPeriod().getName() + ") <= " + graph.weight(new Pair<Variable, Variable>(u,v));
    return result;
}

void printShortestPathAsEquations(ArrayList<Variable> path) {
        // Get first variable on the path
        Variable prevNode = null;
        for (Variable node: path) {
        if (prevNode != null) {
                // Only the shapes getConstraintName names specially are printed as text; any other
                // edge prints its bare weight.
                if ((prevNode == Variable.z0) || (node == Variable.z0) || (graph.weight(new Pair<Variable,Variable>(prevNode,node)) == 0) || (graph.weight(new Pair<Variable,Variable>(prevNode,node)) == -1) || (prevNode.getMathPeriod() == node.getMathPeriod()))
                printConstraint(prevNode,node);
        else System.out.println(graph.weight(new Pair<Variable,Variable>(prevNode, node)));
        }
        prevNode = node;
}
}





private void printConstraint(Variable u, Variable v) {
		System.out.println(getConstraintName(u, v));
}
	/**
	 * Reverse an ArrayList
	 * @param list: the ArrayList we want to reverse
	 */
	private <T> void reverse(ArrayList<T> list) {
        // Moves the current last element to index i each pass, e.g. [a, b, c] becomes [c, a, b],
        // then [c, b, a]. Lists of size 0 or 1 are left as they are. Quadratic in the list length.
        for (int i = 0; i < list.size()-1; i++) {
                // save last integer
                T last = list.get(list.size()-1);
                // remove last integer
                list.remove(list.size()-1);
                // set the last integer as first element
                list.add(i, last);
        }
	}

    /**
     * Returns true if the trace contains z0
     */
  private boolean containsZ0() {
      for (int i = 0; i < this.path.size(); i++) {
          if (this.path.get(i) == Variable.z0) {
              return true;
          }
      }
      return false;
  }

    /**
     * Returns the subpath including all elements before the first occurrence of z0
     */
  private ArrayList<Variable> getPathBeforeZ0() {
      // The result ends with z0 itself and is empty when the path has no z0.
      ArrayList<Variable> result = new ArrayList<Variable>();
      if (containsZ0()) {
          for (Variable var: this.path) {
              result.add(var);
              if (var == Variable.z0) {
                  return result;
              }
          }
      }
      // The path does not contain z0
      return result;
  }
    /**
     * Returns the subpath including all elements after the first occurrence of z0
     */
  private ArrayList<Variable> getPathAfterZ0() {
      ArrayList<Variable> result = new ArrayList<Variable>();
      boolean start = false;
      if (containsZ0()) {
          for (Variable var: this.path) {
              // The flag is set before the add, so z0 is also the first element here; both halves
              // share it.
              if (var == Variable.z0) {
                  start = true;
              }
              if (start) {
                  result.add(var);
              }
          }
      }
      // The path does not contain z0
      return result;
  }
}
