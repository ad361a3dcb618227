/*
 * Builds and maintains the network views of the model. Agent and household nodes are created at
 * construction, each paired by list index with the model's agents or households and recorded in an
 * id-keyed lookup map. Cluster nodes and funeral-club links are built only by separate calls.
 * Later calls add, remove, link and thin household nodes through that map, so every household
 * passed in must already have an entry.
 */
package gui;

import clubs.FuneralClub;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import uchicago.src.sim.network.NetworkFactory;

import units.Agent;
import units.Household;
import units.HouseholdCluster;

public class ModelGUI {
  
  private Model model;
  private ArrayList<AgentNode> agentNodeList;
  private ArrayList<HouseholdNode> houseNodeList;
  private ArrayList<ClusterNode> clusterNodeList;
  
  // look up table for agents and their nodes
  private HashMap<Integer, AgentNodeMap> agentNodeMap = new HashMap<Integer, AgentNodeMap>();
  
//look up table for households and their nodes
  private HashMap<Integer, HouseholdNodeMap> householdNodeMap = new HashMap<Integer, HouseholdNodeMap>();
    
  //look up table for clusters and their nodes
  private HashMap<Integer, ClusterNodeMap> clusterNodeMap = new HashMap<Integer, ClusterNodeMap>();
  
  private double swProb = 0.2;                  // rewiring probability of the small-world household network
  
  
  /**
   * Only agent and household nodes are built here; initializeFuneralClubLinks depends on the
   * household map filled by initializeHouseholdNodes, so it must run after construction.
   */
  public ModelGUI(Model _model){
    this.model = _model;
    initialize();
  }
  
  public void initialize(){
    initializeAgentNodes();
    initializeHouseholdNodes();
  }
  
  public void initializeAgentNodes(){
    
    
    // The factory instantiates AgentNode through its no-arg constructor, so the agent is attached
    // afterwards; node i gets agent i, which requires the node list and agent list to have the
    // same size and order.
    this.agentNodeList = (ArrayList<AgentNode>) NetworkFactory.createUnlinkedNetwork(model.getAgentList().size(), AgentNode.class);     // initialize to number of agents
    
    int i = 0;
    for(AgentNode node : this.agentNodeList){
      node.setAgent(model.getAgentList().get(i));
      node.setColor(Color.GREEN);
      node.setNodeLabel(" " + node.getAgent().getId());
      agentNodeMap.put(new Integer(node.getAgent().getId()), new AgentNodeMap(node.getAgent(), node));
      i++;
    }
  }
  
  public void initializeHouseholdNodes(){
    
    // Creates a small-world ring of household nodes of the chosen size, with 2 as the neighbour
    // parameter and swProb as the rewiring chance; node i is then paired with household i.
    this.houseNodeList = (ArrayList<HouseholdNode>) NetworkFactory.createWattsStrogatzNetwork(model.getHouseholdList().size(), 2, this.swProb, HouseholdNode.class, SAEdge.class);     // initialize to number of Households, randomly link
    
    int i = 0;
    for(HouseholdNode node : this.houseNodeList){
      node.setHouse(model.getHouseholdList().get(i));
      node.setColor(Color.GREEN);
      node.setNodeLabel(" " + node.getHousehold().getId());
      householdNodeMap.put(new Integer(node.getHousehold().getId()), new HouseholdNodeMap(node.getHousehold(), node));
      i++;
    }
  }
  
  /**
   * Links each member of each funeral club to every other member in blue. Each pair is visited
   * twice, but makeEdgeToFrom already creates both directions on the first visit, so the second
   * only resets strengths; e.g. a club of 3 households ends with 6 directed edges. A member with
   * no map entry throws NullPointerException.
   */
  public void initializeFuneralClubLinks(){
    
    for(FuneralClub funeralClub : this.model.getFuneralClubs()){
      
      for(Household member1 : funeralClub.getMembers()){
        HouseholdNode node1 = this.householdNodeMap.get(new Integer(member1.getId())).node;
        
        ArrayList nodeList = new ArrayList();
        for(Household member2 : funeralClub.getMembers()){
          
          // Compares references, so the same Household object is never linked to itself.
          if(member1 != member2){
            HouseholdNode node2 = this.householdNodeMap.get(new Integer(member2.getId())).node;
            nodeList.add(node2);
          } 
        }
        
        node1.constructEdges(nodeList, Color.blue);
      }
    }
    // links the houses in a cooperative funeral club
    // links are 2 way, and have blue color
    
  }
  
  public void initializeClusterNodes(){

    // Same factory pattern as for households, with 1 and 0.1 as parameters; unlike agent and
    // household nodes, these get no color or label.
    this.clusterNodeList = (ArrayList<ClusterNode>) NetworkFactory.createWattsStrogatzNetwork(model.getClusterList().size(), 1, 0.1, ClusterNode.class, SAEdge.class);     // initialize to number of clusters, randomly link
    
    int i = 0;
    for(ClusterNode node : this.clusterNodeList){
      node.setCluster(model.getClusterList().get(i));
      clusterNodeMap.put(new Integer(node.getCluster().getId()), new ClusterNodeMap(node.getCluster(), node));
      i++;
    }
  }
  
  /**
   * Detaches the node from all neighbours before dropping it from the layout and the map; the map
   * entry is read first because it is the only route to the node.
   */
  public void removeHoushold(Household household){

    HouseholdNode node = this.householdNodeMap.get(new Integer(household.getId())).node;       // get household node
    node.clearEdges();                                                                // clear all its edges
    
    model.getGraphLayout().getNodeList().remove(node);                                 // remove it from our graph list
    this.householdNodeMap.remove(new Integer(household.getId()));                      // remove it from the search table
    
  }
  
