package com.bravevo.sequences;

import com.bravevo.GUI.GuiUtils;
import com.bravevo.controller.Controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class contains a set of utility methods which are used by
 * the classes inside this package, and might also be used by client
 * code.
 *
 */
public class BravevoUtils {

	/**
	 * Numbers outside [-100000, 100000] are printed as "?" by showNumber.
	 */
	public static final int SMALLEST_NUMBER_TO_DISPLAY = -100000;
	public static final int LARGEST_NUMBER_TO_DISPLAY = 100000;
	
    // ------------------------------------------------------------------------
    // Begin section for file management
    // ------------------------------------------------------------------------


    /**
     * Returns a buffered reader to the ressource
     * {@code resourceName}.
     * Example: {@code resourceName} is the string "data/northerniron.xml"
     * and the file northerniron.xml is in folder named "data" inside
     * the folder "src" which is directly under the top
     * directory of the project, then this method returns a buffered reader
     * to read this  file.
     * @param resourceName  {@code resourceName}.
     */
    public static BufferedReader getBufferedReaderFromResource(String resourceName) {

        return new BufferedReader(getInputStreamReaderFromResource(resourceName));


    }


    public static InputStreamReader getInputStreamReaderFromResource(String resourceName){

        // The name goes through the class loader, so it is relative to the classpath root and has
        // no leading slash. Example: "data/List-of-config-files.txt".
        InputStream is = SequencesStore.class.getClassLoader().getResourceAsStream(resourceName);

        // A missing resource becomes a BravevoException instead of a null reader.
        if(is == null){
            throw new BravevoException("Cannot find ressource " + resourceName);
        }

        // No charset is given, so the platform default charset decodes the resource.
        return new InputStreamReader(is);
    }

    /**
     * Returns the extension name without the dot of the file.
     * if there is no extension, the returned string is empty.
     * @param fileName the name of the file.
     * @return the extension without the dot.
     */

    public static String getExtension(String fileName) {
        String extension = "";
        int i = fileName.lastIndexOf('.');

        // i > 0 rather than i >= 0, so a name that starts with its only dot has no extension.
        // "a.b.txt" gives "txt", ".profile" gives "", and "name." gives "".
        if (i > 0) {
            extension = fileName.substring(i + 1);
        }
        return extension;
    }

    /**
     * If the {@code number} is  one of the special numbers used
     * by the library (Integer.MIN_VALUE, Integer.MAX_VALUE, ...)
     * then this method returns the string "?" corresponding to
     * that number; otherwise, the string representation of the number is returned.
     * @param number a date or a duration
     * @return  the string representation of the date or the duration, when given as input
     */
    public static String showNumber(int number) {

        // Integer.MAX_VALUE and Integer.MIN_VALUE mark an absent bound, as in
        // Configuration.addBoundsToConstraint, so they print as "?".
        if (number == Integer.MAX_VALUE) {
            return "?";
        }

        if (number == Integer.MIN_VALUE) {
            return "?";
        }

	if (number < SMALLEST_NUMBER_TO_DISPLAY) {
            return "?";
        }

	if (number > LARGEST_NUMBER_TO_DISPLAY) {
            return "?";
        }

        return "" + number;
    }

    // ------------------------------------------------------------------------
    // End section for file management
    // ------------------------------------------------------------------------


    /**
     * Displays a save dialog that allows the user to choose a file whose extension is {@code fileExtension}
     * and saves the text {@code dataToSave} in that file.
     * @param filePath the default file path
     * @param title  the title of the dialog
     * @param extensionDescr the description of the extension to be displayed after the file name in the save window extension
     * @param fileExtension the file extension (without the dot)
     * @param defaultFile the save file determined if the file already saved once
     * @param dataToSave the text to save
     * @param errorMessage in case of an exception, an error message is displayed
     */

    public static void runSaveDialogWithOneExtension(String filePath, String title, String extensionDescr, String fileExtension,
                                                     File defaultFile, String dataToSave, String errorMessage) {


        // The chooser filter accepts only this single extension.
        ArrayList<String> extensions = new ArrayList<>();
        extensions.add(fileExtension);



        // The dialog opens in filePath, with defaultFile selected when there is one.
        JFileChooser chooser = GuiUtils.createFileChooser(filePath, title, extensionDescr, extensions, defaultFile);



        // Cancelling or closing the dialog writes nothing.
        if (chooser.showSaveDialog(Controller.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            String extension = BravevoUtils.getExtension(selectedFile.getName());
            // The comparison is case-sensitive. With fileExtension "oxcal", "out.OXCAL" becomes
            // "out.OXCAL.oxcal" and "out" becomes "out.oxcal".
            if(!extension.equals(fileExtension)){
                selectedFile = new File(selectedFile + "." + fileExtension);
            }
            // save the result in  file path

            try {
                // If the file already exists, createNewFile leaves it alone and FileWriter then
                // truncates and overwrites it. The writer is closed even when writing fails.
                selectedFile.createNewFile();
                try (FileWriter fr = new FileWriter(selectedFile)) {
                    fr.write(dataToSave);
                }
            } catch (IOException ex) {

                // Write failures are reported in a dialog titled errorMessage and are not
                // rethrown.
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), ex.getMessage(),
                        errorMessage, JOptionPane.ERROR_MESSAGE);
            }
        }

    }

    /**
     * Checks whether the input string is an integer, positive, negative or null.
     * @param str input string
     * @return true if and only if {@code str} represents an integer.
     */
    public static boolean isInteger(String str) {

        try {
            // parseInt accepts one leading '+' or '-'. It rejects spaces, decimals, values outside
            // the int range and null, and all of these return false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException nfe) {

            return false;
        }
    }

    /**
     * Checks whether the input string is a natural number (positive or null)
     * @param  str the input string
     * @return true if and only if {@code str} represents a positive or null integer.
     */
    public static boolean isNatural(String str) {

        try {
            int d = Integer.parseInt(str);
            // Zero counts as natural, so "0" is accepted and "-1" is not.
            if (d >= 0) {
                return true;
            }
            return false;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     *  Check whether the input string can represent a date.
     * @param str the input string
     * @return true if and only if {@code str} can represent a valid date
     */
    // For the moment, this method returns exactly  the same value as  isInteger(str)
    public static boolean isValidDate(String str) {

        return isInteger(str);
    }

    /**
     * Checks whether the input string can represent a duration.
     * @param str the input string
     * @return true if and only if {@code str} represents a valid duration
     */
    // For the moment, this method returns exactly  the same value as  isNatural(str)
    public static boolean isValidDuration(String str) {

        return isNatural(str);
    }

    /**
     * Prints to the standard error the exception {@code e}
     * along with the class, the method and the line posting the exception
     * @param e the exception
     */
    public static void printExceptionInfo(Exception e) {
        // Element 0 of the stack trace is the frame where the exception was created.
        System.err.println("Exception  in \n" + e.getStackTrace()[0].getClassName()
                + "." + e.getStackTrace()[0].getMethodName()
                + ", line " + e.getStackTrace()[0].getLineNumber() + ":\n" + e);
        e.printStackTrace();

    }

    /**
     * Prints the two dimensional matrix M to the standard output
     * @param M the two dimensional
     */
    public static void printMatrix(int[][] M) {
        // Each row is printed with its own length, so ragged matrices are allowed.
        for(int i = 0; i < M.length; i++) {
            for(int j = 0; j < M[i].length; j++) {
                System.out.print(M[i][j] + " ");
            }
            System.out.println("");
        }
        System.out.println("");
    }

}
