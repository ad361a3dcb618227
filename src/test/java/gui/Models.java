package gui;

/**
 * Starts a model as the program does (setup, parameters, begin) and drives its schedule.
 */
public final class Models {

	private Models() {
	}

	public static Model start(int households, int clusterProportion) {
		Model model = new Model();
		model.setup();
		model.setInitNumHouseholds(households);
		model.setClusterProportion(clusterProportion);
		model.begin();
		return model;
	}

	public static void run(Model model, int ticks) {
		for (int i = 0; i < ticks; i++) {
			model.getSchedule().execute();
		}
	}
}
