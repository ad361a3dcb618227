package gui;

import cern.jet.random.Normal;
import cern.jet.random.engine.MersenneTwister;

import clubs.FuneralClub;
import clubs.SavingsClub;

import economics.FinanceAgency;

import ralnono.AidsSpread;
import ralnono.Sigmoid;

import galsabex.Message;
import galsabex.Settings;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jess.JessException;
import jess.Rete;

import org.alvetro.ruth.modifiedCloud.FarmingWorld;
import org.alvetro.ruth.modifiedCloud.Market;

import uchicago.src.sim.analysis.DataRecorder;
import uchicago.src.sim.analysis.OpenSequenceGraph;
import uchicago.src.sim.analysis.Sequence;
import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.AbstractGraphLayout;
import uchicago.src.sim.gui.CircularGraphLayout;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.gui.Network2DDisplay;
import uchicago.src.sim.util.Random;
import uchicago.src.sim.util.SimUtilities;

import units.Agent;
import units.Couple;
import units.Household;
import units.HouseholdCluster;

/**
 * Repast model that builds households, household clusters and clubs, links agents to a Jess rule
 * engine for stokvel decisions, and steps the whole population once per tick.
 */
public class Model extends SimModelImpl {

	public Rete engine;

	private int initialSteps = 0;

	private Schedule schedule;

	private BasicAction initialAction;

	/* Model parameters, see getInitParam():
	 * Minimum number of members in a household
	 * Maximum number of members in a household
	 * Initial number of households
	 * Number of households per cluster
	 */
	private int minHouseholdSize, maxHouseholdSize, initNumHouseholds, clusterProportion;

	protected ArrayList<Agent> agentList = new ArrayList<Agent>();

	/* Agents groups into household, (units)
	 * Household is where all agents live
	 * Household groups into household clusters
	 * Cluster is relationship, economic, family, or whatever you fancy
	 */

	private ArrayList<Household> householdList = new ArrayList<Household>();	

	private ArrayList<HouseholdCluster> clusterList = new ArrayList<HouseholdCluster>();	

	// this map is for agents
	private HashMap<Integer, Agent> agentMap = new HashMap<Integer, Agent>();
	//this map stores the households
	private HashMap<Integer, Household> houseMap  = new HashMap<Integer, Household>();

	//	this is used for mapping cluster and households
	private HashMap<Integer, HouseholdCluster> clusterMap = new HashMap<Integer, HouseholdCluster>();

	// this map is used to store agents with hiv aids
	private HashMap<Integer, Agent> aidsPatients = new HashMap<Integer, Agent>();

	private ArrayList<FuneralClub> funeralClubs = new ArrayList<FuneralClub>();

	private ArrayList<SavingsClub> savingsClubs = new ArrayList<SavingsClub>();

	/* Helper objects */
	private int initialFuneralClubs;

	private FinanceAgency agency;

	private int lastAgentID = 0;

	private int lastHouseID = 0;

	private AidsSpread aidSpread  = new AidsSpread();

	/* Number of steps in a model run */
	private int NUM_RECORDS = 1000; 

	private ModelGUI gui;

	private DisplaySurface surface;

	private AbstractGraphLayout graphLayout;

	/** The display network 2D. A plot of the list using node objects */
	Network2DDisplay displayNetwork;

	// Message box
	private ArrayList<Message> inbox = new ArrayList<Message>();

	private ArrayList<Message> outbox = new ArrayList<Message>();

	public int agentsDead = 0;

	private Sigmoid sig = new Sigmoid();

	private boolean isFuneralClub = true;
	private boolean  isHIV= true;


	private FarmingWorld world;

	private Market market = new Market();

	/**
	 * Removing a household inside the household loop would break the for-each over householdList,
	 * so households left without guardians are gathered here and purged only after the loop ends.
	 */
	private boolean isFarm = true;

	private double proportionFarm;


	//	***************** Charts ************

	/** The plot graphs. */
	private OpenSequenceGraph [] plotGraph;

	private boolean showPlot = true;

	private String[] charts = new String[0];


	int deathHIV = 0, deathWithoutHIV = 0, numHHdissolved = 0, numSavClub = 0, numHHaccom = 0,fcMembers=0;
	public double hhWealth = 0;
	int numAdultMales = 0;
	public int numOrphans = 0;
	int eligibleLabFarm = 0, eligibleLabWoFarm = 0,
			numHH = 0;



	/////// some area for data collection //////////////////////

	private DataRecorder recorder;
	public boolean healthExpense = true;

	/**
	 * Normal distribution with mean 66 and standard deviation 5. It uses its own Mersenne Twister
	 * generator, separate from Random.uniform.
	 */
	Normal myNormal = new Normal(Settings.MEAN_LIFE_EXPECTANCY, Settings.SD_LIFE_EXPECTANCY, new MersenneTwister());

	// stokvel network
	private HashMap<Integer, HashMap<Integer, byte[]>> stokvelNetwork = new HashMap<Integer, HashMap<Integer, byte[]>>();

	


	public void buildModel() {
		// call the method to populate model with hhs, clusters, etc.
		createHouseholds();
		// Clusters and funeral clubs both draw from householdList, so households must be created
		// first.
		createHouseholdClusters();
		agency = new  FinanceAgency(this);
		if(isFuneralClub){
			createFuneralClubs();
		}


		// plots
		for(int i=0; i< charts.length; i++){
			if(showPlot){
				makePlot(i);
			}
		}
	}

	public void createFuneralClubs(){
		for(int i =0; i<initialFuneralClubs; i++){
			FuneralClub newClub = new FuneralClub(i);
			initializeFuneralClub(newClub);
			funeralClubs.add(newClub);
		}
	}

	public void initializeFuneralClub(FuneralClub fc){
		//randomizing list
		SimUtilities.shuffle(householdList);

		//coming up with random size 3 to 5
		int _size = Random.uniform.nextIntFromTo(3, 5);



		for(Household h: householdList){ 

			//checking random size and adding if not in funeral club
			if(!h.isMemberFuneralClub() && _size>0){
				fc.addMember(h);
				h.setMemberFuneralClub(true);
				h.setFuneralClub(fc);
				//decreasing size
				_size--;
			}
		}
	}


