package com.bravevo.sequences;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** 
 *  The library of components: holds the {@code Configuration}s stored as JSON (.clog) files
 *  whose names are listed in the text file fileNameAllConfigFiles.
 *  These files are in the data directory.
 *  JSON twin of {@code ConfigurationsStore}.
 */

public class ConfigurationsStoreJSON {

	/**
	 * This is the path (not-absolute) of the 
	 * text file containing the names (one per line)  
	 * of the .clog files of the library.
	 */
	private String fileNameAllConfigFiles = "data/List-of-clog-files.txt";
	/**
	 * Created on the first get(). If construction throws, the field stays null and the next call
	 * tries again.
	 */
	protected static ConfigurationsStoreJSON instance;
	
	/**
	 * Each key is a Configuration name and each value is the file
	 * of that configuration, in the order of the list file.
	 */
	private LinkedHashMap<String,String> mapConfigToFile = new LinkedHashMap<>();
	
	/**
	 * Reads the list file and maps each configuration name to its file.
	 */
	private ConfigurationsStoreJSON() {
		
		try (BufferedReader bufRead = BravevoUtils.
					getBufferedReaderFromResource(fileNameAllConfigFiles)) {
			
			String fileName = bufRead.readLine();
			
			while(fileName != null) {
				// Whitespace around names is trimmed and blank lines are skipped.
				fileName = fileName.trim();
				if(fileName.length() > 0) {
					// Each configuration is parsed in full just to learn its name.
					if (mapConfigToFile.putIfAbsent(readConfig(fileName).getName(), fileName) != null)
						throw new BravevoException("Trying to add a Configuration whose name already exists.");
				}
				fileName = bufRead.readLine();
			}
		} catch (IOException | BravevoException ex) {
			throw new BravevoException("Library error: cannot read list of configurations.\n" + ex);
		}
	}

    /**
     * Singleton pattern
     * @return the only instance of ConfigurationsStoreJSON.
     * @throws BravevoException in case some library error occurs.
     */
    public static ConfigurationsStoreJSON get() throws BravevoException{
        
        if(instance==null) {
            instance = new ConfigurationsStoreJSON();
        }
        
        return instance;
        
    }

	/**
	 * Names are resolved under data/.
	 */
	private Configuration readConfig(String fileName) {
		return JSONConverter.getConfigFromJSON(
				BravevoUtils.getInputStreamReaderFromResource("data/" + fileName), null, null);
	}

	/**
	 * Returns a new Configuration read from the 
	 * file associated to name, so callers can modify it
	 * without affecting later calls.
	 */
	public Configuration getConfig(String name) throws BravevoException {
		
		String fileName = mapConfigToFile.get(name);
		
		if (fileName == null)
			throw new BravevoException("In ConfigurationsStoreJSON.getConfig(String) : Configuration " + name + " not found!!!");
		return readConfig(fileName);
	}

	/**
	 * Returns the names of all configurations, in the order of the list file.
	 */
	public ArrayList<String> getConfigNamesInFileOrder() {
		
		return new ArrayList<String>(mapConfigToFile.keySet());
		
	}
	
}
