package com.bravevo.GUI;

import com.bravevo.synchronisms.CustomSynchronism;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class is a panel that is destined to
 * sit on the right side of the synchronism dialog
 */
public class SynchronismMenuRightPanel extends JPanel {
	
	
	/**
	 * This label is placed at the top of the SynchronismMenuRightPanel.
	 * It contains an image that represents the synchronism
	 */
	private JLabel picLabel;
	private JLabel formulaLabel;
	private JCheckBox equalityCheckbox;
	private boolean hasEqualityCheckbox;
	private ImageIcon editImage;
	private BufferedImage picture;
	private Border blackline;
	private TitledBorder picBorder;
	private TitledBorder formulaBorder;
	
	// panels for the synchronisms that take parameters
	private CustomSynchronismPanel syncPanelCustomSync;	// custom synchronism
	private SynchronismWithDelayPanel syncPanelStartWithin;
	private SynchronismWithDelayPanel syncPanelEndWithin;
	private SynchronismWithDelayPanel syncPanelEqualWithin;
	private SynchronismFatherOfPanel syncPanelFatherOf;
	private SynchronismChildOfPanel syncPanelChildOf;
	
	public SynchronismMenuRightPanel(){
	
		// Order matters: createPicLabel creates the blackline border that createFormulaLabel
		// reuses, so it must run first.
		createPicLabel();
		createFormulaLabel();
		// The checkbox is created here but not added; hasEqualityCheckbox stays false until
		// addEqualityCheckbox puts it on the panel.
		createEqualityCheckbox();
		organizePanel();
		// This runs last because updateImage needs picLabel to exist.
		setDefaultChoice();
	}

	
	public void createPicLabel(){
		picLabel = new JLabel();
		
        // add a box label - this is the "Description" label
        blackline = BorderFactory.createLineBorder(Color.black);
        picBorder = BorderFactory.createTitledBorder(blackline, "Description");
        picBorder.setTitleJustification(TitledBorder.CENTER);

        picLabel.setBorder(picBorder);	
	}
	
	public void createFormulaLabel(){
		formulaLabel = new JLabel(" end(A) >= start(B)  AND  end(B) >= start(A) ");
		
        // add a box label - this is the "Semantics" label
        formulaBorder = BorderFactory.createTitledBorder(blackline, "Semantics");
        formulaBorder.setTitleJustification(TitledBorder.CENTER);

        formulaLabel.setBorder(formulaBorder);	
	}
	
