package com.bravevo.sequences;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.synchronisms.ChildOf;
import com.bravevo.synchronisms.Contemporaneity;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndWithin;
import com.bravevo.synchronisms.EndsAfterOrAtEndOf;
import com.bravevo.synchronisms.EndsAfterOrAtStartOf;
import com.bravevo.synchronisms.EndsBeforeOrAtEndOf;
import com.bravevo.synchronisms.EndsBeforeOrAtStartOf;
import com.bravevo.synchronisms.EndsDuring;
import com.bravevo.synchronisms.EndsStrictlyAfterEndOf;
import com.bravevo.synchronisms.EndsStrictlyAfterStartOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeStartOf;
import com.bravevo.synchronisms.EqualWithin;
import com.bravevo.synchronisms.FatherOf;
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
import com.bravevo.synchronisms.StartWithin;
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

/**
 * The OxCalConverter class converts a Bravevo configuration into a draft 
 * OxCal script.
 */

public class OxCalConverter2 {
	
	/**
	 * The script is built by appending only; getOxCalScript returns the whole text.
	 */
	private String oxCalScript = "";
	private static int defaultSequenceLowerBound = -50000;
	private static int defaultSequenceUpperBound = 1950;
	/**
	 * These bounds are static and shared by every converter. The setters change all later
	 * conversions until they are set again. The defaults are -50000 and 1950.
	 */
	private static int sequenceLowerBound = defaultSequenceLowerBound;
	private static int sequenceUpperBound = defaultSequenceUpperBound;
	private boolean useInputBounds;
	private boolean useOutlierGeneralModel;
	private boolean removeEmptyPhases;
	
	/**
	 * Constructor that generates an OxCal script based on the passed configuration.
	 * 
	 * @param config  the configuration to be used to generate the OxCal script.
	 * @param useInputBounds  set to <i>true</i> to import and use input boundary 
	 * 						  constraints to generate H-intervals.
	 * @param useOutlierGeneralModel  set to <i>true</i> to use the 5% outlier 
	 * 								  model.
	 * @param removeEmptyPhases  set to <i>true</i> to remove periods with no input dates when exporting the sequences. 
	 */
	
	public OxCalConverter2(Configuration config, boolean useInputBounds, boolean useOutlierGeneralModel, boolean removeEmptyPhases) {
		this.useInputBounds = useInputBounds;
		this.useOutlierGeneralModel = useOutlierGeneralModel;
		this.removeEmptyPhases = removeEmptyPhases;
		convertToOxCal(config);
	}
	
	/**
	 * Constructor that generates an OxCal script based on the passed sequence.
	 * 
	 * @param seq  the sequence to be used to generate the OxCal script.
	 * @param useInputBounds  set to <i>true</i> to import and use input boundary 
	 * 						  constraints to generate H-intervals.
	 * @param useOutlierGeneralModel  set to <i>true</i> to use the 5% outlier 
	 * 								  model.
	 * @param removeEmptyPhases  set to <i>true</i> to remove periods with no input dates when exporting the sequences. 
	 */
	
	public OxCalConverter2(Sequence seq, boolean useInputBounds, boolean useOutlierGeneralModel, boolean removeEmptyPhases) {
		
		this.useInputBounds = useInputBounds;
		this.useOutlierGeneralModel = useOutlierGeneralModel;
		this.removeEmptyPhases = removeEmptyPhases;
		
		// Wraps a single sequence in a Phase. No synchronisms are written, since there is no
		// configuration.
		oxCalScript += "Phase()\n{\n";
		
		convertToOxCal(seq);
		
		oxCalScript += "};\n";
	}
	
	/**
	 * Returns the OxCal script generated for the configuration.
	 * 
	 * @return the OxCal script as a string.
	 */
	
	public String getOxCalScript() {
		return oxCalScript;
	}
	
	/**
	 * Generates the OxCal script for the configuration passed to the constructor.
	 * 
	 * @param config  the configuration for which an OxCal script is generated.
	 */
	
	private void convertToOxCal(Configuration config) {
		
		oxCalScript += "Phase()\n{\n";
		
		for (Sequence seq : config.getSequences())
			convertToOxCal(seq);
		oxCalScript += "};\n";
		// Synchronisms are written after the outer Phase closes. By then every Boundary they name,
		// in any sequence, is already in the script for addEqualToBoundaryName to rewrite.
		addAllSynchronisms(config);
		
	}
	
	/**
	 * Generates the OxCal script for the sequence passed to the constructor.
	 * 
	 * @param sequence  the sequence for which an OxCal script is generated.
	 */
	
	private void convertToOxCal(Sequence sequence) {

		oxCalScript += 
				"Sequence(\"" + sequence.getName() + "\")\n{\n";
		
		// Written before the first Boundary so that it bounds the start of the sequence.
		addSequenceLowerBound(sequence);
		
		for (Period period: sequence.getPeriods()) {
			
			// The start boundary is written even when the Phase below is dropped. This keeps every
			// boundary name that synchronisms and duration equalities refer to present.
			addBoundary(period, "start");
			
			// If the period has C14 dates or an OxCal duration constraint, add Phase(), Interval() and C14 dates
			if (! removeEmptyPhases || period.hasC14PhaseDatesForExport() || hasOxCalDurationConstraint(period)) {
				
				oxCalScript += 
						"Phase(\"" + period.getName() + "\")\n{\n";
			
				addIntervalCommand(period);
				
				addC14PhaseDates(period);
				
				oxCalScript += 
						"};\n";
			}
		}
		
		// get(size-1) throws on a sequence with no periods. Only the last period gets its own end
		// boundary; every other end is the next period's start.
		Period lastPeriod = sequence.getPeriods().get(sequence.getPeriods().size()-1);
		addBoundary(lastPeriod, "end");
		
		addSequenceUpperBound(sequence);
		
		oxCalScript += 
				"};\n";
		
		// Duration constraints are written after the Sequence closes and refer to the boundary and
		// Interval names defined inside it.
		addAllDurationBounds(sequence);
	}

