/*
 * Converts between json-simple JSON documents and the Configuration model of sequences, periods
 * and synchronisms, in both directions. Reading parses a File or stream into a JSONObject, then
 * the private getConfigFromJSON overload fills a new Configuration. It loads the name and
 * sequences first, then the synchronisms and C14 export dates, which look up periods by name. Two
 * caller-supplied maps receive the layout data: sequence positions keyed by name and synchronism
 * polylines keyed by Synchronism. Writing combines the Configuration with the frame's zoom and
 * view mode and the main panel's positions and lines, then indents the result with Gson. Whole
 * numbers come back from json-simple as Long, hence the (int)(long)(Long) casts.
 */
package com.bravevo.sequences;

import com.bravevo.GUI.BravevoFrame;
import com.bravevo.GUI.BravevoMainPanel;
import com.bravevo.GUI.SequencePanelMovable;
import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.ChildOf;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndWithin;
import com.bravevo.synchronisms.EqualWithin;
import com.bravevo.synchronisms.FatherOf;
import com.bravevo.synchronisms.StartWithin;
import com.bravevo.synchronisms.Synchronism;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class JSONConverter {
 
	/**
	 * One parser shared by both public getConfigFromJSON overloads; the other readers each create
	 * their own JSONParser.
	 */
	private static JSONParser jsonParser = new JSONParser();
	
	/**
	 * sequenceCoordinates and syncCoordinates are filled in place as outputs. Passing null for
	 * either skips collecting that data; the Configuration is still built.
	 */
	public static Configuration getConfigFromJSON(File file, HashMap<String,ArrayList> sequenceCoordinates, HashMap<Synchronism, ArrayList<Point>> syncCoordinates) {
		Configuration resultConfig=null;
		try (Reader reader = new FileReader(file)) {
		    // A top-level JSON array instead of an object fails this cast with ClassCastException,
		    // which ends up in the catch below.
		    JSONObject jsonObject = (JSONObject) jsonParser.parse(reader);
		    resultConfig = getConfigFromJSON(jsonObject, sequenceCoordinates, syncCoordinates);
		}
		catch (Exception e) { 
			// Parse and cast errors come out as BravevoException. Errors in the content are
			// handled inside the JSONObject overload and do not reach this catch.
			throw new BravevoException("Error in retrieving component from JSON file : "+e);
		}
	    return resultConfig;
	}
	
	/**
	 * Same as the File overload, but for a stream. try (reader) closes the caller's reader once
	 * parsing ends, whether it succeeds or fails.
	 */
	public static Configuration getConfigFromJSON(InputStreamReader reader,HashMap<String,ArrayList> sequenceCoordinates, HashMap<Synchronism, ArrayList<Point>> syncCoordinates) {
		Configuration resultConfig=null;
		try (reader) {
		    JSONObject jsonObject = (JSONObject) jsonParser.parse(reader);
		    resultConfig = getConfigFromJSON(jsonObject, sequenceCoordinates, syncCoordinates);
		}
		catch (Exception e) { 
			throw new BravevoException("Error in retrieving component from JSON file : "+e);
		}
	    return resultConfig;
	}
	
	/**
	 * Returns 0 when "zoomLevel" is absent. json-simple yields Long for whole numbers, so a stored
	 * 3 becomes Long 3 and then int 3. A decimal such as 1.5 arrives as Double, fails the Long
	 * cast, and is reported as BravevoException.
	 */
	public static int getZoomLevelFromJSON (File file) {
		try (Reader reader = new FileReader(file)) {
			JSONParser parser = new JSONParser(); 
		    JSONObject jsonObject = (JSONObject) parser.parse(reader);
		    if (jsonObject.get("zoomLevel")== null)
				return 0;
		    return (int)(long)((Long)jsonObject.get("zoomLevel"));
		} 
		catch (Exception e) { 
			throw new BravevoException("Error in retrieving zoom level from JSON file : "+file+"\n"+e);
		}
	}
	
	/**
	 * Falls back to "FULL_VIEW" when the key is missing; the stored string is returned as is,
	 * without checking it against any set of modes.
	 */
	public static String getViewModeFromJSON (File file) {
		try (Reader reader = new FileReader(file)) {
			JSONParser parser = new JSONParser(); 
		    JSONObject jsonObject = (JSONObject) parser.parse(reader);
		    if (jsonObject.get("viewMode")== null)
				return "FULL_VIEW";
		    return (String)jsonObject.get("viewMode");
		} 
		catch (Exception e) { 
			throw new BravevoException("Error in retrieving view mode from JSON file : "+file+"\n"+e);
		}
	}
	
	public static HashMap getAllSyncCoordinatesFromJSON (File jsonFile) {
		HashMap<Synchronism,ArrayList<Point>> syncCoordinates = new HashMap<Synchronism,ArrayList<Point>>();
		try (Reader reader = new FileReader(jsonFile)) {
			JSONParser parser = new JSONParser(); 
		    JSONObject jsonObject = (JSONObject) parser.parse(reader);

		    // A file without a "synchronisms" array gives null here, and the iterator call then
		    // throws. That exception is reported with the file name.
		    JSONArray synchronismsJSON = (JSONArray) jsonObject.get("synchronisms");
			Iterator<JSONObject> it = synchronismsJSON.iterator();
		    while (it.hasNext()) {
		    	JSONObject syncJSON = it.next();
		    	
		    }		
		}
		catch (Exception e) {
			System.err.println("Error in retrieving coordinates from JSON file"+jsonFile.getName());
		    throw new BravevoException("Error in retrieving coordinates from JSON file "+jsonFile.getName()); 
		}
		return syncCoordinates;
	}

	/**
	 * Serialises config into one JSON object and writes it to file. Zoom level and view mode come
	 * from the Controller's frame, not from config. mainPanel is relied on for a sequence panel
	 * per sequence name and a line per synchronism.
	 */
	public static void getJsonFromConfig(Configuration config, FileWriter file, BravevoMainPanel mainPanel){
    	JSONObject obj = new JSONObject();
		String modelName = config.getName();
		// A null name is stored as "" so that addNameToConfig, which rejects a missing name, still
		// accepts the file on reload.
		if (modelName != null)
			obj.put("name",modelName);
		else
			obj.put("name","");
    	JSONArray importsJSON = new JSONArray();
    	// "imports" is always written as an empty array; none of the readers here consult it.
    	obj.put("imports", importsJSON);
    	obj.put("zoomLevel", Controller.getInstance().getFrame().getZoomLevel());
    	obj.put("viewMode", Controller.getInstance().getFrame().getViewMode());
    	JSONArray sequencesJSON = new JSONArray();
		// Even with no sequences or synchronisms, empty arrays are still stored. The readers call
		// iterator() on "sequences" and "synchronisms" without a null check, so they need these
		// keys present.
		if (!config.getSequences().isEmpty()) {
			for (Sequence seq: config.getSequences()) {
				sequencesJSON.add(getJSON(seq,mainPanel));
			}
		}
		obj.put("sequences", sequencesJSON);
		JSONArray synchronismsJSON = new JSONArray();
		if (!config.getSynchronisms().isEmpty()) {
			for (Synchronism sync: config.getSynchronisms()) {
				JSONObject syncJSON = sync.toJSON();
				// The line is nested inside each synchronism's object under "polyLine".
				// getSynchronismFromJSON reads it back as an array of objects with "x" and "y".
				syncJSON.put("polyLine",mainPanel.getSyncLine(sync).getJSON());
				synchronismsJSON.add(syncJSON);
			}
		}
		obj.put("synchronisms", synchronismsJSON);
		// Three separate maps from period name to date strings, read back by the matching
		// addC14Export...ToConfig methods.
		addC14ExportPhaseDatesToJson(config, obj);
		addC14ExportStartDatesToJson(config, obj);
		addC14ExportEndDatesToJson(config, obj);
		// try (file) closes the caller's writer. Any IOException becomes BravevoException after
		// the stack trace is printed.
		try (file) {
			file.write(prettify(obj.toJSONString()));
			file.flush();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new BravevoException("Error in saving configuration to JSON file");
		}
    }
    
    /**
     * Expects a file holding one sequence object, not a whole configuration. Its periods come back
     * already linked to the returned sequence.
     */
    public static Sequence getSequenceFromJSON(File file) {
    	Sequence seq = new Sequence ();
    	try (Reader reader = new FileReader(file)) {
			
			JSONParser parser = new JSONParser(); 
		    JSONObject jsonObject = (JSONObject) parser.parse(reader);
		    seq = getSequence(jsonObject);
	    } 
		catch (Exception e) { 
			System.err.println("ERROR In config: ");
			e.printStackTrace();
			System.err.println(e);
			throw new BravevoException("Error in retrieving sequence from JSON file "+file.getName()); 
		}	
		return seq;
    }
    
    /**
     * Reads the "startX"/"startY" pair from a single-sequence file via getSeqCoordinates.
     */
    public static ArrayList getSeqCoordinatesFromJSON (File file) {
    	ArrayList coordinates = null;
    	try (Reader reader = new FileReader(file)) {
   			JSONParser parser = new JSONParser(); 
   		    JSONObject jsonObject = (JSONObject) parser.parse(reader);
   		    coordinates = getSeqCoordinates(jsonObject);
   	    } 
   		catch (Exception e) {
   			throw new BravevoException("Error in retrieving sequence from JSON file "+file.getName()); 
   		}	
   		return coordinates;
    }
    
	/**
	 * Re-parses the compact json-simple text with Gson only to write it out again with indentation
	 * and line breaks.
	 */
	private static String prettify(String uglyJSONString){
	    Gson gson = new GsonBuilder().setPrettyPrinting().create();
	    JsonParser jp = new JsonParser();
	    JsonElement je = jp.parse(uglyJSONString);
	    return gson.toJson(je);
	}
	
	@SuppressWarnings("unchecked")
	private static JSONObject getJSON (Period per){
		JSONObject obj= new JSONObject();
		obj.put("name", per.getName());
		if (per.hasStartDateLB())
			obj.put("startDateLB", new Integer(per.getStartDateLB()));
		if (per.hasStartDateUB())
			obj.put("startDateUB", new Integer(per.getStartDateUB()));
		if (per.hasEndDateLB())
			obj.put("endDateLB",new Integer(per.getEndDateLB()));
		if (per.hasEndDateUB())
			obj.put("endDateUB",new Integer(per.getEndDateUB()));
		if (per.hasDurationLB())
			obj.put("durationLB",new Integer(per.getDurationLB()));
		if (per.hasDurationUB())
			obj.put("durationUB",new Integer(per.getDurationUB()));
		return obj;
	}

	@SuppressWarnings("unchecked")
	private static JSONObject getJSON (Sequence seq, BravevoMainPanel mainPanel) {
		JSONObject obj= new JSONObject();
		obj.put("name", seq.getName());
		JSONArray tagsJSON = new JSONArray();
		if (!seq.getTags().isEmpty()) {
			for (Tag tag: seq.getTags()) {
				tagsJSON.add(tag.getTag());
			}
		}
		obj.put("tags", tagsJSON);		
		// "hidden" is always written because getSequence reads it with no null check.
		obj.put("hidden", new Boolean(seq.isHidden()));
		
		if (seq.getDurationLB() != 0)
			obj.put("seqDurationLB", new Integer(seq.getDurationLB()));
		if (seq.getDurationUB() != Integer.MAX_VALUE)
			obj.put("seqDurationUB", new Integer(seq.getDurationUB()));
		SequencePanelMovable seqPanel = mainPanel.getSeqPanel(seq.getName());
		obj.put("startX",new Integer(seqPanel.getStartX()) );
		obj.put("startY", new Integer(seqPanel.getStartY()));
		
		JSONArray periodsJSON = new JSONArray();
		if (!seq.getPeriods().isEmpty()){
			for (Period per: seq.getPeriods()){
				periodsJSON.add(getJSON(per));
			}
		}
		obj.put("periods", periodsJSON);
		return obj;
	}
    
	/**
	 * Returns zero, one or two ints in the order startX, startY. If only "startY" is present, it
	 * ends up at index 0.
	 */
	private static ArrayList getSeqCoordinates(JSONObject obj) {
		ArrayList coordinates = new ArrayList<>();
		if (obj.get("startX") != null)
			coordinates.add((int)(long)((Long)obj.get("startX")));
		if (obj.get("startY") != null)
			coordinates.add((int)(long)((Long)obj.get("startY")));
		return coordinates;
	}
	
	/**
	 * "name", "hidden", "tags" and "periods" are read unconditionally; a missing "tags" or
	 * "periods" array throws on iterator(). Duration bounds are applied only when stored.
	 */
	private static Sequence getSequence(JSONObject obj) {
		Sequence seq=new Sequence();
		seq.setName((String)obj.get("name"));
		seq.setHidden((Boolean)obj.get("hidden"));
		if (obj.get("seqDurationLB") != null)
			seq.setDurationLB((int)(long)(Long)obj.get("seqDurationLB"));
		if (obj.get("seqDurationUB") != null)
			seq.setDurationUB((int)(long)(Long)obj.get("seqDurationUB"));
		JSONArray tagsJSON = (JSONArray) obj.get("tags");
		Iterator<String> tagIt = tagsJSON.iterator();
	    while (tagIt.hasNext()) {
	    	seq.addTag(tagIt.next());
	    }
		JSONArray  periodsJSON = (JSONArray) obj.get("periods");
		Iterator<JSONObject> periodIt = periodsJSON.iterator();
	    while (periodIt.hasNext()) {
	    	Period per = getPeriod(periodIt.next());
	    	// getPeriod returns periods with no sequence, so the link to seq is set here, before
	    	// the period is added.
	    	per.setSequence(seq);
	    	seq.add(per);
	    }
		return seq;
	}
	
	/**
	 * A wrong-typed value fails its cast and is rethrown as BravevoException naming the period.
	 * Each bound is applied only if its key is present.
	 */
	private static Period getPeriod (JSONObject obj){
		Period per = new Period();
		
		if (obj==null)
			System.err.println("in getPeriod() : obj=NULL" );
		try {
			per.setName((String) obj.get("name"));
		
			if (obj.get("startDateLB") != null)
				per.setStartDateLB((int)(long)((Long) obj.get("startDateLB")));
			if (obj.get("startDateUB") != null)
				per.setStartDateUB((int)(long)((Long) obj.get("startDateUB")));
			if (obj.get("endDateLB") != null)
				per.setEndDateLB((int)(long)((Long) obj.get("endDateLB")));
			if (obj.get("endDateUB") != null)
				per.setEndDateUB((int)(long)((Long) obj.get("endDateUB")));
			if (obj.get("durationLB") != null)
				per.setDurationLB((int)(long)((Long) obj.get("durationLB")));
			if (obj.get("durationUB") != null)
				per.setDurationUB((int)(long)((Long) obj.get("durationUB")));
			// Runs after all stored bounds have been applied.
			per.setAllDefaultValuesToCurrent();
		}
		catch (Exception e) {
			throw new BravevoException("Error in getting Period "+(String)obj.get("name")+" from JSON file \n"); 
		}
		// The caller has to attach the period to its sequence; getSequence does this right after
		// the call.
		per.setSequence(null);
		return per;
	}

	@SuppressWarnings("unchecked")
	private static void addC14ExportPhaseDatesToJson(Configuration config, JSONObject obj) {
		JSONObject C14JsonMap = new JSONObject();
		if (!config.getSequences().isEmpty()){
			for (Sequence seq: config.getSequences()){
				for(Period period:seq.getPeriods()){
					String periodName = period.getName();
					ArrayList<String> allC14PhaseDatesForExport= period.getC14PhaseDatesForExport();
					JSONArray allC14PhaseDatesForExportJSON = new JSONArray();
					C14JsonMap.put(periodName, allC14PhaseDatesForExportJSON);
					if(allC14PhaseDatesForExport ==null) {System.err.println("allC14PhaseDatesForExport is null in period "+ period.getName());}
					for (String C14: allC14PhaseDatesForExport){						
						allC14PhaseDatesForExportJSON.add(C14);
					}
					C14JsonMap.put(periodName, allC14PhaseDatesForExportJSON);
				}
			}
		}
		obj.put("C14PhaseDatesForExport", C14JsonMap);
	}

	@SuppressWarnings("unchecked")
	private static void addC14ExportStartDatesToJson(Configuration config, JSONObject obj) {
		JSONObject C14JsonMap = new JSONObject();
		if (!config.getSequences().isEmpty()){
			for (Sequence seq: config.getSequences()){
				for(Period period:seq.getPeriods()){
					String periodName = period.getName();
					ArrayList<String> allC14StartDatesForExport= period.getC14StartDatesForExport();
					JSONArray allC14StartDatesForExportJSON = new JSONArray();
					C14JsonMap.put(periodName, allC14StartDatesForExportJSON);
					for (String C14: allC14StartDatesForExport){						
						allC14StartDatesForExportJSON.add(C14);
					}
					C14JsonMap.put(periodName, allC14StartDatesForExportJSON);
				}
			}
		}
		obj.put("C14StartDatesForExport", C14JsonMap);
	}

	@SuppressWarnings("unchecked")
	private static void addC14ExportEndDatesToJson(Configuration config, JSONObject obj) {
		JSONObject C14JsonMap = new JSONObject();
		if (!config.getSequences().isEmpty()){
			for (Sequence seq: config.getSequences()){
				for(Period period:seq.getPeriods()){
					String periodName = period.getName();
					ArrayList<String> allC14EndDatesForExport= period.getC14EndDatesForExport();
					JSONArray allC14EndDatesForExportJSON = new JSONArray();
					C14JsonMap.put(periodName, allC14EndDatesForExportJSON);
					for (String C14: allC14EndDatesForExport){						
						allC14EndDatesForExportJSON.add(C14);
					}
					C14JsonMap.put(periodName, allC14EndDatesForExportJSON);
				}
			}
		}
		obj.put("C14EndDatesForExport", C14JsonMap);
	}

	/**
	 * Sequences are loaded before synchronisms and C14 dates because those steps find periods with
	 * result.getPeriodByName. A failure at any step is logged and shown in a dialog, and result is
	 * returned holding only the steps completed before it. For example, a missing name stops
	 * everything, giving an empty Configuration.
	 */
	private static Configuration getConfigFromJSON(JSONObject jsonObject, HashMap<String,ArrayList> sequenceCoordinates, HashMap<Synchronism,ArrayList<Point>> syncCoordinates) {
		Configuration result=new Configuration();
		try {
	    	addNameToConfig(jsonObject,result);
	    	addSequencesToConfig(jsonObject,result);
	    	if (sequenceCoordinates != null)
	    		addSequenceCoordinates(jsonObject,sequenceCoordinates);
	    	// Errors inside a single synchronism are handled per entry in addSynchronismsToConfig,
	    	// so the C14 steps after it still run.
	    	addSynchronismsToConfig(jsonObject,result,syncCoordinates);
	    	addC14ExportPhaseDatesToConfig(jsonObject, result);
	    	addC14ExportStartDatesToConfig(jsonObject, result);
	    	addC14ExportEndDatesToConfig(jsonObject, result);
		} catch (Exception e) { 
			System.err.println("ERROR IN GET CONFIG FROM JSON in line: \n"+
					e.getStackTrace()[0].getClassName()+", "+
					e.getStackTrace()[0].getMethodName()+", "+
					e.getStackTrace()[0].getLineNumber()+"\n: "+e);
			JOptionPane.showMessageDialog(null,"Error in reading the CLOG file. "+e.getMessage());
			e.printStackTrace();
		}
	    return result;
	}


	private static void addZoomLevelToFrame(JSONObject jsonObject) {
		BravevoFrame frame = Controller.getInstance().getFrame();
		int zoomLevel = frame.getZoomLevel();
		if (jsonObject.get("zoomLevel") != null) {
			zoomLevel = (int)(long)((Long)jsonObject.get("zoomLevel"));
			frame.setZoomLevel(zoomLevel);
		}
	}
 

	/**
	 * Throws when "name" is absent or null; the caller catches this, so no sequences or
	 * synchronisms are loaded either.
	 */
	private static void addNameToConfig(JSONObject jsonObject, Configuration result) throws BravevoException {
		String name=(String)jsonObject.get("name");
		if (name == null)
			throw new BravevoException("Error in retrieving Configuration name from JSON file "); 	
		result.setName(name);
		
	}

	@SuppressWarnings("unchecked")
	private static void addSynchronismsToConfig(JSONObject jsonObject, Configuration result, HashMap<Synchronism,ArrayList<Point>> syncCoordinates) {
		JSONArray  synchronismsJSON = (JSONArray) jsonObject.get("synchronisms");
		Iterator<JSONObject> it = synchronismsJSON.iterator();
	    while (it.hasNext()) {
	    	try {
	    		JSONObject syncJSON = it.next();
	    		ArrayList<Point> polyLinePoints = new ArrayList<Point>();
		    	Synchronism sync = getSynchronismFromJSON(syncJSON, result, polyLinePoints);
		    	if (syncCoordinates != null)
		    		syncCoordinates.put(sync, polyLinePoints);
	    		result.addSynchronism(sync);
	    	} catch (Exception e) { 
	    		System.err.println("ERROR IN addSynchronismsToConfig() in line: \n"+
	    				e.getStackTrace()[0].getMethodName()+", "+
	    				e.getStackTrace()[0].getLineNumber()+"\n: "+e);
	    		JOptionPane.showMessageDialog(null,"Error in reading the CLOG file. "+e.getMessage());
	    		e.printStackTrace();
	    	}
	    }
	}

	// Builds the synchronism and fills polyLinePoints with the stored line points
	private static Synchronism getSynchronismFromJSON(JSONObject syncJSON, Configuration result, ArrayList<Point> polyLinePoints) {
		// "type" is compared against the names of throwaway instances of each synchronism class to
		// pick which extra fields to read. A name matching none of them gets null parameters. For
		// example, a StartWithin name with "delay": 10 produces a CustomSynchronism carrying delay
		// 10, which goes to createSynchronism.
		String syncName = (String) syncJSON.get("type");
    	String period1 =  (String) syncJSON.get("period1");
    	String period2 = (String) syncJSON.get("period2");
    	CustomSynchronism delaySyncParams = new CustomSynchronism(null, null);
    	
    	// Custom type: the first character of each of "boundary1", "boundary2", "mostLeast" and
    	// "beforeAfter" is used, plus "delay". An empty string for any of them throws from charAt.
    	if (syncName.equals(delaySyncParams.getName())){
    		delaySyncParams = new CustomSynchronism (null, null, ((String) syncJSON.get("boundary1")).charAt(0),((String) syncJSON.get("boundary2")).charAt(0),
    				((String) syncJSON.get("mostLeast")).charAt(0),((String) syncJSON.get("beforeAfter")).charAt(0),(int)(long)(Long) syncJSON.get("delay"));
		}
    	else if (syncName.equals(new StartWithin(null,null).getName()) || syncName.equals(new EndWithin(null,null).getName()) || syncName.equals(new EqualWithin(null,null).getName())){
    		delaySyncParams = new CustomSynchronism(null, null);
    		delaySyncParams.setDelay((int)(long)(Long) syncJSON.get("delay"));
    	}
    	else if (syncName.equals(new FatherOf(null,null,0,120).getName())){
    		delaySyncParams = new CustomSynchronism(null, null);
    		delaySyncParams.setDelay((int)(long)(Long) syncJSON.get("delay"));
    		delaySyncParams.setDelay2((int)(long)(Long) syncJSON.get("delay2"));
    	}
    	
    	else if (syncName.equals(new ChildOf(null,null,0,120).getName())){
    		delaySyncParams = new CustomSynchronism(null, null);
    		delaySyncParams.setDelay((int)(long)(Long) syncJSON.get("delay"));
    		delaySyncParams.setDelay2((int)(long)(Long) syncJSON.get("delay2"));
    	}
    	
    	else
    		delaySyncParams = null;
    
    	// Periods are resolved by name in result, which is why sequences must already be in the
    	// configuration.
    	Synchronism sync = Synchronism.createSynchronism(result.getPeriodByName(period1), result.getPeriodByName(period2), syncName, delaySyncParams);
    	// "hidden" is read without a default.
    	sync.setHidden((Boolean)syncJSON.get("hidden"));
    	JSONArray  pointsJSON = (JSONArray) syncJSON.get("polyLine"); 
    	// "polyLine" is optional. Without it, polyLinePoints stays empty, and that empty list is
    	// what goes into syncCoordinates.
    	if (pointsJSON != null) {
	    	Iterator<JSONObject> it = pointsJSON.iterator();
		    while (it.hasNext()) {
		    	JSONObject pointJSON = it.next();
		    	polyLinePoints.add(new Point ((int)(long)(Long) pointJSON.get("x"),(int)(long)(Long) pointJSON.get("y")));
		    }
	    }
	    return sync;
	}

	/**
	 * Sequences are added in array order; a missing "sequences" key throws on iterator().
	 */
	private static void addSequencesToConfig(JSONObject jsonObject, Configuration result) {
		JSONArray  sequencesJSON = (JSONArray) jsonObject.get("sequences");
		Iterator<JSONObject> it= sequencesJSON.iterator();
		Sequence seq;
	    while (it.hasNext()) {
	    	seq = getSequence(it.next());
	    	result.addSequence(seq);
	    }
	}

	/**
	 * The key is optional and a missing map returns silently. Each map key is used to look up a
	 * period by name in result, and every date string in its array is appended to that period.
	 */
	private static void addC14ExportPhaseDatesToConfig (JSONObject jsonObject, Configuration result) {
		JSONObject C14JsonMap= (JSONObject) jsonObject.get("C14PhaseDatesForExport");
		if (C14JsonMap == null)
			return ;
		Period period;
		JSONArray  valueJsonDates;
		String keyPeriodName;
		  
		for( Iterator iterator = C14JsonMap.keySet().iterator(); iterator.hasNext(); ){
			  keyPeriodName = (String)iterator.next();
			  period= result.getPeriodByName(keyPeriodName);
			  valueJsonDates = (JSONArray)C14JsonMap.get(keyPeriodName);
			  Iterator<String> it= valueJsonDates.iterator();
			  String date;
			  while(it.hasNext()){
				  date= it.next();
				  period.addC14PhaseDateForExport(date);
			  }			  
		  }
	}
		
	/**
	 * Same procedure as the phase dates, applied to "C14StartDatesForExport".
	 */
	private static void addC14ExportStartDatesToConfig (JSONObject jsonObject, Configuration result) {
		JSONObject C14JsonMap= (JSONObject) jsonObject.get("C14StartDatesForExport");
		if (C14JsonMap == null)
			return ;
		Period period;
		JSONArray  valueJsonDates;
		String keyPeriodName;
		  
		for( Iterator iterator = C14JsonMap.keySet().iterator(); iterator.hasNext(); ){
			  keyPeriodName = (String)iterator.next();
			  period= result.getPeriodByName(keyPeriodName);
			  valueJsonDates = (JSONArray)C14JsonMap.get(keyPeriodName);
			  Iterator<String> it= valueJsonDates.iterator();
			  String date;
			  while(it.hasNext()){
				  date= it.next();
				  period.addC14StartDateForExport(date);
			  }			  
		  }		
	}
	
	
	/**
	 * Same procedure as the phase dates, applied to "C14EndDatesForExport".
	 */
	private static void addC14ExportEndDatesToConfig (JSONObject jsonObject, Configuration result) {
		JSONObject C14JsonMap= (JSONObject) jsonObject.get("C14EndDatesForExport");
		if (C14JsonMap == null)
			return ;
		Period period;
		JSONArray  valueJsonDates;
		String keyPeriodName;
		  
		for( Iterator iterator = C14JsonMap.keySet().iterator(); iterator.hasNext(); ){
			  keyPeriodName = (String)iterator.next();
			  period= result.getPeriodByName(keyPeriodName);
			  valueJsonDates = (JSONArray)C14JsonMap.get(keyPeriodName);
			  Iterator<String> it= valueJsonDates.iterator();
			  String date;
			  while(it.hasNext()){
				  date= it.next();
				  period.addC14EndDateForExport(date);
			  }			  
		  }		
	}

	/**
	 * Parses each sequence object a second time with getSequence only to get its name for the map
	 * key. A failure is rethrown as BravevoException, which the calling getConfigFromJSON catches
	 * and reports.
	 */
	private static void addSequenceCoordinates(JSONObject jsonObject, HashMap<String,ArrayList> sequenceCoordinates) {
		try {
			JSONArray  sequencesJSON = (JSONArray) jsonObject.get("sequences");
			Iterator<JSONObject> it= sequencesJSON.iterator();
	   	    while (it.hasNext()) {
	   	    	JSONObject obj = it.next();
	   	    	Sequence seq = getSequence(obj);
	   	    	ArrayList coordinates = getSeqCoordinates(obj);
	   	    	sequenceCoordinates.put(seq.getName(), coordinates);
	   	    }	
		}
		catch (Exception e) {
	    	System.err.println("Error in retrieving sequence coordinates from JSON file ");
		    throw new BravevoException("Error in retrieving sequence coordinates from JSON file "); 
		}
	}
}
