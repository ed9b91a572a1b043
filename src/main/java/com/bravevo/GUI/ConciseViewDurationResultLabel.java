/*
 * Shows a period's duration in years as a transparent row of small labels, for example "( min. 5
 * y. )" or "( [3, 7] y. )". setResult clears the row and rebuilds it from the shared Period. The
 * main frame's view mode decides whether it shows the computed values (the *Post getters), only
 * the entered values, or a blank. The same label objects are reused on every rebuild, so fonts and
 * colors set by one call stay until something resets them. The coloring methods use the period's
 * computed duration kind and recolor only the labels that kind displays.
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

public class ConciseViewDurationResultLabel extends JPanel {

	private JLabel durationPrefix; //"( ";
	private JLabel rangeOpen;	   //"["; 
	private JLabel durationLB;
	private JLabel durationDivider; //=", ";
	/**
	 * Holds the single value of a known duration. Its text is set from the lower bound.
	 */
	private JLabel durationKnown;
	private JLabel durationUnknown;
	private JLabel durationUB;
	private JLabel durationPostfix; //=" )";
	private JLabel rangeClose;     //"]";
	private JLabel yearsLabel;
	private JLabel durationMinLabel;
	private JLabel durationMaxLabel;
	/**
	 * A one-space label. In MINIMAL_VIEW_NO_DURATIONS mode it replaces the whole duration.
	 */
	private JLabel hideDurationLabel;
	/**
	 * Every rebuild and every coloring call reads this period again, so a change to it shows after
	 * the next setResult.
	 */
	private Period period;
	
	public ConciseViewDurationResultLabel(Font textFont, Color bgColor, Period period)
	{
		durationPrefix = new JLabel ("( ");
		rangeOpen = new JLabel("[");
		durationLB = new JLabel("");
		durationDivider = new JLabel(", ");
		durationKnown = new JLabel("");
		durationUnknown = new JLabel("?");
		durationUB = new JLabel("");

		durationPostfix = new JLabel(" )");
		rangeClose = new JLabel("]");
		yearsLabel = new JLabel(" y.");
		durationMinLabel = new JLabel("min. ");
		durationMaxLabel = new JLabel("max. ");
		hideDurationLabel = new JLabel(" ");
		
		// There is no horizontal gap, so the pieces run together as one string. Spacing comes only
		// from the label texts, such as "( ", ", " and " y.".
		setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
		this.period = period;
		initAllFonts(textFont);
		// Makes the row transparent so the parent's background shows through.
		setOpaque(false);
	}
	
	private void setAllBackgrounds(Color bgColor)
	{
		durationPrefix.setBackground(bgColor);
		durationLB.setBackground(bgColor);
		durationDivider.setBackground(bgColor);
		durationKnown.setBackground(bgColor);
		durationUnknown.setBackground(bgColor);
		durationUB.setBackground(bgColor);
		durationPostfix.setBackground(bgColor);
		yearsLabel.setBackground(bgColor);
		durationMinLabel.setBackground(bgColor);
		durationMaxLabel.setBackground(bgColor);
		hideDurationLabel.setBackground(bgColor);
		rangeOpen.setBackground(bgColor);
		rangeClose.setBackground(bgColor);
	}
	
	
	private void initAllFonts(Font textFont)
	{
		durationPrefix.setFont(textFont);
		durationLB.setFont(textFont); 
		durationDivider.setFont(textFont);
		durationKnown.setFont(textFont);
		durationUnknown.setFont(textFont);
		durationUB.setFont(textFont);
		durationPostfix.setFont(textFont);
		yearsLabel.setFont(textFont);
		durationMinLabel.setFont(textFont);
		durationMaxLabel.setFont(textFont);
		rangeOpen.setFont(textFont);
		rangeClose.setFont(textFont);
		hideDurationLabel.setFont(textFont);
	}
