/*
 * Sets one grant on every agent in the model each step, overwriting the previous value. Children
 * qualify by HIV status under age 7 or by orphan status, HIV-positive adults by a random draw, and
 * seniors by a pension age that differs by gender; everyone else gets NO_GRANT.
 */
package economics;

import galsabex.Settings;
import gui.Model;

import units.Agent;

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
    
    if(ageGroup == Settings.AGE.CHILD){
      if(health == Settings.HEALTH_STATUS.HIV && agent.getAge() < 7){
        agent.setGrant(Settings.CHILD_GRANT);
      }else if(agent.isOrphan()){
        agent.setGrant(Settings.ORPHAN_GRANT);
      }else{
        agent.setGrant(Settings.NO_GRANT);
      }
      
    }else if(ageGroup == Settings.AGE.ADULT && health == Settings.HEALTH_STATUS.HIV && Math.random() <= Settings.DISABILITY_GRANT_PROBABILITY){
      // The random draw is repeated every step, so an HIV-positive adult can gain and lose this
      // grant from one step to the next; adults who fail it fall through to the final NO_GRANT.
      agent.setGrant(Settings.DISABILITY);
    }else if(ageGroup == Settings.AGE.SENIOR){
      // && binds tighter than ||, so this reads as a female aged at least 55, or a male aged at
      // least 60.
      if(agent.getGender() == Settings.GENDER.FEMALE && agent.getAge() >= Settings.PENSION_AGE_FEMALE || agent.getGender() == Settings.GENDER.MALE && agent.getAge() >= Settings.PENSION_AGE_MALE){
        agent.setGrant(Settings.PENSION_GRANT);
      }else{
        agent.setGrant(Settings.NO_GRANT);
      }
    }else{
      agent.setGrant(Settings.NO_GRANT);
    }

  }
  
  public static void main(String[] args) {

  }
}
