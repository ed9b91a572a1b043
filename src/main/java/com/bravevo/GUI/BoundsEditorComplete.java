/*
 * Builds a three-tab Swing panel for editing the start, end and duration bounds of a Period. Each
 * tab offers Unknown, Known, a lower-only option, an upper-only option and Range, as radio buttons
 * with text fields beside them. setDefaultValues reads a Period's predicates, then selects the
 * matching button and fills its fields. The getStartDateLB-style methods work the other way: they
 * turn the selected button and its field text into a lower and an upper bound string, with "?" for
 * an open side. Each tab's buttons share one ButtonGroup, and focusing a text field selects the
 * button it belongs to. The bound getters throw BravevoException when a tab has no selection, so
 * setDefaultValues or a user click must come first.
 */
package com.bravevo.GUI;

import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The panel keeps no Period reference and no values of its own. All of its state is the selection
 * in the three button groups and the text in the fields, so a caller reads results back through
 * the getters.
 */
public class BoundsEditorComplete extends JPanel {
    /**
     * A ButtonGroup starts with no member selected, so until setDefaultValues or the user picks an
     * option, every isSelected query returns false. In that state the bound getters throw.
     */
    private ButtonGroup startButtonGroup;
    private ButtonGroup endButtonGroup;
    private ButtonGroup durationButtonGroup;
    
    private JPanel durationPanel;
    /**
     * The duration Range option uses two fields, durationRangeMinInput for the lower bound and
     * durationRangeMaxInput for the upper. The start and end tabs use the same min/max pairing.
     */
    private JTextField durationRangeMaxInput;
    private JTextField durationRangeMinInput;
    /**
     * The earliest widgets are the After option, which gives only a lower bound. The latest
     * widgets further down are the Before option, which gives only an upper bound.
     */
    private JTextField earliestEndInput;
    private JRadioButton earliestEndRadioButton;
    private JTextField earliestStartInput;
    private JRadioButton earliestStartRadioButton;
    private JPanel endPanel;
    private JTextField endRangeMaxInput;
    private JTextField endRangeMinInput;
    /**
     * The from and to labels sit between a Range button and its two fields; they only carry text
     * and hold no state.
     */
    private JLabel startFromLabel;
    private JLabel rangeDurationYearsLabel;
    private JLabel startToLabel;
    private JLabel endFromLabel;
    private JLabel endToLabel;
    private JLabel durationFromLabel;
    private JLabel durationToLabel;
    /**
     * This label differs from the other three years labels in that its text tells the user 0 marks
     * a discrete event. The other three just say years.
     */
    private JLabel knownDurationYearsLabel;
    private JLabel minDurationYearsLabel;
    private JLabel maxDurationYearsLabel;
    private JTabbedPane tabbedPane;
    private JTextField knownDurationInput;
    private JRadioButton knownDurationRadioButton;
    private JTextField knownEndInput;
    private JRadioButton knownEndRadioButton;
    private JTextField knownStartInput;
    private JRadioButton knownStartRadioButton;
    private JTextField latestEndInput;
    private JRadioButton latestEndRadioButton;
    private JTextField latestStartInput;
    private JRadioButton latestStartRadioButton;
    /**
     * Minimum and Maximum play the same roles in the duration tab that After and Before play in
     * the date tabs: a lower bound only and an upper bound only.
     */
    private JTextField maxDurationInput;
    private JRadioButton maxDurationRadioButton;
    private JTextField minDurationInput;
    private JRadioButton minDurationRadioButton;
    private JRadioButton rangeDurationRadioButton;
    private JRadioButton rangeEndRadioButton;
    private JRadioButton rangeStartRadioButton;
    private JPanel startPanel;
    private JTextField startRangeMaxInput;
    private JTextField startRangeMinInput;
    private JRadioButton unknownDurationRadioButton;
    private JRadioButton unknownEndRadioButton;
    private JRadioButton unknownStartRadioButton;

    /** Creates new form BoundsEditorComplete */
    public BoundsEditorComplete() {
        // Every widget, group, listener and layout is built here. No radio button is selected when
        // the constructor returns.
        initComponents();
    }
    
    /** function setDefaultValues
     *
     * This function displays values of a period's time bounds, in the input boxes.
     *
     * @param period The period whose values should be displayed here
     */
    public void setDefaultValues(Period period){
        // The three tabs are filled independently, so a Period can, for example, show a known
        // start, an open end and a ranged duration. Only the fields of the chosen options are
        // written; every other field keeps whatever text it held before.
        setDefaultValuesForStart(period);
        setDefaultValuesForEnd(period);
        setDefaultValuesForDuration(period);
    }
    
