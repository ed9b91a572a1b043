/*
 * Shows one Period of a sequence as a Swing panel and keeps that panel in step with the period by
 * observing it. The constructor registers the panel with the period, then builds the layout for
 * the frame's current view mode. Full view has a name row with a menu button and three rows
 * (start, end, duration) that pair input text fields with buttons for the computed bounds. The
 * minimal views show the name and two concise result labels, with a menu opened by clicking the
 * panel. Every edit goes through a command run by CommandManager; the period's notification then
 * reaches update(), which recolours changed results and refreshes the text.
 */
package com.bravevo.GUI;

import com.bravevo.Commands.AddPeriodAbovePeriodCommand;
import com.bravevo.Commands.AddPeriodBelowPeriodCommand;
import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.DeletePeriodCommand;
import com.bravevo.Commands.RenamePeriodCommand;
import com.bravevo.Commands.SetDurationLBCommand;
import com.bravevo.Commands.SetDurationUBCommand;
import com.bravevo.Commands.SetEndDateLBCommand;
import com.bravevo.Commands.SetEndDateUBCommand;
import com.bravevo.Commands.SetStartDateLBCommand;
import com.bravevo.Commands.SetStartDateUBCommand;
import com.bravevo.Commands.UpdateAllBoundsCommand;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Holds no copy of the bounds: every text shown is read back from the period, and each dialog
 * result is turned into a command instead of being written into the period directly. Dragging from
 * the panel starts synchronism creation with another period.
 */
public class PeriodPanel extends JPanel implements Observer {

    //FIELDS
    //the model of this panel
    private final Period period;
    //the visual field for the name of the period
    private JLabel nameField;
    //the 6 visual fields for the bounds of the nodes, pre-propagation.
    private JTextField durationFieldLB, durationFieldUB, startDateFieldLB, startDateFieldUB, endDateFieldLB, endDateFieldUB;
    //the 6 visual fields for the bounds of the nodes, post-propagation.
    private JLabel filler;
    /**
     * Buttons showing the bounds computed by propagation. Each one opens the controller's trace
     * for its variable when clicked. setTextColor compares their current text with the period's
     * new values to find what changed.
     */
    private JButton startDateFieldLBPost, startDateFieldUBPost, endDateFieldLBPost, endDateFieldUBPost,
            durationFieldLBPost, durationFieldUBPost;

    //the button for the popup menu
    private JButton popupMenuButton;
    //the labels representing the text in the graphical user interface.
    //durations
    private JLabel durationIntroLabel, durationOpenBracketPre, durationRangeDividerPre, durationCloseBracketPre, durationArrowLabel,
            durationOpenBracketPost, durationRangeDividerPost, durationCloseBracketPost;
    //start
    private JLabel startIntroLabel, startOpeningBracketPre, startRangeDividerPre, startClosingBracketPre, startRightArrow, startOpenBracketPost, startRangeDividerPost,
            startCloseBracketPost;
    //end.
    private JLabel endIntroLabel, endOpenBracketPre, endRangeDividerPre, endCloseBracketPre, endDateArrow, endOpenBracketPost,
            endRangeDividerPost, endCloseBracketPost;
    //for the view mode with only inputs and results time instants. 
    private JLabel inputBoundsLabel;
    //a panel with the results as a sentence label.
    private ConciseViewDateResultLabel dateResultLabel;
    /**
     * Exists only after switchToMinimalView has run; update() refreshes it and recolours it in
     * every view except FULL_VIEW.
     */
    private ConciseViewDurationResultLabel durationResultLabel;

    //the visual component.
    private JPopupMenu popupMenu;
    /**
     * Rebuilt by every call to switchToMinimalView. In the minimal views it is opened by a click
     * anywhere on the panel, since those views have no menu button.
     */
    private JPopupMenu popupMenuMinView;

    //Panels where durations etc are displayed.
    //an horizontal panel for the start dates of the period. (full view only)
    private JPanel startDatesPanel;
    //an horizontal panel for the end dates of the period. (full view only)
    private JPanel endDatesPanel;
    //an horizontal panel for the duration range of the period. (full view only)
    private JPanel durationsPanel;
    //an horizontal panel for the name of the period. (full view only)
    private JPanel namesPanel;
    //sub-panels of namesPanel:
    //a panel for central alignment of the name.
    private JPanel centerSubPanel;
    //a panel for popup menu button.
    private JPanel eastSubPanel;
    //a vertical panel with all the bound panels. (full view only)
    private JPanel centralPanel;

    //background panel (minimal view only).
    private JPanel backgroundPanel;
    /**
     * The sequence panel that contains this panel; every coordinate helper below derives its
     * result from this panel's position, index, length or title height.
     */
    private SequencePanelMovable seqPanel;

    /**
     * Pixels of padding on each of the four sides of the panel in the minimal views.
     */
    private final static int minimalViewPaddingSize = 5;

    //default size for fonts
    private static int defaultNameFontSize = 20;
    /**
     * scaleFontSizesFromDefault always multiplies these defaults, never the current sizes, so
     * scaling does not accumulate.
     */
    private static int defaultLabelFontSize = 15;
    private static int defaultNumbersFontSize = 14;
    private static int defaultResultDateLabelFontSize = 13;
    private static int defaultResultDurationLabelFontSize = 11;

    //default color for the background
    private Color defaultBackgroundColor;
    /**
     * Set to the background colour in the constructor, so the computed-bound buttons blend with
     * their row.
     */
    private Color defaultButtonColor;

    //current font sizes, scaled from the defaults.
    private int nameFontSize = defaultNameFontSize;
    private int labelFontSize = defaultLabelFontSize;
    private int numbersFontSize = defaultNumbersFontSize;
    private int resultDateLabelFontSize = defaultResultDateLabelFontSize;
    private int resultDurationLabelFontSize = defaultResultDurationLabelFontSize;
    /**
     * Used by every widget built in this class; the concise result labels instead take their font
     * name from a fresh JLabel.
     */
    private static String defaultFontName = "Serif";

    //horizontal gap between the elements in the period panel.
    private static int numericPanelsHGap = 3;

    //right arrow symbol
    private static char rightArrow = (char) Integer.parseInt("2192", 16);
    /**
     * Placed between lower and upper bound inside each bracket pair, e.g. "[ 1200 , 1250 ]".
     */
    private static String rangeDivider = ",";

    //defaults measures of the size of the panels.
    private static int defaultPeriodPanelHeight = 150;
    /**
     * getCoordY uses the default height to step down the sequence; the edge-point helpers use the
     * real height instead.
     */
    private static int defaultPeriodPanelLength = 420;

    //size of a  numeric button.
    private static int defaultNumericButtonWidth = 50;
    /**
     * Widgets are created at this default size; only scaleFromDefault applies the scaled size held
     * in numericButtonWidth and numericButtonHeight.
     */
    private static int defaultNumericButtonHeight = 25;

    //actual width of the numeric buttons.
    private int numericButtonWidth = defaultNumericButtonWidth;
    private int numericButtonHeight = defaultNumericButtonHeight;

    //panel border width
    private static int borderWidth = 1;

    //size of the small icon displayed in the menu button of a period.
    private final static int menuIconDefaultSize = 14;

    //dimensions for minimized view
    private static int minimizedPeriodPanelHeight = 40;
    /**
     * Size forced by minimize().
     */
    private static int minimizedPeriodPanelLength = 200;

    /**
     * True until the first call to update(). While it is true, no result is marked red, because
     * there is no earlier displayed value to compare with.
     */
    private boolean firstUpdate = true;

    /**
     * The Controller singleton, cached for dialogs, traces and synchronisms.
     */
    private Controller controller;

    /**
     * Exposed through static getters so callers can pass them to highlightBoundButton.
     */
    private static Color colorForHighlightedBoundButtons = Color.RED;
    private static int borderWidthForHighlightedBoundButtons = 4;

    //last mouse press event
    private MouseEvent pressed;

    /**
     * Used only by highlightPeriod.
     */
    private static Color periodHighlightColor = Color.ORANGE;

    /**
     * Text of the first label in each full-view row; the rows are centred FlowLayouts, so these
     * lengths shift where the brackets sit.
     */
    private String startLabelString = "      Start: ";
    private String endLabelString = "       End: ";
    private String durationLabelString = "Duration: ";

    private Color BROWN = new Color(102, 51, 0);

    //CONTRUCTORS
    public PeriodPanel(Period perArg, Color backgroundColor, SequencePanelMovable seqPanelArg) {
        // The period must be assigned before organizePanel, because every widget reads its initial
        // text from it.
        controller = Controller.getInstance();
        period = perArg;
        defaultBackgroundColor = backgroundColor;
        defaultButtonColor = defaultBackgroundColor;
        // Registering before the widgets exist is harmless because notifications are only handled
        // once construction finishes on the same thread.
        period.addObserver(this);
        seqPanel = seqPanelArg;
        // organizePanel reads the view mode from the frame, so the Controller must already hold a
        // frame.
        organizePanel();
        // Attaches the drag, click and hover handling used for synchronisms, menus and
        // highlighting.
        makeMovable(this);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Must come after organizePanel, since scaling sets fonts on nameField and on the widgets
        // of whichever view was just built.
        scaleFromDefault(Controller.getInstance().getFrame().getScaleFactorFromDefault());
    }

    private void organizePanel() {
        // Stacks children top to bottom: the name row above the central rows in full view, or the
        // name above the two result labels in the minimal views.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        switchToView(this.getView());
    }

    /**
     * Builds the three bound rows first, because the grid needs them. GridLayout(0, 1) gives any
     * number of equal-height rows in one column, here ordered start, end, duration.
     */
    private void initCentralPanel() {
        initializeBoundFields();
        centralPanel = new JPanel();
        centralPanel.setLayout(new GridLayout(0, 1));
        centralPanel.add(startDatesPanel);
        centralPanel.add(endDatesPanel);
        centralPanel.add(durationsPanel);
    }

    /**
     * Leaves the intro label and input widgets in each row. The arrows are removed too, so a later
     * addComputedBounds needs addMiddleArrow first to restore the separator.
     */
    private void removeComputedBounds() {
        durationsPanel.remove(durationFieldLBPost);
        durationsPanel.remove(durationFieldUBPost);
        durationsPanel.remove(durationArrowLabel);
        durationsPanel.remove(durationOpenBracketPost);
        durationsPanel.remove(durationRangeDividerPost);
        durationsPanel.remove(durationCloseBracketPost);
        startDatesPanel.remove(startDateFieldLBPost);
        startDatesPanel.remove(startDateFieldUBPost);
        startDatesPanel.remove(startRightArrow);
        startDatesPanel.remove(startOpenBracketPost);
        startDatesPanel.remove(startRangeDividerPost);
        startDatesPanel.remove(startCloseBracketPost);
        endDatesPanel.remove(endDateFieldLBPost);
        endDatesPanel.remove(endDateFieldUBPost);
        endDatesPanel.remove(endDateArrow);
        endDatesPanel.remove(endOpenBracketPost);
        endDatesPanel.remove(endRangeDividerPost);
        endDatesPanel.remove(endCloseBracketPost);
    }

