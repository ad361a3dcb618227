package org.alvetro.ruth.modifiedCloud;

public class MaizeCrop extends Crop {

	public MaizeCrop() {
		/* Table 1. Crop Characteristics and default values */
		name=MAIZE;
		// Crop coefficients for the initiation, growth and flowering stages, used by the water
		// model.
		cropModel.setCropCoefficients(0.5328f,1.027f,0.9f);
		// Planted in month 9 by default.
		cropMonth=FarmingWorld.SEPTEMBER;
		cost=4;
	}

	public MaizeCrop(float area,int cropMonth,boolean plantThisYear) {
		this();
		this.area=area;
		this.cropMonth = cropMonth;
		this.plantThisYear = plantThisYear;
	}

	/**
	 * Gets the Yield from the quality of the crop
	 * @param wsi the integer value of the WRSI index
	 * @return a maize yield
	 */
	@Override
	protected float getYield(int wsi)
	{
		// WRSI classes 1 to 6 scale with lines, e.g. class 3 with 2 lines gives 14.4. Any other
		// class yields a flat 1 whatever lines is.
		float y=0;
		switch (wsi) {
			case 1:  y = 2.8f * lines; break;
			case 2:  y = 5 * lines; break;
			case 3:  y = 7.2f * lines; break;
			case 4:  y = 9.5f * lines; break;
			case 5:  y = 11.9f * lines; break;
			case 6:  y = 14.1f * lines; break;
			default: y = 1; break;
		}
		return y;
	}
}
