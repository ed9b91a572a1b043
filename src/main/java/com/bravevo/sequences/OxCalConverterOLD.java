/*
 * Builds a script in OxCal syntax from a Configuration of sequences of periods and from a map of
 * date lines for each period, and does all of it in the constructor. The text grows in one string
 * field. An outer Phase wraps one Sequence block per sequence, and each block holds start
 * boundaries with optional After/Before limits and one Phase per period with its date lines. Each
 * sequence's duration constraints follow its block, and the synchronism constraints between
 * periods come after the outer Phase closes. Boundaries are named "<period>_start", plus
 * "<period>_end" only for the last period of a sequence, so a period's end is named by the next
 * period's start. A text replace later adds "=" to the name of a boundary fixed by an equation, so
 * that Boundary line must already be written.
 */
package com.bravevo.sequences;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.synchronisms.Contemporaneity;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndsAfterOrAtEndOf;
import com.bravevo.synchronisms.EndsAfterOrAtStartOf;
import com.bravevo.synchronisms.EndsBeforeOrAtEndOf;
import com.bravevo.synchronisms.EndsBeforeOrAtStartOf;
import com.bravevo.synchronisms.EndsDuring;
import com.bravevo.synchronisms.EndsStrictlyAfterEndOf;
import com.bravevo.synchronisms.EndsStrictlyAfterStartOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeStartOf;
import com.bravevo.synchronisms.FollowsImmediately;
import com.bravevo.synchronisms.Includes;
import com.bravevo.synchronisms.IncludesEndOf;
import com.bravevo.synchronisms.IncludesStartOf;
import com.bravevo.synchronisms.IsIncludedIn;
import com.bravevo.synchronisms.PrecedesAndIntersects;
import com.bravevo.synchronisms.PrecedesImmediately;
import com.bravevo.synchronisms.SimultaneousEnd;
import com.bravevo.synchronisms.SimultaneousEndAStartsFirst;
import com.bravevo.synchronisms.SimultaneousEndBStartsFirst;
import com.bravevo.synchronisms.SimultaneousStart;
import com.bravevo.synchronisms.SimultaneousStartAEndsFirst;
import com.bravevo.synchronisms.SimultaneousStartAndEnd;
import com.bravevo.synchronisms.SimultaneousStartBEndsFirst;
import com.bravevo.synchronisms.StartsAfterOrAtEndOf;
import com.bravevo.synchronisms.StartsAfterOrAtStartOf;
import com.bravevo.synchronisms.StartsBeforeOrAtEndOf;
import com.bravevo.synchronisms.StartsBeforeOrAtStartOf;
import com.bravevo.synchronisms.StartsDuring;
import com.bravevo.synchronisms.StartsStrictlyAfterEndOf;
import com.bravevo.synchronisms.StartsStrictlyAfterStartOf;
import com.bravevo.synchronisms.StartsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.StartsStrictlyBeforeStartOf;
import com.bravevo.synchronisms.SucceedsAndIntersects;
import com.bravevo.synchronisms.Synchronism;

import java.util.ArrayList;
import java.util.HashMap;

public class OxCalConverterOLD {

	/**
	 * Output buffer: every method appends to it and addEqualToBoundaryName rewrites it in place,
	 * so the order of appends decides which boundaries a later rename can find.
	 */
	private String oxCalScript;

	/**
	 * Maps a period name to OxCal statements that are written verbatim, one per line, inside that
	 * period's Phase; an empty list marks a period without C14 dates and enables the open sequence
	 * limits below.
	 */
	private HashMap<String, ArrayList<String>> datesMap;

	/**
	 * Written as an After() line ahead of a sequence whose first period has neither dates nor a
	 * start lower bound in the chosen mode.
	 */
	private final int sequenceLowerBound = -100000;
	/**
	 * Written as a Before() line after the last boundary when the last period has neither dates
	 * nor an end upper bound in the chosen mode.
	 */
	private final int sequenceUpperBound = 1950;

