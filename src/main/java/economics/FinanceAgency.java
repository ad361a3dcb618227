package economics;

import gui.Model;

import units.Agent;

/**
 * Assigns grants to every agent in the model on each step.
 */
public class FinanceAgency {

  private Model model;
  
  public FinanceAgency(Model _model){
    this.model = _model;
  }
  
  public void step(){
    
    for(Agent agent : model.getAgentList()){
      allocateGrant(agent);
    }
    
  }
  
  public void allocateGrant(Agent agent){

    int ageGroup = agent.getAgeGroup();
    int health = agent.getHealthStatus();
    
    if(ageGroup == 0){
      if(health == 0 && agent.getAge() < 7){
        agent.setGrant(125);
      }else if(agent.isOrphan()){
        agent.setGrant(175);
      }else{
        agent.setGrant(0);
      }
      
    }else if(ageGroup == 1 && health == 0 && Math.random() <= 0.25){
      agent.setGrant(750);
    }else if(ageGroup == 2){
      // && binds tighter than ||, so this reads as gender 0 aged at least 55, or gender 1 aged at
      // least 60.
      if(agent.getGender() == 0 && agent.getAge() >= 55 || agent.getGender() == 1 && agent.getAge() >= 60){
        agent.setGrant(800);
      }else{
        agent.setGrant(0);
      }
    }else{
      agent.setGrant(0);
    }

  }
  
  public static void main(String[] args) {

  }
}
