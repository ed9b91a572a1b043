/*
 * Wraps a CSV synchronism insert as an undoable command, matching the import command except for
 * the false flag sent to the Controller. execute stores the old and new lists the Controller
 * returns. undo must follow execute, removing each new synchronism before restoring each old one.
 */
package com.bravevo.Commands;

import com.bravevo.MathModel.Pair;
import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

import java.io.File;
import java.util.ArrayList;

public class InsertSynchronismsFromCSVCommand implements Command {

    private Controller controller = Controller.getInstance();
    private ArrayList<Synchronism> oldSynchronisms;
    private ArrayList<Synchronism> newSynchronisms;
    private File csvFile;

    public InsertSynchronismsFromCSVCommand(File csvFile) {
        this.csvFile = csvFile;
    }

    @Override
    public void execute() {

        Pair<ArrayList<Synchronism>, ArrayList<Synchronism>> pair = controller.addSynchronismsFromCSV(false, csvFile);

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

        // Runs once after both loops, so the model is refreshed a single time however many
        // synchronisms were removed or restored.
        controller.updateModel();
    }
}