	public OxCalConverterOLD(Configuration config, boolean useInputBounds, HashMap<String, ArrayList<String>> datesMap) {
		// Starts empty because every conversion step appends with +=.
		this.oxCalScript = "";
		
		this.datesMap = datesMap;
		
		// The whole conversion runs here, so getOxCalScript returns finished text; datesMap must
		// be assigned first because the sequence step reads it.
		this.convertToOxCal(config, useInputBounds);
	}
	
	public String getOxCalScript() {
		return this.oxCalScript;
	}

	private void convertToOxCal(Sequence sequence, boolean useInputBounds) {
		this.oxCalScript += "Sequence(\"" + sequence.getName() + "\")" + "\n" + "{" + "\n";

		// Selects which bound getters the helpers use: "pre" reads the input bounds, "post" reads
		// the post bounds.
		String prePost = (useInputBounds ? "pre" : "post");
		
		// Add periods and C14 dates per period
		for (Period period : sequence.getPeriods()) {
			// The list is read without a containsKey check, so every period name needs an entry in
			// datesMap at this point.
			boolean hasNoC14 = this.datesMap.get(period.getName()).size() == 0;

			// Set lower sequence bound at start if first period has no C14 dates and no start lower bound
			if (period.isFirstPeriodInSequence() && hasNoC14 && !this.hasDateLB(period, prePost, "start")) {
				// Written before the start boundary, so this open lower limit comes ahead of
				// everything else in the Sequence block.
				this.oxCalScript += "After(" + Integer.toString(this.sequenceLowerBound) + ");" + "\n";
			}

			// Only start boundaries are written in the loop; the end of each period but the last
			// is the following period's start boundary.
			this.addBoundary(period, prePost, "start");

			this.oxCalScript += "Phase(\"" + period.getName() + "\")" + "\n" + "{" + "\n";

			// The Interval is declared when the period has a duration bound in the chosen mode, so
			// the "_duration" name that addDurationBounds may constrain exists in the script.
			if ((useInputBounds && (period.hasDurationLB() || period.hasDurationUB())) || (!useInputBounds && (period.hasDurationLBPost() || period.hasDurationUBPost()))) {
				// Declare the period duration interval when it has duration bounds
				this.oxCalScript += ("Interval(\"" + period.getName() + "_duration\");" + "\n");
			}

			if (this.datesMap.containsKey(period.getName())) {
				for (String date : this.datesMap.get(period.getName())) {
					// Dates are copied as text, so the map values must already be OxCal
					// statements.
					this.oxCalScript += (date + "\n");
				}
			}

			this.oxCalScript += "};" + "\n";
		}

		// get(size - 1) needs at least one period; an empty period list throws here.
		Period lastPeriod = sequence.getPeriods().get(sequence.getPeriods().size() - 1);
		// The single end boundary of the sequence, "<last>_end", comes after the last Phase.
		this.addBoundary(lastPeriod, prePost, "end");

		boolean hasNoC14 = this.datesMap.get(lastPeriod.getName()).size() == 0;

		// Set upper sequence bound at end if last period has no C14 dates and no end upper bound
		if (hasNoC14 && ((useInputBounds && !lastPeriod.hasEndDateUB()) || (!useInputBounds && !lastPeriod.hasEndDateUBPost()))) {
			this.oxCalScript += "Before(" + Integer.toString(this.sequenceUpperBound) + ");" + "\n";
		}

		this.oxCalScript += "};" + "\n";
		
		// Duration constraints follow the closed Sequence block, so every boundary they name and
		// may rename with "=" is already in the text.
		this.addDurationBounds(sequence, useInputBounds);
	}

	private void convertToOxCal(Configuration config, boolean useInputBounds) {
		this.oxCalScript += "Phase()" + "\n" + "{" + "\n";

		for (Sequence seq : config.getSequences()) {
			this.convertToOxCal(seq, useInputBounds);
		}

		this.oxCalScript += "};" + "\n";

		// Synchronisms come after every sequence, so any boundary they name, in any sequence,
		// already exists when an equation renames it.
		this.addAllSynchronisms(config);
	}

