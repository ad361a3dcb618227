/* Stand-in for Repast 3 (uchicago.src.sim): the shared random number source. */
package uchicago.src.sim.util;

import java.util.Date;

import cern.jet.random.Uniform;
import cern.jet.random.engine.MersenneTwister;

/**
 * One Mersenne Twister, seeded from the time once, that all draws of the run come from.
 */
public class Random {

	private static final MersenneTwister engine = new MersenneTwister(new Date());

	/** Uniform draws from the shared engine. */
	public static Uniform uniform = new Uniform(engine);

	/**
	 * Makes uniform a new Uniform on the same engine, so the sequence of draws goes on where it
	 * was and is never restarted.
	 */
	public static Uniform createUniform() {
		uniform = new Uniform(engine);
		return uniform;
	}
}
