/*
 * Tracks the crops growing on one household's plot and moves them through a season: plant adds
 * planned crops whose month has come, update advances each planted crop, checkCrops drops failing
 * ones, and harvest removes ripe crops and turns their output into Goods owned by the household.
 * The three planted flags are refreshed from the crop list after each planting and are only ever
 * set true there; clearing them needs the setters.
 */
package org.alvetro.ruth.modifiedCloud;

import java.util.ArrayList;
import java.util.Iterator;

public class Field {
	
	public boolean maize_planted=false;
    public boolean butternut_planted=false;
    public boolean cabbage_planted=false;
    /**
     * Crops currently in the ground; holds Crop objects, added by plant and removed by harvest,
     * removeCrop or checkCrops.
     */
    public ArrayList cropsPlanted=new ArrayList();
    private FarmingHousehold owner;

    public Field(int x, int y) {
    }

    public Field(FarmingHousehold f){
	   owner=f;
    }

	public ArrayList harvest(){
		float outp;
		ArrayList harvestedGoods=new ArrayList();
		// The index advances only when a crop stays, because removing one shifts the next crop
		// into slot j.
		for (int j=0;j<cropsPlanted.size();){
			Crop crop=(Crop)cropsPlanted.get(j);
			if (crop.ripe()){
				cropsPlanted.remove(crop);
				outp=crop.harvest();
				// A zero or negative output yields no Goods; each kept entry has price and cash 0.
				if (outp>0)
					harvestedGoods.add(new Goods(owner,outp,0,0,crop.name));
			} else
				j++;
		}
		return harvestedGoods;
	}
	
    public void removeCrop(Crop crop) {
	  for (int i = 0; i < cropsPlanted.size(); i++) {
	  	// Crops named MAIZE are never removed here.
	  	if (crop.name!=Crop.MAIZE)
	       if (cropsPlanted.get(i)== crop) {
		       cropsPlanted.remove(crop);
		       System.out.println("Removing crop " + crop.name);
	       }
	  }
    }

    public void checkCrops() {
    	Crop crop;
    	int wrsi_threshold=0;
	    // Walks backwards so a removal does not shift crops not yet visited.
	    for (int j = cropsPlanted.size() - 1; j >= 0; j--) {
		     crop =(Crop) cropsPlanted.get(j);
		     if (crop.getWrsi() < wrsi_threshold) {
             	removeCrop(crop);
             } 
         }
     }

	public void update(){
		Crop crop;
		for (int i=0;i<cropsPlanted.size();i++){
			crop=(Crop)cropsPlanted.get(i);
			crop.update();
		}
	}
	
	public boolean ripe(){
		Crop crop;
		boolean ripe=false;
		for (int j=0;j<cropsPlanted.size();j++){
			crop=(Crop)cropsPlanted.get(j);
			ripe= ripe || crop.ripe();
			if (ripe)
				break;
		}		
		return ripe;
	}
	
    public void plant(ArrayList plannedCrops,int month,int globalTime) {
	    Iterator iter = plannedCrops.iterator();
	    Crop crop;
	    while (iter.hasNext()) {
		    crop = (Crop) iter.next();
		    if (crop.cropMonth==month && !crop.planted && crop.plantThisYear==true){
			    crop.plant(globalTime);
			    cropsPlanted.add(crop);
			    System.out.println("-- planting "+Crop.getCropName(crop.name));
		    }
	    }
            whichCrops();
    }

    public void whichCrops(){
    	Crop crop;
    	for (int i=0;i<cropsPlanted.size();i++){
    		crop=(Crop)cropsPlanted.get(i);
			if (crop.name==Crop.MAIZE) maize_planted=true;
			if (crop.name==Crop.BUTTERNUT) butternut_planted=true;
			if (crop.name==Crop.CABBAGE) cabbage_planted=true;
    	}		
    }


    public boolean getMaize(){
	    return maize_planted;
    }

    public void setMaize(boolean maize){
	    maize_planted=maize;	
    }

    public boolean getButternut(){
	    return butternut_planted;
    }

    public void setButternut(boolean butternut){
	    butternut_planted=butternut;	
    }

    public boolean getCabbage(){
	    return cabbage_planted;
    }

    public void setCabbage(boolean cabbage){
	    cabbage_planted=cabbage;	
    }

}
