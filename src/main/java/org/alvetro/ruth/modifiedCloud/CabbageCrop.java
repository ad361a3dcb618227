/*
 * Cabbage crop that sets its name, water-model coefficients, January planting and cost, and turns
 * a water-stress class into a yield that Crop.harvest multiplies by area.
 */
package org.alvetro.ruth.modifiedCloud;

public class CabbageCrop extends Crop {
	
	public  CabbageCrop() {
		name = CABBAGE;
		cropModel.setCropCoefficients(0.712f,1.003f,1.035f);
		cropMonth = FarmingWorld.JANUARY;
		cost = 6;
	}
	/**
	 * Calling this() first sets the defaults before area, month and plant flag overwrite them.
	 */
	public CabbageCrop(float area, int cropMonth, boolean plantThisYear) {
		this();
		this.area = area;
		this.cropMonth = cropMonth;
		this.plantThisYear = plantThisYear;
	}
	/**
	 * With the inherited lines of 30, class 1 gives 11*30 = 330; any class outside 1 to 6 gives 1.
	 */
	protected float getYield(int Wrsi){
		float normalizedYield = 0;
		switch(Wrsi){
		case 1:
			normalizedYield = 11*lines;
			break;
		case 2:
			normalizedYield = 45*lines;
			break;
		case 3:
			normalizedYield = 75*lines;
			break;
		case 4:
			normalizedYield = 110*lines;
			break;
		case 5:
			normalizedYield = 140*lines;
			break;
		case 6:
			normalizedYield = 170*lines;
			break;
		default: 
			normalizedYield = 1;
		}
		return(normalizedYield);
	}

}