	public void createHouseholds(){
		int size = 0;
		int agentCount = 0;
		int id = 0;
		Household h = null;


		// Agent IDs run on through agentCount without a break, so they are unique across
		// households. House IDs are 0 to initNumHouseholds-1.
		for(int i=0; i<initNumHouseholds; i++){  // create the initial households
			// generate the number of people in a hh
			size = Random.uniform.nextIntFromTo(minHouseholdSize, maxHouseholdSize);
			id = (i);

			//creationg household object
			h  = new Household(id,this);
			lastHouseID  = id;
			agentCount = createHouseholdMembers(h, size,agentCount);
			//builds the household's data structures
			h.initialize();

			//household base wealth --> consider income distribution
			if(Math.random()<proportionFarm){
				h.setFarm(true);
			} else{
				h.addWealth(Settings.STARTING_WEALTH);
			}

			householdList.add(h);
			// maps each household id to its household
			houseMap.put(new Integer(h.getId()), h);

			//adding household to the overall inference engine
			try {
				engine.definstance("household", h, true);
			} catch (JessException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			}
		}

		//saving last agentID
		lastAgentID = agentCount;
	}

	

	//creates members of a household
	public int createHouseholdMembers(Household h, int size, int agentCount ){
		Agent a  = null;
		int id = agentCount, ageFlag = -1, sexFlag = -1;

		// HHD -- creating head of the household
		a = new Agent(id, Settings.GENDER.MALE, Settings.AGE.ADULT, Settings.HEALTH_STATUS.WELL, h.getId(),this);
		id++;

		h.addAgent(a);
		Agent husband = a;

		// WIFE -- creating spouse
		a = new Agent(id, Settings.GENDER.FEMALE, Settings.AGE.ADULT, Settings.HEALTH_STATUS.WELL, h.getId(),this);
		id++;
		h.addAgent(a);	
		Agent wife = a;

		// added both husband and wife to household, so resize household size by  -2
		size  = size -2;

		//after this stage married couples are created
		h.addCouple(husband, wife);

		// ****  NOTE: now create the other members ************** //

		// FIRST: create seniors 0 to 2 number, only if household has spaces
		int seniors = Random.uniform.nextIntFromTo(0, 2);


		while(seniors>0 && size>0){
			// assign values for :   FEMALE=0, MALE=1

			sexFlag = (Math.random()<0.5) ? Settings.GENDER.FEMALE : Settings.GENDER.MALE;

			// senior age group is 2
			a = new Agent(id, sexFlag, Settings.AGE.SENIOR, Settings.HEALTH_STATUS.OLD_AGE_SICKNESS, h.getId(),this);
			id++;
			h.addAgent(a);

			// Only a senior created while exactly two places remain gets marital status 1; the
			// others get 2. For example, a size of 5 leaves 3 places after the couple, so with two
			// seniors the second one gets status 1.
			if(size ==2){
				a.setMaritalStatus(Settings.MARITAL_STATUS.MARRIED);
			} else{
				a.setMaritalStatus(Settings.MARITAL_STATUS.WIDOWED);
			}

			size--;
			seniors--;
		}


		//SECOND: create any single adults 0 to 2 number
		int adults = Random.uniform.nextIntFromTo(0, 2);
		while(adults>0 && size>0){
			sexFlag = (Math.random()<0.5) ? Settings.GENDER.FEMALE : Settings.GENDER.MALE;

			a = new Agent(id, sexFlag, Settings.AGE.ADULT, Settings.HEALTH_STATUS.WELL, h.getId(),this);
			id++;
			h.addAgent(a);
			size--;
			adults--;
		}


		//THIRD: fill the remaining places with children
		for(int i = 0; i<size; i++){
			sexFlag = (Math.random()<0.5) ? Settings.GENDER.FEMALE : Settings.GENDER.MALE;
			// Math.random() is never below 0.0, so ageFlag is always 0. Every remaining place is
			// filled with a child, and each child gets the head couple as parents.
			ageFlag = (Math.random()<0.0) ? Settings.AGE.ADULT : Settings.AGE.CHILD;

			a = new Agent(id, sexFlag, ageFlag, Settings.HEALTH_STATUS.WELL, h.getId(),this);

			// only set ids if age flag is child
			if(ageFlag==Settings.AGE.CHILD){
				a.setFatherID(husband.getId());
				a.setMotherID(wife.getId());
			}
			h.addAgent(a);
			id++;
		}


		// A senior becomes the mother (sex 0) or the father of each adult returned by getAdults()
		// who is more than 15 years younger.
		for(Agent a1 : h.getSeniors()){
			int age = a1.getAge();
			int id1 = a1.getId();
			int sex = a1.getGender();

			for(Agent a2: h.getAdults()){
				if((age - a2.getAge())>15){

					if(sex==Settings.GENDER.FEMALE){
						a2.setMotherID(id1);
					} else
						a2.setFatherID(id1);					
				}
			}
		}

		return id;

	}

	public void createChildAgent(int childID, Couple spouses, Household h){

		int sexFlag = (Math.random()>0.5) ? Settings.GENDER.FEMALE : Settings.GENDER.MALE ;

		Agent child = new Agent(childID, sexFlag, Settings.HEALTH_STATUS.WELL ,h.getId(),this);

		Agent a = spouses.getMale();
		Agent b = spouses.getFemale();

		child.setFatherID(a.getId());
		child.setMotherID(b.getId());

		// A child is born infected (status 0) with probability 0.3 when the mother's status is 0.
		if(b.getHealthStatus()==Settings.HEALTH_STATUS.HIV && Math.random()<=0.3){
			child.setHealthStatus(Settings.HEALTH_STATUS.HIV);
			child.setInfectedTick((int)getTickCount());
		}

		h.addAgent(child);

		// set lastAgent ID so we can count from most recent
		lastAgentID = childID;


	}

