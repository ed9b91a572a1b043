package com.bravevo.app;

import com.bravevo.controller.Controller;

import javax.swing.JOptionPane;

// the main class defining main(String[] args) -- everything 
// else is initialized in com.bravevo.controller.Controller.

public class MainClass {

    /**
     * Controller.getInstance() builds the application. A single command-line argument is taken as
     * a JSON model file to open at startup.
     */
    public static void main(String[] args) {

	try {
			
	    Controller controller = Controller.getInstance();

	    if(args.length == 1){
		String fileToOpen = args[0];
		controller.openModelFromJSON(fileToOpen);
	    }
	    
	}
	catch(Exception e){ // We avoid exiting brutally.
	    // Any startup failure is shown in a dialog and logged on stderr instead of leaving main
	    // with an exception.
	    JOptionPane.showMessageDialog(null, 
					  e.getLocalizedMessage(), 
					  "Error", JOptionPane.ERROR_MESSAGE);
	    System.err.println("Error: " + e.getMessage());
	    e.printStackTrace();
	}
    }
    
}
