package com.bravevo.sequences;

import com.bravevo.MathModel.GlobalConstraint;
import com.bravevo.MathModel.MathPeriod;
import com.bravevo.synchronisms.Synchronism;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * An object of this class represents a configuration defined by
 * a name and a set of sequences and a set of synchronisms between
 * the events of these sequences.
 */
public class Configuration {

    // -------------------------------------------------------------------------------
    // Class attributes
    // -------------------------------------------------------------------------------


    /**
     * Chronologic sequences constituting the configuration
     */
    private ArrayList<Sequence> sequences;

    /**
     * Synchronisms between events of the sequences composing the configuration
     */
    private ArrayList<Synchronism> synchronisms;

    /**
     * tags representing forbidden keys used by every period of every sequence

     */
    private ArrayList<String> forbiddenTags;

    /**
     * The user defined configuration name
     */
    private String name;

    /**
     * The  file used to save the configuration, or null if it is not already saved
     */
    private File saveFile = null;
    /**
     * The file where the configuration is exported as a figure, or null if it is not yet stored this way
     */
    private File exportImageFile = null;

    /**
     * The file where the configuration is exported as CSV file, or null if it is not yet stored this way
     */

    private File exportCSVFile = null;

    /**
     * This attribute is true if and only if the configuration has been modified since the last save
     * here modification means adding, removing, or updating a period, a sequence, or a synchronism.
     */
    private boolean modified = false;

    /**
     * The linear constraint associated with this configuration
     */
    private GlobalConstraint constraint = null;

    /**
     * These two flags change only through their setters. reset() leaves them untouched.
     */
    private boolean fullyTightened = false;

    private boolean weaklyTightened = false;



    // -------------------------------------------------------------------------------
    // Configuration constructors
    // -------------------------------------------------------------------------------

    /**
     * Constructs a configuration without name, with
     * an empty arrayList of sequences and synchronisms.
     */
    public Configuration() {
        // The name starts as "", not null. add(Configuration) therefore keeps it and does not
        // adopt the other configuration's name.
        this("", new ArrayList<>(), new ArrayList<>());
    }

    /**
     * Constructs a configuration with the given name
     * and with empty arrays of sequences and synchronisms.
     */
    public Configuration(String name) {
        this();
        this.name = name;
    }

    /**
     * Constructs a configuration with the given name, sequences and synchronisms.
     * @param name
     * @param sequences the arrayList of sequences
     * @param synchronisms the arrayList of synchronisms
     */
    public Configuration(String name,
            ArrayList<Sequence> sequences,
            ArrayList<Synchronism> synchronisms) {

        // The given lists are stored, not copied, so the caller and this configuration share them.
        // reset() also clears them in place.
        this.synchronisms = synchronisms;
        this.sequences = sequences;
        this.name = name;
        forbiddenTags = new ArrayList<>();


    }

    /**
     * Builds a configuration from a
     * text file using the format:
     * <PRE>
     * Name of config
     * Sequences: AmunHO, AmunHA2, ...
     * All synchronisms (in python format) e.g.:
     * "AmunHO" starts "AmunHU"
     * ...
     * Example:
     *   ckFirst
     *	 Sequences: ckFirstOrig,ckFirstOxcal
     *	 "ckFirstOrig" lag of 0 BC "c14UpperLim" end
     *	 "ckFirstOxcal" lag of 0 BC "c14Nach" end
     * <PRE>
     * @param bufRead
     * @throws BravevoException
     */

