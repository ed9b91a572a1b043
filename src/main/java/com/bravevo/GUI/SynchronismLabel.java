package com.bravevo.GUI;

import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.DeleteSynchronismCommand;
import com.bravevo.Commands.HideShowSynchronismCommand;
import com.bravevo.controller.Controller;
import com.bravevo.synchronisms.Synchronism;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

// Class created to enable synchronism deletion from GUI
public class SynchronismLabel extends JPanel
{
    // The JButton to delete the synchronism
    private JButton deleteButton;
    // The JButton to hide the synchronism
    private JButton hideShowButton;

    private Controller controller;

    // The last chosen synchronism
    private String lastChosenSynchronism;

    // The synchronism this label is associated to
    private Synchronism synchronism;

    //hide and show icons for synchronism visibility
    private ImageIcon hideIcon;
    private ImageIcon showIcon;
    // the syncpanel this label belongs to
    private SynchronismsPanel syncPanel;
    private JLabel syncNameLabel;
    
    /**
     * The order of steps matters. createHideButton must run before the delete button copies its
     * size. organizePanel and setListeners both need the name label and both buttons to exist
     * already.
     */
    public SynchronismLabel(Controller controller, SynchronismsPanel syncPanel, Synchronism synchronism)
    {
        this.controller = controller;
        this.syncPanel = syncPanel;
        this.synchronism = synchronism;
        syncNameLabel = new JLabel(synchronism.getFullName());
        syncNameLabel.setToolTipText(syncNameLabel.getText());
        deleteButton = new JButton(IconFactory.getCloseIcon());
        deleteButton.setToolTipText("Delete");
        createHideButton();
        // The delete button takes the hide/show button's preferred size, so both buttons render at
        // the same size next to the name.
        deleteButton.setPreferredSize(hideShowButton.getPreferredSize());
        setBorder(new EtchedBorder());
        organizePanel();
        setListeners();
    }

    public String getLastChosenSynchronism()
    {
        return this.lastChosenSynchronism;
    }

    public Synchronism getSynchronism()
    {
        return synchronism;
    }

    public void setSynchronism(Synchronism synchronism)
    {
        this.synchronism = synchronism;
    }

    public void setChoice(Synchronism sync)
    {
        setSynchronism(sync);
    }

    private void setListeners()
    {
        deleteButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The handler reads the synchronism field when the click happens, so a later
                // setSynchronism or setChoice changes which synchronism gets deleted.
                DeleteSynchronismCommand command = new DeleteSynchronismCommand(synchronism);
                CommandManager.getInstance().execute(command);

            }
        });

        hideShowButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The command is built from the current field. This listener does not change the
                // icon; that is left to hideSyncLabel and showSyncLabel.
                HideShowSynchronismCommand command = new HideShowSynchronismCommand(synchronism);
                CommandManager.getInstance().execute(command);
            }
        });
    }

    /**
     * This is the hidden state. The button offers the opposite action ("Show") and the name is
     * greyed out.
     */
    public void hideSyncLabel2()
    {
        hideShowButton.setIcon(showIcon);
        hideShowButton.setToolTipText("Show");
        syncNameLabel.setForeground(Color.GRAY);
    }

    /**
     * This is the shown state, matching what the constructor sets up: "Hide" icon and tooltip,
     * black name.
     */
    public void showSyncLabel()
    {
        hideShowButton.setIcon(hideIcon);
        hideShowButton.setToolTipText("Hide");
        syncNameLabel.setForeground(Color.BLACK);
    }
    
    private void organizePanel()
    {
        // I set the maximum size of the panel equal to the preferred size of the syncchooser
        this.setMaximumSize(syncPanel.getSyncChooser().getPreferredSize());
        
        JPanel namePanel = new JPanel(new BorderLayout());
        namePanel.setBorder(new EtchedBorder());
        namePanel.add(syncNameLabel, BorderLayout.WEST);
        Dimension dim = syncPanel.getSyncChooser().getPreferredSize();
        // the dimension of the namePanel has width equal to the 75% of the width of the synchooser and the heigth in its preferred dimension
        dim.setSize(dim.width * 0.75, namePanel.getPreferredSize().height);
        namePanel.setMaximumSize(dim);
        namePanel.setPreferredSize(dim);

        // the dimension of the label will be equal to that of the panel but with a smaller width
        Dimension labelDim = syncPanel.getSyncChooser().getPreferredSize();
        // The label is 10 pixels narrower than the name panel and the same height. For example, a
        // chooser width of 400 gives a 300-wide panel and a 290-wide label.
        labelDim.setSize(dim.width - 10, dim.height);
        syncNameLabel.setMaximumSize(labelDim);
        syncNameLabel.setPreferredSize(labelDim);

        add(namePanel);        
        add(deleteButton);
        add(hideShowButton);

    }

    private void createHideButton()
    {
        hideIcon = IconFactory.getHideSynchronismIcon();
        // A missing icon is only logged. The button is still built, just without an image.
        if(hideIcon == null)
        {
            System.err.println("Hide icon not found");
        }
        showIcon = IconFactory.getShowSynchronismIcon();
        if(showIcon == null)
        {
            System.err.println("Show icon not found");
        }
        // The button starts in the shown state, matching showSyncLabel.
        hideShowButton = new JButton(hideIcon);
        hideShowButton.setToolTipText("Hide");

    }

    /**
     * Only the delete button is exposed; the hide/show button stays private.
     */
    public JButton getDeleteButton()
    {
        return deleteButton;
    }

    public void hideSyncLabel()
    {
        hideSyncLabel2();
    }

}
