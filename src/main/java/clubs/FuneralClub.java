/*
 * Keeps a fund for member households and pays out funeral help. Households queue with request,
 * then step pays every queued request from currentFunds and empties the queue, so requests made
 * during a tick are settled at the next step.
 */
package clubs;

import java.util.ArrayList;

import galsabex.Settings;

import units.Household;

public class FuneralClub {

  private int id = -1;
  private int initialFunds = Settings.FUNERALCLUB_INITIAL_MONEY;
  private int currentFunds = 0;
  private ArrayList<Household> members = new ArrayList<Household>();
  private ArrayList<Household> requests = new ArrayList<Household>();  // the household making request for help at any point in time if they have residents who have passed away
  
  public FuneralClub(){
    
  }
  /**
   * Only this constructor starts the fund at initialFunds; the no-arg constructor leaves it at 0
   * and the id at -1.
   */
  public FuneralClub(int _id){
    this.id = _id;
    this.currentFunds = this.initialFunds;
  }
  
  public int getCurrentFunds() {
    return currentFunds;
  }
  public void setCurrentFunds(int currentFunds) {
    this.currentFunds = currentFunds;
  }
  public int getId() {
    return id;
  }
  public void setId(int id) {
    this.id = id;
  }
  public ArrayList<Household> getMembers() {
    return members;
  }
  public void setMembers(ArrayList<Household> members) {
    this.members = members;
  }
  
  public void addMember(Household _member){
    members.add(_member);
  }
  
  public void removeMember(Household _member){
    members.remove(_member);
  }
  
  public void addContribution(int money){
    currentFunds += money;
  }
  
  public void step(){
    
    int numRequests = requests.size();
    int share = 0;
    // Full cost is paid only when the fund covers every request; e.g. funds 1000, cost 300: 3
    // requests get 300 each and leave 100, while 5 requests split 1000/5 = 200 each and leave 0.
    if(currentFunds - Settings.FUNERAL_COST * numRequests >= 0){
      share = Settings.FUNERAL_COST;
    }else{
      share = currentFunds / numRequests;
    }
    
    for(Household household : requests){
      household.addWealth(share);
      currentFunds -= share;
    }
    
    requests.clear();                   // reset
  }
  
  /**
   * 
   * pays out funds
   */
  public void pay(Household household, int share){
    household.addWealth(share);
  }
  
  public void request(Household household){
    
    int diffCount = 3;
    
    // A household is queued at most once per step, and only while its getDefaultFuneralClubCount()
    // is at most 3.
    if(household.getDefaultFuneralClubCount() <= diffCount && !requests.contains(household)){
      requests.add(household);
    }
      
  }
}
