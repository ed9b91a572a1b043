package com.bravevo.GUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Draws a square through a 2x horizontal, 3x vertical scale and turns it red while the mouse is
 * over it. Hit testing maps the mouse back into unscaled coordinates.
 */
public class TransformDemo extends JPanel implements MouseMotionListener

{

    private AffineTransform scale;
    private AffineTransform inverseScale;
    private Rectangle2D square = new Rectangle2D.Double(10, 10, 100, 100);
    private JButton button = new JButton("button");
    // boolean to track whether or not the mouse is in the square 
    private boolean isMouseInSquare = false;

    TransformDemo() {
        add(button);
        // subscribe to mouse events on THIS JPanel instance 
        addMouseMotionListener(this);
        // create the scale transformation 
        scale = AffineTransform.getScaleInstance(2, 3);
        try {
            // obtain the inverse of the scale transformation 
            inverseScale = scale.createInverse();
        } catch (NoninvertibleTransformException e) {
            // a pure scale by non-zero factors is always invertible
        }
    }

    @Override
    public void paint(Graphics g) {
        // background and button first, before the scale is set
        super.paint(g);
        // cast to a Graphics2D object, since this provides us with more possibilities 
        Graphics2D g2 = (Graphics2D) g;
        // set the transformation 
        g2.transform(scale);
        // logic to change square color based red and black depending on whether or not the mouse is in the square 
        if (isMouseInSquare) {
            // set paint to red color 
            g2.setPaint(Color.red);
        } else {
            // use black as the color 
            g2.setPaint(Color.black);
        }
        // fill the square with the appropriate paint 
        g2.fill(square);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // create a Point2D object that gets overridden by the method below 
        Point2D mouseLocation = e.getPoint();
        // we take the mouse location, and overwrite it using the inverse transform  
        // this causes the variable 'mouseLocation' to contain the UNscaled mouse position - this then lets me determine if the CONSTANT square contains the mouse location  
        inverseScale.transform(mouseLocation, mouseLocation);
        // Mouse (50, 60) maps back to (25, 20), which is inside the square. Mouse (15, 15) maps to
        // (7.5, 5), which is outside.
        boolean mouseInSquareNow = square.contains(mouseLocation);
        // only change the state of the boolean isMouseInSquare, and call repaint, if we enter or exit the square ... do not call repaint if moving around inside the square 
        if (mouseInSquareNow != isMouseInSquare) {
            isMouseInSquare = mouseInSquareNow;
            repaint();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new TransformDemo());
        frame.setSize(400, 400);
        frame.setVisible(true);
    }
}
