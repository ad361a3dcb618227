package units;

import clubs.FuneralClub;

import gui.HouseholdNode;
import galsabex.Settings;

import gui.Model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import jess.JessException;

import org.alvetro.ruth.modifiedCloud.FarmingHousehold;

import uchicago.src.sim.util.SimUtilities;

/**
 * Every agent is listed in members and also in the list for its age group. When isFarm is set,
 * wealth mirrors the farm's cash.
 */
public class Household {

  private int id = -1;

  private Agent head = null; 

  private ArrayList resources;

  private ArrayList<Agent> children = new ArrayList<Agent>();
  private ArrayList<Agent> adults = new ArrayList<Agent>();
  private ArrayList<Agent> seniors = new ArrayList<Agent>();
  private ArrayList<Agent> members = new ArrayList<Agent>();

  private double wealth = 0;
  private int clusterID = -1;
  private Model model;
  private boolean noGuardians = false;
  private int currentMembersOnLabor = 0;
  private FarmingHousehold farm;

  private boolean isFarm = false;
  private boolean isMemberFuneralClub = false;
  private FuneralClub funeralClub = null;
  private int defaultFuneralClubCount = 0;
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  
  public Household() {
	  super();
  }
  
  private ArrayList<Couple> coupleList = new ArrayList<Couple>();

  /**
   * Instantiates a new household.
   *
   * @param _id the id
   * @param _model the model
   */
  public Household(int _id, Model _model) {
    id = _id;
    model = _model;
  }

  /**
   * Gets the id.
   *
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * Needs at least one adult, or get(0) throws. The head is a randomly chosen adult.
   */
  public void initialize(){
	  SimUtilities.shuffle(adults);
    this.setHead(adults.get(0));

  }
/**
   * Adds the agent.
   *
   * @param agent the agent
   */
  public void addAgent(Agent agent) {

    // Age groups are 0 child, 1 adult and 2 senior. An agent with any other value is kept only in
    // members.
    switch (agent.getAgeGroup()) {
      case Settings.AGE.CHILD:
        children.add(agent);
        break;
      case Settings.AGE.ADULT:
        adults.add(agent);
        break;
      case Settings.AGE.SENIOR:
        seniors.add(agent);
        break;
    }
    agent.setHouseHoldID(id);
    members.add(agent);
    if (isFarm) {
		farm.addMember();
	}

  }

  /**
   * Removes the agent.
   *
   * @param agent the agent
   */
  public void removeAgent(Agent agent) {
	 
	  switch (agent.getAgeGroup()) {
      case Settings.AGE.CHILD:
        if (children.contains(agent)) children.remove(agent);
        break;
      case Settings.AGE.ADULT:
    	  int maritalStatus = agent.getMaritalStatus();
    	  // Marital status 1 means married. Every child in this household is marked orphan, not
    	  // only the agent's own children.
    	  if(maritalStatus == Settings.MARITAL_STATUS.MARRIED){
    		  Agent spouse = model.getAgentMap().get(new Integer(agent.getSpouseID()));
    		  if(spouse!=null){
    			  spouse.setMaritalStatus(Settings.MARITAL_STATUS.WIDOWED);}
    		  makeChildrenOrphan(agent);
    			
    	  }
    	  adults.remove(agent);
        break;
      case Settings.AGE.SENIOR:
    	  seniors.remove(agent);
        break;
    }
	  // The head is cleared first so that the head checks below see whether a replacement was
	  // found.
	  boolean isHead = false;
	  // make some other agent head, unless the family is orphaned
	  if( getHead() != null && agent.getId() == getHead().getId()){
          isHead = true;
          head = null;
	  }
	  // Evaluated before the 500 deduction below, so the wealth threshold uses the wealth held
	  // before the removal.
	  boolean flag = joinFuneralClub(agent);
     
      // The new head is a random adult. With no adults left, head stays null and club joining is
      // skipped.
      if (isHead && !adults.isEmpty()){
        SimUtilities.shuffle(adults);
        this.setHead(adults.get(0));
      }
	   // A head must exist, because findFuneralClub may read the head's friends. Otherwise an
	   // adult's removal from a member household sends a request to the club.
	   if (!isMemberFuneralClub && flag && head != null) {
		   FuneralClub club = findFuneralClub();
		   if (club != null) {
			   isMemberFuneralClub = true;
			   club.addMember(this);
			   funeralClub = club;
		   }
	   } 
	   else if (agent.getAgeGroup() == Settings.AGE.ADULT && isMemberFuneralClub) {
		   funeralClub.request(this);
	   }
	   // Each removal costs 500, with wealth clamped at 0.
	   deductWealth(500);
      members.remove(agent);
      if (isFarm) {
	    	farm.removeMember();
	    }
      	 
  }
public void makeChildrenOrphan(Agent agent){
	  for(Agent member: children){
		  member.setOrphan(true);
	  }
  }
  /**
   * Update agent age group.
   *
   * @param agent the agent
   * @param ageGroup the age group
   */
  public void updateAgentAgeGroup(Agent agent, int ageGroup) {
    // Only the age-group lists change; members already holds the agent.
    if (ageGroup == Settings.AGE.ADULT) {
      children.remove(agent);
      adults.add(agent);
    } else if (ageGroup == Settings.AGE.SENIOR) {

      adults.remove(agent);
      seniors.add(agent);
    }
  }