  /**
   * The node is built with the one-argument constructor, so init sets no position or drawable
   * here, and it is colored orange where setup nodes are green.
   */
  public void addHousehold(Household household){            // adds a new node to the graph, does not link it to anything
    
    HouseholdNode node = new HouseholdNode(household);
    this.householdNodeMap.put(new Integer(household.getId()), new HouseholdNodeMap(household, node));     // adds it to our search table
    model.getGraphLayout().getNodeList().add(node);                                                        // and to our graph list
    
    node.setColor(Color.ORANGE);
    node.setNodeLabel(" " + node.getHousehold().getId());
  } 
  
  /**
   * The child household is linked to each parent's out-neighbours, not to the parents themselves.
   * A neighbour shared by both parents only has its strength reset on the second pass, so it is
   * not linked twice. normalizeHouseholdNodes then halves the result; e.g. 4 and 3 neighbours with
   * 1 shared give 6 links, and 3 are removed. Both parents must already be in the map.
   */
  public void inheritLinks(Household household, Household p1, Household p2){    // adds a household to the graph, inherits links from its parents
    
    addHousehold(household);                    // add new household to the graph
    
    HouseholdNode hhn = getHouseholdNodeMap().get(new Integer(household.getId())).node;
    HouseholdNode p1hhn = this.getHouseholdNodeMap().get(new Integer(p1.getId())).node;
    HouseholdNode p2hhn = this.getHouseholdNodeMap().get(new Integer(p2.getId())).node;
    
    hhn.constructEdges(p1hhn.getToNodes());                      // p1 imbues links to child
    hhn.constructEdges(p2hhn.getToNodes());                      // p2 imbues links to child
    
    normalizeHouseholdNodes(hhn);                                // randomly remove a few links
  }
  
  /**
   * Removes one random link per call, edges in both directions; it does not lower edge strength.
   */
  public void decayEdges(Household household){
   
    HouseholdNode hhn = getHouseholdNodeMap().get(new Integer(household.getId())).node;
    hhn.removeRandomLink();
  }
  
  
  /**
   * The count is taken once, before any removal, so the loop bound does not shrink as links go;
   * integer division means 5 links lose 2 and a single link is kept.
   */
  public void normalizeHouseholdNodes(HouseholdNode householdNode){
    
    int size = householdNode.getToNodes().size();
    
    for(int i = 0; i < size / 2; i++){                      // remove half of links
      householdNode.removeRandomLink();
    }
    
  }
  
  public void decayEdges(HouseholdCluster cluster){
    
  }
  
  /**
   * Value type for the lookup maps, pairing a model object with its node so callers can reach the
   * node from an id.
   */
  public class AgentNodeMap{
    
    public AgentNodeMap(Agent _agent, AgentNode _node){
      this.agent = _agent;
      this.node = _node;
    }
    
    public Agent agent;
    public AgentNode node;
    
  }
  
  public class HouseholdNodeMap{
    
    public HouseholdNodeMap(Household _household, HouseholdNode _node){
      this.household = _household;
      this.node = _node;
    }
    
    public Household household;
    public HouseholdNode node;
    
  }
  
  public class ClusterNodeMap{
    
    public ClusterNodeMap(HouseholdCluster _cluster, ClusterNode _node){
      this.cluster = _cluster;
      this.node = _node;
    }
    
    public HouseholdCluster cluster;
    public ClusterNode node;
    
  }
  
  
  public ArrayList<AgentNode> getAgentNodeList() {
    return agentNodeList;
  }



  public void setAgentNodeList(ArrayList<AgentNode> agentNodeList) {
    this.agentNodeList = agentNodeList;
  }



  public ArrayList<ClusterNode> getClusterNodeList() {
    return clusterNodeList;
  }



  public void setClusterNodeList(ArrayList<ClusterNode> clusterNodeList) {
    this.clusterNodeList = clusterNodeList;
  }



  public ArrayList<HouseholdNode> getHouseNodeList() {
    return houseNodeList;
  }



  public void setHouseNodeList(ArrayList<HouseholdNode> houseNodeList) {
    this.houseNodeList = houseNodeList;
  }



  public HashMap<Integer, AgentNodeMap> getAgentNodeMap() {
    return agentNodeMap;
  }



  public void setAgentNodeMap(HashMap<Integer, AgentNodeMap> agentNodeMap) {
    this.agentNodeMap = agentNodeMap;
  }



  public HashMap<Integer, ClusterNodeMap> getClusterNodeMap() {
    return clusterNodeMap;
  }



  public void setClusterNodeMap(HashMap<Integer, ClusterNodeMap> clusterNodeMap) {
    this.clusterNodeMap = clusterNodeMap;
  }



  public HashMap<Integer, HouseholdNodeMap> getHouseholdNodeMap() {
    return householdNodeMap;
  }

  /**
   * Throws NullPointerException if the household has no entry, e.g. after removeHoushold.
   */
  public HouseholdNode getHouseholdNode(Household household){
    
    return getHouseholdNodeMap().get(new Integer(household.getId())).node;
  }


  public void setHouseholdNodeMap(HashMap<Integer, HouseholdNodeMap> householdNodeMap) {
    this.householdNodeMap = householdNodeMap;
  }
}