	/**
	 * Adds a lower bound to the beginning of the sequence, if needed.
	 * 
	 * @param sequence  the sequence to process.
	 */
	
	private void addSequenceLowerBound(Sequence sequence) {
		
		// If the sequence begins without any date constraint, add a hard lower bound   
		
		Period firstPeriod = sequence.getFirstPeriod();
		boolean hasC14 = firstPeriod.hasC14PhaseDatesForExport();
		
		// Input bounds use "pre" and posterior bounds use "post". A post lower bound equal to the
		// origin of time counts as absent, so that sequence still gets the default After.
		String prePost = useInputBounds ? "pre" : "post";
		
		if (firstPeriod.isFirstPeriodInSequence()
			&& ! hasC14
			&& ! hasDateLB(firstPeriod, prePost, "start"))
			oxCalScript += "After(\"\"," + Integer.toString(sequenceLowerBound) + ");\n";
	}
	
	/**
	 * Adds an upper bound to the end of the sequence, if needed.
	 * 
	 * @param sequence  the sequence to process.
	 */
	
	private void addSequenceUpperBound(Sequence sequence) {
		// If the sequence ends without any date constraint, add a hard upper bound
		
		Period lastPeriod = sequence.getLastPeriod();
		boolean hasC14 = lastPeriod.hasC14PhaseDatesForExport();
		// With no C14 dates at the end and no matching end upper bound, the sequence is closed by
		// the default Before.
		if (! hasC14 &&
				(   (useInputBounds && ! lastPeriod.hasEndDateUB())
						|| (! useInputBounds && ! lastPeriod.hasEndDateUBPost())
				))
			oxCalScript += "Before(\"\"," + Integer.toString(sequenceUpperBound) + ");\n";

	}
	
	/**
	 * Adds the C14 dates that  belong to the period passed as an argument.
	 * 
	 * @param period  the period to process.
	 */
	
	private void addC14PhaseDates(Period period) {
		// Each date is written on its own line. With the outlier model, the date text is rewritten
		// first.
		for (String date : period.getC14PhaseDatesForExport())
			oxCalScript += (useOutlierGeneralModel? addOutlierToDate(date) : date + "\n");
	}
	
	/**
	 * Checks OxCal duration constraints on a period. 
	 * Decides between input and post durations, depending of the 
	 * value of <i>useInputBounds</i>. Return <i>true</i> if and 
	 * only if there is a duration constraint and the lower bound 
	 * is different from the upper bound.
	 * 
	 * @param period  the period to process.
	 * @return  <i>true</i> if a duration constraint exists.
	 */
	
	private boolean hasOxCalDurationConstraint(Period period) {
		// True only when at least one duration bound exists and the lower and upper bounds differ.
		// A fixed duration returns false, so no Interval is written; addAllDurationBounds writes a
		// boundary equality for it instead.
		return (useInputBounds && (period.hasDurationLB() || period.hasDurationUB()) && (period.getDurationLB() != period.getDurationUB()))
			|| (!useInputBounds  && (period.hasDurationLBPost() || period.hasDurationUBPost()) && (period.getDurationLBPost() != period.getDurationUBPost()));
	}
	
	/**
	 * Adds a command to the OxCal script to define the interval within a period.
	 * 
	 * @param period  the period for which an interval should be defined.
	 */
	
	private void addIntervalCommand(Period period) {
		if (hasOxCalDurationConstraint(period)) {
			// The Interval name is the period name plus "_int". addAllDurationBounds writes its
			// constraints against this same name.
			oxCalScript += "Interval(\"" + period.getName() + "_int"+ "\");\n";
		}
	}
	
	/**
	 * Adds the 5% outlier model adjustment to the OxCal date passed as an 
	 * argument. The passed date is expected to start with either "R_Date" 
	 * or "R_Combine". An exception is thrown if this is not the case.
	 * 
	 * @param date  the date to process.
	 * @return the corrected OxCal date.
	 */
	
	private String addOutlierToDate(String date) { 
		// For R_Date, every ";" is replaced, so R_Date("a",3000,30); becomes
		// R_Date("a",3000,30){Outlier(0.05);};. This expects exactly one ";". For R_Combine, every
		// "{" receives the outlier command. Any other text throws BravevoException.
		if (date.startsWith("R_Date"))
			return (date.replace(";", "{Outlier(0.05);};") + "\n");
		else if (date.startsWith("R_Combine"))
			return (date.replace("{", "{Outlier(0.05);") + "\n");
		else
			throw new BravevoException("C14 date should start with R_Date or R_Combine.");
	}
	
	/**
	 * Placeholder for the commands of an outlier analysis; currently adds nothing 
	 * to the OxCal script.
	 */
	
	private void addOutlierAnalysis() {
		oxCalScript += "";
		
	}

	/**
	 * Adds all synchronisms contained in a Bravevo configuration to the OxCal script.
	 * 
	 * @param config  the configuration for which synchronisms to add.
	 * @return  the modified OxCal script, with the added synchronisms.
	 */
	
	private String addAllSynchronisms(Configuration config) {
		
		// Synchronisms are written in the order the configuration returns them. The return value
		// is the whole script, not only the added part.
		for (Synchronism sync : config.getSynchronisms())
			addSynchronism(sync);
		return oxCalScript;
	}

	/**
	 * Returns <i>true</i> if the period has a date lower bound (of type prePost) for the boundary 
	 * (start or end date) represented by startEnd.
	 * 
	 * @param period  the period of interest.
	 * @param prePost  tells which date in the period is of interest: prePost="pre" refers 
	 * to the date in <i>period</i> that enters the rest of the calculation 
	 * (and is initialised with the date coming from tuning); prePost="post" refers 
	 * to the date in <i>period</i> that comes from the calculation.
	 * @param startEnd  tells if the boundary of interest is the start date or the end date,
	 * allowed values are "start", for the start date, and "end" for the end date. 
	 * @return <i>true</i> if and only of a lower bound (of type prePost) exists for 
	 * the boundary of interest.
	 */
	
