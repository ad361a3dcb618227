/*
 * Links to another household with a trust weight.
 */
package org.alvetro.ruth.modifiedCloud;

public class Representation{

    public FarmingHousehold target;
    public float trustworthiness;


    public Representation(){
    }

    /**
     * The given trust is overwritten, so this also starts at 1.
     */
    public Representation(FarmingHousehold h,float t){
       t=1;
       target=h;
       trustworthiness=t;
    }

    public Representation(FarmingHousehold h){
       target=h;
       trustworthiness=1;
    }

    
}
