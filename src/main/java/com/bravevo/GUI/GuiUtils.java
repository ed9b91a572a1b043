package com.bravevo.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Static helpers shared by the GUI: file choosers, image export, scroll panes, padding,
 * resizable windows, arrows and the distance used to pick a synchronism line.
 */
public class GuiUtils {

	/**
	 * Returns a chooser opened in startDir, showing only files with one of the extensions, and
	 * with defaultFile selected when it is not null.
	 */
	public static JSystemFileChooser createFileChooser(String startDir, String title,
			String filterDescription, ArrayList<String> extensions, File defaultFile) {
		JSystemFileChooser chooser = new JSystemFileChooser(startDir);
		chooser.setDialogTitle(title);
		chooser.setFileFilter(new FileNameExtensionFilter(filterDescription, extensions.toArray(new String[0])));
		if (defaultFile != null)
			chooser.setSelectedFile(defaultFile);
		return chooser;
	}

	/**
	 * Shows an open dialog for files with the given extension, in the directory of currentFile
	 * when there is one, and returns the chosen file, or null on cancel.
	 */
	public static File getFileFromFileChooser(String extension, String title, String filterDescription,
			File currentFile, Component parent) {
		ArrayList<String> extensions = new ArrayList<>();
		extensions.add(extension);
		JSystemFileChooser chooser = createFileChooser(System.getProperty("user.home"), title,
				filterDescription, extensions, null);
		if (currentFile != null)
			chooser.setCurrentDirectory(currentFile.getParentFile());
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			return chooser.getSelectedFile();
		return null;
	}

	/**
	 * Paints the panel on a white RGB image of the given size. RGB rather than ARGB, since ImageIO
	 * has no jpg or bmp writer for images with an alpha channel.
	 */
	public static BufferedImage convertPanelToImage(JComponent panel, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		panel.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Wraps the view in a scroll pane of the given preferred size, whose window becomes
	 * resizable.
	 */
	public static JScrollPane getScrollPane(JComponent view, int preferredWidth, int preferredHeight) {
		JScrollPane scrollPane = new JScrollPane(view);
		scrollPane.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
		makeResizable(scrollPane);
		return scrollPane;
	}

	/**
	 * Wraps the view in a scroll pane with a scroll bar, shown as needed, in each direction asked
	 * for, and none in the others.
	 */
	public static JScrollPane createScrollPane(JComponent view, boolean vertical, boolean horizontal) {
		return new JScrollPane(view,
				vertical ? JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED : JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				horizontal ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

	/**
	 * Adds empty space inside the existing border of c.
	 */
	public static void addPadding(JComponent c, int top, int left, int bottom, int right) {
		c.setBorder(BorderFactory.createCompoundBorder(c.getBorder(),
				BorderFactory.createEmptyBorder(top, left, bottom, right)));
	}

	/**
	 * Makes the dialog holding c resizable each time c is shown. This runs on showing rather than
	 * on adding, since JOptionPane makes its dialog non-resizable after adding the content.
	 */
	public static void makeResizable(final JComponent c) {
		c.addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				Window window = SwingUtilities.getWindowAncestor(c);
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0
						&& c.isShowing() && window instanceof Dialog)
					((Dialog) window).setResizable(true);
			}
		});
	}

	/**
	 * Draws a line from (x1, y1) to (x2, y2) with a filled head at (x2, y2), d long and 2h wide.
	 */
	public static void drawArrowLine(Graphics g, int x1, int y1, int x2, int y2, int d, int h) {
		double angle = Math.atan2(y2 - y1, x2 - x1);
		double cos = Math.cos(angle), sin = Math.sin(angle);
		int[] xs = {x2, (int) Math.round(x2 - d * cos - h * sin), (int) Math.round(x2 - d * cos + h * sin)};
		int[] ys = {y2, (int) Math.round(y2 - d * sin + h * cos), (int) Math.round(y2 - d * sin - h * cos)};
		g.drawLine(x1, y1, x2, y2);
		g.fillPolygon(xs, ys, 3);
	}

	/**
	 * Returns the distance from p to the line through a and b or, when isSegment, to the segment
	 * from a to b.
	 */
	public static double lineToPointDistance2D(Point a, Point b, Point p, boolean isSegment) {
		double dx = b.x - a.x, dy = b.y - a.y;
		double lengthSq = dx * dx + dy * dy;
		if (lengthSq == 0)
			return p.distance(a);
		// t locates the projection of p on the line, 0 at a and 1 at b.
		double t = ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSq;
		if (isSegment)
			t = Math.max(0, Math.min(1, t));
		return Point.distance(a.x + t * dx, a.y + t * dy, p.x, p.y);
	}
}