	private boolean hasDateLB(Period period, String prePost, String startEnd) {
		// For "post", a lower bound equal to the origin of time counts as no lower bound. Any
		// other prePost or startEnd value throws.
		if (prePost.equals("pre") && startEnd.equals("start")) {
			return period.hasStartDateLB();
		} else if (prePost.equals("pre") && startEnd.equals("end")) {
			System.err.println("  In hasDateLB(pre,end): period " + period.getName()
			   + " has end date LB ? " + period.hasEndDateLB());
			return period.hasEndDateLB();
		} else if (prePost.equals("post") && startEnd.equals("start")) {
			return period.hasStartDateLBPost() && period.getStartDateLBPost() != GlobalConstraint.getOriginOfTime();
		} else if (prePost.equals("post") && startEnd.equals("end")) {
			return period.hasEndDateLBPost() && period.getEndDateLBPost() != GlobalConstraint.getOriginOfTime();
		} else
			throw new BravevoException("In OxCalConverter.hasDateLB(): " 
						+ "the prePost parameter must be \"pre\" or \"post\" and the "
						+ "startEnd parameter must be \"start\" or \"end\"");
	}
	
	/**
	 * Returns <i>true</i> if the period has a date upper bound (of type prePost) for the boundary 
	 * (start or end date) represented by startEnd.
	 * 
	 * @param period  the period of interest.
	 * @param prePost  tells which date in the period is of interest: prePost="pre" refers 
	 * to the date in <i>period</i> that enters the rest of the calculation 
	 * (and is initialised with the date coming from tuning); prePost="post" refers 
	 * to the date in <i>period</i> that comes from the calculation.
	 * @param startEnd  tells if the boundary of interest is the start date or the end date;
	 * allowed values are "start" for the start date, and "end" for the end date. 
	 * @return <i>true</i> if and only of an upper bound (of type prePost) exists for the 
	 * boundary of interest.
	 */
	
	private boolean hasDateUB(Period period, String prePost, String startEnd) {
		// Upper bounds have no origin-of-time exception; the has-flag alone decides.
		if (prePost.equals("pre") && startEnd.equals("start")) {
			return period.hasStartDateUB();
		} else if (prePost.equals("pre") && startEnd.equals("end")) {
			return period.hasEndDateUB();
		} else if (prePost.equals("post") && startEnd.equals("start")) {
			return period.hasStartDateUBPost();
		} else if (prePost.equals("post") && startEnd.equals("end")) {
			return period.hasEndDateUBPost();
		} else
			throw new BravevoException("In OxCalConverter.hasDateLB(): " 
						+ "the prePost parameter must be \"pre\" or \"post\" and the "
						+ "startEnd parameter must be \"start\" or \"end\"");
	}
	
	/**
	 * Returns the date lower bound (of type prePost) for the boundary 
	 * (start or end date) represented by startEnd.
	 * 
	 * @param period  the period of interest.
	 * @param prePost  tells whether the lower bound is that of the input date or the evaluated date.
	 * @param startEnd  the type of date (start/end).
	 * @return  the lower bound of the date.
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
		} else
			throw new BravevoException("In OxCalConverter.getDateLB(): " 
						+ "the prePost parameter must be \"pre\" or \"post\" and the "
						+ "startEnd parameter must be \"start\" or \"end\"");
	}
	
	/**
	 * Returns the date upper bound (of type prePost) for the boundary 
	 * (start or end date) represented by startEnd.
	 * 
	 * @param period  the period of interest.
	 * @param prePost  tells whether the upper bound is that of the input date or the evaluated date.
	 * @param startEnd  the type of date (start/end).
	 * @return  the upper bound of the date.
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
		} else
			throw new BravevoException("In OxCalConverter.getDateUB(): " 
						+ "the prePost parameter must be \"pre\" or \"post\" and the "
						+ "startEnd parameter must be \"start\" or \"end\"");
	}
	
    /**
     * Return the maximum lower bound consistent with dates attached to 
     * a pair of consecutive periods. 
     * 
     * @param earlier  the earlier period of the two consecutive periods.
     * @param later  the later period of the two consecutive periods.
     * @return  the boundary lower bound.
     */
    
    int getBestInputLBforBoundary(Period earlier, Period later) {
    	// Intersection of the two ranges. If the ranges do not overlap, the result has LB greater
    	// than UB; nothing here checks that.
    	return Math.max(earlier.getEndDateLB(), later.getStartDateLB());
    }
    
    /**
     * Return the minimum upper bound consistent with dates attached to 
     * a pair of consecutive periods. 
     * 
     * @param earlier  the earlier period of the two consecutive periods.
     * @param later  the later period of the two consecutive periods.
     * @return  the boundary upper bound.
     */
    
    int getBestInputUBforBoundary(Period earlier, Period later) {
    	// Intersection of the two ranges, so the smaller upper bound wins.
    	return Math.min(earlier.getEndDateUB(), later.getStartDateUB());
    }
    
    /**
     * Returns an array list, the first element of which is the lower bound 
     * and the second element the upper bound, of the input or post-calculation
     * boundary. 
     * 
     * @param period  the period that starts or ends with the boundary of interest.
     * @param startEnd  the presence of a start or end boundary as the String "start" or "end".
     * @return  an array list that contains the lower and upper bounds of the boundary.
     */
    
