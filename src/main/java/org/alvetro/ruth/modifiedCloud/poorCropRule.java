package org.alvetro.ruth.modifiedCloud;

import java.util.ArrayList;

/**
 * This crop rule is used by poor households. The poor household plants maize and butternut
 * in month 9, more maize in month 10 when a drought is forecast, maize and cabbage in month 1
 * and cabbage in month 2 when a drought is forecast.
 */
public class poorCropRule extends cropRule {

	@Override
	public ArrayList calculatePlanting(int month, boolean usingForecast, int forecast, float cashInHand, boolean checkLastYear, Climate wc, int year) {
		// Cost is reset on every call. If no branch below matches, cost stays 0 and an empty list
		// is returned.
		cost = 0.0f;
		ArrayList crops = new ArrayList();
		// One object per crop is shared by all the branches, so a later matching branch overwrites
		// the plan, area and cost set by an earlier one. In month 9, with 600 cash and a drought
		// forecast in use, maize ends at 0.25, butternut at 0.75 and cost at 255.
		Crop maize = new MaizeCrop();
		Crop butternut = new ButternutCrop();
		Crop cabbage = new CabbageCrop();

		// A poor household plants 25% of the maize lands if they do not have enough money to buy seed or credit
		if (month == FarmingWorld.SEPTEMBER) {
		//for maize
			if (cashInHand < 435.0f) {
				maize.cropMonth = month;
				maize.area = 0.25f;
				maize.plantThisYear = true;
				crops.add(maize);
				cost = 0.00f;
			}

			// If there is a forecast for a good year and there are enough money to plant maize then the 
			//farmer plants a normal sized crop
				if ((!usingForecast || forecast != Weather.DRY) && cashInHand >= 435.0f){
					maize.cropMonth = month;
					maize.area = 1.0f;
					maize.plantThisYear = true;
					crops.add(maize);
					cost = 120.00f;
				}
			// Poor household can also plant butternuts as long as they have enough money
				
				if ( cashInHand >= 525.0f ){
					crops.clear();
					butternut.cropMonth = month;
					butternut.area = 0.5f;
					butternut.plantThisYear = true;

					maize.area = 0.5f;
					maize.cropMonth = month;
					maize.plantThisYear = true;
					crops.add(maize);
					crops.add(butternut);
					cost = 210.00f;
					
					if (cashInHand >= 570.0f) {
						// The year > 0 check keeps the lookup of last year's climate inside the
						// history array.
						if ((usingForecast && forecast == Weather.DRY) || (checkLastYear && year > 0 && Climate.climate_history[year-1] == Weather.DRY)) {
							crops.clear();
							butternut.area = 0.75f;
							maize.area = 0.25f;
							butternut.cropMonth = month;
							butternut.plantThisYear = true;

							maize.cropMonth = month;
							maize.plantThisYear = true;
							crops.add(maize);
							crops.add(butternut);
							cost = 255.0f;
						}
					}
				}
		}

		// Poor household plants more maize when the forecast is for drought and they can afford the seed

		if (month == FarmingWorld.OCTOBER) {

			if (forecast == Weather.DRY) {
				if (usingForecast && cashInHand >= 435.0f) {
					maize.cropMonth = month;
					maize.area = 1.0f;
					maize.plantThisYear = true;
					maize.cropMonth = month;
					crops.add(maize);
					cost = 120.00f;
				}
			}
		}

		//Poor household plants cabbage if they can afford to plant early in the season
		
		if (month == FarmingWorld.JANUARY) {
			if (cashInHand < 435.0f) {
				maize.cropMonth = month;
				maize.area = 0.25f;
				maize.plantThisYear = true;
				crops.add(maize);
				cost = 0.00f;
			}

			if (cashInHand >= 435.0f ){
				maize.plantThisYear = true;
				cost = 120.0f;
				maize.area = 1f;
				maize.cropMonth = month;
				crops.add(maize);
			}

			// Only cash from 450 up to 495 gets cabbage in month 1. Households with 495 or more
			// get cabbage in month 2 instead, when a drought is forecast.
			if (usingForecast && forecast == Weather.DRY && (cashInHand >= 450.0f) && (cashInHand < 495.0f)) {

				crops.clear();
				cabbage.cropMonth = month;
				cabbage.plantThisYear = true;
				cabbage.area = 0.25f;

				maize.area = 0.75f;
				cost = 135.0f;

				maize.cropMonth = month;
				maize.plantThisYear = true;
				crops.add(maize);
				crops.add(cabbage);
			}
		}
		if (month == FarmingWorld.FEBRUARY && usingForecast && forecast == Weather.DRY && (cashInHand >= 495.0f)) {
			cabbage.cropMonth = month;
			cabbage.plantThisYear = true;
			maize.plantThisYear = false;
			cabbage.area = 1f;
			cost = 180.0f;
			crops.add(cabbage);
		}


		System.out.println ("-- poor: decided to plant maize " + maize.area + ", butternut " + butternut.area + ", cabbage " + cabbage.area);
	
                    
		return crops;
	}
}
