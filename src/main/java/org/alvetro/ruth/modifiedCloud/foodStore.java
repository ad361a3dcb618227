package org.alvetro.ruth.modifiedCloud;

/**
 * Food kept in 12 monthly bags: index 0 is the newest and 11 the oldest.
 */
public class foodStore {

	
	 private int maxFoodAge = 12; //months
	 private double[] store = new double[maxFoodAge];
	 private float total;
	 private FarmingHousehold owner;
	 
	 public foodStore(FarmingHousehold owner) {
		this.owner = owner;
	}
	
	/**
	 * Set initial amounts of food in store
	 * @param initialContentAmount the food put in the current month's bag
	 */
	public void setStore(float initialContentAmount) {
		int age;
		for (age=0;age<maxFoodAge;age++) {
			store[age]=0.0f;
		}
		store[0] = initialContentAmount; // put all food in current month
		total=initialContentAmount;
	}
	
	/**
	 * Increase/decrease contents with new harvestings, and allow for 
	 * consumption and shift each bag along one month.
	 * Will also just increase current storage bags
	 * @param harvest food added (or, if negative, taken from the oldest bag)
	 * @param consumption food eaten, taken from the oldest bags first
	 */
	public void eat(float harvest, float consumption) {
		int age;
		//shift store along one position - losing the oldest bag
		for (age=maxFoodAge-1;age>0;age--) {
			store[age]=store[age-1];
			if (store[age]<0.0) store[age]=0.0;
		}
		//reset store 0
		store[0] = 0.0f;
		//now add harvest to the newest bag, or take a negative amount from the oldest
		if (harvest < 0.0f) 
			store[maxFoodAge-1]+= harvest;
		else
			store[0] += harvest;
		
		//eat some food
		store[maxFoodAge-1] -= consumption;
		
		//now do we have neg stocks in any bags? if so, get from least old
		for (age=maxFoodAge-1;age>0;age--) {
			// Shortfalls are carried toward newer bags, so eating draws on the oldest food first.
			// Example: oldest 2 and consumption 5 leaves -3 for bag 10.
			if (store[age]<0.0) {     //look for negs
				store[age-1]+=store[age];  //take negative food from next bag to cover for current
				store[age] = 0.0; //run out of food in this bag
			}
		}
		//still went neg, but couldn't find any positive bags!
		if (store[0]<0.0) {
			// Any shortfall left after bag 0 goes to the owner's deficit as a negative value.
			owner.addToDeficit(store[0]);
			store[0]=0;
		}
		
		//recalc store total
		 total = 0.0f;
		 // The total is only recomputed here.
		 for (age=0;age<maxFoodAge;age++) total += store[age];
		
	}
	
	/**
	 * Increment 0 bag with amount
	 * @param amount
	 */
	public void add(float amount) {
		// getTotal does not include this amount until the next eat.
		store[0] += amount;
	}
	
	/**
	 * @return total amount in bag
	 */
	public float getTotal() {return total;}
	
	/**
	 * return contents
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("food in store: ");
		for (int i=0;i<store.length;i++) {
			buf.append(store[i]).append(" ");
		}
		return buf.toString();
	}
}
