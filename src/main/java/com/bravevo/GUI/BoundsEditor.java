package com.bravevo.GUI;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for displaying two BoundEditors, one for a lower bound, and the
 * other one for an upper bound.
 *
 */
public class BoundsEditor extends JPanel {
    /**
     * Each editor keeps its own Unknown/Custom choice.
     */
    BoundEditor lowerBoundEditor, upperBoundEditor;


    /**
     * Create a new BoundsEditor with the specified default values
     * and titles.
     * @param lbDefault The original value of the lower bound (or ? if unknown)
     * @param ubDefault The original value of the upper bound (or ? if unknown)
     * @param LBText A title, like Duration LB, or Start Date LB
     * @param UBText Another title, like Duration UB, or Start Date UB
     */
    public BoundsEditor(String lbDefault, String ubDefault, String LBText, String UBText) {
        super();

        // A default of "?" starts that editor on Unknown.
        lowerBoundEditor = new BoundEditor(LBText, lbDefault);
        upperBoundEditor = new BoundEditor(UBText, ubDefault);

        add(lowerBoundEditor);
        // Blank label used as a horizontal spacer.
        add(new JLabel("   ")); // Space
        add(upperBoundEditor);
    }

    public boolean lowerBoundUnknown() {
        return lowerBoundEditor.boundUnknown();
    }

    public boolean upperBoundUnknown() {
        return upperBoundEditor.boundUnknown();
    }

    /**
     * Get the Lower Bound of the Editor.
     * @return The lower bound (or the empty string, if the user did not enter a lower bound)
     */
    public String getLowerBound() {
        // Returns the text even when Unknown is chosen; check lowerBoundUnknown first.
        return lowerBoundEditor.getBound();
    }

    /**
     * Get the Upper Bound of the Editor.
     * @return The upper bound (or the empty string, if the user did not enter an upper bound)
     */
    public String getUpperBound() {
        // Returns the text even when Unknown is chosen; check upperBoundUnknown first.
        return upperBoundEditor.getBound();
    }

}
