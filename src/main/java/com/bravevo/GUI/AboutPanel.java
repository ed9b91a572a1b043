package com.bravevo.GUI;

import com.bravevo.controller.Controller;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Panel for displaying information in the About window.
 * This includes the version number, copyright notice, the
 * author's name(s), and web site.
 */
public class AboutPanel extends JPanel {
    private JPanel        topPanel;
    private JTextPane    messageArea;
    private String		  braveVoURL;


    public AboutPanel(String url) {
        super();

        this.braveVoURL = url;

        // Stack top panel and message area vertically.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        // Create the top panel with large BraveVo label.
        initTopPanel();

        // Create the message area with version number and other info.
        initMessageArea();

        // Add the top panel and message area to this panel.
        add(topPanel);
        // Blank label used as a vertical spacer.
        add(new JLabel("     ")); // Vertical space
        add(messageArea);
    }

    /**
     * Initialize the top panel, which contains the large bravevo logo
     */
    private void initTopPanel() {

        JLabel imageLabel = new JLabel(IconFactory.getBravevoLogo());
        imageLabel.setAlignmentX(CENTER_ALIGNMENT);

        topPanel = new JPanel(new BorderLayout());
        topPanel.add(imageLabel, BorderLayout.CENTER);
    }

    /**
     * Initialize the message area, which contains the version number,
     * copyright notice, web site, etc.
     */
    private void initMessageArea() {
        messageArea = new JTextPane();
        messageArea.getFontMetrics(messageArea.getFont());
        // Add some margin.
        messageArea.setMargin(new Insets(5, 5, 5, 5));
        // HTML content type is set before setText so the markup is rendered and the anchors become
        // clickable links.
        messageArea.setContentType("text/html");


        Font currentFont = messageArea.getFont();
        Font newFont = new Font(currentFont.getFontName(),
                currentFont.getStyle(), 16);
        messageArea.setFont(newFont);

        // Swing text panes only fire hyperlink events while not editable, so the listener depends
        // on this.
        messageArea.setEditable(false);

        messageArea.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent hle) {
                // Only clicks open the browser; hover enter and exit events are ignored.
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
                    Desktop desktop = Desktop.getDesktop();
                    try {
                        // Failures to open the link are printed and otherwise ignored, so the
                        // dialog stays open.
                        desktop.browse(hle.getURL().toURI());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        // The web site URL passed to the constructor is used both as the link target and as its
        // visible text.
        messageArea.setText("<p style=\"font-size:14px\"> "

                + "BraveVo version "
                + Controller.getInstance().getBravevoVersionNumber()
                + ". <br /> "

                + "By Alex Martin, Jordan Blake and Sam Carter. <br /> "

                + "Web site: <a href=\" "+ braveVoURL +"\" >"+ braveVoURL +"</a> <br/>"

                + "BraveVo logo by Riley Stone. <br/>"
                + "Icons by <a target=\"_blank\" href=\"https://icons8.com\">Icons8</a>.<br/>"
                + "<br/>Contact: contact@mail.example. "
                + "<br/><br/>Copyright &copy; 2019-2023. Alex Martin, Jordan Blake and Sam Carter.  <br />  All Rights Reserved. "
                + "Permission to use this "
                + "software for non-commercial  <br /> purposes, without fee and without a signed "
                + "licensing agreement, is hereby <br />"
                + "granted."
                + "</p>"
        );


        // Match the panel background so the text pane does not show as a white box.
        messageArea.setBackground(getBackground());

        // Center the text like the top panel with the BraveVo logo.
        messageArea.setAlignmentX(CENTER_ALIGNMENT);
    }

}