	/**
	 * Appends one constraint block per synchronism in config order, then returns the whole script
	 * text.
	 */
	private String addAllSynchronisms(Configuration config) {
		for (Synchronism sync : config.getSynchronisms()) {
			this.addSynchronism(sync);
		}

		return this.oxCalScript;
	}

	/**
	 * Maps the two mode strings to the matching Period predicate; any other pair of values throws
	 * BravevoException.
	 */
	private boolean hasDateLB(Period period, String prePost, String startEnd) {

		if (prePost.equals("pre") && startEnd.equals("start")) {
			return period.hasStartDateLB();
		} else if (prePost.equals("pre") && startEnd.equals("end")) {
			return period.hasEndDateLB();
		} else if (prePost.equals("post") && startEnd.equals("start")) {
			// In post mode a lower bound equal to GlobalConstraint.getOriginOfTime() counts as
			// absent, so no After() line is written for it and a first period without dates gets
			// the sequence lower bound instead.
			return period.hasStartDateLBPost() && period.getStartDateLBPost() != GlobalConstraint.getOriginOfTime();
		} else if (prePost.equals("post") && startEnd.equals("end")) {
			return period.hasEndDateLBPost() && period.getEndDateLBPost() != GlobalConstraint.getOriginOfTime();
		}
		else {
			throw new BravevoException("In OxCalConverter.hasDateLB(): the prePost parameter must be \"pre\" or \"post\" and the startEnd parameter must be \"start\" or \"end\"");
		}
	}
	
	/**
	 * Same dispatch as hasDateLB, but post upper bounds have no origin-of-time filter.
	 */
	private boolean hasDateUB(Period period, String prePost, String startEnd) {

		if (prePost.equals("pre") && startEnd.equals("start")) {
			return period.hasStartDateUB();
		} else if (prePost.equals("pre") && startEnd.equals("end")) {
			return period.hasEndDateUB();
		} else if (prePost.equals("post") && startEnd.equals("start")) {
			return period.hasStartDateUBPost();
		} else if (prePost.equals("post") && startEnd.equals("end")) {
			return period.hasEndDateUBPost();
		}
		else {
			throw new BravevoException("In OxCalConverter.hasDateLB(): the prePost parameter must be \"pre\" or \"post\" and the startEnd parameter must be \"start\" or \"end\"");
		}
	}

	/**
	 * Callers check hasDateLB first; this getter only picks which Period value to return.
	 */
	private int getDateLB(Period period, String prePost, String startEnd) {

		if (prePost.equals("pre") && startEnd.equals("start")) {
			return period.getStartDateLB();
		} else if (prePost.equals("pre") && startEnd.equals("end")) {
			return period.getEndDateLB();
		} else if (prePost.equals("post") && startEnd.equals("start")) {
			return period.getStartDateLBPost();
		} else if (prePost.equals("post") && startEnd.equals("end")) {
			return period.getEndDateLBPost();
		}
		else {
			throw new BravevoException("In OxCalConverter.getDateLB(): the prePost parameter must be \"pre\" or \"post\" and the startEnd parameter must be \"start\" or \"end\"");
		}
	}
	
	/**
	 * Callers check hasDateUB first; this getter only picks which Period value to return.
	 */
	private int getDateUB(Period period, String prePost, String startEnd) {

		if (prePost.equals("pre") && startEnd.equals("start")) {
			return period.getStartDateUB();
		} else if (prePost.equals("pre") && startEnd.equals("end")) {
			return period.getEndDateUB();
		} else if (prePost.equals("post") && startEnd.equals("start")) {
			return period.getStartDateUBPost();
		} else if (prePost.equals("post") && startEnd.equals("end")) {
			return period.getEndDateUBPost();
		} else {
			throw new BravevoException("In OxCalConverter.getDateUB(): the prePost parameter must be \"pre\" or \"post\" and the startEnd parameter must be \"start\" or \"end\"");
		}
	}

