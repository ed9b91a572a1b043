package com.bravevo.sequences;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;

import java.time.LocalDate;
import java.time.temporal.JulianFields;
import java.util.ArrayList;
import java.util.Observable;

/**
 * Period class encodes Periods in the BraveVo tool. 
 * <br>Each period has a name, it belongs to one Sequence of periods and 
 * <br>is characterized
 * 1.  by a min/max start date 
 * 2. by a min/max end date
 * 3. and a min/max duration. 
 * <p>
 * <br/> The system of time used is the Julian Day Number system
 * <br/> Post-inference lower bounds below -100,000 are treated as unbounded, and
 * <br/> post-inference duration upper bounds of 100,000 or more are treated as unbounded
 */

public class Period extends Observable {

    private String name; //name of the period
    /**
     * Integer.MIN_VALUE and Integer.MAX_VALUE are the unbounded markers tested by the has*
     * methods. Durations use 0 as the unset lower bound instead.
     */
    private int startDateLB = Integer.MIN_VALUE; //lower bound of the start date
    private int startDateUB = Integer.MAX_VALUE; //upper bound of the start date
    private int endDateLB = Integer.MIN_VALUE; // lower bound of the end date
    private int endDateUB = Integer.MAX_VALUE; // upper bound of the end date
    private int durationLB = 0; //lower bound of the duration
    private int durationUB = Integer.MAX_VALUE; //upper bound of the duration

    /**
     * Post fields start unbounded and are written only through the post setters, which
     * updateAllFields calls.
     */
    private int startDateLBPost = Integer.MIN_VALUE; //lower bound of the start date post inference/revision
    private int startDateUBPost = Integer.MAX_VALUE; //upper bound of the start date post inference/revision
    private int endDateLBPost = Integer.MIN_VALUE; // lower bound of the end date post inference/revision
    private int endDateUBPost = Integer.MAX_VALUE; // upper bound of the end date post inference/revision
    private int durationLBPost = 0; //lower bound of the duration post inference/revision
    private int durationUBPost = Integer.MAX_VALUE; //upper bound of the duration post inference/revision


    private Sequence sequence; //the sequence to which this period belongs

    //default values allow resetting the bounds to their original values
    private int defaultStartDateLB = Integer.MIN_VALUE; //lower bound of the start date
    private int defaultStartDateUB = Integer.MAX_VALUE; //upper bound of the start date

    private int defaultEndDateLB = Integer.MIN_VALUE; // lower bound of the end date
    private int defaultEndDateUB = Integer.MAX_VALUE; // upper bound of the end date

    private int defaultDurationLB = 0; //lower bound of the duration
    private int defaultDurationUB = Integer.MAX_VALUE; //upper bound of the duration

    //C14 dates associated with the period, kept for export
    private ArrayList<String> c14PhaseDatesForExport;
    private ArrayList<String> c14StartDatesForExport;
    private ArrayList<String> c14EndDatesForExport;


    /**
     Empty period
     */
    public Period() {
        // The sequence stays null here, so toString, the navigation methods and
        // hasSameNameAndSameSequenceNameAs need setSequence first.
        this.name = "";
        this.sequence = null;
        this.c14PhaseDatesForExport = new ArrayList<>();
        this.c14StartDatesForExport =new ArrayList<>();
        this.c14EndDatesForExport = new ArrayList<>();
    }

    /**
     * Constructor with free bounds
     *
     * @param name     the name of the period
     * @param sequence the sequence to which the period belongs
     */
    public Period(String name, Sequence sequence) {
        this.name = name;
        this.sequence = sequence;
        this.c14PhaseDatesForExport = new ArrayList<>();
        this.c14StartDatesForExport =new ArrayList<>();
        this.c14EndDatesForExport = new ArrayList<>();
    }


    /**
     * Constructor with bounds as parameters
     *
     * @param name          name of the period
     * @param startDateLB   lower bound of the start date
     * @param startDateUB   upper bound of the start date
     * @param endDateLB     lower bound of the end date
     * @param endDateUB     upper bound of the end date
     * @param durationLB    lower bound of the duration
     * @param durationUB    upper bound of the duration
     * @param sequence      the sequence to which the period belongs
     */
    public Period(String name,
                  int startDateLB,
                  int startDateUB,
                  int endDateLB,
                  int endDateUB,
                  int durationLB,
                  int durationUB,
                  Sequence sequence) {

        this.name = name;
        this.startDateLB = startDateLB;
        this.startDateUB = startDateUB;
        this.endDateLB = endDateLB;
        this.endDateUB = endDateUB;
        this.durationLB = durationLB;
        this.durationUB = durationUB;

        // Defaults record the constructor bounds so that resetToDefault can return to them.
        this.defaultStartDateLB = startDateLB;
        this.defaultStartDateUB = startDateUB;
        this.defaultEndDateLB = endDateLB;
        this.defaultEndDateUB = endDateUB;
        this.defaultDurationLB = durationLB;
        this.defaultDurationUB = durationUB;
        this.sequence = sequence;

        this.c14PhaseDatesForExport = new ArrayList<>();
        this.c14StartDatesForExport =new ArrayList<>();
        this.c14EndDatesForExport = new ArrayList<>();
    }

