/*
 * Shows a vertical column of mutually exclusive radio buttons, one per timing relation between two
 * intervals A and B, and forwards each choice to the parent SynchronismMenuGeneral. The
 * constructor builds the panel in a fixed order: layout, titled border, button creation, grouping
 * and placement, then action commands, then listeners. A fixed relation calls the parent's
 * updatePanel with an image resource path and a formula string. The six relations that need more
 * input call one of the parent's load...Chooser methods instead. The parent reads the choice back
 * through the shared ButtonGroup and the is...Selected predicates, and reset restores the default.
 */
package com.bravevo.GUI;

import com.bravevo.synchronisms.ChildOf;
import com.bravevo.synchronisms.Contemporaneity;
import com.bravevo.synchronisms.CustomSynchronism;
import com.bravevo.synchronisms.EndWithin;
import com.bravevo.synchronisms.EndsDuring;
import com.bravevo.synchronisms.EndsStrictlyAfterEndOf;
import com.bravevo.synchronisms.EndsStrictlyAfterStartOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.EndsStrictlyBeforeStartOf;
import com.bravevo.synchronisms.EqualWithin;
import com.bravevo.synchronisms.FatherOf;
import com.bravevo.synchronisms.FollowsImmediately;
import com.bravevo.synchronisms.Includes;
import com.bravevo.synchronisms.IncludesEndOf;
import com.bravevo.synchronisms.IncludesStartOf;
import com.bravevo.synchronisms.IsIncludedIn;
import com.bravevo.synchronisms.PrecedesAndIntersects;
import com.bravevo.synchronisms.PrecedesImmediately;
import com.bravevo.synchronisms.SimultaneousEnd;
import com.bravevo.synchronisms.SimultaneousEndAStartsFirst;
import com.bravevo.synchronisms.SimultaneousEndBStartsFirst;
import com.bravevo.synchronisms.SimultaneousStart;
import com.bravevo.synchronisms.SimultaneousStartAEndsFirst;
import com.bravevo.synchronisms.SimultaneousStartAndEnd;
import com.bravevo.synchronisms.SimultaneousStartBEndsFirst;
import com.bravevo.synchronisms.StartWithin;
import com.bravevo.synchronisms.StartsDuring;
import com.bravevo.synchronisms.StartsStrictlyAfterEndOf;
import com.bravevo.synchronisms.StartsStrictlyAfterStartOf;
import com.bravevo.synchronisms.StartsStrictlyBeforeEndOf;
import com.bravevo.synchronisms.StartsStrictlyBeforeStartOf;
import com.bravevo.synchronisms.SucceedsAndIntersects;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The panel owns its buttons and group, while all rendering of pictures, formulas and choosers is
 * delegated to syncMenuGeneral, the one reference every listener and reset calls through.
 */
public class SynchronismMenuLeftPanel extends JPanel {

    // ELEMENT COMPOSING THE PANEL:

    // General synchronism menu:

    SynchronismMenuGeneral syncMenuGeneral;

    // Buttons:

    private ButtonGroup syncButtonGroup;

    /**
     * Field names do not always match the relation class they stand for. overlap1 and overlap2 map
     * to PrecedesAndIntersects and SucceedsAndIntersects, simultStart2/3 to the B-ends-first and
     * A-ends-first classes, simultEnd2/3 to the A-starts-first and B-starts-first classes, and
     * equality to SimultaneousStartAndEnd.
     */
    private JRadioButton contempButton;
    private JRadioButton isIncludedButton;
    private JRadioButton includesButton;
    private JRadioButton startsDuringButton;
    private JRadioButton endsDuringButton;
    private JRadioButton overlap1Button;
    private JRadioButton overlap2Button;
    private JRadioButton simultStart1Button;
    private JRadioButton simultStart2Button;
    private JRadioButton simultStart3Button;
    private JRadioButton simultEnd1Button;
    private JRadioButton simultEnd2Button;
    private JRadioButton simultEnd3Button;
    private JRadioButton equalityButton;

