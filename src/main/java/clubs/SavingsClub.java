package clubs;

import galsabex.Settings;
import gui.Model;

import java.util.ArrayList;

import uchicago.src.sim.util.SimUtilities;

import units.Agent;

/**
 * Rotating savings club. Every month one member who has not yet received the pool in this cycle
 * gets the whole pool. Once everyone has had it, a new cycle starts.
 */
public class SavingsClub {

  private int cycle = 0;                // rotating cycle of non-recipients
  private int months = 0;
  private Agent moderator = null;       // the person who is facilitating/moderating
  private ArrayList<Agent> candidates;  // non-recipients in an round in the order they will receive pool in that round
  private Model model;
  private ArrayList<Agent> members;
  private int membershipType = -1;
  private boolean viable = true;
  
  public SavingsClub(){
    this.members = new ArrayList<Agent>();
    this.candidates = new ArrayList<Agent>(members);
  }
  
  public SavingsClub(int _membershipType, Agent _moderator, ArrayList<Agent> _members, Model _model){
    this.membershipType = _membershipType;
    // Both lists are copies, so later changes to the caller's list do not affect this club.
    this.members = new ArrayList<Agent>(_members);          // hmm .. copy, not reference!
    this.moderator = _moderator;
    this.model = _model;
    this.candidates = new ArrayList<Agent>(_members);
    
    initialize();
  }
  
  /**
   * Shuffles the payout order and starts cycle 1.
   */
  public void initialize(){
    SimUtilities.shuffle(this.candidates);
    this.cycle++;
  }
  
  public void step(){

    // Iterates over a copy because members are removed inside the loop. Removing from the list
    // being iterated would throw ConcurrentModificationException.
    ArrayList<Agent> temp = new ArrayList<Agent>(this.members);

    // check if any members have died or pulled out
    for(Agent agent : temp){
      boolean flag = false;
      // A member that is no longer in the model's agent list is treated as dead.
      if(!model.getAgentList().contains(agent)){
        System.out.println("*************  SAVINGS MEMBER " + agent.getId() + " DEAD, LEAVES AGENT'S " + (this.moderator != null ? this.moderator.getId() : -1) + " STOKVEL");
        if(this.moderator == agent){
          this.moderator = null;                  // reset moderator
        }
        flag = true;
      }
      
      if(agent.isPullOutMembership()){
        System.out.println("*************  AGENT " + agent.getId() + " PULLED OUT OF AGENT's " + (this.moderator != null ? this.moderator.getId() : -1) + " STOKVEL");
        flag = true;
      }
      
      if(flag){
        this.members.remove(agent);
        agent.setMemberSavings(false);
        // Removing the agent from candidates as well stops a departed member from being picked as
        // recipient later in this cycle.
        this.candidates.remove(agent); // remove any association just incase they would be next
      }
    }
    
    
    
    // The club needs at least 5 remaining members to run. Below that it is dissolved.
    if(this.members.size() >= Settings.MIN_SAVINGS_MEMBERS){
      
      if(this.moderator == null){
        // The first remaining member takes over when there is no moderator.
        this.moderator = this.members.get(0);
        this.moderator.setInnovator(true);      // change color of agent to designate them as innovator
      }
      
      if(!this.candidates.isEmpty()){
        mainStep();
      }else{
        // The month in which the cycle restarts pays nobody. Payouts resume on the next step.
        restart();
      }
 
    }else{
      demolish();
    }

  }
  
  public void restart(){
    this.cycle++;
    // Everyone who is still a member becomes eligible again for the new cycle.
    this.candidates = new ArrayList<Agent>(this.members);
  }

  public void mainStep(){
    this.months++;
    // Each member contributes 200, so 6 members make a pool of 1200.
    int totalPool = 0;
    for(int i = 0; i < this.members.size(); i++){
      totalPool += Settings.STOKVEL_AMOUNT;
    }
    // The order is reshuffled every month, so the recipient is a random pick among those who have
    // not yet been paid.
    SimUtilities.shuffle(this.candidates);
    Agent recipient = this.candidates.get(0);               // pick first from shuffled list
    recipient.setSavingsPool(totalPool);
    this.candidates.remove(recipient);
  }
  
  /**
   * Marks the club as not viable and releases every member. The members list itself is kept.
   */
  public void demolish(){
    this.viable = false;
    
    // free up all members for participation with other stokvels
    for(Agent agent : this.members){
      agent.flushMembership();
    }
    System.out.println("************* Savings club of agent " + (this.moderator != null ? this.moderator.getId() : -1) + " ceased to exist");
  }
  public static void main(String[] args) {

  }

  /**
   * @return the cycle
   */
  public int getCycle() {
    return cycle;
  }

  /**
   * @return the moderator
   */
  public Agent getModerator() {
    return moderator;
  }

  /**
   * @param moderator the moderator to set
   */
  public void setModerator(Agent moderator) {
    this.moderator = moderator;
  }

  /**
   * @param cycle the cycle to set
   */
  public void setCycle(int cycle) {
    this.cycle = cycle;
  }

  /**
   * @return the months
   */
  public int getMonths() {
    return months;
  }

  /**
   * @param months the months to set
   */
  public void setMonths(int months) {
    this.months = months;
  }

  /**
   * @return the viable
   */
  public boolean isViable() {
    return viable;
  }

  /**
   * @param viable the viable to set
   */
  public void setViable(boolean viable) {
    this.viable = viable;
  }

  /**
   * @return the candidates
   */
  public ArrayList<Agent> getCandidates() {
    return candidates;
  }

  /**
   * @param candidates the candidates to set
   */
  public void setCandidates(ArrayList<Agent> candidates) {
    this.candidates = candidates;
  }

  /**
   * @return the members
   */
  public ArrayList<Agent> getMembers() {
    return members;
  }

  /**
   * @param members the members to set
   */
  public void setMembers(ArrayList<Agent> members) {
    this.members = members;
  }

  /**
   * @return the membershipType
   */
  public int getMembershipType() {
    return membershipType;
  }

  /**
   * @param membershipType the membershipType to set
   */
  public void setMembershipType(int membershipType) {
    this.membershipType = membershipType;
  }
}