    /**
     * Constructor with bounds as strings. A "?" leaves the corresponding bound unbounded.
     *
     * @param name name of the period
     * @param startDateLBString  lower bound of the start date, "?" gives Integer.MIN_VALUE
     * @param startDateUBString  upper bound of the start date, "?" gives Integer.MAX_VALUE
     * @param endDateLBString  lower bound of the end date, "?" gives Integer.MIN_VALUE
     * @param endDateUBString  upper bound of the end date, "?" gives Integer.MAX_VALUE
     * @param durationLBString lower bound of the duration, "?" gives 0
     * @param durationUBString upper bound of the duration, "?" gives Integer.MAX_VALUE
     * @param sequence the sequence to which the period belongs to
     */

    public Period(String name,
                  String startDateLBString,
                  String startDateUBString,
                  String endDateLBString,
                  String endDateUBString,
                  String durationLBString,
                  String durationUBString,
                  Sequence sequence) {
        this.name = name;
        //converting string to int and setting values. Note that "?" sets bounds to unbounded.
        this.setStartDateLB(startDateLBString);
        this.setStartDateUB(startDateUBString);
        this.setEndDateLB(endDateLBString);
        this.setEndDateUB(endDateUBString);
        this.setDurationLB(durationLBString);
        this.setDurationUB(durationUBString);

        // Defaults are copied after parsing, so a "?" is stored as the matching sentinel value.
        this.defaultStartDateLB = this.startDateLB;
        this.defaultStartDateUB = this.startDateUB;
        this.defaultEndDateLB = this.endDateLB;
        this.defaultEndDateUB = this.endDateUB;
        this.defaultDurationLB = this.durationLB;
        this.defaultDurationUB = this.durationUB;

        this.sequence = sequence;
        this.c14PhaseDatesForExport = new ArrayList<>();
        this.c14StartDatesForExport =new ArrayList<>();
        this.c14EndDatesForExport = new ArrayList<>();
    }

    /**
     * Copy constructor
     *
     * @param other old period to be copied in the new period
     * @param sequence the sequence to which the period belongs to
     */
    public Period(Period other, Sequence sequence) {
        this.name = other.name;
        this.startDateLB = other.startDateLB;
        this.startDateUB = other.startDateUB;
        this.endDateLB = other.endDateLB;
        this.endDateUB = other.endDateUB;
        this.durationLB = other.durationLB;
        this.durationUB = other.durationUB;

        // Defaults come from the other period's current bounds, not from its own defaults, so
        // resetToDefault on the copy returns to the bounds as they were at copy time. Post fields
        // are not copied and keep their unbounded initial values.
        this.defaultStartDateLB = other.startDateLB;
        this.defaultStartDateUB = other.startDateUB;
        this.defaultEndDateLB = other.endDateLB;
        this.defaultEndDateUB = other.endDateUB;
        this.defaultDurationLB = other.durationLB;
        this.defaultDurationUB = other.durationUB;

        this.sequence = sequence;

        // The lists are cloned, so adding or removing C14 names on the copy leaves the other
        // period's lists untouched. The strings themselves are shared.
        this.c14PhaseDatesForExport = (ArrayList<String>) other.c14PhaseDatesForExport.clone();
        this.c14StartDatesForExport =(ArrayList<String>) other.c14StartDatesForExport.clone();
        this.c14EndDatesForExport = (ArrayList<String>) other.c14EndDatesForExport.clone();
    }

    /**
       Copy constructor including the post-inference values and the sequence.
       The C14 export lists are not copied.
    */
    public Period(Period other) {
        // This copy keeps the post fields and shares the same sequence reference, but its three
        // C14 lists stay null, so the C14 accessors must not be called on it. It is what
        // updateAllFields and updateAllInputFieldsConciseView hand to observers.
        this.name = other.name;
        this.startDateLB = other.startDateLB;
        this.startDateUB = other.startDateUB;
        this.endDateLB = other.endDateLB;
        this.endDateUB = other.endDateUB;
        this.durationLB = other.durationLB;
        this.durationUB = other.durationUB;
        //copying also the post inference fields 
        this.startDateLBPost = other.startDateLBPost;
        this.startDateUBPost = other.startDateUBPost;
        this.endDateLBPost = other.endDateLBPost;
        this.endDateUBPost = other.endDateUBPost;
        this.durationLBPost = other.durationLBPost;
        this.durationUBPost = other.durationUBPost;

        // Defaults are taken from the other period's current bounds, not from its defaults.
        this.defaultStartDateLB = other.startDateLB;
        this.defaultStartDateUB = other.startDateUB;
        this.defaultEndDateLB = other.endDateLB;
        this.defaultEndDateUB = other.endDateUB;
        this.defaultDurationLB = other.durationLB;
        this.defaultDurationUB = other.durationUB;


        this.sequence = other.sequence;
    }

    /**
     * The live list is returned, so changes made by the caller alter what is exported.
     */
    public ArrayList<String> getC14PhaseDatesForExport() {
        return this.c14PhaseDatesForExport;
    }

    public ArrayList<String> getC14StartDatesForExport(){
        return this.c14StartDatesForExport;
    }

    public ArrayList<String> getC14EndDatesForExport(){
        return this.c14EndDatesForExport;
    }

