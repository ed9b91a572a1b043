package com.bravevo.sequences;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** 
 *  Holds a collection of {@code Configuration} built from files
 *  whose names are listed in the text file fileNameAllConfigFiles.
 *  These files are in the data directory.
 *
 */

public class ConfigurationsStore {

	/**
	 * This is the path (not-absolute) of the 
	 * text file containing the names (one  per line)  
	 * of files of sequences representing a configuration.
	 * 
	 */
	private String fileNameAllConfigFiles = "data/List-of-config-files.txt";	
	/**
	 * Created on the first get(). If construction throws, the field stays null and the next call
	 * tries again.
	 */
	protected static ConfigurationsStore instance;
	
	/**
	 * The names of the configuration files contained in the data directory
	 */
	private ArrayList<String> fileNames;
	
	/**
	 * Each key is a Configuration name
	 * and each value is the file
	 * of that configuration.
	 */
	private HashMap<String,String> mapConfigToFile;
	
	
	/**
	 * 
	 * Builds the configuration store i.e. reads the configuration file names
	 * and maps each configuration name to its file
	 */
	private ConfigurationsStore(){
		
		// File names must be read before initMap, which iterates over them.
		initFileNames();
		initMap();
		
	}


	// ----------------------------------------------------
	// Begin section for initialization
	// ----------------------------------------------------

    /**
     * Singleton pattern
     * @return the only instance of ConfigurationsStore.
     * @throws BravevoException in case some library error occurs.
     */
    public static ConfigurationsStore get() throws BravevoException{
        
        if(instance==null) {
            instance = new ConfigurationsStore();
        }
        
        return instance;
        
    }

	/**
	 *
	 * Initialize the fileNames attribute.
	 */
	private void initFileNames() {
		
		fileNames = new ArrayList<String>();
		
		try (BufferedReader bufRead = BravevoUtils.
					getBufferedReaderFromResource(fileNameAllConfigFiles)) {
			
			String fileName = bufRead.readLine();
			
			while(fileName != null) {
				// Whitespace around names is trimmed and blank lines are skipped.
				fileName = fileName.trim();
				if(fileName.length() > 0)
					{fileNames.add(fileName);}
				
				fileName = bufRead.readLine();
				
			}
			
		} catch (IOException ex) {
			throw new BravevoException("Error reading file: " + fileNameAllConfigFiles);
		}
		
	}
	
	/**
	 *  Initialize the map which associates
	 *  configuration names to files
	 */
	
	private void initMap(){
		
		mapConfigToFile = new HashMap<>();

        try{
            for(String fileName:fileNames){
                // Names are resolved under data/. Each configuration is parsed in full just to
                // learn its name.
                BufferedReader bufRead = BravevoUtils.getBufferedReaderFromResource("data/" + fileName);
                Configuration config =  new Configuration(bufRead);
                
                // putIfAbsent returns the existing file for a name already mapped. Any duplicate
                // aborts the whole store.
                if (mapConfigToFile.putIfAbsent(config.getName(), fileName)!=null )
                {
                    throw new BravevoException("Trying to add a Configuration whose name already exists.");
                }
            }
        } catch(BravevoException ex){
            System.err.println("Exception in ConfigurationStore.initMap" + ex);
            // Any library error here is rewrapped, so get() fails instead of returning a partial
            // store.
            throw new BravevoException("Library error: cannot find list of configurations.\n"
                    + ex);

        }
    }

	// ----------------------------------------------------
	// End section for initialization
	// ----------------------------------------------------

	/**
	 * Returns the Configuration created from the 
	 * file associated to name.
	 * @param name
	 * @return
	 */
	public Configuration getConfig(String name) throws BravevoException {
		
		String fileName = mapConfigToFile.get(name);
		
		if (fileName != null)
		{
             // Every call re-reads the resource and returns a new Configuration, so callers can
             // modify it without affecting later calls.
             return new Configuration(BravevoUtils.getBufferedReaderFromResource("data/" + fileName));
        }else{
        		throw new BravevoException("In ConfigurationStore.getConfig(String) : Configuration " + name + " not found!!!");
            }
        
	}


	/**
	 * Returns the arraylist of all configuration names.
	 * @return ArrayList<String>  the  arraylist of all configuration names.
	 */
	public ArrayList<String> getConfigNames() {
		
		// The result is a copy in HashMap order, which is unspecified. Use getConfigNamesSorted
		// for a stable order.
		return new ArrayList<String>(mapConfigToFile.keySet());
		
	}
	
	public ArrayList<String> getConfigNamesSorted() {
		
		ArrayList<String> configNames = new ArrayList<>(mapConfigToFile.keySet());
		
		Collections.sort(configNames);
		
		return configNames;
		
	}
	
}
