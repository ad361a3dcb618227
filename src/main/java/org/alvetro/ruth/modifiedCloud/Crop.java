package org.alvetro.ruth.modifiedCloud;

public abstract class Crop { //represents farmers cropping patterns terms simple for now
	
	
	protected cropWat cropModel; //crop water model
	
	
	public boolean high = false;
	public boolean plantThisYear = false;

	public float price; //grain price
	public float cost; //planting costs in an abstract crop;
	public int seasonLength = 3;
	public int cropMonth;
	public int name; //what crop it is
	public float yield; //the nomral yield
	public float area;
	public float density;//the planting density
	public boolean planted;
	public boolean cropredy; // enough months have passed that the crop is ready to harvest
	public boolean ruined; // too many months have passed that the crop has rotted and is now dead:(
	public int monthsSincePlanted;
	
	public int ripenTime;
	public int lines = 30;
	
	 public static final int MAIZE = 0;
	 public static final int BUTTERNUT = 1;
	 public static final int CABBAGE = 2;

	 public static final String[] cropNames = {"maize","butternut","cabbage"};
	 public static String getCropName(int crop) {
		 // Out-of-range codes return the text "null", not a null reference.
		 if ( crop < 0 || crop > CABBAGE )
			 return "null";
		 else
			 return cropNames[crop];
	 }
	
	public Crop( int planting_month, int crop_name ) {
		name = crop_name;
		cropMonth = planting_month;
		init();
	}
	
	/**
	 * A cost or price of -1 means unset, and monthsSincePlanted of -1 means not planted. Subclass
	 * constructors run after this and replace the cost.
	 */
	private void init() {
		cost = -1;
		price = -1;
		yield = 0;
		area = 0;
		density = 1;
		planted = false;
		cropredy = false;
		ruined = false;
		monthsSincePlanted = -1;
		plantThisYear = false;
		ripenTime = 3;
		cropModel = new cropWat(); //from cropWat

	}
	/**
	 * Leaves name and cropMonth at 0 unless a subclass sets them.
	 */
	public Crop() {
		init();
	}
	
	
	
	public float harvest() {
			if ( yield < 0 ) {
				yield = -2; //unplanted or accidently harvested crops.
			}
			if ( ! ripe() ) {
				yield = -1; //not yet ready to harvest :(
				return yield;
			}
			// The cast truncates, so WRSI values from 0 up to just under 2 become class 1.
			int Wrsi = (int) cropModel.getWrsi();
		 	if (Wrsi >= 0 && Wrsi <=1 )
		 		Wrsi = 1;
		 	System.out.println("WRSI = " +Wrsi);
		 	yield = getYield(Wrsi)*getArea(); //Gets Yield based on Wrsi
			// Area is cleared after the yield is computed, so harvesting again without setting an
			// area yields 0.
			setArea(0);//its   gone
			planted = false;
			cropredy = false;
			monthsSincePlanted = -1;
			ruined = false;
			plantThisYear = false;
			return yield;
		}
	protected abstract float getYield( int Wrsi);
	public void plant( int globalTime){
		monthsSincePlanted = 0;
		planted = true;
		cropredy = false;
		ruined =  false;
		cropModel.initialize(globalTime);
	}
	/**
	 * The counter advances only while planted.
	 */
	public void update(){
		if(planted){
		monthsSincePlanted++;
		}
		// Runs for months 1 and 2, and also with -1 while unplanted.
		if(monthsSincePlanted != 0 && monthsSincePlanted < 3 ){
			cropModel.update(monthsSincePlanted);
		}
		
		if(monthsSincePlanted == ripenTime)
			cropredy = true;
		// With ripenTime 3, 3 / 10 is 0, so the crop is ruined from month 4. cropredy stays true
		// after that.
		if(monthsSincePlanted > ripenTime + ripenTime/10)
			ruined = true;	
	}
	public void setPrice(float p) {
		price = p;
	}
	public float getPrice() {
		return price;
	}
	public void setCost(float c) {
		cost = c;
	}
	public float getCost() {
		return cost;
	}
	
	public float getWrsi(){
		return cropModel.getWrsi();
	}
	
	public boolean ripe() {return cropredy;}
	
	public void setArea( float a ) {
		area = a;
	}
	public float getArea() {
		return area;
	}
	
	public void setDensity( float d ) {
		density = d;
	}
	public float getDensity() {
		return density;
	}
}