    public boolean hasC14PhaseDatesForExport(){ return (this.c14PhaseDatesForExport.size() != 0 );}

    public boolean hasC14StartDatesForExport(){ return (this.c14StartDatesForExport.size() != 0 );}

    public boolean hasC14EndDatesForExport(){ return ( this.c14EndDatesForExport.size() != 0 );}

    /**
     * Duplicates are kept; nothing checks whether the name is already present.
     */
    public void addC14PhaseDateForExport(String c14Date){ this.c14PhaseDatesForExport.add(c14Date);}

    public void addC14StartDateForExport(String c14Date){ this.c14StartDatesForExport.add(c14Date);}

    public void addC14EndDateForExport(String c14Date){ this.c14EndDatesForExport.add(c14Date);}


    /**
     * A new list replaces the old one instead of clearing it, so a list obtained earlier from the
     * getter keeps its old contents.
     */
    public void resetC14PhaseDatesForExport(){ this.c14PhaseDatesForExport = new ArrayList<>();}

    public void resetC14StartDatesForExport(){ this.c14StartDatesForExport = new ArrayList<>();}

    public void resetC14EndDatesForExport(){ this.c14EndDatesForExport = new ArrayList<>();}


    /**
     * Reset the bounds to their initial values
     */
    public void resetToDefault(){
        // Only the input bounds are restored. Post fields keep their inferred values and observers
        // are not notified.
        this.startDateLB = this.defaultStartDateLB;
        this.startDateUB = this.defaultStartDateUB;
        this.endDateLB = this.defaultEndDateLB;
        this.endDateUB = this.defaultEndDateUB;
        this.durationLB = this.defaultDurationLB;
        this.durationUB = this.defaultDurationUB;
    }


    /**
     *
     * Printing default bounds to System.out. for debug only
     */
    public void printDefaults(){
        System.out.format("Defaults: %d, %d, %d, %d, %d, %d\n", this.defaultStartDateLB, this.defaultStartDateUB, this.defaultEndDateLB, this.defaultEndDateUB, this.defaultDurationLB, this.defaultDurationUB);
    }

    /**
     *
     * @return name of the period
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name set the name of the period
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return the sequence of the period
     */
    public Sequence getSequence() {
        return sequence;
    }

    /**
     *
     * @param sequence set the sequence of the period
     */
    public void setSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    /**
     *
     * @return lower bound of the start date
     */
    public int getStartDateLB() {
        return startDateLB;
    }

    /**
     *
     * @param startDateLB set lower bound of the start date
     */
    public void setStartDateLB(int startDateLB) {
        this.startDateLB = startDateLB;
    }

    /**
     * converting string to int and setting value.  Note that "?" sets the bound to Integer.MIN_VALUE
    * @param  startDateLB  (String) the lower bound of the start date
    */
    public void setStartDateLB(String startDateLB) {
        int LB;
        // Only the exact string "?" means unbounded. Anything else goes to Integer.parseInt, which
        // throws NumberFormatException on text such as "" or " 12". A null argument throws
        // NullPointerException.
        if (startDateLB.equals("?")) LB = Integer.MIN_VALUE; //left-unbounded
        else LB = Integer.parseInt(startDateLB);
        this.setStartDateLB(LB);
    }

    /**
     *
     * @return upper bound of the start date
     */
    public int getStartDateUB() {
        return startDateUB;
    }

    /**
     *
     * @param startDateUB set upper bound of the start date
     */
    public void setStartDateUB(int startDateUB) {
        this.startDateUB = startDateUB;
    }


    /**
     * converting string to int and setting value.  Note that "?" sets the bound to Integer.MAX_VALUE
     * @param startDateUB  (String) the upper bound of the start date
     */
    public void setStartDateUB(String startDateUB) {
        int UB;
        if (startDateUB.equals("?")) UB = Integer.MAX_VALUE; //right-unbounded
        else UB = Integer.parseInt(startDateUB);
        this.setStartDateUB(UB);
    }

    /**
     *
     * @return lower bound of the end date
     */
    public int getEndDateLB() {
        return endDateLB;
    }

    /**
     *
     * @param endDateLB  set the lower bound of the end date
     */
    public void setEndDateLB(int endDateLB) {
        this.endDateLB = endDateLB;
    }


    /**
     * converting string to int and setting value.  Note that "?" sets the bound to Integer.MIN_VALUE
     * @param endDateLB   (String) the lower bound of the end date
     */
    public void setEndDateLB(String endDateLB) {
        int LB;
        if (endDateLB.equals("?")) LB = Integer.MIN_VALUE; //left-unbounded
        else LB = Integer.parseInt(endDateLB);
        this.setEndDateLB(LB);
    }


    /**
     *
     * @return upper bound of the end date
     */
    public int getEndDateUB() {
        return endDateUB;
    }

    /**
     *
     * @param endDateUB  set the upper bound of the end date
     */
    public void setEndDateUB(int endDateUB) {
        this.endDateUB = endDateUB;
    }

