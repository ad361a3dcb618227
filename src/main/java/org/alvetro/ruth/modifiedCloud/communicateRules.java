package org.alvetro.ruth.modifiedCloud;

import java.util.ArrayList;

/**
 * The rules of communication among households: polling the
 * contacts and updating how much each contact is trusted.
 */

public class communicateRules {

    FarmingHousehold owner;

    /**
     * @param owner the household these rules belong to
     */
    
    public communicateRules(FarmingHousehold owner) {
        this.owner = owner;
    }

    /**
     * Gathers the trust of the contacts in the watershed
     * @param updates if false, the trustworthiness of the
     * contacts is updated and normalised
     */
    public void pollContacts(boolean updates) {
        float totalTrust = 0;
        float weight = 1;
        float trustDifference = 0;
        Representation contact;
        ArrayList contacts = owner.world.getContacts();
        int f = owner.getForecast();
        int w = owner.getWeather();
        
        for (int i = 0; i < contacts.size(); i++) {
            contact = (Representation) contacts.get(i);
            trustDifference = contact.target.getTrust()- owner.getTrust();
            // Each trust gap is weighted by how far that contact is trusted; weight stays 1.
            totalTrust = totalTrust + weight * (trustDifference * contact.trustworthiness);
           
        }
        // Scaled down by 999: a total of 9.99 gives 0.01.
        float tempinc=totalTrust / 999.0f;
        owner.setTempinc(tempinc);
        // Contact weights change only when updates is false.
        if (updates==false) {
        float stt = 0.0f;
        // Update weights
        float decrement = 0.1f;
        for (int i=0;i<contacts.size();i++){
        	contact=(Representation)contacts.get(i);
        	FarmingHousehold H = contact.target;
        	
        	// f and w are ints, so |f-w| is either 0 or at least 1, and exactly one of each pair
        	// applies. A wrong forecast takes 0.1 from contacts using forecasts and gives 0.1 to
        	// the rest. A right forecast does the reverse.
        	if ((((Math.abs(f-w))>=1))&&(H.getUsingForecast())==true) contact.trustworthiness-=decrement;
        	if ((((Math.abs(f-w))<0.001))&&(H.getUsingForecast())==true) contact.trustworthiness+=decrement;
        	if ((((Math.abs(f-w))>=1))&&(H.getUsingForecast())!=true) contact.trustworthiness+=decrement;
        	if ((((Math.abs(f-w))<0.001))&&(H.getUsingForecast())!=true) contact.trustworthiness-=decrement;
        	
        	// Floored at 0 before summing, so the normalised weights cannot go negative.
        	if (contact.trustworthiness<0) contact.trustworthiness=0; // min weight = 0
        	stt+=contact.trustworthiness;

        }
        // Rescales so the weights sum to 1: 0.3 and 0.1 become 0.75 and 0.25. If every weight is
        // 0, they stay 0.
        if (stt!=0) {
	        for (int i=0;i<contacts.size();i++){
	        	contact=(Representation)contacts.get(i);
	        	contact.trustworthiness/=stt;
	        	
	        }
        }
       
    }
    }
    
}