  /**
   * Gets the members.
   *
   * @return the members
   */
  public ArrayList<Agent> getMembers() {
    return members;
  }

  /**
   * Gets the size.
   *
   * @return the size
   */
  public int getSize() {
    return members.size();
  }


  /**
   * Gets the cluster id.
   *
   * @return the cluster id
   */
  public int getClusterID() {
    return clusterID;
  }

  /**
   * Sets the cluster id.
   *
   * @param _clusterID the new cluster id
   */
  public void setClusterID(int _clusterID) {
    clusterID = _clusterID;
  }


  /**
   * Gets the wealth.
   *
   * @return the wealth
   */
  public double getWealth() {
	  if(isFarm){
		  return farm.getWealth();
	  }else {
		  return wealth;
	  }
  }

  /**
   * Sets the wealth.
   *
   * @param _wealth the new wealth
   */
  public void setWealth(double _wealth) {
	  // PropertyChangeSupport fires only when the old and new values differ.
	  double old = wealth;
	  wealth = _wealth;
	  pcs.firePropertyChange("wealth", old, wealth);
  }


/**
   * Gets the children.
   *
   * @return the children
   */
public ArrayList<Agent> getChildren() {
  return children;
}

  /**
   * Gets the adults.
   *
   * @return the adults
   */
public ArrayList<Agent> getAdults() {
	  return adults;
	}
	
	/**
	   * Gets the seniors.
	   *
	   * @return the seniors
	   */
public ArrayList<Agent> getSeniors() {
  return seniors;
}

  /**
   * Gets the head.
   *
   * @return the head
   */
public Agent getHead() {
	  return head;
	}
	
	/**
	   * Sets the head.
	   *
	   * @param _head the new head
	   */
public void setHead(Agent _head) {
	// A null _head throws here. The agent is re-registered with the Jess engine so rules see the
	// head change. A JessException is printed, not thrown.
	head = _head;
	_head.setHead(true);

	//  jess code to account for household head change
    try {
      model.engine.definstance("agent", _head, true);
    } catch (JessException e) {
     System.out.println(e.getMessage());
     e.printStackTrace();
    }

}

  /**
   * Gets the resources.
   *
   * @return the resources
   */
public ArrayList getResources() {
  return resources;
}

  /**
   * Pre step.
   */
  public void preStep() {
	  // Nothing here sets noGuardians back to false.
	  if (!existGuardian()) {
		  noGuardians = true;
			return;
		}
  }


