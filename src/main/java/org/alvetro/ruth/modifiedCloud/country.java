/*
 * Returns fixed prices by crop code 0, 1 or 2; any other code prices at 0.
 */
package org.alvetro.ruth.modifiedCloud;

public class country {
	
	public static float getPurchasePrice(int crop){
		float purchase_price;
		switch (crop) {
		  case 0:
		       purchase_price =1.75f;
		       break;
		  case 1:
		       purchase_price=0.87f;
		       break;
		  case 2:
		       purchase_price=2f;
		       break;
		  default:
		       purchase_price=0;
		}
		return purchase_price;
	}

	/**
	 * Mirrors getPurchasePrice value for value, so a household buys and sells at one price before
	 * any boost.
	 */
	public static float getSellingPrice(int crop){
		float selling_price;
		switch (crop) {
		  case 0:
		       selling_price =1.75f;
		       break;
		  case 1:
		       selling_price=0.87f;
		       break;
		  case 2:
		       selling_price=2f;
		       break;
		  default:
		       selling_price=0;
		}
		return selling_price;
	}
}