    /** function setDefaultValuesForStart
     *
     * Displays the start bounds for a given period
     *
     * @param period The period whose values should be diplayed here
     */
    private void setDefaultValuesForStart(Period period){
        // The predicates are tested in this order and the first true one wins. If none is true, no
        // start button changes and no field is written, so an earlier selection, or none, stays in
        // place.
        if (period.hasUnknownStart()){
            unknownStartRadioButton.setSelected(true);
        } else if (period.hasKnownStart()){
            // Known fills a single field from the lower bound; getStartDateLB and getStartDateUB
            // both read that one field back.
            knownStartRadioButton.setSelected(true);
            // The bound is shown in its String.valueOf form, so the field holds exactly the text
            // the getters will later return unparsed.
            knownStartInput.setText(String.valueOf(period.getStartDateLB()));
        } else if (period.hasStartLBonly()){
            earliestStartRadioButton.setSelected(true);
            // After shows only the lower bound and leaves the upper side open.
            earliestStartInput.setText(String.valueOf(period.getStartDateLB()));
        } else if (period.hasStartUBonly()){
            latestStartRadioButton.setSelected(true);
            // Before shows only the upper bound; the lower side stays open.
            latestStartInput.setText(String.valueOf(period.getStartDateUB()));
        } else if (period.hasRangeStart()){
            // Range writes both fields: the lower bound goes to the from field and the upper bound
            // to the to field. For example, bounds 1100 and 1200 display as from 1100 to 1200.
            rangeStartRadioButton.setSelected(true);
            startRangeMinInput.setText(String.valueOf(period.getStartDateLB()));
            startRangeMaxInput.setText(String.valueOf(period.getStartDateUB()));
        }
    }
    
    /** function setDefaultValuesForEnd
     *
     * Displays the end bounds for a given period
     *
     * @param period The period whose values should be diplayed here
     */
    private void setDefaultValuesForEnd(Period period){
        // The end tab follows the same first-match order as the start tab: Unknown, Known, lower
        // only, upper only, Range. When no predicate matches, the end tab is left as it was.
        if (period.hasUnknownEnd()){
            unknownEndRadioButton.setSelected(true);
            unknownEndRadioButton.setSelected(true);
        } else if (period.hasKnownEnd()){
            knownEndRadioButton.setSelected(true);
            // As with the start, Known shows only the lower end bound, and both end getters return
            // this one field.
            knownEndInput.setText(String.valueOf(period.getEndDateLB()));
        } else if (period.hasEndLBonly()){
            earliestEndRadioButton.setSelected(true);
            earliestEndInput.setText(String.valueOf(period.getEndDateLB()));
        } else if (period.hasEndUBonly()){
            latestEndRadioButton.setSelected(true);
            latestEndInput.setText(String.valueOf(period.getEndDateUB()));
        } else if (period.hasRangeEnd()){
            // Range end fills from with getEndDateLB and to with getEndDateUB.
            rangeEndRadioButton.setSelected(true);
            endRangeMinInput.setText(String.valueOf(period.getEndDateLB()));
            endRangeMaxInput.setText(String.valueOf(period.getEndDateUB()));
        }
    }
    
    /** function setDefaultValuesForDuration
     *
     * Displays the duration bounds for a given period
     *
     * @param period The period whose values should be diplayed here
     */
    private void setDefaultValuesForDuration(Period period){
        // The duration tab uses the same first-match chain, with Minimum standing for the
        // lower-only case and Maximum for the upper-only case.
        if (period.hasUnknownDuration()){
            unknownDurationRadioButton.setSelected(true);
            unknownDurationRadioButton.setSelected(true);
        } else if (period.hasKnownDuration()){
            knownDurationRadioButton.setSelected(true);
            // Known duration is displayed from the lower bound alone. The years label next to this
            // field says 0 is a discrete event.
            knownDurationInput.setText(String.valueOf(period.getDurationLB()));
        } else if (period.hasDurationLBonly()){
            minDurationRadioButton.setSelected(true);
            minDurationInput.setText(String.valueOf(period.getDurationLB()));
        } else if (period.hasDurationUBonly()){
            // Maximum shows the upper bound; getDurationLB will later report "?" for it.
            maxDurationRadioButton.setSelected(true);
            maxDurationInput.setText(String.valueOf(period.getDurationUB()));
        } else if (period.hasRangeDuration()){
            // Range duration splits into two fields; for example, bounds 5 and 10 read from 5 to
            // 10 years.
            rangeDurationRadioButton.setSelected(true);
            durationRangeMinInput.setText(String.valueOf(period.getDurationLB()));
            durationRangeMaxInput.setText(String.valueOf(period.getDurationUB()));
        }
    }
    
    /** function validateValues
     *
     * Validates the values in the input boxes; currently accepts everything
     *
     * @return Always true
     */
    public boolean validateValues(){
        return true;
    }
    