/**
 * Changes the font size of the labels displaying the duration to newSizeInt.
 * Modifies the font size only, all other characteristics of the font are preserved.
 * @param newSizeInt
 */
	public void changeFontSizes(int newSizeInt)
	{
		// The float overload of deriveFont changes only the size. The int overload would set the
		// style instead, so the float is what keeps this a size change.
		float newSize = newSizeInt;
		durationPrefix.setFont(durationPrefix.getFont().deriveFont(newSize));
		durationLB.setFont(durationLB.getFont().deriveFont(newSize));
		durationDivider.setFont(durationDivider.getFont().deriveFont(newSize));
		durationKnown.setFont(durationKnown.getFont().deriveFont(newSize));
		durationUnknown.setFont(durationUnknown.getFont().deriveFont(newSize));
		durationUB.setFont(durationUB.getFont().deriveFont(newSize));
		durationPostfix.setFont(durationPostfix.getFont().deriveFont(newSize));
		yearsLabel.setFont(yearsLabel.getFont().deriveFont(newSize));
		durationMinLabel.setFont(durationMinLabel.getFont().deriveFont(newSize));
		durationMaxLabel.setFont(durationMaxLabel.getFont().deriveFont(newSize));
		rangeOpen.setFont(rangeOpen.getFont().deriveFont(newSize));
		rangeClose.setFont(rangeClose.getFont().deriveFont(newSize));
		hideDurationLabel.setFont(rangeClose.getFont().deriveFont(newSize));
		// The labels' preferred sizes change with the font, so the layout must be recomputed
		// before repainting.
		revalidate();
		repaint();
	}
/**
 * Sets "prefix" as the prefix (e.g., "(") associated with this result label.
 * @param prefix
 */
	public void setPrefix(String prefix)
	{
		durationPrefix.setText(prefix);
	}