	//  This method populates the household clusters with numerical IDs
	// also creates an hashmap with IDs as keys and household objects as values
	public void createHouseholdClusters(){
		int num, count = 0, totalHouses  = 0;

		//randomly select
		SimUtilities.shuffle(householdList);

		totalHouses = householdList.size();


		// create arrays for multiple houses
		// Uses a cluster proportion variable called clusterProportion. 
		//This can be modified by the use by setting the figure in the GUI
		num = (totalHouses/clusterProportion);

		//create new array list of households to help make the clusters
		ArrayList<Household> tempHouses = new ArrayList<Household>(householdList);

		for(int i=0; i<num; i++){	

			// Cluster IDs run from 0 to num-1, and these are the keys that clusterMap uses later.
			HouseholdCluster c = new HouseholdCluster(i,this);

			// the last cluster takes the rest when clusterProportion doesn't divide totalHouses
			while((count<clusterProportion || i==num-1) && !tempHouses.isEmpty()){

				Household h = tempHouses.get(0);

				c.addHousehold(h);
				System.out.println("Household cluster : " + c.getId() + " gets household: " + h.getId());
				tempHouses.remove(0);
				count ++;	
			}
			// after I populate a cluster
			c.upadateMembers();

			clusterList.add(c);
			clusterMap.put(new Integer(c.getId()), c);

			// reset count for the next cluster
			count = 0;
		}

	}


	public void buildDisplay() {
		int xSize = 1024;
		int ySize = 768;

		//		Making a circular graph layout. Other possible layouts are Spring, 
		//		Random, Frucherman Rheingold and KK (Kammada Kawai)
		graphLayout  = new CircularGraphLayout(gui.getHouseNodeList(), xSize, ySize);

		// 2D plot of the arraylist
		displayNetwork = new Network2DDisplay(graphLayout);
		graphLayout.updateLayout();

		// adding the display network to the surface
		surface.addDisplayableProbeable(displayNetwork, "Social links of Households");

		surface.addZoomable(displayNetwork);

		surface.setBackground(Color.white);

		this.addSimEventListener(surface);

	}

	public void initialAction(){
		SimUtilities.shuffle(agentList);

		for(Agent a: agentList){
			a.initializeFriends();
		}
	}

