/*
 * Shows one Sequence as a draggable Swing panel: a title strip with the sequence name and a menu
 * button on top, then one PeriodPanel per period, stacked vertically in the same order as
 * periodPanelList. Mouse listeners let the user drag the panel over the main panel. While
 * dragging, they scroll the enclosing JViewport and grow the main panel's preferred size as edges
 * pass the visible area. Popup-menu and button actions wrap most edits in command objects run
 * through CommandManager, while saving, sequence duration and OxCal export call the Controller
 * directly. startX and startY track the panel's position and feed the corner getters that the
 * drag, drop and resize code reads.
 */
package com.bravevo.GUI;

import com.bravevo.Commands.AddPeriodAtEndCommand;
import com.bravevo.Commands.CommandManager;
import com.bravevo.Commands.DeleteSequenceCommand;
import com.bravevo.Commands.HideShowSequenceCommand;
import com.bravevo.Commands.ReloadSequenceCommand;
import com.bravevo.Commands.RenameSequenceCommand;
import com.bravevo.Commands.UpdateDurationsCommand;
import com.bravevo.controller.Controller;
import com.bravevo.sequences.BravevoException;
import com.bravevo.sequences.Period;
import com.bravevo.sequences.Sequence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * The vertical BoxLayout set in the constructor makes child order equal display order, which the
 * period insertion code relies on.
 */
public class SequencePanelMovable extends JPanel {

    BravevoMainPanel mainPanel;
    JPanel upperPanel;
    JPanel seqTitlePanel;
    JPanel buttonPanel;
    /**
     * Kept in display order. Because the upper panel is added as the first child before any
     * period, list index i is child i + 1 of this panel.
     */
    ArrayList<PeriodPanel> periodPanelList;
    private JLabel titleLabel;
    Sequence sequence;
    /**
     * Position of this panel inside the main panel. Drag, drop, scale and translate update it
     * together with setLocation, while shiftLeft and shiftRight change only startX. The corner
     * getters read these fields, not getLocation().
     */
    int startX, startY;
    JButton hideSequenceButton;

    ImageIcon hideImage;
    ImageIcon hideIcon;
    ImageIcon showImage;
    ImageIcon showIcon;
    ImageIcon saveIcon;
    private JPopupMenu popupMenu;

    Controller controller;
    Color backgroundColor;
    Color seqNameColor;

    /**
     * Reused as the return buffer of getLocation(Point), so the drag and release handlers do not
     * allocate a new Point per event.
     */
    Point pPoint;
    /**
     * The last press on this panel. Drag and release compute offsets from its coordinates, so they
     * depend on a press having been recorded first.
     */
    MouseEvent pressed;

    private static int borderWidth = 1;

    /**
     * Used on drop both as the coordinate that replaces a negative x or y and, multiplied by four
     * (80 px), as the extra margin when scrolling toward a dropped panel.
     */
    private static int EPSILON_BORDER = 20;

    private static int defaultTitleFontSize = 20;
    private static int defaultIconSize = 10;
    private static int defaultUpperPanelHeight = 90;

    private int titlePanelHeight = defaultUpperPanelHeight;
    /**
     * Recomputed from defaultTitleFontSize on every scale, so scaling never compounds.
     */
    private int titleFontSize = defaultTitleFontSize;
    /**
     * Its icon is swapped by hidePanel and showPanel to show which action a click will take next.
     */
    private JMenuItem hideSequenceMenuItem;

    /**
     * initializeMembers must run first because the title and period panels read sequence,
     * backgroundColor and mainPanel. The upper panel is added before the periods so it stays the
     * first child.
     */
    public SequencePanelMovable(Sequence seq, int x, int y, Controller controller, Color backgroundColor, BravevoMainPanel mainPanel) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        initializeMembers(seq, x, y, controller, backgroundColor, mainPanel);
        initializeUpperPanel(SequencePanelMovable.defaultUpperPanelHeight);
        addPeriods();

        // startX and startY were already set to x and y in initializeMembers, so the fields and
        // the real location agree from the start.
        setLocation(x, y);

