package units;

import cern.jet.random.Normal;

import clubs.Club;
import clubs.SavingsClub;

import economics.Grant;

import gui.HouseholdNode;
import gui.Model;

import ralnono.Sigmoid;

import galsabex.Message;
import galsabex.Settings;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import jess.JessException;
import jess.QueryResult;

import uchicago.src.sim.util.Random;
import uchicago.src.sim.util.SimUtilities;

/**
 * This class represents the agent and is responsible for all the properties of an individual agent
 */
public class Agent {

	private int id = -1; // unique identifier
	private int gender = -1; // 0 = female, 1 = male
	private int houseHoldID = -1; // Which Household the agent belongs to
	private int healthStatus = Settings.HEALTH_STATUS.WELL; // 0 = HIV, 1 = chronic, 2 = acute, 3 = latent,
								// 4 = healthy
	private int age = 0; // age of the agent
	private int ageGroup = -1; // 0 = children, 1 = adults, 2 = elderly
	private Grant grant; // 0 = Nogrant, 1 =disgrant, 2 = gov
	private Model model;
	private boolean isAlive = true;
	private int maritalStatus = -1; // 0 = single 1 = married
	private int motherID = -1;
	private int fatherID = -1;
	private int spouseID = -1;
	private int healthCount = 100;
	private boolean isOrphan = false;
	private int feedStatus = 1; // 0 = lowCalorieFeed, 1 = normal, 2 = highCal
	private boolean remittance = false;
	private int remittance_Amount = 0;
	private boolean isHead = false;
	private int expectedLife = -1;
	private int infectedTick = -1;
	private int infectedAge = -1;
	private int birthTick = -1;

	Sigmoid sigmoid = new Sigmoid();

	// Farming initialisation
	private boolean isInnovator = false;
	private boolean isMemberSavings = false;
	private boolean pullOutMembership = false;
	private boolean committed = false;
	private ArrayList<Agent> friends = new ArrayList<Agent>();
	private ArrayList<Agent> invited = new ArrayList<Agent>();
	private ArrayList<Agent> acceptances = new ArrayList<Agent>();
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private double lastTryStokvel = 0;
	private int numStokvelTries = 0;

	/**
	 * These are the kinds of stokvel-network update passed to the model.
	 */
	public static int INVITE 	= 0;
	public static int INVITE2 	= 1;
	public static int ACCEPT 	= 2;
	public static int REJECT 	= 3;
	public static int STOKVEL 	= 4;


	//---------------------------------------------------

	public Agent() {
	}

	public Agent(int _id) {
		this.id = _id;
	}

	//Main constructor
	public Agent(int _id, int _gender, int _ageGroup, int _healthStatus,
			int _houseHoldID, Model _model) {
		this.id = _id;
		this.ageGroup = _ageGroup;
		this.healthStatus = _healthStatus;
		this.houseHoldID = _houseHoldID;
		this.gender = _gender;
		this.model = _model;

		// Only groups 0 to 2 draw an age. Any other group leaves age at 0 before initialize()
		// runs.
		switch (ageGroup) {
		case Settings.AGE.CHILD:
			age = Random.uniform.nextIntFromTo(1, Settings.CHILD_AGE_LIMIT);
			break;
		case Settings.AGE.ADULT:
			age = Random.uniform.nextIntFromTo(15, Settings.ADULT_AGE_LIMIT);
			break;
		case Settings.AGE.SENIOR:
			age = Random.uniform.nextIntFromTo(46, 66);
			break;

		}

		this.initialize();
	}

	/**
	 * This constructor makes a newborn: age 1, child group. initializeFriends() returns at once
	 * for children; friends are formed in updateAge() when the agent turns adult.
	 */
	public Agent(int _id, int _gender, int _healthStatus, int _houseHoldID,
			Model _model) {

		this.id = _id;
		this.ageGroup = Settings.AGE.CHILD;
		this.age = 1;
		this.healthStatus = _healthStatus;
		this.houseHoldID = _houseHoldID;
		this.model = _model;
		this.gender = _gender;
		this.initialize();

		this.initializeFriends();
	}

	/**
	 * Sets additional attributes of the agent
	 */