    /** function getKnownStart
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getKnownStart(){
        // The raw getters return field text whatever option is selected. The text can therefore be
        // empty or left over from an earlier Period. To get bounds that reflect the choice, use
        // getStartDateLB and its siblings.
        return knownStartInput.getText();
    }
    
    /** function getEarliestStart
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getEarliestStart(){
        // This returns the After field even when another start option is selected.
        return earliestStartInput.getText();
    }
    
    /** function getLatestStart
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getLatestStart(){
        return latestStartInput.getText();
    }
    
    /** function getRangeStartMin
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getRangeStartMin(){
        // This is the from half of the start Range, returned as typed, with no check against the
        // to half.
        return startRangeMinInput.getText();
    }

    /** function getRangeStartMax
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getRangeStartMax(){
        // Like the from half, this value is not compared with its partner, so from can exceed to.
        return startRangeMaxInput.getText();
    }
    
    /** function getKnownEnd
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getKnownEnd(){
        // The end-tab raw getters mirror the start-tab ones field for field.
        return knownEndInput.getText();
    }
    
    /** function getEarliestEnd
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getEarliestEnd(){
        return earliestEndInput.getText();
    }
    
    /** function getLatestEnd
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getLatestEnd(){
        return latestEndInput.getText();
    }
    
    /** function getRangeEndMin
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getRangeEndMin(){
        // This is the from half of the end Range, as typed.
        return endRangeMinInput.getText();
    }
    
    /** function getRangeEndMax
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getRangeEndMax(){
        return endRangeMaxInput.getText();
    }
    
    /** function getKnownDuration
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getKnownDuration(){
        // The known duration field may hold 0, which the label describes as a discrete event; the
        // text comes back as entered.
        return knownDurationInput.getText();
    }
    
    /** function getMinDuration
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getMinDuration(){
        // This returns the Minimum field's text regardless of which duration option is chosen.
        return minDurationInput.getText();
    }
    
    /** function getMaxDuration
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getMaxDuration(){
        return maxDurationInput.getText();
    }
    
    /** function getRangeDurationMin
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getRangeDurationMin(){
        // This is the from half of the duration Range, returned unparsed.
        return durationRangeMinInput.getText();
    }

    /** function getRangeDurationMax
     *
     * Gets the text from the corresponding input box
     *
     * @return The text input in the box
     */
    public String getRangeDurationMax(){
        return durationRangeMaxInput.getText();
    }
    
    /** function getStartDateLB
     *
     * Gets the the appropriate bound calculated from which radio button is selected
     *
     * @return The bound
     */
    public String getStartDateLB(){
        // Maps the selected start option to its lower bound. Known and After return their field,
        // Range returns its from field, and Unknown and Before return "?" because they set no
        // lower limit. For example, After 1100 yields "1100", while Before 1200 yields "?".
        if (unknownStartRadioButton.isSelected()){
            return "?";
        } else if (knownStartRadioButton.isSelected()){
            // The text is passed through unparsed, so an empty field gives an empty string rather
            // than "?".
            return knownStartInput.getText();
        } else if (earliestStartRadioButton.isSelected()){
            return earliestStartInput.getText();
        } else if (latestStartRadioButton.isSelected()){
            return "?";
        } else if (rangeStartRadioButton.isSelected()){
            return startRangeMinInput.getText();
        } 
        
        // This is reached only when no start button is selected: on a fresh panel, or after
        // setDefaultValues matched none of the start predicates.
        throw new BravevoException("In Bound editor, unknown value for radio button");
    } 
    
    /** function getStartDateUB
     *
     * Gets the the appropriate bound calculated from which radio button is selected
     *
     * @return The bound
     */
    public String getStartDateUB(){
        // This is the upper-side mirror of getStartDateLB. Known returns the same text as the
        // lower bound, Before returns its field, Range returns its to field, and Unknown and After
        // return "?". Trace: Range from 1100 to 1200 gives a lower bound of "1100" and "1200"
        // here, and Known 1150 gives "1150" for both.
        if (unknownStartRadioButton.isSelected()){
            return "?";
        } else if (knownStartRadioButton.isSelected()){
            return knownStartInput.getText();
        } else if (earliestStartRadioButton.isSelected()){
            return "?";
        } else if (latestStartRadioButton.isSelected()){
            return latestStartInput.getText();
        } else if (rangeStartRadioButton.isSelected()){
            return startRangeMaxInput.getText();
        } 
        
        throw new BravevoException("In Bound editor, unknown value for radio button");
    }
    
    /** function getEndDateLB
     *
     * Gets the the appropriate bound calculated from which radio button is selected
     *
     * @return The bound
     */
    public String getEndDateLB(){
        // The end lower bound uses the same mapping as the start: After returns its field, Before
        // returns "?", Range returns its from field.
        if (unknownEndRadioButton.isSelected()){
            return "?";
        } else if (knownEndRadioButton.isSelected()){
            return knownEndInput.getText();
        } else if (earliestEndRadioButton.isSelected()){
            return earliestEndInput.getText();
        } else if (latestEndRadioButton.isSelected()){
            return "?";
        } else if (rangeEndRadioButton.isSelected()){
            return endRangeMinInput.getText();
        } 
        
        // This throws when the end tab has no selection, which is the state before the first
        // setDefaultValues call.
        throw new BravevoException("In Bound editor, unknown value for radio button");
    }
    