    private ArrayList getBoundaryBounds(Period period, String startEnd) {
    	
		ArrayList bounds = new ArrayList();
		if (! startEnd.equals("start") && ! startEnd.equals("end"))
			throw new BravevoException("In OxCalConverter.getBoundary(): "
					+ "the startEnd parameter must be \"start\" or \"end\"");
		
		int LB; 
		int UB;
		if (! useInputBounds) {
			LB = getDateLB(period, "post", startEnd);
			// Post bounds below -100000 or above 100000 become Integer.MIN_VALUE or
			// Integer.MAX_VALUE. createBoundary reads these as no bound and writes no After or
			// Before.
			if (LB < -100000)
				LB = Integer.MIN_VALUE;
			UB = getDateUB(period, "post", startEnd);
			if (UB > 100000)
				UB = Integer.MAX_VALUE;
			
		} else {
	        /* Compute the boundary bounds from the bounds of the involved dates */
			
			if (period.isFirstPeriodInSequence() && startEnd == "start") {
		        // The first start and the last end use the period's own range. An interior
		        // boundary is the intersection of the neighbouring end and start ranges. For
		        // example, end [600,1200] and start [500,1000] give [600,1000].
		        LB = period.getStartDateLB(); 
		        UB = period.getStartDateUB();
			} else if (period.isLastPeriodInSequence() && startEnd == "end") {
		        LB = period.getEndDateLB(); 
		        UB = period.getEndDateUB();
	         } else if (startEnd == "start") {
		    	 LB = Math.max(period.getStartDateLB(), 
		    			 period.getPreviousPeriod().getEndDateLB());
		    	 UB = Math.min(period.getStartDateUB(), 
		    			 period.getPreviousPeriod().getEndDateUB());
		     } else {
		    	 LB = Math.max(period.getEndDateLB(), 
		    			 period.getNextPeriod().getStartDateLB());
		    	 UB = Math.min(period.getEndDateUB(), 
		    			 period.getNextPeriod().getStartDateUB());
		     }
		}

		// Index 0 is the lower bound and index 1 the upper bound; addBoundary reads them in that
		// order.
		bounds.add(LB);
		bounds.add(UB);

		return bounds;
    }
    
	/**
	 * Adds a Boundary() command to the OxCal script.
	 * 
	 * @param period  the period that starts or ends with the boundary, depending on the next parameter.
	 * @param startEnd  the presence of a start or end boundary as the String "start" or "end".
	 */
    
	private void addBoundary(Period period, String startEnd) {
		if (! startEnd.equals("start") && ! startEnd.equals("end"))
			throw new BravevoException("In OxCalConverter.getBoundary(): "
					+ "the startEnd parameter must be \"start\" or \"end\"");
		
		/* Get the boundary bounds from the input or posterior dates bounds */
		
		ArrayList<Integer> bounds = getBoundaryBounds(period, startEnd);
		int LB = bounds.get(0);
		int UB = bounds.get(1);
				
		createBoundary(period, startEnd, LB, UB);
	}    
	
	/**
	 * Adds a Boundary() command to the OxCal script, based on the information 
	 * inputed through the parameters.
	 * 
	 * @param period  the period that starts or ends with the boundary, depending on the next parameter.
	 * @param startEnd  is set to "start" if the boundary is the start boundary,
	 * 					otherwise, it is the end boundary.
	 * @param LB  the lower bound of the boundary.
	 * @param UB  the upper bound of the boundary.
	 */
	
	private void createBoundary(Period period, String startEnd, int LB, int UB) {
		
			String prePost = useInputBounds ? "pre" : "post";

			String boundaryName = period.getName() + "_" + startEnd;
			// Equal bounds give a fixed date CE(LB) with no After or Before.
			if (LB == UB) {
		// If the LB and UB are equal, the boundary date is set to this date
				oxCalScript += "Boundary(\"" + boundaryName + "\"," 
							+ getOxCalDate(LB) + ")";
				// Attached C14 dates go in braces between Boundary(...) and its ";".
				if (hasBoundaryC14(period, startEnd))
					addBoundaryDates(period, startEnd, useOutlierGeneralModel);
				oxCalScript += ";\n" ;
			} else {
		// Else, the boundary date is initialised without constraint, and a lower and upper bounds constraints are added 
				if (! (LB == Integer.MIN_VALUE) && ! (LB == GlobalConstraint.getOriginOfTime()))
					oxCalScript += "After(\"\"," + Integer.toString(LB) + ".0);\n" ;
				// The After is written before the Boundary, with ".0" so the range opens at the
				// start of year LB. Integer.MIN_VALUE and the origin of time write no After.
				oxCalScript += "Boundary(\"" + boundaryName + "\")" ;
				if (hasBoundaryC14(period, startEnd)){
				addBoundaryDates(period, startEnd, useOutlierGeneralModel);
				}
				oxCalScript += ";\n";
				// ".999" keeps the whole of year UB. For [600,1000] the output is After("",600.0);
				// Boundary("P_start"); Before("",1000.999);. Integer.MAX_VALUE writes no Before.
				if (! (UB == Integer.MAX_VALUE))
					oxCalScript += "Before(\"\"," + Integer.toString(UB) + ".999);\n" ;			
			}	
		}
	
	/**
	 * Adds the C14 dates associated to a period boundary - either the start 
	 * boundary or the end boundary.
	 * 
	 * @param period  the period that starts or ends with the boundary, depending on the next parameter.
	 * @param startEnd  the presence of a start or end boundary as the String "start" or "end".
	 * @param useOutlierGeneralModel  when set to <i>true</i>, the 5% outlier 
	 * 		  model is used.
	 */
	
	private void addBoundaryDates(Period period, String startEnd, boolean useOutlierGeneralModel) {
		// Any startEnd value other than "start" takes the end dates.
		boolean isStartBoundary = startEnd.equals("start");
		
		// Called only when hasBoundaryC14 is true, so the braces never enclose an empty list.
		oxCalScript += "{";
		if (isStartBoundary) {
			for (String date : period.getC14StartDatesForExport())
				oxCalScript += (useOutlierGeneralModel?addOutlierToDate(date) : date + "\n");
		} else {
			for (String date : period.getC14EndDatesForExport())
				oxCalScript += (useOutlierGeneralModel?addOutlierToDate(date) : date + "\n");
		}
		oxCalScript += "}";
	}
	
