package com.bravevo.GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * A bar chart, drawn with Java2D, of the robustness of a date bound: one bar per date, whose
 * height is the number of paths giving that date or a more constraining one.
 */
public class RobustnessChartPanel extends JPanel {

	private double[] values;
	private String[] names;
	private String title;
	private static final int margin = 50;

	/**
	 * @param values the height of each bar
	 * @param names the date under each bar, in the order of values
	 * @param title the title drawn above the chart
	 * @param boundType not used
	 * @param flag not used
	 */
	public RobustnessChartPanel(double[] values, String[] names, String title, String boundType, boolean flag) {
		this.values = values;
		this.names = names;
		this.title = title;
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(650, 300));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(new Font("SansSerif", Font.BOLD, 14));
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(Color.BLACK);
		g.drawString(title, (getWidth() - metrics.stringWidth(title)) / 2, margin / 2);

		double max = 0;
		for (double value : values)
			max = Math.max(max, value);
		if (values.length == 0 || max == 0)
			return;

		g.setFont(new Font("SansSerif", Font.PLAIN, 12));
		metrics = g.getFontMetrics();
		int bottom = getHeight() - margin;
		int chartHeight = bottom - margin;
		int barSpace = (getWidth() - 2 * margin) / values.length;
		g.drawLine(margin, bottom, getWidth() - margin, bottom);
		g.drawLine(margin, bottom, margin, margin);
		// The values are numbers of paths, hence whole.
		String maxLabel = Long.toString(Math.round(max));
		g.drawString(maxLabel, margin - 5 - metrics.stringWidth(maxLabel), margin + metrics.getAscent() / 2);
		g.drawString("0", margin - 5 - metrics.stringWidth("0"), bottom);

		// A date is written only if it clears the previous written one.
		int lastLabelEnd = Integer.MIN_VALUE;
		for (int i = 0; i < values.length; i++) {
			int barHeight = (int) Math.round(values[i] / max * chartHeight);
			int x = margin + i * barSpace;
			g.setColor(new Color(70, 110, 180));
			g.fillRect(x + barSpace / 8, bottom - barHeight, Math.max(1, barSpace * 3 / 4), barHeight);
			g.setColor(Color.BLACK);
			int labelX = x + (barSpace - metrics.stringWidth(names[i])) / 2;
			if (labelX > lastLabelEnd + 5) {
				g.drawString(names[i], labelX, bottom + metrics.getHeight());
				lastLabelEnd = labelX + metrics.stringWidth(names[i]);
			}
		}
	}

}
