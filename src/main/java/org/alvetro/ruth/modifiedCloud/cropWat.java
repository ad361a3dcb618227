/*
 * Runs a monthly soil water balance for one crop over three growth stages and grades how well its
 * water needs were met. Rainfall and evapotranspiration live in static arrays shared by every
 * instance, loaded from files by getPrec and getPet, which must run first. initialize clears the
 * stage arrays, derives each stage's requirement and spare water from the planting month on, and
 * scores stage 0; update then carries soil water into a later stage and returns its 1 to 6 class.
 */
package org.alvetro.ruth.modifiedCloud;

import java.io.BufferedReader;
import java.io.FileReader;

public class cropWat {
   
   
       
	public int current_stage;
	
        public int initiation = 0;
        public int growing = 1;
        public int flowering = 2;
		/**
		 * Indexed by global month; the planting month plus two must stay below totalMonths.
		 */
		public static float []monthly_precipitation=new float[Climate.totalMonths];
		public static float []pet=new float[Climate.totalMonths];
		
		
		
		public float[] crcoeff = new float[3];// crop coefficients for differnt stage of crop growth e.g.(0.5,1.05,0.9)for maize initiation, growth and flowering respectively
		public float[] water_req = new float[3];
		public float[] available_water = new float[3];
		public float[] reserve_soil_water = new float[3];
		public float[] surplus = new float[3];
		public float[] deficit = new float[3];
		public	float[] accum_deficit = new float[3];
		public float[] water_req_sat_index = new float[3];
		/**
		 * Class from calcWrsiIndex: 1 to 6, or -1; 0 until first scored.
		 */
		public float current_wrsi_value= 0;
		public float tot_water_req =0;
		/**
		 * Stage count; the per-stage arrays hold three entries, so this cannot exceed 3.
		 */
		public int LMonths = 3;
		/**
		 * Ceiling on reserve soil water; anything above it becomes surplus.
		 */
		public int available_water_holding_capacity = 50;
       
	/**
	 * Order matters: arrays are zeroed before requirements are summed, and stage 0 scoring reads
	 * the available water just computed.
	 */
	public void initialize(int global_time) {
			
			init();
						
			calcCropWatReq(global_time);						
			
			calcSoilWat1(0);
			calcWrsi1(0);
			
		}
		
	/**
	 * Stage must be 1 or 2, since the N methods read the previous stage at i-1.
	 */
	public float update(int stage) {
			    
			calcSoilWatN(stage);
			calcWrsiN(stage);
			calcWrsiIndex(stage);
			return getWrsi();
		
		
	}

	 /**
	  * One float per line from prec.txt; any failure is printed and thrown.
	  */
	 public static void getPrec(){
	                try {
	                    BufferedReader preSrc;
	                   
	                        preSrc = new BufferedReader(new FileReader("prec.txt"));
	                                       
	                    String label = preSrc.readLine();
	                
	                
	                int it=0;
	               
	                // Lines past the array length raise an exception that is rethrown; with fewer
	                // lines the remaining months stay 0.
	                while (label != null) {
	                   
	                    cropWat.monthly_precipitation[it]=Float.parseFloat(label);
	                    it++;
	                    label = preSrc.readLine();
	                  
	                } //end while
	                preSrc.close();
	                
	                
	
	               
	            } catch (Exception e) {
	                System.out.println(e.getMessage());
	                throw new RuntimeException(e);
	            }
	                
	            }

	    
	     /**
	      * One float per line from pet.txt; any failure is printed and thrown.
	      */
	     public static void getPet(){
	        try {
	            BufferedReader petSrc;
	           
	                petSrc = new BufferedReader(new FileReader("pet.txt"));
	                               
	            String label = petSrc.readLine();
	                        
	        int it=0;
	       
	        while (label != null) {
	           
	            cropWat.pet[it]=Float.parseFloat(label);
	            it++;
	            label = petSrc.readLine();
	          
	        } //end while
	        petSrc.close();
	        
	       
	    } catch (Exception e) {
	        System.out.println(e.getMessage());
	        throw new RuntimeException(e);
	    }
	        
	    }
         
	public void setCropCoefficients(float a, float b, float c) 
	{
	    // crop coefficients  
		crcoeff[0] = a;
		crcoeff[1] = b;
		crcoeff[2] = c;
		
	}

	/**
	 * Stage i uses data of month+i: with pet 100, coefficients 0.5328, 1.027, 0.9 and rain 80
	 * every month, requirements are 53.28, 102.7 and 90, total 245.98, and spare water is 26.72,
	 * -22.7 and -10.
	 */
	public void calcCropWatReq(int month) //month = global_time
		{
			tot_water_req = 0;
			
			for (int i=0;i<LMonths;i++)
			{
			    this.water_req[i]=pet[month]*this.crcoeff[i];    			
				this.tot_water_req += this.water_req[i];			
				// available water (rain - plant water usage)			
				available_water[i]=monthly_precipitation[month] - this.water_req[i];
				month++;
			}

		}
	
