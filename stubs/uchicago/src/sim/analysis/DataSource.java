/* Stand-in for Repast 3 (uchicago.src.sim): a value recorded over time. */
package uchicago.src.sim.analysis;

public interface DataSource {

	Object execute();
}
