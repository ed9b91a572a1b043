/*
 * Provides a zoom control: a slider spanning -zoomMax to zoomMax, with zoom-out and zoom-in
 * buttons on either side. The buttons call Controller.zoomOut and zoomIn, and a settled slider
 * value is sent to Controller.zoomToLevel. When the display must follow a level set elsewhere,
 * updateZoomingDisplays raises the sliderValueSetProgrammatically flag before moving the slider,
 * so the change listener does not send the level back to the controller. It then enables or
 * disables the buttons at the ends of the range.
 */
package com.bravevo.GUI;

import com.bravevo.controller.Controller;

import javax.swing.JSlider;

public class ZoomSliderPanel extends javax.swing.JPanel {
    /**
     * Field initializers run before the constructor body, so initComponents already has this value
     * when it sets the slider's range.
     */
    private int zoomMax = BravevoFrame.getZoomMax();
    private boolean sliderValueSetProgrammatically;

    /**
     * Creates new form ZoomSliderPanel
     */
    
    public ZoomSliderPanel() {
        initComponents();
        // The slider is created at 0 before its listeners are attached, so building it fires no
        // change event, and the flag starts cleared.
        sliderValueSetProgrammatically = false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Example: with zoomMax 3, the slider covers -3 to 3, starts at 0, and with major tick
        // spacing 1 shows a tick for each of the seven levels.
        zoomSlider = new javax.swing.JSlider(JSlider.HORIZONTAL, -zoomMax, zoomMax, 0);
        zoomOutSliderButton = new javax.swing.JButton(IconFactory.getZoomOutIcon(16));
        zoomInSliderButton = new javax.swing.JButton(IconFactory.getZoomInIcon(16));

        zoomSlider.setMajorTickSpacing(1);
        zoomSlider.setPaintTicks(true);
        zoomSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                zoomSliderStateChanged(evt);
            }
        });
        zoomSlider.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            @Override
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                zoomSliderPropertyChange(evt);
            }
        });

        zoomOutSliderButton.setActionCommand("zoomOutStatusSliderButton");
        zoomOutSliderButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomOutSliderButtonActionPerformed(evt);
            }
        });

        zoomInSliderButton.setActionCommand("zoomOutStatusSliderButton");
        zoomInSliderButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomInSliderButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(zoomOutSliderButton, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zoomSlider, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(zoomInSliderButton, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(zoomInSliderButton)
                    .addComponent(zoomOutSliderButton)
                    .addComponent(zoomSlider, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only asks the controller to zoom; the slider position and button states change through
     * updateZoomingDisplays, not here.
     */
    private void zoomOutSliderButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomOutSliderButtonActionPerformed
        Controller.getInstance().zoomOut();
    }//GEN-LAST:event_zoomOutSliderButtonActionPerformed

    private void zoomInSliderButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_zoomInSliderButtonActionPerformed
        Controller.getInstance().zoomIn();
    }//GEN-LAST:event_zoomInSliderButtonActionPerformed

    /**
     * Unlike updateZoomingDisplays, this leaves the flag as it is, so when the flag is cleared and
     * the value changes, the listener forwards the new level to Controller.zoomToLevel.
     */
    public void setSliderLevel (int zoomLevel) {
        zoomSlider.setValue(zoomLevel);
    }
    
    private void zoomSliderPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_zoomSliderPropertyChange
    }//GEN-LAST:event_zoomSliderPropertyChange

    private void zoomSliderStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_zoomSliderStateChanged
        JSlider source = (JSlider) evt.getSource();
       
        // While the user is still dragging, getValueIsAdjusting is true and nothing happens. Only
        // the value at release reaches the controller, so one drag produces one zoom request.
        if (!source.getValueIsAdjusting()) {
            // this is intended to be ignored when the slider changes value
            // programmatically
            if (sliderValueSetProgrammatically == false) {
                int value = source.getValue();
                Controller.getInstance().zoomToLevel(value);
            }
            // Cleared after every settled change, so a raised flag suppresses at most one settled
            // event before normal forwarding resumes.
            setSliderValueSetProgrammatically(false);
        }
    }//GEN-LAST:event_zoomSliderStateChanged
    
    public void disableZoomInButton() {
        zoomInSliderButton.setEnabled(false);
    }
    
    public void disableZoomOutButton() {
        zoomOutSliderButton.setEnabled(false);
    }
    
    public void setZoomOutButtonEnabled(boolean value) {
        zoomOutSliderButton.setEnabled(value);
    }
    
    public void enableZoomInButton() {
        zoomInSliderButton.setEnabled(true);
    }
    
    public void enableZoomOutButton() {
        zoomOutSliderButton.setEnabled(true);
    }
    
    public void setZoomInButtonEnabled(boolean value) {
        zoomInSliderButton.setEnabled(value);
    }

    public boolean isSliderValueSetProgrammatically() {
        return sliderValueSetProgrammatically;
    }

    /**
     * Lets other code raise the flag before moving the slider through setSliderLevel, which would
     * otherwise pass the new level on to the controller.
     */
    public void setSliderValueSetProgrammatically(boolean sliderValueSetProgrammatically) {
        this.sliderValueSetProgrammatically = sliderValueSetProgrammatically;
    }
    
    public void updateZoomingDisplays(int zoomLevel){
        // update the zooming slider and its zoom in/out buttons
        int zoomMax=BravevoFrame.getZoomMax();
        // Raised before setValue because JSlider notifies its change listeners synchronously
        // inside setValue, and the listener checks this flag there.
        sliderValueSetProgrammatically = true;
        this.zoomSlider.setValue(zoomLevel);
        // No change event clears the flag when the slider already showed this level.
        sliderValueSetProgrammatically = false;
        // Example: with zoomMax 3, level -3 disables zoom out and enables zoom in, level 3 does
        // the reverse, and any level in between enables both.
        this.setZoomOutButtonEnabled(!(zoomLevel==-zoomMax));
        this.setZoomInButtonEnabled(!(zoomLevel==zoomMax));
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton zoomInSliderButton;
    private javax.swing.JButton zoomOutSliderButton;
    private javax.swing.JSlider zoomSlider;
    // End of variables declaration//GEN-END:variables
}