    public Configuration(BufferedReader bufRead) throws BravevoException {


        // Expected layout: a name line, then a "Sequences:" line, then one synchronism per line
        // until end of input.
        this();

		String[] syncParts = null;


	
	
        // The reader is closed once read, whatever the outcome.
        try (bufRead) {

            // On empty input readLine returns null. The NullPointerException that follows is
            // caught by the last catch, which reports it and leaves the configuration empty.
            name = bufRead.readLine().trim(); // the name of the config

            String myLine = bufRead.readLine(); // read sequences

            // The limit of 2 keeps any later ':' inside the sequence list. A line with no ':'
            // gives a one-element array, so lineParts[1] fails and is handled by the last catch.
            String[] lineParts = myLine.split(":", 2);

            String rest = lineParts[1];//// the remaining portion  of the line

            // "Sequences: a, b" gives [" a", " b"]. Each name is trimmed before lookup.
            String[] seqs  = rest.split(","); // seqs is the list of all sequences

            for (int i = 0; i < seqs.length; i++) {

                // Sequences are taken from SequencesStore by name. A name listed twice is added
                // once, because addSequence skips names already present.
                addSequence(
                        SequencesStore.get().getSequence(seqs[i].trim()));

            }

            while (  (myLine = bufRead.readLine() ) != null  ) {
                // Fields are taken from quote-separated parts 1, 3 and 5, so a line needs at least
                // three quoted fields. Example: "A" "starts" "B" splits into ["", "A", " ",
                // "starts", " ", "B"].
                syncParts = myLine.split("\"");

                // Period names are resolved only among the sequences already added. An unknown
                // name yields null from getPeriodByName.
                Synchronism sync = Synchronism.createSynchronism
                        (getPeriodByName(syncParts[1]),
                                getPeriodByName(syncParts[5]),
                                syncParts[3],
                                null
                        ); // Synchronisms are not hidden

                // Duplicates, and synchronisms whose periods are not in this configuration, are
                // dropped silently by addSynchronism.
                addSynchronism(sync);

            }

        } catch (IOException ex) {
            // Read errors are only logged. The constructor returns with whatever was parsed before
            // the error.
            System.err.println("Exception in Configuration constructor(BufefredReader)  :"
                    + ex.getMessage() + " " + name);
        }
        catch(BravevoException ex){
        	// Library errors reach the caller unchanged. Only other exceptions go to the dialog
        	// below.
        	throw ex;
        } catch (Exception ex) {
            // the failing line may not have been split into all its parts
            String syncInfo = (syncParts != null && syncParts.length > 5)
                    ? syncParts[1] + " " + syncParts[3] + " " + syncParts[5] : "";
            // Other failures are shown and logged, not thrown, so the caller may receive a partly
            // built configuration.
            JOptionPane.showMessageDialog(null, "Exception in Configuration constructor(BufefredReader) :" +
            		  ex + " , at line: " +
            		  ex.getStackTrace()[0].getLineNumber()
            		  + " " + ex.getMessage() +
                    "\nError in synchronism: " + 
                    syncInfo);       
                    System.err.println("Exception in Configuration constructor(BufefredReader) :" +
                                       ex + " , at line: " + 
                                       ex.getStackTrace()[0].getLineNumber()
                                       + " " + ex.getMessage());
        }
    }


    // -------------------------------------------------------------------------------
    // Configuration getters and setters
    // -------------------------------------------------------------------------------

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setForbiddenTags(ArrayList<String> forbiddenTags) {
        this.forbiddenTags = forbiddenTags;
    }

    public ArrayList<String> getForbiddenTags() {
        return forbiddenTags;
    }

    public String getName() {
        return name;
    }

    // -------------------------------------------------------------------------------
    // Configuration public methods
    // -------------------------------------------------------------------------------

    public Sequence findSequence(String name) {
        // Returns the first sequence with that name, or null.
        for (Sequence seq : sequences) {
            if (seq.getName().equals(name)) {
                return seq;
            }
        }
        return null;
    }

    @Override
    public String toString()
    {   String result = "";
        result += "Configuration name: " + getName() + "\n";
        result += "Sequences: ";


        for (Sequence seq:sequences)
        {
            // Every name, including the last, is followed by ", ".
            result += seq.getName() + ", ";
        }

        result +="\n";

        for (Synchronism sync:synchronisms)
        {
            result += sync.toString() + "\n";

        }

        return result;

    }





    /**
     * Adds the date bounds and the duration of the period p
     * to the linear constraint and returns the corresponding MathPeriod.
     *  @param constraint
     *  @param p - the current period
     */
    private MathPeriod addBoundsToConstraint(GlobalConstraint constraint, Period p) throws BravevoException {

        MathPeriod mp = new MathPeriod(p.getName(), p);
        // Integer.MIN_VALUE and Integer.MAX_VALUE mean "no bound", so no constraint is added for
        // that side. The duration bounds below are passed on without this filtering.
        if(p.getStartDateLB() != Integer.MIN_VALUE){
            constraint.addLowerBound(mp.getBeg(), p.getStartDateLB());

        }

        if(p.getStartDateUB() != Integer.MAX_VALUE){
            constraint.addUpperBound(mp.getBeg(), p.getStartDateUB());
        }

        if(p.getEndDateLB() != Integer.MIN_VALUE){
            constraint.addLowerBound(mp.getEnd(), p.getEndDateLB());
        }

        if(p.getEndDateUB() != Integer.MAX_VALUE){
            constraint.addUpperBound(mp.getEnd(), p.getEndDateUB());
        }

        constraint.addDuration(mp, p.getDurationLB(), p.getDurationUB());

        return mp;

    }
                
