/* Stand-in for Repast 3 (uchicago.src.sim): the window a model draws in. */
package uchicago.src.sim.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import uchicago.src.sim.engine.SimModelImpl;

/**
 * A window of 1024x768 that shows the displays added to it. Where there is no screen nothing is
 * shown and every call does nothing more. The displays are drawn into a picture by the thread
 * that calls updateDisplay (the model's), and the window shows the latest picture, so the
 * window never reads the model while it runs.
 */
public class DisplaySurface {

	private static final int WIDTH = 1024, HEIGHT = 768;

	private final String title;
	private final ArrayList<Network2DDisplay> displays = new ArrayList<Network2DDisplay>();
	private Color background = Color.WHITE;
	private JPanel panel;
	private volatile BufferedImage picture;

	public DisplaySurface(SimModelImpl model, String title) {
		this.title = title;
	}

	public void addDisplayableProbeable(Network2DDisplay display, String name) {
		displays.add(display);
	}

	/** Does nothing: the stand-in does not zoom. */
	public void addZoomable(Network2DDisplay display) {
	}

	public void setBackground(Color color) {
		this.background = color;
	}

	/** Opens the window, where there is a screen. */
	public void display() {
		if (GraphicsEnvironment.isHeadless() || panel != null) {
			return;
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JFrame frame = new JFrame(title);
					frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					JPanel p = new JPanel() {
						protected void paintComponent(Graphics g) {
							super.paintComponent(g);
							BufferedImage current = picture;
							if (current != null) {
								g.drawImage(current, 0, 0, null);
							}
						}
					};
					p.setPreferredSize(new Dimension(WIDTH, HEIGHT));
					frame.getContentPane().add(p);
					frame.pack();
					frame.setVisible(true);
					panel = p;
				}
			});
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
		updateDisplay();
	}

	/** Closes the window, if it is open. */
	public void dispose() {
		if (panel != null) {
			SwingUtilities.getWindowAncestor(panel).dispose();
			panel = null;
		}
	}

	/** Draws the displays again, if the window is open. */
	public void updateDisplay() {
		if (panel == null) {
			return;
		}
		BufferedImage next = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = next.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(background);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		for (Network2DDisplay d : displays) {
			d.paint(g);
		}
		g.dispose();
		picture = next;
		panel.repaint();
	}
}
