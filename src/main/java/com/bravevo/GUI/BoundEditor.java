package com.bravevo.GUI;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * General class for displaying an editor for a single bound.
 * By general, we mean that it can be used for duration or date bounds.
 * In the editor, the user can either choose "Unknown", meaning that we
 * have no information on this bound, or enter a custom value.
 */
public class BoundEditor extends JPanel {
    private JLabel  spacerLabel; // For empty line above
    private JTextField valueField;
    private JRadioButton buttonUnknown, buttonValue;
    private ButtonGroup buttonGroup;


    /**
     * Create a new BoundEditor with the specified title and default value.
     * @param title A title, like DurationLB or StartDateUB
     * @param defaultValue The original value of the corresponding bound
     */
    public BoundEditor(String title, String defaultValue) {

        // Init the border
        TitledBorder titleBorder = BorderFactory.createTitledBorder(title);
        setBorder(titleBorder);

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();


        // A 5-point label gives a small gap that keeps editors placed side by side level.
        spacerLabel = new JLabel("     "); // To fill for an empty line above the editor.
        spacerLabel.setFont(new Font("Serif", Font.PLAIN, 5));

        valueField = new JTextField("", 5);
        valueField.setHorizontalAlignment(JTextField.RIGHT);

        buttonUnknown = new JRadioButton("Unknown");
        buttonValue = new JRadioButton("Custom: ");


        buttonGroup = new ButtonGroup();
        buttonGroup.add(buttonUnknown);
        buttonGroup.add(buttonValue);

        // "?" is the marker for an unknown bound: the Unknown option starts selected and the field
        // starts empty.
        if (defaultValue.equals("?")) {
            buttonUnknown.setSelected(true);
            valueField.setText("");
        }
        else {
            buttonValue.setSelected(true);
            valueField.setText(defaultValue);
            valueField.requestFocusInWindow();
        }

        c.gridy = GridBagConstraints.RELATIVE;

        // Add the vertical space above for elements to be at the same height
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        add(spacerLabel, c);


        // Add the first line
        c.gridx = 0;
        c.gridwidth = 2;
        c.gridy = 1;
        add(buttonUnknown, c);

        // Add the custom button and the value field

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        add(buttonValue, c);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        add(valueField, c);

        // Select the custom option when the value field gains focus
        valueField.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Typing implies a custom value, so focusing the field switches the selection,
                // even when the bound started as unknown.
                buttonValue.setSelected(true);
            }

            @Override
            public void focusLost(FocusEvent e) {

            }
        });
    }

    /**
     * When true, the field text is not meaningful and callers should ignore getBound.
     */
    public boolean boundUnknown() {
        return buttonUnknown.isSelected();
    }

    /**
     * Get the bound entered in the Editor.
     * @return The bound (or the empty string, if the user did not enter a bound)
     */
    public String getBound() {
        // Returns the field text whichever option is selected; check boundUnknown first.
        return valueField.getText();
    }

    public void focusOnValueField() {
        this.valueField.requestFocusInWindow();
        // Selecting everything lets the first keystroke replace the current value.
        this.valueField.selectAll();
    }
}