    /**
     * Add the constraint on the joint duration of the sequence seq
     * to the current linear constraint
     * @param constraint
     * @param tempEventList
     * @param seq
     */
    private void addSequenceDurationToConstraint(GlobalConstraint constraint, ArrayList<MathPeriod> tempEventList, Sequence seq) throws BravevoException{

        // An empty sequence adds nothing, nor does one whose duration bounds are the defaults 0
        // and Integer.MAX_VALUE, i.e. no bound. tempEventList must keep period order so that its
        // first and last elements are the first and last periods.
        if(seq.size() > 0 && (seq.getDurationLB() != 0 || seq.getDurationUB() != Integer.MAX_VALUE)){
            MathPeriod firstEvent = tempEventList.get(0); // such that seq.getFirstPeriod().getName().equals(firstEvent.getName())
            MathPeriod lastEvent = tempEventList.get(tempEventList.size() - 1); // such that seq.getLastPeriod().getName().equals(lastEvent.getName())
            constraint.addSequenceDuration(firstEvent, lastEvent, seq.getDurationLB(), seq.getDurationUB());
        }

    }


    /**
     * Add the non-hidden sequences to the current constraint
     * and their periods to eventList
     * @param constraint
     * @param eventList
     */
    private void addSequencesToConstraint(GlobalConstraint constraint, ArrayList<MathPeriod> eventList) {

        for (Sequence seq : sequences) {
            // Hidden sequences add neither periods nor constraints. Synchronisms touching their
            // periods are skipped later for the same reason.
            if(!seq.isHidden()){
                // Per-sequence list in period order, used by addSequence for precedence
                // constraints. eventList collects the periods of all visible sequences.
                ArrayList<MathPeriod> tempEventList = new ArrayList<>(); // the localEventList

                for (Period p : seq.getPeriods()) {
                    MathPeriod event = addBoundsToConstraint(constraint, p);
                    tempEventList.add(event);
                    eventList.add(event); // Add p to eventList
                }
                
                constraint.addSequence(tempEventList);
                // this method adds the constraints implied by the precedence of periods ;
                //  the method addDuration adds the constraints on the 
                //durations of a period.
                addSequenceDurationToConstraint(constraint, tempEventList, seq);
            }
        }
    }


    /**
     * Add the synchronism constraints to the current linear constraint.
     * @param constraint
     * @param eventList
     */

    private void addSynchronismsToConstraint(GlobalConstraint constraint,
            ArrayList<MathPeriod> eventList) {

        for (Synchronism sync : synchronisms) { // for each Ruptures, StartsAt, ... we add the corresponding constraint
            if(!sync.isHidden() && !sync.hasHiddenPeriod()){
                // Events are matched by period name. If two sequences share a period name, the
                // first one in eventList is used.
                MathPeriod e1 = getEventByName(sync.getPeriod1().getName(), eventList);
                MathPeriod e2 = getEventByName(sync.getPeriod2().getName(), eventList);

                if(e1 == null){
                    throw new BravevoException(sync.getFullName()
                            + ": Event "
                            + sync.getPeriod1().getName() + " not found!");
                }

                if(e2 == null){
                    throw new BravevoException(sync.getFullName()
                            + ": Event "
                            + sync.getPeriod2().getName() + " not found!");
                }

                // Any failure while adding the synchronism is rethrown with the synchronism's full
                // name, so the message identifies it.
                try{
                    sync.update(constraint, e1, e2);
                } catch(Exception e){
                    throw new BravevoException(sync.getFullName() + ": " + e.getMessage());
                }

            }
        }
    }

    /**
     * Return all sequence names in this Configuration
     * @return  ArrayList<String>
     */
    public ArrayList<String> getAllSequenceNames() {

        ArrayList<String> allSequenceNames = new ArrayList<>();

        for (Sequence seq : sequences) {
            allSequenceNames.add(seq.getName());
        }
        
        return allSequenceNames;

    }

    /**
     * Return all sequence names in this Configuration
     * sorted in lexicographic order.
     * @return
     */
    public ArrayList<String> getAllSequenceNamesSorted() {

        ArrayList<String> allSequenceNames = getAllSequenceNames();
        
        Collections.sort(allSequenceNames);
        
        return allSequenceNames;
        
    }