  /**
   * This method will accumulate all income (remittance and govt. stipend) and
   * check each agent on the feed status needed.
   */
  public void step() {
		// Income is added before feeding. accumulateIncome also refreshes currentMembersOnLabor,
		// which feedWithoutFarm reads.
		double income = accumulateIncome();
		addWealth(income);

		int feedStatus = 0;
		if (isFarm) {
			feedStatus = feedWithFarm(income);
		} else {
			feedStatus = feedWithoutFarm();
		}

		feedMembers(feedStatus);
		
		if(model.healthExpense){
			deductHealthExpenditure();
		}
		deductClubsFee ();
		
	}
  
  public void deductHealthExpenditure(){
	  
	  int countIlls = 0;
	  for(Agent agent: members){
		  if(agent.getHealthStatus() != Settings.HEALTH_STATUS.WELL ){//not healthy agents
			  countIlls++;
		  }
	  }
	  // 200 per member whose health status is not 4, so 3 such members cost 600.
	  int exp = countIlls * Settings.HEALTH_EXPENSE;
	  deductWealth(exp);
  }
  
  public int feedWithFarm(double income) {
		int feedStatus = 0;
		// Status 1 when the farm has no deficit, 2 when there is a deficit but positive income,
		// otherwise 0.
		if(farm.getDeficit() == 0) {
			feedStatus = 1;
		}else if(income > 0) {
			feedStatus = 2;
		}
		return feedStatus;
  }
  
  public int feedWithoutFarm() {
		int feedStatus = 0;
		// 65 per member not away on remittance labour. With 5 members and 1 away, the requirement
		// is 260: status 1 at wealth of 260 or more, 2 above 65 (integer division of 260/4),
		// otherwise 0.
		int requirement = (members.size()-currentMembersOnLabor) * Settings.MONEY_TO_FEED;
		if(wealth >= requirement) {
			feedStatus = 1;
		}else if(wealth < requirement && wealth > (requirement/4)) {
			feedStatus = 2;
		}
		return feedStatus;
 }
	
	public void feedMembers(int fed_status) {
		for(Agent agent: members) {
			if(!agent.isRemittance()){
				agent.setFeedStatus(fed_status);
			}else{//overseas workers should be in perfect health
				agent.setFeedStatus(1);
			}
		}
	}
  
  public void deductClubsFee (){
	  if(head == null){//sometimes there is no head for female headed and grant housholds
		  return;
	  }
	  // The cast truncates, so a contribution needs whole wealth above 1000. A paid contribution
	  // raises the count by one but caps it at 0: -3 becomes -2, and 0 stays 0.
	  int diff =  (int)wealth - Settings.FUNERALCLUB_FEE; 
	  if(isMemberFuneralClub && diff>0){
		  defaultFuneralClubCount++;
		  if(defaultFuneralClubCount >0){
			  defaultFuneralClubCount = 0;
		  }
		  deductWealth(Settings.FUNERALCLUB_FEE);
		  funeralClub.addContribution(Settings.FUNERALCLUB_FEE);
	  }else{ //not enough wealth to contribute to clubs, so the default count goes down
		  defaultFuneralClubCount--;
	  }
	  // The 200 savings fee is taken only when wealth exceeds 200. Otherwise the head is flagged
	  // to pull out.
	  if(head.isMemberSavings()){
		  
		  if(wealth-Settings.STOKVEL_AMOUNT>0){
			  deductWealth(Settings.STOKVEL_AMOUNT);
		  }else{
			  head.setPullOutMembership(true);
		  }
	  }
  }

  /**
   * Financial situation at an instant.
   *
   * @return income at time t
   */
  public double accumulateIncome() {
    double income = 0;

    // Reset on every call so remittance workers are counted for this tick only.
    currentMembersOnLabor = 0;

    for (Agent agent : members) {
    		if(agent.isRemittance()){
    			income += agent.getRemittance_Amount();
    			currentMembersOnLabor++;
    		}
    		else{
    			income += agent.getGrantValue();
    		}
    }

    return income;
  }

