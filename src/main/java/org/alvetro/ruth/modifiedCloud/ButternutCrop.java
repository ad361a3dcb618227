/*
 * Butternut crop that sets its name, water-model coefficients, September planting and cost, and
 * turns a water-stress class into a yield that Crop.harvest multiplies by area.
 */
package org.alvetro.ruth.modifiedCloud;

public class ButternutCrop extends Crop {

	public ButternutCrop() {
		name = BUTTERNUT;
		cropModel.setCropCoefficients(0.55f,0.75f,0.9f);
		cropMonth = FarmingWorld.SEPTEMBER;
		cost = 10;
	}
	
	/**
	 * Calling this() first sets the defaults before area, month and plant flag overwrite them.
	 */
	public ButternutCrop(float area, int cropMonth, boolean plantThisYear) {
		this();
		this.area = area;
		this.cropMonth = cropMonth;
		this.plantThisYear = plantThisYear;
	}
	/**
	 * With the inherited lines of 30, class 3 gives 69*30 = 2070; any class outside 1 to 6 gives
	 * 1.
	 */
	protected float getYield(int Wrsi){
		float normalizedYield = 0;
		switch(Wrsi){
		case 1:
			normalizedYield = 35*lines;
			break;
		case 2:
			normalizedYield = 52*lines;
			break;
		case 3:
			normalizedYield = 69*lines;
			break;
		case 4:
			normalizedYield = 85*lines;
			break;
		case 5:
			normalizedYield = 104*lines;
			break;
		case 6:
			normalizedYield = 120*lines;
			break;
		default: 
			normalizedYield = 1;
		}
		return (normalizedYield);
	}
}
