/*
 * Builds the synchronism chooser panel for two named periods: a scrollable left panel of radio
 * buttons on the leading edge and a right panel showing an image, a formula, an optional equality
 * checkbox and parameter choosers. Most methods forward to the right panel, while questions about
 * which option is selected go to the left panel. The ButtonGroup is taken from the left panel once
 * in the constructor and is what getSelectedSynchronism reads. The left panel is handed a
 * reference to this panel when it is built. updatePanel clears and rebuilds the right panel before
 * filling it.
 */
package com.bravevo.GUI;

import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndsAfterOrAtEndOf;
import com.bravevo.synchronisms.EndsAfterOrAtStartOf;
import com.bravevo.synchronisms.EndsBeforeOrAtEndOf;
import com.bravevo.synchronisms.EndsBeforeOrAtStartOf;
import com.bravevo.synchronisms.EndsStrictlyAfterEndOf;
import com.bravevo.synchronisms.EndsStrictlyAfterStartOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeStartOf;
import com.bravevo.synchronisms.StartsAfterOrAtEndOf;
import com.bravevo.synchronisms.StartsAfterOrAtStartOf;
import com.bravevo.synchronisms.StartsBeforeOrAtEndOf;
import com.bravevo.synchronisms.StartsBeforeOrAtStartOf;
import com.bravevo.synchronisms.StartsStrictlyAfterEndOf;
import com.bravevo.synchronisms.StartsStrictlyAfterStartOf;
import com.bravevo.synchronisms.StartsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.StartsStrictlyBeforeStartOf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class SynchronismMenuGeneral extends JPanel
    { 
    
    /**
     * Names of the two periods being related; they are set in the constructor and read back
     * through getPeriod1Name and getPeriod2Name.
     */
    private String period1Name;
    
    private String period2Name;
    
    private SynchronismMenuLeftPanel leftPanel;
    private SynchronismMenuRightPanel rightPanel;
    
    /**
     * Shared with the left panel's radio buttons; it must be assigned before
     * getSelectedSynchronism is called.
     */
    private ButtonGroup buttonGroup;
    
    private JScrollPane leftScrollPane;
    
    private final static Dimension preferredDefaultDimension = new Dimension(900,900);
    
    /**
     * Exposed through static getters so callers can size a window without building an instance;
     * both default to 900.
     */
    private final static int preferredDefaultWidth = 900;
    
    private final static int preferredDefaultHeight = 900;
    
    
    
    
    public SynchronismMenuGeneral(String period1Name, String period2Name) 
        {
        // 20-pixel horizontal and vertical gaps separate the left column from the right content.
        this.setLayout(new BorderLayout(20,20));
        
        this.period1Name = period1Name;
        this.period2Name = period2Name;
                
        // The left panel gets this instance, so it is built with access to this panel's public
        // methods.
        leftPanel = new SynchronismMenuLeftPanel(this);
        rightPanel = new SynchronismMenuRightPanel();
        
        // An exception can be thrown
        try
            {
            // The 400x600 preferred size fixes the width the left column asks for in the
            // BorderLayout.
            leftScrollPane = GuiUtils.createScrollPane(leftPanel, true, false);
            leftScrollPane.setPreferredSize(new Dimension(400,600));
            }
        catch(Exception e)
            {
            System.err.println("Exception in creating scrollpane: " + e);
            }
       
        
        
        // BEFORE_LINE_BEGINS puts the scroll pane on the leading edge (west for left-to-right
        // text), and CENTER gives the right panel the remaining space.
        this.add(leftScrollPane, BorderLayout.BEFORE_LINE_BEGINS);
        this.add(rightPanel, BorderLayout.CENTER);
                
        // I get the button group (useful to get the selected synchro easily)
        buttonGroup = leftPanel.getButtonGroup();
        
        
        
        }

    public void updateImage(String path)
        {
        rightPanel.updateImage(path);
        }
    
    public void updateFormula(String formula)
        {
        rightPanel.updateFormula(formula);
        }
    
    public String getSelectedSynchronism()
        {
        // A radio button must be selected, because getSelection returns null when none is; the
        // action command holds the synchronism name.
        String result = buttonGroup.getSelection().getActionCommand();
        
        // With the equality box ticked, a strict name is swapped for its "or at" counterpart. For
        // example, the StartsStrictlyBeforeStartOf name becomes the StartsBeforeOrAtStartOf name.
        // The names come from throwaway instances built with null arguments, so they always match
        // the synchronism classes. Any name not in these eight pairs is returned unchanged.
        if(equalityBoxChecked())
            {
            if(result.equals((new StartsStrictlyBeforeStartOf(null,null)).getName())) result = (new StartsBeforeOrAtStartOf(null,null)).getName();
            else if (result.equals((new StartsStrictlyBeforeEndOf(null,null)).getName())) result = (new StartsBeforeOrAtEndOf(null,null)).getName();
            else if (result.equals((new StartsStrictlyAfterStartOf(null,null)).getName())) result = (new StartsAfterOrAtStartOf(null,null)).getName();
            else if (result.equals((new StartsStrictlyAfterEndOf(null,null)).getName())) result = (new StartsAfterOrAtEndOf(null,null)).getName();
            else if (result.equals((new EndsStrictlyBeforeStartOf(null,null)).getName())) result = (new EndsBeforeOrAtStartOf(null,null)).getName();
            else if (result.equals((new EndsStrictlyBeforeEndOf(null,null)).getName())) result = (new EndsBeforeOrAtEndOf(null,null)).getName();
            else if (result.equals((new EndsStrictlyAfterStartOf(null,null)).getName())) result = (new EndsAfterOrAtStartOf(null,null)).getName();
            else if (result.equals((new EndsStrictlyAfterEndOf(null,null)).getName())) result = (new EndsAfterOrAtEndOf(null,null)).getName();
            
            }
        
        return result;
        }
        
    public boolean equalityBoxChecked()
        {
        return rightPanel.equalityCheckBoxIsChecked();
        }
        
    public void addEqualityCheckbox()
        {
        rightPanel.addEqualityCheckbox();
        }
    
    public void removeEqualityCheckbox()
        {
        rightPanel.removeEqualityCheckbox();
        }
    
    public boolean hasEqualityCheckBox()
        {
        return rightPanel.hasEqualityCheckbox();
        }
    
    public void updatePanel(String imageFilePath, String formula)
        {
        // Defaults to no equality checkbox, so a checkbox left over from an earlier option is
        // removed.
        updatePanel(imageFilePath, formula, false);
        }
    
    public void updatePanel(String imageFilePath, String formula, boolean addEqualityCheckBox)
        {
        // The right panel is emptied and its labels recreated and laid out before the image and
        // formula are written, so no old component stays behind.
        rightPanel.removeAll();
        
        rightPanel.createPicLabel();
        rightPanel.createFormulaLabel();
        rightPanel.organizePanel();
        
        updateImage(imageFilePath);
        updateFormula(formula);
        
        if(addEqualityCheckBox)
            addEqualityCheckbox();
        else
            removeEqualityCheckbox();

        
        // Components were added and removed after the panel may already be on screen, so layout
        // and painting have to be requested again.
        rightPanel.revalidate();
        rightPanel.repaint();
        }
    

        
    /**
     * Each loader forwards to the matching chooser on the right panel.
     */
    public void loadCustomSynchronismChooser()
        {
        rightPanel.loadCustomSynchronismChooser();
        }
    
    public void loadStartWithinSynchronismChooser()
        {
        rightPanel.loadStartWithinSynchronismChooser();
        }
    
    public void loadEndWithinSynchronismChooser()
        {
        rightPanel.loadEndWithinSynchronismChooser();
        }
    
    public void loadEqualWithinSynchronismChooser()
        {
        rightPanel.loadEqualWithinSynchronismChooser();
        }
    
    public void loadFatherOfSynchronismChooser()
        {
        rightPanel.loadFatherOfSynchronismChooser();
        }
    
    public void loadChildOfSynchronismChooser()
        {
        rightPanel.loadChildOfSynchronismChooser();
        }
    
    
    /**
     * Package-private; it resets the selection state of both sides together.
     */
    void reset()
        {
        leftPanel.reset();
        rightPanel.reset();
        }
    
    // the parameters of the selected synchronism
    public CustomSynchronism getSynchronismParameters()
        {
        
        // The left panel's flags are checked in a fixed order, and the first true one picks the
        // right-panel getter. If no flag is set, null is returned, so callers must check for it.
        if(leftPanel.isCustomSynchronismSelected())
            {
            return rightPanel.getDelaySyncParameters();
            }
        else if(leftPanel.isStartWithinSynchronismSelected())
            {
            return rightPanel.getStartWithinSyncParameters();
            } 
        else if(leftPanel.isEndWithinSynchronismSelected())
            {
            return rightPanel.getEndWithinSyncParameters();
            } 
        else if(leftPanel.isEqualWithinSynchronismSelected())
            {
            return rightPanel.getEqualWithinSyncParameters();
            }
        else if(leftPanel.isFatherOfSynchronismSelected())
            {
            return rightPanel.getFatherOfSyncParameters();
            }
        else if(leftPanel.isChildOfSynchronismSelected())
            {
            return rightPanel.getChildOfSyncParameters();
            }
        else // no boolean is true
            {
            return null;
            }
            
        }
    
    /**
     * These selection queries forward to the left panel, which owns the radio buttons.
     */
    public boolean isCustomSynchronismSelected()
        {
        return leftPanel.isCustomSynchronismSelected();
        }
    
    public boolean isStartWithinSynchronismSelected()
        {
        return leftPanel.isStartWithinSynchronismSelected();
        }
    
    public boolean isEndWithinSynchronismSelected()
        {
        return leftPanel.isEndWithinSynchronismSelected();
        }
    
    public boolean isEqualWithinSynchronismSelected()
        {
        return leftPanel.isEqualWithinSynchronismSelected();
        }
    
    
    /**
     * These delay checks forward to the right panel, which holds the delay inputs.
     */
    public boolean customSyncHasValidDelay()
        {
        return rightPanel.customSyncHasValidDelay();
        }
    
    public boolean startWithinSyncHasValidDelay()
        {
        return rightPanel.startWithinSyncHasValidDelay();
        }
    
    public boolean endWithinSyncHasValidDelay()
        {
        return rightPanel.endWithinSyncHasValidDelay();
        }
    
    public boolean equalWithinSyncHasValidDelay()
        {
        return rightPanel.equalWithinSyncHasValidDelay();
        }
    
    public static int getPreferredDefaultWidth()
        {
        return preferredDefaultWidth;
        }
    
    public static int getPreferredDefaultHeight()
        {
        return preferredDefaultHeight;
        }



    public String getPeriod1Name()
        {
        return period1Name;
        }
    
    public String getPeriod2Name()
        {
        return period2Name;
        }
    
    /**
     * Runs the panel on its own in a 750x750 frame. The font defaults are set before any component
     * is created, because Swing reads UIManager defaults when components are built.
     */
    public static void main(String[] args) 
        {
        
        UIManager.getLookAndFeelDefaults().put("RadioButton.font", new Font("Arial",Font.BOLD,14));
        UIManager.getLookAndFeelDefaults().put("TitledBorder.font",new Font("Arial",Font.BOLD,14));
        UIManager.getLookAndFeelDefaults().put("Label.font", new Font("Arial",Font.BOLD,14));
        
        JFrame frame = new JFrame();
        frame.add(new SynchronismMenuGeneral("period 1", "period 2"));
        frame.setSize(750,750);
        frame.setVisible(true);
        
        }

    }
