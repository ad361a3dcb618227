/* Stand-in for Repast 3 (uchicago.src.sim): something that draws itself at its place. */
package uchicago.src.sim.gui;

public interface Drawable {

	/** Draws this at the place and size that g is set to. */
	void draw(SimGraphics g);

	int getX();

	int getY();
}
