package org.alvetro.ruth.modifiedCloud;

/**
 * This class shows how to construct a market for a village. It must have functions that return a purchase price and a selling price for each crop
 * 
 * All prices given per kg
 */
public class rural {
	/**
	 * Crop indices other than 0, 1 and 2 fall through the switch and get a price of 0. The selling
	 * table is the same as the purchase table.
	 */
	public static float getPurchasePrice(int cropName) {
		float price = 0.0f;
		switch (cropName) {
		case 0: price = 1.75f; break;
		case 1: price = 0.87f; break;
		case 2: price = 2f; break;
		}
		return price;
	}
	public static float getSellingPrice(int cropName) {
		float price = 0.0f;
		switch (cropName) {
		case 0: price = 1.75f; break;
		case 1: price = 0.87f; break;
		case 2: price = 2f; break;
		}
		return price;
	}
}