	public void  mainAction(){
		numHH = householdList.size();

		int currentBasicTick = (int) getTickCount();
		ArrayList<Agent> deadAgents = new ArrayList<Agent>();

		// random sampling of agents and stepping through one at a time

		SimUtilities.shuffle(agentList);

		for(Agent a:agentList){
			a.step(currentBasicTick);
			if(!a.getIsAlive()){
				deadAgents.add(a);
				agentsDead ++;
			}
		}

		//HIV incidence once per year
		if(currentBasicTick % 12 == 0){
			if(isHIV) hivIncidence(deadAgents,currentBasicTick);
		}

		// Dead agents are purged only after the agent loop, because purgeAgent removes from
		// agentList, which is still being iterated there. A death counts as HIV-related when the
		// agent's health status is 0, the value hivIncidence sets when it infects.
		for(Agent dead: deadAgents){
			if(dead.getHealthStatus()==Settings.HEALTH_STATUS.HIV) deathHIV++; else deathWithoutHIV++;
			purgeAgent(dead);
		}

		agency.step();


		//household -- pre LOOP
		ArrayList<Household> noGuardians = new ArrayList<Household>();

		for(Household h: householdList){
			h.preStep();

			if(h.getNoGuardians()){
				noGuardians.add(h);
			}

			for(Couple c: h.getCoupleList()){
				// On each tick, each couple attempts a birth with probability 0.3, and the birth
				// goes ahead only if birthPossible allows it. lastAgentID is increased before use
				// so that the new child gets a fresh ID.
				if(Math.random()<=Settings.BIRTH_PROBABILITY){
					if(c.birthPossible(currentBasicTick)){
						lastAgentID ++;
						createChildAgent(lastAgentID, c, h);
					}
				}
			}
		}

		//		1. CHECK households left without guardians, accommodate their members with neighbours
		//		2. IF accommodated, then the hh shell is removed
		//		3. ELSE, dissolve the house and remove
		numHHdissolved  = noGuardians.size();
		for(Household h : noGuardians){
			purgeHousehold(h);
		}

		//enviroment step
		world.step();

		//hhd data -- HH LOOP
		for(Household h: householdList){
			h.step();

			hhWealth = hhWealth +  h.getWealth();
			numAdultMales = numAdultMales + h.getCurrentAdultMales();

			if(h.isFarm()){
				eligibleLabFarm = eligibleLabFarm + h.getCurrentMembersOnLabor();

			}else {
				eligibleLabWoFarm = eligibleLabWoFarm +  h.getCurrentMembersOnLabor();
			}
		}

		//MARRIAGE
		if(Math.random()<=Settings.MARRIAGE_PROBABILITY){
			// The draw passes 60% of the time, but only ticks that are multiples of 12 can pass.
			// That allows at most one couple per year.
			if((int)getTickCount()%12 == 0)
				marriage();
		}

		/*	This is to run the rules and facts */
		try {
			// The rules run after agents, households and the world have stepped, so they see this
			// tick's wealth and flags.
			engine.run();
		} catch (JessException e) {
			// this can be used to debug a fact or rule
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		if(getTickCount()<=1){
			// The stokvel network is written only while the tick count is 1 or less, and no file
			// is written if no ties were recorded.
			outputStokvelNetwork("/data/caves/modelling/stokvelNetwork.vna");	
		}

		//step each funeral club
		for(FuneralClub fc:  funeralClubs){
			fc.step();

			fcMembers+=fc.getMembers().size();
		}
		// GLOBAL SCHEDULE -- STEP THROUGH SAVINGS CLUBS
		for(SavingsClub sc : savingsClubs){
			if(!sc.isViable()){
				continue;
			}
			else {
				numSavClub++;
				sc.step();
			}
		}

		//GUI update
		for(int i=0; i<charts.length; i++){
			plotGraph[i].step();
		}

		surface.updateDisplay();
		schedule.scheduleActionAt(NUM_RECORDS-1, this, "pause",Schedule.LAST);

		// The counters are reset only after the plots have stepped, so each plotted value covers a
		// single tick. agentsDead is not reset, so it keeps a running total.
		refreshVariables();
	}

	public void hivIncidence(ArrayList<Agent> deadAgents, int currentBasicTick){
		int count = 0;

		// The incidence is truncated to a whole number. The agent list is shuffled so that the
		// agents infected are a random sample.
		int numToInfect = (int)aidSpread.returnIncidence();

		SimUtilities.shuffle(agentList);

		for(Agent a:agentList){
			if(count<numToInfect){
				// An agent can be infected only if not already infected, not in age group 0, and
				// not among this tick's dead.
				if(a.getHealthStatus()!=Settings.HEALTH_STATUS.HIV && a.getAgeGroup()!=Settings.AGE.CHILD &&!deadAgents.contains(a)){
					a.setHealthStatus(Settings.HEALTH_STATUS.HIV);
					a.setInfectedTick(currentBasicTick);
					aidsPatients.put(new Integer(a.getId()), a);
					count++;

					// IF THE PERSON IS MARRIED, the spouse should also be tragged AIDS
					Agent spouse = agentMap.get(new Integer(a.getSpouseID()));
					if(a.getMaritalStatus()==Settings.MARITAL_STATUS.MARRIED && a.getSpouseID()!=-1 && agentList.contains(spouse)){
						spouse.setHealthStatus(Settings.HEALTH_STATUS.HIV);
						spouse.setInfectedTick(currentBasicTick);
					}
				}

			} else break;
		}

	}

	public void marriage(){
		ArrayList<Household> temp = new ArrayList<Household>(householdList);
		SimUtilities.shuffle(temp);

		Agent wife = null, husband = null;
		boolean flagHusband = false, flagWife = false;

		// Households are scanned in shuffled order. Only the first unmarried adult aged 45 or
		// under in each household is looked at, through continue Outer. So husband and wife never
		// come from the same household, and a household whose first candidate is a second woman or
		// a second man offers nobody.
		Outer:
			for(Household h: temp){
				if(flagHusband ==true && flagWife ==true) break Outer;
				for(Agent member: h.getAdults()){

					if(member.getMaritalStatus()==Settings.MARITAL_STATUS.SINGLE && member.getAge()<=Settings.MARRIAGE_AGE_LIMIT){

						if(member.getGender()==Settings.GENDER.FEMALE){

							// IF WIFE is null , assign agent to wife, else keep trollying
							if(wife==null){
								wife = member;
								flagWife =true;
							}
						}else if(member.getGender()==Settings.GENDER.MALE){
							if(husband==null){
								husband  = member;
								flagHusband =true;
							}
						}
						// only the first eligible adult of a household is considered
						continue Outer;
					}
				}
			}

		// A marriage happens only when both a wife and a husband were found. Otherwise nothing
		// changes.
		if(!(flagHusband ==true && flagWife ==true)) return;

		// check whether it is youngest or filial successor
		if(!(husband.isYoungestSon())){
			createNewHousehold(husband,wife);
		} else{
			remainInSameHousehold(husband, wife);
		}

		// If exactly one partner is infected, the other becomes infected at the current tick.
		checkSpouseHIV(wife, husband);

	}


	// this addes wife to husband house
	public void remainInSameHousehold(Agent husband, Agent wife){
		Household hdHousehold  = houseMap.get(new Integer(husband.getHouseHoldID()));
		Household wfHousehold = houseMap.get(new Integer(wife.getHouseHoldID()));

		wfHousehold.removeAgent(wife);

		hdHousehold.addAgent(wife);
		hdHousehold.addCouple(husband, wife);

		//the husband's household receives the dowry from both households
		hdHousehold.addWealth(dowry(hdHousehold,wfHousehold));
	}


	// this makes a new household for husband and wife
	public void createNewHousehold(Agent husband, Agent wife){
		// marrriage ensues, create a new Household with husband and wife
		// search families where they were
		Household hdHousehold  = houseMap.get(new Integer(husband.getHouseHoldID()));
		Household wfHousehold = houseMap.get(new Integer(wife.getHouseHoldID()));

		//the new household joins the husband's cluster
		int id = hdHousehold.getClusterID();

		//remove husband and wife for the households
		hdHousehold.removeAgent(husband);
		wfHousehold.removeAgent(wife);

		//make a new household object
		lastHouseID  = lastHouseID+1;
		// New house IDs continue after the highest ID used so far.
		Household h  = new Household(lastHouseID,this);

		System.out.println("Created NEW Household: " + h.getId());

		// adding agents to a household
		h.addAgent(wife);
		h.addAgent(husband);

		// this builds the household's data structures
		h.initialize();

		h.addCouple(husband, wife);
		householdList.add(h);

		houseMap.put(new Integer(h.getId()), h);

		//adding household to the overall inference engine, as createHouseholds does
		try {
			engine.definstance("household", h, true);
		} catch (JessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		//		create a new household back to the cluster
		h.setClusterID(id);
		HouseholdCluster c = clusterMap.get(new Integer(id));
		c.addHousehold(h);
		c.upadateMembers();

		// make new node
		gui.inheritLinks(h,hdHousehold,wfHousehold);

		// The layout is updated after inheritLinks, so the new node is placed on the display.
		graphLayout.updateLayout();

		// The new household starts with whatever dowry the two parent households can pay, from 0
		// to 2000.
		h.addWealth(dowry(hdHousehold,wfHousehold));
	}


	/**
	 * A household pays the 1000 only if it keeps more than 500 afterwards, which means its wealth
	 * must exceed 1500. For example, households worth 3000 and 1200 give 1000 in total, because
	 * only the first one pays.
	 */
	public double dowry(Household hh1, Household hh2){
		double amount =  1000;
		double wealth  = 0;

		if(hh1.getWealth()-amount>500){
			hh1.deductWealth(amount);
			wealth  = wealth + amount;
		}
		if(hh2.getWealth()- amount>500) {
			hh2.deductWealth(amount);
			wealth = wealth + amount;
		}
		return wealth;
	}


	public void checkSpouseHIV(Agent wife, Agent husband){
		if(wife.getHealthStatus()==Settings.HEALTH_STATUS.HIV && husband.getHealthStatus()!=Settings.HEALTH_STATUS.HIV){
			husband.setHealthStatus(Settings.HEALTH_STATUS.HIV);
			husband.setInfectedTick((int)getTickCount());
		}else if(husband.getHealthStatus()==Settings.HEALTH_STATUS.HIV && wife.getHealthStatus()!=Settings.HEALTH_STATUS.HIV){
			wife.setHealthStatus(Settings.HEALTH_STATUS.HIV);
			wife.setInfectedTick((int)getTickCount());
		}
	}


	// Method to dissolve a household

	//	1. CHECK if a household still has members, if so, accommodate members of hh to neighbours
	//	2. IF accommodated, then the hh is removed
	//	3. ELSE, dissolve the house and remove


	public void purgeHousehold(Household h){

		// CONDITION : the hh still has members to accommodate
		if(h.getMembers().size()>0){
			HouseholdCluster c = clusterMap.get(new Integer(h.getClusterID()));

			Household accomodator = null;

			if (c != null && h != null) {  // Ensure both are non-null
				accomodator = c.accomodate(h);
			}

			// Now, if accomodator is null, then try to get a neighbour to accomodate
			if(accomodator==null){
				accomodator = h.accommodateNeighbour();

				if(accomodator!=null){//A neighbour is chosen to accomodate

					//					The household is removed from current cluster
					c.removeHousehold(h);

					// then h is accomodated into a neighbouring hh using accommodateNeighbour
					accomodator.accomodate(h);

					// the cluster is changed to the neighbour's hh
					c = clusterMap.get(new Integer(accomodator.getClusterID()));
					// the neigh hh belongs to a new cluster
					c.upadateMembers();  
				} else {
					numHHaccom++;
					// nobody takes the members: they leave the model with their household
					for(Agent a: new ArrayList<Agent>(h.getMembers())){
						purgeAgent(a);
					}
				}
			}

			// The dissolved household's node turns black. An accommodating household's node turns
			// blue and takes over its links.
			HouseholdNode hNode = gui.getHouseholdNode(h);
			hNode.setColor(Color.BLACK);

			if(accomodator!=null){
				//the accomodator node adds links and household to which
				HouseholdNode aNode = gui.getHouseholdNode(accomodator);
				aNode.setColor(Color.BLUE);

				aNode.constructEdges(hNode.getToNodes());
			}
			//this also dissolves the household
			removeHousehold(h);

		}// End of if condition -- IF HAS STILL MEMBERS

		// if the hhd has no members, then just remove it
		else {
			removeHousehold(h);
		}
	}

	/**
	 * The household is unlinked from its cluster, the GUI and householdList before h.die() is
	 * called.
	 */
	public void removeHousehold(Household h){

		HouseholdCluster c = clusterMap.get(new Integer(h.getClusterID()));
		c.removeHousehold(h);

		gui.removeHoushold(h);

		this.householdList.remove(h);
		houseMap.remove(new Integer(h.getId()));

		surface.updateDisplay();

		h.die();
	}

	public void purgeAgent(Agent a){
		// remove agent from list and from house
		if(aidsPatients.containsValue(a)){
			aidsPatients.remove(new Integer(a.getId()));
		}
		Household h = houseMap.get(new Integer(a.getHouseHoldID()));

		h.removeAgent(a);
		agentList.remove(a);

		//setting boolean as false
		a.setIsAlive(false);
	}

	public void removeInitialAction( ) {
		schedule.removeAction(initialAction);
	}

	// schedule all actions
	protected void buildSchedule() {
		// the schedule iterates over actions and triggers them
		// the numbers are timings, that is, the call in which the schedule is taking place
		//	the schedule can execute basic actions or whole objects
		// schedule an object, the object has to have methods to make this happen

		this.initialAction = this.schedule.scheduleActionAt(0, this,"initialAction");

		schedule.scheduleActionAt(initialSteps,this, "removeInitialAction",Schedule.LAST);
		// mainAction repeats every tick from initialSteps+1. initialAction runs at tick 0 and is
		// taken off the schedule at the end of tick initialSteps, so with initialSteps = 0 the
		// main loop starts at tick 1.
		this.schedule.scheduleActionBeginning(initialSteps+1, this, "mainAction");

	}

	public void begin(){

		// The engine and its templates must exist before buildModel, because createHouseholds
		// registers every household with definstance("household", ...).
		engine = new Rete();
		initialiseRules();

		this.buildModel();

		// The GUI is created after the households exist and before buildDisplay, which reads
		// gui.getHouseNodeList().
		this.gui = new ModelGUI(this);

		this.buildDisplay();

		this.buildSchedule();

		surface.display();

		for(int i=0; i< charts.length; i++){
			if(this.showPlot){
				plotGraph[i].display();
			}
		}
	}

	private void initialiseRules() {
		String rule01, rule02, rule03, rule04, 
		rule05, query01, function01;

		// Only an innovator who is a female head with no stokvel tries, not committed and not a
		// savings member, sends invitations, and only if her household's wealth is at least 200.
		rule01 = "(defrule initiate-stokvel "
		+"(agent (houseHoldID ?h)(innovator TRUE) (committed FALSE) (numStokvelTries 0) (head TRUE) (gender 0)"
		+"(memberSavings FALSE) (OBJECT ?agent))"
		+"(household (id ?h) (wealth ?w&:(>= ?w 200))) "
		+"=> "
		+"(call ?agent sendInvitation))";

		// An invitation is accepted only if its sender is the one that decideWhichStokvel picks
		// from all of this agent's outstanding invitations, and only if the household wealth is at
		// least 200. Any other invitation is left in place.
		rule02 = "(defrule accept-stokvel-invitation "
		+ "(agent (id ?me) (houseHoldID ?h) (committed FALSE) (memberSavings FALSE) (OBJECT ?agent)) "
		+ "(household (id ?h) (wealth ?w&:(>= ?w 200))) "
		+ "?m <- (message (receiver ?me) (sender ?sender) (type stokvel-invitation)) "
		+ "(test (eq ?sender (decide-which ?me ?agent))) "
		+ "=> "
		+ "(printout t \"ACCEPT fired for agent \t\" ?me \"\t and sender \t\" ?sender crlf) "
		+ "(assert (message (receiver ?sender) (sender ?me) (type accept-stokvel))) "
		+ "(retract ?m)"
		+"(call ?agent setCommitted TRUE) "
		+"(call ?agent updateStokvelNetwork ?sender "+Agent.ACCEPT + ") "
		+")";

		// An invitation is rejected if the receiver is already committed, is a savings member, or
		// belongs to a household with wealth below 200. This is the mirror of the 200 threshold in
		// accept-stokvel-invitation.
		rule03 = "(defrule reject-stokvel-invitation "
		+ "?m <- (message (receiver ?me) (sender ?sender) (type stokvel-invitation)) "
		+ "(or (agent (id ?me) (committed TRUE) (OBJECT ?agent)) "
		+ "    (agent (id ?me) (memberSavings TRUE) (OBJECT ?agent)) "
		+ "\t  (and (agent (id ?me) (houseHoldID ?h) (committed FALSE) (memberSavings FALSE) (OBJECT ?agent)) "
		+ "\t\t\t (household (id ?h) (wealth ?w&:(< ?w 200))) "
		+ "    ))"
		+"=> "
		+"(printout t \"REJECT fired for agent \t\" ?me \"\t and sender \t\" ?sender crlf) "
		+"(assert (message (receiver ?sender) (sender ?me) (type reject-stokvel)))"
		+"(retract ?m)"
		+"(call ?agent updateStokvelNetwork ?sender "+Agent.REJECT + ") "
		+")";

		// how this works :-
		// (retract ?m) - retracts the message, so that the same agent doesn't keep
		// accepting and causing the rule to fire more than once due to the same message.

		/*
		 * This rule fires when the receiver of an invitation accepts it. The rule
		 * passes the acceptance on to the innovator.
		 */
		rule04 = "(defrule add-invitee "
		+ "(agent (id ?me) (innovator TRUE) (OBJECT ?innovator)) "
		+ "?m <- (message (receiver ?me) (sender ?agent) (type accept-stokvel)) "
		+ "=> "
		+ "(call ?innovator handleAcceptance ?agent) "
		+ "(retract ?m))";

		/*
		 * Rule fires if a rejection has been received. Cleans up the queue.
		 */
		rule05 = "(defrule remove-invitee "
		+ "(agent (id ?me) (innovator TRUE) (OBJECT ?innovator)) "
		+ "?m <- (message (receiver ?me) (sender ?agent) (type reject-stokvel)) "
		+ "=> "
		+ "(call ?innovator handleRejection ?agent) "
		+ "(retract ?m))";

		/*
		 * This query finds the outstanding stokvel invitations of an agent. It is used
		 * by an invitee to acquire outstanding invitations before making a decision.
		 */
		query01 = "(defquery find-stokvel-invitations "
		+"(declare (variables ?agent)) "
		+"(message (receiver ?agent) (sender ?sender) (type stokvel-invitation)) "
		+ ")";

		/*
		 * This function runs the find-stokvel-invitations query and returns the result to the 
		 * decideWhichStokvel method in the agent. 
		 */
		function01 = "(deffunction decide-which (?me ?myObj) "
		+"(bind ?result (run-query* find-stokvel-invitations ?me)) "
		+"(return (call ?myObj decideWhichStokvel ?result)) "
		+ ")";

		try {
			// Order matters. The message template and the defclass calls come first because the
			// rules match on them. The query comes before decide-which, which runs it, and
			// decide-which comes before rule02, which calls it.
			engine.executeCommand("(deftemplate message "+
					"(slot receiver) "+
					"(slot sender) "+
					"(slot type) "+
			"(slot contents))");
			engine.executeCommand("(import units.*)");
			engine.defclass("agent", "Agent", null);
			engine.defclass("household", "Household", null);
			engine.executeCommand(query01);
			engine.executeCommand(function01);
			engine.executeCommand(rule01);
			engine.executeCommand(rule02);
			engine.executeCommand(rule03);
			engine.executeCommand(rule04);
			engine.executeCommand(rule05);
			// With the breadth strategy, Jess fires activations in the order they were made, so
			// messages are handled oldest first.
			engine.executeCommand("(set-strategy breadth)");
			engine.executeCommand("(facts)");
			engine.executeCommand("(rules)");
		} catch (JessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}

	public void updateStokvelNetwork(int fromAgent, int toAgent, int what){
		Integer from=new Integer(fromAgent);
		Integer to=new Integer(toAgent);
		HashMap<Integer, byte[]> fromMap;
		byte[] toRecord;

		// get the map for fromAgent
		if(stokvelNetwork.containsKey(from)){
			// Ties are directed. The outer key is the agent that records the event and the inner
			// key is the other agent.
			fromMap=stokvelNetwork.get(from);

			// get the record for fromAgent and toAgent
			if(fromMap.containsKey(to)){
				toRecord=fromMap.get(to);
			}else{
				// Each tie record has five one-byte flags, indexed by the Agent constants (INVITE,
				// INVITE2, ACCEPT, REJECT, STOKVEL), so what must be 0 to 4. Flags are only ever
				// set to 1, never cleared.
				toRecord=new byte[5];
			}

		}else{
			fromMap=new HashMap<Integer, byte[]>();
			toRecord=new byte[5];
		}
		// update the record
		toRecord[what]=1;
		// put the record into the route and the route into the network		
		fromMap.put(to, toRecord);
		stokvelNetwork.put(from, fromMap);
	}

	private void outputStokvelNetwork(String fileName){
		if(stokvelNetwork.isEmpty()){
			return;
		}
		try{
			File outFile = new File(fileName);
			PrintWriter out = new PrintWriter(new FileOutputStream(outFile));

			Integer[] agents=stokvelNetwork.keySet().toArray(new Integer[stokvelNetwork.size()]);

			// print the node data
			out.println("*Node data");
			out.println("\"ID\", \"Innovator\"");
			for(int i=0; i<agents.length;i++){
				Agent a=agentMap.get(agents[i]);
				out.println("\""+agents[i]+"\" "+(a.isInnovator()?1:0));
			}

			out.println("*Tie data");
			out.println("FROM TO Distance Accept Reject Stokvel");
			// access the stokvelNetwork
			for(int i=0; i<agents.length; i++){
				HashMap<Integer, byte[]> fromMap=stokvelNetwork.get(agents[i]);
				Iterator<Integer> toAgents=fromMap.keySet().iterator();
				// for each entry in the fromMap
				while(toAgents.hasNext()){
					Integer to=toAgents.next();
					byte[] toRecord=fromMap.get(to);

					// output the "from to dist accept reject"
					out.print("\""+agents[i]+"\" \""+to+"\" ");
					if(toRecord[Agent.INVITE]==1){
						out.print(1);
					}else if(toRecord[Agent.INVITE2]==1){
						out.print(2);
					}else{
						// When a tie has neither invite flag set, the distance comes from the
						// reverse tie's INVITE flag. Such a tie therefore needs a record in the
						// other direction, and the sender of that tie must be a key of
						// stokvelNetwork.
						byte[] other=stokvelNetwork.get(to).get(agents[i]);
						out.print(other[Agent.INVITE]==1?1:2);						
					}
					out.print(" "+toRecord[Agent.ACCEPT]+" "+toRecord[Agent.REJECT]);
					out.println(" "+toRecord[Agent.STOKVEL]);
				}
			}
			out.flush();
			out.close();
		}catch(IOException e){
			System.err.println(e.getMessage());
			System.err.println(e.getStackTrace());
		}
	}


	public void setup(){

		// clear the schedule first
		schedule = null;

		System.gc();

		schedule = new Schedule();

		// A new run starts with empty agent, household and cluster lists and maps, no clubs, a new
		// stokvel network, farming world and ID counters, and a new schedule.
		agentList = new ArrayList<Agent>();

		householdList = new ArrayList<Household>();

		clusterList = new ArrayList<HouseholdCluster>();

		agentMap = new HashMap<Integer, Agent>();
		houseMap = new HashMap<Integer, Household>();
		clusterMap = new HashMap<Integer, HouseholdCluster>();
		aidsPatients = new HashMap<Integer, Agent>();
		funeralClubs = new ArrayList<FuneralClub>();
		savingsClubs = new ArrayList<SavingsClub>();
		stokvelNetwork = new HashMap<Integer, HashMap<Integer, byte[]>>();
		world = new FarmingWorld();
		lastAgentID = 0;
		lastHouseID = 0;

		if(surface != null){
			surface.dispose();
		}
		surface = null;
		System.gc();
		surface = new DisplaySurface(this, "Household Network Surface");
		registerDisplaySurface("Main Display", surface);

		plotGraph = new OpenSequenceGraph[charts.length];
		for(int i=0; i < charts.length; i++){
			if(plotGraph[i] != null){
				plotGraph[i].dispose();
			}
			plotGraph[i] = null;
		}

		// Random.uniform must be created here, before buildModel draws household sizes and club
		// sizes.
		Random.createUniform(); 	// needed to generate random numbers
		initNumHouseholds = 100;
		isFuneralClub  = true;
		proportionFarm = Settings.PROPORTION_FARMS;
		initialFuneralClubs = 5;
		clusterProportion = 10;	// every 10 houses make a cluster
		minHouseholdSize  = 5;
		// With these values, after the couple 3 to 5 places remain for seniors, single adults and
		// children.
		maxHouseholdSize  = 7;
	}
	public String[] getInitParam() {
		String[] initParams = { "isFuneralClub", "initNumHouseholds", "minHouseholdSize",
				"maxHouseholdSize", "proportionFarm", "initialFuneralClubs", "clusterProportion" };
		return initParams;
	}

	public Schedule getSchedule() {
		return schedule;
	}


	public String getName() {
		return "SA_HIV/AIDS";
	}



	public static void main(String[] args) {

		SimInit init = new SimInit();
		Model model = new Model();
		init.loadModel(model, null, false);

	}


	public int getMaxHouseholdSize() {
		return maxHouseholdSize;
	}

	public void setMaxHouseholdSize(int maxHouseholdSize) {
		this.maxHouseholdSize = maxHouseholdSize;
	}

	public int getMinHouseholdSize() {
		return minHouseholdSize;
	}

	public void setMinHouseholdSize(int minHouseholdSize) {
		this.minHouseholdSize = minHouseholdSize;
	}

	public ArrayList<Agent> getAgentList() {
		return agentList;
	}

	public void setAgentList(ArrayList<Agent> agentList) {
		this.agentList = agentList;
	}

	public ArrayList<HouseholdCluster> getClusterList() {
		return clusterList;
	}

	public void setClusterList(ArrayList<HouseholdCluster> clusterList) {
		this.clusterList = clusterList;
	}

	public int getClusterProportion() {
		return clusterProportion;
	}

	public void setClusterProportion(int clusterProportion) {
		this.clusterProportion = clusterProportion;
	}

	public ArrayList<Household> getHouseholdList() {
		return householdList;
	}

	public void setHouseholdList(ArrayList<Household> householdList) {
		this.householdList = householdList;
	}

	public HashMap getClusterMap() {
		return clusterMap;
	}

	public void setClusterMap(HashMap<Integer, HouseholdCluster> clusterMap) {
		this.clusterMap = clusterMap;
	}

	public HashMap getHouseMap() {
		return houseMap;
	}

	public void setHouseMap(HashMap<Integer, Household> houseMap) {
		this.houseMap = houseMap;
	}

	public ModelGUI getGui() {
		return gui;
	}

	public void setGui(ModelGUI gui) {
		this.gui = gui;
	}

	public ArrayList<Message> getInbox() {
		return inbox;
	}

	public void setInbox(ArrayList<Message> inbox) {
		this.inbox = inbox;
	}

	public ArrayList<Message> getOutbox() {
		return outbox;
	}

	public void setOutbox(ArrayList<Message> outbox) {
		this.outbox = outbox;
	}

	public HashMap<Integer, Agent> getAgentMap() {
		return agentMap;
	}

	public void setAgentMap(HashMap<Integer, Agent> agentMap) {
		this.agentMap = agentMap;
	}

	public Network2DDisplay getDisplayNetwork() {
		return displayNetwork;
	}

	public void setDisplayNetwork(Network2DDisplay displayNetwork) {
		this.displayNetwork = displayNetwork;
	}

	public AbstractGraphLayout getGraphLayout() {
		return graphLayout;
	}

	public void setGraphLayout(AbstractGraphLayout graphLayout) {
		this.graphLayout = graphLayout;
	}

	public DisplaySurface getSurface() {
		return surface;
	}

	public void setSurface(DisplaySurface surface) {
		this.surface = surface;
	}

	public Sigmoid getSig() {
		return sig;
	}

	public void setWorld(FarmingWorld world) {
		this.world = world;
	}

	public FarmingWorld getWorld() {
		return world;
	}

	public Market getMarket() {
		return market;
	}

	public void setMarket(Market market) {
		this.market = market;
	}

	public ArrayList<FuneralClub> getFuneralClubs() {
		return funeralClubs;
	}

	public void setFuneralClubs(ArrayList<FuneralClub> funeralClubs) {
		this.funeralClubs = funeralClubs;
	}

	public ArrayList<SavingsClub> getSavingsClubs() {
		return savingsClubs;
	}

	public void setSavingsClubs(ArrayList<SavingsClub> savingsClubs) {
		this.savingsClubs = savingsClubs;
	}

	public int getInitNumHouseholds() {
		return initNumHouseholds;
	}

	public void setInitNumHouseholds(int initNumHouseholds) {
		this.initNumHouseholds = initNumHouseholds;
	}

	public double getProportionFarm() {
		return proportionFarm;
	}

	public void createSavingsClub(SavingsClub sc){
		savingsClubs.add(sc);

		ArrayList<Agent> temp=new ArrayList<Agent>(sc.getMembers());

		// for each agent in the club build relationships, to model    
		// group dec making
		for(Agent a:temp){
			// Every pair of club members becomes friends in both directions, skipping the agent
			// itself and anyone already in its friend list.
			a.setMemberSavings(true);
			// create connection to other agents of the club
			for(Agent b:temp){
				if(a.getId()==b.getId()){
					continue;
				}
				if(a.getFriends().contains(b)){
					continue;
				}
				a.getFriends().add(b);
				b.getFriends().add(a);  // making bi-directional
			}
		}
	}

	public boolean isFuneralClub() {
		return isFuneralClub;
	}

	public void setFuneralClub(boolean isFuneralClub) {
		this.isFuneralClub = isFuneralClub;
	}

	private void makePlot(int i){
		switch(i){
		//PLOT -- what are the causes of death
		case(0):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"",0);
			plotGraph[i].setAxisTitles("Time","Death");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("from HIV/AIDS", new Sequence() { 
				public double getSValue() {
					return deathHIV;
				}
			},0);
			plotGraph[i].addSequence("other modes", new Sequence() { 
				public double getSValue() {
					return deathWithoutHIV;
				}
			},0);
			break;
		}
		//PLOT -- households dissolved and households not accommodated
		case(1):{

			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"",0);
			plotGraph[i].setAxisTitles("Time","Number of Households");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("households not accommodated", new Sequence() { 
				public double getSValue() {
					return numHHaccom;
				}
			},0);
			plotGraph[i].addSequence("households dissolved", new Sequence() { 
				public double getSValue() {
					return numHHdissolved;
				}
			},0);
			break;
		}
		//PLOT -- number of viable savings clubs
		case(2):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"",0);
			plotGraph[i].setAxisTitles("Time","Number of Savings Clubs");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("number sav", new Sequence() { 
				public double getSValue() {
					return numSavClub;
				}
			},0);
			break;
		}
		case(3):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"/resource_graph_data.txt",0);
			plotGraph[i].setAxisTitles("Time","Wealth Per Agent");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("", new Sequence() { 
				public double getSValue() {
					// This is double division, so an empty agent list gives Infinity or NaN
					// instead of throwing.
					return hhWealth/agentList.size();
				}
			},0);	
			break;
		}
		case(4):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"/resource_graph_data.txt",0);
			plotGraph[i].setAxisTitles("Time in months","Number of Labour Available");
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("", new Sequence() { 
				public double getSValue() {
					return eligibleLabFarm;
				}
			},0);	
			plotGraph[i].addSequence("Labour from hh without farms", new Sequence() { 
				public double getSValue() {
					return eligibleLabWoFarm;
				}
			},0);	
			break;
		}
		case(5):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"/resource_graph_data.txt",0);
			plotGraph[i].setAxisTitles("Time in months","Number of Orphans");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("", new Sequence() { 
				public double getSValue() {
					return numOrphans;
				}
			},0);
			break;
		}
		case(6):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"/resource_graph_data.txt",0);
			plotGraph[i].setAxisTitles("Time in months","Number of Adult Males");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("", new Sequence() { 
				public double getSValue() {
					return numAdultMales;
				}
			},0);
			break;
		}
		case(7):{
			plotGraph[i] = new OpenSequenceGraph(charts[i],this,"/resource_graph_data.txt",0);
			plotGraph[i].setAxisTitles("Time in months","Funeral Clubs total members");
			plotGraph[i].setYRange(0.0, 1.0);
			plotGraph[i].setYIncrement(1.0);
			plotGraph[i].setYViewPolicy(OpenSequenceGraph.SHOW_ALL);

			plotGraph[i].addSequence("", new Sequence() { 
				public double getSValue() {
					return fcMembers;
				}
			},0);
			break;
		}
		}
	}

	public void refreshVariables(){
		deathHIV = 0; deathWithoutHIV = 0;
		numHHdissolved = 0;
		numSavClub =0;
		hhWealth = 0;
		numHHaccom = 0;
		eligibleLabFarm = 0; eligibleLabWoFarm=0;
		numOrphans = 0;
		numAdultMales = 0;
		numHH = 0;
		fcMembers = 0;
	}

	public Normal getMyNormal() {
		return myNormal;
	}
}