    /**
     * These ten buttons, the strict comparisons plus the two immediate relations, are the ones
     * whose listeners call the three-argument updatePanel with true.
     */
    private JRadioButton startsBeforeStartButton;
    private JRadioButton startsAfterStartButton;
    private JRadioButton startsBeforeEndButton;
    private JRadioButton startsAfterEndButton;
    private JRadioButton endsBeforeStartButton;
    private JRadioButton endsBeforeEndButton;
    private JRadioButton endsAfterStartButton;
    private JRadioButton endsAfterEndButton;
    private JRadioButton precedesImmediatelyButton;
    private JRadioButton followsImmediatelyButton;

    /**
     * Declared apart from the first block, but addAllButtons places them right after
     * startsDuringButton and endsDuringButton respectively.
     */
    private JRadioButton includesStartOfButton;
    private JRadioButton includesEndOfButton;

    /**
     * Labelled "Delay synchronism" on screen but tied to CustomSynchronism. Its listener opens a
     * chooser instead of showing a fixed formula.
     */
    private JRadioButton customSynchronismButton;

    /**
     * The three "within" relations, like the custom one, hand control to a chooser on the parent
     * rather than to updatePanel.
     */
    private JRadioButton startWithinButton;
    private JRadioButton endWithinButton;
    private JRadioButton equalWithinButton;

    /**
     * Their action-command names come from instances built with a four-argument constructor,
     * unlike every other relation.
     */
    private JRadioButton fatherOfButton;
    private JRadioButton childOfButton;

    // Constructor:

    public SynchronismMenuLeftPanel(SynchronismMenuGeneral parentPanel) {
	// Stored first because the listeners and reset dereference this field. The listeners only use
	// it when a button is clicked, but reset uses it directly.
	this.syncMenuGeneral = parentPanel;
	
	// Organize:

	setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	// Setting the border before the buttons are added has no layout effect, because BoxLayout
	// takes the border insets into account whenever it lays out.
	createBorder();
	// Must precede the next two calls. setAllActionCommands and addAllActionListeners dereference
	// the button fields, which stay null until createAllButtons runs and would throw
	// NullPointerException.
	organizeButtons();
	// Action commands are set before the listeners are attached, so any selection event already
	// carries the relation's name.
	setAllActionCommands();
	addAllActionListeners();
    }

    // Create border:

    private void createBorder() {

	// A one-pixel black line border that the titled border wraps.
	final Border blackline = BorderFactory.createLineBorder(Color.black);
	TitledBorder border = BorderFactory.createTitledBorder(blackline, "Choose a synchronism:");
	// Centers the title text over the column of buttons.
	border.setTitleJustification(TitledBorder.CENTER);
	setBorder(border);
    }

    // Organize buttons:

    private void organizeButtons() {

	// Create buttons:

	createAllButtons();

	// Group buttons:

	createButtonGroup();

	// Add buttons to panel:

	addAllButtons();

	// Default choice:

	contempButton.setSelected(true);
    }

    // Create all buttons:

    private void createAllButtons() {

	// Create buttons:

	contempButton = new JRadioButton("A contemporaneous with B");
	// These labels are literal text and are not checked against the relation classes, so renaming
	// a relation does not change them.
	isIncludedButton = new JRadioButton("A is included in B");
	includesButton = new JRadioButton("A includes B");
	startsDuringButton = new JRadioButton("A starts during B");
	includesStartOfButton = new JRadioButton("A includes start of B");
	endsDuringButton = new JRadioButton("A ends during B");
	includesEndOfButton = new JRadioButton("A includes end of B");
	// Unlike the other labels, these two are built from the relation class's getConjugatedName, so
	// the wording follows that class. This requires the constructor to accept two null arguments
	// without failing.
	overlap1Button = new JRadioButton("A " + new PrecedesAndIntersects(null, null).getConjugatedName() + " B");
	overlap2Button = new JRadioButton("A " + new SucceedsAndIntersects(null, null).getConjugatedName() + " B");
	simultStart1Button = new JRadioButton("A & B start simultaneously");
	// Label says A "ends after end of" B, and the formula shown is end(A) ≥ end(B). The action
	// command comes from SimultaneousStartBEndsFirst.
	simultStart2Button = new JRadioButton("Simultaneous start & ends after end of");
	// The mirror case: the shown formula is end(B) ≥ end(A), tied to SimultaneousStartAEndsFirst.
	simultStart3Button = new JRadioButton("Simultaneous start & ends before end of");
	simultEnd1Button = new JRadioButton("A & B end simultaneously");
	// Formula start(A) ≤ start(B), tied to SimultaneousEndAStartsFirst. simultEnd3 below is the
	// mirror, tied to SimultaneousEndBStartsFirst.
	simultEnd2Button = new JRadioButton("Simultaneous end & starts before start of");
	simultEnd3Button = new JRadioButton("Simultaneous end & starts after start of");
	equalityButton = new JRadioButton("A & B start and end simultaneously");
	startsBeforeStartButton = new JRadioButton("A starts before the start of B");
	startsBeforeEndButton = new JRadioButton("A starts before the end of B");
	startsAfterStartButton = new JRadioButton("A starts after the start of B");
	startsAfterEndButton = new JRadioButton("A starts after the end of B");
	endsBeforeStartButton = new JRadioButton("A ends before the start of B");
	endsBeforeEndButton = new JRadioButton("A ends before the end of B");
	endsAfterStartButton = new JRadioButton("A ends after the start of B");
	endsAfterEndButton = new JRadioButton("A ends after the end of B");
	precedesImmediatelyButton = new JRadioButton("A precedes immediately B");
	followsImmediatelyButton = new JRadioButton("A follows immediately B");
	// The visible label differs from the class name CustomSynchronism used for its action command.
	customSynchronismButton = new JRadioButton("Delay synchronism");
	startWithinButton = new JRadioButton("Start within");
	endWithinButton = new JRadioButton("End within");
	equalWithinButton = new JRadioButton("Equal within");
	fatherOfButton = new JRadioButton("Parent of");
	childOfButton = new JRadioButton("Child of");
    }

    // Group buttons:

    private void createButtonGroup() {

	// With every button in one group, selecting any button deselects the previous one, so at most
	// one relation is selected at a time. That is what the is...Selected predicates rely on.
	syncButtonGroup = new ButtonGroup();

	// A button missing from this group would stay selected alongside others, and getButtonGroup
	// would not report it.
	syncButtonGroup.add(contempButton);
	syncButtonGroup.add(isIncludedButton);
	syncButtonGroup.add(includesButton);
	syncButtonGroup.add(startsDuringButton);
	syncButtonGroup.add(includesStartOfButton);
	syncButtonGroup.add(endsDuringButton);
	syncButtonGroup.add(includesEndOfButton);
	syncButtonGroup.add(overlap1Button);
	syncButtonGroup.add(overlap2Button);
	syncButtonGroup.add(simultStart1Button);
	syncButtonGroup.add(simultStart2Button);
	syncButtonGroup.add(simultStart3Button);
	syncButtonGroup.add(simultEnd1Button);
	syncButtonGroup.add(simultEnd2Button);
	syncButtonGroup.add(simultEnd3Button);
	syncButtonGroup.add(equalityButton);
	syncButtonGroup.add(startsBeforeStartButton);
	syncButtonGroup.add(startsBeforeEndButton);
	syncButtonGroup.add(startsAfterStartButton);
	syncButtonGroup.add(startsAfterEndButton);
	syncButtonGroup.add(endsBeforeStartButton);
	syncButtonGroup.add(endsBeforeEndButton);
	syncButtonGroup.add(endsAfterStartButton);
	syncButtonGroup.add(endsAfterEndButton);
	syncButtonGroup.add(precedesImmediatelyButton);
	syncButtonGroup.add(followsImmediatelyButton);
	syncButtonGroup.add(customSynchronismButton);
	syncButtonGroup.add(startWithinButton);
	syncButtonGroup.add(endWithinButton);
	syncButtonGroup.add(equalWithinButton);
	syncButtonGroup.add(fatherOfButton);
	syncButtonGroup.add(childOfButton);
    }

    // Add all buttons:

    private void addAllButtons() {

	// This order is the on-screen order. It puts each "includes start/end of" button next to its
	// "starts/ends during" counterpart.
	add(contempButton);
	add(isIncludedButton);
	add(includesButton);
	add(startsDuringButton);
	add(includesStartOfButton);
	add(endsDuringButton);
	add(includesEndOfButton);
	add(overlap1Button);
	add(overlap2Button);
	add(simultStart1Button);
	add(simultStart2Button);
	add(simultStart3Button);
	add(simultEnd1Button);
	add(simultEnd2Button);
	add(simultEnd3Button);
	add(equalityButton);
	add(startsBeforeStartButton);
	add(startsBeforeEndButton);
	add(startsAfterStartButton);
	add(startsAfterEndButton);
	add(endsBeforeStartButton);
	add(endsBeforeEndButton);
	add(endsAfterStartButton);
	add(endsAfterEndButton);
	add(precedesImmediatelyButton);
	add(followsImmediatelyButton);
	add(customSynchronismButton);
	add(startWithinButton);
	add(endWithinButton);
	add(equalWithinButton);
	add(fatherOfButton);
	add(childOfButton);
    }

    // Add all action listeners:

    private void addAllActionListeners() {

	// Clicking a button fires only that button's listener. The default selection made in
	// organizeButtons fires none, because setSelected does not raise an ActionEvent.
	contempButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// These exact arguments are repeated in reset, so the two must be kept identical for the
		// reset view to match a click on this button.
		syncMenuGeneral.updatePanel("/images/contemp3.png", " end(A) >= start(B)  AND  end(B) >= start(A) ");
	    }
	});

	includesButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/includes.png",
			" start(B) " + "\u2265" + " start(A)  AND  end(B) " + "\u2264" + " end(A) ");
	    }
	});

	// Listener registration order differs from display order, which has no effect because each
	// listener is bound to its own button.
	isIncludedButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/isIncluded.png",
			" start(A) " + "\u2265" + " start(B)  AND  end(A) " + "\u2264" + " end(B) ");
	    }
	});

	startsDuringButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/startsDuring.png",
			" start(B) " + "\u2264" + " start(A) " + "\u2264" + " end(B) ");
	    }
	});

	includesStartOfButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Mirrors startsDuring with A and B swapped: B's start must lie within A.
		syncMenuGeneral.updatePanel("/images/includesStartOf.png",
			" start(A) " + "\u2264" + " start(B) " + "\u2264" + " end(A) ");
	    }
	});

	endsDuringButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/endsDuring.png",
			" start(B) " + "\u2264" + " end(A) " + "\u2264" + " end(B) ");
	    }
	});

	includesEndOfButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/includesEndOf.png",
			" start(A) " + "\u2264" + " end(B) " + "\u2264" + " end(A) ");
	    }
	});

	overlap1Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// A four-term chain: A starts first, B starts inside A, and A ends inside B. overlap2
		// below is the same chain with A and B exchanged.
		syncMenuGeneral.updatePanel("/images/overlap1.png",
			" start(A) " + "\u2264" + " start(B) " + "\u2264" + " end(A) " + "\u2264" + " end(B) ");
	    }
	});

	overlap2Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/overlap2.png",
			" start(B) " + "\u2264" + " start(A) " + "\u2264" + " end(B) " + "\u2264" + " end(A) ");
	    }
	});

	simultStart1Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// A plain start equality with no condition on the ends, unlike the two variants that
		// follow.
		syncMenuGeneral.updatePanel("/images/simultStart1.png", " start(A) = start(B) ");
	    }
	});

	simultStart2Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/simultStart2.png",
			" start(A) = start(B)  AND end(A) " + "\u2265" + " end(B) ");
	    }
	});

	simultStart3Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/simultStart3.png",
			" start(A) = start(B)  AND end(B) " + "\u2265" + " end(A) ");
	    }
	});

	simultEnd1Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/simultEnd1.png", " end(A) = end(B) ");
	    }
	});

	simultEnd2Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/simultEnd2.png",
			" end(A) = end(B)  AND start(A) " + "\u2264" + " start(B) ");
	    }
	});

	simultEnd3Button.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/simultEnd3.png",
			" end(A) = end(B)  AND start(B) " + "\u2264" + " start(A) ");
	    }
	});

	equalityButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Both endpoint equalities must hold together, which makes this the conjunction of
		// simultStart1 and simultEnd1.
		syncMenuGeneral.updatePanel("/images/equality.png",
			" start(A) = start(B)  AND end(A) = end(B) ");
	    }
	});

	startsBeforeStartButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// From here through followsImmediately, the three-argument updatePanel is called with
		// true. The fixed relations above use the two-argument form.
		syncMenuGeneral.updatePanel("/images/startsBeforeStart.png", " start(A) < start(B) ", true);
	    }
	});

	startsBeforeEndButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/startsBeforeEnd.png", " start(A) < end(B) ", true);
	    }
	});

	startsAfterStartButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/startsAfterStart.png", " start(A) > start(B) ", true);
	    }
	});

	startsAfterEndButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/startsAfterEnd.png", " start(A) > end(B) ", true);
	    }
	});

	endsBeforeStartButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/endsBeforeStart.png", " end(A) < start(B) ", true);
	    }
	});

	endsBeforeEndButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/endsBeforeEnd.png", " end(A) < end(B) ", true);
	    }
	});

	endsAfterStartButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/endsAfterStart.png", " end(A) > start(B) ", true);
	    }
	});

	endsAfterEndButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/endsAfterEnd.png", " end(A) > end(B) ", true);
	    }
	});

	precedesImmediatelyButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// An equality formula, yet it passes true like the strict comparisons around it.
		syncMenuGeneral.updatePanel("/images/precedesImmediately.png", " end(A) = start(B) ", true);
	    }
	});

	followsImmediatelyButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.updatePanel("/images/followsImmediately.png", " start(A) = end(B) ", true);
	    }
	});

	customSynchronismButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// No picture or formula is passed here. Whatever the custom relation needs to display is
		// produced by the parent's chooser loader.
		syncMenuGeneral.loadCustomSynchronismChooser();
	    }
	});

	startWithinButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		// Each remaining listener defers to a dedicated parent method, one per parameterized
		// relation.
		syncMenuGeneral.loadStartWithinSynchronismChooser();
	    }
	});

	endWithinButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.loadEndWithinSynchronismChooser();
	    }
	});

	equalWithinButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.loadEqualWithinSynchronismChooser();
	    }
	});

	fatherOfButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.loadFatherOfSynchronismChooser();
	    }
	});

	childOfButton.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		syncMenuGeneral.loadChildOfSynchronismChooser();
	    }
	});
    }
    
    // Set all action commands (instances only serve to retrieve the names):
    
    private void setAllActionCommands() {
	
	// AbstractButton.setActionCommand stores the string in the button's model. The ButtonGroup's
	// selected ButtonModel therefore carries this relation name, so
	// getSelection().getActionCommand() gives the chosen relation's getName() value.
	contempButton.setActionCommand(new Contemporaneity(null, null).getName());
	isIncludedButton.setActionCommand(new IsIncludedIn(null, null).getName());
	includesButton.setActionCommand(new Includes(null, null).getName());
	startsDuringButton.setActionCommand(new StartsDuring(null, null).getName());
	includesStartOfButton.setActionCommand(new IncludesStartOf(null, null).getName());
	endsDuringButton.setActionCommand(new EndsDuring(null, null).getName());
	includesEndOfButton.setActionCommand(new IncludesEndOf(null, null).getName());
	overlap1Button.setActionCommand(new PrecedesAndIntersects(null, null).getName());
	overlap2Button.setActionCommand(new SucceedsAndIntersects(null, null).getName());
	simultStart1Button.setActionCommand(new SimultaneousStart(null, null).getName());
	// The command for simultStart2 comes from the B-ends-first class, matching its shown formula
	// end(A) ≥ end(B).
	simultStart2Button.setActionCommand(new SimultaneousStartBEndsFirst(null, null).getName());
	simultStart3Button.setActionCommand(new SimultaneousStartAEndsFirst(null, null).getName());
	simultEnd1Button.setActionCommand(new SimultaneousEnd(null, null).getName());
	simultEnd2Button.setActionCommand(new SimultaneousEndAStartsFirst(null, null).getName());
	simultEnd3Button.setActionCommand(new SimultaneousEndBStartsFirst(null, null).getName());
	equalityButton.setActionCommand(new SimultaneousStartAndEnd(null, null).getName());
	startsBeforeStartButton.setActionCommand(new StartsStrictlyBeforeStartOf(null, null).getName());
	startsBeforeEndButton.setActionCommand(new StartsStrictlyBeforeEndOf(null, null).getName());
	startsAfterStartButton.setActionCommand(new StartsStrictlyAfterStartOf(null, null).getName());
	startsAfterEndButton.setActionCommand(new StartsStrictlyAfterEndOf(null, null).getName());
	endsBeforeStartButton.setActionCommand(new EndsStrictlyBeforeStartOf(null, null).getName());
	endsBeforeEndButton.setActionCommand(new EndsStrictlyBeforeEndOf(null, null).getName());
	endsAfterStartButton.setActionCommand(new EndsStrictlyAfterStartOf(null, null).getName());
	endsAfterEndButton.setActionCommand(new EndsStrictlyAfterEndOf(null, null).getName());
	precedesImmediatelyButton.setActionCommand(new PrecedesImmediately(null, null).getName());
	followsImmediatelyButton.setActionCommand(new FollowsImmediately(null, null).getName());
	// Custom and "within" relations still get a name here. A caller reading the group can identify
	// them even though their listeners open choosers.
	customSynchronismButton.setActionCommand(new CustomSynchronism(null, null).getName());
	startWithinButton.setActionCommand(new StartWithin(null, null).getName());
	endWithinButton.setActionCommand(new EndWithin(null, null).getName());
	equalWithinButton.setActionCommand(new EqualWithin(null, null).getName());
	// Only getName is read from these instances. The extra constructor arguments serve just to
	// build the object.
	fatherOfButton.setActionCommand(new FatherOf(null, null, 0, 120).getName());
	childOfButton.setActionCommand(new ChildOf(null, null, 0, 120).getName());
    }

    // Getter for button group:

    public ButtonGroup getButtonGroup() {
	// Returns the live group, not a copy, so callers see the current selection and any change they
	// make to it.
	return syncButtonGroup;
    }
    
    // Reset:
    
    void reset() {
	// Selects the default through the group's model. Like setSelected on a button, this does not
	// fire the button's ActionListener.
	syncButtonGroup.setSelected(contempButton.getModel(), true);
	// Because no ActionEvent is raised, the default relation's picture and formula are pushed to
	// the parent here by hand, with the same arguments as contempButton's listener.
	syncMenuGeneral.updatePanel("/images/contemp3.png", " end(A) >= start(B)  AND  end(B) >= start(A) ");
    }
    
    // Is custom synchronism selected:
    
    boolean isCustomSynchronismSelected() {
	// These predicates let the parent tell the chooser-based relations apart from fixed ones.
	// Since the buttons share one group, at most one of them returns true.
	return customSynchronismButton.isSelected();
    }
    
    // Is start within synchronism selected:
    
    boolean isStartWithinSynchronismSelected() {
	return startWithinButton.isSelected();
    }
    
    // Is end within synchronism selected:
    
    boolean isEndWithinSynchronismSelected() {
	return endWithinButton.isSelected();
    }
    
    // Is equal within synchronism selected:
    
    boolean isEqualWithinSynchronismSelected() {
	return equalWithinButton.isSelected();
    }
    
    // Is father of synchronism selected:
    
    boolean isFatherOfSynchronismSelected() {
	// Reflects only the radio state. Any values entered in the parent's chooser are not consulted.
	return fatherOfButton.isSelected();
    }
    
    // Is child of synchronism selected:
    
    boolean isChildOfSynchronismSelected() {
	// The last of the six chooser-based relations, tested the same way as the others.
	return childOfButton.isSelected();
    }
}
