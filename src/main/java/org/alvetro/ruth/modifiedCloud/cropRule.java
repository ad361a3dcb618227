package org.alvetro.ruth.modifiedCloud;

import java.util.ArrayList;

/**
 * Abstract class for specifying rules for crop choice, 
 * crop areas, planting times etc
 * This class can be derived and overloaded by specific cropRules
 *
 */
public abstract class cropRule {

    /**
     * Cost of the most recent plan. Subclasses set it inside calculatePlanting, so read getCost
     * only after that call.
     */
    float cost;

	public cropRule() {
		cost=0;
	}
        /**
         * Decides on the set of crop to be planted
         * @param month the current month
         * @param ew whether the forecast is used
         * @param weather the forecast weather
         * @param purse the amount of money in hand
         * @param profit the is profit or not bool
         * @param climate the climate
         * @param globaltime the time
         */
    public abstract ArrayList calculatePlanting(int month, boolean ew, int weather, float purse, boolean profit, Climate climate, int globaltime);
    
    /**
     * Reflects only the last calculatePlanting call, or a later setCost.
     */
    public float getCost() { return cost; }
    public void setCost(float c) { cost=c; }
}
