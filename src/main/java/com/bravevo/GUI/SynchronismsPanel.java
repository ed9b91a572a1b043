package com.bravevo.GUI;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.Configuration;
import com.bravevo.synchronisms.Synchronism;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * the panel from BravevoFrame that has SynchronismChooser plus the synchronism labels
 */
public class SynchronismsPanel extends JPanel {
	private SynchronismChooser syncChooser;
	// stores the mapping from synchronisms to their labels so we 
	// can easily remove syncs on deletion
	private HashMap<Synchronism, SynchronismLabel> syncLabels;
	private Configuration config;
	private Controller controller;
		
	public SynchronismsPanel ( Configuration config, Controller controller  ) {
		this.config = config;
		this.controller = controller; 
		initializeSyncPanel();
		setBackground(Color.WHITE);
	}
	
	// this is where we initialize the synchronism panel
	public void initializeSyncPanel() {
		syncLabels = new HashMap<>();
		syncChooser = new SynchronismChooser ( config.getSequences(), controller, this  );
		add( syncChooser );
			
		setBorder( new EtchedBorder() );
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
	}
	
	/**
	 * returns the synchronism label associated with the specified synchronism
	 * @param sync
	 * @return
	 */
	public SynchronismLabel getSyncLabel(Synchronism sync){
		return syncLabels.get(sync);
	}

	public SynchronismChooser getSyncChooser() {
		return syncChooser;
	}
	
	/**
	 * adds the specified synchronism to the synchronism panel
	 * @param sync
	 */
	public void addSynchronism(Synchronism sync){
		// Hidden synchronisms still get a label that is added and mapped; the label is only
		// hidden.
		SynchronismLabel syncLabel = new SynchronismLabel ( controller, this, sync );
		if (sync.isHidden()) {
			syncLabel.hideSyncLabel();
		}
		add( syncLabel );
		syncLabels.put( sync, syncLabel );
		// Every add resets the chooser, including each one added during refreshSyncPanel.
		getSyncChooser().resetChoice();
	}
	
	/**
	 * remove the synchronism label from the panel
	 * 
	 * @param syncLabel
	 */
	public void removeSynchronismLabel( SynchronismLabel syncLabel ) {
		syncLabels.remove(syncLabel.getSynchronism());
		remove( syncLabel );
		repaintPanel();
	}
	
	public void removeFromSyncPanel ( Synchronism sync ){
		// NOTE: sync may have no label in syncLabels
		SynchronismLabel syncLabel = findSynchronismLabel ( sync );
		// If there is no label, the error is logged and shown, and both the panel and the map are
		// left unchanged.
		if (syncLabel == null) {
			System.err.println( "in BravevoFrame.removeFromSyncPanel(), synchronism " + sync.getFullName() + " not found" );
			JOptionPane.showMessageDialog (controller.getFrame(), "Could not find synchronism: " + sync );
			
		}
		else {
			remove ( syncLabel );
			syncLabels.remove(sync);		
			repaintPanel();
		}
	}

	private SynchronismLabel findSynchronismLabel ( Synchronism sync ){
		return syncLabels.get(sync);
	}

	public void repaintPanel(){
		revalidate();
		repaint();
	}
	
	/**
	 * refresh the entire panel from the info contained in the config
	 * 
	 */
	public void refreshSyncPanel(){
		removeAll();
		syncLabels.clear(); // delete the entire mapping because we rebuild it below
		
		// The chooser is re-added first so it stays at the top, with the labels below it in config
		// order.
		refreshSyncChooser();
		add(syncChooser);
			
		// for all syncs, add a sync panel entry for them
		for ( Synchronism sync : config.getSynchronisms() ) {
			addSynchronism( sync  );
		}
	}
	
	/**
	 * look at the sequences and update the syncCombo boxes with the new sequences
	 * 
	 */
	public void refreshSyncChooser(){
		getSyncChooser().reloadComboBoxes( config.getSequences() );
	}

	
	/**
	 * This returns the live map, so changes made by callers affect this panel.
	 */
	public HashMap<Synchronism, SynchronismLabel> getSyncLabels() {
		return syncLabels;
	}

	public Controller getController() {
		return controller;
	}
}
