/*
 * Wraps a CSV synchronism import as an undoable command. execute has the shared Controller load
 * the file and keeps the old and new synchronism lists it returns. undo removes every new one,
 * re-adds every old one, then refreshes the model. undo depends on execute having run first,
 * because both lists are null until then.
 */
package com.bravevo.Commands;

import com.bravevo.MathModel.Pair;
import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

import java.io.File;
import java.util.ArrayList;

public class ImportSynchronismsFromCSVCommand implements Command {

    private Controller controller = Controller.getInstance();
    private ArrayList<Synchronism> oldSynchronisms;
    private ArrayList<Synchronism> newSynchronisms;
    private File csvFile;

    public ImportSynchronismsFromCSVCommand(File csvFile) {
        this.csvFile = csvFile;
    }

    @Override
    public void execute() {

        // Passes true where the insert command passes false. The pair's left list is stored as the
        // old synchronisms and its right list as the new.
        Pair<ArrayList<Synchronism>, ArrayList<Synchronism>> pair = controller.addSynchronismsFromCSV(true, csvFile);

        this.oldSynchronisms = pair.getLeft();
        this.newSynchronisms = pair.getRight();
    }

    @Override
    public void undo() {

        System.err.println("IN undo()");

        // Remove all new synchronisms
        for (Synchronism sync: newSynchronisms) {
            System.err.println("\tRemoving synchronism: " + sync.getFullName());
            controller.removeSynchronism2(sync, false);
        }

        // Add back all old synchronisms
        for (Synchronism oldSync: oldSynchronisms) {
            System.err.println("\tAdding old synchronism: " + oldSync.getFullName());
            controller.addSynchronism(oldSync, false);
        }

        controller.updateModel();
    }
}