	private void initialize() {

		//Initialising the age of death for an agent based on country specific statistics 
		expectedLife = (int) model.getMyNormal().nextDouble();
		// Redraw until the expected life exceeds the current age, so no agent starts out already
		// due to die in dead().
		while (expectedLife <= age)
		{
			expectedLife = (int) model.getMyNormal().nextDouble();
		}
		this.maritalStatus = Settings.MARITAL_STATUS.SINGLE;

		isInnovator = Math.random() < Settings.INNOVATOR_PROBABILITY;

		// Agents are found by id through the agent map, for example when replies to invitations
		// arrive, so registration happens here.
		model.getAgentList().add(this); // adds the agent to the list of agents
		model.getAgentMap().put(new Integer(id), this); // adds agent to agent map
		// birthTick anchors the yearly birthday in step().
		birthTick = (int)model.getTickCount();

		// Initialise grant
		grant = new Grant(Settings.NO_GRANT, this);

	}


	public void initializeFriends() {
		if (ageGroup == Settings.AGE.CHILD)
			return; // children do not have friends

		int friends = this.friends.size();

		//shuffle a copy of all the agents in the model to pick agents that will be friends
		ArrayList<Agent> agents = new ArrayList<Agent>(model.getAgentList());
		SimUtilities.shuffle(agents);

		for (Agent agent:agents) {
			if (agent.getAgeGroup() == Settings.AGE.CHILD) continue;
			if (this.houseHoldID == agent.getHouseHoldID()) continue;
			if (this.id == agent.getId()) continue;
			//at most 7 friends 
			if (friends < 7) {
				// The cap of 7 applies only to this agent. The other side is added back without a
				// check, so it may end up with more than 7 friends.
				if (this.friends.contains(agent)) continue;
				this.friends.add(agent);
				agent.getFriends().add(this);
				friends++;
			}
		}
	}

	// Method to set Age
	public void setAge(int _age) {
		this.age = _age;
	}

	// Method to get Age
	public int getAge() {
		return age;
	}

	// Method to get grant value
	public int getGrantValue() {
		return grant.getType();
	}

	// Method to get grant object
	public Grant getGrant() {
		return grant;
	}

	// Method to set grant value
	public void setGrant(int grantType) {
		this.grant = new Grant(grantType, this);
	}

	// Method to reset the grant to no grant
	public void removeGrant() {
		this.grant = new Grant(Settings.NO_GRANT, this);
	}


	// Method to get age Group
	public int getAgeGroup() {
		return ageGroup;
	}


	// Method to set age Group
	public void setAgeGroup(int _ageGroup) {
		this.ageGroup = _ageGroup;
	}


	// Method to get Gender
	public int getGender() {
		return gender;
	}

	// Method to set Gender
	public void setGender(int gender) {
		this.gender = gender;
	}


	// Method to get healthCount
	public int getHealthCount() {
		return healthCount;
	}

	// Method to set healthCount
	public void setHealthCount(int _healthCount) {
		this.healthCount = _healthCount;
	}

	// Method to set healthStatus
	public void setHealthStatus(int _healthStatus) {
		this.healthStatus = _healthStatus;
	}


	// Method to get healthStatus
	public int getHealthStatus() {
		return healthStatus;
	}


	public int getHouseHoldID() {
		return houseHoldID;
	}