    /**
     * Return all Periods names in this Configuration
     * @return  ArrayList<String>
     */
    public ArrayList<String> getAllPeriodNames() {

        ArrayList<String> allPeriodNames = new ArrayList<>();

        for (Sequence seq : sequences) {
            for (Period per : seq.getPeriods()) {
                allPeriodNames.add(per.getName());
            }
        }
        
        return allPeriodNames;

    }

    /**
     * Return all period names of this configuration sorted in lexicographic order.
     * @return
     */
    public ArrayList<String> getAllPeriodNamesSorted() {

        ArrayList<String> allPeriodNames = getAllPeriodNames();
        
        Collections.sort(allPeriodNames);
        
        return allPeriodNames;
        
    }


    // -------------------------------------------------------------------------------
    // Configuration getters and setters
    // -------------------------------------------------------------------------------

    /**
     * @return the linear constraint of this configuration, computed on first use
     */
    public GlobalConstraint getConstraint() throws BravevoException{
    	
    	// The constraint is cached. Later edits to sequences or synchronisms appear only after
    	// computeConstraint() or reset().
    	if(constraint == null) {
    		computeConstraint();
    	}

        return constraint;
    }

    /** 
	 * 
	 * Computes the linear constraint corresponding to 
	 * this configuration, by adding separately
	 * each sequence and synchronism constraints.
	 */
    
    public void computeConstraint() {

    	// Every call starts from a fresh constraint, kept only once it is complete, so a failed
    	// call leaves none and the next getConstraint() computes it again.
    	this.constraint = null;
    	GlobalConstraint constraint = new GlobalConstraint();
    	
        // Sequences must be added before synchronisms, because synchronisms look up their
        // MathPeriods in the eventList filled by the sequence pass.
        ArrayList<MathPeriod> eventList = new ArrayList<>();

	    // add the constraints of sequences
        
        addSequencesToConstraint(constraint, eventList);
     
	    // add the constraints of synchronisms
        
        addSynchronismsToConstraint(constraint, eventList);
        
        this.constraint = constraint;
    }

    private void printEventList(ArrayList<MathPeriod> eventList) {
        for(MathPeriod event:eventList) {
            System.err.print(event.getName() + " ");
        }
    }

