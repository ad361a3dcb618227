/* Stand-in for Repast 3 (uchicago.src.sim): loads and runs a model. */
package uchicago.src.sim.engine;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

/**
 * Runs a model from start to pause, with no controller window.
 */
public class SimInit {

	/**
	 * Calls model.setup() and model.begin(), then runs ticks 0, 1, 2, ... until the model is
	 * paused, and returns. The stand-in reads no parameter file: the model runs with what setup()
	 * set, batch or not. An exception thrown by an action ends the run and is thrown on. When the
	 * run is over its windows are closed, so the program can end.
	 */
	public void loadModel(SimModelImpl model, String paramFile, boolean isBatch) {
		try {
			model.paused = false;
			model.setup();
			model.begin();
			while (!model.paused) {
				model.getSchedule().execute();
			}
		} finally {
			if (!GraphicsEnvironment.isHeadless()) {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
			}
		}
	}
}
