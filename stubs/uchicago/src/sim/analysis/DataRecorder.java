/* Stand-in for Repast 3 (uchicago.src.sim): a data recorder. The project only declares fields of
 * this type, so it has no members. */
package uchicago.src.sim.analysis;

public class DataRecorder {
}
