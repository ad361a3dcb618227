/* Stand-in for Repast 3 (uchicago.src.sim): what drawables draw with. */
package uchicago.src.sim.gui;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws on a Graphics2D. Shapes go in the box set by the drawing coordinates (its top-left
 * corner) and the drawing parameters (its size).
 */
public class SimGraphics {

	private final Graphics2D g;
	private int x, y;
	private int width = 10, height = 10;

	SimGraphics(Graphics2D g) {
		this.g = g;
	}

	void setDrawingCoordinates(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** The size of the shapes drawn next; depth is not used in 2D. */
	public void setDrawingParameters(int width, int height, int depth) {
		this.width = width;
		this.height = height;
	}

	public void drawFastRoundRect(Color color) {
		g.setColor(color);
		g.fillRoundRect(x, y, width, height, width / 3, height / 3);
	}

	/** A rectangle in the current colour. */
	void fillRect() {
		g.fillRect(x, y, width, height);
	}

	/** An oval in the current colour. */
	void fillOval() {
		g.fillOval(x, y, width, height);
	}

	/**
	 * A line from (fromX, fromY) to (toX, toY), with an arrow head that stops half a shape short
	 * of the end, so that it shows beside the shape drawn there.
	 */
	public void drawDirectedLink(Color color, int fromX, int toX, int fromY, int toY) {
		g.setColor(color);
		g.drawLine(fromX, fromY, toX, toY);
		double dx = toX - fromX, dy = toY - fromY;
		double length = Math.sqrt(dx * dx + dy * dy);
		if (length <= width) {
			return;
		}
		double ux = dx / length, uy = dy / length;
		double tipX = toX - ux * width / 2, tipY = toY - uy * width / 2;
		double baseX = tipX - ux * 7, baseY = tipY - uy * 7;
		int[] xs = {(int) Math.round(tipX), (int) Math.round(baseX - uy * 3), (int) Math.round(baseX + uy * 3)};
		int[] ys = {(int) Math.round(tipY), (int) Math.round(baseY + ux * 3), (int) Math.round(baseY - ux * 3)};
		g.fillPolygon(xs, ys, 3);
	}
}