    /**
     * Appends at the end of each row, so the intro label, inputs and arrow must already be present
     * to keep the order intro, inputs, arrow, results.
     */
    private void addComputedBounds() {
        durationsPanel.add(durationOpenBracketPost);
        durationsPanel.add(durationFieldLBPost);
        durationsPanel.add(durationRangeDividerPost);
        durationsPanel.add(durationFieldUBPost);
        durationsPanel.add(durationCloseBracketPost);

        startDatesPanel.add(startOpenBracketPost);
        startDatesPanel.add(startDateFieldLBPost);
        startDatesPanel.add(startRangeDividerPost);
        startDatesPanel.add(startDateFieldUBPost);
        startDatesPanel.add(startCloseBracketPost);

        endDatesPanel.add(endOpenBracketPost);
        endDatesPanel.add(endDateFieldLBPost);
        endDatesPanel.add(endRangeDividerPost);
        endDatesPanel.add(endDateFieldUBPost);
        endDatesPanel.add(endCloseBracketPost);

    }

    /**
     * Appends one arrow per row; call it between addInputBounds and addComputedBounds to restore
     * the usual order.
     */
    private void addMiddleArrow() {
        durationsPanel.add(durationArrowLabel);
        startDatesPanel.add(startRightArrow);
        endDatesPanel.add(endDateArrow);
    }

    /**
     * Appends the intro labels, so they come first only when their rows are empty at the time of
     * the call.
     */
    private void addInitialLabels() {
        durationsPanel.add(durationIntroLabel);
        startDatesPanel.add(startIntroLabel);
        endDatesPanel.add(endIntroLabel);
    }

    private void removeInitialLabels() {
        durationsPanel.remove(durationIntroLabel);
        startDatesPanel.remove(startIntroLabel);
        endDatesPanel.remove(endIntroLabel);
    }

    /**
     * Removes the arrows together with the inputs, since without inputs the arrow would have
     * nothing on its left.
     */
    private void removeInputBounds() {
        //durations panel
        durationsPanel.remove(durationFieldLB);
        durationsPanel.remove(durationFieldUB);
        durationsPanel.remove(durationOpenBracketPre);
        durationsPanel.remove(durationRangeDividerPre);
        durationsPanel.remove(durationCloseBracketPre);
        durationsPanel.remove(durationArrowLabel);

        //start dates panel
        startDatesPanel.remove(startDateFieldLB);
        startDatesPanel.remove(startDateFieldUB);
        startDatesPanel.remove(startOpeningBracketPre);
        startDatesPanel.remove(startRangeDividerPre);
        startDatesPanel.remove(startClosingBracketPre);
        startDatesPanel.remove(startRightArrow);

        //end dates panel
        endDatesPanel.remove(endDateFieldLB);
        endDatesPanel.remove(endDateFieldUB);
        endDatesPanel.remove(endOpenBracketPre);
        endDatesPanel.remove(endRangeDividerPre);
        endDatesPanel.remove(endCloseBracketPre);
        endDatesPanel.remove(endDateArrow);
    }

    /**
     * Same bracket, value, divider, value, bracket order as initDurationInput and its siblings,
     * appended at the end of each row.
     */
    private void addInputBounds() {
        //durations panel
        durationsPanel.add(durationOpenBracketPre);
        durationsPanel.add(durationFieldLB);
        durationsPanel.add(durationRangeDividerPre);
        durationsPanel.add(durationFieldUB);
        durationsPanel.add(durationCloseBracketPre);

        //start dates panel
        startDatesPanel.add(startOpeningBracketPre);
        startDatesPanel.add(startDateFieldLB);
        startDatesPanel.add(startRangeDividerPre);
        startDatesPanel.add(startDateFieldUB);
        startDatesPanel.add(startClosingBracketPre);

        //end dates panel
        endDatesPanel.add(endOpenBracketPre);
        endDatesPanel.add(endDateFieldLB);
        endDatesPanel.add(endRangeDividerPre);
        endDatesPanel.add(endDateFieldUB);
        endDatesPanel.add(endCloseBracketPre);
    }

    /**
     * The three minimal modes share one layout; only the colouring in setTextColorConciseView
     * tells MINIMAL_VIEW_INPUTS_ONLY apart. An unknown mode shows a dialog and leaves the panel
     * unchanged.
     */
    public void switchToView(String view) {
        if (view.equals("FULL_VIEW")) {
            switchToFullView();
        } else if (view.equals("MINIMAL_VIEW") || view.equals("MINIMAL_VIEW_INPUTS_ONLY") || view.equals("MINIMAL_VIEW_NO_DURATIONS")) {
            switchToMinimalView();
        } else {
            JOptionPane.showMessageDialog(null, "Error: unsupported type of View");
        }
    }

    /**
     * Every widget of this view is rebuilt, so listeners and the full-view popup menu are created
     * again on each switch.
     */
    public void switchToFullView() {

        // Drops the previous view's children, so no widget from the minimal view stays on the
        // panel.
        removeAll();

        //border
        setBorder(new LineBorder(Color.BLACK, borderWidth));

        //name panel
        initNamesPanel(defaultFontName, defaultNameFontSize);
        add(namesPanel);

        //central panel
        initCentralPanel();
        add(centralPanel);

        // Input fields are created with the period's values, but the result buttons start with
        // placeholder numbers, so both sets are refreshed here before the first notification.
        updatePreButtonsText();
        updatePostButtonsText();

    }

    public BravevoFrame getFrame() {
        return Controller.getInstance().getFrame();
    }

    public void switchToMinimalView() {

        // Clears the full-view rows; the full-view fields keep their old objects but are no longer
        // shown.
        removeAll();

        //border
        setBorder(new LineBorder(Color.BLACK, borderWidth));

        // The name label sits directly on this panel here rather than in a centre sub-panel as in
        // full view.
        initializeNameField(defaultFontName, defaultNameFontSize);

        // A new minimal-view menu with new listeners is created on each switch to this view.
        initPopUpMenuMinView();

        backgroundPanel = new JPanel();
        backgroundPanel.setBackground(defaultBackgroundColor);
        backgroundPanel.setLayout(new BoxLayout(backgroundPanel, BoxLayout.Y_AXIS));

        add(nameField);

        // Both labels are filled from the period when they are created, so they show results
        // before any notification arrives.
        dateResultLabel = initDateResultsLabel();
        durationResultLabel = initDurationResultsLabel();

        // Adding the duration label before the date label puts the duration line above the dates.
        add(durationResultLabel);
        add(dateResultLabel);


        GuiUtils.addPadding(this, minimalViewPaddingSize, minimalViewPaddingSize, minimalViewPaddingSize, minimalViewPaddingSize);

    }

    /**
     * A single-space label at the result-date font size: it takes a line's height without showing
     * text.
     */
    private JLabel createDummyLabel() {
        JLabel dummyLabel = new JLabel(" ");
        Font f = new Font(dummyLabel.getFont().getName(), Font.PLAIN, defaultResultDateLabelFontSize);
        dummyLabel.setFont(f);
        dummyLabel.setBackground(defaultBackgroundColor);
        dummyLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        return dummyLabel;
    }

    /**
     * Delegates to the frame, so the answer follows the frame's setting at the moment of the call.
     */
    private boolean showInputs() {
        return Controller.getInstance().getFrame().showInputs();
    }

    private boolean showResults() {
        return Controller.getInstance().getFrame().showResults();
    }

    /**
     * The label text is taken once from getInputBoundsAsSentence; it does not follow later changes
     * to the period.
     */
    private JLabel initInputBoundsLabel() {
        //label containing the input bounds.
        JLabel boundsLabel = new JLabel(getInputBoundsAsSentence());
        Font f = new Font(boundsLabel.getFont().getName(), Font.PLAIN, defaultResultDateLabelFontSize);
        boundsLabel.setFont(f);
        boundsLabel.setBackground(defaultBackgroundColor);
        boundsLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        return boundsLabel;
    }

    /**
     * The font name comes from a fresh JLabel, so it follows the look-and-feel label font instead
     * of the Serif used elsewhere. setResult fills the text before the label is shown.
     */
    private ConciseViewDateResultLabel initDateResultsLabel() {
        Font f = new Font(new JLabel().getFont().getName(), Font.PLAIN, defaultResultDateLabelFontSize);
        ConciseViewDateResultLabel boundsLabel = new ConciseViewDateResultLabel(f, defaultBackgroundColor, period);
        boundsLabel.setResult();
        boundsLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        return boundsLabel;
    }

    /**
     * Same construction as initDateResultsLabel, with the smaller duration font size.
     */
    private ConciseViewDurationResultLabel initDurationResultsLabel() {
        Font f = new Font(new JLabel().getFont().getName(), Font.PLAIN, defaultResultDurationLabelFontSize);
        ConciseViewDurationResultLabel boundsLabel = new ConciseViewDurationResultLabel(f, defaultBackgroundColor, period);
        boundsLabel.setResult();
        boundsLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        return boundsLabel;
    }

    /**
     * Builds a bracketed summary of the input bounds. Example: earliest start 1200, unknown end,
     * minimum duration 10 gives "(starts after 1200; at least 10 y.)". Known start 1200 and known
     * end 1250 with no duration gives "(1200 – 1250)". A separator is added only when text already
     * exists and the next part is known. A duration whose only bound is an upper bound of 0 reads
     * "discrete event". With nothing known at all, the result is a single space.
     */
    public String getInputBoundsAsSentence() {
        String sentence = "(";
        // When both ends are exactly known, the start and end categories below are skipped and
        // only the duration may follow.
        if (period.hasKnownStart() && period.hasKnownEnd()) {
            sentence += period.getStartDateLB() + " \u2013 " + period.getEndDateLB();
        } else {
            if (period.hasKnownStart()) {
                sentence += "starts in " + period.getStartDateLB();
            } else if (period.hasStartLBonly()) {
                sentence += "starts after " + period.getStartDateLB();
            } else if (period.hasStartUBonly()) {
                sentence += "starts before " + period.getStartDateUB();
            } else if (period.hasRangeStart()) {
                sentence += "starts in [" + period.getStartDateLB() + "," + period.getStartDateUB() + "]";
            }
            // The "(" test keeps a separator from following the opening bracket when the start is
            // unknown but the end is known.
            if (!sentence.equals("(") && !period.hasUnknownEnd()) {
                sentence += "; ";
            }
            if (period.hasKnownEnd()) {
                sentence += "ends in " + period.getEndDateLB();
            } else if (period.hasEndLBonly()) {
                sentence += "ends after " + period.getEndDateLB();
            } else if (period.hasEndUBonly()) {
                sentence += "ends before " + period.getEndDateUB();
            } else if (period.hasRangeEnd()) {
                sentence += "ends in [" + period.getEndDateLB() + "," + period.getEndDateUB() + "]";
            }
        }
        if (!sentence.equals("(") && !period.hasUnknownDuration()) {
            sentence += "; ";
        }
        if (period.hasKnownDuration()) {
            sentence += "" + period.getDurationLB() + " y.";
        } else if (period.hasDurationLBonly()) {
            sentence += "at least " + period.getDurationLB() + " y.";
        } else if (period.hasDurationUBonly()) {
            if (period.getDurationUB() != 0) {
                sentence += "at most " + period.getDurationUB() + " y.";
            } else {
                sentence += "discrete event";
            }
        } else if (period.hasRangeDuration()) {
            sentence += "[" + period.getDurationLB() + "," + period.getDurationUB() + "] y.";
        }
        // A single space rather than "()" or an empty string, so a label showing it keeps a line's
        // height.
        if (sentence.equals("(")) {
            sentence = " ";
        } else {
            sentence += ")";
        }
        return sentence;
    }