	/**
	 * Spare water between 0 and the ceiling is stored, water at or above it fills the store and
	 * spills as surplus, and zero or negative water empties the store and becomes a negative
	 * deficit, e.g. 26.72 is stored in full.
	 */
	public void calcSoilWat1(int i){
		// Neglect antecedent soil water
			if ((available_water[i]>0)&& 
					(available_water[i]< this.available_water_holding_capacity )){
				
				this.reserve_soil_water[i]=available_water[i];
				this.surplus[i] = 0;
				this.deficit[i] = 0;
				
			}
				
			else if (((this.available_water[i]) >= this.available_water_holding_capacity)){
				
				this.reserve_soil_water[i] = this.available_water_holding_capacity;
				this.surplus[i] = (this.available_water[i]) - this.available_water_holding_capacity;
				this.deficit[i] = 0;
			}
			else{
				
				this.reserve_soil_water[i] =  0;
				this.surplus[i] = 0;
				this.deficit[i] = this.available_water[i];
			}

			this.accum_deficit[i] = this.deficit[i];
            
}

		/**
		 * As calcSoilWat1 but adding the previous stage's store, and deficits accumulate: -22.7
		 * plus 26.72 gives 4.02 stored; next -10 plus 4.02 gives deficit -5.98.
		 */
		public void calcSoilWatN(int i) {
			
			if ((this.available_water[i] + this.reserve_soil_water[i-1]) > 0 && (this.available_water[i]+this.reserve_soil_water[i-1]) < available_water_holding_capacity){
				this.reserve_soil_water[i] = this.available_water[i] + this.reserve_soil_water[i - 1];
				this.surplus[i] = 0;
				this.deficit[i] = 0;
			}
			else if ((this.available_water[i] + this.reserve_soil_water[i-1]) >= this.available_water_holding_capacity){
				this.reserve_soil_water[i] = this.available_water_holding_capacity;
				this.surplus[i] = (this.available_water[i] + this.reserve_soil_water[i-1]) -
						this.available_water_holding_capacity;
				this.deficit[i] = 0;
			}else {
				this.reserve_soil_water[i] = 0;
				this.surplus[i] = 0;
				this.deficit[i] = this.available_water[i] + this.reserve_soil_water[i - 1];
				
			}
			this.accum_deficit[i] = this.accum_deficit[i - 1] + this.deficit[i];
		}

		/**
		 * Deficits are negative, so any shortfall lowers the index below 100: deficit -24.6
		 * against 245.98 required gives 90.
		 */
		public void calcWrsi1(int i) {
			
			if (this.deficit[i] == 0) {
				this.water_req_sat_index[i] = 100;
			}else{
				this.water_req_sat_index[i] = 100 + ((this.deficit[i] / this.tot_water_req) * 100);
					
			}
		}

		/**
		 * A stage without deficit keeps the previous index instead of recovering; otherwise the
		 * accumulated deficit sets it, e.g. -5.98 of 245.98 gives about 97.6.
		 */
		public float calcWrsiN(int i) {
			if (this.deficit[i] == 0 && this.water_req_sat_index[i-1] == 100){
				this.water_req_sat_index[i] = 100;
			}else if ((this.deficit[i] == 0 && this.water_req_sat_index[i-1] < 100)){
				this.water_req_sat_index[i] = this.water_req_sat_index[i-1];
			}else{
				this.water_req_sat_index[i] = 100 + ((this.accum_deficit[i] / this.tot_water_req) * 100);
			}
			return this.water_req_sat_index[i];
		}

	
        
        
    /**
     * Leaves crcoeff untouched, so coefficients set once survive reinitialisation.
     */
    public void init(){
          for (int i=0;i<LMonths;i++){
          	water_req[i]=0;
          	available_water[i]=0;
          	reserve_soil_water[i]=0;
          	surplus[i]=0;
          	deficit[i]=0;
          	accum_deficit[i]=0;
          	water_req_sat_index[i]=0;
          }          
      }

      /**
       * Values below 0 other than -1 match no branch and leave the previous class in place.
       */
      public void calcWrsiIndex(int i){
    	      // Classes: below 50 is 1, 50 to under 60 is 2, 60 to under 80 is 3, 80 to under 95 is 4,
    	      // 95 to under 100 is 5, and 100 or more is 6.
    	      if (water_req_sat_index[i]==-1) setWrsi(-1.0f);
      		
    	      else if (water_req_sat_index[i]< 50 && water_req_sat_index[i] >=0)
      			
    	      	setWrsi(1.0f);
    	      
    	      else if (water_req_sat_index[i] >= 50  && water_req_sat_index[i] <  60)
    	      	setWrsi(2.0f);
    	      
    	      
              else if (water_req_sat_index[i] >= 60  && water_req_sat_index[i] <  80)
              	setWrsi(3.0f);
              	
    	      else if (water_req_sat_index[i] >= 80  && water_req_sat_index[i] <95)
              	setWrsi(4.0f);
             
      			else if (water_req_sat_index[i] >= 95  && water_req_sat_index[i] < 100)
    	      	setWrsi(5.0f);
    	      	        	      
    	      else if (water_req_sat_index[i] >= 100)
      	    	setWrsi(6.0f);    
    	      	 
    }

   public void setWrsi(float i){
   	   this.current_wrsi_value=i;
   }
   public float getWrsi(){
   	   return this.current_wrsi_value;
   }

}