/**
 * Sets "postfix" as the postfix (e.g., ")") associated with this result label.
 * @param postfix
 */
	public void setPostfix(String postfix)
	{
		durationPostfix.setText(postfix);
	}
	
	public void setDivider(String divider)
	{
		durationDivider.setText(divider);
	}
	
	public void setDateLB(String dateLB)
	{
		// The next setResult overwrites this text from the period, except in
		// MINIMAL_VIEW_NO_DURATIONS mode, which returns before setting it.
		durationLB.setText(dateLB);
	}
	
	public void setDateUB(String dateUB)
	{
		durationUB.setText(dateUB);
	}
	
	public void setDurationLBColor(Color c)
	{
		// Branches are tested in order and only the first match is colored. A known duration has
		// one number, so this method and setDurationUBColor both color durationKnown. In the range
		// case this lower-bound method also colors " y.", but the upper-bound one does not.
		if (period.hasKnownDurationPost())
		{
			durationKnown.setForeground(c);
			yearsLabel.setForeground(c);
		}
		else if (period.hasDurationLBonlyPost())
		{
			durationMinLabel.setForeground(c);
			durationLB.setForeground(c);
			yearsLabel.setForeground(c);
		}
		
		
		else if (period.hasRangeDurationPost())
		{
			durationLB.setForeground(c);
			yearsLabel.setForeground(c);
		}
		
		else if (period.hasUnknownDurationPost())
		{
			durationUnknown.setForeground(c);
		}
	}
	
	public void setDurationUBColor(Color c)
	{
		if (period.hasKnownDurationPost())
		{
			durationKnown.setForeground(c);
			yearsLabel.setForeground(c);
		}
		
		else if (period.hasDurationUBonlyPost())
		{
			durationMaxLabel.setForeground(c);
			durationUB.setForeground(c);
			yearsLabel.setForeground(c);
		}
		
		else if (period.hasRangeDurationPost())
		{
			durationUB.setForeground(c);
		}
		else if (period.hasUnknownDurationPost())
		{
			durationUnknown.setForeground(c);
		}
	}
	
	/** 
	 * Colors the lower and upper bound parts of the durationResultLabel 
	 * with the Color c. 
	 */
	public void setDurationColor(Color c)
	{
		setDurationLBColor(c);
		setDurationUBColor(c);
	}
	
	/**
	 * For results in which the duration of this period has been modified by a
	 * consistency operation, colors only the parts of this period's duration that
	 * differ from those of otherPeriod. The color used is c.
	 * @param c
	 * @param otherPeriod
	 */
	public void colorDurationChanges(Color c, Period otherPeriod)
	{
		// For example, if this period is known at 5 and the other is known at 5, nothing is
		// colored. If the other has a range or a known 6, the 5 is colored.
		if (period.hasKnownDurationPost() &&
				(!otherPeriod.hasKnownDurationPost() ||
					(period.getDurationLBPost() != otherPeriod.getDurationLBPost())
				)
			)
		{
			durationKnown.setForeground(c);
		}
	
		else if (period.hasRangeDurationPost())
		{
			// Each bound is compared separately. For this [3, 7] against the other's [3, 9], only
			// the 7 is colored.
			if (period.getDurationLBPost() != otherPeriod.getDurationLBPost())
				durationLB.setForeground(c);
				
			if (period.getDurationUBPost() != otherPeriod.getDurationUBPost())
				durationUB.setForeground(c);
		}

		else if (period.hasDurationLBonlyPost())
		{
			// "min." is colored only when the other period was not also lower-bound-only, that is,
			// when the kind of bound changed.
			if (!otherPeriod.hasDurationLBonlyPost())
				durationMinLabel.setForeground(c);
			
			if (period.getDurationLBPost() != otherPeriod.getDurationLBPost())
				durationLB.setForeground(c);
		}
		
		else if (period.hasDurationUBonlyPost())
		{
			if (!otherPeriod.hasDurationUBonlyPost())
				durationMaxLabel.setForeground(c);
			
			if (period.getDurationUBPost() != otherPeriod.getDurationUBPost())
				durationUB.setForeground(c);
		}
		else if (period.hasUnknownDurationPost())
		{
			durationUnknown.setForeground(c);
		}
	}
	
	public void setResult()
	{
		BravevoFrame frame = Controller.getInstance().getFrame();
		// Each build adds its components again, so without this the pieces from earlier builds
		// would pile up in the row.
		this.removeAll();
		
		// Inputs-only mode shows the entered bounds. Every other mode shows the computed bounds.
		if (frame.getViewMode().equals("MINIMAL_VIEW_INPUTS_ONLY"))
			setDurationResultInputsOnly();
		else
			setDurationResult();	
	}
	
	public String getDurationLB()
	{
		return durationLB.getText();
	}
	
	public String getDurationUB()
	{
		return durationUB.getText();
	}
	
	
	private void setDurationResult()
	{
		BravevoFrame frame = Controller.getInstance().getFrame(); 
		
		if (frame.getViewMode().equals("MINIMAL_VIEW_NO_DURATIONS"))
		{
			this.add(hideDurationLabel);
			return;
		}
		
		add(durationPrefix); // add the open parens
		// Both bound texts are set before the branch, so getDurationLB and getDurationUB return
		// the new values even when the chosen branch shows neither.
		durationLB.setText(BravevoUtils.showNumber(period.getDurationLBPost()));
		durationUB.setText(BravevoUtils.showNumber(period.getDurationUBPost()));

		if (period.hasKnownDurationPost())
		{
			// Italics mark a computed value that was not entered as given.
			italicizeDurationKnownIfTightened();
			durationKnown.setText(BravevoUtils.showNumber(period.getDurationLBPost()));	
			this.add(durationKnown);
			this.add(yearsLabel);

		}
		else if (period.hasDurationLBonlyPost())
		{
			italicizeDurationLBIfTightened();
			this.add(durationMinLabel);
			this.add(durationLB);
			this.add(yearsLabel);
		}
		else if (period.hasDurationUBonlyPost())
		{	
			italicizeDurationUBIfTightened();
			
				// For example, an upper-bound-only value of 0 shows "( 0 y. )", and 12 shows "(
				// max. 12 y. )".
				if (period.getDurationUBPost() != 0) // if duration is "=0" don't display "max."
				{
					this.add(durationMaxLabel); 
				}
			this.add(durationUB);
			this.add(yearsLabel);
		}

		else if (period.hasRangeDurationPost())
		{
			// Each bound is italicized on its own, so [3, 7] can show only the 7 in italics.
			italicizeDurationLBIfTightened();
			italicizeDurationUBIfTightened();
			
			this.add(rangeOpen);
			this.add(durationLB);
			this.add(durationDivider);
			this.add(durationUB);			
			this.add(rangeClose);
			this.add(yearsLabel);
		}
		else if (period.hasUnknownDurationPost())
		{
			add(durationPrefix);
			add(durationUnknown);
			add(durationPostfix);
		}		
		add(durationPostfix); // add the close parens
	}
	
	private void setDurationResultInputsOnly()
	{
		BravevoFrame frame = Controller.getInstance().getFrame(); 
		
		if (frame.getViewMode().equals("MINIMAL_VIEW_NO_DURATIONS"))
		{
			this.add(hideDurationLabel);
			return;
		}
		
		// parens are hidden when the duration is unknown
		if (!period.hasUnknownDuration())
			add(durationPrefix);
		
		durationLB.setText(BravevoUtils.showNumber(period.getDurationLB()));
		durationUB.setText(BravevoUtils.showNumber(period.getDurationUB()));
		// Entered values are plain, whatever italics an earlier rebuild left on the reused labels.
		durationKnown.setFont(durationKnown.getFont().deriveFont(Font.PLAIN));
		durationLB.setFont(durationLB.getFont().deriveFont(Font.PLAIN));
		durationMinLabel.setFont(durationMinLabel.getFont().deriveFont(Font.PLAIN));
		durationUB.setFont(durationUB.getFont().deriveFont(Font.PLAIN));
		durationMaxLabel.setFont(durationMaxLabel.getFont().deriveFont(Font.PLAIN));

		
		if (period.hasKnownDuration())
		{
			// This uses plain string conversion of the entered lower bound, not
			// BravevoUtils.showNumber.
			durationKnown.setText(period.getDurationLB()+"");	
			this.add(durationKnown);
			this.add(yearsLabel);
		}
		else if (period.hasDurationLBonly())
		{
			this.add(durationMinLabel);
			this.add(durationLB);
			this.add(yearsLabel);
		}
		else if (period.hasDurationUBonly())
			{
			if (period.getDurationUB() != 0) // if duration is "=0" don't display "max."
			{
				this.add(durationMaxLabel); 
			}
				
			this.add(durationUB);
			this.add(yearsLabel);
		}

		else if (period.hasRangeDuration())
		{
			this.add(rangeOpen);
			this.add(durationLB);
			this.add(durationDivider);
			this.add(durationUB);			
			this.add(rangeClose);
			this.add(yearsLabel);
		}
		else if (period.hasUnknownDuration())
		{	
			// Five spaces keep some width in the row. No parentheses are shown because the period
			// has an unknown duration.
			add(new JLabel("     "));
		}
		else
		{
			// If no kind matches, this only prints a message. Because the duration is not unknown,
			// the row then shows just "( " and " )".
			System.err.println(period.getName()
					+": inside setDurationResult(), unknown value.  "
						+period.getName());
		}
		if (!period.hasUnknownDuration()) // close parens only when the open parens were added
			this.add(durationPostfix); // add close parens
	}
	
	private void italicizeDurationUBIfTightened()
	{
		// If the entered bound differs from the computed one, the computation changed it. For
		// example, an entered max 20 computed as 15 shows "max. 15" in italics.
		if (period.getDurationUB() != period.getDurationUBPost())
		{
			durationUB.setFont(durationUB.getFont().deriveFont(Font.ITALIC));
			durationMaxLabel.setFont(durationMaxLabel.getFont().deriveFont(Font.ITALIC));
		}
		else
		{
			// Resetting to plain is needed because the label keeps the italics from an earlier
			// rebuild.
			durationUB.setFont(durationUB.getFont().deriveFont(Font.PLAIN));
			durationMaxLabel.setFont(durationMaxLabel.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	private void italicizeDurationLBIfTightened()
	{
		// This works the same way as the upper bound. For example, an entered min 2 computed as 4
		// shows "min. 4" in italics.
		if (period.getDurationLB() != period.getDurationLBPost())
		{
			durationLB.setFont(durationLB.getFont().deriveFont(Font.ITALIC));
			durationMinLabel.setFont(durationMinLabel.getFont().deriveFont(Font.ITALIC));
		}
		else
		{
			durationLB.setFont(durationLB.getFont().deriveFont(Font.PLAIN));
			durationMinLabel.setFont(durationMinLabel.getFont().deriveFont(Font.PLAIN));
		}
	}
	
	private void italicizeDurationKnownIfTightened()
	{
		
		// If the entered duration was not known but the computed one is, for example after range
		// inputs, the value shows in italics.
		if (!period.hasKnownDuration())
		{ // the known duration was calculated rather than given as input
			durationKnown.setFont(durationKnown.getFont().deriveFont(Font.ITALIC));
		}
		else
		{
			durationKnown.setFont(durationKnown.getFont().deriveFont(Font.PLAIN));
		}
	}
}