    /**
     * converting string to int and setting value.  Note that "?" sets the bound to Integer.MAX_VALUE
     * @param endDateUB  (String) the upper bound of the end date
     */
    public void setEndDateUB(String endDateUB) {
        int UB;
        if (endDateUB.equals("?")) UB = Integer.MAX_VALUE; //right-unbounded
        else UB = Integer.parseInt(endDateUB);
        this.setEndDateUB(UB);
    }


    /**
     *
     * @return lower bound of the duraation
     */
    public int getDurationLB() {
        return durationLB;
    }

    /**
     *
     * @param durationLB set the lower bound of the duration
     */
    public void setDurationLB(int durationLB) {
        this.durationLB = durationLB;
    }


    /**
     * converting string to int and setting value.
     * note that "?" sets the bound to 0
     * @param durationLB (String) the lower bound of the duration
     */
    public void setDurationLB(String durationLB) {
        int LB;
        if (durationLB.equals("?")) LB = 0; //negative duration have no meaning
        else LB = Integer.parseInt(durationLB);
        this.setDurationLB(LB);
    }


    /**
     *
     * @return upper bound of the duration
     */
    public int getDurationUB() {
        return durationUB;
    }

    /**
     *
     * @param durationUB set the upper bound of the duration
     */
    public void setDurationUB(int durationUB) {
        this.durationUB = durationUB;
    }



    /**
     * converting string to int and setting value.  Note that "?" sets the bound to Integer.MAX_VALUE
     * @param durationUB (String) the upper bound of the duration
     */
    public void setDurationUB(String durationUB) {
        int UB;
        if (durationUB.equals("?")) UB = Integer.MAX_VALUE; //right-unbounded
        else UB = Integer.parseInt(durationUB);
        this.setDurationUB(UB);
    }

    /**
     * Set the default lower bound of the start date
     * @param defaultStartDateLB set the default lower bound of the start date. Default used to reset the values.
     */
    public void setDefaultStartDateLB(int defaultStartDateLB){this.defaultStartDateLB = defaultStartDateLB;}

    /**
     * Set the default upper bound of the start date
     * @param defaultStartDateUB set the default upper bound of the start date. Default used to reset the values.
     */
    public void setDefaultStartDateUB(int defaultStartDateUB){this.defaultStartDateUB = defaultStartDateUB;}

    /**
     * Set the default lower bound of the end date
     * @param defaultEndDateLB set the default lower bound of the end date. Default used to reset the values.
     */
    public void setDefaultEndDateLB(int defaultEndDateLB) {this.defaultEndDateLB = defaultEndDateLB; }

    /**
     * Set the default upper bound of the end date
     * @param defaultEndDateUB set the default upper bound of the end date. Default used to reset the values.
     */
    public void setDefaultEndDateUB(int defaultEndDateUB) {this.defaultEndDateUB = defaultEndDateUB;    }

    /**
     * Set the default lower bound of the duration
     * @param defaultDurationLB set the default lower bound of the duration. Default used to reset the values.
     */
    public void setDefaultDurationLB(int defaultDurationLB) {this.defaultDurationLB = defaultDurationLB;    }

    /**
     * Set the default upper bound of the duration
     * @param defaultDurationUB set the default upper bound of the duration. Default used to reset the values.
     */
    public void setDefaultDurationUB(int defaultDurationUB) {this.defaultDurationUB = defaultDurationUB;   }

    public int getStartDateLBPost() {
        return startDateLBPost;
    }

    public int getStartDateUBPost() {
        return startDateUBPost;
    }

    public int getEndDateLBPost() {
        return endDateLBPost;
    }

    public int getEndDateUBPost() {
        return endDateUBPost;
    }

    public int getDurationLBPost() {
        return durationLBPost;
    }

    public int getDurationUBPost() {
        return durationUBPost;
    }



    /**
     * update all post fields of this period using values from c and event and notifies observers
     * @return true iff one of the post fields changed
    */
    public boolean updateAllFields(GlobalConstraint c, MathPeriod event){
        // The snapshot is taken before any post setter runs, so observers receive the previous
        // post bounds as the notification argument and can compare them with the new values.
        Period oldPeriod = new Period(this);

        boolean periodChanged = false;
        // Every post setter calls setChanged() even when its value is unchanged, so the
        // notifyObservers call below always reaches observers. Only the returned flag tells
        // whether some post bound actually differed.
        if (setDurationLBPost(c.getDurationRange(event).getLow()))
            periodChanged = true;  
        if (setDurationUBPost(c.getDurationRange(event).getUp()))
            periodChanged = true;  
        if (setStartDateLBPost(c.getRange(event.getBeg()).getLow()))
            periodChanged = true;  
        if (setStartDateUBPost(c.getRange(event.getBeg()).getUp()))
            periodChanged = true;  
        if (setEndDateLBPost(c.getRange(event.getEnd()).getLow()))
            periodChanged = true;  
        if (setEndDateUBPost(c.getRange(event.getEnd()).getUp()))
            periodChanged = true;
        notifyObservers(oldPeriod);
	return periodChanged;  
    }




    /**
     * used in concise view to update all input fields at once 
     * notifies observers
     */
    public void updateAllInputFieldsConciseView(){
        // Nothing changes before the snapshot, so observers receive a copy equal to the current
        // state. setChanged() makes the notification fire unconditionally.
        Period oldPeriod = new Period(this);
        setChanged(); 
        notifyObservers(oldPeriod);
    }

    