    /**
     * Same pattern as getInputBoundsAsSentence, applied to the computed bounds with a spaced dash
     * as separator and no duration. Example: known start 1200 and end range 1240 to 1260 gives
     * "[1200]  –  [1240,1260]"; both ends known at 1200 and 1250 gives "1200  –  1250". With
     * nothing known, the result is a single space.
     */
    public String getResultsAsSentence() {
        String sentence = "";
        if (period.hasKnownStartPost() && period.hasKnownEndPost()) {
            sentence += period.getStartDateLBPost() + "  \u2013  " + period.getEndDateLBPost();
        } else {
            if (period.hasKnownStartPost()) {
                sentence += "[" + period.getStartDateLBPost() + "]";
            } else if (period.hasStartLBonlyPost()) {
                sentence += "[after " + period.getStartDateLBPost() + "]";
            } else if (period.hasStartUBonlyPost()) {
                sentence += "[before " + period.getStartDateUBPost() + "]";
            } else if (period.hasRangeStartPost()) {
                sentence += "[" + period.getStartDateLBPost() + "," + period.getStartDateUBPost() + "]";
            }
            if (!sentence.equals("") && !period.hasUnknownEndPost()) {
                sentence += "  \u2013  ";
            }
            if (period.hasKnownEndPost()) {
                sentence += "[" + period.getEndDateLBPost() + "]";
            } else if (period.hasEndLBonlyPost()) {
                sentence += "[after " + period.getEndDateLBPost() + "]";
            } else if (period.hasEndUBonlyPost()) {
                sentence += "[before " + period.getEndDateUBPost() + "]";
            } else if (period.hasRangeEndPost()) {
                sentence += "[" + period.getEndDateLBPost() + "," + period.getEndDateUBPost() + "]";
            }
        }
        if (sentence.equals("")) {
            sentence = " ";
        } else {
            sentence += "";
        }
        return sentence;
    }

    public static int getDefaultPeriodPanelHeight() {
        return defaultPeriodPanelHeight;
    }

    public static int getDefaultPeriodPanelLength() {
        return defaultPeriodPanelLength;
    }

    /**
     * Builds the three rows in a fixed order; initCentralPanel then stacks them in the same order.
     */
    private void initializeBoundFields() {
        initializeStartDatesPanel();
        initializeEndDatesPanel();
        initializeDurationPanel();
    }

    /**
     * Always makes a new label, so any reference obtained earlier through getNameField stops being
     * the one on screen. The two spaces on each side give margin inside the border.
     */
    private void initializeNameField(String fontName, int fontSize) {
        nameField = new JLabel("  " + period.getName() + "  ");
        nameField.setFont(new Font(fontName, Font.BOLD, fontSize));
        nameField.setHorizontalAlignment(SwingConstants.CENTER);
        nameField.setBackground(defaultBackgroundColor);
        nameField.setAlignmentX(Component.CENTER_ALIGNMENT);
    }

    /**
     * BorderLayout keeps the name centred whatever the width, with the menu button pinned to the
     * right.
     */
    private void initNamesPanel(String fontName, int fontSize) {
        namesPanel = new JPanel();
        namesPanel.setLayout(new BorderLayout());
        namesPanel.setBackground(defaultBackgroundColor);
        initCenterSubPanel(fontName, fontSize);
        namesPanel.add(centerSubPanel, BorderLayout.CENTER);
        initEastSubPanel();
        namesPanel.add(eastSubPanel, BorderLayout.EAST);
    }

    private void initEastSubPanel() {
        initPopUpMenuButton();
        eastSubPanel = new JPanel();
        eastSubPanel.add(popupMenuButton);
    }

    private void initCenterSubPanel(String fontName, int fontSize) {
        this.initializeNameField(fontName, fontSize);
        centerSubPanel = new JPanel();
        centerSubPanel.add(nameField);
    }

    /**
     * The parent check keeps the button from being added to eastSubPanel a second time.
     */
    private void addPopupMenuButton() {
        if (popupMenuButton.getParent() != eastSubPanel) {
            eastSubPanel.add(popupMenuButton);
        }
    }

    private void removePopupMenuButton() {
        eastSubPanel.remove(popupMenuButton);
    }

