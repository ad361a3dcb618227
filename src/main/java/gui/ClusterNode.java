/*
 * Graph node that carries one HouseholdCluster. ModelGUI builds these through NetworkFactory with
 * the no-arg constructor and attaches the cluster afterwards with setCluster; the full constructor
 * also places it and sets degree and strength.
 */
package gui;

import units.HouseholdCluster;

public class ClusterNode extends Node{
  private HouseholdCluster cluster;
  
  public ClusterNode(){
    super();
  }
  
  public ClusterNode(HouseholdCluster _cluster){
    super();
    
    setCluster(_cluster);
  }
  
  public ClusterNode(int x, int y, HouseholdCluster _cluster, int maxDegree, double initEdgeStrength){
    super();
    setCluster(_cluster);
    init(x,y);
    this.maxDegree = maxDegree;
    this.initEdgeStrength = initEdgeStrength;
  }

  public HouseholdCluster getCluster() {
    return cluster;
  }

  public void setCluster(HouseholdCluster cluster) {
    this.cluster = cluster;
  }
}