    /** setStartDateLBPost
     * update startDateLBPost and marks this period as changed
     * @param  startDateLBPost the new startDateLBPost value 
     * @return true iff the new value is different from this startDateLBPost    
    */
    public boolean setStartDateLBPost(int startDateLBPost) {
        // setChanged() runs whether or not the value differs, so a later notifyObservers fires
        // even after a no-op update; only the return value reflects a real change.
        setChanged();
	if (this.startDateLBPost != startDateLBPost) { 
	    this.startDateLBPost = startDateLBPost;
	    return true;
	} else {
	    return false;
	}           
    }

    /** setStartDateUBPost
     * update startDateUBPost and marks this period as changed
     * @param  startDateUBPost the new startDateUBPost value 
     * @return true iff the new value is different from this startDateUBPost    
    */
    public boolean setStartDateUBPost(int startDateUBPost) {
        setChanged();
	if (this.startDateUBPost != startDateUBPost) { 
	    this.startDateUBPost = startDateUBPost;
	    return true;
	} else {
	    return false;
	}           
    }

    /** setEndDateLBPost
     * update endDateLBPost and marks this period as changed
     * @param  endDateLBPost the new endDateLBPost value 
     * @return true iff the new value is different from this endDateLBPost    
    */
    public boolean setEndDateLBPost(int endDateLBPost) {
        setChanged();
	if (this.endDateLBPost != endDateLBPost) { 
	    this.endDateLBPost = endDateLBPost;
	    return true;
	} else {
	    return false;
	}           
    }

    
    /** setEndDateUBPost
     * update endDateUBPost and marks this period as changed
     * @param  endDateUBPost the new endDateUBPost value 
     * @return true iff the new value is different from this endDateUBPost    
    */
    public boolean setEndDateUBPost(int endDateUBPost) {
        setChanged();
	if (this.endDateUBPost != endDateUBPost) { 
	    this.endDateUBPost = endDateUBPost;
	    return true;
	} else {
	    return false;
	}           
    }

    /** setDurationLBPost
     * update durationLBPost and marks this period as changed
     * @param  durationLBPost the new durationLBPost value 
     * @return true iff the new value is different from this durationLBPost    
    */
    public boolean setDurationLBPost(int durationLBPost) {
        setChanged();
	if (this.durationLBPost != durationLBPost) { 
	    this.durationLBPost = durationLBPost;
	    return true;
	} else {
	    return false;
	}           
    }

    /** setDurationUBPost
     * update durationUBPost and marks this period as changed
     * @param  durationUBPost the new durationUBPost value 
     * @return true iff the new value is different from this durationUBPost    
    */
    public boolean setDurationUBPost(int durationUBPost) {
        setChanged();
	if (this.durationUBPost != durationUBPost) { 
	    this.durationUBPost = durationUBPost;
	    return true;
	} else {
	    return false;
	}           
    }




    
    /**
     *
     * @param year the year
     * @return the JD number of the first day of the year
     */
    public static int yearLBToJDN(int year){ return dateToJDN(year,1,1);}



    /**
     *
     * @param year the year
     * @return the JD number of the last day of the year
     */
    public static int yearUBToJDN(int year){ return dateToJDN(year,12,31);}

    /**
     * Converts time in JDN to a year
     *
     * @param JDNdays jd number
     * @return the corresponding year
     */
    public static int JDNToYear(long JDNdays) {

        // LocalDate.ofEpochDay counts days from 1970-01-01, whose Julian Day Number is 2440588, so
        // subtracting it converts a JDN to an epoch day. Example: 2440953 - 2440588 = 365 days,
        // which is 1971-01-01, giving 1971.
        int Jan1st1970JDN = Period.dateToJDN(1970, 1, 1);
        LocalDate localDate = LocalDate.ofEpochDay(JDNdays - Jan1st1970JDN);

        return localDate.getYear();
    }


    /**
     * Converts a date into a Julian date number
     *
     * @param year  the year
     * @param month the month
     * @param day   the day
     * @return the corresponding JD number
     */
    public static int dateToJDN(int year, int month, int day) {

        // LocalDate uses the proleptic ISO calendar, so dates before the Gregorian reform are
        // still counted as Gregorian and year 0 exists. An invalid date such as month 13 or 30
        // February throws DateTimeException.
        LocalDate localDate = LocalDate.of(year, month, day);

        // JULIAN_DAY yields a long that is narrowed to int. Example: 2000-01-01 gives 2451545, so
        // yearLBToJDN(2000) is 2451545 and yearUBToJDN(2000) is 2451910, since 2000 has 366 days.
        return (int) JulianFields.JULIAN_DAY.getFrom(localDate);
    }


    /**
     * Prints the period
     *
     * @return a string describing the period
     */
    @Override
    public String toString() {
        // Requires a non-null sequence, so a period built with the no-arg constructor cannot be
        // printed until setSequence is called.
        return "Period{" +
                "name=" + name +
                ", startDateLB=" + startDateLB +
                ", startDateUB=" + startDateUB +
                ", endDateLB=" + endDateLB +
                ", endDateUB=" + endDateUB +
                ", durationLB=" + durationLB +
                ", durationUB=" + durationUB +
                ", startDateLBPost=" + startDateLBPost +
                ", startDateUBPost=" + startDateUBPost +
                ", endDateLBPost=" + endDateLBPost +
                ", endDateUBPost=" + endDateUBPost +
                ", durationLBPost=" + durationLBPost +
                ", durationUBPost=" + durationUBPost +
                ", sequence=" + sequence.getName() +
                '}';
    }