  /**
   * Checks whether there is at least one guardian.
   *
   * @return true, if successful
   */
  public boolean existGuardian() {

	  // Any adult counts as a guardian. A senior counts only with grant type 800, and the first
	  // such senior becomes head if there is none.
	  if ( members.isEmpty() ) {
			return false;
	  }
	  
	  if ( !adults.isEmpty() ) 
		  return true;
	  
	 

	  for(Agent senior: seniors) {
		  if(senior.getGrant().getType() == Settings.PENSION_GRANT) {
			  if(head == null){
				  this.setHead(senior);
			  }
			  return true;
		  }
	  }
	  return false;
  }
  
  public boolean getNoGuardians() {
	return noGuardians;
  }
  /**
   * Gets the farm.
   *
   * @return the farm
   */
  public FarmingHousehold getFarm() {
	return farm;
  }

  /**
   * Adds the wealth.
   *
   * @param money the money
   */
  public void addWealth(double money){
	  double old = wealth;
	  // For farms, wealth is re-read from the farm after every change so both values agree.
	  if(isFarm){
		  farm.addCash(money);
		  wealth = farm.getWealth();
	  }else {
		  wealth += money;
	  }
	  // the change reaches the rules as setWealth's does
	  pcs.firePropertyChange("wealth", old, wealth);
  }
  
  /**
   * Deduct wealth.
   *
   * @param money the money
   */
  public void deductWealth(double money){
	  double old = wealth;
	  if(isFarm){
		  farm.removeCash(money);
		  wealth = farm.getWealth();
	  }else {
		  wealth = wealth - money;
	  }
	  if(wealth < 0 ){  //due to lumpiness of expenditures and income
		  wealth = 0;
	  }
	  pcs.firePropertyChange("wealth", old, wealth);
	  
  }
  /**
   * Checks if is farm.
   *
   * @return true, if is farm
   */
  public boolean isFarm() {
	return isFarm;
  }

  /**
   * Sets the farm.
   *
   * @param isFarm the new farm
   */
  public void setFarm(boolean isFarm) {
	this.isFarm = isFarm;
	if(isFarm){
		// The farm starts with the current size and wealth. Members added later reach it through
		// addMember.
		farm = model.getWorld().addNewHousehold(getSize(), wealth, id);
	}
  }
  
  /**
   * @return the first neighbouring household, or null if there is none
   */
  public Household accommodateNeighbour(){
	  // Returns the first outgoing neighbour node's household, or null when the node has none.
	  HouseholdNode householdNode = model.getGui().getHouseholdNode(this);

	  ArrayList neighbourNodes = householdNode.getToNodes();

	  if(!neighbourNodes.isEmpty()){
		  HouseholdNode neighbour = (HouseholdNode) neighbourNodes.get(0);
		  return neighbour.getHousehold();
	  }else{
		  System.out.println("No Neighbour found ... Can't Purge Household");
	  }
	  return null;
  }

  /**
   * @return the funeralClub
   */
  public FuneralClub getFuneralClub() {
	  return funeralClub;
  }

  /**
   * @param funeralClub the funeralClub to set
   */
  public void setFuneralClub(FuneralClub funeralClub) {
	  this.funeralClub = funeralClub;
  }

  /**
   * @return the isMemberFuneralClub
   */
  public boolean isMemberFuneralClub() {
	  return isMemberFuneralClub;
  }

  /**
   * @param isMemberFuneralClub the isMemberFuneralClub to set
   */
  public void setMemberFuneralClub(boolean isMemberFuneralClub) {
	  this.isMemberFuneralClub = isMemberFuneralClub;
  }
  
  public boolean joinFuneralClub(Agent deceased) {
	 // Qualifies only for an adult with health status 0 while wealth is at least 1000.
	 if (deceased.getHealthStatus() == Settings.HEALTH_STATUS.HIV && deceased.getAgeGroup() == Settings.AGE.ADULT
			 && !(wealth < Settings.FUNERALCLUB_FEE)) {
		 return true;
	 } else {
		 return false;
	 }
  }
  