	private void addBoundary(Period period, String prePost, String startEnd ) {
		
		// Both arguments are validated up front, so a bad string fails before anything is
		// appended.
		if (!prePost.equals("pre") && !prePost.equals("post")) {
			throw new BravevoException("In OxCalConverter.getBoundary(): the prePost parameter must be \"pre\" or \"post\"");
		}
		
		if (!startEnd.equals("start") && !startEnd.equals("end")) {
			throw new BravevoException("In OxCalConverter.getBoundary(): the startEnd parameter must be \"start\" or \"end\"");
		}
		
		// For period A and "start" the name is "A_start", the same name getStartBoundaryName and
		// getEndBoundaryName build for constraints.
		String boundaryName = period.getName() + "_" + startEnd;
		
		// Equal lower and upper bounds pin the boundary to one year: LB = UB = 150 writes
		// Boundary("A_start",CE(150)); with no After or Before lines.
		if (this.hasDateLB(period, prePost, startEnd) && this.hasDateUB(period, prePost, startEnd) && this.getDateLB(period, prePost, startEnd) == this.getDateUB(period, prePost, startEnd)) {
			this.oxCalScript += "Boundary(\"" + boundaryName + "\"," + this.getOxCalDate(this.getDateLB(period, prePost, startEnd)) + ");" + "\n";
		}
		else {
			// Otherwise limits bracket the boundary: LB 100 and UB 200 write After(100.0);,
			// Boundary("A_start"); and Before(200.999);, and each limit is written only when that
			// bound exists.
			if (this.hasDateLB(period, prePost, startEnd)) {
				this.oxCalScript += "After(" + Integer.toString(this.getDateLB(period, prePost, startEnd)) + ".0);" + "\n";
			}
			
			this.oxCalScript += "Boundary(\"" + boundaryName + "\");" + "\n";
			
			if (this.hasDateUB(period, prePost, startEnd)) {
				// The lower limit gets ".0" and the upper ".999", so both limits cover the whole
				// year they name.
				this.oxCalScript += "Before(" + Integer.toString(this.getDateUB(period, prePost, startEnd)) + ".999);" + "\n";
			}	
		}
	}

	/**
	 * Writes duration constraints for each period of one sequence; i tracks the period's index to
	 * find the boundary that ends it.
	 */
	private void addDurationBounds(Sequence sequence, boolean useInputBounds) {
		int i = 0;

		for (Period period : sequence.getPeriods()) {
			String intervalName = period.getName() + "_duration";

			String boundary_name = "";
			if (useInputBounds) {
				// A zero upper bound, or equal lower and upper bounds, is treated as a fixed
				// duration and written as an equation instead of Interval limits.
				if ((period.hasDurationUB() && period.getDurationUB() == 0) || 
						(period.hasDurationLB() && period.hasDurationUB() && period.getDurationLB() == period.getDurationUB())) {

					// The period's end boundary: "<name>_end" for the last period, otherwise the
					// next period's start, as in getEndBoundaryName.
					if (i == sequence.size() - 1) {
						boundary_name = period.getName() + "_end";

					} else {
						boundary_name = sequence.getPeriod(i + 1).getName() + "_start";
					}

					// For A followed by B with duration bounds 50 and 50 this writes
					// B_start=A_start+50; and the rename turns the earlier text into
					// Boundary("=B_start".
					this.oxCalScript += (boundary_name + "=" + period.getName() + "_start+" + period.getDurationLB() + ";");
					this.addEqualToBoundaryName(boundary_name);
				}
				else {
					// Other bounds constrain the Interval declared in the period's Phase: bounds
					// 20 and 80 write A_duration>20; and A_duration<80;.
					if (period.hasDurationLB()) {
						this.oxCalScript += (intervalName + ">" + period.getDurationLB() + ";" + "\n");
					}
					if (period.hasDurationUB()) {
						this.oxCalScript += (intervalName + "<" + period.getDurationUB() + ";" + "\n");
					}
				}
			} else {
				// Same rules as the input-bound branch, reading the post bounds.
				if ((period.hasDurationUBPost() && period.getDurationUBPost() == 0) || 
						(period.hasDurationLBPost() && period.hasDurationUBPost() && period.getDurationLBPost() == period.getDurationUBPost())) {

					if (i == sequence.size() - 1) {
						boundary_name = period.getName() + "_end";

					} else {
						boundary_name = sequence.getPeriod(i + 1).getName() + "_start";
					}

					this.oxCalScript += (boundary_name + "=" + period.getName() + "_start+" + period.getDurationLBPost() + ";" + "\n");
					this.addEqualToBoundaryName(boundary_name);
				}
				else {
					if (period.hasDurationLBPost()) {
						this.oxCalScript += (intervalName + ">" + period.getDurationLBPost() + ";" + "\n");
					}
					if (period.hasDurationUBPost()) {
						this.oxCalScript += (intervalName + "<" + period.getDurationUBPost() + ";" + "\n");
					}
				}
			}

			// i advances once per period so it stays equal to the period's index in the sequence.
			i += 1;
		}
	}
	
