/*
 * Plans butternut in September when cash reaches 750 and cabbage in January when a dry forecast is
 * used and cash reaches 630, recording each crop's cost.
 */
package org.alvetro.ruth.modifiedCloud;

import java.util.ArrayList;

public class averageCropRule extends cropRule {
	@Override
	public ArrayList calculatePlanting(int month, boolean using_forecast,
			int forecast, float cashInHand, boolean is_profit, Climate climate, int globalTime) {
		//--  set default values
		cost=0;
		ArrayList plannedCrops = new ArrayList();
		// Maize is built only for the printout; it is never added to the plan.
		Crop maize = new MaizeCrop();
		Crop butternut = new ButternutCrop();
		Crop cabbage = new CabbageCrop();

		if ((month==FarmingWorld.SEPTEMBER)&&(cashInHand>=750)) {
			butternut.cropMonth=month;
			butternut.plantThisYear=true;
			butternut.area=1;
			cost=300;
			plannedCrops.add(butternut);
		}
		if (using_forecast&&(month==FarmingWorld.JANUARY)&&(forecast==Weather.DRY)&&(cashInHand>=630)){ 
			cabbage.cropMonth=month;
			cabbage.plantThisYear=true;
			cabbage.area=1;
			// Cost is assigned, not summed; one call covers one month, so at most one crop is
			// planned.
			cost=180;
			plannedCrops.add(cabbage);
		}
		System.out.println("-- average: " +
				"decided to plant maize " + maize.area
				+ ", butternut " + butternut.area
				+ ", cabbage " + cabbage.area);

		return plannedCrops;
	}
}