    /**
     *  Default lower bound of the start date (used for resetting to oroginal values)
     * @return Default lower bound of the start date
     */
    public int getDefaultStartDateLB() {
        return defaultStartDateLB;
    }

    /**
     * Default upper bound of the start date (used for resetting to original values)
     * @return Default upper bound of the start date
     */
    public int getDefaultStartDateUB() {
        return defaultStartDateUB;
    }

    /**
     * Default lower bound of the end date (used for resetting to original values)
     * @return Default lower bound of the end date
     */
    public int getDefaultEndDateLB() {
        return defaultEndDateLB;
    }

    /**
     *  Default upper bound of the end date (used for resetting to original values)
     * @return Default upper bound of the end date
     */
    public int getDefaultEndDateUB() {
        return defaultEndDateUB;
    }


    /**
     * Default lower bound of the duration (used for resetting to original values)
     * @return Default lower bound of the duration
     */
    public int getDefaultDurationLB() {
        return defaultDurationLB;
    }

    /**
     * Default upper bound of the duration (used for resetting to original values)
     * @return Default upper bound of the duration
     */
    public int getDefaultDurationUB() {
        return defaultDurationUB;
    }


    /**
     *   hasStartDateLB
     * @return true iff startDateLB attribute is different from Integer.MIN_VALUE
     */
    public boolean hasStartDateLB() {
	return startDateLB != Integer.MIN_VALUE;
    }


    /**
     *   hasStartDateUB
     * @return true iff startDateUB attribute is different from Integer.MAX_VALUE
     */
    public boolean hasStartDateUB() {
	return startDateUB != Integer.MAX_VALUE;
    }


    /**
     *   hasEndDateLB
     * @return true iff endDateLB attribute is different from Integer.MIN_VALUE
     */
    public boolean hasEndDateLB() {
	return endDateLB != Integer.MIN_VALUE;
    }

    /**
     *   hasEndDateUB
     * @return true iff endDateUB attribute is different from Integer.MAX_VALUE
     */
    public boolean hasEndDateUB() {
	return endDateUB != Integer.MAX_VALUE;
    }
    

    /**
     *   hasDurationLB
     * @return true iff durationLB attribute is different from 0
     */
     public boolean hasDurationLB(){
 	// 0 is the unset value for duration lower bounds, so an explicit lower bound of 0 cannot be
 	// told apart from none.
 	return durationLB != 0;
     }


    /**
     *   hasDurationUB
     * @return true iff durationUB attribute is different from Integer.MAX_VALUE
     */
    public boolean hasDurationUB() {
	return durationUB != Integer.MAX_VALUE;
    }

    
    
    /**
     *   hasStartDateLBPost
     * @return true iff startDateLBPost attribute is different from Integer.MIN_VALUE
     */
    public boolean hasStartDateLBPost(){
 	return startDateLBPost != Integer.MIN_VALUE;
     }


    /**
     *   hasStartDateUBPost
     * @return true iff startDateUBPost attribute is different from Integer.MAX_VALUE
     */
    public boolean hasStartDateUBPost() {
	return startDateUBPost != Integer.MAX_VALUE;
    }


    /**
     *   hasEndDateLBPost
     * @return true iff endDateLBPost attribute is different from Integer.MIN_VALUE
     */
    public boolean hasEndDateLBPost(){
 	return endDateLBPost != Integer.MIN_VALUE;
     }


    /**
     *   hasEndDateUBPost
     * @return true iff endDateUBPost attribute is different from Integer.MAX_VALUE
     */
    public boolean hasEndDateUBPost() {
	return endDateUBPost != Integer.MAX_VALUE;
    }
    

    /**
     *   hasDurationLBPost
     * @return true iff durationLBPost attribute is different from 0
     */
    public boolean hasDurationLBPost(){
 	return durationLBPost != 0;
     }


    /**
     *   hasDurationUBPost
     * @return true iff durationUBPost attribute is different from Integer.MAX_VALUE and below 100000
     */
    public boolean hasDurationUBPost() {
	// Post duration upper bounds of 100000 or more count as unbounded here. For example, 99999 is
	// a bound and 100000 is not. The input-side hasDurationUB has no such cutoff.
	return durationUBPost != Integer.MAX_VALUE && durationUBPost < 100000;
    }


    /**
       hasInformation
       @return true iff one of the post lower and upper bounds of the start-end-duration is set
    */
    public boolean hasInformation() {
	// Post lower bounds below -100000 still count here, while a post duration UB at or above
	// 100000 does not, following hasDurationUBPost.
	return hasStartDateLBPost() || hasStartDateUBPost() || hasEndDateLBPost() || hasEndDateUBPost() || hasDurationLBPost() || hasDurationUBPost();
    }


