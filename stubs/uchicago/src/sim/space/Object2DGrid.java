/* Stand-in for Repast 3 (uchicago.src.sim): a 2D grid. The project only declares fields of this
 * type, so it has no members. */
package uchicago.src.sim.space;

public class Object2DGrid {
}