	// Marks a boundary as fixed by an equation ("=" prefix on its name)
	private void addEqualToBoundaryName(String boundaryName) {
		// The match includes the closing quote, so "A_start" does not touch "A_start2", and it
		// covers both Boundary("A_start") and Boundary("A_start",CE(..)).
		String toReplace = "Boundary(\"" + boundaryName + "\"";
		String replaceWith = "Boundary(\"=" + boundaryName + "\"";

		// String.replace changes every match in the script. Renamed text reads
		// Boundary("=A_start", which no longer matches, so a second call for the same name adds no
		// second "=". A boundary not yet written is left alone.
		this.oxCalScript = this.oxCalScript.replace(toReplace, replaceWith);
	}

	private String getOxCalDate(int date) {
		// Used only for boundaries pinned to a single year.
		return "CE(" + Integer.toString(date) + ")";
	}


	public static String getStartBoundaryName(Period period) {
		// Static because the start name depends only on the period's name.
		return period.getName() + "_start";
	}	

	// The end of a period is the start boundary of the next period, except for the last one
	public String getEndBoundaryName(Period period) {
		String boundaryName = "";

		// The period's own sequence and index decide the name: for periods A then B in one
		// sequence, A's end is "B_start" and B's end is "B_end".
		Sequence seq = period.getSequence();

		int periodIndex = seq.getIndexOf(period);

		if (periodIndex == seq.size() - 1) {
			boundaryName = period.getName() + "_end";
		}
		else {
			boundaryName = seq.getPeriod(periodIndex + 1).getName() + "_start";
		}

		return boundaryName;
	}