	private void createEqualityCheckbox(){
		equalityCheckbox = new JCheckBox("Allow equality", true);
		hasEqualityCheckbox = false;
	}
	
	
	/**
	 * organize the panel's layout
	 */
	public void organizePanel(){
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS)); // vertical layout
		add(picLabel);
		add(new JLabel("          ")); // put in some space between
		add(formulaLabel);
		add(new JLabel("          ")); // put in some space between
		setPreferredSize(new Dimension(500,500));
		
		
	}
	
	/**
	 * updates the picture to the new image
	 * @param path resource path of the image to be read into BufferedImage and used to update the picLabel
	 */
	public void updateImage(String path){
		
		
		// A missing resource makes getResource return null and ImageIO.read then throws. Both
		// cases end in the catch, and picture keeps whatever image it held before.
		try{
			picture = ImageIO.read(this.getClass().getResource(path));
		}
		catch (Exception e){
				System.err.println("Error in image loading: " +  e.getMessage());
		}
		
		picLabel.setIcon(new ImageIcon(picture));
	}
	
	/**
	 * updates the formula displayed below the synchronism picture
	 * @param formula
	 */
	public void updateFormula(String formula){
		formulaLabel.setText(formula);
	}

	/**
	 * The checkbox goes at the end of the panel, after the spacer labels. Adding it again moves it
	 * rather than duplicating it, because Swing removes a component from its parent before adding
	 * it.
	 */
	public void addEqualityCheckbox(){
		add(equalityCheckbox);
		hasEqualityCheckbox = true;
		this.repaint();
		this.revalidate();
	}

	public void removeEqualityCheckbox(){
		if (hasEqualityCheckbox() == true)
			{
				this.remove(equalityCheckbox);
				hasEqualityCheckbox = false;
				repaint();
				revalidate();
			}
	}
	
	
	public boolean hasEqualityCheckbox() {
		return hasEqualityCheckbox;
	}
	
	/**
	 * This is false whenever the checkbox is not shown, even though the box starts selected.
	 */
	public boolean equalityCheckBoxIsChecked(){
		return ( hasEqualityCheckbox() && equalityCheckbox.isSelected() );
	}
	
	
	public static void main( String[] args ) {
    	
        JFrame app = new JFrame();
        
        app.add(new SynchronismMenuRightPanel());
        app.pack();
        app.setSize(1000,1000);
        app.setVisible(true);
        

	}

	/**
	 * This only restores the selected state; it does not add or remove the checkbox.
	 */
	void reset() {		
		equalityCheckbox.setSelected(true);
	}

	
	/**
	 * set the default choice in the right menu panel
	 */
	private void setDefaultChoice() {
		updateImage("/images/contemp3.png");
	}


	/**
	 * removeAll drops the picture, the formula and any checkbox (so the flag is cleared), leaving
	 * only two spacers and a freshly built panel. Values entered earlier are discarded and the
	 * default of 10 shows again.
	 */
	public void loadCustomSynchronismChooser() {
		removeAll();
		hasEqualityCheckbox = false;
		syncPanelCustomSync = new CustomSynchronismPanel(10);
		add(new JLabel("          ")); // put in some space between
		add(new JLabel("          ")); // put in some space between
		add(syncPanelCustomSync);
		this.revalidate();
		repaint();
	}

	
	public void loadStartWithinSynchronismChooser() {
		removeAll();
		hasEqualityCheckbox = false;
		syncPanelStartWithin = new SynchronismWithDelayPanel("A and B start within ", " years of each other.",
				"  | start(A)-start(B) | <= X ", 10 );
		add(new JLabel("          ")); // put in some space between
		add(new JLabel("          ")); // put in some space between		
		add(syncPanelStartWithin);
		this.revalidate();
		repaint();
	}


	public void loadEndWithinSynchronismChooser() {
		removeAll();
		hasEqualityCheckbox = false;
		syncPanelEndWithin = new SynchronismWithDelayPanel("A and B end within ", " years of each other.",
				 "  | end(A)-end(B) | <= X ",10 );
		add(new JLabel("          ")); // put in some space between
		add(new JLabel("          ")); // put in some space between
		add(syncPanelEndWithin);
		this.revalidate();
		repaint();
	}

	public void loadEqualWithinSynchronismChooser() {
		removeAll();
		hasEqualityCheckbox = false;
		syncPanelEqualWithin = new SynchronismWithDelayPanel("A and B are equal within ", " years.",
				 "  | start(A)-start(B) | <= X AND | end(A)-end(B) | <= X " ,10);
		add(new JLabel("          ")); // put in some space between
		add(new JLabel("          ")); // put in some space between
		add(syncPanelEqualWithin);
		this.revalidate();
		repaint();
	}
	
	
	public void loadFatherOfSynchronismChooser() {
		removeAll();
		hasEqualityCheckbox = false;
		syncPanelFatherOf = new SynchronismFatherOfPanel();
		add(new JLabel("          ")); // put in some space between
		add(new JLabel("          ")); // put in some space between
		add(syncPanelFatherOf);
		this.revalidate();
		repaint();
	}


	public void loadChildOfSynchronismChooser() {
		removeAll();
		hasEqualityCheckbox = false;
		syncPanelChildOf = new SynchronismChildOfPanel();
		add(new JLabel("          ")); // put in some space between
		add(new JLabel("          ")); // put in some space between
		add(syncPanelChildOf);
		this.revalidate();
		repaint();
		
	}

	/**
	 * The matching load method must have been called first so the panel field is set. This returns
	 * null when the delay field is empty, and getDelay throws BravevoException for a negative or
	 * non-integer entry.
	 */
	public CustomSynchronism getDelaySyncParameters(){
		if ( !syncPanelCustomSync.hasDelay() )
			return null;
		
		// Only the chooser's parameters are filled in; the first two constructor arguments are
		// left null.
		return new CustomSynchronism ( null, null, 
				syncPanelCustomSync.getBoundary1(), syncPanelCustomSync.getBoundary2(), syncPanelCustomSync.getLeastMostExact(),				 				
				syncPanelCustomSync.getBeforeAfter(), syncPanelCustomSync.getDelay() );
	}

	public CustomSynchronism getStartWithinSyncParameters(){
		if ( !syncPanelStartWithin.hasDelay() )
			return null;
		
		CustomSynchronism parameters = new CustomSynchronism ( null, null );
		parameters.setDelay( syncPanelStartWithin.getDelay() );
		return parameters;
	}
	public CustomSynchronism getEndWithinSyncParameters(){
		if ( !syncPanelEndWithin.hasDelay() )
			return null;
		
		CustomSynchronism parameters = new CustomSynchronism ( null, null );
		parameters.setDelay( syncPanelEndWithin.getDelay() );
		return parameters;
	}
	public CustomSynchronism getEqualWithinSyncParameters(){
		if ( !syncPanelEqualWithin.hasDelay() )
			return null;
		
		CustomSynchronism parameters = new CustomSynchronism ( null, null );
		parameters.setDelay( syncPanelEqualWithin.getDelay() );
		return parameters;
	}
	public CustomSynchronism getFatherOfSyncParameters(){
		if ( !syncPanelFatherOf.hasDelay() )
			return null;
		
		CustomSynchronism parameters = new CustomSynchronism ( null, null );
		// For father-of and child-of, delay holds the minimum age and delay2 holds the maximum.
		parameters.setDelay( syncPanelFatherOf.getMinFatherAge() );
		parameters.setDelay2( syncPanelFatherOf.getMaxFatherAge() );
		return parameters;
	}
	public CustomSynchronism getChildOfSyncParameters(){
		if ( !syncPanelChildOf.hasDelay() )
			return null;
		
		CustomSynchronism parameters = new CustomSynchronism ( null, null );
		parameters.setDelay( syncPanelChildOf.getMinFatherAge() );
		parameters.setDelay2( syncPanelChildOf.getMaxFatherAge() );
		return parameters;
	}

	/**
	 * As with the getters, the matching load method must have run first.
	 */
	public boolean customSyncHasValidDelay(){
		return syncPanelCustomSync.hasValidDelay();
	}

	public boolean startWithinSyncHasValidDelay(){
		return syncPanelStartWithin.hasValidDelay();
	}
	public boolean endWithinSyncHasValidDelay(){
		return syncPanelEndWithin.hasValidDelay();
	}
	public boolean equalWithinSyncHasValidDelay(){
		return syncPanelEqualWithin.hasValidDelay();
	}



	
}