    /** function getEndDateUB
     *
     * Gets the the appropriate bound calculated from which radio button is selected
     *
     * @return The bound
     */
    public String getEndDateUB(){
        // The end upper bound follows the same pattern: for example, Before 1300 returns "1300",
        // After 1250 returns "?", and Known 1280 returns "1280", the same as its lower bound.
        if (unknownEndRadioButton.isSelected()){
            return "?";
        } else if (knownEndRadioButton.isSelected()){
            return knownEndInput.getText();
        } else if (earliestEndRadioButton.isSelected()){
            return "?";
        } else if (latestEndRadioButton.isSelected()){
            return latestEndInput.getText();
        } else if (rangeEndRadioButton.isSelected()){
            return endRangeMaxInput.getText();
        } 
        throw new BravevoException("In Bound editor, unknown value for radio button");
    }

    /** function getDurationLB
     *
     * Gets the the appropriate bound calculated from which radio button is selected
     *
     * @return The bound
     */
    public String getDurationLB(){
        // The duration lower bound treats Minimum as the lower-only option and Maximum as the
        // upper-only one. For example, Minimum 5 returns "5", while Maximum 30 returns "?".
        if (unknownDurationRadioButton.isSelected()){
            return "?";
        } else if (knownDurationRadioButton.isSelected()){
            return knownDurationInput.getText();
        } else if (minDurationRadioButton.isSelected()){
            return minDurationInput.getText();
        } else if (maxDurationRadioButton.isSelected()){
            return "?";
        } else if (rangeDurationRadioButton.isSelected()){
            return durationRangeMinInput.getText();
        } 
        throw new BravevoException("In Bound editor, unknown value for radio button");
    }
    
    /** function getDurationUB
     *
     * Gets the the appropriate bound calculated from which radio button is selected
     *
     * @return The bound
     */
    public String getDurationUB(){
        // The duration upper bound: Maximum 30 returns "30", Minimum 5 returns "?", and Range 5 to
        // 10 returns "10". Known 0 returns "0" from both this method and getDurationLB.
        if (unknownDurationRadioButton.isSelected()){
            return "?";
        } else if (knownDurationRadioButton.isSelected()){
            return knownDurationInput.getText();
        } else if (minDurationRadioButton.isSelected()){
            return "?";
        } else if (maxDurationRadioButton.isSelected()){
            return maxDurationInput.getText();
        } else if (rangeDurationRadioButton.isSelected()){
            return durationRangeMaxInput.getText();
        } 
        
        // As in the other bound getters, an empty duration group raises BravevoException instead
        // of returning "?".
        throw new BravevoException("In Bound editor, unknown value for radio button");
    } 
    
    /**
     * Each method reports one start button. Because the five share startButtonGroup, at most one
     * returns true, and none does before any selection.
     */
    public boolean knownStartIsSelected(){return knownStartRadioButton.isSelected();}
    public boolean unknownStartIsSelected(){return unknownStartRadioButton.isSelected();}
    public boolean earliestStartIsSelected(){return earliestStartRadioButton.isSelected();}
    public boolean latestStartIsSelected(){return latestStartRadioButton.isSelected();}
    public boolean rangeStartIsSelected(){return rangeStartRadioButton.isSelected();}
    
    /**
     * The end buttons share endButtonGroup, so these five queries are mutually exclusive in the
     * same way.
     */
    public boolean knownEndIsSelected(){return knownEndRadioButton.isSelected();}
    public boolean unknownEndIsSelected(){return unknownEndRadioButton.isSelected();}
    public boolean earliestEndIsSelected(){return earliestEndRadioButton.isSelected();}
    public boolean latestEndIsSelected(){return latestEndRadioButton.isSelected();}
    public boolean rangeEndIsSelected(){return rangeEndRadioButton.isSelected();}
    
    /**
     * The duration queries keep the date-tab names: earliestDurationIsSelected reports the Minimum
     * button and latestDurationIsSelected reports the Maximum button.
     */
    public boolean knownDurationIsSelected(){return knownDurationRadioButton.isSelected();}
    public boolean unknownDurationIsSelected(){return unknownDurationRadioButton.isSelected();}
    public boolean earliestDurationIsSelected(){return minDurationRadioButton.isSelected();}
    public boolean latestDurationIsSelected(){return maxDurationRadioButton.isSelected();}
    public boolean rangeDurationIsSelected(){return rangeDurationRadioButton.isSelected();}

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // There is one group per tab: start, end and duration. Choosing an
        // option deselects only the others in the same tab, never across tabs.
        startButtonGroup = new ButtonGroup();
        endButtonGroup = new ButtonGroup();
        durationButtonGroup = new ButtonGroup();
        