	/**
	 * Returns <i>true</i> if a C14 date is attached to the boundary: <i>startEnd</i>
	 * should be set to "start" if the start boundary date is considered, else to
	 * "end".
	 * 
	 * @param period  the period that starts or ends with the boundary, depending on the next parameter.
	 * @param startEnd  the presence of a start or end boundary as the String "start" or "end".
	 * @return  <i>true</i> if a C14 date is attached to the boundary.
	 */
	
	private boolean hasBoundaryC14(Period period, String startEnd) {
		// Any value other than "start" is treated as the end boundary.
		boolean isStart = startEnd.equals("start");
		
		if (isStart)
			return period.hasC14StartDatesForExport();
		// If end boundary
		else
			return period.hasC14EndDatesForExport();
	}

	/**
	 * Adds OxCal bounds constraining the durations of the periods of a sequence.
	 * 
	 * @param sequence  the sequence to process.
	 */
	
	private void addAllDurationBounds(Sequence sequence) {

		int i = 0;
		for (Period period : sequence.getPeriods()) {

			String intervalName = period.getName() + "_int";
			String boundary_name = "";
			
//		   If the user has asked to generate H_Intervals based on input bounds rather than posterior
			if (useInputBounds) {
				
				
				// If the period has equal lower and upper duration bounds, or if the upper bound is 0,
				// then add the duration constraint on the boundary and an equal to constraint
				
				if (   (period.hasDurationUB() && period.getDurationUB() == 0)
						|| (period.hasDurationLB() && period.hasDurationUB() && period.getDurationLB() == period.getDurationUB())) {
					// i tracks the position of period in the for-each. The boundary after a period
					// is the next period's start; the last period uses its own end. This matches
					// getEndBoundaryName.
					if (i == sequence.size()-1)
						boundary_name = period.getName() + "_end";
					else
						boundary_name = sequence.getPeriod(i+1).getName() + "_start";
					// With a duration of 25 this writes "B_start=A_start+25;" and makes B_start a
					// full boundary. When the upper bound is 0 this branch is also taken, and the
					// offset written is the lower bound.
					oxCalScript += boundary_name + "=" + period.getName() + "_start" +"+"+period.getDurationLB() +";\n";
					addEqualToBoundaryName(boundary_name);
				}  else {
					// Durations that are not fixed constrain the Interval with strict ">" and "<".
					if (period.hasDurationLB())
						oxCalScript += intervalName + ">" + period.getDurationLB() + ";\n";
					if (period.hasDurationUB())
						oxCalScript += intervalName + "<" + period.getDurationUB() + ";\n";
				}
			} else {
				
				// If the user has asked to generate H_Intervals based on BCal posterior (i.e. oxCal input) intervals rather than input
			
				// If the period has equal lower and upper duration bounds, or if the upper bound is 0,
				// then add the duration constraint on the boundary and an equal to constraint
				
				if (   (period.hasDurationUBPost() && period.getDurationUBPost() == 0)
						|| (period.hasDurationLBPost() && period.hasDurationUBPost() && period.getDurationLBPost() == period.getDurationUBPost())) {
					if (i == sequence.size()-1)
						boundary_name = period.getName() + "_end";
					else
						boundary_name = sequence.getPeriod(i+1).getName() + "_start";
					oxCalScript += boundary_name + "=" + period.getName() + "_start" +"+"+period.getDurationLBPost() +";\n";
					addEqualToBoundaryName(boundary_name);
				} else {
				
						if (period.hasDurationLBPost() && period.getDurationLBPost() < 100000)
						oxCalScript += intervalName + ">" + period.getDurationLBPost() + ";\n";
					// A post upper bound at or above 100000 is treated as unbounded and is not
					// written.
					if (period.hasDurationUBPost() && period.getDurationUBPost() < 100000)
						oxCalScript += intervalName + "<" + period.getDurationUBPost() + ";\n";
				}
			}
			// i is advanced last so it stays the index of the current period for the whole loop
			// body.
			i +=1;
		}
	
	}
	
	/** 
	 * Modifies the OxCal definition of a previously defined boundary, turning it to a full boundary,
	 * i.e. a boundary associated to a single date.
	 * 
	 * @param boundaryName  the name of the boundary to be made full.
	 */
	
	private void addEqualToBoundaryName(String boundaryName) { 
		// Rewrites every Boundary("name" already in the script into Boundary("=name", so the
		// Boundary command must be written before this runs. This is why synchronisms and duration
		// equalities come after the sequence blocks. The quotes on both sides of the name keep a
		// longer name with the same ending from matching. A second call for the same name finds
		// nothing, because the text now has "=" after the opening quote.
		String toReplace = "Boundary(\"" + boundaryName + "\"";
		String replaceWith = "Boundary(\"=" + boundaryName + "\"";
		oxCalScript = oxCalScript.replace(toReplace, replaceWith);
	}

	/**
	 * Returns the OxCal date as a string and as a OxCal command format.
	 * 
	 * @param date  the date to process.
	 * @return  a string containing the date as an OxCal CE date.
	 */
	
	/* 
	 * Does this require date to be an integer? Or can it be a real number?
	 * Is the OxCal CE() function a signed 32 bit integer or a double?
	 */
	
	private String getOxCalDate(int date) {
		return "CE(" + Integer.toString(date) + ")";
	}

	/**
	 * Must produce the same name createBoundary writes for a start boundary: the period name
	 * followed by "_start".
	 */
	public static String getStartBoundaryName(Period period) {
		return period.getName()+"_start";
	}
	
	/**
	 * Returns the name of the period end boundary.
	 * 
	 * @param period  the period to process.
	 * @return  the period end boundary as a string.
	 */
	
