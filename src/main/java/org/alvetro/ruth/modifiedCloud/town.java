package org.alvetro.ruth.modifiedCloud;

/**
 * This class shows how to construct a market for a town. It must have functions that return a purchase price and a selling price for each crop
 * 
 * All prices are in price per 1kg of produce
 */
public class town {
	/**
	 * Any crop index outside 0 to 2 returns 0. Both methods hold the same table, so buying and
	 * selling cost the same.
	 */
	public static float getPurchasePrice(int cropName) {
		float price = 0.0f;
		switch (cropName) {
		case 0: price = 2.50f; break;
		case 1: price = 1.74f; break;
		case 2: price = 2.33f; break;
		}
		return price;
	}
	public static float getSellingPrice(int cropName) {
		float price = 0.0f;
		switch (cropName) {
		case 0: price = 2.50f; break;
		case 1: price = 1.74f; break;
		case 2: price = 2.33f; break;
		}
		return price;
	}
}
