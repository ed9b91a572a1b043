/*
 * Loads image resources from the classpath and hands them out as Swing ImageIcons, most of them
 * scaled to fixed square sizes. Static fields hold the resource paths and, below them, the icons
 * loaded from those paths when the class initializes. The plain getters return those shared
 * instances. Most getters that take a size draw the cached icon into a new image through
 * getScaledImage, while getShowSequenceIcon(size) loads the file again. The getImageIcon overloads
 * do all the loading, report a failed load on standard error and in a dialog, and then return
 * null.
 */
package com.bravevo.GUI;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class IconFactory {

	/**
	 * Side length in pixels of the small sequence-menu icons. As a static final int with a
	 * constant initializer it is a compile-time constant, so its value does not depend on where it
	 * sits among the static fields.
	 */
	private static final int sequenceMenuButtonSize = 10;

	/**
	 * Paths go to Class.getResource, and the leading slash makes each one absolute from the
	 * classpath root rather than relative to the com.bravevo.GUI package. These path fields must
	 * stay above the icon fields that read them, because static initializers run in textual order
	 * and an icon declared first would pass null.
	 */
	private static String editIconFilename = "/images/edit-new-icon-22.png";
	private static String closeIconFilename = "/images/cancel_318-140698.jpg";
	private static String addTagIconFilename = "/images/icons8-plus-math-100.png";
	private static String removeTagIconFilename = "/images/icons8-minus-96.png";

	private static String hideSynchronismIconFilename = "/images/hide-icon-ICONS8.png";
	private static String showSynchronismIconFilename = "/images/show-icons8-Eye-48-ICONS8.png";
	
	private static String newModelIconFilename = "/images/icons8-file-white-round-96.png";
	private static String openModelIconFilename = "/images/icons8-opened-folder-100.png";
	private static String saveModelIconFilename = "/images/icons8-save-filled-100.png";
	private static String saveModelAsIconFilename = "/images/icons8-save-as-100.png";
	private static String exportCSVIconFilename = "/images/icons8-export-csv-96.png";
	private static String exportSmallOxcalIconFilename = "/images/OxCal.gif";
	
	private static String zoomInIconFilename = "/images/icons8-zoom-in-96.png";
	private static String zoomOutIconFilename = "/images/icons8-zoom-out-96.png";
	
	/**
	 * Same resource as closeIconFilename, loaded on its own so closeIconBig is an independent
	 * 24-pixel copy instead of a scaled-up 10-pixel closeIcon.
	 */
	private static String closeIconBigFilename = "/images/cancel_318-140698.jpg";

	private static String tagEditIconFilename = "/images/tag-icon.png";
	/**
	 * The hide and show sequence paths name the same files as the synchronism paths, but they load
	 * at sequenceMenuButtonSize rather than 20, so the two sets are separate ImageIcon objects.
	 */
	private static String hideSequenceIconFilename = "/images/hide-icon-ICONS8.png";
	private static String showSequenceIconFilename = "/images/show-icons8-Eye-48-ICONS8.png";
	private static String reloadSequenceIconFilename = "/images/reload-ICONS8.png";
	
	private static String durationsEditIconFilename = "/images/icons8-sand-clock-filled-100.png";
	private static String saveSeqIconFilename = "/images/icons8-save-filled-50.png";
	/**
	 * Same file as addTagIconFilename, loaded at 10 pixels here rather than 14.
	 */
	private static String addPeriodToSeqIconFilename = "/images/icons8-plus-math-100.png";
	private static String exportOxcalIconFilename = "/images/ATOM-icons8-physics-100.png";
	
	private static String menuIconFilename = "/images/icons8-menu-96.png";
	private static String watchIconFilename = "/images/icons8-time-52.png";

	/**
	 * Each getImageIcon call here runs while the class initializes. A missing resource therefore
	 * raises an error dialog during class loading and leaves the field null, and the matching
	 * getter then returns null. A size-taking getter that calls getImage() on that field throws
	 * NullPointerException.
	 */
	private static ImageIcon editIcon = getImageIcon(editIconFilename, sequenceMenuButtonSize);
	private static ImageIcon closeIcon = getImageIcon(closeIconFilename, sequenceMenuButtonSize);
	private static ImageIcon watchIcon = getImageIcon(watchIconFilename, sequenceMenuButtonSize);

	/**
	 * Tag add and remove icons use a fixed 14 pixels, which is not tied to sequenceMenuButtonSize.
	 */
	private static ImageIcon addTagIcon = getImageIcon(addTagIconFilename, 14);
	private static ImageIcon removeTagIcon = getImageIcon(removeTagIconFilename, 14);
	
	private static ImageIcon hideSynchronismIcon = getImageIcon(hideSynchronismIconFilename, 20);
	private static ImageIcon showSynchronismIcon = getImageIcon(showSynchronismIconFilename, 20);
	
	/**
	 * The model toolbar icons share a 24-pixel size. A new icon for the same bar should use 24 to
	 * line up with them.
	 */
	private static ImageIcon newModelIcon = getImageIcon(newModelIconFilename, 24);
	private static ImageIcon openModelIcon = getImageIcon(openModelIconFilename, 24);
	private static ImageIcon saveModelIcon = getImageIcon(saveModelIconFilename, 24);
	private static ImageIcon saveModelAsIcon = getImageIcon(saveModelAsIconFilename, 24);
	private static ImageIcon exportCSVIcon = getImageIcon(exportCSVIconFilename, 24);
	/**
	 * The large OxCal icon is built from the atom image. OxCal.gif is loaded only for the small
	 * icon, 14 pixels unless getSmallOxCalIcon(size) scales it.
	 */
	private static ImageIcon exportOxcalIcon = getImageIcon(exportOxcalIconFilename, 24);
	private static ImageIcon zoomInIcon = getImageIcon(zoomInIconFilename, 24);
	private static ImageIcon zoomOutIcon = getImageIcon(zoomOutIconFilename, 24);
	
	private static ImageIcon closeIconBig = getImageIcon(closeIconBigFilename, 24);
	
	// SEQUENCE MENU ICONS
	private static ImageIcon tagEditIcon = getImageIcon(tagEditIconFilename, sequenceMenuButtonSize);

	private static ImageIcon hideSequenceIcon = getImageIcon(hideSequenceIconFilename, sequenceMenuButtonSize);
	private static ImageIcon showSequenceIcon = getImageIcon(showSequenceIconFilename, sequenceMenuButtonSize);
	private static ImageIcon reloadSequenceIcon = getImageIcon(reloadSequenceIconFilename, sequenceMenuButtonSize);

	private static ImageIcon durationsEditIcon = getImageIcon(durationsEditIconFilename, sequenceMenuButtonSize);
	private static ImageIcon saveSeqIcon = getImageIcon(saveSeqIconFilename, sequenceMenuButtonSize);
	private static ImageIcon addPeriodToSeq = getImageIcon(addPeriodToSeqIconFilename, sequenceMenuButtonSize);
	private static ImageIcon exportSmallOxcalIcon = getImageIcon(exportSmallOxcalIconFilename, 14);

	/**
	 * These paths are written inline rather than kept in fields, and none of these icons has a
	 * size-taking getter, so each can only be had at 24 or 10 pixels.
	 */
	private static ImageIcon exportImageIcon = getImageIcon("/images/icons8-image-96-exportToImage.png", 24);
	private static ImageIcon resetModelIcon = getImageIcon("/images/icons8-delete-bin-90.png", 24);
	private static ImageIcon newSequenceIcon = getImageIcon("/images/icons8-add-90.png", 24);
	private static ImageIcon insertFromLibraryIcon = getImageIcon("/images/icons8-import-90.png", 24);
	private static ImageIcon insertFromFileIcon = getImageIcon("/images/icons8-import-file-96.png", 24);

	private static ImageIcon insertAboveIcon = getImageIcon("/images/icons8-up-arrow-90.png", sequenceMenuButtonSize);
	private static ImageIcon insertBelowIcon = getImageIcon("/images/icons8-down-arrow-90.png", sequenceMenuButtonSize);
	private static ImageIcon traceIcon = getImageIcon("/images/icons8-split-100.png", sequenceMenuButtonSize);
	/**
	 * The menu icon loads at 14 pixels although it sits with the 10-pixel sequence icons.
	 * getMenuIcon(size) scales from this 14-pixel copy.
	 */
	private static ImageIcon menuIcon = getImageIcon(menuIconFilename, 14);
	
	/**
	 * The literal 10 equals sequenceMenuButtonSize but is not linked to it, so changing that
	 * constant leaves these two icons at 10.
	 */
	private static ImageIcon insertAboveColorIcon = getImageIcon("/images/icons8-plus-math-100.png", 10);
	private static ImageIcon insertBelowColorIcon = getImageIcon("/images/icons8-insert-row-below-150.png", 10);
	
	/**
	 * Color variants come from a subfolder at the same 24-pixel size as the plain toolbar icons,
	 * so the two sets can be swapped without changing layout.
	 */
	private static ImageIcon newModelColorIcon = getImageIcon("/images/icons8-files-color/icons8-new-file-100.png", 24);
	private static ImageIcon openModelColorIcon = getImageIcon("/images/icons8-files-color/icons8-opened-folder-100.png", 24);
	private static ImageIcon saveModelColorIcon = getImageIcon("/images/icons8-files-color/icons8-save-100.png", 24);
	private static ImageIcon saveModelAsColorIcon = getImageIcon("/images/icons8-files-color/icons8-save-as-100.png", 24);
	private static ImageIcon exportCSVColorIcon = getImageIcon("/images/icons8-files-color/icons8-export-csv-100.png", 24);
	private static ImageIcon resetModelColorIcon = getImageIcon("/images/icons8-files-color/icons8-trash-100.png", 24);
	private static ImageIcon newSequenceColorIcon = getImageIcon("/images/icons8-files-color/icons8-plus-100.png", 24);
	private static ImageIcon insertFromLibraryColorIcon = getImageIcon("/images/icons8-files-color/icons8-import-100.png", 24);
	private static ImageIcon insertFromFileColorIcon = getImageIcon("/images/icons8-files-color/icons8-add-file-100.png", 24);
	
	/**
	 * Both branding images use the single-argument overload, so they keep the image file's own
	 * dimensions.
	 */
	private static ImageIcon bravevoLogo = getImageIcon("/images/logo/bravevo-logo-v1-small.png");
	private static ImageIcon bravevoIcon = getImageIcon("/images/logo/bravevo-icon.jpg");

	private static ImageIcon undoIcon = getImageIcon("/images/icons8-undo-52.png", 24);
	private static ImageIcon redoIcon = getImageIcon("/images/icons8-redo-52.png", 24);
	
	/**
	 * Every plain getter returns the same shared object each time, so a change made to it, such as
	 * setImage, shows on every component that uses it.
	 */
	public static ImageIcon getBravevoIcon() {
		return bravevoIcon;
	}
	
	public static ImageIcon getBravevoLogo() {
		return bravevoLogo;
	}
	
	public static ImageIcon getEditIcon() {
		return editIcon;
	}
	
	/**
	 * Scales the cached 10-pixel editIcon, not the file. For example, getEditIcon(20) stretches
	 * 10x10 up to 20x20, so sizes above 10 look softer. A new ImageIcon is built on every call.
	 */
	public static ImageIcon getEditIcon(int size) {
		return new ImageIcon(getScaledImage(editIcon.getImage(), size, size));
	}
	
	public static ImageIcon getWatchIcon() {
		return watchIcon;
	}
	
	public static ImageIcon getWatchIcon(int size) {
		return new ImageIcon(getScaledImage(watchIcon.getImage(), size, size));
	}
	
	public static ImageIcon getCloseIcon() {
		return closeIcon;
	}

	/**
	 * Starts from the 10-pixel closeIcon. For a sharp larger close icon, getCloseIconBig returns a
	 * copy loaded at 24 pixels.
	 */
	public static ImageIcon getCloseIcon(int size) {
		return new ImageIcon(getScaledImage(closeIcon.getImage(), size, size));
	}

	public static ImageIcon getInsertAboveIcon() {
		return insertAboveIcon;
	}

	public static ImageIcon getTagEditIcon() {
		return tagEditIcon;
	}

	public static ImageIcon getTagEditIcon(int size) {
		return new ImageIcon(getScaledImage(tagEditIcon.getImage(), size, size));
	}
	
	/**
	 * @return the addTagIcon
	 */
	public static ImageIcon getAddTagIcon() {
		return addTagIcon;
	}

	/**
	 * @return the removeTagIcon
	 */
	public static ImageIcon getRemoveTagIcon() {
		return removeTagIcon;
	}

	public static ImageIcon getHideSequenceIcon() {
		return hideSequenceIcon;
	}

	public static ImageIcon getHideSequenceIcon(int size) {
		return new ImageIcon(getScaledImage(hideSequenceIcon.getImage(), size, size));
	}

	public static ImageIcon getShowSequenceIcon() {
		return showSequenceIcon;
	}

	public static ImageIcon getShowSequenceIcon(int size) {
		// Unlike the other sized getters, this one reloads the file and scales it from full
		// resolution with getScaledInstance. A missing file therefore shows the error dialog and
		// returns null here, rather than scaling the cached icon.
		return getImageIcon(showSequenceIconFilename, size);
	}
	
	public static ImageIcon getReloadSequenceIcon() {
		return reloadSequenceIcon;
	}
	
	public static ImageIcon getReloadSequenceIcon(int size) {
		return new ImageIcon(getScaledImage(reloadSequenceIcon.getImage(), size, size));
	}

	public static ImageIcon getDurationsEditIcon() {
		return durationsEditIcon;
	}

	public static ImageIcon getDurationsEditIcon(int size) {
		return new ImageIcon(getScaledImage(durationsEditIcon.getImage(), size, size));
	}

	public static ImageIcon getSaveSeqIcon() {
		return saveSeqIcon;
	}

	public static ImageIcon getSaveSeqIcon(int size) {
		return new ImageIcon(getScaledImage(saveSeqIcon.getImage(), size, size));
	}

	public static ImageIcon getAddPeriodToSeq() {
		return addPeriodToSeq;
	}

	public static ImageIcon getAddPeriodToSeq(int size) {
		return new ImageIcon(getScaledImage(addPeriodToSeq.getImage(), size, size));
	}

	/**
	 * @return the hideSynchronismIcon
	 */
	public static ImageIcon getHideSynchronismIcon() {
		return hideSynchronismIcon;
	}

	/**
	 * @return the showSynchronismIcon
	 */
	public static ImageIcon getShowSynchronismIcon() {
		return showSynchronismIcon;
	}

	/**
	 * @return the newModelIcon
	 */
	public static ImageIcon getNewModelIcon() {
		return newModelIcon;
	}

	/**
	 * @return the openModelIcon
	 */
	public static ImageIcon getOpenModelIcon() {
		return openModelIcon;
	}

	/**
	 * @return the saveModelIcon
	 */
	public static ImageIcon getSaveModelIcon() {
		return saveModelIcon;
	}

	/**
	 * @return the saveModelAsIcon
	 */
	public static ImageIcon getSaveModelAsIcon() {
		return saveModelAsIcon;
	}

	/**
	 * @return the exportCSVIcon
	 */
	public static ImageIcon getExportCSVIcon() {
		return exportCSVIcon;
	}

	/**
	 * @return the exportOxcalIcon
	 */
	public static ImageIcon getExportOxCalIcon() {
		return exportOxcalIcon;
	}

	/**
	 * @return the exportSmallOxcalIcon
	 */
	public static ImageIcon getSmallOxCalIcon() {
		return exportSmallOxcalIcon;
	}

	/**
	 * @return the exportSmallOxcalIcon scaled to the given size
	 */
	public static ImageIcon getSmallOxCalIcon(int size) {
		// Starts from the 14-pixel small OxCal copy, so a size of 28 doubles it, and a size of 7
		// halves it.
		return new ImageIcon(getScaledImage(exportSmallOxcalIcon.getImage(), size, size));
	}

	/**
	 * @return the exportImageIcon
	 */
	public static ImageIcon getExportImageIcon() {
		return exportImageIcon;
	}

	/**
	 * @return the resetModelIcon
	 */
	public static ImageIcon getResetModelIcon() {
		return resetModelIcon;
	}

	/**
	 * @return the newSequenceIcon
	 */
	public static ImageIcon getNewSequenceIcon() {
		return newSequenceIcon;
	}

	/**
	 * @return the insertFromLibraryIcon
	 */
	public static ImageIcon getInsertFromLibraryIcon() {
		return insertFromLibraryIcon;
	}

	/**
	 * @return the insertFromFileIcon
	 */
	public static ImageIcon getInsertFromFileIcon() {
		return insertFromFileIcon;
	}

	public static ImageIcon getInsertBelowIcon() {
		return insertBelowIcon;
	}

	public static ImageIcon getTraceIcon() {
		return traceIcon;
	}

	public static ImageIcon getInsertAboveColorIcon() {
		return insertAboveColorIcon;
	}

	public static ImageIcon getInsertBelowColorIcon() {
		return insertBelowColorIcon;
	}
	

	public static ImageIcon getNewModelColorIcon() {
		return newModelColorIcon;
	}
	
	public static ImageIcon getOpenModelColorIcon() {
		return openModelColorIcon;
	}

	public static ImageIcon getSaveModelColorIcon() {
		return saveModelColorIcon;
	}

	public static ImageIcon getSaveModelAsColorIcon() {
		return saveModelAsColorIcon;
	}

	public static ImageIcon getExportCSVColorIcon() {
		return exportCSVColorIcon;
	}

	public static ImageIcon getResetModelColorIcon() {
		return resetModelColorIcon;
	}

	public static ImageIcon getNewSequenceColorIcon() {
		return newSequenceColorIcon;
	}

	public static ImageIcon getInsertFromLibraryColorIcon() {
		return insertFromLibraryColorIcon;
	}

	public static ImageIcon getInsertFromFileColorIcon() {
		return insertFromFileColorIcon;
	}

	public static ImageIcon getCloseIconBig() {
		return closeIconBig;
	}

	public static ImageIcon getMenuIcon() {
		return menuIcon;
	}

	public static ImageIcon getMenuIcon(int size) {
		// Scales from the 14-pixel menuIcon. For example, size 10 shrinks it to about 71 percent.
		return new ImageIcon(getScaledImage(menuIcon.getImage(), size, size));
	}

	/**
	 * @return the undoIcon
	 */
	public static ImageIcon getUndoIcon() {
		return undoIcon;
	}

	/**
	 * @return the redoIcon
	 */
	public static ImageIcon getRedoIcon() {
		return redoIcon;
	}
	/**
	 * @return the zoomInIcon
	 */
	public static ImageIcon getZoomInIcon() {
		return zoomInIcon;
	}
	
	public static ImageIcon getZoomInIcon(int size) {
		// Scales from the 24-pixel zoom icon. For example, size 16 shrinks it to two thirds, while
		// sizes above 24 enlarge an already reduced copy.
		return new ImageIcon(getScaledImage(zoomInIcon.getImage(), size, size));
	}

	/**
	 * @return the zoomOutIcon
	 */
	public static ImageIcon getZoomOutIcon() {
		return zoomOutIcon;
	}

	public static ImageIcon getZoomOutIcon(int size) {
		return new ImageIcon(getScaledImage(zoomOutIcon.getImage(), size, size));
	}

	/**
	 * Creates a button with the given icon and tooltip text.
	 * @param imageIcon the icon of the button
	 * @param tooltipText the tooltip text of the button
	 * @return the new button
	 */
	static public JButton createIconButton(ImageIcon imageIcon, String tooltipText) {
		// No loading happens here. The given icon is used as is and may back several buttons at
		// once.
		JButton button = new JButton(imageIcon);
		button.setToolTipText(tooltipText);
		return button;
	}

	/**
	 * Initialize a button with an icon and a tooltip text
	 * @param iconFileName the resource path of the icon
	 * @param size the width and height of the icon
	 * @param tooltipText the tooltip text of the button
	 * @return the new button
	 */
	static public JButton initializeIconButton(String iconFileName, int size, String tooltipText) {
		// Loads and scales the file on every call, so each button gets its own icon copy. A failed
		// load shows the error dialog before the button is built.
		ImageIcon imageIcon = getImageIcon(iconFileName, size);
		JButton button = new JButton(imageIcon);
		button.setToolTipText(tooltipText);
		return button;
	}

	/**
	 * Loads the image at its natural size with no scaling. Any exception thrown while locating or
	 * loading the resource is caught, and the method then returns null.
	 */
	public static ImageIcon getImageIcon(String iconFileName) {
		ImageIcon imageIcon = null;

		try {
			imageIcon = new ImageIcon(IconFactory.class.getResource(iconFileName));

		} catch (Exception e) {
			// The dialog is modal with no parent frame, so the calling thread waits until the user
			// dismisses it.
			String errorString = "Icon " + iconFileName + " not found. Using default.\n" + e.getMessage();
			System.err.println(errorString + "\n");
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, errorString);
		}
		return imageIcon;
	}

	/**
	 * Width and height both take size, so a non-square source is stretched. For example, a 100x50
	 * image with size 24 becomes 24x24.
	 */
	public static ImageIcon getImageIcon(String iconFileName, int size) {
		ImageIcon fullSizeIcon = null;
		ImageIcon imageIcon = null;

		try {
			fullSizeIcon = new ImageIcon(IconFactory.class.getResource(iconFileName));
			imageIcon = new ImageIcon(fullSizeIcon.getImage().getScaledInstance(size, size, java.awt.Image.SCALE_DEFAULT));

		} catch (Exception e) {
			String errorString = "Icon " + iconFileName + " not found. Using default.\n" + e.getMessage();
			System.err.println(errorString + "\n");
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, errorString);
		}
		return imageIcon;
	}

	public static ImageIcon getImageIcon(String iconFileName, int width, int height) {
		ImageIcon fullSizeIcon = null;
		ImageIcon imageIcon = null;
		try {
			fullSizeIcon = new ImageIcon(IconFactory.class.getResource(iconFileName));
			// A height of -1 makes getScaledInstance keep the aspect ratio from the width. For
			// example, a 100x50 source with width 24 and height -1 becomes 24x12.
			imageIcon = new ImageIcon(fullSizeIcon.getImage().getScaledInstance(width, height, java.awt.Image.SCALE_DEFAULT));
		} catch (Exception e) {
			String errorString = "Icon " + iconFileName + " not found. Using default.\n" + e.getMessage();
			System.err.println(errorString);
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, errorString);
		}
		return imageIcon;
	}

	/**
	 * Draws srcImg into a fresh w x h ARGB image, so transparency is kept. w and h must be
	 * positive, because BufferedImage rejects zero or negative dimensions.
	 */
	private static Image getScaledImage(Image srcImg, int w, int h) {
		BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resizedImg.createGraphics();
		// Bilinear interpolation smooths the result when scaling. Without it the default hint
		// gives blockier edges.
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// The whole source is stretched to fill w x h without keeping its aspect ratio. For
		// example, a 24x12 source asked for 20x20 doubles in height but not in width.
		g2.drawImage(srcImg, 0, 0, w, h, null);
		// Releases the drawing context only. The returned image keeps what was drawn.
		g2.dispose();
		return resizedImg;
	}
}
