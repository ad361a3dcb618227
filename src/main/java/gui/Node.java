/*
 * Base network node for the GUI. Every link is kept as a pair of SAEdges, one in each direction,
 * and each side registers the edge as out-edge at its source and in-edge at its target. Linking an
 * already linked pair resets the strength of both edges instead of adding new ones. Removal and
 * decay take edges out of both nodes' lists, and the edge-list loops cast every edge to SAEdge.
 */
package gui;

import java.awt.Color;
import java.util.ArrayList;

import uchicago.src.sim.gui.RectNetworkItem;
import uchicago.src.sim.network.DefaultDrawableNode;
import uchicago.src.sim.network.DefaultNode;

public class Node extends DefaultDrawableNode{
  
  /**
   * Stored and exposed through the accessors only; none of the edge methods shown here reads it.
   */
  int maxDegree;
  double initEdgeStrength;                // prior to renewing after decay mechanism
  
  public void init(int x, int y){
    RectNetworkItem rect = new RectNetworkItem(x,y);
    setDrawable(rect);
  }
  
  /**
   * Neighbours first drop their edges to and from this node, then this node clears its own lists,
   * so no remaining node keeps an edge that points at it.
   */
  public void clearEdges(){
    
    // detach the neighbouring nodes from this one
    ArrayList<Node> fromNodes = this.getFromNodes();
    ArrayList<Node> toNodes = this.getToNodes();
    
    for(Node node : fromNodes){
      node.removeEdgesTo(this);
    }
    
    for(Node node : toNodes){
      node.removeEdgesFrom(this);
    }
    
    // clear up this
    clearInEdges();
    clearOutEdges();

  }

  
  /**
   * Builds a red edge pair to each listed node; the self check keeps a node from being linked to
   * itself when a neighbour list contains it.
   */
  public void constructEdges(ArrayList<Node> nodes){
    
    for(Node node : nodes){
      if(node != this){  // no link from a node to itself
        makeEdgeToFrom(node);
      }
    }
  }
  
  public void constructEdges(ArrayList<Node> nodes, Color color){
    
    for(Node node : nodes){
      makeEdgeToFrom(node, color);
    }
  }
  
  /**
   * getRandomNodeOut picks among out-neighbours and returns null when there are none, so a node
   * with no links is left unchanged; otherwise both directions are removed from both nodes.
   */
  public void removeRandomLink(){
    
    Node randomNode = (Node)getRandomNodeOut();
    
    if(randomNode != null){
      removeEdgesTo(randomNode);
      randomNode.removeEdgesFrom(this);
      
      removeEdgesFrom(randomNode);
      randomNode.removeEdgesTo(this);
    }
    
  }
  
  /**
   * Existence is checked on the out-direction only. Lists are copied before the loops, and casting
   * every edge to SAEdge means any other edge type in these lists throws ClassCastException.
   */
  public void makeEdgeToFrom(DefaultNode node){

    if(hasEdgeTo(node)){
      ArrayList<SAEdge> outE = new ArrayList(getOutEdges());
      for(SAEdge e : outE){
        if(node.equals(e.getTo())){
          e.resetStrength();
        }
      }
      
      outE = new ArrayList(node.getOutEdges());
      for(SAEdge e : outE){
        if(this.equals(e.getTo())){
          e.resetStrength();
        }
      } 
    }else{
      SAEdge edge = new SAEdge(this, node, Color.RED);
      addOutEdge(edge);
      node.addInEdge(edge);
      
      SAEdge otherEdge = new SAEdge(node, this, Color.RED);
      node.addOutEdge(otherEdge);
      addInEdge(otherEdge);
    } 
  }
  
  /**
   * Same as the method above, except that new edge pairs take the given color instead of red.
   */
  public void makeEdgeToFrom(DefaultNode node, Color color){

    if(hasEdgeTo(node)){
      ArrayList<SAEdge> outE = new ArrayList(getOutEdges());
      for(SAEdge e : outE){
        if(node.equals(e.getTo())){
          e.resetStrength();
        }
      }
      
      outE = new ArrayList(node.getOutEdges());
      for(SAEdge e : outE){
        if(this.equals(e.getTo())){
          e.resetStrength();
        }
      } 
    }else{
      SAEdge edge = new SAEdge(this, node, color);
      addOutEdge(edge);
      node.addInEdge(edge);
      
      SAEdge otherEdge = new SAEdge(node, this, color);
      node.addOutEdge(otherEdge);
      addInEdge(otherEdge);
    } 
  }

  
  public void decayEdges(){  // weakens connections of any node from this. as a node wanes, communication fizzles away
    
    // Works on a copy because edges that reach zero strength are removed during the loop, from
    // this node's out-edges and from the other node's in-edges.
    ArrayList<SAEdge> outE = new ArrayList(getOutEdges());
    
    // Each call lowers a strength by 1, so an edge at strength 3 goes to 2, 1, then 0 and is
    // removed on the third call.
    for(SAEdge e : outE){
      e.decay();
      if(e.getStrength() <= 0){
        removeOutEdge(e);
        ((DefaultNode)e.getTo()).getInEdges().remove(e);
      }
    }
    
  }
  
  /**
   * In-edges are included so that both directions of every link are reset, not only the ones
   * leaving this node.
   */
  public void resetEdgeStrenghts(){
    ArrayList<SAEdge> outE = new ArrayList(getOutEdges());
    outE.addAll(this.getInEdges());
    for(SAEdge e : outE){
      e.resetStrength();
    }
  }
  
  /**
   * Resets only the edges from this node to n; the edges from n back to this node keep their
   * current strength.
   */
  public void resetToEdgeStrenght(Node n){
    ArrayList<SAEdge> outE = new ArrayList(getOutEdges());
    for(SAEdge e : outE){
      if(n.equals(e.getTo())){
        e.resetStrength();
      }
    }
  }
  
  public int getMaxDegree() {
    return maxDegree;
  }

  public void setMaxDegree(int maxDegree) {
    this.maxDegree = maxDegree;
  }

  
}
