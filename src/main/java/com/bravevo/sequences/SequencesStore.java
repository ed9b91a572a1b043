/*
 * Keeps a lazily built single instance that maps each sequence name to the resource file holding
 * it. Building the instance first reads the list file of file names, then fully parses every
 * listed file under data/ only to learn its name. getSequence parses the mapped file again on each
 * call, so every call returns a new Sequence. A parse error or a repeated sequence name aborts
 * construction with a BravevoException.
 */
package com.bravevo.sequences;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/* SequencesStore: reads the list of sequence files, and maps each sequence name
 * to the file that stores it.
 * Singleton.
 */

public class SequencesStore {

	/**
	 * Created on the first get() call. It stays null if construction throws, so the next get()
	 * tries again.
	 */
	protected static SequencesStore instance;
	private String fileNameAllSequenceFiles = "data/List-of-seq-files.txt";
	private ArrayList<String> fileNames;
	private HashMap<String, String> mapSeqToFile;
	
	/**
	 * initFileNames must run first, since initMap walks the names it fills in.
	 */
	private SequencesStore() throws BravevoException {
		initFileNames();
		initMap();
	}
	
	public static SequencesStore get() throws BravevoException {
		if (instance == null) {
			instance = new SequencesStore();
		}
		return instance;
	}
	
	private void initFileNames() {
		fileNames = new ArrayList<String>();
        String fileName = "";
        try (BufferedReader bufRead = BravevoUtils.getBufferedReaderFromResource(fileNameAllSequenceFiles)) {
            fileName = bufRead.readLine();
            while (fileName != null) {
                // Trimming accepts padded names and turns all-space lines into blank ones, which
                // are skipped.
                fileName = fileName.trim();
                if (fileName.length() > 0) {
                    fileNames.add(fileName);
                }
                fileName = bufRead.readLine();
            }
        } catch (IOException ex) {
        	// Raised for read and close failures alike, since both come out of the
        	// try-with-resources.
        	throw new BravevoException("Error reading file: " + fileNameAllSequenceFiles);
        }
	}
	
	private void initMap() {
		mapSeqToFile = new HashMap<String, String> ();
        try {
        	for (String fileName : fileNames) {
        		BufferedReader bufReadSeq = BravevoUtils.getBufferedReaderFromResource("data/" + fileName);
        		// The Sequence constructor closes this reader.
        		Sequence seq = new Sequence(bufReadSeq);
        		// putIfAbsent returns the file already holding this name, which flags a duplicate;
        		// the first file keeps the name.
        		if (mapSeqToFile.putIfAbsent(seq.getName(), fileName) != null) {
        			throw new BravevoException("Trying to add a Sequence whose name already exists.");
        		}
         	}
        } catch (BravevoException ex) {
        	System.err.println("Exception in SequencesStore.initSequenceMap" + ex);
        	// Both bad files and duplicates end up here; they are logged and rethrown with the
        	// original message appended.
        	throw new BravevoException("Library error: cannot find list of sequences.\n" + ex);
        }
	}
	
	public Sequence getSequence(String name) throws BravevoException {
		String fileName = mapSeqToFile.get(name);
		if (fileName == null) {
			throw new BravevoException("In SequenceStore.getSequence(String) : Sequence " + name + " not found!!!");
		} else {
			// The file is reparsed on each call, so callers may edit the result without affecting
			// later lookups.
			return new Sequence(BravevoUtils.getBufferedReaderFromResource("data/" + fileName));
		}
	}
	
	public ArrayList<String> getSeqNames() {
		// A copy of the key set, in HashMap order, which is unspecified.
		return new ArrayList<String> (mapSeqToFile.keySet());
	}

	public ArrayList<String> getSeqNamesSorted() {
		ArrayList<String> seqNames = new ArrayList<String> (mapSeqToFile.keySet());
		// Natural String order, so uppercase names sort before lowercase ones.
		Collections.sort(seqNames);
		return seqNames;
	}

	
	private void test() {
		System.err.println("Sequence map:\n");
		ArrayList<String> seqNames = new ArrayList<String> (this.mapSeqToFile.keySet());
		Collections.sort(seqNames);
		for (String key : seqNames) {
			System.err.println(key + ": " + this.mapSeqToFile.get(key));
		}
		System.err.println("\n\n GEtting all Sequence Names:\n" + this.getSeqNames());
		
	}
}
