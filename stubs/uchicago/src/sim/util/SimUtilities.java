/* Stand-in for Repast 3 (uchicago.src.sim): list helpers. */
package uchicago.src.sim.util;

import java.util.Collections;
import java.util.List;

public class SimUtilities {

	/** Puts the list in a random order drawn from the shared engine (Fisher-Yates). */
	public static void shuffle(List list) {
		for (int i = list.size() - 1; i > 0; i--) {
			Collections.swap(list, i, Random.uniform.nextIntFromTo(0, i));
		}
	}
}