    public boolean isFirstPeriodInSequence(){
        // indexOf relies on equals, which Period does not override, so this tests identity. A
        // period missing from its sequence's list gives -1 and false. Requires a non-null
        // sequence.
        return this.getSequence().getPeriods().indexOf(this) == 0;
    }

    public boolean isLastPeriodInSequence(){
        // Identity lookup as in isFirstPeriodInSequence; requires a non-null sequence.
        return this.getSequence().getPeriods().indexOf(this) == (this.getSequence().size() - 1);
    }

    /**
     * Sets all current values as default values.
     */
    public void setAllDefaultValuesToCurrent() {
        // After this call, resetToDefault restores the current input bounds instead of those given
        // at construction.
        setDefaultStartDateLB  (getStartDateLB());
        setDefaultStartDateUB  (getStartDateUB());
        setDefaultEndDateLB    (getEndDateLB());
        setDefaultEndDateUB    (getEndDateUB());
        setDefaultDurationLB(getDurationLB());
        setDefaultDurationUB(getDurationUB());
    }


    /**
     * Remove the association between the period and the c14 date
     * @param deletedC14Date the name of the measurement which is no longer associated to the period
     */
    public void removeC14PhaseDateForExport(String  deletedC14Date) {
        // ArrayList.remove drops only the first equal entry, so a name added twice stays
        // associated once.
        this.c14PhaseDatesForExport.remove(deletedC14Date);
    }

    /**
     * Remove the association between the period and the c14 date
     * @param deletedC14Date the name of the measurement which is no longer associated to the period
     */
    public void removeC14StartDateForExport(String  deletedC14Date) {
        this.c14StartDatesForExport.remove(deletedC14Date);
    }

    /**
     * Remove the association between the period and the c14 date
     * @param deletedC14Date the name of the measurement which is no longer associated to the period
     */
    public void removeC14EndDateForExport(String  deletedC14Date) {
        this.c14EndDatesForExport.remove(deletedC14Date);
    }

    public boolean hasSameNameAndSameSequenceNameAs(Period otherPeriod){
        // Compares by names only, so periods held by distinct Sequence objects with equal names
        // match. Both periods need a non-null name and sequence.
        return this.name.equals(otherPeriod.name) && this.getSequence().getName().equals(otherPeriod.getSequence().getName());
    }

    /**
     *
     * @return the next period in the sequence if it exists, or null otherwise 
     */
    public Period getNextPeriod() {
	// Identity comparison with the sequence's last period; requires a non-null sequence.
	if (this == sequence.getLastPeriod()) {
	    return null;
	} else {
	    return sequence.getPeriod(sequence.getIndexOf(this) + 1);
	}
    }


    /**
     *
     * @return the previous period in the sequence if it exists, or null otherwise 
     */
    public Period getPreviousPeriod() {
	// Identity comparison with the sequence's first period; requires a non-null sequence.
	if (this == sequence.getFirstPeriod()) {
	    return null;
	} else {
	    return sequence.getPeriod(sequence.getIndexOf(this) - 1);
	}
    }


    //the following predicates describe which bounds are set; the Post variants use the values after inference,
    //where a lower bound below -100000 counts as unbounded
    public boolean hasUnknownStart() {
	// True only when both input start bounds are at their sentinels.
	return !hasStartDateLB() && !hasStartDateUB();
    }

    public boolean hasUnknownStartPost() {
	// A post lower bound below -100000 counts as no lower bound. So a start with post LB -200000
	// and no post UB is reported as unknown.
	return (!hasStartDateLBPost() || getStartDateLBPost() < -100000)
	    && ! hasStartDateUBPost();
    }


    public boolean hasKnownStart(){
	// Both bounds must be set and equal, which pins the start to a single day.
	return hasStartDateLB() && hasStartDateUB() && getStartDateLB() == getStartDateUB();
    }
    
    public boolean hasKnownStartPost(){
	return hasStartDateLBPost() && hasStartDateUBPost() && getStartDateLBPost() == getStartDateUBPost();
    }
    
    // returns true iff we have a lower bound, but no upper bound for the start date
    public boolean hasStartLBonly() {
	return hasStartDateLB() && !hasStartDateUB();
    }

    // returns true iff we have a lower bound, but no upper bound for the start date
    public boolean hasStartLBonlyPost() {
	return hasStartDateLBPost() && getStartDateLBPost() > -100000
	    && !hasStartDateUBPost();
    }

    // returns true iff we have a upper bound, but no lower bound for the start date
    public boolean hasStartUBonly() {
	return hasStartDateUB() && !hasStartDateLB();
    }

    // returns true iff we have a upper bound, but no lower bound for the start date
    public boolean hasStartUBonlyPost() {
	return hasStartDateUBPost() && 
	    (!hasStartDateLBPost() || getStartDateLBPost() < -100000);
    }


    /**
     * Returns true iff both start bounds are set and differ
     *
     */
    public boolean hasRangeStart() {
	// A start with equal set bounds is known, not a range; a start with only one set bound is
	// neither.
	return hasStartDateLB() && hasStartDateUB() && getStartDateLB() != getStartDateUB();
    }

