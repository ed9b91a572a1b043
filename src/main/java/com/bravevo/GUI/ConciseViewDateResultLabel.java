/*
 * Shows a period's start and end dates as one centered row of small Swing labels, for example "["
 * + "after " + lower bound + "]", then the divider, then the end in the same form. setResult
 * rebuilds the row. It clears the panel and re-adds reused labels chosen by which case the held
 * Period reports: known, lower bound only, upper bound only, range or unknown. It does this first
 * for the start, then for the end. In the frame's "MINIMAL_VIEW_INPUTS_ONLY" mode the input bounds
 * are shown in plain style; otherwise the post bounds are shown, in italics where they differ from
 * the inputs. The color, font and text methods act on the same label fields, and the case-based
 * coloring methods branch on the same Period tests as the rebuild, so they reach the labels that
 * are on screen.
 */
package com.bravevo.GUI;

import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoUtils;
import com.bravevo.sequences.Period;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConciseViewDateResultLabel extends JPanel {

	/**
	 * One label per text piece, so each piece can be colored or styled on its own. LB and UB hold
	 * the bound values, Known holds a single exact value, and Unknown holds "?".
	 */
	private JLabel startPrefix, startLB, startDivider, startKnown, startUnknown, startUB, startPostfix;
	private JLabel startEndDivider; // divider between start and end results in concise view.
	private JLabel startAfter;
	private JLabel startBefore;
	private JLabel endPrefix, endLB, endDivider, endKnown, endUnknown, endUB, endPostfix;
	private JLabel endAfter;
	private JLabel endBefore;
	/**
	 * Held by reference and read on every call, so setResult and the coloring methods always
	 * reflect the period's state at that moment.
	 */
	private Period period;


	
	/**
	 * Creates every label with its fixed text; LB, UB and Known stay empty until setResult fills
	 * them. Nothing is added to the panel here, so it shows nothing until setResult runs.
	 */
	public ConciseViewDateResultLabel(Font font, Color backgroundColor, Period period) {
		startPrefix = new JLabel("[");
		startLB = new JLabel("");
		startDivider = new JLabel(", ");
		startKnown = new JLabel("");
		startUnknown = new JLabel("?");
		startUB = new JLabel("");
		
		startPostfix = new JLabel("]");
		startEndDivider = new JLabel("   –   ");  // divider between start and end results in concise view.
		
		startAfter = new JLabel("after ");
		startBefore = new JLabel("before ");
		
		endPrefix = new JLabel("[");
		endLB = new JLabel("");
		endDivider = new JLabel(", ");
		endKnown = new JLabel("");
		endUnknown = new JLabel("?");
		endUB = new JLabel("");
		endPostfix = new JLabel("]");
		
		endAfter = new JLabel("after ");
		endBefore = new JLabel("before ");
		
		// Zero horizontal and vertical gaps, so all spacing comes from the label texts themselves,
		// such as ", " and "   –   ".
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		this.period = period;
		initAllFonts(font);
		// Non-opaque, so the parent's background shows through around the labels.
		this.setOpaque(false);
	}



	/**
	 * Applies the color to every start and end label, including ones not currently added, so later
	 * rebuilds pick it up.
	 */
	public void setAllBackgrounds(Color backgroundColor) {
		startPrefix.setBackground(backgroundColor);
		startLB.setBackground(backgroundColor);
		startDivider.setBackground(backgroundColor);
		startKnown.setBackground(backgroundColor);
		startUnknown.setBackground(backgroundColor);
		startUB.setBackground(backgroundColor);
		startPostfix.setBackground(backgroundColor);
		startEndDivider.setBackground(backgroundColor);
		startAfter.setBackground(backgroundColor);
		startBefore.setBackground(backgroundColor);
		endPrefix.setBackground(backgroundColor);
		endLB.setBackground(backgroundColor);
		endDivider.setBackground(backgroundColor);
		endKnown.setBackground(backgroundColor);
		endUnknown.setBackground(backgroundColor);
		endUB.setBackground(backgroundColor);
		endPostfix.setBackground(backgroundColor);
		endAfter.setBackground(backgroundColor);
		endBefore.setBackground(backgroundColor);
		
	}
	/**
	 * Resets every label's color at once; the case-based coloring methods below then override only
	 * selected labels.
	 */
	public void setAllForegroundColors(Color foregroundColor) {
		startPrefix.setForeground(foregroundColor);
		startLB.setForeground(foregroundColor);
		startDivider.setForeground(foregroundColor);
		startKnown.setForeground(foregroundColor);
		startUnknown.setForeground(foregroundColor);
		startUB.setForeground(foregroundColor);
		startPostfix.setForeground(foregroundColor);
		startEndDivider.setForeground(foregroundColor);
		startAfter.setForeground(foregroundColor);
		startBefore.setForeground(foregroundColor);
		endPrefix.setForeground(foregroundColor);
		endLB.setForeground(foregroundColor);
		endDivider.setForeground(foregroundColor);
		endKnown.setForeground(foregroundColor);
		endUnknown.setForeground(foregroundColor);
		endUB.setForeground(foregroundColor);
		endPostfix.setForeground(foregroundColor);
		endAfter.setForeground(foregroundColor);
		endBefore.setForeground(foregroundColor);
	}
	
	/**
	 * Gives every label the same starting font; later style and size changes are derived from it.
	 */
	private void initAllFonts(Font font) {
		startPrefix.setFont(font);
		startLB.setFont(font);
		startDivider.setFont(font);
		startKnown.setFont(font);
		startUnknown.setFont(font);
		startUB.setFont(font);
		startPostfix.setFont(font);
		startEndDivider.setFont(font);
		startAfter.setFont(font);
		startBefore.setFont(font);
		
		endPrefix.setFont(font);
		endLB.setFont(font);
		endDivider.setFont(font);
		endKnown.setFont(font);
		endUnknown.setFont(font);
		endUB.setFont(font);
		endPostfix.setFont(font);
		endAfter.setFont(font);
		endBefore.setFont(font);		
	}
	

	
	/**
	 * The int is widened to float on purpose, because deriveFont(float) changes only the size and
	 * keeps each label's italic or plain style, while deriveFont(int) would set the style instead.
	 * revalidate lets the FlowLayout recompute label widths for the new size.
	 */
	public void changeFontSizes(int newSizeInt) {
		float newSize = newSizeInt;
		
		startPrefix.setFont(startPrefix.getFont().deriveFont(newSize));
		startLB.setFont(startLB.getFont().deriveFont(newSize));
		startDivider.setFont(startDivider.getFont().deriveFont(newSize));
		startKnown.setFont(startKnown.getFont().deriveFont(newSize));
		startUnknown.setFont(startUnknown.getFont().deriveFont(newSize));
		startUB.setFont(startUB.getFont().deriveFont(newSize));
		startPostfix.setFont(startPostfix.getFont().deriveFont(newSize));
		startEndDivider.setFont(startEndDivider.getFont().deriveFont(newSize));
		startAfter.setFont(startAfter.getFont().deriveFont(newSize));
		startBefore.setFont(startBefore.getFont().deriveFont(newSize));
		endPrefix.setFont(endPrefix.getFont().deriveFont(newSize));
		endLB.setFont(endLB.getFont().deriveFont(newSize));
		endDivider.setFont(endDivider.getFont().deriveFont(newSize));
		endKnown.setFont(endKnown.getFont().deriveFont(newSize));
		endUnknown.setFont(endUnknown.getFont().deriveFont(newSize));
		endUB.setFont(endUB.getFont().deriveFont(newSize));
		endPostfix.setFont(endPostfix.getFont().deriveFont(newSize));
		endAfter.setFont(endAfter.getFont().deriveFont(newSize));
		endBefore.setFont(endBefore.getFont().deriveFont(newSize));
		
		revalidate();
		repaint();
	}
	
	/**
	 * These setters touch only start labels. The prefix, postfix and divider texts persist across
	 * rebuilds, but setResult overwrites the LB and UB texts from the period.
	 */
	public void setPrefix(String prefix) {
		startPrefix.setText(prefix);
	}
	
	public void setPostfix(String postfix) {
		startPostfix.setText(postfix);
	}
	
	public void setDivider(String divider) {
		startDivider.setText(divider);
	}
	
	public void setDateLB(String dateLB) {
		startLB.setText(dateLB);
	}
	
	public void setDateUB(String dateUB) {
		startUB.setText(dateUB);
	}


	
	/**
	 * Colors whatever shows the start's lower bound in the current post case: the single value
	 * when known, the "after" word plus the value when lower-only, the lower value of a range, or
	 * "?". An upper-only start matches no branch, so nothing is colored.
	 */
	public void setStartLBColor(Color color) {
		
		if (period.hasKnownStartPost())
			startKnown.setForeground(color);
		else if (period.hasStartLBonlyPost()) {
			startAfter.setForeground(color);
			startLB.setForeground(color);
		} else if (period.hasRangeStartPost())
			startLB.setForeground(color);
		else if (period.hasUnknownStartPost())
			startUnknown.setForeground(color);
	}
	
	/**
	 * Counterpart for the upper bound: a lower-only start matches no branch and leaves everything
	 * unchanged.
	 */
	public void setStartUBColor(Color color) {
		
		if (period.hasKnownStartPost())
			startKnown.setForeground(color);
		else if (period.hasStartUBonlyPost()) {
			startBefore.setForeground(color);
			startUB.setForeground(color);
		} else if (period.hasRangeStartPost())
			startUB.setForeground(color);
		else if (period.hasUnknownStartPost())
			startUnknown.setForeground(color);
	}

	/**
	 * The "after" and "before" words are colored even when not shown. In the known case startKnown
	 * is colored twice with the same color.
	 */
	public void setStartColor(Color color) {
		startAfter.setForeground(color);
		startBefore.setForeground(color);
		setStartLBColor(color);
		setStartUBColor(color);
	}
	

	/**
	 * Colors only the parts of the start that differ between oldPeriod and the current period.
	 * Example: old range [100, 80], new range [100, 90]; the lower bounds match, so only startUB
	 * gets the color. For a known start, the value is colored when the old start was not known or
	 * its value changed.
	 */
	public void colorStartChanges(Color color, Period oldPeriod) {
		
		if (period.hasKnownStartPost()
				&& (!oldPeriod.hasKnownStartPost()
					|| period.getStartDateLBPost() != oldPeriod.getStartDateLBPost()))
			startKnown.setForeground(color);
		else if (period.hasRangeStartPost()) {
			if (period.getStartDateLBPost() != oldPeriod.getStartDateLBPost())
				startLB.setForeground(color);
			if (period.getStartDateUBPost() != oldPeriod.getStartDateUBPost())
				startUB.setForeground(color);
		} else if (period.hasStartLBonlyPost()) {
			// The "after" word is colored only when the start newly became lower-only, while the
			// value label is colored whenever the value itself changed.
			if (!oldPeriod.hasStartLBonlyPost())
				startAfter.setForeground(color);
			if (period.getStartDateLBPost() != oldPeriod.getStartDateLBPost())
				startLB.setForeground(color);
		} else if (period.hasStartUBonlyPost()) {
			if (!oldPeriod.hasStartUBonlyPost())
				startBefore.setForeground(color);
			if (period.getStartDateUBPost() != oldPeriod.getStartDateUBPost())
				startUB.setForeground(color);
		} else if (period.hasUnknownStartPost())
			startUnknown.setForeground(color);
	}

	/**
	 * Mirrors colorStartChanges for the end labels.
	 */
	public void colorEndChanges(Color color, Period oldPeriod) {
			
			if (period.hasKnownEndPost()
					&& (!oldPeriod.hasKnownEndPost()
						|| period.getEndDateLBPost() != oldPeriod.getEndDateLBPost()))
				endKnown.setForeground(color);
			else if (period.hasRangeEndPost()) {
				if (period.getEndDateLBPost() != oldPeriod.getEndDateLBPost())
					endLB.setForeground(color);
				if (period.getEndDateUBPost() != oldPeriod.getEndDateUBPost())
					endUB.setForeground(color);
			} else if (period.hasEndLBonlyPost()) {
				if (!oldPeriod.hasEndLBonlyPost())
					endAfter.setForeground(color);
				if (period.getEndDateLBPost() != oldPeriod.getEndDateLBPost())
					endLB.setForeground(color);
			} else if (period.hasEndUBonlyPost()) {
				if (!oldPeriod.hasEndUBonlyPost())
					endBefore.setForeground(color);
				if (period.getEndDateUBPost() != oldPeriod.getEndDateUBPost())
					endUB.setForeground(color);
			} else if (period.hasUnknownEndPost())
				endUnknown.setForeground(color);
	}
	
	
	
	/**
	 * Same selection as setStartLBColor, applied to the end labels; an upper-only end colors
	 * nothing.
	 */
	public void setEndLBColor(Color color) {
		if (period.hasKnownEndPost())
			endKnown.setForeground(color);
		else if (period.hasEndLBonlyPost()) {
			endAfter.setForeground(color);
			endLB.setForeground(color);
		} else if (period.hasRangeEndPost())
			endLB.setForeground(color);
		else if (period.hasUnknownEndPost())
			endUnknown.setForeground(color);
	}
	
	/**
	 * An end with only a lower bound matches no branch here.
	 */
	public void setEndUBColor(Color color) {
		if (period.hasKnownEndPost())
			endKnown.setForeground(color);
		else if (period.hasEndUBonlyPost()) {
			endBefore.setForeground(color);
			endUB.setForeground(color);
		} else if (period.hasRangeEndPost())
			endUB.setForeground(color);
		else if (period.hasUnknownEndPost())
			endUnknown.setForeground(color);
	}
	
	/**
	 * Colors both bound words, then the bound labels the current end case shows.
	 */
	public void setEndColor(Color color) {
		endAfter.setForeground(color);
		endBefore.setForeground(color);
		setEndLBColor(color);
		setEndUBColor(color);
	}
	
	
	/**
	 * removeAll is needed because the labels are reused; without it, labels from a previous case
	 * would stay on screen next to the new ones. The frame is looked up through the Controller
	 * singleton on each call, so a view mode change takes effect on the next rebuild.
	 */
	public void setResult() {
		BravevoFrame frame = Controller.getInstance().getFrame();
		this.removeAll();
		if (frame.getViewMode().equals("MINIMAL_VIEW_INPUTS_ONLY")) {
			// When both inputs are unknown, a blank spaced label is shown instead of the two
			// bracketed "?" groups and the divider.
			if (period.hasUnknownStart() && period.hasUnknownEnd()) {
				add(new JLabel("             "));
			} else {
				setStartResultInputsOnly();
				this.add(startEndDivider);
				setEndResultInputsOnly();
			}
		} else {
			setStartResult();
			this.add(startEndDivider);
			setEndResult();
		}
	}
	
	
	/**
	 * These getters return the label text, which is empty before the first setResult and
	 * afterwards holds whichever bounds the last rebuild wrote.
	 */
	public String getStartLB() {
		return startLB.getText();
	}
	
	public String getStartUB() {
		return startUB.getText();
	}
	
	public String getEndLB() {
		return endLB.getText();
	}
	
	public String getEndUB() {
		return endUB.getText();
	}
	
	
	
	
	
	
	/**
	 * Both bound texts are set before branching, so the getters return them even when the case
	 * shows only one. A known start shows the lower post value joined to "" rather than through
	 * showNumber. Any case matching no test prints the period name to standard error and leaves
	 * the start side empty.
	 */
	private void setStartResult() {
		startLB.setText(BravevoUtils.showNumber(period.getStartDateLBPost()));
		startUB.setText(BravevoUtils.showNumber(period.getStartDateUBPost()));
		if (period.hasKnownStartPost()) {
			italicizeStartKnownIfTightened();
			startKnown.setText(period.getStartDateLBPost() + "");
			this.add(startKnown);
		} else if (period.hasStartLBonlyPost()) {
			italicizeStartDateLBIfTightened();
			this.add(startPrefix);
			this.add(startAfter);
			this.add(startLB);
			this.add(startPostfix);
		} else if (period.hasStartUBonlyPost()) {
			italicizeStartDateUBIfTightened();
			this.add(startPrefix);
			this.add(startBefore);
			this.add(startUB);
			this.add(startPostfix);
		} else if (period.hasRangeStartPost()) {
			italicizeStartDateLBIfTightened();
			italicizeStartDateUBIfTightened();
			this.add(startPrefix);
			this.add(startLB);
			this.add(startDivider);
			this.add(startUB);
			this.add(startPostfix);
		} else if (period.hasUnknownStartPost()) {
			this.add(startPrefix);
			this.add(startUnknown);
			this.add(startPostfix);
		} else
			System.err.println("inside setStartResult(), unknown value.  " + period.getName());
	}

	
	/**
	 * Uses the input getters and case tests without the Post suffix, so the row shows what was
	 * entered rather than the computed bounds.
	 */
	private void setStartResultInputsOnly() {
		startLB.setText(BravevoUtils.showNumber(period.getStartDateLB()));
		startUB.setText(BravevoUtils.showNumber(period.getStartDateUB()));
		// The labels are reused, so italics from an earlier rebuild are cleared.
		applyStyleToDateBound(true, true, Font.PLAIN);
		// The upper-bound reset also clears startKnown's style, which the known case then shows
		// plainly.
		applyStyleToDateBound(true, false, Font.PLAIN);
		if (period.hasKnownStart()) {
			startKnown.setText(period.getStartDateLB() + "");
			this.add(startKnown);
		} else if (period.hasStartLBonly()) {
			this.add(startPrefix);
			this.add(startAfter);
			this.add(startLB);
			this.add(startPostfix);
		} else if (period.hasStartUBonly()) {
			this.add(startPrefix);
			this.add(startBefore);
			this.add(startUB);
			this.add(startPostfix);
		} else if (period.hasRangeStart()) {
			this.add(startPrefix);
			this.add(startLB);
			this.add(startDivider);
			this.add(startUB);
			this.add(startPostfix);
		} else if (period.hasUnknownStart()) {
			this.add(startPrefix);
			this.add(startUnknown);
			this.add(startPostfix);
		} else
			System.err.println("inside setStartResult(), unknown value.  " + period.getName());
	}

	
	
	/**
	 * Italic marks a post upper bound that differs from the input one. For example, an input of 80
	 * and a post of 90 gives italics. The else branch resets the style to plain, because the same
	 * label may have been italicized on an earlier rebuild.
	 */
	private void italicizeStartDateUBIfTightened() {
		if (period.getStartDateUB() != period.getStartDateUBPost()) {
			startUB.setFont(startUB.getFont().deriveFont(Font.ITALIC));
			startBefore.setFont(startBefore.getFont().deriveFont(Font.ITALIC));
		} else {
			startUB.setFont(startUB.getFont().deriveFont(Font.PLAIN));
			startBefore.setFont(startBefore.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	/**
	 * Same rule for the lower bound and its "after" word: italic only when input and post values
	 * differ.
	 */
	private void italicizeStartDateLBIfTightened() {
		if (period.getStartDateLB() != period.getStartDateLBPost()) {
			startLB.setFont(startLB.getFont().deriveFont(Font.ITALIC));
			startAfter.setFont(startAfter.getFont().deriveFont(Font.ITALIC));
		} else {
			startLB.setFont(startLB.getFont().deriveFont(Font.PLAIN));
			startAfter.setFont(startAfter.getFont().deriveFont(Font.PLAIN));
		}
	}

	

	/**
	 * Italic means the start became exact only after computation, since the input start was not
	 * already known.
	 */
	private void italicizeStartKnownIfTightened() {
		if (!period.hasKnownStart())
			startKnown.setFont(startKnown.getFont().deriveFont(Font.ITALIC));
		else
			startKnown.setFont(startKnown.getFont().deriveFont(Font.PLAIN));
	}
	

	
	/**
	 * Sets one style on every label that can display the chosen bound. Known is included in both
	 * the lower and upper branches because a known value stands in for either bound.
	 */
	public void applyStyleToDateBound(boolean isStartBound, boolean isLowerBound, int fontStyle) {
		if (isStartBound)
			if (isLowerBound) {
				startLB.setFont(startLB.getFont().deriveFont(fontStyle));
				startAfter.setFont(startAfter.getFont().deriveFont(fontStyle));
				startKnown.setFont(startKnown.getFont().deriveFont(fontStyle));
			} else { // is UpperBound
				startUB.setFont(startUB.getFont().deriveFont(fontStyle));
				startBefore.setFont(startBefore.getFont().deriveFont(fontStyle));
				startKnown.setFont(startKnown.getFont().deriveFont(fontStyle));
			}
		else // if is end
			if (isLowerBound) {
				endLB.setFont(endLB.getFont().deriveFont(fontStyle));
				endAfter.setFont(endAfter.getFont().deriveFont(fontStyle));
				endKnown.setFont(endKnown.getFont().deriveFont(fontStyle));
			} else { // is Upper Bound
				endUB.setFont(endUB.getFont().deriveFont(fontStyle));
				endBefore.setFont(endUB.getFont().deriveFont(fontStyle));
				endKnown.setFont(endKnown.getFont().deriveFont(fontStyle));
			}
	}
	
	/**
	 * Mirrors setStartResult for the end: it fills the texts, applies italics by comparing inputs
	 * with post values, then adds the labels for the first matching case.
	 */
	private void setEndResult() {
		endLB.setText(BravevoUtils.showNumber(period.getEndDateLBPost()));
		endUB.setText(BravevoUtils.showNumber(period.getEndDateUBPost()));
		if (period.hasKnownEndPost()) {
			italicizeEndKnownIfTightened();
			endKnown.setText(period.getEndDateLBPost() + "");
			this.add(endKnown);
		} else if (period.hasEndLBonlyPost()) {
			italicizeEndDateLBIfTightened();
			this.add(endPrefix);
			this.add(endAfter);
			this.add(endLB);
			this.add(endPostfix);
		} else if (period.hasEndUBonlyPost()) {
			italicizeEndDateUBIfTightened();
			this.add(endPrefix);
			this.add(endBefore);
			this.add(endUB);
			this.add(endPostfix);
		} else if (period.hasRangeEndPost()) {
			italicizeEndDateLBIfTightened();
			italicizeEndDateUBIfTightened();
			this.add(endPrefix);
			this.add(endLB);
			this.add(endDivider);
			this.add(endUB);
			this.add(endPostfix);
		} else if (period.hasUnknownEndPost()) {
			this.add(endPrefix);
			this.add(endUnknown);
			this.add(endPostfix);
		} else
			System.err.println("inside setEndResult(), unknown value.  " + period.getName());
	}
	
	
	/**
	 * Clears both end styles before adding labels, so a previous full-view rebuild leaves no
	 * italics in the inputs-only row.
	 */
	private void setEndResultInputsOnly() {
		endLB.setText(BravevoUtils.showNumber(period.getEndDateLB()));
		endUB.setText(BravevoUtils.showNumber(period.getEndDateUB()));
		applyStyleToDateBound(false, true, Font.PLAIN);
		applyStyleToDateBound(false, false, Font.PLAIN);
		if (period.hasKnownEnd()) {
			endKnown.setText(period.getEndDateLB() + "");
			this.add(endKnown);
		} else if (period.hasEndLBonly()) {
			this.add(endPrefix);
			this.add(endAfter);
			this.add(endLB);
			this.add(endPostfix);
		} else if (period.hasEndUBonly()) {
			this.add(endPrefix);
			this.add(endBefore);
			this.add(endUB);
			this.add(endPostfix);
		} else if (period.hasRangeEnd()) {
			this.add(endPrefix);
			this.add(endLB);
			this.add(endDivider);
			this.add(endUB);
			this.add(endPostfix);
		} else if (period.hasUnknownEnd()) {
			this.add(endPrefix);
			this.add(endUnknown);
			this.add(endPostfix);
		} else
			System.err.println("inside setEndResult(), unknown value.  " + period.getName());
	}
	
	
	/**
	 * Same rule as the start version: the post upper end bound is compared with its input.
	 */
	private void italicizeEndDateUBIfTightened() {
		if (period.getEndDateUB() != period.getEndDateUBPost()) {
			endUB.setFont(endUB.getFont().deriveFont(Font.ITALIC));
			endBefore.setFont(endUB.getFont().deriveFont(Font.ITALIC));
		} else {
			endUB.setFont(endUB.getFont().deriveFont(Font.PLAIN));
			endBefore.setFont(endUB.getFont().deriveFont(Font.PLAIN));
		}
		
	}
	
	/**
	 * Italic when the end's input lower bound and post lower bound differ; otherwise plain.
	 */
	private void italicizeEndDateLBIfTightened() {
		if (period.getEndDateLB() != period.getEndDateLBPost()) {
			endLB.setFont(endLB.getFont().deriveFont(Font.ITALIC));
			endAfter.setFont(endAfter.getFont().deriveFont(Font.ITALIC));
		} else {
			endLB.setFont(endLB.getFont().deriveFont(Font.PLAIN));
			endAfter.setFont(endAfter.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	/**
	 * Italic when the end became exact only after computation. Unlike the start version, this also
	 * restyles endBefore.
	 */
	private void italicizeEndKnownIfTightened() {
		if (!period.hasKnownEnd()) {
			endKnown.setFont(endKnown.getFont().deriveFont(Font.ITALIC));
			endBefore.setFont(endBefore.getFont().deriveFont(Font.ITALIC));
		} else {
			endKnown.setFont(endKnown.getFont().deriveFont(Font.PLAIN));
			endBefore.setFont(endBefore.getFont().deriveFont(Font.PLAIN));
		}
	}
	

}
