/*
 * Shows a reduced chooser that holds only the right panel and forwards image, formula and
 * equality-checkbox updates to it. The custom-synchronism option opens a modal dialog instead of
 * loading a chooser in place. getSelectedSynchronism maps strict names to their "or at" forms
 * using literal strings.
 */
package com.bravevo.GUI;

import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class SynchronismMenuGeneralSingleton extends JPanel
    { 
    private SynchronismMenuLeftPanel leftPanel;
    private SynchronismMenuRightPanel rightPanel;
    
    private ButtonGroup buttonGroup;
    
    public SynchronismMenuGeneralSingleton()
        {
        // Only the right panel is added, placed by JPanel's default FlowLayout.
        rightPanel = new SynchronismMenuRightPanel();
        this.add(rightPanel);
        }
    

    
    public void updateImage(String path)
        {
        rightPanel.updateImage(path);
        }
    
    public void updateFormula(String formula)
        {
        rightPanel.updateFormula(formula);
        }
    
    public void loadCustomSynchronismChooser()
        {
        // A null parent centers the dialog on the screen. The OK/Cancel result is not read, so the
        // dialog only displays the panel.
        CustomSynchronismPanelOld panel = new CustomSynchronismPanelOld(null);
        JOptionPane.showConfirmDialog(null, panel, "Custom synchronism", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        }
    
    public String getSelectedSynchronism()
        {
        String result = buttonGroup.getSelection().getActionCommand();
        
        if(equalityBoxChecked())
            {
            // With the equality box ticked, a literal strict label such as "Starts before start
            // of" becomes "Starts before or at start of". Labels outside the eight listed pass
            // through unchanged.
            if(result.equals("Starts before start of")) result = "Starts before or at start of";
            else if (result.equals("Starts before end of")) result = "Starts before or at end of";
            else if (result.equals("Starts after start of")) result = "Starts after or at start of";
            else if (result.equals("Starts after end of")) result = "Starts after or at end of";
            else if (result.equals("Ends before start of")) result = "Ends before or at start of";
            else if (result.equals("Ends before end of")) result = "Ends before or at end of";
            else if (result.equals("Ends after start of")) result = "Ends after or at start of";
            else if (result.equals("Ends after end of")) result = "Ends after or at end of";
            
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
        updatePanel(imageFilePath, formula, false);
        }
    
    /**
     * Unlike the rebuilding version, this updates the existing right panel in place, with no
     * removeAll, revalidate or repaint.
     */
    public void updatePanel(String imageFilePath, String formula, boolean addEqualityCheckBox)
        {    
        updateImage(imageFilePath);
        updateFormula(formula);
        
        if(addEqualityCheckBox)
            addEqualityCheckbox();
        else
            removeEqualityCheckbox();

        }
    
    void reset()
        {
        leftPanel.reset();
        rightPanel.reset();
        }
        
    /**
     * Runs this variant alone in a 750x750 frame, setting the font defaults before the panel is
     * constructed.
     */
    public static void main(String[] args) 
        {
        
        UIManager.getLookAndFeelDefaults().put("RadioButton.font", new Font("Arial",Font.BOLD,14));
        UIManager.getLookAndFeelDefaults().put("TitledBorder.font",new Font("Arial",Font.BOLD,14));
        UIManager.getLookAndFeelDefaults().put("Label.font", new Font("Arial",Font.BOLD,14));
        
        JFrame frame = new JFrame();
        frame.add(new SynchronismMenuGeneralSingleton());
        frame.setSize(750,750);
        frame.setVisible(true);
        
        }

    }