  public FuneralClub findFuneralClub() {
	  FuneralClub club = null;
		// Search order is the cluster, then the head's friends, then a random club. Within a scan,
		// later matching households overwrite earlier ones. The result is null only when no club
		// exists.
		HouseholdCluster cluster = (HouseholdCluster) model.getClusterMap().get(getClusterID());
		if (cluster != null) {
			for (Household household: cluster.getHouseholds()) {
				if (household.isMemberFuneralClub() && household.getFuneralClub() != null) {
					club = household.getFuneralClub();
				}
			}
		}
		if (club != null) {
			return club;
		}
		//search through friends
		for (Agent agent: head.getFriends()) {
			Household household = (Household) model.getHouseMap().get(new Integer(agent.getHouseHoldID()));
			// friends lists keep dead agents, whose household may be gone
			if (household != null && household.isMemberFuneralClub() && household.getFuneralClub() != null) {
				club = household.getFuneralClub();
			}
		}
		// no club found nearby, pick a random one
		if (club == null) {
			ArrayList<FuneralClub> temp = new ArrayList<FuneralClub>(model.getFuneralClubs());
			SimUtilities.shuffle(temp);
			if (temp.size() > 0) {
				club = temp.get(0);
			}
		}
		return club;
		
  }

  /**
   * @return the defaultFuneralClubCount
   */
  public int getDefaultFuneralClubCount() {
	  return defaultFuneralClubCount;
  }

  /**
   * @param defaultFuneralClubCount the defaultFuneralClubCount to set
   */
  public void setDefaultFuneralClubCount(int defaultFuneralClubCount) {
	  this.defaultFuneralClubCount = defaultFuneralClubCount;
  }
  
public int getCurrentMembersOnLabor(){
	int count = 0;
	
	// Counts remittance workers among adults only, whereas accumulateIncome counts them among all
	// members.
	for(Agent adult: adults){
		if(adult.isRemittance()){
			count++;
		}
	}
	return count;
}

/**
 * @return the currentAdultMales
 */
public int getCurrentAdultMales() {
	int count = 0;
	for(Agent adult: adults){
		if (adult.getGender() == Settings.GENDER.MALE) {
			count++;
		}
	}
	return count;
}

public void accomodate(Household household) {
	    // Iterates over a copy so adding to this household cannot disturb the loop when household
	    // is this. The source household's lists are left as they are.
	    ArrayList<Agent> agents = new ArrayList<Agent>(household.getMembers());
	    for (Agent agent : agents) {
	      agent.setHouseHoldID(id);
	      this.addAgent(agent);
	    }
  }

	/**
	 * Die.
	 */	
	public void die(){
	   	// After this, calls that touch the member lists throw NullPointerException.
	   	this.members = null;
		this.adults = null;
		this.children = null;
		this.seniors = null;
		if(isFarm){
			farm.dissolve();
		}
	}

	/**
	 * @param husband
	 * @param wife
	 * 
	 * This creates a couple and adds it to the current household's couple list
	 */
	public void addCouple (Agent husband, Agent wife) {
		
		// Both partners get marital status 1 and each other's id before the couple is appended.
		husband.setMaritalStatus(Settings.MARITAL_STATUS.MARRIED);
		husband.setSpouseID(wife.getId());
		
		wife.setMaritalStatus(Settings.MARITAL_STATUS.MARRIED);
		wife.setSpouseID(husband.getId());
		
		Couple couple = new Couple(husband, wife);
		coupleList.add(couple);
	}

	/**
	 * @return the coupleList
	 */
	public ArrayList<Couple> getCoupleList() {
		return coupleList;
	}

	/**
	 * @param coupleList the coupleList to set
	 */
	public void setCoupleList(ArrayList<Couple> coupleList) {
		this.coupleList = coupleList;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener p) {
		pcs.addPropertyChangeListener(p);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener p) {
		pcs.removePropertyChangeListener(p);
	}

}
