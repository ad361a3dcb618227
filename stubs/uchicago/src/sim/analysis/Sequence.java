/* Stand-in for Repast 3 (uchicago.src.sim): a value plotted over time. */
package uchicago.src.sim.analysis;

public interface Sequence {

	double getSValue();
}
