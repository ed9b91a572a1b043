/*
 * Builds a panel of six mutually exclusive radio buttons for choosing one trace of a Period:
 * earliest or latest start, earliest or latest end, and minimum or maximum duration. While the
 * form is built, each button's label is completed with the matching period value as formatted by
 * BravevoUtils.showNumber. A value that formats as "?" is shown as unknown, and its button is
 * disabled. Callers then read the choice through nothingSelected and the is...Selected queries,
 * which only look at each button's current selection state.
 */
package com.bravevo.GUI;

import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

public class TraceTypeChooserPanel extends javax.swing.JPanel {
    /**
     * Period whose values label the buttons. It is read only while initComponents runs, so changes
     * to the period afterwards do not update the labels.
     */
    private Period period;
    
    /**
     * Creates new form TraceTypeChooserPanel
     * 
     * Pass in the period that is being traced, so we can display the 
     * relevant data on the buttons.
     * 
     * @param aPeriod the period that is being traced.
     */
    public TraceTypeChooserPanel(Period aPeriod) {
        // Must be assigned before initComponents, which dereferences period for every button
        // label. If the two lines are swapped, or aPeriod is null, construction fails with a
        // NullPointerException.
        this.period = aPeriod;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All six buttons join one ButtonGroup, so at most one can be selected at a time. None is
        // preselected, which is why nothingSelected returns true until the user picks one.
        buttonGroup = new javax.swing.ButtonGroup();
        titleLabel = new javax.swing.JLabel();
        earliestStartButton = new javax.swing.JRadioButton();
        latestStartButton = new javax.swing.JRadioButton();
        earliestEndButton = new javax.swing.JRadioButton();
        latestEndButton = new javax.swing.JRadioButton();
        minDurationButton = new javax.swing.JRadioButton();
        maxDurationButton = new javax.swing.JRadioButton();

        titleLabel.setFont(new java.awt.Font("Segoe UI", java.awt.Font.BOLD, 18)); // NOI18N
        titleLabel.setText("Which trace do you want to display?");

        buttonGroup.add(earliestStartButton);
        earliestStartButton.setText("Earliest start: ");
        // The formatted text is appended to the label as is; the literal "?" is the only result
        // treated as a missing value.
        String earliestStartValue = BravevoUtils.showNumber(period.getStartDateLBPost());
        // Example: if showNumber returns "12", the label reads "Earliest start: 12" and the button
        // stays enabled; if it returns "?", the label reads "Earliest start: unknown".
        if (!earliestStartValue.equals("?"))
            earliestStartButton.setText(earliestStartButton.getText() + earliestStartValue);
        else {
            earliestStartButton.setText(earliestStartButton.getText() + "unknown");
            // A disabled radio button cannot be clicked, so a trace whose value is unknown cannot
            // become the user's selection.
            earliestStartButton.setEnabled(false);
        }
        // The forwarded handler adds no behaviour, so a click only changes the group's selection,
        // and that selection is all that records the choice.
        earliestStartButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                earliestStartButtonActionPerformed(evt);
            }
        });

        buttonGroup.add(latestStartButton);
        latestStartButton.setText("Latest start: ");
        String latestStartValue = BravevoUtils.showNumber(period.getStartDateUBPost());
        if (!latestStartValue.equals("?"))
            latestStartButton.setText(latestStartButton.getText() + latestStartValue);
        else {
            latestStartButton.setText(latestStartButton.getText() + "unknown");
            latestStartButton.setEnabled(false);
        }
        latestStartButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                latestStartButtonActionPerformed(evt);
            }
        });

        // The end and duration buttons below follow the same labelling pattern but register no
        // action listener. Selection still works through the ButtonGroup.
        buttonGroup.add(earliestEndButton);
        earliestEndButton.setText("Earliest end: ");
        String earliestEndValue = BravevoUtils.showNumber(period.getEndDateLBPost());
        if (!earliestEndValue.equals("?"))
            earliestEndButton.setText(earliestEndButton.getText() + earliestEndValue);
        else {
            earliestEndButton.setText(earliestEndButton.getText() + "unknown");
            earliestEndButton.setEnabled(false);
        }

        buttonGroup.add(latestEndButton);
        latestEndButton.setText("Latest end: ");
        String latestEndValue = BravevoUtils.showNumber(period.getEndDateUBPost());
        if (!latestEndValue.equals("?"))
            latestEndButton.setText(latestEndButton.getText() + latestEndValue);
        else {
            latestEndButton.setText(latestEndButton.getText() + "Unknown");
            latestEndButton.setEnabled(false);
        }

        buttonGroup.add(minDurationButton);
        minDurationButton.setText("Minimum duration: ");
        String minDurationValue = BravevoUtils.showNumber(period.getDurationLBPost());
        if (!minDurationValue.equals("?"))
            minDurationButton.setText(minDurationButton.getText() + minDurationValue);
        else {
            minDurationButton.setText(minDurationButton.getText() + "unknown");
            minDurationButton.setEnabled(false);
        }

        buttonGroup.add(maxDurationButton);
        maxDurationButton.setText("Maximum duration: ");
        String maxDurationValue = BravevoUtils.showNumber(period.getDurationUBPost());
        if (!maxDurationValue.equals("?"))
            maxDurationButton.setText(maxDurationButton.getText() + maxDurationValue);
        else {
            maxDurationButton.setText(maxDurationButton.getText() + "unknown");
            maxDurationButton.setEnabled(false);
        }

        // Horizontally, the title and the six buttons share one left-aligned column indented 43
        // pixels, with a trailing container gap that absorbs any extra width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(maxDurationButton)
                    .addComponent(minDurationButton)
                    .addComponent(latestEndButton)
                    .addComponent(earliestEndButton)
                    .addComponent(latestStartButton)
                    .addComponent(earliestStartButton)
                    .addComponent(titleLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, the title sits 3 pixels from the top and 18 pixels above the first button.
        // The buttons then stack in start, end, duration order with related spacing between them,
        // and extra height goes below the last button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(titleLabel)
                .addGap(18, 18, 18)
                .addComponent(earliestStartButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(latestStartButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(earliestEndButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(latestEndButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(minDurationButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(maxDurationButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void earliestStartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_earliestStartButtonActionPerformed
    }//GEN-LAST:event_earliestStartButtonActionPerformed

    private void latestStartButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_latestStartButtonActionPerformed
    }//GEN-LAST:event_latestStartButtonActionPerformed

    /**
     * True only when no button is selected. Because the ButtonGroup allows at most one selection,
     * exactly one of the queries below returns true whenever this returns false.
     */
    public boolean nothingSelected() {
        return (
                ! earliestStartButton.isSelected() &&
                ! latestStartButton.isSelected() &&
                ! earliestEndButton.isSelected() &&
                ! latestEndButton.isSelected() &&
                ! minDurationButton.isSelected() &&
                ! maxDurationButton.isSelected() 
               );
    }
    
    /**
     * Each query reads its button's selection at call time, so it reflects the latest click rather
     * than any value fixed at construction.
     */
    public boolean isEarliestStartSelected () {
        return earliestStartButton.isSelected();
    }
    
    public boolean isLatestStartSelected () {
        return latestStartButton.isSelected();
    }
    
    public boolean isEarliestEndSelected () {
        return earliestEndButton.isSelected();
    }
    
    public boolean isLatestEndSelected () {
        return latestEndButton.isSelected();
    }
    
    public boolean isMinDurationSelected() {
        return minDurationButton.isSelected();
    }
   
    public boolean isMaxDurationSelected() {
        return maxDurationButton.isSelected();
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JRadioButton earliestEndButton;
    private javax.swing.JRadioButton earliestStartButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JRadioButton latestEndButton;
    private javax.swing.JRadioButton latestStartButton;
    private javax.swing.JRadioButton maxDurationButton;
    private javax.swing.JRadioButton minDurationButton;
    // End of variables declaration//GEN-END:variables
}