	private void addSynchronism(Synchronism sync) {
		// Prints a trace line to standard error on every call.
		System.err.println("INSIDE ADDSYNC");

		Period period1 = sync.getPeriod1();
		Period period2 = sync.getPeriod2();

		// Inclusive relations add one year of slack, "-1" with ">" and "+1" with "<", while strict
		// ones compare with no offset. Contemporaneity writes two lines: each period ends after,
		// and starts before, the other's opposite boundary, within that slack.
		if (sync instanceof Contemporaneity) {
			this.oxCalScript += getEndBoundaryName(sync.getPeriod1()) + ">" + getStartBoundaryName(sync.getPeriod2()) + "-1;" + "\n";
			this.oxCalScript += getStartBoundaryName(sync.getPeriod1()) + "<" + getEndBoundaryName(sync.getPeriod2()) + "+1;";
		}
		else if (sync instanceof EndsAfterOrAtEndOf) {
			// For P then Q in one sequence and R in another, EndsAfterOrAtEndOf(P, R) writes
			// Q_start>R_end-1; because P's end boundary is Q_start.
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getEndBoundaryName(period2) + "-1;";			
		}
		else if (sync instanceof EndsAfterOrAtStartOf) {
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;";	
		}
		else if (sync instanceof EndsBeforeOrAtEndOf) {
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";	
		}
		else if (sync instanceof EndsBeforeOrAtStartOf) {
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getStartBoundaryName(period2) + "+1;";	
		}
		else if (sync instanceof EndsDuring) {
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;" + "\n";		
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";
			
		}
		else if (sync instanceof EndsStrictlyAfterEndOf) {
			// Strict relations write the bare comparison with no offset.
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getEndBoundaryName(period2) + ";";		
		}
		else if (sync instanceof EndsStrictlyAfterStartOf) {
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getStartBoundaryName(period2) + ";";
		}
		else if (sync instanceof EndsStrictlyBeforeEndOf) {
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getEndBoundaryName(period2) + ";";
		}
		else if (sync instanceof EndsStrictlyBeforeStartOf) {
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getStartBoundaryName(period2) + ";";
		}
		else if (sync instanceof FollowsImmediately) {
			// Equations write "X=Y+0;" and rename X's Boundary with "=", so the left-hand boundary
			// is the one the equation defines.
			this.oxCalScript += getStartBoundaryName(period1) + "=" + getEndBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getStartBoundaryName(period1));
		}
		else if (sync instanceof Includes) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getStartBoundaryName(period2) + "+1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getEndBoundaryName(period2) + "-1;";

		}
		else if (sync instanceof IncludesEndOf) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getEndBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof IncludesStartOf) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getStartBoundaryName(period2) + "+1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof IsIncludedIn) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof PrecedesAndIntersects) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getStartBoundaryName(period2) + "+1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof PrecedesImmediately) {
			this.oxCalScript += getEndBoundaryName(period1) + "=" + getStartBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getEndBoundaryName(period1));
		}
		else if (sync instanceof SimultaneousEnd) {
			this.oxCalScript += getEndBoundaryName(period1) + "=" + getEndBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getEndBoundaryName(period1));
		}
		else if (sync instanceof SimultaneousEndAStartsFirst) {
			this.oxCalScript += getEndBoundaryName(period1) + "=" + getEndBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getEndBoundaryName(period1));
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getStartBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof SimultaneousEndBStartsFirst) {
			this.oxCalScript += getEndBoundaryName(period1) + "=" + getEndBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getEndBoundaryName(period1));
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof SimultaneousStart) {
			this.oxCalScript += getStartBoundaryName(period1) + "=" + getStartBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getStartBoundaryName(period1));
		}
		else if (sync instanceof SimultaneousStartAEndsFirst) {
			this.oxCalScript += getStartBoundaryName(period1) + "=" + getStartBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getStartBoundaryName(period1));
			this.oxCalScript += getEndBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof SimultaneousStartAndEnd) {
			// Both equations are written before either rename; the renames still find both
			// boundaries because the sequence blocks wrote them earlier.
			this.oxCalScript += getStartBoundaryName(period1) + "=" + getStartBoundaryName(period2) + "+0;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + "=" + getEndBoundaryName(period2) + "+0;";
			this.addEqualToBoundaryName(getStartBoundaryName(period1));
			this.addEqualToBoundaryName(getEndBoundaryName(period1));
		}
		else if (sync instanceof SimultaneousStartBEndsFirst) {
			this.oxCalScript += getStartBoundaryName(period1) + "=" + getStartBoundaryName(period2) + "+0;" + "\n";
			this.addEqualToBoundaryName(getStartBoundaryName(period1));
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getEndBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof StartsAfterOrAtEndOf) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getEndBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof StartsAfterOrAtStartOf) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof StartsBeforeOrAtEndOf) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof StartsBeforeOrAtStartOf) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getStartBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof StartsDuring) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;" + "\n";
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;";
		}
		else if (sync instanceof StartsStrictlyAfterEndOf) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getEndBoundaryName(period2) + ";";
		}
		else if (sync instanceof StartsStrictlyAfterStartOf) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getStartBoundaryName(period2) + ";";
		}
		else if (sync instanceof StartsStrictlyBeforeEndOf) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getEndBoundaryName(period2) + ";";
		}
		else if (sync instanceof StartsStrictlyBeforeStartOf) {
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getStartBoundaryName(period2) + ";";
		}
		else if (sync instanceof SucceedsAndIntersects) {
			this.oxCalScript += getStartBoundaryName(period1) + ">" + getStartBoundaryName(period2) + "-1;" + "\n";
			this.oxCalScript += getStartBoundaryName(period1) + "<" + getEndBoundaryName(period2) + "+1;" + "\n";
			this.oxCalScript += getEndBoundaryName(period1) + ">" + getEndBoundaryName(period2) + "-1;";
		}
		else if (sync instanceof CustomSynchronism) {
			// Each field is a single character. For the boundaries, 's' means start and anything
			// else means end. 'm' writes "<" after and ">" before, 'l' the reverse, and any other
			// value writes "=" and marks the left boundary. 'b' subtracts the delay, and anything
			// else adds it.
			CustomSynchronism delaySync = (CustomSynchronism) sync;
			
			int delay = delaySync.getDelay();
			
			// A boundary field of 's' picks the start name; any other character picks the end
			// name.
			if (delaySync.getBoundary1() == 's') {
				this.oxCalScript += getStartBoundaryName(period1);
			}
			else {
				this.oxCalScript += getEndBoundaryName(period1);
			}
			
			// The delay is shifted by one year before it is written. With delay 10, 'm' and 'a'
			// give X<Y+11, 'm' and 'b' give X>Y-11, 'l' and 'a' give X>Y+9, and 'l' and 'b' give
			// X<Y-9.
			if (delaySync.getMostLeast() == 'm') {
				this.oxCalScript += (delaySync.getBeforeAfter() == 'a') ? "<" : ">";
				
				if (delaySync.getBeforeAfter() == 'a') {
					delay += 1;
					System.err.println("at most, after, +1");
				}
				else {
					delay += 1;
					System.err.println("at most, before, +1");
				}
							
			}
			else if (delaySync.getMostLeast() == 'l') {
				this.oxCalScript += (delaySync.getBeforeAfter() == 'a') ? ">" : "<";
				
				if (delaySync.getBeforeAfter() == 'a') {
					delay -= 1;
					System.err.println("at least, after, -1");
				}
				else {
					delay -= 1;
					System.err.println("at least, before, -1");
				}
			}
			else {
				this.oxCalScript += "=";
				// In the equation case the delay is written unchanged: boundary1 's', delay 5 and
				// 'a' give A_start=...+5; and A_start is renamed with "=".
				this.addEqualToBoundaryName(delaySync.getBoundary1() == 's' ? getStartBoundaryName(period1) : getEndBoundaryName(period1));

			}
			
			// The second boundary follows the operator and uses the same 's'-or-end rule, now for
			// period2.
			if (delaySync.getBoundary2() == 's') {
				this.oxCalScript += getStartBoundaryName(period2);
			}
			else {
				this.oxCalScript += getEndBoundaryName(period2);
			}
			
			// Only 'b' writes a minus; any other value adds the delay.
			if (delaySync.getBeforeAfter() == 'b') {
				this.oxCalScript += "-";
			}
			else {
				this.oxCalScript += "+";
			}	
			// The adjusted delay is appended as a decimal int and closes the one-line constraint.
			this.oxCalScript += delay;
			this.oxCalScript += ";";
			
		}
		else {
			// Any synchronism type not listed above throws and is named by getName().
			throw new BravevoException("In OxcalConverter.getOxCalSynchronism: unknown synchronism: " + sync.getName());
		}
		
		// No branch ends its last line with a newline, so this one ends every synchronism block.
		this.oxCalScript += "\n";
	}


}