        // All widgets are created before any is configured, because each tab's layout refers to
        // every widget in that tab. Creation order has no effect on screen position; only the
        // GroupLayout groups below decide that.
        tabbedPane = new JTabbedPane();
        startPanel = new JPanel();
        unknownStartRadioButton = new JRadioButton();
        knownStartRadioButton = new JRadioButton();
        knownStartInput = new JTextField();
        earliestStartRadioButton = new JRadioButton();
        earliestStartInput = new JTextField();
        latestStartRadioButton = new JRadioButton();
        rangeStartRadioButton = new JRadioButton();
        latestStartInput = new JTextField();
        startFromLabel = new JLabel();
        startRangeMinInput = new JTextField();
        startToLabel = new JLabel();
        startRangeMaxInput = new JTextField();
        endPanel = new JPanel();
        earliestEndRadioButton = new JRadioButton();
        earliestEndInput = new JTextField();
        latestEndRadioButton = new JRadioButton();
        rangeEndRadioButton = new JRadioButton();
        latestEndInput = new JTextField();
        endFromLabel = new JLabel();
        unknownEndRadioButton = new JRadioButton();
        endRangeMinInput = new JTextField();
        knownEndRadioButton = new JRadioButton();
        endToLabel = new JLabel();
        knownEndInput = new JTextField();
        endRangeMaxInput = new JTextField();
        durationPanel = new JPanel();
        minDurationRadioButton = new JRadioButton();
        minDurationInput = new JTextField();
        maxDurationRadioButton = new JRadioButton();
        rangeDurationRadioButton = new JRadioButton();
        maxDurationInput = new JTextField();
        durationFromLabel = new JLabel();
        unknownDurationRadioButton = new JRadioButton();
        durationRangeMinInput = new JTextField();
        knownDurationRadioButton = new JRadioButton();
        durationToLabel = new JLabel();
        knownDurationInput = new JTextField();
        durationRangeMaxInput = new JTextField();
        knownDurationYearsLabel = new JLabel();
        minDurationYearsLabel = new JLabel();
        maxDurationYearsLabel = new JLabel();
        rangeDurationYearsLabel = new JLabel();