        makeMovable(this);
        // The move cursor covers the whole panel. Each button resets its own cursor to default so
        // it still looks clickable.
        setCursor(new Cursor(Cursor.MOVE_CURSOR));
        // Giving the panel explicit bounds equal to its preferred size lets getLowerRightCorner,
        // which reads getSize(), return the real bottom-right point.
        setSize(getPreferredSize());
        // After setSize, so the main panel's height covers this panel's bottom.
        updateMainPanelHeight();
    }

    private void initializeMembers(Sequence seq, int x, int y, Controller controller, Color backgroundColor, BravevoMainPanel mainPanel) {
        this.sequence = seq;
        this.startX = x;
        this.startY = y;
        this.controller = controller;
        this.backgroundColor = backgroundColor;
        // The name colour starts equal to the background colour.
        this.seqNameColor = backgroundColor;
        this.mainPanel = mainPanel;
    }

    public static int getDefaultTitlePanelHeight() {
        return defaultUpperPanelHeight;
    }

    public static int getDefaultTitleFontSize() {
        return defaultTitleFontSize;
    }

    /**
     * Delegates to PeriodPanel so layout arithmetic here uses the same defaults as the period
     * panels.
     */
    private static int getDefaultPeriodPanelLength() {
        return PeriodPanel.getDefaultPeriodPanelLength();
    }

    private static int getDefaultPeriodPanelHeight() {
        return PeriodPanel.getDefaultPeriodPanelHeight();
    }

    /**
     * Installs three listeners on jp: one records the press, one moves and auto-scrolls during a
     * drag, and one places the panel and scrolls on release. Each acts only when the event's
     * source is jp itself.
     */
    private void makeMovable(JPanel jp) {

        jp.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.getSource() == jp) {
                    pressed = e;
                }
            }// end mousePressed()
        });// end addMouseListener()

        jp.addMouseMotionListener(new MouseMotionAdapter() {
            // Each edge test casts mainPanel's parent to JViewport, so they require the main panel
            // to be the view of a scroll pane.
            private boolean rightEdgeIsBeyondVisibleRectangle() {
                JViewport viewPort = (JViewport) mainPanel.getParent();
                return (getLowerRightCorner().x > viewPort.getViewRect().getMaxX());
            }

            private boolean rightEdgeIsBeyondMainPanel() {
                return (getLowerRightCorner().x > mainPanel.getSize().width);
            }

            private boolean lowEdgeIsBeyondVisibleRectangle() {
                JViewport viewPort = (JViewport) mainPanel.getParent();
                return (getLowerRightCorner().y > viewPort.getViewRect().getMaxY());
            }

            private boolean lowEdgeIsBeyondMainPanel() {
                return (getLowerRightCorner().y > mainPanel.getSize().height);
            }

            private boolean upperEdgeIsAboveVisibleRectangle() {
                JViewport viewPort = (JViewport) mainPanel.getParent();
                return (getUpperRightCorner().y < viewPort.getViewRect().y);
            }

            // True when the top edge has gone below the bottom of the visible area, meaning the
            // whole panel is out of view downward.
            private boolean upperEdgeIsBelowVisibleRectangle() {
                JViewport viewPort = (JViewport) mainPanel.getParent();
                return (getUpperRightCorner().y > viewPort.getViewRect().y + viewPort.getViewRect().height);
            }

            private boolean leftEdgeIsBeyondVisibleRectangle() {
                JViewport viewPort = (JViewport) mainPanel.getParent();
                // Only reports an overflow once the view has been scrolled right (minX > 0). It
                // uses getX(), the actual location, rather than startX.
                return (viewPort.getViewRect().getMinX() > 0 && getX() < viewPort.getViewRect().getMinX());
            }

            // The new location is the old location plus how far the pointer moved relative to the
            // panel since the press. Example: panel at (100,50), pressed at (10,5), drag event at
            // (30,5) gives (120,50). Because the panel moves with the pointer, e.getX() stays
            // relative to its new position and the offset stays stable.
            public void mouseDragged(MouseEvent e) {
                final int SMALL_EPS = 15; // How much we adjust when scrolling at boundary
                final int INCREASE_CHUNK = 300;
                if (e.getSource() == jp) {
                    pPoint = jp.getLocation(pPoint);
                    int x = pPoint.x + e.getX() - pressed.getX(); // new x position
                    int y = pPoint.y + e.getY() - pressed.getY();// new y position
                    jp.setLocation(x, y);
                    // Keeps startX/startY in step with the real location so the edge tests below
                    // see the moved panel.
                    setStartX(x);
                    setStartY(y);
                    JViewport viewPort = (JViewport) mainPanel.getParent();
                    Point vp = viewPort.getViewPosition();
                    // Only one direction is handled per event, in the order right, down, left, up.
                    // Each event scrolls 15 px, so a held drag at an edge scrolls steadily.
                    if (rightEdgeIsBeyondVisibleRectangle()) {
                        vp.translate(SMALL_EPS, 0);
                        // Grows the preferred width by 300 px per event while the right edge lies
                        // beyond the main panel, for example 1200 to 1500, so there is room to
                        // scroll into.
                        if (rightEdgeIsBeyondMainPanel()) {
                            Dimension currentSize = mainPanel.getPreferredSize();
                            Dimension newSize = new Dimension(currentSize.width + INCREASE_CHUNK, currentSize.height);
                            mainPanel.setPreferredSize(newSize);
                        }
                    } else if (upperEdgeIsBelowVisibleRectangle()) {
                        vp.translate(0, SMALL_EPS);
                        // The scroll is chosen by the top edge leaving the view, but the growth is
                        // chosen by the bottom edge passing the main panel's height.
                        if (lowEdgeIsBeyondMainPanel()) {
                            Dimension currentSize = mainPanel.getPreferredSize();
                            Dimension newSize = new Dimension(currentSize.width, currentSize.height + INCREASE_CHUNK);
                            mainPanel.setPreferredSize(newSize);
                        }
                    } else if (leftEdgeIsBeyondVisibleRectangle()) {
                        vp.translate(-SMALL_EPS, 0);
                    } else if (upperEdgeIsAboveVisibleRectangle()) {
                        vp.translate(0, -SMALL_EPS);
                    }
                    // vp is in main-panel coordinates, so a viewport-sized rectangle at vp asks
                    // the scroll pane to show that area. revalidate lets the scroll pane pick up
                    // any new preferred size, and setModified flags the layout as changed.
                    mainPanel.scrollRectToVisible(new Rectangle(vp, viewPort.getSize()));
                    mainPanel.revalidate();
                    mainPanel.repaint();
                    mainPanel.setModified(true);
                }

            }// end mouseDrag()
        });// end addMotionListener()

        jp.addMouseListener(new MouseAdapter() {
            // Repeats the drag offset arithmetic to fix the final position, then scrolls at most
            // once so the dropped panel comes back into view.
            public void mouseReleased(MouseEvent e) { // Scrolls the view when a sequence panel is dropped beyond the border
                if (e.getSource() == jp) {
                    pPoint = jp.getLocation(pPoint);
                    int x = pPoint.x - pressed.getX() + e.getX();
                    int y = pPoint.y - pressed.getY() + e.getY();
                    // A negative coordinate becomes 20, not 0. For example, x = -35 is placed at x
                    // = 20, keeping a margin from the main panel's edge.
                    if (x < 0)
                        x = EPSILON_BORDER;
                    if (y < 0)
                        y = EPSILON_BORDER;
                    jp.setLocation(x, y);
                    setStartX(x);
                    setStartY(y);

                    JViewport viewPort = (JViewport) mainPanel.getParent();
                    // If the left edge landed past the visible right edge, scroll right by the
                    // overshoot plus 80 px. Example: view maxX 1000, left edge at 1100 gives a
                    // shift of 180.
                    if (getLowerLeftCorner().x > viewPort.getViewRect().getMaxX()) {
                        Point vp = viewPort.getViewPosition();
                        vp.translate((int) (getLowerLeftCorner().x - viewPort.getViewRect().getMaxX() + 4 * EPSILON_BORDER), 0);
                        mainPanel.scrollRectToVisible(new Rectangle(vp, viewPort.getSize()));
                    } else if (getUpperRightCorner().y > viewPort.getViewRect().getMaxY()) {
                        Point vp = viewPort.getViewPosition();
                        vp.translate(0, (int) (getUpperRightCorner().y - viewPort.getViewRect().getMaxY() + 4 * EPSILON_BORDER));
                        mainPanel.scrollRectToVisible(new Rectangle(vp, viewPort.getSize()));
                    } else if (getUpperRightCorner().y < viewPort.getViewRect().getMinY()) {
                        Point vp = viewPort.getViewPosition();
                        vp.translate(0, (int) (-viewPort.getViewRect().getMinY() + getUpperRightCorner().y - EPSILON_BORDER));
                        mainPanel.scrollRectToVisible(new Rectangle(vp, viewPort.getSize()));
                    }

                    mainPanel.revalidate();
                    mainPanel.repaint();
                    mainPanel.setModified(true);
                }
            }
        });
    }

    /**
     * Creates a period panel for each period of the sequence.
     */

    private void addPeriods() {
        // Replaces the list, so this must run once, right after the upper panel exists. Each add()
        // appends after the upper panel in the sequence's period order.
        periodPanelList = new ArrayList<PeriodPanel>();
        for (int i = 0; i < sequence.getPeriods().size(); i++) {
            PeriodPanel pp = new PeriodPanel(sequence.getPeriods().get(i), backgroundColor, this);
            periodPanelList.add(pp);
            add(pp);

        }

    }

    public void addPeriodAtEnd(Period p) {
        // An index equal to the count is accepted by addPeriodAtIndex and means "append".
        addPeriodAtIndex(p, getNbrPeriods());
    }

    /**
     * Add a period above another period p[i]. If i==0 then the new period is added on top of the sequence.
     *
     * @param p
     *            the period to be added to the sequence.
     * @param i
     *            the index of the period above which p should be added.
     */

    public void addPeriodAbove(Period p, int i) {
        // i must index an existing period; otherwise a BravevoException is thrown. getIndex
        // returns −1 for a panel that is not in the list, which also ends here.
        if (i >= 0 && i < getNbrPeriods())
            addPeriodAtIndex(p, i);
        else
            throw new BravevoException("Error in adding Period above Period i=" + i + ": bad value for i.");
    }

    /**
     * Resolves the panel to its list position with getIndex(PeriodPanel), then defers to the
     * index-based check.
     */
    public void addPeriodAbovePeriod(Period newPeriod, PeriodPanel perPanel) {
        int i = getIndex(perPanel);
        addPeriodAbove(newPeriod, i);
    }

    /**
     * Add a period p below another period p[i].
     *
     * @param p
     *            the period to be added to the sequence.
     * @param i
     *            the index of the period below which p should be added.
     */

    public void addPeriodBelow(Period p, int i) {
        // Inserting at i + 1 places the new period right under p[i]. With i the last index, n − 1,
        // the insert index is n, which appends.
        if (i >= 0 && i < getNbrPeriods())
            addPeriodAtIndex(p, i + 1);
        else
            throw new BravevoException("Error in adding Period above Period i=" + i + ": bad value for i.");
    }

    /**
     * A panel absent from the list yields -1, which addPeriodBelow rejects with a
     * BravevoException.
     */
    public void addPeriodBelowPeriod(Period newPeriod, PeriodPanel perPanel) {
        int i = getIndex(perPanel);
        addPeriodBelow(newPeriod, i);
    }

    /**
     * Insert a Period p at position i.
     * 
     * @param p
     * @param i
     */

    public void addPeriodAtIndex(Period p, int i) {
        int length = getNbrPeriods();
        if (i >= 0 && i <= length) {
            PeriodPanel newPerPanel = new PeriodPanel(p, backgroundColor, this);
            for (int j = i; j < length; j++) {
                remove(periodPanelList.get(j));
            }
            add(newPerPanel);
            for (int j = i; j < length; j++) {
                add(periodPanelList.get(j));
            }
            periodPanelList.add(i, newPerPanel);
            // Applies the frame's current scale factor to the whole panel, so the newly created
            // panel matches the zoom of its siblings.
            double scaleFactorFromDefault = Controller.getInstance().getFrame().getScaleFactorFromDefault();
            scaleSizeFromDefaultSize(scaleFactorFromDefault);
            revalidate();
            repaint();
            // Grows the main panel if the longer sequence now reaches past its bottom.
            updateMainPanelHeight();
        } else
            throw new BravevoException("Error in adding Period above Period i=" + i + ": bad value for i.");

    }

    /**
     * Counts panels, not Sequence periods. The index checks in the add methods use this count.
     */
    public int getNbrPeriods() {
        return periodPanelList.size();
    }

    /**
     * Raises the main panel's preferred height to 300 plus one default period height per period,
     * and never lowers it. For example, if the default period height were 50, four periods would
     * need 500.
     */
    private void updateMainPanelSize() {
        Dimension dim = mainPanel.getPreferredSize();
        if (300 + sequence.getPeriods().size() * getDefaultPeriodPanelHeight() > mainPanel.getPreferredSize().getHeight())
            dim.height = 300 + sequence.getPeriods().size() * getDefaultPeriodPanelHeight();
        mainPanel.setPreferredSize(dim);
        mainPanel.revalidate();
        mainPanel.repaint();

    }

    /**
     * Reads the main panel's actual size. When this panel's bottom is lower, the height becomes
     * bottom + 50, for example 830 gives 880 for a main panel 800 high. Otherwise the current
     * size, width included, is written back as the preferred size.
     */
    private void updateMainPanelHeight() {
        final int PADDING = 50;
        Dimension dim = mainPanel.getSize();
        int mainPanelHeight = dim.height;
        int sequenceBottom = getLowerRightCorner().y;
        if (sequenceBottom > mainPanelHeight) {
            dim.height = sequenceBottom + PADDING;
        }
        mainPanel.setPreferredSize(dim);
        mainPanel.revalidate();
        mainPanel.repaint();

    }

    public void updateSequencePanelWidth() {
        // The factor is the per-step zoom factor raised to the zoom level. For example, 1.1 at
        // level 2 gives 1.21, and negative levels give factors below 1. The whole panel is
        // rescaled, not just its width.
        double factorFromDefault = Math.pow(BravevoFrame.getZoomInFactor(), Controller.getInstance().getFrame().getZoomLevel());
        scaleSizeFromDefaultSize(factorFromDefault);
    }

    public ArrayList<PeriodPanel> getPeriodPanelList() {
        return periodPanelList;
    }

    public JPanel getTitlePanel() {
        // Returns the outer upper panel that contains seqTitlePanel, not seqTitlePanel itself.
        return upperPanel;
    }

    // return Sequence
    public Sequence getSequence() {
        return sequence;
    }

    /**
     * Creates a top panel that contains both the sequence's name and the sequence's management buttons.
     *
     * @param upperPanelHeight
     */

    private void initializeUpperPanel(int upperPanelHeight) {
        // Stacks its children on the page axis and becomes the first child of this panel, above
        // every period panel.
        upperPanel = new JPanel();
        upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.PAGE_AXIS));
        initializeTitlePanel();
        add(upperPanel);

    }

    /**
     * Must run after initializeMembers because it reads sequence. The name gets two spaces of
     * padding on each side. Building the menu button here also builds the popup menu and its
     * hide/show item.
     */
    private void initializeTitlePanel() {
        String PADDING = "  ";
        int BUTTON_SIZE = 14;
        seqTitlePanel = new JPanel();
        seqTitlePanel.setLayout(new BorderLayout());

        titleLabel = new JLabel(PADDING + sequence.getName() + PADDING, SwingConstants.CENTER);
        titleLabel.setFont(new Font("Serif", Font.PLAIN, defaultTitleFontSize));
        seqTitlePanel.add(titleLabel, BorderLayout.CENTER);
        seqTitlePanel.add(initializeMenuButton(BUTTON_SIZE), BorderLayout.EAST);
        seqTitlePanel.setBorder(new LineBorder(Color.BLACK, SequencePanelMovable.borderWidth));
        seqTitlePanel.setBackground(Color.darkGray);
        titleLabel.setForeground(Color.WHITE);
        upperPanel.add(seqTitlePanel);
    }

    public String getTitle() {
        // Read from the model, so it follows renames even if the label text differs.
        return sequence.getName();
    }

    private void initializeButtonPanel() {
        // Adds a bordered row under the title. The button initialisers below add to this panel, so
        // it must exist before they run.
        buttonPanel = new JPanel();
        buttonPanel.setBorder(new LineBorder(Color.BLACK, borderWidth));
        upperPanel.add(buttonPanel);
    }

    /**
     * Draws the source into a new ARGB image of exactly w×h using bilinear interpolation. The
     * aspect ratio is not preserved.
     */
    private Image getScaledImage(Image srcImg, int w, int h) {
        BufferedImage resizedImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = resizedImg.createGraphics();

        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(srcImg, 0, 0, w, h, null);
        g2.dispose();

        return resizedImg;
    }

    private void initButtons(int size) {
        // initializeMenuButton builds a button and a fresh popup menu. The returned button is not
        // kept, but popupMenu, hideIcon, showIcon and hideSequenceMenuItem are all replaced.
        initializeMenuButton(size);
    }

    private void scaleButtonPanel(double factor) {
        buttonPanel.removeAll();
        // The icon size is 10 times the factor, truncated. For example, 1.5 gives 15 and 0.95
        // gives 9.
        int newIconSize = (int) (defaultIconSize * factor);
        initButtons(newIconSize);
        // Adding a component that already has a parent first detaches it, so this moves
        // buttonPanel to the end of upperPanel.
        upperPanel.add(buttonPanel);
    }

    private void initializeDurationsEditButton(int size) {
        JButton button = IconFactory.createIconButton(IconFactory.getDurationsEditIcon(size), "Set durations");
        button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(button);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Sets the default locale for later option panes too, so their stock button labels
                // are in English.
                Locale locale = new Locale("en");
                JOptionPane.setDefaultLocale(locale);
                if (sequence == null)
                    System.err.println("seq is null");

                // The dialog always opens with "0" and "0", not the periods' current durations.
                BoundsEditor be = new BoundsEditor("0", "0", "Minimum", "Maximum");

                int value = JOptionPane.showConfirmDialog(controller.getFrame(), be, "Change all durations", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

                if (value == JOptionPane.OK_OPTION) {
                    // Each bound must be either marked unknown or a non-negative integer. When
                    // both are known, lower must not exceed upper, so min 5 with max 3 is refused.
                    if ((be.lowerBoundUnknown() || isNatural(be.getLowerBound())) && (be.upperBoundUnknown() || isNatural(be.getUpperBound()))) {
                        if (!be.lowerBoundUnknown() && !be.upperBoundUnknown() && Integer.parseInt(be.getLowerBound()) > Integer.parseInt(be.getUpperBound()))
                            JOptionPane.showMessageDialog(controller.getFrame(), "Incorrect values: lower bound cannot exceed upper bound");
                        else {
                            // An unknown lower bound becomes "0" and an unknown upper bound
                            // becomes "?". For example, unknown min with max 12 sends ("0","12").
                            String LB = be.lowerBoundUnknown() ? "0" : be.getLowerBound();
                            String UB = be.upperBoundUnknown() ? "?" : be.getUpperBound();
                            // Runs through CommandManager rather than changing the model here.
                            UpdateDurationsCommand updateDurationsCommand = new UpdateDurationsCommand(SequencePanelMovable.this, LB, UB);
                            CommandManager.getInstance().execute(updateDurationsCommand);
                        }
                    }

                    else {
                        JOptionPane.showMessageDialog(controller.getFrame(), "Incorrect value: duration should be a positive integer");
                    }

                }

            }
        });

    }

    private void initializeSaveSequenceButton(int size) {
        JButton button = IconFactory.createIconButton(IconFactory.getSaveSeqIcon(size), "Save sequence");
        button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(button);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ArrayList<String> extensions = new ArrayList<String>();
                extensions.add("clog");
                // The chooser opens in the user's home directory, filtered to .clog files. The
                // chosen File goes to the controller as selected.
                JSystemFileChooser chooser = GuiUtils.createFileChooser(System.getProperty("user.home"), "Save sequence", "BraveVo files (*.clog)", extensions, null);
                if (chooser.showSaveDialog(SequencePanelMovable.this) == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = chooser.getSelectedFile();
                    controller.saveSequence(getSequence(), selectedFile);
                }

            }
        });

    }

    private void initializeSequenceDurationButton() {
        // Uses a hard-coded image path at 14 px instead of a size argument.
        JButton button = IconFactory.initializeIconButton("/images/icons8-watch-filled-100.png", 14, "Set sequence duration");
        button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(button);
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Locale locale = new Locale("en");
                JOptionPane.setDefaultLocale(locale);
                if (sequence == null)
                    System.err.println("seq is null");

                // 0 and Integer.MAX_VALUE are the model's open bounds and are shown as "?". For
                // example, LB 0 and UB 40 pre-fill "?" and "40".
                String defaultMin = sequence.getDurationLB() == 0 ? "?" : sequence.getDurationLB() + "";
                String defaultMax = sequence.getDurationUB() == Integer.MAX_VALUE ? "?" : sequence.getDurationUB() + "";
                BoundsEditor be = new BoundsEditor(defaultMin, defaultMax, "Minimum", "Maximum");

                int value = JOptionPane.showConfirmDialog(controller.getFrame(), be, "Set sequence duration", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

                if (value == JOptionPane.OK_OPTION) {
                    if ((be.lowerBoundUnknown() || isNatural(be.getLowerBound())) && (be.upperBoundUnknown() || isNatural(be.getUpperBound()))) {
                        if (!be.lowerBoundUnknown() && !be.upperBoundUnknown() && Integer.parseInt(be.getLowerBound()) > Integer.parseInt(be.getUpperBound()))
                            JOptionPane.showMessageDialog(controller.getFrame(), "Incorrect values: lower bound cannot exceed upper bound");
                        else {
                            String LB = be.lowerBoundUnknown() ? "0" : be.getLowerBound();
                            String UB = be.upperBoundUnknown() ? "?" : be.getUpperBound();
                            // Goes straight to the controller instead of through CommandManager.
                            controller.setSequenceDuration(sequence, LB, UB);
                        }
                    }

                    else {
                        JOptionPane.showMessageDialog(controller.getFrame(), "Incorrect value: duration should be a positive integer");
                    }

                }

            }
        });

    }

    private void initializeTagEditSequenceButton(int size) {

        JButton tagEditButton = IconFactory.createIconButton(IconFactory.getTagEditIcon(size), "Tags");
        tagEditButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(tagEditButton);
        tagEditButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Locale locale = new Locale("en");
                JOptionPane.setDefaultLocale(locale);
                if (sequence == null)
                    System.err.println("seq is null");

                SequenceTagsPanel seqTagPanel = new SequenceTagsPanel(sequence, controller);
                // The dialog result is ignored, so OK and Cancel behave alike here. Any edits
                // happen inside SequenceTagsPanel itself.
                JOptionPane.showConfirmDialog(controller.getFrame(), seqTagPanel, "Sequence Tags", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

            }
        });

    }

    private void initializeReloadSequenceButton(int size) {
        JButton reloadSequenceButton = IconFactory.createIconButton(IconFactory.getReloadSequenceIcon(size), "Reload");
        reloadSequenceButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(reloadSequenceButton);
        reloadSequenceButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The command receives this panel and does the reload itself.
                ReloadSequenceCommand reloadSequenceCommand = new ReloadSequenceCommand(SequencePanelMovable.this);
                CommandManager.getInstance().execute(reloadSequenceCommand);

            }
        });

    }

    /**
     * Adds the button to buttonPanel and also returns it to the caller.
     */
    private JButton initializeRenameSequenceButton(int size) {
        JButton renameSequenceButton = IconFactory.createIconButton(IconFactory.getEditIcon(size), "Rename sequence");
        renameSequenceButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        renameSequenceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renameSequence();
            }
        });
        buttonPanel.add(renameSequenceButton);
        return renameSequenceButton;
    }

    /**
     * Uses a fixed 14 px icon. Unlike its siblings it does not add the button anywhere, so the
     * caller must place it.
     */
    private JButton initializeDeleteSequenceButton() {
        JButton deleteSequenceButton = IconFactory.createIconButton(IconFactory.getCloseIcon(14), "Delete sequence");
        deleteSequenceButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        deleteSequenceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DeleteSequenceCommand command = new DeleteSequenceCommand(SequencePanelMovable.this);
                CommandManager.getInstance().execute(command);

            }
        });
        return deleteSequenceButton;
    }

    private void initializeHideSequenceButton(int size) {
        // Overwrites the same icon fields that initHideSequenceMenuItem sets, which hidePanel and
        // showPanel read.
        hideIcon = IconFactory.getHideSequenceIcon(size);
        showIcon = IconFactory.getShowSequenceIcon(size);
        hideSequenceButton = new JButton(hideIcon);
        hideSequenceButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(hideSequenceButton);
        hideSequenceButton.setToolTipText("Show/hide");
        hideSequenceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                HideShowSequenceCommand command = new HideShowSequenceCommand(SequencePanelMovable.this);
                CommandManager.getInstance().execute(command);
            }
        });
    }

    private void renameSequence() {

        // Pre-filled with the current name. Cancel returns null and does nothing. Any other
        // string, including an empty or unchanged one, is passed to the command.
        String newName = (String) JOptionPane.showInputDialog(controller.getFrame(), "Sequence name: ", "New name of the sequence", JOptionPane.PLAIN_MESSAGE, null, null,
                sequence.getName());

        if (newName != null) {
            RenameSequenceCommand command = new RenameSequenceCommand(this, newName);
            CommandManager.getInstance().execute(command);
        }

    }

    /**
     * Updates the displayed sequence name.
     *
     * @param newName
     */
    public void setNameField(String newName) {
        titleLabel.setText(newName);
    }

    private void initializeShiftLeftButton() {
        JButton shiftLeftButton = IconFactory.initializeIconButton("/images/shift-left-ICONS8.png", 14, "Move left");
        shiftLeftButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The controller receives this panel and performs the move.
                controller.shiftLeftSequence(SequencePanelMovable.this);
            }
        });
        buttonPanel.add(shiftLeftButton);
    }

    private void initializeShiftRightButton() {
        JButton shiftRightButton = IconFactory.initializeIconButton("/images/shift-right-ICONS8.png", 14, "Move right");
        shiftRightButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controller.shiftRightSequence(SequencePanelMovable.this);
            }
        });
        buttonPanel.add(shiftRightButton);
    }

    private void initializeOxcalButton(int size) {
        JButton button = IconFactory.createIconButton(IconFactory.getSmallOxCalIcon(size), "Export sequence to OxCal");
        button.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        buttonPanel.add(button);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Calls the Controller singleton rather than the controller field.
                Controller.getInstance().exportSequenceToOxCal(sequence);
            }
        });
    }

    /**
     * Builds the popup menu eagerly, and each call replaces popupMenu. The click handler reads the
     * field when clicked, so it shows whichever menu was built last, centred on the button.
     */
    private JButton initializeMenuButton(int size) {

        JButton menuButton = IconFactory.createIconButton(IconFactory.getMenuIcon(size), "Menu");
        menuButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        menuButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                popupMenu.show(menuButton, menuButton.getWidth() / 2, menuButton.getHeight() / 2);
            }
        });

        initPopupMenu(size);

        return menuButton;

    }

    private void initPopupMenu(int size) {

        // Items appear in the order of the init calls below. The hide item also sets
        // hideSequenceMenuItem, which hidePanel and showPanel need.
        popupMenu = new JPopupMenu("Menu");

        initAddPeriodMenuItem(size);
        initRenameSequenceMenuItem(size);
        initHideSequenceMenuItem(size);
        initTagEditMenuItem(size);
        initReloadSequenceMenuItem(size);
        initSetDurationsMenuItem(size);
        initSaveSequenceMenuItem(size);
        initOxcalMenuItem(size);
        initCloseSequenceMenuItem(size);

    }

    private void initOxcalMenuItem(int size) {
        JMenuItem oxcalItem = new JMenuItem("Export sequence to OxCal", IconFactory.getSmallOxCalIcon(size));
        popupMenu.add(oxcalItem);
        oxcalItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Controller.getInstance().exportSequenceToOxCal(sequence);
            }
        });

    }

    private void initSaveSequenceMenuItem(int size) {
        JMenuItem saveSequenceItem = new JMenuItem("Save sequence", IconFactory.getSaveSeqIcon(size));

        popupMenu.add(saveSequenceItem);
        saveSequenceItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ArrayList<String> extensions = new ArrayList<String>();
                extensions.add("clog");
                JSystemFileChooser chooser = GuiUtils.createFileChooser(System.getProperty("user.home"), "Save sequence", "BraveVo files (*.clog)", extensions, null);
                if (chooser.showSaveDialog(SequencePanelMovable.this) == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = chooser.getSelectedFile();
                    controller.saveSequence(getSequence(), selectedFile);
                }
            }
        });

    }

    /**
     * Uses the same validation and bound mapping as the durations button: unknown min becomes "0",
     * unknown max becomes "?", and lower must not exceed upper.
     */
    private void initSetDurationsMenuItem(int size) {
        JMenuItem setDurationsItem = new JMenuItem("Set durations", IconFactory.getDurationsEditIcon(size));
        popupMenu.add(setDurationsItem);
        setDurationsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                Locale locale = new Locale("en");
                JOptionPane.setDefaultLocale(locale);
                if (sequence == null)
                    System.err.println("seq is null");

                BoundsEditor be = new BoundsEditor("0", "0", "Minimum", "Maximum");

                int value = JOptionPane.showConfirmDialog(controller.getFrame(), be, "Change all durations", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);

                if (value == JOptionPane.OK_OPTION) {
                    if ((be.lowerBoundUnknown() || isNatural(be.getLowerBound())) && (be.upperBoundUnknown() || isNatural(be.getUpperBound()))) {
                        if (!be.lowerBoundUnknown() && !be.upperBoundUnknown() && Integer.parseInt(be.getLowerBound()) > Integer.parseInt(be.getUpperBound()))
                            JOptionPane.showMessageDialog(controller.getFrame(), "Incorrect values: lower bound cannot exceed upper bound");
                        else {
                            String LB = be.lowerBoundUnknown() ? "0" : be.getLowerBound();
                            String UB = be.upperBoundUnknown() ? "?" : be.getUpperBound();
                            UpdateDurationsCommand updateDurationsCommand = new UpdateDurationsCommand(SequencePanelMovable.this, LB, UB);
                            CommandManager.getInstance().execute(updateDurationsCommand);
                        }
                    }

                    else {
                        JOptionPane.showMessageDialog(controller.getFrame(), "Incorrect value: duration should be a positive integer");
                    }

                }

            }
        });

    }

    /**
     * Same command as the reload button, so both entry points behave identically.
     */
    private void initReloadSequenceMenuItem(int size) {
        JMenuItem reloadSequenceItem = new JMenuItem("Reload", IconFactory.getReloadSequenceIcon(size));
        popupMenu.add(reloadSequenceItem);
        reloadSequenceItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ReloadSequenceCommand reloadSequenceCommand = new ReloadSequenceCommand(SequencePanelMovable.this);
                CommandManager.getInstance().execute(reloadSequenceCommand);

            }
        });

    }

    /**
     * As with the tags button, the dialog result is ignored.
     */
    private void initTagEditMenuItem(int size) {
        JMenuItem tagEditItem = new JMenuItem("Tags", IconFactory.getTagEditIcon(size));
        popupMenu.add(tagEditItem);
        tagEditItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Locale locale = new Locale("en");
                JOptionPane.setDefaultLocale(locale);
                if (sequence == null)
                    System.err.println("seq is null");

                SequenceTagsPanel seqTagPanel = new SequenceTagsPanel(sequence, controller);
                JOptionPane.showConfirmDialog(controller.getFrame(), seqTagPanel, "Sequence Tags", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            }
        });

    }

    /**
     * Moves only the upper panel's bounds 650 px left. The period panels shift through their own
     * shiftLeft.
     */
    private void shiftLeftTitlePanel() {
        Rectangle bounds = upperPanel.getBounds();
        upperPanel.setBounds(bounds.x - 650, bounds.y, bounds.width, bounds.height);
        upperPanel.revalidate();
        upperPanel.repaint();
    }

    private void shiftRightTitlePanel() {
        Rectangle bounds = upperPanel.getBounds();
        upperPanel.setBounds(bounds.x + 650, bounds.y, bounds.width, bounds.height);
        upperPanel.revalidate();
        upperPanel.repaint();
    }

    /**
     * Shifts the title and every period panel, then adjusts startX by the same 650 px. The panel's
     * own location is left as it is.
     */
    public void shiftLeft() {
        shiftLeftTitlePanel();
        for (PeriodPanel perPanel : periodPanelList)
            perPanel.shiftLeft();
        startX -= 650;
    }

    public void shiftRight() {
        shiftRightTitlePanel();
        for (PeriodPanel perPanel : periodPanelList)
            perPanel.shiftRight();
        startX += 650;
    }

    /**
     * Only detaches this panel from the main panel. No revalidate or repaint is issued here.
     */
    public void removeSeqPanel() {
        mainPanel.remove(this);
    }

    /**
     * Swaps the menu icon to the "show" icon, then hides each period panel whose period's sequence
     * has the same name as this one. The match is by name, and the title strip stays visible.
     */
    public void hidePanel() {
        hideSequenceMenuItem.setIcon(showIcon);
        for (PeriodPanel perPanel : periodPanelList)
            if (perPanel.getPeriod().getSequence().getName().equals(sequence.getName()))
                perPanel.hidePeriodPanel();

    }

    public void showPanel() {
        hideSequenceMenuItem.setIcon(hideIcon);
        for (PeriodPanel perPanel : periodPanelList)
            if (perPanel.getPeriod().getSequence().getName().equals(sequence.getName()))
                perPanel.showPeriodPanel();

    }

    /**
     * Accepts any int parseable value that is at least 0, so "0" and "12" pass. "-3", "abc", "", "
     * 5", null and values beyond int range all fail, through the sign test or
     * NumberFormatException.
     */
    public static boolean isNatural(String str) {
        try {
            int d = Integer.parseInt(str);
            if (d >= 0)
                return true;
            else
                return false;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    private void putDown(int index) {
        PeriodPanel panel = get(index);
        // Places a period panel at the default size, one default height per slot, with slot 0
        // skipped for the title. Index 0 lands at startY plus one height, and index 2 at startY
        // plus three.
        panel.setBounds(startX, startY + (index + 1) * getDefaultPeriodPanelHeight(), getDefaultPeriodPanelLength(), getDefaultPeriodPanelHeight());
    }

    private void putDownAllFrom(int index) {
        // Walks from the last index down to index, repositioning each panel.
        for (int i = getSeqSize() - 1; i >= index; i--) {
            putDown(i);
        }
    }

    public int getSeqSize() {
        // The same count as getNbrPeriods.
        return periodPanelList.size();
    }

    public PeriodPanel get(int index) {
        return periodPanelList.get(index);
    }

    public static int getSeqPanelLength() {
        return getDefaultPeriodPanelLength();
    }

    /**
     * The removed panel's height is read before removal. The panel is shrunk by that height and
     * then set to its preferred size, which decides the final size. An out-of-range index fails in
     * ArrayList.get. The Sequence model is not touched.
     */
    public void removePeriodPanel(int index) {
        int currentPeriodPanelHeight = periodPanelList.get(index).getSize().height;
        remove(get(index));
        periodPanelList.remove(index);
        int currentLength = getSize().width;
        setSize(currentLength, (int) getSize().getHeight() - currentPeriodPanelHeight);
        setSize(getPreferredSize());
        mainPanel.revalidate();
        mainPanel.repaint();
    }

    public void removePeriodPanel(String periodName) {
        // An unknown name gives index -1, which ArrayList.get rejects with
        // IndexOutOfBoundsException.
        removePeriodPanel(getIndex(periodName));
    }

    /**
     * Linear scan that returns the first panel whose period has this name, or -1 when none does.
     */
    public int getIndex(String periodName) {
        for (int i = 0; i < getSeqSize(); i++) {
            if (get(i).getPeriod().getName().equals(periodName))
                return i;
        }
        return -1;
    }

    public int getIndex(PeriodPanel pp) {
        return periodPanelList.indexOf(pp);
    }

    /**
     * Matches each panel's component name against the period's name, and throws BravevoException
     * when none match.
     */
    public PeriodPanel getPeriodPanel(Period period) throws BravevoException {
        for (int i = 0; i < periodPanelList.size(); i++)
            if (periodPanelList.get(i).getName().equals(period.getName()))
                return periodPanelList.get(i);
        throw new BravevoException("PeriodPanel not found for Period " + period.getName());
    }

    public int getTitlePanelHeight() {
        // The laid-out height, which is 0 until the panel has been sized.
        return upperPanel.getHeight();
    }

    public int getLength() {
        return getWidth();
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public String getSeqName() {
        return sequence.getName();
    }

    public void minimize() {
        for (PeriodPanel perPanel : periodPanelList)
            perPanel.minimize();
        // Size is minimised length × (periods × minimised height + title height). For example, 3
        // periods at 20 px with a 40 px title give 100.
        setSize(PeriodPanel.getMinimizedPeriodPanelLength(), getNbrPeriods() * PeriodPanel.getMinimizedPeriodPanelHeight() + getTitlePanelHeight());
        revalidate();
        repaint();
    }

    /**
     * All four corners derive from startX, startY and getSize(), so they follow the fields even
     * when the real location differs.
     */
    public Point getLowerLeftCorner() {
        int x = startX;
        int y = startY + getSize().height;
        return new Point(x, y);
    }

    public Point getUpperLeftCorner() {
        int x = startX;
        int y = startY;
        return new Point(x, y);
    }

    public Point getLowerRightCorner() {
        int x = startX + getSize().width;
        int y = startY + getSize().height;
        return new Point(x, y);
    }

    public Point getUpperRightCorner() {
        int x = startX + getSize().width;
        int y = startY;
        return new Point(x, y);
    }

    /**
     * Durations come from the Sequence model's periods, while the start and end date lists below
     * come from the period panels.
     */
    public ArrayList<String> getAllDurationLBs() {
        Sequence seq = getSequence();
        ArrayList<String> allValues = new ArrayList<String>();
        for (Period per : seq.getPeriods())
            allValues.add(per.getDurationLB() + "");
        return allValues;
    }

    public ArrayList<String> getAllDurationUBs() {
        Sequence seq = getSequence();
        ArrayList<String> allValues = new ArrayList<String>();
        for (Period per : seq.getPeriods())
            allValues.add(per.getDurationUB() + "");
        return allValues;
    }

    public ArrayList<String> getAllStartDateLBs() {
        ArrayList<String> allValues = new ArrayList<String>();
        for (PeriodPanel perPanel : periodPanelList)
            allValues.add(perPanel.getStartDateLB());
        return allValues;
    }

    public ArrayList<String> getAllStartDateUBs() {
        ArrayList<String> allValues = new ArrayList<String>();
        for (PeriodPanel perPanel : periodPanelList)
            allValues.add(perPanel.getStartDateUB());
        return allValues;
    }

    public ArrayList<String> getAllEndDateLBs() {
        ArrayList<String> allValues = new ArrayList<String>();
        for (PeriodPanel perPanel : periodPanelList)
            allValues.add(perPanel.getEndDateLB());
        return allValues;
    }

    public ArrayList<String> getAllEndDateUBs() {
        ArrayList<String> allValues = new ArrayList<String>();
        for (PeriodPanel perPanel : periodPanelList)
            allValues.add(perPanel.getEndDateUB());
        return allValues;
    }

    public void updateAllFonts(double factor) {
    }

    /**
     * The factor is relative to the defaults, not cumulative. The title font is (int)(20 ×
     * factor), for example 1.21 gives 24 and 0.9 gives 18. Order matters: title, upper panel and
     * period panels are resized first, so this panel's preferred size reflects them before
     * setSize.
     */
    public void scaleSizeFromDefaultSize(double factor) {
        titleFontSize = (int) (defaultTitleFontSize * factor);
        titleLabel.setFont(new Font("Serif", Font.PLAIN, titleFontSize));
        titleLabel.revalidate();
        titleLabel.repaint();

        seqTitlePanel.setSize(seqTitlePanel.getPreferredSize());
        seqTitlePanel.revalidate();
        seqTitlePanel.repaint();

        upperPanel.setSize(upperPanel.getPreferredSize());

        for (PeriodPanel perPanel : getPeriodPanelList())
            perPanel.scaleFromDefault(factor);

        revalidate();
        repaint();
        setSize(this.getPreferredSize());

        mainPanel.revalidate();
        mainPanel.repaint();

    }

    public void printResizeMessage(String methodName, int newWidth, int newHeight) {

        System.err.print("Resizing sequence panel");

        // An empty method name prints just the headline and a line break.
        if (!methodName.equals("")) {
            System.err.println(" (in " + methodName + ")");
        } else
            System.err.println("");

        System.err.println("\tOld size: " + getSize().toString());
        System.err.println("\tResizing to: " + newWidth + ", " + newHeight);

    }

    public void scaleLocation(double factor) {
        scaleLocation(factor, new Point(0, 0));
    }

    public void scaleLocation(double factor, Point origin) {

        Point currentLocation = getLocation();
        // Scales the offset from origin and adds origin back, truncating toward zero. For example,
        // location (200,100), origin (50,50) and factor 2 give (350,150).
        startX = (int) ((currentLocation.x - origin.x) * factor) + origin.x;
        startY = (int) ((currentLocation.y - origin.y) * factor) + origin.y;
        setLocation(startX, startY);

    }

    public void translateLocation(int xIncrement, int yIncrement) {
        // Moves both the fields and the real location, keeping them equal.
        startX += xIncrement;
        startY += yIncrement;
        setLocation(startX, startY);
    }

    public void printAllSizes() {
        System.err.println("Title panel: " + seqTitlePanel.getSize());
        // Reads buttonPanel, so it requires initializeButtonPanel to have run.
        System.err.println("Button panel: " + buttonPanel.getSize());
        System.err.println("Upper panel: " + upperPanel.getSize());
        System.err.println("Sequence panel: " + getSize());
        System.err.println("Upper panel preferred size: " + upperPanel.getPreferredSize());
        System.err.println("");
    }

    public void switchToFullView() {

        for (PeriodPanel perPanel : getPeriodPanelList())
            perPanel.switchToFullView();

        // Resizes to the preferred size after the period panels have switched, so the outer size
        // follows their new layout.
        setSize(getPreferredSize());
        revalidate();
        repaint();
    }

    public void switchToMinimalView() {
        for (PeriodPanel perPanel : getPeriodPanelList())
            perPanel.switchToMinimalView();
        setSize(getPreferredSize());
        revalidate();
        repaint();

    }

    public void switchToView(String view) {
        // The three minimal view names all map to the same minimal view. Any other string shows an
        // error dialog with no parent frame.
        if (view.equals("FULL_VIEW"))
            switchToFullView();
        else if (view.equals("MINIMAL_VIEW") || view.equals("MINIMAL_VIEW_INPUTS_ONLY") || view.equals("MINIMAL_VIEW_NO_DURATIONS"))
            switchToMinimalView();
        else
            JOptionPane.showMessageDialog(null, "Error: unsupported type of View");
    }

    /**
     * Zoom 0 gives 90. Each zoom-in step adds 10, so +2 gives 110. Each zoom-out step adds 8 per
     * period, so -2 with 3 periods gives 90 + 48 = 138.
     */
    private int getHeightForUpperPanel(int zoomCount) {

        final int increment = 10;
        final int decrement = 8;

        if (zoomCount == 0)
            return getDefaultTitlePanelHeight();
        else if (zoomCount > 0)
            return getDefaultTitlePanelHeight() + zoomCount * increment;
        else {
            zoomCount = -zoomCount;
            return getDefaultTitlePanelHeight() + zoomCount * decrement * getNbrPeriods();
        }

    }

    private void initCloseSequenceMenuItem(int size) {
        JMenuItem closeItem = new JMenuItem("Delete sequence", IconFactory.getCloseIcon(size));
        popupMenu.add(closeItem);
        closeItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same deletion command as the delete button.
                DeleteSequenceCommand command = new DeleteSequenceCommand(SequencePanelMovable.this);
                CommandManager.getInstance().execute(command);

            }
        });

    }

    private void initAddPeriodMenuItem(int size) {
        JMenuItem menuItem = new JMenuItem("Add a period", IconFactory.getAddPeriodToSeq(size));
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Prompts until a valid name is given or the dialog is cancelled. Each pass asks
                // the sequence for a fresh default name.
                boolean finished = false;
                while (!finished) {
                    String defaultName = getSequence().getNameForNewPeriod();
                    String newName = (String) JOptionPane.showInputDialog(controller.getFrame(), "Enter period name", "New period", JOptionPane.PLAIN_MESSAGE, null, null,
                            defaultName);
                    if (newName != null) {
                        // Input is trimmed, so "  Phase 2 " becomes "Phase 2". A blank result or a
                        // name hasPeriod already reports is refused and the prompt repeats.
                        newName = newName.trim();
                        if (newName.length() == 0)
                            JOptionPane.showMessageDialog(null, "The name cannot be empty. Please choose another name.");
                        else if (getSequence().hasPeriod(newName))
                            JOptionPane.showMessageDialog(null, "This name is already taken. Please choose another name.");
                        else {
                            // The command appends the period at the end. The loop stops only after
                            // it runs or after a cancel.
                            AddPeriodAtEndCommand command = new AddPeriodAtEndCommand(SequencePanelMovable.this, newName);
                            CommandManager.getInstance().execute(command);
                            finished = true;
                        }
                    } else
                        finished = true;

                }
            }
        });
    }

    private void initRenameSequenceMenuItem(int size) {
        JMenuItem menuItem = new JMenuItem("Rename sequence", IconFactory.getEditIcon(size));
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Shares renameSequence with the rename button, so both follow the same cancel and
                // empty-name behaviour.
                renameSequence();
            }
        });

    }

    private void initHideSequenceMenuItem(int size) {
        hideIcon = IconFactory.getHideSequenceIcon(size);
        showIcon = IconFactory.getShowSequenceIcon(size);
        // Starts with the hide icon because a new sequence is shown.
        hideSequenceMenuItem = new JMenuItem("Show/hide", hideIcon);
        popupMenu.add(hideSequenceMenuItem);
        hideSequenceMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                HideShowSequenceCommand command = new HideShowSequenceCommand(SequencePanelMovable.this);
                CommandManager.getInstance().execute(command);
            }
        });
    }

}
