/*
 * Graph node that carries one Household. ModelGUI pairs these with households by index, or builds
 * one directly in addHousehold, and finds it again through its household-id lookup table.
 */
package gui;

import uchicago.src.sim.gui.OvalNetworkItem;

import units.Household;

public class HouseholdNode extends Node{
    private Household household;
    
    public HouseholdNode(){
      super();
    }
    
    public HouseholdNode(Household _house){
      super();
      
      setHouse(_house);
    }
    
    public HouseholdNode(int x, int y, Household _house, int maxDegree, double initEdgeStrength){
      super();
      setHouse(_house);
      init(x,y);
      // init has just set a rectangle drawable; this oval replaces it, so nodes built with this
      // constructor are drawn as ovals.
      OvalNetworkItem rect = new OvalNetworkItem(x,y); 
      setDrawable(rect);
      this.maxDegree = maxDegree;
      this.initEdgeStrength = initEdgeStrength;
    }
    
    public void setHouse(Household _house){
      this.household = _house;
    }
    
    public Household getHousehold(){
      return this.household;
    }

    public static void main(String[] args) {

    }

}