        // Joining startButtonGroup makes this button exclusive with the other four start options.
        // Font style 0 is plain, at size 14.
        startButtonGroup.add(unknownStartRadioButton);
        unknownStartRadioButton.setFont(new Font("Tahoma", 0, 14));
        unknownStartRadioButton.setText("Unknown");
        // Action listeners fire only on user clicks. Selections made by setDefaultValues or by the
        // focus handlers go through setSelected, which sends no action event.
        unknownStartRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                unknownStartRadioButtonActionPerformed(evt);
            }
        });

        startButtonGroup.add(knownStartRadioButton);
        knownStartRadioButton.setFont(new Font("Tahoma", 0, 14));
        knownStartRadioButton.setText("Known: ");
        knownStartRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                knownStartRadioButtonActionPerformed(evt);
            }
        });

        // Five columns set the field's preferred width, and the layout below keeps every field at
        // that width.
        knownStartInput.setColumns(5);
        knownStartInput.setFont(new Font("Tahoma", 0, 14));
        // Gaining focus selects the Known button, so clicking or tabbing into the field picks its
        // option without a separate click on the button.
        knownStartInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                knownStartInputFocusGained(evt);
            }
        });

        // After has no action listener. When the user types into its field, the field's focus
        // listener selects it instead.
        startButtonGroup.add(earliestStartRadioButton);
        earliestStartRadioButton.setFont(new Font("Tahoma", 0, 14));
        earliestStartRadioButton.setText("After:");

        earliestStartInput.setColumns(5);
        earliestStartInput.setFont(new Font("Tahoma", 0, 14));
        earliestStartInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                earliestStartInputFocusGained(evt);
            }
        });

        startButtonGroup.add(latestStartRadioButton);
        latestStartRadioButton.setFont(new Font("Tahoma", 0, 14));
        latestStartRadioButton.setText("Before:");
        latestStartRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                latestStartRadioButtonActionPerformed(evt);
            }
        });

        // Range has no action listener. Focusing either of its two fields selects it.
        startButtonGroup.add(rangeStartRadioButton);
        rangeStartRadioButton.setFont(new Font("Tahoma", 0, 14));
        rangeStartRadioButton.setText("Range:");

        // The Before field is configured after the Range button but still appears in the Before
        // row, since placement comes only from the layout.
        latestStartInput.setColumns(5);
        latestStartInput.setFont(new Font("Tahoma", 0, 14));
        latestStartInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                latestStartInputFocusGained(evt);
            }
        });

        // The label texts keep trailing spaces, which add a little space before the next field on
        // top of the layout gaps.
        startFromLabel.setFont(new Font("Tahoma", 0, 14));
        startFromLabel.setText("from ");

        startRangeMinInput.setColumns(5);
        startRangeMinInput.setFont(new Font("Tahoma", 0, 14));
        startRangeMinInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                startRangeMinInputFocusGained(evt);
            }
        });

        startToLabel.setFont(new Font("Tahoma", 0, 14));
        startToLabel.setText("to ");

        startRangeMaxInput.setColumns(5);
        startRangeMaxInput.setFont(new Font("Tahoma", 0, 14));
        startRangeMaxInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                startRangeMaxInputFocusGained(evt);
            }
        });

        // GroupLayout requires every component of the panel to appear in both a horizontal and a
        // vertical group. Adding a widget to only one axis makes the layout fail when the panel is
        // shown.
        GroupLayout startPanelLayout = new GroupLayout(startPanel);
        startPanel.setLayout(startPanelLayout);
        // The PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE size triples keep each field at its
        // preferred five-column width instead of stretching. The trailing container gap prefers
        // 76 pixels and may grow to Short.MAX_VALUE, so extra width goes to the right margin.
        startPanelLayout.setHorizontalGroup(
            startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unknownStartRadioButton)
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addComponent(earliestStartRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(earliestStartInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addComponent(rangeStartRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startFromLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startRangeMinInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startToLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(startRangeMaxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addComponent(knownStartRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(knownStartInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(startPanelLayout.createSequentialGroup()
                        .addComponent(latestStartRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(latestStartInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(76, Short.MAX_VALUE))
        );
        // Rows run top to bottom as Unknown, Known, After, Before, Range. BASELINE groups line up
        // each button's text with its field's text. A fixed 3-pixel gap separates Before from
        // Range, where the other rows use the related gap, and the bottom gap prefers 24 pixels
        // and can grow.
        startPanelLayout.setVerticalGroup(
            startPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(unknownStartRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(knownStartRadioButton)
                    .addComponent(knownStartInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(earliestStartRadioButton)
                    .addComponent(earliestStartInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(latestStartRadioButton)
                    .addComponent(latestStartInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3)
                .addGroup(startPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rangeStartRadioButton)
                    .addComponent(startFromLabel)
                    .addComponent(startRangeMinInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startToLabel)
                    .addComponent(startRangeMaxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // Start is the first tab added, so it is the one shown when the panel first appears.
        tabbedPane.addTab("Start", startPanel);

        // The end tab repeats the start tab's widgets, but configures them in a different order.
        // Unknown End gets no action listener, unlike Unknown Start.
        endButtonGroup.add(earliestEndRadioButton);
        earliestEndRadioButton.setFont(new Font("Tahoma", 0, 14));
        earliestEndRadioButton.setText("After:");

        earliestEndInput.setColumns(5);
        earliestEndInput.setFont(new Font("Tahoma", 0, 14));
        earliestEndInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                earliestEndInputFocusGained(evt);
            }
        });

        endButtonGroup.add(latestEndRadioButton);
        latestEndRadioButton.setFont(new Font("Tahoma", 0, 14));
        latestEndRadioButton.setText("Before:");
        latestEndRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                latestEndRadioButtonActionPerformed(evt);
            }
        });

        endButtonGroup.add(rangeEndRadioButton);
        rangeEndRadioButton.setFont(new Font("Tahoma", 0, 14));
        rangeEndRadioButton.setText("Range:");

        latestEndInput.setColumns(5);
        latestEndInput.setFont(new Font("Tahoma", 0, 14));
        latestEndInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                latestEndInputFocusGained(evt);
            }
        });

        endFromLabel.setFont(new Font("Tahoma", 0, 14));
        endFromLabel.setText("from ");

        // Unknown has no text field, so it can be chosen only by a click or by setDefaultValues.
        endButtonGroup.add(unknownEndRadioButton);
        unknownEndRadioButton.setFont(new Font("Tahoma", 0, 14));
        unknownEndRadioButton.setText("Unknown");

        endRangeMinInput.setColumns(5);
        endRangeMinInput.setFont(new Font("Tahoma", 0, 14));
        endRangeMinInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                endRangeMinInputFocusGained(evt);
            }
        });

        endButtonGroup.add(knownEndRadioButton);
        knownEndRadioButton.setFont(new Font("Tahoma", 0, 14));
        knownEndRadioButton.setText("Known: ");
        knownEndRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                knownEndRadioButtonActionPerformed(evt);
            }
        });

        endToLabel.setFont(new Font("Tahoma", 0, 14));
        endToLabel.setText("to ");

        knownEndInput.setColumns(5);
        knownEndInput.setFont(new Font("Tahoma", 0, 14));
        knownEndInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                knownEndInputFocusGained(evt);
            }
        });

        endRangeMaxInput.setColumns(5);
        endRangeMaxInput.setFont(new Font("Tahoma", 0, 14));
        endRangeMaxInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                endRangeMaxInputFocusGained(evt);
            }
        });

        // The end layout has the same rows as the start tab, with one difference described at the
        // horizontal group.
        GroupLayout endPanelLayout = new GroupLayout(endPanel);
        endPanel.setLayout(endPanelLayout);
        // The Known and Before rows share a non-resizable TRAILING parallel group. The gap in the
        // Known row may stretch up to Short.MAX_VALUE, so the Known row can widen until
        // knownEndInput ends at the group's trailing edge, which is set by the wider of the two
        // rows.
        endPanelLayout.setHorizontalGroup(
            endPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(endPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unknownEndRadioButton)
                    .addGroup(endPanelLayout.createSequentialGroup()
                        .addComponent(rangeEndRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endFromLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endRangeMinInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endToLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(endRangeMaxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(endPanelLayout.createSequentialGroup()
                        .addComponent(earliestEndRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(earliestEndInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, endPanelLayout.createSequentialGroup()
                            .addComponent(knownEndRadioButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(knownEndInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.LEADING, endPanelLayout.createSequentialGroup()
                            .addComponent(latestEndRadioButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(latestEndInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(76, Short.MAX_VALUE))
        );
        // The vertical order matches the start tab, but related gaps are used throughout,
        // including between Before and Range. The bottom gap prefers 23 pixels.
        endPanelLayout.setVerticalGroup(
            endPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(endPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(unknownEndRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(knownEndRadioButton)
                    .addComponent(knownEndInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(earliestEndRadioButton)
                    .addComponent(earliestEndInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(latestEndRadioButton)
                    .addComponent(latestEndInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(endPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rangeEndRadioButton)
                    .addComponent(endFromLabel)
                    .addComponent(endRangeMinInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(endToLabel)
                    .addComponent(endRangeMaxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(23, Short.MAX_VALUE))
        );

        // End is added second and sits between Start and Duration.
        tabbedPane.addTab("End", endPanel);

        // The duration buttons join durationButtonGroup, which is separate from the date groups,
        // so choosing a duration option leaves the start and end selections alone.
        durationButtonGroup.add(minDurationRadioButton);
        minDurationRadioButton.setFont(new Font("Tahoma", 0, 14));
        minDurationRadioButton.setText("Minimum:");
        minDurationRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minDurationRadioButtonActionPerformed(evt);
            }
        });

        minDurationInput.setColumns(5);
        minDurationInput.setFont(new Font("Tahoma", 0, 14));
        minDurationInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                minDurationInputFocusGained(evt);
            }
        });

        durationButtonGroup.add(maxDurationRadioButton);
        maxDurationRadioButton.setFont(new Font("Tahoma", 0, 14));
        maxDurationRadioButton.setText("Maximum:");
        maxDurationRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxDurationRadioButtonActionPerformed(evt);
            }
        });

        // Range duration has no action listener; its from and to fields select it when focused.
        durationButtonGroup.add(rangeDurationRadioButton);
        rangeDurationRadioButton.setFont(new Font("Tahoma", 0, 14));
        rangeDurationRadioButton.setText("Range:");

        maxDurationInput.setColumns(5);
        maxDurationInput.setFont(new Font("Tahoma", 0, 14));
        maxDurationInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                maxDurationInputFocusGained(evt);
            }
        });

        durationFromLabel.setFont(new Font("Tahoma", 0, 14));
        durationFromLabel.setText("from ");

        // Unknown duration has no field and no listener, so only a click or setDefaultValues
        // selects it.
        durationButtonGroup.add(unknownDurationRadioButton);
        unknownDurationRadioButton.setFont(new Font("Tahoma", 0, 14));
        unknownDurationRadioButton.setText("Unknown");

        durationRangeMinInput.setColumns(5);
        durationRangeMinInput.setFont(new Font("Tahoma", 0, 14));
        durationRangeMinInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                durationRangeMinInputFocusGained(evt);
            }
        });

        durationButtonGroup.add(knownDurationRadioButton);
        knownDurationRadioButton.setFont(new Font("Tahoma", 0, 14));
        knownDurationRadioButton.setText("Known: ");
        knownDurationRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                knownDurationRadioButtonActionPerformed(evt);
            }
        });

        durationToLabel.setFont(new Font("Tahoma", 0, 14));
        durationToLabel.setText("to ");

        knownDurationInput.setColumns(5);
        knownDurationInput.setFont(new Font("Tahoma", 0, 14));
        knownDurationInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                knownDurationInputFocusGained(evt);
            }
        });

        durationRangeMaxInput.setColumns(5);
        durationRangeMaxInput.setFont(new Font("Tahoma", 0, 14));
        durationRangeMaxInput.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                durationRangeMaxInputFocusGained(evt);
            }
        });

        // Each duration row ends with a years label, so duration values are entered in years.
        knownDurationYearsLabel.setFont(new Font("Tahoma", 0, 14));
        knownDurationYearsLabel.setText("years (0 for discrete event)");

        minDurationYearsLabel.setFont(new Font("Tahoma", 0, 14));
        minDurationYearsLabel.setText("years");

        maxDurationYearsLabel.setFont(new Font("Tahoma", 0, 14));
        maxDurationYearsLabel.setText("years");

        rangeDurationYearsLabel.setFont(new Font("Tahoma", 0, 14));
        rangeDurationYearsLabel.setText("years");

        // The duration panel gets its own GroupLayout, and each of its widgets must again appear
        // on both axes.
        GroupLayout durationPanelLayout = new GroupLayout(durationPanel);
        durationPanel.setLayout(durationPanelLayout);
        // rangeDurationYearsLabel follows the group holding the Minimum and Range rows, so this "years" sits
        // after whichever of those two rows is wider. Vertically it belongs to the Range row.
        durationPanelLayout.setHorizontalGroup(
            durationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(durationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unknownDurationRadioButton)
                    .addGroup(durationPanelLayout.createSequentialGroup()
                        .addComponent(knownDurationRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(knownDurationInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(knownDurationYearsLabel))
                    .addGroup(durationPanelLayout.createSequentialGroup()
                        .addComponent(maxDurationRadioButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(maxDurationInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(maxDurationYearsLabel))
                    .addGroup(durationPanelLayout.createSequentialGroup()
                        .addGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, durationPanelLayout.createSequentialGroup()
                                .addComponent(minDurationRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(minDurationInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(minDurationYearsLabel))
                            .addGroup(GroupLayout.Alignment.LEADING, durationPanelLayout.createSequentialGroup()
                                .addComponent(rangeDurationRadioButton)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(durationFromLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(durationRangeMinInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(durationToLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(durationRangeMaxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(rangeDurationYearsLabel)))
                .addContainerGap(24, Short.MAX_VALUE))
        );
        // Rows run Unknown, Known, Minimum, Maximum, Range. An UNRELATED gap, wider than the
        // related gaps elsewhere, separates Minimum from Maximum. The bottom gap prefers 18
        // pixels.
        durationPanelLayout.setVerticalGroup(
            durationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(durationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(unknownDurationRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(knownDurationRadioButton)
                    .addComponent(knownDurationInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(knownDurationYearsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(minDurationRadioButton)
                    .addComponent(minDurationInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(minDurationYearsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(maxDurationRadioButton)
                    .addComponent(maxDurationYearsLabel)
                    .addComponent(maxDurationInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(durationPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(rangeDurationRadioButton)
                    .addComponent(durationFromLabel)
                    .addComponent(durationRangeMinInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(durationToLabel)
                    .addComponent(durationRangeMaxInput, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rangeDurationYearsLabel))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // Duration is the last tab added, after Start and End.
        tabbedPane.addTab("Duration", durationPanel);

        // The outer layout holds only the tabbed pane. Horizontally the pane spans the panel's
        // width; vertically it is TRAILING-aligned, which matters only when the pane is shorter
        // than the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.Alignment.TRAILING)
        );
    }

    private void knownStartRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void latestStartRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void latestEndRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void knownEndRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void minDurationRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void maxDurationRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void knownDurationRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void unknownStartRadioButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Because the start buttons share a ButtonGroup, selecting here also deselects whichever start
     * option was chosen before. Focus arrives by mouse and by keyboard traversal alike, so tabbing
     * through the fields changes the selected option as it goes.
     */
    private void knownStartInputFocusGained(FocusEvent evt) {
        knownStartRadioButton.setSelected(true);
    }

    /**
     * Focusing the After field makes After the start option even if the user never clicks its
     * button.
     */
    private void earliestStartInputFocusGained(FocusEvent evt) {
        earliestStartRadioButton.setSelected(true);
    }

    /**
     * Focusing the Before field selects Before, after which getStartDateLB returns "?".
     */
    private void latestStartInputFocusGained(FocusEvent evt) {
        latestStartRadioButton.setSelected(true);
    }

    /**
     * Both Range fields select the same button; focusing the second one while Range is already
     * chosen leaves it selected.
     */
    private void startRangeMinInputFocusGained(FocusEvent evt) {
        rangeStartRadioButton.setSelected(true);
    }

    /**
     * The to field of the start Range selects Range just as its from field does.
     */
    private void startRangeMaxInputFocusGained(FocusEvent evt) {
        rangeStartRadioButton.setSelected(true);
    }

    /**
     * The end-tab focus handlers behave like the start-tab ones, but act only on endButtonGroup.
     */
    private void knownEndInputFocusGained(FocusEvent evt) {
        knownEndRadioButton.setSelected(true);
    }

    private void earliestEndInputFocusGained(FocusEvent evt) {
        earliestEndRadioButton.setSelected(true);
    }

    /**
     * Focusing the Before end field switches the end option to Before and leaves the start tab
     * untouched.
     */
    private void latestEndInputFocusGained(FocusEvent evt) {
        latestEndRadioButton.setSelected(true);
    }

    /**
     * Either Range end field selects the Range end button.
     */
    private void endRangeMinInputFocusGained(FocusEvent evt) {
        rangeEndRadioButton.setSelected(true);
    }

    private void endRangeMaxInputFocusGained(FocusEvent evt) {
        rangeEndRadioButton.setSelected(true);
    }

    /**
     * Focusing a duration Range field chooses Range, so both duration getters then read the two
     * range fields.
     */
    private void durationRangeMinInputFocusGained(FocusEvent evt) {
        rangeDurationRadioButton.setSelected(true);
    }

    private void durationRangeMaxInputFocusGained(FocusEvent evt) {
        rangeDurationRadioButton.setSelected(true);
    }

    /**
     * Focusing the Minimum field selects Minimum, which the getters treat as a lower bound with an
     * open upper side.
     */
    private void minDurationInputFocusGained(FocusEvent evt) {
        minDurationRadioButton.setSelected(true);
    }

    /**
     * Focusing the Maximum field selects Maximum, for which getDurationLB returns "?".
     */
    private void maxDurationInputFocusGained(FocusEvent evt) {
        maxDurationRadioButton.setSelected(true);
    }

    /**
     * Focusing the Known duration field selects Known, which sets both duration bounds to this one
     * field's text.
     */
    private void knownDurationInputFocusGained(FocusEvent evt) {
        knownDurationRadioButton.setSelected(true);
    }
}
