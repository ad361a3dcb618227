/*
 * Graph node that carries one Agent; the full constructor places it at x,y with the rectangle
 * drawable from Node.init and stores the degree and edge-strength settings.
 */
package gui;

import units.Agent;

public class AgentNode extends Node{
  private Agent agent;
  
  public AgentNode(){
    super();
  }
  
  public AgentNode(Agent _agent){
    super();
    setAgent(_agent);
  }
  
  public AgentNode(int x, int y, Agent _agent, int maxDegree, double initEdgeStrength){
    super();
    setAgent(_agent);
    init(x,y);
    this.maxDegree = maxDegree;
    this.initEdgeStrength = initEdgeStrength;
  }

  public Agent getAgent() {
    return agent;
  }

  public void setAgent(Agent agent) {
    this.agent = agent;
  }
  
}