	public void setHouseHoldID(int houseHoldID) {
		this.houseHoldID = houseHoldID;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	// Increment the age of the agent
	public void incrementAge() {
		age += 1;
	}


	public void setIsAlive(boolean flag) {
		this.isAlive = flag;
	}


	public boolean getIsAlive() {
		return this.isAlive;
	}


	/**
	 * Updates to the healthStatus and healthCount are done regarding 
	 * feeding regime undertaken by the agent (if any)
	 *
	 */

	public void step(int currentTick) {

		//First check if the agent should get 1 year older or not
		if ( (currentTick - birthTick) % 12 == 0)
		{
			// Ticks are counted from birthTick, so with birthTick 5 the agent ages at ticks 5, 17,
			// 29 and so on.
			updateAge();
		}

		updateHealthCount(currentTick);
		if (!this.dead()) {
			isLabourFit(currentTick);

			// add an elapsing time to retry forming a stokvel
			if (currentTick - lastTryStokvel > 6)
			{
				// After more than 6 ticks since the last try, commitment and the try count are
				// reset, so the agent may start a new stokvel round.
				setCommitted(false);
				setNumStokvelTries(0);
				lastTryStokvel = currentTick;
			}
		}
	}


	/**
	 * Method to update health status according to feed status
	 */
	public void updateHealthCount(int currentTick) {

		// An HIV+ agent 18 or more ticks after infection decays through the sigmoid and skips the
		// feed effects below.
		if (healthStatus == Settings.HEALTH_STATUS.HIV)
		{
			// Stochastic health decline for HIV+ if not ART started
			if (currentTick - infectedTick >= Settings.INFECTED_LAG )
			{
				fastDecayHealth(currentTick);
				return;

			}

		}

		// A feed status other than 0, 1 or 2 leaves the count unchanged.
		switch(feedStatus)
		{
		// Low feed costs 5 per tick. At 50 or below, the status becomes chronic for the elderly
		// and latent for everyone else.
		case 0:
			healthCount -= 5;
			if (healthCount <= 50 ) {

				if (this.ageGroup == Settings.AGE.SENIOR)
				{
					healthStatus = 1; // chronic
				}
				else
					healthStatus = 3;
			}
			break;
		case 1:

			// Normal feed recovers 2 per tick, capped at 100: 97 goes to 99, and 98 goes to 100.
			if (healthCount < 98) {
				healthCount += 2;
			} else { healthCount = 100; }
			break;
		case 2:
			healthCount -= 2;
			break;   
		}
	}



	public void fastDecayHealth(int currentTick) {
		// The count is scaled by the sigmoid of years since infection and then truncated. With a
		// factor of 0.9, 75 becomes 67.
		healthCount = (int) (healthCount * model.getSig().valueofFunction(age-infectedAge));

	}

	/**
	 * Method to increment agent age
	 */
	public void updateAge() {

		age  += 1;
		boolean ageGroupChanged = false;


		// A child becomes an adult at 15 to 45, and an adult becomes elderly above 45. Every move
		// updates the household; only the move to adult forms friends.
		if (ageGroup == Settings.AGE.CHILD && age > Settings.CHILD_AGE_LIMIT && age <= Settings.ADULT_AGE_LIMIT) {
			setAgeGroup(Settings.AGE.ADULT);
			ageGroupChanged = true;
		} else if (ageGroup == Settings.AGE.ADULT && age > Settings.ADULT_AGE_LIMIT) {
			setAgeGroup(Settings.AGE.SENIOR);
			ageGroupChanged = true;
		}

		if (ageGroupChanged) {
			// The household must be in the house map, because the result is used without a null
			// check.
			Household household = (Household) model.getHouseMap().get(new Integer(houseHoldID));
			household.updateAgentAgeGroup(this, ageGroup);
			if (ageGroup == Settings.AGE.ADULT) initializeFriends();
		}	
	}



	/**
	 * Method to check for death
	 */

	public boolean dead() {

		// The agent is dead once age reaches expectedLife or health is 0 or below. This also
		// clears isAlive, which is never set back to true here.
		if (((age)< expectedLife) && (healthCount > 0))
		{
			return false;
		}
		else {
			isAlive = false;
			return true;
		}

	}

	/**
	 *Method to retrieve the grandparent household 
	* (if the grandparent are not dead already
	 */

	public Household findGPHousehold(){

		// Both parents must be in the agent map, because they are used without a null check. Null
		// is returned when either parent's father is unknown (-1). The father's line is tried
		// before the mother's.
		Agent father = model.getAgentMap().get(new Integer(this.fatherID));
		Agent mother = model.getAgentMap().get(new Integer(this.motherID));
		// Check whether the grandfathers are known
		if ( (father.getFatherID() == -1) || (mother.getFatherID() == -1) )
		{
			return null;
		}
		else
		{
			Household gpHousehold = retrieveGPHousehold(father);
			if (gpHousehold != null)
			{
				return gpHousehold;
			}
			else
			{
				return retrieveGPHousehold(mother);
			}
		}
	}


	/**
	 * Method to check for fertile agents 
	 * Agents of gender 1 are never fertile; HIV+ agents become infertile
	 * 96 ticks after infection
	 */

	public boolean fertility(int currentTick){

		if (gender == Settings.GENDER.MALE)
		{
			return false;
		}
		else
		{
			if (healthStatus == Settings.HEALTH_STATUS.HIV)
			{
				if (currentTick - infectedTick >= Settings.FERTILITY_DURATIION )
				{
					return false;
				}
				else
				{
					return true;

				}
			}
			else
			{
				return true;
			}
		}

	}

	/**
	 * Method to use the parent agent in order to retrieve the 
	* household of the grandparent	
	 * @param parent
	 * @return the household of a living grandparent, or null
	 */
	public Household retrieveGPHousehold(Agent parent) {
		Agent grandParent = null;
		Household household = null;

		// The grandfather must be in the map; only the grandmother lookup is checked for null.
		grandParent = model.getAgentMap().get(new Integer(parent.getFatherID()));

		if(grandParent.getIsAlive())
		{
			household = (Household) model.getHouseMap().get(new Integer(grandParent.getHouseHoldID()));

		}
		else
		{
			grandParent = model.getAgentMap().get(new Integer(parent.getMotherID()));
			if(grandParent != null && grandParent.getIsAlive())
			{
				household = (Household) model.getHouseMap().get(new Integer(grandParent.getHouseHoldID()));
			}
		}

		return household;
	}



	public boolean isLabourFit(int currentTick) {
		// Remittance is cleared on every call, so it reflects only this tick. remittance_Amount
		// keeps its last value.
		remittance = false;
		// Only adults without a grant can go to find work; jobs are not
		// modelled explicitly.
		if (ageGroup == Settings.AGE.ADULT && grant.getType() == Settings.NO_GRANT) {

			if (gender == Settings.GENDER.FEMALE) {
				// a female goes on looking for work with 25% probability
				if (Math.random() > .25) {
					return false;
				}
			} else {
				// a male goes on looking for work with 35% probability
				if (Math.random() > .35)
				{
					return false;
				}
			}
			// means person stays for employment here rather than seeking work
			// elsewhere so unable to send remittance

			// Adjustment for HIV+ people, they find it more difficult to work
			if (healthStatus == Settings.HEALTH_STATUS.HIV)
			{
				// The agent is unfit while currentTick is below infectedTick + 18. Infected at
				// tick 10, the agent can qualify from tick 28.
				if ((infectedTick + Settings.INFECTED_LAG) > currentTick) {
					// Not fit for the first 18 months after infection
					return false;
				}

			}
			if (Math.random() <=  Settings.LABOUR_PROBABILITY) {
				// successfully found work elsewhere
				remittance = true;
				remittance_Amount = (int) Normal.staticNextDouble(
						Settings.REMITTANCE.MEAN,
						// the average remittance amount sent
						Settings.REMITTANCE.STD_DEV); // SD

				return true;
			}

		}
		return false;
	}



	//--------------------  Farming agent behaviour ----------------------

	public void sendInvitation() //not re-entrant
	{
		// Committed is set before inviting, and the try count is raised after. So the first round
		// is recorded as INVITE and later rounds as INVITE2.
		setCommitted(true);

		inviteStokvelCandidates(getStokvelCandidates());

		incNumStokvelTries();
	}


	/**
	 * invite all my neighbours and friends to join...
	 */

	protected ArrayList<Agent> getStokvelCandidates() {
		HouseholdNode myNode = null;
		ArrayList<Agent> candidates = new ArrayList<Agent>();

		// An agent whose household has no GUI node gets no candidates.
		if (model.getGui().getHouseholdNodeMap().get(new Integer(houseHoldID))
				== null)
			return candidates;

		myNode = model.getGui().
				getHouseholdNodeMap().get(new Integer(houseHoldID)).node;

		ArrayList<HouseholdNode> neighbours = myNode.getToNodes();

		// Only female household heads among the neighbours are taken. Friends must also be female
		// heads and still in the agent list.
		for (HouseholdNode node:neighbours) {
			Agent neighbourHead = node.getHousehold().getHead();
			if (neighbourHead != null)
				if (neighbourHead.getGender() == Settings.GENDER.FEMALE)
					candidates.add(neighbourHead);
		}

		// Iterate over a copy, since friends no longer in the model are removed from the list
		// during the loop.
		ArrayList<Agent> temp = new ArrayList<Agent>(friends);
		for (Agent friend : temp) {
			if (!model.getAgentList().contains(friend)) {
				friends.remove(friend);
				continue;
			}
			if ((friend.getGender() == Settings.GENDER.FEMALE) 
					&& (!candidates.contains(friend))
					&& friend.isHead())
				candidates.add(friend);
		}

		return candidates;
	}

	protected void inviteStokvelCandidates(ArrayList<Agent> candidates) {
		for (Agent agent : candidates) {
			try {
				System.out.println("Agent \t" + id + "\t invites agent \t" +
						agent.id);
				model.engine.executeCommand(
						"(assert (message (sender " + id + 
						") (receiver " + agent.id + 
						") (type stokvel-invitation)))");
				model.updateStokvelNetwork(id, agent.id, 
						numStokvelTries == 0 ? INVITE:INVITE2);
			} catch (JessException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
			// The agent is added even when the Jess assert failed, so the inviter still waits for
			// a reply from it.
			invited.add(agent);
		}
	}

	/**
	 * Method to handle messages received by the agent
	 */
	public void handleMessage(Message message) {
		switch (message.getMessage()) {
		default:
		}
	}

	public void handleAcceptance(int senderID) {
		Agent sender = model.getAgentMap().get(new Integer(senderID));
		acceptances.add(sender);

		invited.remove(sender);
		checkInvitationProgress();
	}

	private void checkInvitationProgress() {
		// Nothing is decided until every invited agent has accepted or rejected.
		if (invited.isEmpty()) {
			if (acceptances.size() < 4) { // cannot form a stokvel, a stokvel must have at least 5 members including the inviter
				// With at most one try so far, a second round invites the acceptors' own
				// candidates. It skips those who already accepted and the inviter itself.
				if (numStokvelTries <= 1) {
					System.out.println("*********** agent \t" + id + "\t invites the friends of friends to form a stokvel");
					// invite their friends
					ArrayList<Agent> candidates = new ArrayList<Agent> ();
					for (Agent agent : acceptances) {
						for (Agent candidate : agent.getStokvelCandidates()) {
							if ((!candidates.contains(candidate)) && 
									(!acceptances.contains(candidate)) && 
									(candidate != this)) 
								candidates.add(candidate);
						}
					}

					inviteStokvelCandidates(candidates);

					incNumStokvelTries();
				} else { // fail!		
					for (Agent agent : acceptances) 
						agent.setCommitted(false);

					acceptances.clear();

					// Recording the failure tick restarts the 6-tick wait in step() before the
					// next attempt.
					lastTryStokvel = model.getTickCount();

					System.out.println("*********** not enough acceptances to form a stokvel for agent \t" + id);
				}
			} else { 
				// The inviter joins its own club, so a club holds at least 5 members.
				acceptances.add(this);
				createStokvel();
			}
		}
	}

	public void updateStokvelNetwork(int toAgent, int what) {
		model.updateStokvelNetwork(id, toAgent, what);
	}

	public void createStokvel() {
		SavingsClub club = new SavingsClub(
				Club.MEMBERSHIP_TYPE.BY_REFERENCE, this, acceptances, model);

		System.out.print("\nAgent \t" + id + "\t created new savings club with members ");
		
		for (Agent member : acceptances) {
			System.out.print(member.id + " ");
			updateStokvelNetwork(member.id, STOKVEL);
		}

		System.out.println("\n");

		// The list is cleared only after the network-update loop above, which reads it, so the
		// next round starts empty.
		acceptances.clear();

		model.createSavingsClub(club);
	}

	public void handleRejection(int senderID) {
		Agent sender = model.getAgentMap().get(new Integer(senderID));
		invited.remove(sender);
		checkInvitationProgress();
	}

	public static void main(String[] args) {

	}

	public int getFatherID() {
		return fatherID;
	}

	public void setFatherID(int fatherID) {
		this.fatherID = fatherID;
	}

	public int getMotherID() {
		return motherID;
	}

	public void setMotherID(int motherID) {
		this.motherID = motherID;
	}

	public int getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public boolean isOrphan() {
		return isOrphan;
	}

	public void setOrphan(boolean isOrphan) {
		this.isOrphan = isOrphan;
		// Every call adds to the model's orphan count, whatever the flag.
		model.numOrphans++;
	}

	public int getSpouseID() {
		return spouseID;
	}

	public void setSpouseID(int spouseID) {
		this.spouseID = spouseID;
	}

	public int getExpectedLife() {
		return expectedLife;
	}

	public void setExpectedLife(int expectedLife) {
		this.expectedLife = expectedLife;
	}

	public void setInfectedTick(int currentMonth) {
		infectedTick = currentMonth;
		infectedAge = this.age;
	}

	public int getInfectedTick() {
		return infectedTick;
	}

	public int getFeedStatus() {
		return feedStatus;
	}

	public void setFeedStatus(int feedStatus) {
		this.feedStatus = feedStatus;
	}


	public boolean isRemittance() {
		return remittance;
	}

	public void setRemittance(boolean remittance) {
		this.remittance = remittance;
	}

	public int getRemittance_Amount() {
		return remittance_Amount;
	}

	public void setRemittance_Amount(int remittance_Amount) {
		this.remittance_Amount = remittance_Amount;
	}

	public boolean isInnovator() {
		return isInnovator;
	}

	public void setInnovator(boolean isInnovator) {
		this.isInnovator = isInnovator;
	}

	public boolean isMemberSavings() {
		return isMemberSavings;
	}

	public void setMemberSavings(boolean isMemberSavings) {
		boolean old = this.isMemberSavings;
		this.isMemberSavings = isMemberSavings;
		pcs.firePropertyChange("memberSavings", old, this.isMemberSavings);

		// Joining or leaving a club always ends the agent's commitment to forming one.
		setCommitted(false);
	}

	public boolean isHead() {
		return isHead;
	}

	public void setHead(boolean isHead) {
		this.isHead = isHead;
	}

	public ArrayList<Agent> getFriends() {
		return friends;
	}

	public void setFriends(ArrayList<Agent> friends) {
		this.friends = friends;
	}

	public boolean isPullOutMembership() {
		return pullOutMembership;
	}

	public void setPullOutMembership(boolean pullOutMembership) {
		this.pullOutMembership = pullOutMembership;
	}


	public void setSavingsPool(int sum) {
		Household household = (Household) model.getHouseMap().get(
				new Integer(houseHoldID));
		household.addWealth(sum);
	}
	public void flushMembership() {
		setMemberSavings(false);
		// Unless the agent pulled out, 200 is paid into its household's wealth. Both flags end up
		// cleared.
		if (!pullOutMembership) {
			setSavingsPool(Settings.STOKVEL_AMOUNT);
		}
		pullOutMembership = false;
	}

	public ArrayList<Agent> getAcceptances() {
		return acceptances;
	}

	public void setAcceptances(ArrayList<Agent> acceptances) {
		this.acceptances = acceptances;
	}

	public boolean isYoungestSon() {
		return false;
	}

	/**
	 * An agent decides which of the stokvel invitations in the query result
	 * to accept, preferring friends over neighbours.
	 *
	 * @return the id of the chosen inviter, or -1 if there is none
	 */
	public int decideWhichStokvel(QueryResult result) {
		ArrayList<Agent> invitingFriends = new ArrayList<Agent> ();
		ArrayList<Agent> invitingNeighbours = new ArrayList<Agent> ();

		// Senders are split into friends and others, and any friend's invitation is preferred over
		// any neighbour's.
		while (result.next()) {
			try {
				int senderID = result.getInt("sender");
				Agent sender = model.getAgentMap().get(new Integer(senderID));
				if (friends.contains(sender))
					invitingFriends.add(sender);
				else 
					invitingNeighbours.add(sender);
			} catch (JessException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		}

		if (invitingFriends.isEmpty())  
			if (invitingNeighbours.isEmpty()) {
				System.out.println("----------- neither friends nor neighbours for agent \t" + id + "\t. OOPS!");
				return -1;
			} else { // no friend, but there are neighbours
				System.out.println("------------- agent \t" + id + "\t choosing a neighbour from \t" + invitingNeighbours.size());
				return chooseRandomly(invitingNeighbours);
			}
		else { // some friends have invited
			// randomly accept one of them
			System.out.println("------------- agent \t" + id + "\t choosing a friend from \t" + invitingFriends.size());
			return chooseRandomly(invitingFriends); 
		}
	}

	private int chooseRandomly(ArrayList<Agent> list) {
		// This shuffles the caller's list in place, and the list must not be empty.
		SimUtilities.shuffle(list);
		return list.get(0).getId();
	}

	public boolean isCommitted() {
		return committed;
	}

	public void setCommitted(boolean committed) {
		boolean old = this.committed;
		this.committed = committed;
		// PropertyChangeSupport fires no event when the old and new values are equal.
		pcs.firePropertyChange("committed", old, this.committed);
	}

	public int getNumStokvelTries() {
		return numStokvelTries;
	}

	public void setNumStokvelTries(int n) {
		int old = numStokvelTries;
		numStokvelTries = n;
		pcs.firePropertyChange("numStokvelTries", old, numStokvelTries);
	}

	public void incNumStokvelTries() {
		setNumStokvelTries(numStokvelTries + 1);
	}

	public void decNumStokvelTries() {
		setNumStokvelTries(numStokvelTries - 1);
	}

	public void addPropertyChangeListener(PropertyChangeListener p) {
		this.pcs.addPropertyChangeListener(p);
	}

	public void removePropertyChangeListener(PropertyChangeListener p) {
		this.pcs.removePropertyChangeListener(p);
	}

}
