/* Stand-in for Repast 3 (uchicago.src.sim): the oval shape of a network node. */
package uchicago.src.sim.gui;

public class OvalNetworkItem implements Drawable {

	private final int x, y;

	public OvalNetworkItem(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(SimGraphics g) {
		g.fillOval();
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
