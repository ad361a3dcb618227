/*
 * Directed network edge with a color and a strength that decays in whole units and can be restored
 * to a stored initial value. Node creates these in pairs, one per direction, and removes them once
 * decay brings strength to 0.
 */
package gui;

import java.awt.Color;

import uchicago.src.sim.gui.DrawableEdge;
import uchicago.src.sim.gui.SimGraphics;
import uchicago.src.sim.network.DefaultEdge;

public class SAEdge extends DefaultEdge implements DrawableEdge{
    
  /**
   * Set only by the strength constructor or setInitStrength; otherwise it keeps Java's default
   * 0.0, and resetStrength then sets strength to 0.
   */
  private double initStrength;
  private Color color = Color.BLACK;
  
  public SAEdge(){
    super();
  }
  
  public void resetStrength(){
    setStrength(initStrength);
  }
  
  public SAEdge(uchicago.src.sim.network.Node from, uchicago.src.sim.network.Node to, double strength){
    super(from,to,"");
    initStrength = strength;
    
    resetStrength();
  }
  
  public SAEdge(uchicago.src.sim.network.Node from, uchicago.src.sim.network.Node to){
    super(from, to);
  }
  
  public SAEdge(uchicago.src.sim.network.Node from, uchicago.src.sim.network.Node to, Color _color){
    super(from, to);
    this.color = _color;
  }
  
  /**
   * Lowers strength by exactly 1 while it is at least 1; a value below 1 is left as it is.
   */
  public void decay(){
    
    if(strength >= 1){
      strength -= 1;
    }
  }
  
  public void draw(SimGraphics g, int fromX, int toX, int fromY, int toY){
    // The thresholds split the range at two thirds and one third of initStrength; e.g. with
    // initStrength 9 the cuts are 6 and 3.
    if(strength >= initStrength / 3 * 2){
      g.drawDirectedLink(color, fromX, toX, fromY, toY);
    }else if(strength >= initStrength / 3){
      g.drawDirectedLink(color, fromX, toX, fromY, toY);
    }else{
      g.drawDirectedLink(color, fromX, toX, fromY, toY);
    }
  }

  public void setInitStrength(double initStrength) {
    this.initStrength = initStrength;
  }
  
}
