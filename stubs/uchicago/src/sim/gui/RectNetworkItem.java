/* Stand-in for Repast 3 (uchicago.src.sim): the rectangle shape of a network node. */
package uchicago.src.sim.gui;

public class RectNetworkItem implements Drawable {

	private final int x, y;

	public RectNetworkItem(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(SimGraphics g) {
		g.fillRect();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
