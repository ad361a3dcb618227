package org.alvetro.ruth.modifiedCloud;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * A Global Circulation model that
 * the farming household uses to get the weather forecasts.
 */
public class GCM{

    /**
     * Number of rain categories the forecast is shifted from the actual weather: 0, 1 or 2.
     */
    public int error=0;
    public double percentage=0.9;
    public double correct_forecast=0.65;
    public double midseason_forecast;
    /**
     * Static, so it is shared by every GCM. It holds one skill value per time step, 140 at most.
     */
    public static float []skill = new float[Climate.totalYears];
    public boolean variable_skill = false;
    
    /**
     * Reads one float per line from skill.txt. A missing file, a bad number or a 141st line is
     * only printed, and later entries keep their old values.
     */
    public GCM(){
       
        try {
            BufferedReader gcmSrc;
           
                gcmSrc = new BufferedReader(new FileReader("skill.txt"));
                               
            String label = gcmSrc.readLine();
          
        
        int it=0;
       
        while (label != null) {
           
            skill[it]=Float.parseFloat(label);
            it++;
            label = gcmSrc.readLine();
          
        } //end while
        gcmSrc.close();
        
        

       
    } catch (Exception e) {
        System.out.println(e.getMessage());
    }
        
    } //end constructor namely gcm
        
    
    /**
     * updates the forecast
     * @param climate the current weather
     * @param f the weather
     * @param global_time the time
     * @param gcm_skill whether the skill read from file is used
     */
    
   public void update(Climate climate, Weather f,int global_time, boolean gcm_skill){
       
       
       variable_skill = gcm_skill; 
       // Drawn on every call, but used only when the skill table is off.
       float prob=(float)Math.random();
       
       // Table mode: skill below 0.3 gives error 2, skill at least correct_forecast gives 0, and
       // skill in between gives 1. A skill of exactly 0.3 matches no branch, so the previous error
       // is kept.
       if(variable_skill){
       if ((skill[global_time]<0.3)){
           setError(2);
           
       }
       
       if (skill[global_time]>=getCorrectForecast())  {
           setError(0);
         
       }
       
       if ((skill[global_time]>0.3)&&(skill[global_time]<getCorrectForecast())) {
               setError(1);
          
       }
       }
              
      // Random mode with the defaults: prob up to 0.65 gives error 0, above 0.9 gives 2, otherwise
      // 1. That is about 65%, 25% and 10%.
      if (!variable_skill){
     
       if (prob<=getCorrectForecast()) {
            setError(0);
        }else {
            
            if (prob>getTwoTercileError()) {
                 setError(2);
            }else{
                setError(1);
            }
       }
       }
       generateForecast(climate, f);
             
    }
    
    /**
     * Sets the skill of the gcm at a given time
     * @param time the global_time
     * @param skill_index is the skill of the gcm
     */  

    public void setSkill(int time, float skill_index){
    	skill[time]=skill_index;
    }

    public float getSkill(int time){
    	return skill[time];
    }

    /**
     * Sets the error 
     * @param e is the actual error
     */  
    public void setError(int e){
        error=e;
    
    }
    
    /**
     * Gets the error 
     * @return error is the actual error
     */  
    public int getError(){
        return error;
    
    }
    
    /**
     * Sets the probability error made by the gcm
     * @param pro the probabilty
     */ 
     public void setTwoTercileError(double pro){
        // Probability threshold above which random mode makes a two-category error.
        percentage=pro;
       
     }

    /**
     * Gets the probabilty of making an error by the gcm
     * @return percentage the probability of the error
     */ 
     public double getTwoTercileError(){
        return percentage;
    }

    
    public void setCorrectForecast(double u){
        correct_forecast=u;
       
     }

     public double getCorrectForecast(){
        return correct_forecast;
    }

	/**
	 * A wet actual moves the forecast down by the error; dry or normal moves it up. Example:
	 * actual dry (-1) with error 2 gives 1 (wet).
	 */
	public void generateForecast(Climate climate, Weather f) {

		if (climate.currentWeather.getRaintype() > 0){
			f.setRaintype(climate.currentWeather.getRaintype() - getError());
		} 
		else {
			//we have a error...
			f.setRaintype(climate.currentWeather.getRaintype() + getError());
			/*
			 * if NORMAL then 1/2 probability of going dry or wet... 
			 */
			if (climate.currentWeather.getRaintype() == Weather.NORMAL){
				// When the actual weather is normal, half the time the error goes toward dry
				// instead of wet.
				float p = (float)Math.random();
				if (p > 0.5) {
					f.setRaintype(-getError());
				}
			}
		}
		// Clamps to -1..1. Example: normal with error 2 gives 2, which becomes 1.
		f.setRaintype(Math.max(Math.min(f.getRaintype(),1),-1));
		System.out.println("forecast: " + f.getRaintype());
	}
}
