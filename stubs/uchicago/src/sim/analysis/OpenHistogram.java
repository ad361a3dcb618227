/* Stand-in for Repast 3 (uchicago.src.sim): a histogram. The project only declares fields of this
 * type, so it has no members. */
package uchicago.src.sim.analysis;

public class OpenHistogram {
}