    /**
     * Returns true iff both post start bounds are set and differ
     *
     */
    public boolean hasRangeStartPost() {
	// The post lower bound must exceed -100000 to count as set for a range.
	return hasStartDateLBPost() && getStartDateLBPost()  > -100000 
	    && hasStartDateUBPost() && getStartDateLBPost() != getStartDateUBPost();
    }

    public boolean hasUnknownEnd() {
	return !hasEndDateLB() && !hasEndDateUB();
    }

    public boolean hasUnknownEndPost() {
	return (!hasEndDateLBPost() || getEndDateLBPost() < -100000)
	    && ! hasEndDateUBPost();
    }


    public boolean hasKnownEnd(){
	return hasEndDateLB() && hasEndDateUB() && getEndDateLB() == getEndDateUB();
    }

    public boolean hasKnownEndPost(){
	return hasEndDateLBPost() && hasEndDateUBPost() && getEndDateLBPost() == getEndDateUBPost();
    }
    
    // returns true iff we have a lower bound, but no upper bound for the end date
    public boolean hasEndLBonly() {
	return hasEndDateLB() && !hasEndDateUB();
    }

    // returns true iff we have a lower bound, but no upper bound for the end date
    public boolean hasEndLBonlyPost() {
	return hasEndDateLBPost() && getEndDateLBPost() > -100000
	    && !hasEndDateUBPost();
    }

    // returns true iff we have a upper bound, but no lower bound for the end date
    public boolean hasEndUBonly() {
	return hasEndDateUB() && !hasEndDateLB();
    }

    // returns true iff we have a upper bound, but no lower bound for the end date
    public boolean hasEndUBonlyPost() {
	return hasEndDateUBPost() && 
	    (!hasEndDateLBPost() || getEndDateLBPost() < -100000);
    }

    public boolean hasRangeEnd() {
	return hasEndDateLB() && hasEndDateUB() && getEndDateLB() != getEndDateUB();
    }

    /**
       hasRangeEndPost
       return true iff both post end bounds are set and differ
    */
    public boolean hasRangeEndPost() {
	return hasEndDateLBPost() && getEndDateLBPost()  > -100000 
	    && hasEndDateUBPost() && getEndDateLBPost() != getEndDateUBPost();
    }

    
    /**
       hasUnknownDuration
       return true iff there is no lower (i.e., equal to zero) and upper bound (i.e., +inf) on the duration
    */
    public boolean hasUnknownDuration() {
	return !hasDurationLB() && !hasDurationUB();
    }

        /**
       hasUnknownDurationPost
       return true iff there is no post lower (i.e., equal to zero) and upper bound (i.e., +inf) on the duration
    */
    public boolean hasUnknownDurationPost() {
	return !hasDurationLBPost() && !hasDurationUBPost();
    }


    public boolean hasKnownDuration(){
	// Because 0 means unset, a duration fixed at exactly 0 is not reported as known.
	return hasDurationLB() && hasDurationUB() && getDurationLB() == getDurationUB();
    }

    public boolean hasKnownDurationPost(){
	// As with the input bounds, a post duration fixed at 0 is not reported as known.
	return hasDurationLBPost() && hasDurationUBPost() && getDurationLBPost() == getDurationUBPost();
    }
    
    // returns true iff we have a lower bound (> 0), but no upper bound for the duration
    public boolean hasDurationLBonly() {
	return hasDurationLB() && !hasDurationUB();
    }

    // returns true iff we have a lower bound, but no upper bound for the duration
    public boolean hasDurationLBonlyPost() {
	// Uses the 100000 cutoff of hasDurationUBPost, so a post LB of 10 with a post UB of 150000
	// counts as lower-bound-only.
	return hasDurationLBPost() && !hasDurationUBPost();
    }

    // returns true iff we have a upper bound, but no lower bound  for the duration
    public boolean hasDurationUBonly() {
	return hasDurationUB() && !hasDurationLB();
    }

    // returns true iff we have a upper bound, but no lower bound  for the duration
    public boolean hasDurationUBonlyPost() {
	return hasDurationUBPost() && !hasDurationLBPost();
    }


    public boolean hasRangeDuration() {
	return hasDurationLB() && hasDurationUB() && getDurationLB() != getDurationUB();
    }

    public boolean hasRangeDurationPost() {
	return hasDurationLBPost() && hasDurationUBPost() && getDurationLBPost() != getDurationUBPost();
    }


    /* for test */
    public static void main(String[] args) {
	// Manual check of next and previous navigation, printed to standard error. The previous of the
	// first period and the next of the last should print null.
	System.err.println("Testing prev and next methods");
	Sequence seq = new Sequence("S", 5);
	System.err.println("Sequence: " + seq);
	Period first = seq.getFirstPeriod();
	Period last = seq.getLastPeriod();
	Period middle = seq.getPeriod(2);
	System.err.println("First: " + first);
	System.err.println("Middle: " + middle);
	System.err.println("Last: " + last);
	System.err.println("Next of first: " + first.getNextPeriod());
	System.err.println("Next of middle: " + middle.getNextPeriod());
	System.err.println("Next of last: " + last.getNextPeriod());
	System.err.println("Prev of first: " + first.getPreviousPeriod());
	System.err.println("Prev of middle: " + middle.getPreviousPeriod());
	System.err.println("Prev of last: " + last.getPreviousPeriod());
	
    }


}