	public String getEndBoundaryName(Period period) {
		// A period that is not last ends at the next period's start boundary, because a sequence
		// writes only one Boundary between neighbours. This naming must stay in step with
		// addAllDurationBounds.
		String boundaryName = "";
		Sequence seq = period.getSequence();
		int periodIndex = seq.getIndexOf(period);
		if (periodIndex == seq.size()-1)
			boundaryName = period.getName() + "_end";
		else
			boundaryName = seq.getPeriod(periodIndex+1).getName() + "_start";
		return boundaryName;
	}

	/**
	 * Writes the OxCal translation for a synchronism.
	 * 
	 * @param sync  the synchronism.
	 */

	private void addSynchronism(Synchronism sync) {
		

    	// OxCal comparisons are strict, so "> X-1" and "< X+1" mean "at or after" and "at or
    	// before" in whole years. The "Strictly" branches write the bare comparison. For example,
    	// "A_end>B_start-1;" with B_start at 1000 still admits A_end at 1000.
    	Period period1 = sync.getPeriod1();
    	Period period2 = sync.getPeriod2();

    	// Overlap, with a shared year allowed: period1 ends at or after period2 starts, and
    	// period1 starts at or before period2 ends.
    	if (sync instanceof Contemporaneity) {
			oxCalScript += getEndBoundaryName(sync.getPeriod1()) + ">" 
			 		+ getStartBoundaryName(sync.getPeriod2()) + "-1;\n"
    		        + getStartBoundaryName(sync.getPeriod1()) + "<" 
    		        + getEndBoundaryName(sync.getPeriod2()) + "+1;";
    		
    	} else if (sync instanceof EndsAfterOrAtEndOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ ">" + getEndBoundaryName(period2) + "-1;";
    		
    	} else if (sync instanceof EndsAfterOrAtStartOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + "-1;";

    	} else if (sync instanceof EndsBeforeOrAtEndOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof EndsBeforeOrAtStartOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "<" + getStartBoundaryName(period2) + "+1;";

    	} else if (sync instanceof EndsDuring) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + "-1;\n"
    		        + getEndBoundaryName(period1) 
    		        + "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof EndsStrictlyAfterEndOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ ">" + getEndBoundaryName(period2) + ";";

    	} else if (sync instanceof EndsStrictlyAfterStartOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + ";";

    	} else if (sync instanceof EndsStrictlyBeforeEndOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "<" + getEndBoundaryName(period2) + ";";

    	} else if (sync instanceof EndsStrictlyBeforeStartOf) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "<" + getStartBoundaryName(period2) + ";";

    	} else if (sync instanceof FollowsImmediately) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "=" + getEndBoundaryName(period2) + "+0;";
    		// Period1 starts exactly where period2 ends, and period1's start boundary is made
    		// full.
    		addEqualToBoundaryName(getStartBoundaryName(period1));

    	} else if (sync instanceof Includes) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getStartBoundaryName(period2) + "+1;\n"
    		+ getEndBoundaryName(period1) 
    		+ ">" + getEndBoundaryName(period2) + "-1;";

    	} else if (sync instanceof IncludesEndOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getEndBoundaryName(period2) + "+1;\n"
    		+ getEndBoundaryName(period1) 
    		+ ">" + getEndBoundaryName(period2) + "-1;";

    	} else if (sync instanceof IncludesStartOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getStartBoundaryName(period2) + "+1;\n"
    		+ getEndBoundaryName(period1) 
    		+ ">" + getStartBoundaryName(period2) + "-1;";

    	} else if (sync instanceof IsIncludedIn) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + "-1;\n"
    		+ getEndBoundaryName(period1)
    		+ "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof PrecedesAndIntersects) {
    		oxCalScript += getStartBoundaryName(period1) 
					+ "<" + getStartBoundaryName(period2) + "+1;\n"
					+ getEndBoundaryName(period1) 
					+ ">" + getStartBoundaryName(period2) + "-1;\n"
					+ getEndBoundaryName(period1) 
					+ "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof PrecedesImmediately) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "=" + getStartBoundaryName(period2) + "+0;";
    		addEqualToBoundaryName(getEndBoundaryName(period1));

    	} else if (sync instanceof SimultaneousEnd) {
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "=" + getEndBoundaryName(period2) + "+0;";
    		// Period1's end boundary is made full so the exact equality holds on a single date.
    		addEqualToBoundaryName(getEndBoundaryName(period1));

    	} else if (sync instanceof SimultaneousEndAStartsFirst) {
    		oxCalScript += getEndBoundaryName(period1) 
       				+ "=" + getEndBoundaryName(period2) + "+0;";
       		addEqualToBoundaryName(getEndBoundaryName(period1));
       		oxCalScript += getStartBoundaryName(period1) 
       				+ "<" + getStartBoundaryName(period2) + "+1;";

    	} else if (sync instanceof SimultaneousEndBStartsFirst) {
    		oxCalScript += getEndBoundaryName(period1) 
       				+ "=" + getEndBoundaryName(period2) + "+0;";
       		addEqualToBoundaryName(getEndBoundaryName(period1));
       		oxCalScript += getStartBoundaryName(period1) 
       				+ ">" + getStartBoundaryName(period2) + "-1;";

    	} else if (sync instanceof SimultaneousStart) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "=" + getStartBoundaryName(period2) + "+0;";
    		addEqualToBoundaryName(getStartBoundaryName(period1));

    	} else if (sync instanceof SimultaneousStartAEndsFirst) {
    		oxCalScript += getStartBoundaryName(period1) 
       				+ "=" + getStartBoundaryName(period2) + "+0;";
       		addEqualToBoundaryName(getStartBoundaryName(period1));
       		oxCalScript += getEndBoundaryName(period1) 
       				+ "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof SimultaneousStartAndEnd) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "=" + getStartBoundaryName(period2) + "+0;\n";
    		oxCalScript += getEndBoundaryName(period1) 
    				+ "=" + getEndBoundaryName(period2) + "+0;";
    		// Both boundaries of period1 are made full.
    		addEqualToBoundaryName(getStartBoundaryName(period1));
    		addEqualToBoundaryName(getEndBoundaryName(period1));

    	}else if (sync instanceof SimultaneousStartBEndsFirst) {
    		oxCalScript += getStartBoundaryName(period1) 
       				+ "=" + getStartBoundaryName(period2) + "+0;\n";
       		addEqualToBoundaryName(getStartBoundaryName(period1));
       		oxCalScript += getEndBoundaryName(period1) 
       				+ ">" + getEndBoundaryName(period2) + "-1;";

    	}else if (sync instanceof StartsAfterOrAtEndOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getEndBoundaryName(period2) + "-1;";

    	} else if (sync instanceof StartsAfterOrAtStartOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + "-1;";

    	} else if (sync instanceof StartsBeforeOrAtEndOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof StartsBeforeOrAtStartOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getStartBoundaryName(period2) + "+1;";

    	} else if (sync instanceof StartsDuring) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + "-1;\n"
    		+ getStartBoundaryName(period1) 
    		+ "<" + getEndBoundaryName(period2) + "+1;";

    	} else if (sync instanceof StartsStrictlyAfterEndOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getEndBoundaryName(period2) + ";";

    	} else if (sync instanceof StartsStrictlyAfterStartOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + ";";

    	} else if (sync instanceof StartsStrictlyBeforeEndOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getEndBoundaryName(period2) + ";";

    	} else if (sync instanceof StartsStrictlyBeforeStartOf) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ "<" + getStartBoundaryName(period2) + ";";

    	} else if (sync instanceof SucceedsAndIntersects) {
    		oxCalScript += getStartBoundaryName(period1) 
    				+ ">" + getStartBoundaryName(period2) + "-1;\n"
    		+ getStartBoundaryName(period1) 
    		+ "<" + getEndBoundaryName(period2) + "+1;\n"
    		+ getEndBoundaryName(period1) 
    		+ ">" + getEndBoundaryName(period2) + "-1;";

    	}else if (sync instanceof CustomSynchronism) {
    		
    		CustomSynchronism delaySync = (CustomSynchronism) sync;
    		int delay = delaySync.getDelay();
    		if (delaySync.getBoundary1() == 's')
    			oxCalScript += getStartBoundaryName(period1);
    		else
    			oxCalScript += getEndBoundaryName(period1);
    		// 'm' moves the delay one year outward so the limit year itself is allowed. With 'a'
    		// and delay 10 this gives "X<Y+11;", i.e. at most 10 years after. With 'b' "-" is
    		// written below, giving "X>Y-11;", i.e. at most 10 years before.
    		if (delaySync.getMostLeast() == 'm') {
    			oxCalScript += (delaySync.getBeforeAfter() == 'a') ? "<" : ">";
    			delay++;
    		} else if (delaySync.getMostLeast() == 'l') {
    			// 'l' moves the delay one year inward. With 'a' and delay 10 this gives "X>Y+9;",
    			// i.e. at least 10 years after, and with 'b' "X<Y-9;".
    			oxCalScript += (delaySync.getBeforeAfter() == 'a') ? ">" : "<";
    			delay--;
    		} else {
     			// Any mostLeast value other than 'm' or 'l' lands here and writes an exact offset
     			// with the delay unchanged.
     			oxCalScript += "=";
     			// Make the constrained boundary of period1 a full boundary
     			if (delaySync.getBoundary1() == 's')
     				addEqualToBoundaryName(getStartBoundaryName(period1));
     			else
     				addEqualToBoundaryName(getEndBoundaryName(period1));
    		}
    		if (delaySync.getBoundary2() == 's')
    			oxCalScript += getStartBoundaryName(period2);
    		else
    			oxCalScript += getEndBoundaryName(period2);
    		// Only 'b' writes "-". Every other value of getBeforeAfter writes "+".
    		if (delaySync.getBeforeAfter() == 'b')
    			oxCalScript += "-";
    		else
    			oxCalScript += "+";
    		oxCalScript += delay;
    		oxCalScript += ";";
    		
    	}else if (sync instanceof StartWithin) {
    		StartWithin startWithinSync = (StartWithin) sync;
    		int delay = startWithinSync.getDelay();
    		            // Adding one and writing "<" in both directions keeps the two starts
    		            // within delay years of each other. With delay 5 this gives
    		            // "A_start<B_start+6;" and "B_start<A_start+6;".
    		            delay++;
    		oxCalScript += getStartBoundaryName(period1) 
		         		+ "<" + getStartBoundaryName(period2) + "+" + delay + ";\n"
				        + getStartBoundaryName(period2) 
	        		    + "<" + getStartBoundaryName(period1) + "+" + delay + ";" ;
    	}else if (sync instanceof EndWithin) {
    		EndWithin endWithinSync = (EndWithin) sync;
    		int delay = endWithinSync.getDelay();
    		            // Same whole-year rule as StartWithin, applied to the end boundaries.
    		            delay++;
    		oxCalScript += getEndBoundaryName(period1) 
		         		+ "<" + getEndBoundaryName(period2) + "+" + delay + ";\n"
				        + getEndBoundaryName(period2) 
	        		    + "<" + getEndBoundaryName(period1) + "+" + delay + ";" ;
    	}else if (sync instanceof EqualWithin) {
    		EqualWithin equalWithinSync = (EqualWithin) sync;
    		int delay = equalWithinSync.getDelay();
    		            // Same whole-year rule, applied to both the starts and the ends.
    		            delay++;
    		oxCalScript += getStartBoundaryName(period1) 
		         		+ "<" + getStartBoundaryName(period2) + "+" + delay + ";\n"
				        + getStartBoundaryName(period2) 
	        		    + "<" + getStartBoundaryName(period1) + "+" + delay + ";\n" 
		         		+ getEndBoundaryName(period1) 
		         		+ "<" + getEndBoundaryName(period2) + "+" + delay + ";\n"
				        + getEndBoundaryName(period2) 
	        		    + "<" + getEndBoundaryName(period1) + "+" + delay + ";" ;
    	}else if (sync instanceof FatherOf) {
    		FatherOf fatherOfSync = (FatherOf) sync;
    		// Period1 starts at or before period2. Period1's end satisfies end1 > start2-2, i.e.
    		// end1 ≥ start2-1. Period2's start lies from start1+min to start1+max inclusive. With
    		// min 15 and max 60 the last two lines are "P2_start>P1_start+14;" and
    		// "P2_start<P1_start+61;".
    		oxCalScript += getStartBoundaryName(period1) 
		            + "<" + getStartBoundaryName(period2) + "+1;\n"
		    + getEndBoundaryName(period1) 
	            + ">" + getStartBoundaryName(period2) + "-2;\n"
			+ getStartBoundaryName(period2) 
			+ ">" + getStartBoundaryName(period1) + "+" + (fatherOfSync.getMinFatherAge() - 1) + ";\n"
			+ getStartBoundaryName(period2) 
			+ "<" + getStartBoundaryName(period1) + "+" + (fatherOfSync.getMaxFatherAge() + 1) + ";" ;	    		
    	}else if (sync instanceof ChildOf) {
    		ChildOf childOfSync = (ChildOf) sync;
    		// Same four constraints as FatherOf with the periods swapped, so period2 plays the
    		// older role.
    		oxCalScript += getStartBoundaryName(period2) 
		            + "<" + getStartBoundaryName(period1) + "+1;\n"
		    + getEndBoundaryName(period2) 
	            + ">" + getStartBoundaryName(period1) + "-2;\n"
			+ getStartBoundaryName(period1) 
			+ ">" + getStartBoundaryName(period2) + "+" + (childOfSync.getMinFatherAge() - 1) + ";\n"
			+ getStartBoundaryName(period1) 
			+ "<" + getStartBoundaryName(period2) + "+" + (childOfSync.getMaxFatherAge() + 1) + ";" ;	    		
    	} else
    		throw new BravevoException("In OxcalConverter.getOxCalSynchronism: unknown synchronism: "
    				+sync.getName());
    	
    	// Each synchronism's text ends on its own line.
    	oxCalScript += "\n";

	}
	
	/**
	 * Returns the default lower bound (year) of a sequence.
	 * 
	 * @return the default lower bound.
	 */
	
	public static int getDefaultSequenceLowerBound() {
		return defaultSequenceLowerBound;
	}
	
	/**
	 * Returns the default upper bound (year) of a sequence.
	 * 
	 * @return the default upper bound.
	 */
	
	public static int getDefaultSequenceUpperBound() {
		return defaultSequenceUpperBound;
	}

	/**
	 * Returns the lower bound (year) set to constraint the start date of the 
	 * first sequence of a model.
	 * 
	 * @return the sequence lower bound.
	 */
	
	public static int getSequenceLowerBound() {
		return sequenceLowerBound;
	}

	/**
	 * Returns the upper bound (year) set to constraint the end date of the 
	 * last sequence of a model.
	 * 
	 * @return the sequence upper bound.
	 */
	
	public static int getSequenceUpperBound() {
		return sequenceUpperBound;
	}
	
	/**
	 * Sets the lower bound (year) for the start date of the first sequence.
	 * 
	 * @param seqLowerBound  the new sequence lower bound.
	 */
	
	public static void setSequenceLowerBound(int seqLowerBound) {
		sequenceLowerBound = seqLowerBound;
	}
	
	/**
	 * Sets the upper bound (year) for the end date of the last sequence.
	 * 
	 * @param seqUpperBound  the new sequence upper bound.
	 */
	
	public static void setSequenceUpperBound(int seqUpperBound) {
		sequenceUpperBound = seqUpperBound;
	}
	
	/**
	 * Repeats the input-bounds arithmetic of getBoundaryBounds and prints the result to standard
	 * error; nothing is returned or stored.
	 */
	private static void computeLBUB(Period period, String startEnd) {

		if (! startEnd.equals("start") && ! startEnd.equals("end"))
			throw new BravevoException("In OxCalConverter.getBoundary(): "
					+ "the startEnd parameter must be \"start\" or \"end\"");
		
		int LB; 
		int UB;
		
		if (period.isFirstPeriodInSequence() && startEnd == "start") {
	        LB = period.getStartDateLB(); 
	        UB = period.getStartDateUB();
		} else if (period.isLastPeriodInSequence() && startEnd == "end") {
	        LB = period.getEndDateLB(); 
	        UB = period.getEndDateUB();
         } else if (startEnd == "start") {
	    	 LB = Math.max(period.getStartDateLB(), 
	    			 period.getPreviousPeriod().getEndDateLB());
	    	 UB = Math.min(period.getStartDateUB(), 
	    			 period.getPreviousPeriod().getEndDateUB());
	     } else {
	    	 LB = Math.max(period.getEndDateLB(), 
	    			 period.getNextPeriod().getStartDateLB());
	    	 UB = Math.min(period.getEndDateUB(), 
	    			 period.getNextPeriod().getStartDateUB());
	     }

		System.err.println("LB, UB =" + LB + ", " + UB);
		return;
	}

	/**
	 * With the bounds set below, the end of the first period and the start of the last both print
	 * 600 and 1000.
	 */
	public static void main(String[] args) {

		System.err.println("Testing new version of add boundary (for input bounds)");
		
		Sequence seq = new Sequence("S", 2);
		System.err.println("Sequence: " + seq);
		Period first = seq.getFirstPeriod();
		Period last = seq.getLastPeriod();
		// The boundaries are adjacent
		first.setEndDateLB(600);
		first.setEndDateUB(1200);
		last.setStartDateLB(500);
		last.setStartDateUB(1000);
		
		System.err.println("First: " + first);
		System.err.println("Last: " + last);
		
		computeLBUB(first, "start");
		computeLBUB(first, "end");
		computeLBUB(last, "start");
		computeLBUB(last, "end");

	}
}