    /**
     * The full-view menu has no Edit or Show trace items, because in that view inputs are edited
     * by clicking their fields and traces are opened by the result buttons.
     */
    private void initPopUpMenuButton() {
        popupMenuButton = IconFactory.createIconButton(IconFactory.getMenuIcon(), "Menu");
        popupMenuButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        popupMenu = new JPopupMenu("Menu");
        JMenuItem deleteMenuItem = new JMenuItem("Delete", IconFactory.getCloseIcon());
        JMenuItem renameMenuItem = new JMenuItem("Rename", IconFactory.getEditIcon());
        JMenuItem insertAboveMenuItem = new JMenuItem("Insert above", IconFactory.getInsertAboveIcon());
        JMenuItem insertBelowMenuItem = new JMenuItem("Insert below", IconFactory.getInsertBelowIcon());

        popupMenu.add(deleteMenuItem);
        popupMenu.add(renameMenuItem);
        popupMenu.add(insertAboveMenuItem);
        popupMenu.add(insertBelowMenuItem);

        popupMenuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Opens the menu with its corner at the centre of the button.
                popupMenu.show(popupMenuButton, popupMenuButton.getWidth() / 2, popupMenuButton.getHeight() / 2);
            }
        });
        renameMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renamePeriod();
            }
        });
        deleteMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Deletion goes through CommandManager like every other edit in this class, with
                // the sequence panel and the period passed to the command.
                DeletePeriodCommand command = new DeletePeriodCommand(getSeqPanel(), getPeriod());
                CommandManager.getInstance().execute(command);
            }
        });
        insertAboveMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                insertPeriodAbove();
            }
        });
        insertBelowMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                insertPeriodBelow();
            }
        });

    }

    /**
     * Minimal-view menu: besides the full-view items, it offers Edit for all six inputs at once
     * and a trace chooser, since this view shows no clickable bounds.
     */
    private void initPopUpMenuMinView() {
        popupMenuMinView = new JPopupMenu("Menu");
        JMenuItem deleteMenuItem = new JMenuItem("Delete", IconFactory.getCloseIcon());
        JMenuItem editBoundsMenuItem = new JMenuItem("Edit", IconFactory.getWatchIcon());
        JMenuItem renameMenuItem = new JMenuItem("Rename", IconFactory.getEditIcon());
        JMenuItem insertAboveMenuItem = new JMenuItem("Insert above", IconFactory.getInsertAboveIcon());
        JMenuItem insertBelowMenuItem = new JMenuItem("Insert below", IconFactory.getInsertBelowIcon());
        JMenuItem tracesMenuItem = new JMenuItem("Show trace", IconFactory.getTraceIcon());

        popupMenuMinView.add(editBoundsMenuItem);
        popupMenuMinView.add(renameMenuItem);
        popupMenuMinView.add(deleteMenuItem);
        popupMenuMinView.add(insertAboveMenuItem);
        popupMenuMinView.add(insertBelowMenuItem);
        popupMenuMinView.add(tracesMenuItem);

        tracesMenuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The chooser is created before the information check, so it is built even when
                // the "no traces" message is shown instead.
                TraceTypeChooserPanel traceTypeChooserPanel = new TraceTypeChooserPanel(period);
                if (!period.hasInformation()) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "This period has no traces to display.");
                } else {
                    // Each radio choice maps to a variable ("start", "end" or "duration") and a
                    // bound ("LB" or "UB") passed to controller.showTrace. For example, latest end
                    // becomes ("end", "UB"). Cancel or closing the dialog does nothing.
                    int value = JOptionPane.showConfirmDialog(controller.getFrame(), traceTypeChooserPanel, "Traces", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                    if (value == JOptionPane.OK_OPTION) {
                        if (traceTypeChooserPanel.isEarliestStartSelected()) {
                            controller.showTrace(getPeriod().getName(), "start", "LB");
                        } else if (traceTypeChooserPanel.isLatestStartSelected()) {
                            controller.showTrace(getPeriod().getName(), "start", "UB");
                        } else if (traceTypeChooserPanel.isEarliestEndSelected()) {
                            controller.showTrace(getPeriod().getName(), "end", "LB");
                        } else if (traceTypeChooserPanel.isLatestEndSelected()) {
                            controller.showTrace(getPeriod().getName(), "end", "UB");
                        } else if (traceTypeChooserPanel.isMinDurationSelected()) {
                            controller.showTrace(getPeriod().getName(), "duration", "LB");
                        } else if (traceTypeChooserPanel.isMaxDurationSelected()) {
                            controller.showTrace(getPeriod().getName(), "duration", "UB");
                        } else if (traceTypeChooserPanel.nothingSelected()) {
                            JOptionPane.showMessageDialog(controller.getFrame(), "Please select a variable for the trace.");
                        } else {
                            System.err.println("This case should never happen");
                        }

                    }

                }

            }

        });

        renameMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renamePeriod();
            }
        });
        deleteMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DeletePeriodCommand command = new DeletePeriodCommand(getSeqPanel(), getPeriod());
                CommandManager.getInstance().execute(command);
            }
        });
        editBoundsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean finished = false;

                // Loops until a valid entry is saved or the editor is cancelled. Each retry opens
                // a new editor filled from the period's current values. Only the options the user
                // selected are checked, and both ends of a range are checked. Only the first
                // failing check is reported on each attempt.
                while (!finished) {
                    BoundsEditorComplete be = showBoundsEditorComplete();
                    // Cancel or closing the editor leaves the period untouched.
                    if (be == null) {
                        //do nothing
                        return;
                    } else {
                        //check earliest and latest values.
                        if (be.knownStartIsSelected() && !BravevoUtils.isValidDate(be.getKnownStart())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the known start date: dates should be integers");
                        } else if (be.earliestStartIsSelected() && !BravevoUtils.isValidDate(be.getEarliestStart())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the earliest start date: dates should be integers");
                        } else if (be.latestStartIsSelected() && !BravevoUtils.isValidDate(be.getLatestStart())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the latest start date: dates should be integers");
                        } else if (be.rangeStartIsSelected() && !BravevoUtils.isValidDate(be.getRangeStartMin())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the range start date: dates should be integers");
                        } else if (be.rangeStartIsSelected() && !BravevoUtils.isValidDate(be.getRangeStartMax())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the range start date: dates should be integers");
                        } else if (be.knownEndIsSelected() && !BravevoUtils.isValidDate(be.getKnownEnd())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the known end date: dates should be integers");
                        } else if (be.earliestEndIsSelected() && !BravevoUtils.isValidDate(be.getEarliestEnd())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the earliest End date: dates should be integers");
                        } else if (be.latestEndIsSelected() && !BravevoUtils.isValidDate(be.getLatestEnd())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the latest End date: dates should be integers");
                        } else if (be.rangeEndIsSelected() && !BravevoUtils.isValidDate(be.getRangeEndMin())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the range End date: dates should be integers");
                        } else if (be.rangeEndIsSelected() && !BravevoUtils.isValidDate(be.getRangeEndMax())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the range End date: dates should be integers");
                        } else if (be.knownDurationIsSelected() && !BravevoUtils.isValidDuration(be.getKnownDuration())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the known duration: durations should be positive integers");
                        } else if (be.earliestDurationIsSelected() && !BravevoUtils.isValidDuration(be.getMinDuration())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the earliest Duration date: durations should be positive integers");
                        } else if (be.latestDurationIsSelected() && !BravevoUtils.isValidDuration(be.getMaxDuration())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the latest Duration date: durations should be positive integers");
                        } else if (be.rangeDurationIsSelected() && !BravevoUtils.isValidDuration(be.getRangeDurationMin())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the range Duration date: durations should be positive integers");
                        } else if (be.rangeDurationIsSelected() && !BravevoUtils.isValidDuration(be.getRangeDurationMax())) {
                            JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value for the range Duration date: durations should be positive integers");
                        } else {
                            //Update the inputs.    
                            UpdateAllBoundsCommand command = new UpdateAllBoundsCommand(period, be.getStartDateLB(), be.getStartDateUB(),
                                    be.getEndDateLB(), be.getEndDateUB(), be.getDurationLB(), be.getDurationUB());
                            // All six bounds are sent in one UpdateAllBoundsCommand rather than
                            // six separate commands.
                            CommandManager.getInstance().execute(command);
                            revalidate();
                            repaint();
                            finished = true;
                        }
                    }
                }
            }
        });

        insertAboveMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                insertPeriodAbove();
            }
        });
        insertBelowMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                insertPeriodBelow();
            }
        });
        popupMenuMinView.addPopupMenuListener(new PopupMenuListener() {
            //restores the default background when the menu closes.

            public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
                setBackground(defaultBackgroundColor);
            }

            public void popupMenuCanceled(PopupMenuEvent pme) {
            }

        });

    }

    /**
     * Cancel yields null and changes nothing. Any other string, including an empty one, goes
     * untrimmed to RenamePeriodCommand together with this panel.
     */
    private void renamePeriod() {
        //create the command to rename the period.

        String newName = (String) JOptionPane.showInputDialog(
                controller.getFrame(),
                "Period name: ",
                "New name of the period",
                JOptionPane.PLAIN_MESSAGE,
                null,
                null,
                period.getName());

        if (newName != null) {
            RenamePeriodCommand command = new RenamePeriodCommand(this, newName);
            CommandManager.getInstance().execute(command);
        }

    }

    /**
     * The field is not editable, so releasing the mouse on it is the only way to change the value:
     * it opens the bound editor seeded with the field's current text.
     */
    private void initializeDurationFieldLB() {
        durationFieldLB = createBoundTextField(BravevoUtils.showNumber(period.getDurationLB()), "Set minimum duration");

        durationFieldLB.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {

                inputDurationLB(durationFieldLB.getText(), period);

            }

        });
    }

    /**
     * Static so the same dialog and checks can be reused with any Period. A value marked unknown
     * is sent as "?". Otherwise it must be natural and must not exceed an existing maximum.
     * Example: with a maximum of 20, entering 25 shows an error and changes nothing, while 15 runs
     * SetDurationLBCommand.
     */
    public static void inputDurationLB(String currentValue, Period period) throws HeadlessException, NumberFormatException {
        BoundEditor be = showBoundEditor("Minimum duration", currentValue, "Duration Bound");
        if (be != null) {
            String bound = be.getBound();
            // The isNatural check comes first, so parseInt in the next branch only sees text that
            // check accepted.
            if (!be.boundUnknown() && !BravevoUtils.isNatural(bound)) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: the duration must be a positive integer");
            } else if (!be.boundUnknown() && BravevoUtils.isNatural(bound) && period.hasDurationUB() && Integer.parseInt(bound) > period.getDurationUB()) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: the minimum duration cannot be greater than the maximum duration.");
            } else {
                SetDurationLBCommand setDurationLBCommand = new SetDurationLBCommand(period, be.boundUnknown() ? "?" : be.getBound());
                CommandManager.getInstance().execute(setDurationLBCommand);
            }
        }
    }

    private void initializeDurationFieldUB() {
        durationFieldUB = createBoundTextField(BravevoUtils.showNumber(period.getDurationUB()), "Set maximum duration");

        durationFieldUB.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                inputDurationUB(durationFieldUB.getText(), period);

            }
        });
    }

    /**
     * Mirror of inputDurationLB. Example: with a minimum of 10, entering 5 is rejected, while 12
     * runs SetDurationUBCommand. Cancel returns null from showBoundEditor and nothing happens.
     */
    public static void inputDurationUB(String currentValue, Period period) throws NumberFormatException, HeadlessException {
        BoundEditor be = showBoundEditor("Maximum duration", currentValue, "Duration Bound");
        if (be != null) {
            String bound = be.getBound();
            if (!be.boundUnknown() && !BravevoUtils.isNatural(bound)) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: the duration must be a positive integer");
            } else if (!be.boundUnknown() && BravevoUtils.isNatural(bound) && period.hasDurationLB() && Integer.parseInt(bound) < period.getDurationLB()) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: the maximum duration cannot be smaller than the minimum duration.");
            } else {
                SetDurationUBCommand setDurationUBCommand = new SetDurationUBCommand(period, be.boundUnknown() ? "?" : be.getBound());
                CommandManager.getInstance().execute(setDurationUBCommand);
            }
        }
    }

    /**
     * Opens the start lower-bound editor on mouse release, seeded with the text currently shown.
     */
    private void initializeStartDateFieldLB() {
        startDateFieldLB = createBoundTextField(BravevoUtils.showNumber(period.getStartDateLB()), "Set earliest start date");

        startDateFieldLB.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                inputStartDateLB(startDateFieldLB.getText(), period);
            }
        });
    }

    /**
     * Dates are only checked to be integers. Unlike the duration dialogs, this dialog does not
     * compare the value with the opposite bound; the command receives the value or "?".
     */
    public static void inputStartDateLB(String currentValue, Period period) throws HeadlessException {
        BoundEditor be = showBoundEditor("Earliest start", currentValue, "Start Date Bound");
        if (be != null) {
            if (!be.boundUnknown() && !BravevoUtils.isInteger(be.getBound())) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: dates should be integers");
            } else {
                SetStartDateLBCommand setStartDateLBCommand = new SetStartDateLBCommand(period, be.boundUnknown() ? "?" : be.getBound());
                CommandManager.getInstance().execute(setStartDateLBCommand);
            }
        }
    }

    /**
     * Opens the start upper-bound editor on mouse release, seeded with the text currently shown.
     */
    private void initializeStartDateFieldUB() {
        startDateFieldUB = createBoundTextField(BravevoUtils.showNumber(period.getStartDateUB()), "Set latest start date");

        startDateFieldUB.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                inputStartDateUB(startDateFieldUB.getText(), period);
            }
        });
    }

    /**
     * Same checks as inputStartDateLB, applied to the latest start.
     */
    public static void inputStartDateUB(String currentValue, Period period) throws HeadlessException {
        BoundEditor be = showBoundEditor("Latest start", currentValue, "Start Date Bound");
        if (be != null) {
            if (!be.boundUnknown() && !BravevoUtils.isInteger(be.getBound())) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: dates should be integers");
            } else {
                SetStartDateUBCommand setStartDateUBCommand = new SetStartDateUBCommand(period, be.boundUnknown() ? "?" : be.getBound());
                CommandManager.getInstance().execute(setStartDateUBCommand);
            }
        }
    }

    /**
     * Opens the end lower-bound editor on mouse release, seeded with the text currently shown.
     */
    private void initializeEndDateFieldLB() {
        endDateFieldLB = createBoundTextField(BravevoUtils.showNumber(period.getEndDateLB()), "Set earliest end date");

        endDateFieldLB.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                inputEndDateLB(endDateFieldLB.getText(), period);

            }
        });
    }

    /**
     * Same integer-only check as the start dialogs, applied to the earliest end.
     */
    public static void inputEndDateLB(String currentValue, Period period) throws HeadlessException {
        BoundEditor be = showBoundEditor("Earliest end", currentValue, "End Date Bound");
        if (be != null) {
            if (!be.boundUnknown() && !BravevoUtils.isInteger(be.getBound())) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: dates should be integers");
            } else {
                SetEndDateLBCommand setEndDateLBCommand = new SetEndDateLBCommand(period, be.boundUnknown() ? "?" : be.getBound());
                CommandManager.getInstance().execute(setEndDateLBCommand);
            }
        }
    }

    /**
     * Opens the end upper-bound editor on mouse release, seeded with the text currently shown.
     */
    private void initializeEndDateFieldUB() {
        endDateFieldUB = createBoundTextField(BravevoUtils.showNumber(period.getEndDateUB()), "Set latest end date");

        endDateFieldUB.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                inputEndDateUB(endDateFieldUB.getText(), period);
            }
        });
    }

    /**
     * Same integer-only check as the start dialogs, applied to the latest end.
     */
    public static void inputEndDateUB(String currentValue, Period period) throws HeadlessException {
        BoundEditor be = showBoundEditor("Latest end", currentValue, "End Date Bound");
        if (be != null) {
            if (!be.boundUnknown() && !BravevoUtils.isInteger(be.getBound())) {
                JOptionPane.showMessageDialog(Controller.getInstance().getFrame(), "Incorrect value: dates should be integers");
            } else {
                SetEndDateUBCommand setEndDateUBCommand = new SetEndDateUBCommand(period, be.boundUnknown() ? "?" : be.getBound());
                CommandManager.getInstance().execute(setEndDateUBCommand);
            }
        }
    }

    /**
     * Result buttons are built at the default size and font; scaleFromDefault later resizes them
     * through the update*FieldFonts methods. Their background matches the row, unlike the white
     * input fields.
     */
    private JButton createBoundButton(String buttonLabel, String toolTipText) {
        JButton button = new JButton(buttonLabel);
        button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        button.setPreferredSize(new Dimension(defaultNumericButtonWidth, defaultNumericButtonHeight));
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.setFont(new Font(defaultFontName, Font.PLAIN, defaultNumbersFontSize));
        button.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        button.setBackground(defaultButtonColor);
        button.setToolTipText(toolTipText);
        button.setOpaque(true);
        return button;
    }

    /**
     * Read-only text field with a white background and the default arrow cursor, so inputs look
     * like values rather than text boxes. Editing happens only through the dialogs opened by their
     * mouse listeners.
     */
    private JTextField createBoundTextField(String label, String toolTipText) {

        JTextField textField = new JTextField(label);
        textField.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        textField.setPreferredSize(new Dimension(defaultNumericButtonWidth, defaultNumericButtonHeight));
        textField.setHorizontalAlignment(SwingConstants.CENTER);
        textField.setFont(new Font(defaultFontName, Font.PLAIN, defaultNumbersFontSize));
        textField.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        textField.setToolTipText(toolTipText);
        textField.setOpaque(true);
        textField.setEditable(false);
        textField.setBackground(Color.white);
        return textField;
    }

    /**
     * Shows a BoundEditor in a modal dialog, so the call blocks until the dialog closes. The
     * editor is returned on OK and null on any other outcome. The value "?" stands for an unknown
     * bound, which is why focus is not moved to the value field in that case.
     */
    private static BoundEditor showBoundEditor(String message, String currentValue, String dialogTitle) {
        final BoundEditor be = new BoundEditor(message, currentValue);
        JOptionPane pane = new JOptionPane(be, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION) {
            //Focus the value field first unless the bound is unknown.
            public void selectInitialValue() {
                if (!currentValue.equals("?")) {
                    be.focusOnValueField();
                }
            }
        };
        pane.createDialog(Controller.getInstance().getFrame(), dialogTitle).setVisible(true);
        // A dialog closed by its window button holds no Integer value, which counts as cancel.
        int value = pane.getValue() instanceof Integer ? (Integer) pane.getValue() : JOptionPane.CLOSED_OPTION;
        return value == JOptionPane.OK_OPTION ? be : null;
    }

    private void initializeDurationFieldLBPost() {
        // Starts with the text for 0; updatePostButtonsText replaces it before the panel is shown.
        // For this button a text of "0" counts as an unknown minimum, where the other result
        // buttons test for "?".
        durationFieldLBPost = createBoundButton(BravevoUtils.showNumber(0), "Show trace");

        durationFieldLBPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (durationFieldLBPost.getText().equals("0")) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "Unknown minimum duration.", "Duration trace", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    controller.showTrace(getPeriod().getName(), "duration", "LB");
                }
            }
        });
    }

    private void initializeDurationFieldUBPost() {
        // Starts with the text for Integer.MAX_VALUE until updatePostButtonsText runs. A "?" text
        // means no trace is requested.
        durationFieldUBPost = createBoundButton(BravevoUtils.showNumber(Integer.MAX_VALUE), "Show trace");

        durationFieldUBPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (durationFieldUBPost.getText().equals("?")) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "Unknown maximum duration.", "Duration trace", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    controller.showTrace(getPeriod().getName(), "duration", "UB");
                }
            }
        });
    }

    private void initializeStartDateFieldLBPost() {
        // Starts with the text for Integer.MIN_VALUE until updatePostButtonsText runs. A "?" text
        // shows a message instead of a trace.
        startDateFieldLBPost = createBoundButton(BravevoUtils.showNumber(Integer.MIN_VALUE), "Show trace");

        startDateFieldLBPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (startDateFieldLBPost.getText().equals("?")) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "Unknown earliest start.", "Date trace", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    controller.showTrace(getPeriod().getName(), "start", "LB");
                }
            }
        });
    }

    private void initializeStartDateFieldUBPost() {
        // Starts with the text for Integer.MAX_VALUE. A "?" text shows a message; otherwise the
        // latest-start trace opens.
        startDateFieldUBPost = createBoundButton(BravevoUtils.showNumber(Integer.MAX_VALUE), "Show trace");

        startDateFieldUBPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (startDateFieldUBPost.getText().equals("?")) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "Unknown latest start.", "Date trace", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    controller.showTrace(getPeriod().getName(), "start", "UB");
                }
            }
        });
    }

    private void initializeEndDateFieldLBPost() {
        // Starts with the text for Integer.MIN_VALUE. A "?" text shows a message; otherwise the
        // earliest-end trace opens.
        endDateFieldLBPost = createBoundButton(BravevoUtils.showNumber(Integer.MIN_VALUE), "Show trace");

        endDateFieldLBPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (endDateFieldLBPost.getText().equals("?")) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "Unknown earliest end.", "Date trace", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    controller.showTrace(getPeriod().getName(), "end", "LB");
                }
            }
        });
    }

    private void initializeEndDateFieldUBPost() {
        // Starts with the text for Integer.MAX_VALUE. A "?" text shows a message; otherwise the
        // latest-end trace opens.
        endDateFieldUBPost = createBoundButton(BravevoUtils.showNumber(Integer.MAX_VALUE), "Show trace");

        endDateFieldUBPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (endDateFieldUBPost.getText().equals("?")) {
                    JOptionPane.showMessageDialog(controller.getFrame(), "Unknown latest end.", "Date trace", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    controller.showTrace(getPeriod().getName(), "end", "UB");
                }
            }
        });
    }

    /**
     * A blank label nine spaces wide that takes space without showing text.
     */
    private void initializeFiller() {
        filler = new JLabel("         ");
        filler.setHorizontalAlignment(SwingConstants.CENTER);
        filler.setBorder(BorderFactory.createEmptyBorder());
        filler.setBackground(defaultBackgroundColor);
    }

    /**
     * Builds a plain Serif label at the given size; callers pass the default label size and rely
     * on scaling to resize it.
     */
    private JLabel createLabel(String text, int fontSize) {

        JLabel label = new JLabel(text);
        label.setFont(new Font(defaultFontName, Font.PLAIN, fontSize));
        return label;
    }

    /**
     * The row's widgets are added in call order, giving "Duration: [ LB , UB ] → [ LB , UB ]". A
     * gap of 3 pixels separates widgets horizontally and 5 pixels vertically, and the row is
     * centred.
     */
    private void initializeDurationPanel() {

        durationsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, numericPanelsHGap, 5));
        durationsPanel.setBackground(defaultBackgroundColor);

        initDurationIntroString();
        initDurationInput();
        initDurationArrow();
        initDurationPost();

    }

    //postpropagation 
    private void initDurationPost() {

        // The leading space in " [" separates the result bracket from the arrow before it.
        durationOpenBracketPost = createLabel(" [", defaultLabelFontSize);
        durationsPanel.add(durationOpenBracketPost);

        initializeDurationFieldLBPost();
        durationsPanel.add(durationFieldLBPost);

        durationRangeDividerPost = createLabel(rangeDivider, defaultLabelFontSize);
        durationsPanel.add(durationRangeDividerPost);

        initializeDurationFieldUBPost();
        durationsPanel.add(durationFieldUBPost);

        // The trailing space in "] " keeps the bracket off the row's right edge.
        durationCloseBracketPost = createLabel("] ", defaultLabelFontSize);
        durationsPanel.add(durationCloseBracketPost);

    }

    private void initDurationArrow() {

        // Concatenating the char with "" turns it into the String the label needs.
        durationArrowLabel = createLabel(rightArrow + "", defaultLabelFontSize);
        durationsPanel.add(durationArrowLabel);

    }

    //pre-propagation
    private void initDurationInput() {

        // The input opening bracket has no leading space because it directly follows the intro
        // label.
        durationOpenBracketPre = new JLabel("[");
        durationOpenBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, defaultLabelFontSize));
        durationsPanel.add(durationOpenBracketPre);

        initializeDurationFieldLB();
        durationsPanel.add(durationFieldLB);

        durationRangeDividerPre = createLabel(rangeDivider, defaultLabelFontSize);
        durationsPanel.add(durationRangeDividerPre);

        initializeDurationFieldUB();
        durationsPanel.add(durationFieldUB);

        // Closes the input range; the arrow is added after it by initDurationArrow.
        durationCloseBracketPre = createLabel("] ", defaultLabelFontSize);
        durationsPanel.add(durationCloseBracketPre);

    }

    private void initDurationIntroString() {

        // First widget of the duration row; addInitialLabels and removeInitialLabels toggle it.
        durationIntroLabel = new JLabel(durationLabelString);
        durationIntroLabel.setFont(new Font(defaultFontName, Font.PLAIN, defaultLabelFontSize));
        durationsPanel.add(durationIntroLabel);

    }

    /**
     * Built like the duration row: intro, input range, arrow, result range, in call order.
     */
    private void initializeStartDatesPanel() {

        //seconds number in FlowLayout is the horizontal gap. Third number is the vertical gap.
        startDatesPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, numericPanelsHGap, 5));
        startDatesPanel.setBackground(defaultBackgroundColor);

        initStartIntroString();
        initStartDateInput();
        initStartArrow();
        initStartDatePost();

    }

    private void initStartIntroString() {

        startIntroLabel = new JLabel(startLabelString);
        startIntroLabel.setFont(new Font(defaultFontName, Font.PLAIN, defaultLabelFontSize));
        startDatesPanel.add(startIntroLabel);

    }

    private void initStartArrow() {

        // Same arrow character and size as the other two rows.
        startRightArrow = createLabel(rightArrow + "", defaultLabelFontSize);
        startDatesPanel.add(startRightArrow);

    }

    private void initStartDatePost() {

        // Result part of the start row, made of the same widget kinds as initDurationPost.
        startOpenBracketPost = createLabel(" [", defaultLabelFontSize);
        startDatesPanel.add(startOpenBracketPost);

        initializeStartDateFieldLBPost();
        startDatesPanel.add(startDateFieldLBPost);

        startRangeDividerPost = createLabel(rangeDivider, defaultLabelFontSize);
        startDatesPanel.add(startRangeDividerPost);

        initializeStartDateFieldUBPost();
        startDatesPanel.add(startDateFieldUBPost);

        startCloseBracketPost = createLabel("] ", defaultLabelFontSize);
        startDatesPanel.add(startCloseBracketPost);

    }

    private void initStartDateInput() {

        // Input part of the start row; the two fields open the start dialogs when the mouse is
        // released on them.
        startOpeningBracketPre = new JLabel("[");
        startOpeningBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, defaultLabelFontSize));
        startDatesPanel.add(startOpeningBracketPre);

        initializeStartDateFieldLB();
        startDatesPanel.add(startDateFieldLB);

        startRangeDividerPre = createLabel(rangeDivider, defaultLabelFontSize);
        startDatesPanel.add(startRangeDividerPre);

        initializeStartDateFieldUB();
        startDatesPanel.add(startDateFieldUB);

        startClosingBracketPre = createLabel("] ", defaultLabelFontSize);
        startDatesPanel.add(startClosingBracketPre);

    }

    /**
     * Built like the other two rows; the calls below fix left-to-right order.
     */
    private void initializeEndDatesPanel() {

        //seconds number in FlowLayout is the horizontal gap. Third number is the vertical gap.
        endDatesPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, numericPanelsHGap, 5));
        endDatesPanel.setBackground(defaultBackgroundColor);


        initEndIntroString();
        initEndDateInput();
        initEndArrow();
        initEndDatePost();

    }

    private void initEndDatePost() {

        // Result part of the end row; the two buttons open the end traces.
        endOpenBracketPost = createLabel(" [", defaultLabelFontSize);
        endDatesPanel.add(endOpenBracketPost);

        initializeEndDateFieldLBPost();
        endDatesPanel.add(endDateFieldLBPost);

        endRangeDividerPost = createLabel(rangeDivider, defaultLabelFontSize);
        endDatesPanel.add(endRangeDividerPost);

        initializeEndDateFieldUBPost();
        endDatesPanel.add(endDateFieldUBPost);

        endCloseBracketPost = createLabel("] ", defaultLabelFontSize);
        endDatesPanel.add(endCloseBracketPost);
    }

    private void initEndArrow() {

        // Same arrow character and size as the other two rows.
        endDateArrow = createLabel(rightArrow + "", defaultLabelFontSize);
        endDatesPanel.add(endDateArrow);

    }

    private void initEndIntroString() {

        // First widget of the end row; addInitialLabels and removeInitialLabels toggle it.
        endIntroLabel = new JLabel(endLabelString);
        endIntroLabel.setFont(new Font(defaultFontName, Font.PLAIN, defaultLabelFontSize));
        endDatesPanel.add(endIntroLabel);

    }

    private void initEndDateInput() {

        // Input part of the end row; the two fields open the end dialogs when the mouse is
        // released on them.
        endOpenBracketPre = new JLabel("[");
        endOpenBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, defaultLabelFontSize));
        endDatesPanel.add(endOpenBracketPre);

        initializeEndDateFieldLB();
        endDatesPanel.add(endDateFieldLB);

        endRangeDividerPre = createLabel(rangeDivider, defaultLabelFontSize);
        endDatesPanel.add(endRangeDividerPre);

        initializeEndDateFieldUB();
        endDatesPanel.add(endDateFieldUB);

        endCloseBracketPre = createLabel("] ", defaultLabelFontSize);
        endDatesPanel.add(endCloseBracketPre);

    }

    public Period getPeriod() {
        return period;
    }

    /**
     * Returns the same label as getNameField; both give the current object, which each view switch
     * replaces.
     */
    public JLabel getnameField() {
        return nameField;
    }

    /**
     * Overrides Component.getName, so Swing code asking for this component's name gets the
     * period's name.
     */
    public String getName() {
        return period.getName();
    }

    /**
     * The tooltip is copied from the label after setting, so it always matches the shown name.
     */
    public void setNameField(String name) {
        this.nameField.setText(name);
        this.nameField.setToolTipText(this.nameField.getText());
    }

    public JTextField getDurationFieldLB() {
        return durationFieldLB;
    }

    public JTextField getDurationFieldUB() {
        return durationFieldUB;
    }

    public JTextField getStartDateFieldLB() {
        return startDateFieldLB;
    }

    public JTextField getStartDateFieldUB() {
        return startDateFieldUB;
    }

    public JTextField getEndDateFieldLB() {
        return endDateFieldLB;
    }

    public JTextField getEndDateFieldUB() {
        return endDateFieldUB;
    }

    /**
     * Must run before updatePostButtonsText: the buttons still show the previous values, so a
     * mismatch with the period means that value changed. Example: earliest start shown as "1200"
     * and now computed as 1210, so it turns red; the text becomes "1210" right after. Matching
     * values are set back to black.
     */
    private void setTextColor() {
        if (!firstUpdate) {
            if (!durationFieldLBPost.getText().equals(BravevoUtils.showNumber(period.getDurationLBPost()))) {
                durationFieldLBPost.setForeground(Color.RED);
            } else {
                durationFieldLBPost.setForeground(Color.BLACK);
            }
            if (!durationFieldUBPost.getText().equals(BravevoUtils.showNumber(period.getDurationUBPost()))) {
                durationFieldUBPost.setForeground(Color.RED);
            } else {
                durationFieldUBPost.setForeground(Color.BLACK);
            }
            if (!startDateFieldLBPost.getText().equals(BravevoUtils.showNumber(period.getStartDateLBPost()))) {
                startDateFieldLBPost.setForeground(Color.RED);
            } else {
                startDateFieldLBPost.setForeground(Color.BLACK);
            }
            if (!startDateFieldUBPost.getText().equals(BravevoUtils.showNumber(period.getStartDateUBPost()))) {
                startDateFieldUBPost.setForeground(Color.RED);
            } else {
                startDateFieldUBPost.setForeground(Color.BLACK);
            }
            if (!endDateFieldLBPost.getText().equals(BravevoUtils.showNumber(period.getEndDateLBPost()))) {
                endDateFieldLBPost.setForeground(Color.RED);
            } else {
                endDateFieldLBPost.setForeground(Color.BLACK);
            }
            if (!endDateFieldUBPost.getText().equals(BravevoUtils.showNumber(period.getEndDateUBPost()))) {
                endDateFieldUBPost.setForeground(Color.RED);
            } else {
                endDateFieldUBPost.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * Everything is first reset to black, so only the latest changes stay red. Nothing is coloured
     * in MINIMAL_VIEW_INPUTS_ONLY or on the first update. A part is passed to its label for
     * colouring only when the old or the new period knows something about it.
     */
    private void setTextColorConciseView(Period oldPeriod) {
        setColorForAllBounds(Color.black);
        if (!getView().equals("MINIMAL_VIEW_INPUTS_ONLY") && !firstUpdate) {
            if (!oldPeriod.hasUnknownStartPost() || !period.hasUnknownStartPost()) {
                dateResultLabel.colorStartChanges(Color.red, oldPeriod);
            }
            if (!oldPeriod.hasUnknownEndPost() || !period.hasUnknownEndPost()) {
                dateResultLabel.colorEndChanges(Color.red, oldPeriod);
            }
            if (!oldPeriod.hasUnknownDurationPost() || !period.hasUnknownDurationPost()) {
                durationResultLabel.colorDurationChanges(Color.red, oldPeriod);
            }
        }
    }

    /**
     * Resets the six result values of the two concise labels to one colour; requires that the
     * minimal view has been built.
     */
    private void setColorForAllBounds(Color color) {
        dateResultLabel.setStartLBColor(color);
        dateResultLabel.setStartUBColor(color);
        dateResultLabel.setEndLBColor(color);
        dateResultLabel.setEndUBColor(color);
        durationResultLabel.setDurationLBColor(color);
        durationResultLabel.setDurationUBColor(color);
    }

    /**
     * Compares the end bounds shown by the date label with the period's computed ends, marking
     * each red if different and black if equal. It logs the outcome to standard error and always
     * returns true.
     */
    public boolean endDateHasChanged() {
        if (!dateResultLabel.getEndLB().equals(BravevoUtils.showNumber(period.getEndDateLBPost()))) {
            System.err.println("\tResult: LB is RED");
            dateResultLabel.setEndLBColor(Color.red);
        } else {
            System.err.println("\tResult: LB is BLACK");
            dateResultLabel.setEndLBColor(Color.black);
        }

        System.err.println("\tUB:" + dateResultLabel.getEndUB() + "; " + BravevoUtils.showNumber(period.getEndDateUBPost()));
        if (!dateResultLabel.getEndUB().equals(BravevoUtils.showNumber(period.getEndDateUBPost()))) {
            System.err.println("\tResult: UB is RED");
            dateResultLabel.setEndUBColor(Color.red);

        } else {
            System.err.println("\tResult: UB is BLACK");
            dateResultLabel.setEndUBColor(Color.black);
        }
        return true;
    }

    /**
     * The notification argument is cast to Period and used as the earlier state for concise-view
     * colouring, so a notifier must pass a Period. In full view the colouring runs before the
     * texts are refreshed, because it compares old text with new values.
     */
    public void update(Observable o, Object arg) {

        Period oldPeriod = (Period)arg;
        //set text color depending on whether there was a change
        if (getView().equals("FULL_VIEW")) {
            setTextColor();
            updatePreButtonsText();
            updatePostButtonsText();
        } else {
            setTextColorConciseView(oldPeriod);
            this.dateResultLabel.setResult();
            this.durationResultLabel.setResult();

        }
        // Cleared after the first notification in every view, so highlighting starts from the
        // second change.
        firstUpdate = false;

        // Texts and colours change widget sizes, so the layout is redone before repainting.
        revalidate();
        repaint();

    }

    // update the bound fields with the values of the period.
    private void updatePreButtonsText() {

        // The full-view fields exist only after switchToFullView, so this must be called only in
        // that view, as update() and switchToFullView do.
        durationFieldLB.setText(BravevoUtils.showNumber(period.getDurationLB()));
        durationFieldUB.setText(BravevoUtils.showNumber(period.getDurationUB()));
        startDateFieldLB.setText(BravevoUtils.showNumber(period.getStartDateLB()));
        startDateFieldUB.setText(BravevoUtils.showNumber(period.getStartDateUB()));
        endDateFieldLB.setText(BravevoUtils.showNumber(period.getEndDateLB()));
        endDateFieldUB.setText(BravevoUtils.showNumber(period.getEndDateUB()));

        endDateFieldLB.setText(BravevoUtils.showNumber(period.getEndDateLB()));

    }

    private void updatePostButtonsText() {

        // Replaces the placeholder numbers set at creation with the period's computed bounds,
        // formatted by BravevoUtils.showNumber like the inputs.
        durationFieldLBPost.setText(BravevoUtils.showNumber(period.getDurationLBPost()));
        durationFieldUBPost.setText(BravevoUtils.showNumber(period.getDurationUBPost()));
        startDateFieldLBPost.setText(BravevoUtils.showNumber(period.getStartDateLBPost()));
        startDateFieldUBPost.setText(BravevoUtils.showNumber(period.getStartDateUBPost()));
        endDateFieldLBPost.setText(BravevoUtils.showNumber(period.getEndDateLBPost()));
        endDateFieldUBPost.setText(BravevoUtils.showNumber(period.getEndDateUBPost()));

        endDateFieldLBPost.setText(BravevoUtils.showNumber(period.getEndDateLBPost()));

    }

    public JPanel getDurationsPanel() {
        return durationsPanel;
    }

    public JPanel getStartDatesPanel() {
        return startDatesPanel;
    }

    public JPanel getEndDatesPanel() {
        return endDatesPanel;
    }

    public JLabel getNameField() {
        return nameField;
    }

    /**
     * Restores the default colour that hidePeriodPanel replaced. In full view the rows and name
     * sub-panels are recoloured; in the minimal views, the panel itself.
     */
    public void showPeriodPanel() {
        if (getView().equals("FULL_VIEW")) {
            durationsPanel.setBackground(defaultBackgroundColor);
            startDatesPanel.setBackground(defaultBackgroundColor);
            endDatesPanel.setBackground(defaultBackgroundColor);
            namesPanel.setBackground(defaultBackgroundColor);
            centerSubPanel.setBackground(defaultBackgroundColor);
            eastSubPanel.setBackground(defaultBackgroundColor);
        } else {
            setBackground(defaultBackgroundColor);
        }
    }

    /**
     * Paints backgrounds black instead of removing anything, so the panel keeps its place and
     * size. In the minimal views the result text is also set to black.
     */
    public void hidePeriodPanel() {
        if (getView().equals("FULL_VIEW")) {
            hideNamePanel();
            hideDurationsPanel();
            hideStartDatesPanel();
            hideEndDatesPanel();
        } else {
            setColorForAllBounds(Color.black);
            setBackground(Color.BLACK);
        }
    }

    public void hideDurationsPanel() {
        durationsPanel.setBackground(Color.BLACK);
    }

    public void hideStartDatesPanel() {
        startDatesPanel.setBackground(Color.BLACK);
    }

    public void hideEndDatesPanel() {
        endDatesPanel.setBackground(Color.BLACK);
    }

    public void hideNamePanel() {
        namesPanel.setBackground(Color.BLACK);
        centerSubPanel.setBackground(Color.BLACK);
        eastSubPanel.setBackground(Color.BLACK);
    }

    public void shiftLeft() {
        Rectangle bounds = getBounds();

        // Moves the panel 650 pixels left and keeps its size; shiftRight is its exact inverse.
        setBounds(bounds.x - 650, bounds.y, bounds.width, bounds.height);
    }

    public void shiftRight() {
        Rectangle bounds = getBounds();

        setBounds(bounds.x + 650, bounds.y, bounds.width, bounds.height);
    }

    public SequencePanelMovable getSeqPanel() {
        return seqPanel;
    }

    /**
     * Every panel in a sequence reports its sequence's x, so isLeftOf compares sequences rather
     * than panels.
     */
    public int getCoordX() {
        return seqPanel.getX();
    }

    public int getCoordY() {
        int position = seqPanel.getIndex(this);
        // Index -1 means the sequence panel does not list this panel.
        if (position == -1) {
            throw new BravevoException("In PeriodPanel.getCoordY() : PeriodPanel not found");
        }
        // Assumes every panel above this one has the default height of 150. Example: index 2 in a
        // sequence at y 100 gives 100 + 2 * 150 = 400. A panel missing from its sequence throws
        // BravevoException.
        return seqPanel.getY() + position * defaultPeriodPanelHeight;
    }

    public Point getMiddleLeftEdgePoint() {
        return new Point(getMiddleLeftEdgeX(), getMiddleLeftEdgeY());
    }

    public int getMiddleLeftEdgeX() {
        return seqPanel.getX();
    }

    //returns the middle of the left edge of the PeriodPanel
    public int getMiddleLeftEdgeY() {
        // Uses this panel's real height and assumes every panel above it in the sequence has the
        // same height. Example: title height 30, sequence y 100, index 2, height 150 gives 30 +
        // 100 + 300 + 75 = 505. getMiddleRightEdgeY computes the same value.
        int position = seqPanel.getIndex(this);
        return seqPanel.getTitlePanelHeight() + seqPanel.getY() + position * getHeight() + getHeight() / 2;
    }

    public Point getMiddleRightEdgePoint() {
        return new Point(getMiddleRightEdgeX(), getMiddleRightEdgeY());
    }

    public int getMiddleRightEdgeX() {
        // The right edge is the sequence's x plus its length, so the result depends on the
        // sequence width, not on this panel's width.
        return seqPanel.getX() + seqPanel.getLength();
    }

    //returns the middle of the right edge of the PeriodPanel
    public int getMiddleRightEdgeY() {
        int position = seqPanel.getIndex(this);
        return seqPanel.getTitlePanelHeight() + seqPanel.getY() + position * getHeight() + getHeight() / 2;
    }

    public Point getMiddleSouthEdgePoint() {
        return new Point(getMiddleSouthEdgeX(), getMiddleSouthEdgeY());
    }

    public int getMiddleSouthEdgeX() {
        // Horizontal middle of the sequence; getMiddleNorthEdgeX returns the same value.
        return seqPanel.getX() + seqPanel.getLength() / 2;
    }

    //returns the middle of the south edge of the PeriodPanel
    public int getMiddleSouthEdgeY() {
        seqPanel.getIndex(this);
        // Unlike the left and right helpers, this uses this panel's own y within the sequence.
        // Example: sequence y 100, panel y 190, height 150 gives 440.
        return seqPanel.getY() + getY() + getHeight();
    }

    public Point getMiddleNorthEdgePoint() {
        return new Point(getMiddleNorthEdgeX(), getMiddleNorthEdgeY());
    }

    public int getMiddleNorthEdgeX() {
        return seqPanel.getX() + seqPanel.getLength() / 2;
    }

    //returns the middle of the north edge of the PeriodPanel
    public int getMiddleNorthEdgeY() {
        seqPanel.getIndex(this);
        // Same example as the south edge without the height: 100 + 190 = 290.
        return seqPanel.getY() + getY();
    }

    public boolean isLeftOf(PeriodPanel other) {
        return this.getCoordX() < other.getCoordX();
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

    public Point getAbsPoint(Point relPoint) {
        // Converts a point relative to this panel by adding the sequence's start x and start y
        // plus this panel's y in its parent. Example: (10, 20) with start (50, 100) and panel y
        // 150 gives (60, 270).
        return new Point((int) relPoint.getX() + seqPanel.getStartX(),
                (int) relPoint.getY() + seqPanel.getStartY() + (int) getLocation().getY());
    }

    public Rectangle getAbsBounds() {
        // Keeps this panel's size but takes x from the sequence panel only and adds this panel's y
        // to the sequence's y. The Rectangle returned by getBounds is a new object, so moving it
        // leaves the panel unchanged.
        Rectangle result = getBounds();
        result.setLocation((int) seqPanel.getLocation().getX(),
                (int) seqPanel.getLocation().getY() + (int) getLocation().getY());
        return result;
    }

    private BravevoFrame getBravevoFrame() {
        return Controller.getInstance().getFrame();
    }

    private BravevoMainPanel getMainBravevoPanel() {
        // Relies on the sequence panel sitting directly in a BravevoMainPanel; any other parent
        // makes the cast throw.
        return ((BravevoMainPanel) (this.getSeqPanel().getParent()));

    }

    private BravevoFrame getMainBravevoFrame() {
        return Controller.getInstance().getFrame();
    }

    // asks the user for the other period of a new synchronism.
    private void chooseSynchronismEndpoint() throws HeadlessException {
        //display a period selection dialog.
        SynchronismEndpointChooser chooser = new SynchronismEndpointChooser();
        // The synchronism is created only when the user confirms and has picked a period. A null
        // from the synchronism menu means that second step was cancelled.
        int result = JOptionPane.showConfirmDialog(
            Controller.getInstance().getFrame(),
            chooser,
            "Create a synchronism",
            JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION && chooser.periodSelected()) {
            SynchronismMenuGeneral syncMenu = controller.getChoiceFromSynchronismMenu(this.getPeriod().getName(), chooser.getSelectedPeriod());
            if (syncMenu != null) {
                controller.addSynchronism(this.getPeriod().getName(), chooser.getSelectedPeriod(), syncMenu.getSelectedSynchronism(), true, syncMenu.getSynchronismParameters());
            }
        }

    }

    // mouse drag listener for handling synchronism requests.
    private void makeMovable(final PeriodPanel jp) {

        // A drop on another period opens the synchronism choice for the two panels. A drop outside
        // any period opens the endpoint chooser, but only when the configuration has more than one
        // sequence. A drop back on this panel changes nothing. While dragging, a temporary line is
        // drawn from the press point to the pointer in absolute coordinates.
        MouseDragListener listener = new MouseDragListener(jp) {

            void dragReleased(MouseEvent start, MouseEvent end) {
                // compute the absolute drop point
                Point endPoint = new Point(end.getX(), end.getY());
                // The release coordinates are relative to this panel, so they are offset by its
                // absolute location before looking up the period under the pointer.
                Point absPeriodPoint = getAbsBounds().getLocation();
                absPeriodPoint.setLocation((int) absPeriodPoint.getX() + (int) endPoint.getX(),
                        (int) absPeriodPoint.getY() + (int) endPoint.getY());

                BravevoMainPanel mainPanel = getMainBravevoPanel();
                PeriodPanel perPanel = mainPanel.getEnclosingPeriod(absPeriodPoint);

                // synchronism creation for a nonnull and different period.
                if (perPanel != null && jp != perPanel) {
                    mainPanel.chooseNewSynchronism(jp, perPanel);

                } //request to choose an endpoint period for a new synchronism
                else if (perPanel == null && Controller.getInstance().getConfig().getSequences().size() > 1) {
                    chooseSynchronismEndpoint();
                }
                // Revalidated and repainted in every case so the temporary drag line is redrawn.
                mainPanel.revalidate();
                mainPanel.repaint();
            }

            void dragged(MouseEvent start, MouseEvent end) {
                //draw/change the line.
                BravevoMainPanel mainPanel = getMainBravevoPanel();
                mainPanel.setTempLine(getAbsPoint(new Point(dragStart.getX(), dragStart.getY())),
                        getAbsPoint(new Point(end.getX(), end.getY())));
                mainPanel.revalidate();
                mainPanel.repaint();
            }
        };

        jp.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                // Only events from the panel itself are recorded, not those coming from its child
                // widgets.
                if (e.getSource() == jp) {
                    pressed = e;
                }
                getAbsBounds();
            }

            public void mouseClicked(MouseEvent e) {
                if (e.getSource() == jp) {
                    pressed = e;
                    // Clicks open the menu only in the minimal views; full view uses the menu
                    // button instead.
                    if (getView().equals("MINIMAL_VIEW") || getView().equals("MINIMAL_VIEW_NO_DURATIONS") || getView().equals("MINIMAL_VIEW_INPUTS_ONLY")) {
                        showPopupMenuMinView(e);
                    }
                }
            }

            public void mouseEntered(MouseEvent e) {
                if (getView() != "FULL_VIEW") {
                    // The hover colour is applied only over the default background, so a panel
                    // that is highlighted or painted black keeps its colour. The matching
                    // chronology table row is highlighted in every view.
                    if (getBackground().equals(defaultBackgroundColor)) {
                        setBackground(BravevoFrame.periodPanelHoverColor);
                    }
                }
                Controller.getInstance().getFrame().highlightChronTableRow(period);
            }

            public void mouseExited(MouseEvent e) {
                if ((getView() != "FULL_VIEW")) {
                    // Restores the default only if the hover colour is still set, so colours set
                    // elsewhere during the hover survive.
                    if (getBackground().equals(BravevoFrame.periodPanelHoverColor)) {
                        setBackground(defaultBackgroundColor);
                    }
                }
            }
        });
    }

    private void showPopupMenuMinView(MouseEvent e) {
        // Menu coordinates are relative to this panel. For a panel at x 0 with width 200, the menu
        // opens at x 195, near the right edge, at the height of the click.
        popupMenuMinView.show(this, this.getLocation().x + this.getSize().width - 5, e.getPoint().y);
        Controller.getInstance().getFrame().highlightChronTableRow(period);
    }

    /**
     * Uses the orange highlight colour; setBackgroundToDefaultColor undoes it.
     */
    private void highlightPeriod() {
        setBackground(periodHighlightColor);
    }

    public void setBackgroundToDefaultColor() {
        this.setBackground(defaultBackgroundColor);
    }

    /**
     * Read from the frame on each call, so it reports the frame's mode even when this panel was
     * built for another one.
     */
    private String getView() {
        return getMainBravevoFrame().getViewMode();
    }

    public void minimize() {

        // Requires the full-view rows to exist. Removes the bound rows and the menu button,
        // leaving the name, then forces the minimized size.
        centralPanel.remove(startDatesPanel);
        centralPanel.remove(endDatesPanel);
        centralPanel.remove(durationsPanel);
        namesPanel.remove(eastSubPanel);
        this.setSize(minimizedPeriodPanelLength, minimizedPeriodPanelHeight);

        revalidate();
        repaint();
    }

    public boolean isFirstPanel() {
        return seqPanel.getIndex(this) == 0;
    }

    public boolean isLastPanel() {
        // Example: in a sequence of 4 periods, only index 3 is last.
        return (seqPanel.getIndex(this) == seqPanel.getSeqSize() - 1);
    }

    public void setEndDateLB(String value) {
        // The six setters change only the full-view input fields and are ignored in the minimal
        // views, where those fields are not shown.
        if (getView().equals("FULL_VIEW")) {
            endDateFieldLB.setText(value);
        }
    }

    public void setEndDateUB(String value) {
        if (getView().equals("FULL_VIEW")) {
            endDateFieldUB.setText(value);
        }
    }

    public void setStartDateLB(String value) {
        if (getView().equals("FULL_VIEW")) {
            startDateFieldLB.setText(value);
        }
    }

    public void setStartDateUB(String value) {
        if (getView().equals("FULL_VIEW")) {
            startDateFieldUB.setText(value);
        }
    }

    public void setDuration(String LB, String UB) {
        // Sets the lower bound before the upper one; each call is ignored outside full view.
        setDurationLB(LB);
        setDurationUB(UB);
    }

    public void setDurationLB(String value) {
        if (getView().equals("FULL_VIEW")) {
            durationFieldLB.setText(value);
        }
    }

    public void setDurationUB(String value) {
        if (getView().equals("FULL_VIEW")) {
            durationFieldUB.setText(value);
        }
    }

    public String getDurationLB() {
        // The six getters return the shown input text in full view and null in every other view.
        if (getView().equals("FULL_VIEW")) {
            return durationFieldLB.getText();
        }
        return null;
    }

    public String getDurationUB() {
        if (getView().equals("FULL_VIEW")) {
            return durationFieldUB.getText();
        }
        return null;
    }

    public String getStartDateLB() {
        if (getView().equals("FULL_VIEW")) {
            return startDateFieldLB.getText();
        }
        return null;
    }

    public String getStartDateUB() {
        if (getView().equals("FULL_VIEW")) {
            return startDateFieldUB.getText();
        }
        return null;
    }

    public String getEndDateLB() {
        if (getView().equals("FULL_VIEW")) {
            return endDateFieldLB.getText();
        }
        return null;
    }

    public String getEndDateUB() {
        if (getView().equals("FULL_VIEW")) {
            return endDateFieldUB.getText();
        }
        return null;
    }

    public static int getMinimizedPeriodPanelHeight() {
        return minimizedPeriodPanelHeight;
    }

    public static int getMinimizedPeriodPanelLength() {
        return minimizedPeriodPanelLength;
    }

    // Returns the component (button or text field) containing a value for a given type of bounds (duration, start or end),
    // for a given bound (LB or UB) and for a given stage of the STPU (pre-propagation = inputs, or post-propagation = results)
    // Used to put a border around it.
    private JComponent getBoundButton(boolean isDuration, boolean isBegin, boolean isUB, boolean isPre) {
        // isBegin is ignored when isDuration is true; when both are false, the end bound is
        // chosen. Example: (false, false, true, false) returns the latest-end result button.
        if (!isPre) {
            if (isDuration) {
                if (isUB) {
                    return durationFieldUBPost;
                } else {
                    return durationFieldLBPost;
                }
            } else if (isBegin) {
                if (isUB) {
                    return startDateFieldUBPost;
                } else {
                    return startDateFieldLBPost;
                }
            } else if (isUB) {
                return endDateFieldUBPost;
            } else {
                return endDateFieldLBPost;
            }
        } else {
            if (isDuration) {
                if (isUB) {
                    return durationFieldUB;
                } else {
                    return durationFieldLB;
                }
            } else if (isBegin) {
                if (isUB) {
                    return startDateFieldUB;
                } else {
                    return startDateFieldLB;
                }
            } else if (isUB) {
                return endDateFieldUB;
            } else {
                return endDateFieldLB;
            }
        }
    }

    /**
     * Forwards to the concise date label, so it can only be called once the minimal view has been
     * built.
     */
    public void minViewApplyStyleToDateBound(boolean isStartBound, boolean isLowerBound, int fontStyle) {
        this.dateResultLabel.applyStyleToDateBound(isStartBound, isLowerBound, fontStyle);
    }

    public void highlightBoundButton(Color color, int thickness, boolean isDuration, boolean isBegin, boolean isUB, boolean isPre) {
        JComponent button = getBoundButton(isDuration, isBegin, isUB, isPre);
        // Replaces the whole border; setDefaultBorderForBoundButton puts back the light-grey line
        // used at creation.
        button.setBorder(new LineBorder(color, thickness));
    }

    public void setDefaultBorderForBoundButton(boolean isDuration, boolean isBegin, boolean isUB, boolean isPre) {
        JComponent button = getBoundButton(isDuration, isBegin, isUB, isPre);
        button.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
    }

    public static Color getColorForHighlightedBoundButtons() {
        return colorForHighlightedBoundButtons;
    }

    public static int getBorderWidthForHighlightedBoundButtons() {
        return borderWidthForHighlightedBoundButtons;
    }

    public void scaleFromDefault(double scaleFactor) {
        // Sizes are computed before any font is applied, and always from the defaults. A factor of
        // 1.5 applied twice gives the same result as applying it once.
        scalePopupMenuButton(scaleFactor);
        scaleFontSizesFromDefault(scaleFactor);
        updateAllFieldFonts();
        revalidate();
        repaint();
    }

    private void scalePopupMenuButton(double scaleFactor) {
        if (getView().equals("FULL_VIEW")) {
            // Only full view has a menu button. Example: factor 1.5 gives an icon size of (int)
            // (14 * 1.5) = 21.
            int newIconSize = (int) (menuIconDefaultSize * scaleFactor);
            popupMenuButton.setIcon(IconFactory.getMenuIcon(newIconSize));
        }
    }

    private void scaleFontSizesFromDefault(double scaleFactor) {
        // Each size is rounded down. Example with factor 1.25: labels 18, numbers 17, name 25,
        // buttons 62 by 31, result dates 16, result durations 13.
        labelFontSize = (int) (Math.floor(defaultLabelFontSize * scaleFactor));
        numbersFontSize = (int) (Math.floor(defaultNumbersFontSize * scaleFactor));
        nameFontSize = (int) (Math.floor(defaultNameFontSize * scaleFactor));
        numericButtonWidth = (int) (Math.floor(defaultNumericButtonWidth * scaleFactor));
        numericButtonHeight = (int) (Math.floor(defaultNumericButtonHeight * scaleFactor));
        resultDateLabelFontSize = (int) (Math.floor(defaultResultDateLabelFontSize * scaleFactor));
        resultDurationLabelFontSize = (int) (Math.floor(defaultResultDurationLabelFontSize * scaleFactor));
    }

    private void updateAllFieldFonts() {
        // The name is rescaled in every view. The other widgets are chosen by the frame's current
        // mode, which must match the view last built, because the other view's widgets may not
        // exist.
        nameField.setFont(new Font(defaultFontName, Font.BOLD, nameFontSize));
        if (getView().equals("FULL_VIEW")) {
            updateDurationFieldFonts();
            updateStartFieldFonts();
            updateEndFieldFonts();
        } else {
            updateMinViewFieldFonts();
        }
    }

    private void updateEndFieldFonts() {
        // Label-type widgets get a new font only; the four numeric widgets also get the scaled
        // preferred size so larger digits fit.
        endIntroLabel.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endOpenBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endRangeDividerPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endCloseBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endDateFieldLB.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        endDateFieldUB.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        endDateFieldLB.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        endDateFieldUB.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        endDateArrow.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endOpenBracketPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endRangeDividerPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endCloseBracketPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        endDateFieldLBPost.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        endDateFieldUBPost.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        endDateFieldLBPost.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        endDateFieldUBPost.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));

    }

    private void updateStartFieldFonts() {
        // Same treatment as the end row: fonts for every widget, and preferred sizes for the two
        // inputs and the two results.
        startIntroLabel.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startOpeningBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startRangeDividerPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startClosingBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startDateFieldLB.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        startDateFieldUB.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        startDateFieldLB.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        startDateFieldUB.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        startRightArrow.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startOpenBracketPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startRangeDividerPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startCloseBracketPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        startDateFieldLBPost.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        startDateFieldUBPost.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        startDateFieldLBPost.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        startDateFieldUBPost.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
    }

    private void updateDurationFieldFonts() {
        // Same treatment as the end row, applied to the duration widgets.
        durationIntroLabel.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationOpenBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationRangeDividerPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationCloseBracketPre.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationFieldLB.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        durationFieldUB.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        durationFieldLB.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        durationFieldUB.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        durationArrowLabel.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationOpenBracketPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationRangeDividerPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationCloseBracketPost.setFont(new Font(defaultFontName, Font.PLAIN, labelFontSize));
        durationFieldLBPost.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        durationFieldUBPost.setFont(new Font(defaultFontName, Font.PLAIN, numbersFontSize));
        durationFieldLBPost.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
        durationFieldUBPost.setPreferredSize(new Dimension(numericButtonWidth, numericButtonHeight));
    }

    private void updateMinViewFieldFonts() {
        // The concise labels handle their own resizing from the scaled result sizes.
        dateResultLabel.changeFontSizes(resultDateLabelFontSize);
        durationResultLabel.changeFontSizes(resultDurationLabelFontSize);
    }

    public static void main(String args[]) {
        //so that the defaults for fonts apply.
        UIManager.getLookAndFeelDefaults().put("RadioButton.font", (new Font("Arial", Font.BOLD, 14)));
        UIManager.getLookAndFeelDefaults().put(
                "TitledBorder.font", (new Font("Arial", Font.BOLD, 14)));
        UIManager.getLookAndFeelDefaults().put("Label.font", (new Font("Arial", Font.BOLD, 14)));

        JFrame frame = new JFrame();

        // The constructor still reads the frame and view mode through Controller.getInstance(), so
        // this test window depends on the Controller holding a frame.
        frame.add(new PeriodPanel(new Period("name",null), frame.getBackground(), null));

        frame.pack();
        frame.setVisible(true);
    }

    private void switchToCurrentViewMode() {
        // Rebuilds this panel for the mode the frame currently reports.
        String currentView = Controller.getInstance().getFrame().getViewMode();
        this.switchToView(currentView);
    }

    private BoundsEditorComplete showBoundsEditorComplete() {
        BoundsEditorComplete be = new BoundsEditorComplete();
        // The editor is filled from the period, so it opens showing the current inputs.
        be.setDefaultValues(this.period);
        JOptionPane pane = new JOptionPane(be, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);

        // The dialog is modal, so the value is read only after the user closes it.
        pane.createDialog(Controller.getInstance().getFrame(), "Inputs for " + this.period.getName()).setVisible(true);
        int value = pane.getValue() instanceof Integer ? (Integer) pane.getValue() : JOptionPane.CLOSED_OPTION;
        // Returns the editor only on OK, otherwise null, also when the window button closed it.
        if (value == JOptionPane.OK_OPTION) {
            return be;
        }
        return null;

    }

    public int getIndexInSequence() {
        // Position in the sequence panel, -1 when this panel is not listed there.
        return getSeqPanel().getIndex(this);
    }

    private void insertPeriodAbove() {
        boolean finished = false;
        while (!finished) {
            // A suggested name is requested again on every pass through the loop. The entered name
            // is trimmed, then rejected if it is empty or already used in the sequence, and the
            // dialog is shown again. Example: "  P3 " becomes "P3". Cancel ends the loop without
            // adding anything.
            String defaultName = this.getPeriod().getSequence().getNameForNewPeriod();

            String newName = (String) JOptionPane.showInputDialog(
                    controller.getFrame(),
                    "Enter period name",
                    "New period",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    null,
                    defaultName);

            if (newName != null) {
                newName = newName.trim();
                if (newName.length() == 0) {
                    JOptionPane.showMessageDialog(null, "The name cannot be empty. Please choose another name.");
                } else if (this.getPeriod().getSequence().hasPeriod(newName)) {
                    JOptionPane.showMessageDialog(null, "This name is already taken. Please choose another name.");
                } else {

                    // The command receives this panel as the reference point and inserts the new
                    // period above it.
                    AddPeriodAbovePeriodCommand command = new AddPeriodAbovePeriodCommand(this, newName);
                    CommandManager.getInstance().execute(command);
                    finished = true;
                }
            } else {
                finished = true;
            }
        }

    }

    /**
     * Same loop and checks as insertPeriodAbove; only the command differs, placing the new period
     * below this one.
     */
    private void insertPeriodBelow() {
        boolean finished = false;
        while (!finished) {
            String defaultName = this.getPeriod().getSequence().getNameForNewPeriod();

            String newName = (String) JOptionPane.showInputDialog(
                    controller.getFrame(),
                    "Enter period name",
                    "New period",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    null,
                    defaultName);

            if (newName != null) {
                newName = newName.trim();
                if (newName.length() == 0) {
                    JOptionPane.showMessageDialog(null, "The name cannot be empty. Please choose another name.");
                } else if (this.getPeriod().getSequence().hasPeriod(newName)) {
                    JOptionPane.showMessageDialog(null, "This name is already taken. Please choose another name.");
                } else {

                    AddPeriodBelowPeriodCommand command = new AddPeriodBelowPeriodCommand(this, newName);
                    CommandManager.getInstance().execute(command);
                    finished = true;
                }
            } else {
                finished = true;
            }
        }
    }

}