    /**
     * Linear search by name. Returns null if no event matches.
     */
    private MathPeriod getEventByName(String name, ArrayList<MathPeriod> eventList) {

        for (MathPeriod e : eventList) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    public void addSequence(Sequence seq) {
	        
	// Duplicates are detected by name, not by identity.
	if(!hasSequence(seq)){
            
            sequences.add(seq);
	    
	}

    }

    /**
     * Add sequence whose    contents is in the file seqFile.
     * Does NOT check whether the file contains the same sequence, extent etc. as some  in SequencesStore.
     *
     * @param seqFile
     * @return
     */
    public Sequence addSequence(File seqFile) throws BravevoException{

        Sequence seq = null;

        try {
            // A name clash throws BravevoException to the caller. A missing file only shows a
            // dialog and returns null.
            seq = new Sequence(new BufferedReader(new FileReader(seqFile)));

            if (hasSequence(seq.getName())) {
                throw new BravevoException("This name is already taken. "
                		+ "Please choose another name.!!!");
            }

            addSequence(seq);

        } catch (FileNotFoundException ex) {

            JOptionPane.showMessageDialog(null, seqFile + " not found!");
        }

        return seq;
    }

    public void addSynchronism(Synchronism sync) {
	
		// Duplicates are detected with Synchronism.equals.
		if(!hasSynchronism(sync)){
	
			Period period1 = sync.getPeriod1();
		    Period period2 = sync.getPeriod2();
	
		    // Both period names must already exist in this configuration, otherwise the
		    // synchronism is dropped silently.
		    if(containsPeriod(period1.getName()) && containsPeriod(period2.getName())){
	
				// Rebinds the periods to this configuration's sequences of the same names.
				// findSequence gives null if no sequence here has that name, even when the period
				// name was found.
				Sequence localSeq1 = findSequence(period1.getSequence().getName());
				Sequence localSeq2 = findSequence(period2.getSequence().getName());
	
				sync.getPeriod1().setSequence(localSeq1);
				sync.getPeriod2().setSequence(localSeq2);
	
				synchronisms.add(sync);
	
		    }
		}
    }


    public void add(Configuration newConfig){
		
		// Only a null name is replaced.
		if(name == null){
	  	  name = newConfig.getName();
		}
		
		// Sequences go in before synchronisms because addSynchronism needs their periods to be
		// present.
		for(Sequence seq:newConfig.getSequences())
		{            
	    	addSequence(seq);
		}
		
		for(Synchronism sync:newConfig.getSynchronisms())
		{
	    	addSynchronism(sync);
		}
    }

    /**
     * Returns true if and only if the configuration
     * possesses the same sequence as the input.
     * <B>Rmque:</b>This check is done by seeing whether
     * the configuration contains the sequence name.
     *
     * @param otherSeq another sequnce
     * @return true if and only if this Configuration contains {@code otherSeq}
     */
    public boolean hasSequence(Sequence otherSeq) {

        for (Sequence seq : sequences) {
            // Sequences are compared by name only.
            if (seq.getName().equals(otherSeq.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if and only if the configuration
     * possesses a sequence with name {@code seqName}
     *
     * @param  seqName
     * @return true if and only if this Configuration possesses a sequence with name {@code seqName}
     */
    public boolean hasSequence(String seqName) {

        for (Sequence seq : sequences) {
            if (seq.getName().equals(seqName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if and only if the configuration
     * possesses a period with name {@code perName}
     *
     * @param  perName the name of the period for which is searched
     * @return true if and only if this Configuration possesses a period with name {@code perName}
     */
    public boolean hasPeriod(String perName) {

        for (Sequence seq : sequences) {
            for (Period per : seq.getPeriods()) {
                if (per.getName().equals(perName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param period
     * @return if and only if {@code period} is synchronized to another period in this configuration.
     */

    public boolean hasSynchronism(Period period) {

        for (Synchronism sync : synchronisms) {
            // Uses identity (==), unlike the name-based lookups elsewhere in this class.
            if (sync.getPeriod1() == period || sync.getPeriod2() == period) {
                return true; // found
            }
        }
        return false;
    }

    /**
     * @param otherSync
     * @return
     * true iff sync is already in the list of synchronisms with respect to the equals method
     * of the Synchronism class
     */
    public boolean hasSynchronism(Synchronism otherSync) {

        for (Synchronism sync : synchronisms) {
            if (sync.equals(otherSync)) {
                return true;
            }
        }
        return false;

    }

    /**
     * @return the list of synchronisms.
     */

    public ArrayList<Synchronism> getSynchronisms() {

        return synchronisms;
    }

    /**
     * Returns the array of synchronisms in which some period of {@code seq} is involved
     * as period1 or period2.
     *
     * @param seq a Sequence
     * @return  the array of synchronisms in which some period of {@code seq} is involved
     */

    public ArrayList<Synchronism> getSynchronismsOfSequence(Sequence seq) {

        ArrayList<Synchronism> results = new ArrayList<>();

        for (Synchronism sync : synchronisms) {
            // Matches by sequence name, so a sequence object from another configuration with the
            // same name also matches.
            if (sync.getPeriod1().getSequence().getName().equals(seq.getName())
                    || sync.getPeriod2().getSequence().getName().equals(seq.getName())) {
                results.add(sync);

            }

        }

        return results;

    }

    public ArrayList<Synchronism> getSynchronismsOfPeriod(Period period) {

        ArrayList<Synchronism> results = new ArrayList<>();
        
        for(Synchronism sync:synchronisms) {
            // Matches by period name.
            if(sync.getPeriod1().getName().equals(period.getName())
                    || sync.getPeriod2().getName().equals(period.getName())) {
            	results.add(sync);
            }
        }

        return results;
        
    }

    
    /**
     * @return the list of sequences
     */
    public ArrayList<Sequence> getSequences() {

        // Returns the live list, so changes made through it bypass the duplicate checks in
        // addSequence.
        return sequences;

    }

    /**
     * Set the list of synchronisms to {@code synchronisms}
     *
     * @param synchronisms the list of synchronisms.
     */

    public void setSynchronisms(ArrayList<Synchronism> synchronisms) {

        this.synchronisms = synchronisms;
    }

    /**
     * Sets the arrayList of sequences to {@code sequences}
     *
     * @param sequences
     */
    public void setSequences(ArrayList<Sequence> sequences) {
        this.sequences = sequences;
    }

    /**
     * delete sequence 'seq' from the configuration
     *
     * @param seq
     */
    public void removeSequence(Sequence seq) {


        // The sequence itself is removed with equals. Its synchronisms are removed below by
        // sequence name.
        sequences.remove(seq);

        //delete synchronisms involving sequence
        Iterator<Synchronism> it = synchronisms.iterator();
        while (it.hasNext()) {
            Synchronism sync = it.next();
            if (sync.getPeriod1().getSequence().getName().equals(seq.getName())
                    || sync.getPeriod2().getSequence().getName().equals(seq.getName())) {

                // Removing through the iterator avoids ConcurrentModificationException during the
                // loop.
                it.remove();
            }

        }
    }


    public void removePeriod(Period period) {

        // Synchronisms are removed by period name, so any synchronism naming a period with the
        // same name goes too.
        period.getSequence().removePeriod(period);

        //delete synchronisms involving period
        Iterator<Synchronism> it = synchronisms.iterator();
        while (it.hasNext()) {
            Synchronism sync = it.next();
            if (sync.getPeriod1().getName().equals(period.getName())
                    || sync.getPeriod2().getName().equals(period.getName())) {

                it.remove();
            }

        }
    }


    public void removeSynchronism(Synchronism sync) {


        // Removes only the first element equal to sync.
        synchronisms.remove(sync);

    }


    /**
     *  delete all synchronisms in this Configuration.
     */
    public void removeAllSynchronisms(){
		
		synchronisms.clear();
	
    }

	
	/**
	 * Sets saveFile to null.
	 * This method is invoked when the modified
	 * configuration must be saved in a file
	 * different from the current one.
	 */
	public void resetSaveFile(){
	
		saveFile = null;
	
    }

    public void reset(){

    	// Lists are cleared in place. The name, the modified flag and the tightened flags are
    	// kept.
    	sequences.clear();
    	synchronisms.clear();
        forbiddenTags.clear();
        saveFile = null;
        exportImageFile = null;
        exportCSVFile = null;
        constraint = null;
        
    }

    /**
     * return the first period with name name
     *
     * @param name name of the returned period
     * @return the first period with name name
     */

    public Period getPeriodByName(String name) {

        // Searches sequences in order and returns the first period with that name, or null.
        for (Sequence seq : sequences) {
            for (Period p : seq.getPeriods()) {
                if (p.getName().equals(name)) {
                    return p;
                }
            }
        }
        return null;
    }


    /**
     * Returns the sequence with  name name
     *
     * @param name name of the returned sequence
     * @return the first sequence with that name, if any
     */

    public Sequence getSequenceByName(String name) {



        for (Sequence seq : sequences) {
            if (seq.getName().equals(name)) {
                return seq;
            }
        }

        return null;
    }

    /**
     * Returns true if there is some Sequence containing a period with name periodName
     *
     * @param periodName the name of the period to be found
     * @return true if and only if some period P with  name {@code periodName} of some sequence S  in this configuration
     */
    public boolean containsPeriod(String periodName) {
        for (Sequence seq : sequences) { // we get the sequence
            for (Period per : seq.getPeriods()) { // we get each period of this sequence
                if (per.getName().equals(periodName)) { // we get the period named as perName
                    return true;
                }
            }
        }

        return false;

    }

    /**
     *  Returns true if there is some sequence with  name name in this Configurtion
     *
     * @param sequenceName the name of the sequence seq
     * @return true if and only if this Configuration contains
     * some sequence with {@code sequenceName} as  name
     */
    public boolean containsSequence(String sequenceName) {

        for (Sequence seq : sequences) { // we get the sequence
            if (seq.getName().equals(sequenceName)) { 
                return true;
            }
        }

        return false;

    }

    public void setName(String name) {
        this.name = name;
    }


    public File getSaveFile() {
        return saveFile;
    }

    public void setSaveFile(File saveFile) {
        this.saveFile = saveFile;
    }

    public File getExportImageFile() {
        return exportImageFile;
    }

    public void setExportImageFile(File exportImageFile) {
        this.exportImageFile = exportImageFile;
    }


    public File getExportCSVFile() {
        return exportCSVFile;
    }

    public void setExportCSVFile(File exportCSVFile) {
        this.exportCSVFile = exportCSVFile;
    }

    /**
     * @return true iff this Configuration is empty.
     */
    public boolean isEmpty() {
        // Only sequences count, so synchronisms alone do not make the configuration non-empty.
        return sequences.isEmpty();
    }

    public boolean isFullyTightened() {
        return fullyTightened;
    }
    
    public boolean isWeaklyTightened() {
        return weaklyTightened;
    }

    public void setFullyTightened(boolean fullyTightened) {
        this.fullyTightened = fullyTightened;
    }
    
    public void setWeaklyTightened(boolean weaklyTightened) {
        this.weaklyTightened = weaklyTightened;
    }

}
