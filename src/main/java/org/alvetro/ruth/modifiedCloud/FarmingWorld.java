/*
 * Runs a month-by-month simulation of farming households whose planting choices come from Jess
 * rules rather than Java code. The constructor writes the rules as Jess source strings and
 * registers this world and later each household as dynamic shadow facts, so rule patterns on
 * month, year, cash or poor follow the Java beans. Each step() adds queued newborn households,
 * shuffles the order, and runs updateWorld. updateWorld derives month and year from globalTime,
 * refreshes climate and forecast in September, fires the rules, steps households and the market.
 * Then queued dead households are removed. The inner DataSource/Sequence classes compute
 * statistics from householdList and from climate arrays indexed by the current year.
 */
package org.alvetro.ruth.modifiedCloud;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import jess.JessException;
import jess.Rete;

import uchicago.src.sim.analysis.DataRecorder;
import uchicago.src.sim.analysis.DataSource;
import uchicago.src.sim.analysis.OpenHistogram;
import uchicago.src.sim.analysis.OpenSequenceGraph;
import uchicago.src.sim.analysis.Sequence;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.space.Object2DGrid;
import uchicago.src.sim.util.SimUtilities;

public class FarmingWorld {

	/**
	 * Built in the constructor; holds the forecast template, the crop rules and a shadow fact for
	 * this world and for each household added.
	 */
	private Rete engine;
	
	/**
	 * Only setMonth, setYear and setUsingForecast fire events through this, which keeps the
	 * dynamic "world" shadow fact current; writing the public month or year fields directly would
	 * leave the fact stale.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public Weather forecast = new Weather();
	public Climate worldClimate = new Climate();
	public GCM forecastModel = new GCM();
	public Market marketPlace = new Market();
	public cropWat cropModel = new cropWat();
	
	private Representation r;
	
	/**
	 * Gets one Representation per household created by addNewHousehold, always with trust 1.0.
	 */
	private ArrayList contacts = new ArrayList();
	/**
	 * Live households: stepped in updateWorld, grown only by birthHouseholds and shrunk only by
	 * reapHouseholds, so it is never changed while the household loop runs.
	 */
	public ArrayList householdList = new ArrayList();
	private Vector birthList = new Vector();
	private Vector reaperQueue = new Vector();

	public int i = 1;

	private int numhouseholds = 2;
	public int agentCount = 0;

	public boolean perception = false;
	public boolean usingForecast = true;
	public boolean checkLastYear = false;
	public int perceived_normal;
	/**
	 * Handed to worldClimate.setNormalYears on tick 0 only, so changing it later has no effect on
	 * the current run.
	 */
	public int met_normal = 30;

	public boolean linear = false;
	public boolean interaction;

	public int globalTime;

	public int month = 1;
	public int year = 1;
	public int time;

	public static final int SEPTEMBER = 9;
	public static final int OCTOBER = 10;
	public static final int NOVEMBER = 11;
	public static final int DECEMBER = 12;
	
	public static final int JANUARY = 1;
	public static final int FEBRUARY = 2;

	/**
	 * Same value as SEPTEMBER; the weather-forecast rule uses it as the month a new forecast is
	 * picked up.
	 */
	public static final int forecastIssueMonth = 9;

	public int spring = 0;//starting season
	public int seasonLength = 3;
	public int numSeasons = 4;

	/**
	 * Scaled by household size when stocking a new household's grain store.
	 */
	public float foodNeeded = 10.0f;
	public int climate_years = 0;

	public float startingWealth = 5000.0f;

	public boolean variable_skill = false;

	public DisplaySurface dsurf;
	Object2DGrid world;
	private Schedule schedule;
	private DataRecorder recorder;

	private OpenSequenceGraph wealthGraph;
	private OpenSequenceGraph forecastGraph;
	private OpenSequenceGraph trustGraph;
	private OpenSequenceGraph normalGraph;
	private OpenSequenceGraph wrsiGraph;

	private OpenHistogram wealthBar;


	/**
	 * Reports the forecast of whichever household is first in householdList, or 0 when there are
	 * none; the list is reshuffled each step, so this is not a fixed household.
	 */
	public class ActualForecast implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int value = 0;
			if(!householdList.isEmpty()) {
				FarmingHousehold household= (FarmingHousehold) householdList.get(0);
				value = household.getForecast();
			}
			return value;
		}
	}

	public class PerceivedForecast implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int pf = 0;
			if(!householdList.isEmpty()) {
				FarmingHousehold household= (FarmingHousehold) householdList.get(0);
				pf = household.getPerceivedForecast();
			}
			return pf;
		}
	}

	public class ActualWeather implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
		public double getSValue() {
			return worldClimate.currentWeather.getRaintype();
		}
	}

	/**
	 * Mean trust over poor households, or -1 when there are none, so a graph shows -1 rather than
	 * a division by zero.
	 */
	public class AvgPoorHouseholdTrust implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			double val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household= (FarmingHousehold) householdList.get(i);
				if(household.getPoor()==true) {
					val += household.getTrust();
					size++;
				}
			}
			if(size > 0) {
				return val/size;
			}
			else{
				return -1;
			}
		}
	}

	public class AvgAvgHouseholdTrust implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			double val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household= (FarmingHousehold) householdList.get(i);
				if(household.getPoor()==false) {
					val += household.getTrust();
					size++;
				}
			}
			if(size > 0) {
				return val/size;
			}
			else{
				return -1;
			}
		}
	}

	/**
	 * Unlike the trust averages, this one has no empty check: with no poor households it returns
	 * 0.0/0, which is NaN.
	 */
	public class AvgPoorHouseholdWealth implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			double val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household = (FarmingHousehold) householdList.get(i);
				if(household.getPoor()==true) {
					val += household.getCash();
					size++;
				}
			}
			return val/size;
		}
	}

	/**
	 * Mean WRSI over every butternut crop of every household, counting crops rather than
	 * households; a household with two butternut crops adds two samples.
	 */
	public class ButternutWrsi implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			float val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household = (FarmingHousehold) householdList.get(i);
				ArrayList crops = household.getCrops();
				for(int j = 0; j < crops.size(); j++) {
					Crop crop = (Crop) crops.get(j);
					if(crop.name == Crop.BUTTERNUT) {
						val += crop.getWrsi();
						size++;
					}
				}
			}
			return val/size;
		}
	}

	public class CabbageWrsi implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			float val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household = (FarmingHousehold) householdList.get(i);
				ArrayList crops = household.getCrops();
				for(int j = 0; j < crops.size(); j++) {
					Crop crop = (Crop) crops.get(j);
					if(crop.name == Crop.CABBAGE) {
						val += crop.getWrsi();
						size++;
					}
				}
			}
			return val/size;
		}
	}

	public class MaizeWrsi implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			float val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household = (FarmingHousehold) householdList.get(i);
				ArrayList crops = household.getCrops();
				for(int j = 0; j < crops.size(); j++) {
					Crop crop = (Crop) crops.get(j);
					if(crop.name == Crop.MAIZE) {
						val += crop.getWrsi();
						size++;
					}
				}
			}
			return val/size;
		}
	}

	public class AvgAvHouseholdWealth implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
	
		public double getSValue() {
			int size = 0;
			double val = 0;
			for(int i = 0; i < householdList.size(); i++) {
				FarmingHousehold household = (FarmingHousehold) householdList.get(i);
				if(household.getPoor()==false) {
					val += household.getCash();
					size++;
				}
			}
			return val/size;
		}
	}

	/**
	 * Indexes worldClimate.N by the current year, so the array must be long enough for every year
	 * the run reaches.
	 */
	public class MetNormal implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
		public double getSValue() {
			return worldClimate.N[year];
		}
	}

	public class VariableSkill implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
		public double getSValue() {
			return forecastModel.skill[year];
		}
	}

	public class OND implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
		public double getSValue() {
			return worldClimate.OND[year];
		}
	}

	public class Pet implements DataSource, Sequence {
		public Object execute() {
			return new Double(getSValue());
		}
		public double getSValue() {
			return cropModel.pet[year];
		}
	}

	/**
	 * Order matters here: the template, import, classes and function must exist before rules that
	 * name them are parsed, and the seed fact and world instance come after the rules so they
	 * match at once.
	 */
	public FarmingWorld() {
		// The crop model's two loading calls run before anything else the constructor sets up.
		cropModel.getPrec();
		cropModel.getPet();
		householdList = new ArrayList();
		birthList = new Vector();
		reaperQueue = new Vector();
		// the market's price boost reads the climate that updateWorld updates
		marketPlace.rainfall = worldClimate;
		engine = new Rete();
		//define a jess function to convert REAL forecast or weather to discrete categorical variable
		String weatherFunction = "(deffunction convert-raintype " + "(?x)" + "(if (< ?x 0) then (return dry))" + "(if (> ?x 0) then (return wet))" + "(return normal))";
		//define a jess rule which gets a weather forecast at the beginning of each forecast season
		String weatherForecast = "(defrule weather-forecast " + "(world (month " + forecastIssueMonth + ") (year ?y))" + "?f <- (forecast (year ?fy&:(not (eq ?fy ?y))))" + "=>" + "(modify ?f (year ?y) (type (convert-raintype (call (fetch world) getForecast)))))";
		//rules for crop planting are dependant on forecast and wealth
		String chooseCropSeason1Average = "(defrule choose-crop-season-1-average " + "(world (month " + SEPTEMBER + "))" + "?agent <- (household (plantingPlanned FALSE) (poor FALSE) " + "(cash ?c&:(>= ?c 750)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new ButternutCrop 1.0 " + SEPTEMBER + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 300)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		// In January, for non-poor households that use the forecast and hold at least 630 cash,
		// plans a CabbageCrop built from 1.0, JANUARY and TRUE at cost 180, only while a dry
		// forecast fact exists.
		String chooseCropSeason2Average = "(defrule choose-crop-season-2-average " + "(world (month " + JANUARY + "))" + "(forecast (type dry))" + "?agent <- (household (plantingPlanned FALSE) (poor FALSE) (usingForecast TRUE) (cash ?c&:(>= ?c 630)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new CabbageCrop 1.0 " + JANUARY + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 180)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		// Poor September rules by cash. Below 435 cash the plan is 0.25 maize at cost 0. From 435
		// to 524 it is 1.0 maize at cost 120, unless the household uses the forecast and it is
		// dry. At 525 or more it is maize 0.5 plus butternut 0.5 at cost 210. With a dry forecast
		// and 570 or more, rule 4 offers maize 0.25 plus butternut 0.75 at 255. A household with
		// cash 600 under a dry forecast therefore matches both rule 3 and rule 4.
		String[] chooseCropSeason1Poor = new String[6];
		chooseCropSeason1Poor[0] = "(defrule choose-crop-season-1-poor-0 " + "(world (month " + SEPTEMBER + "))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) (cash ?c&:(< ?c 435)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new MaizeCrop 0.25 " + SEPTEMBER + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 0)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason1Poor[1] = "(defrule choose-crop-season-1-poor-1 " + "(world (month " + SEPTEMBER + "))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) (usingForecast FALSE) " + "(cash ?c&:(and (>= ?c 435) (< ?c 525))))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new MaizeCrop 1.0 " + SEPTEMBER + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 120)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason1Poor[2] = "(defrule choose-crop-season-1-poor-2 " + "(world (month " + SEPTEMBER + "))" + "(not (forecast  (type dry)))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) (usingForecast TRUE) " + "(cash ?c&:(and (>= ?c 435) (< ?c 525))))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new MaizeCrop 1.0 " + SEPTEMBER +  " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 120)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason1Poor[3] = "(defrule choose-crop-season-1-poor-3 " + "(world (month " + SEPTEMBER + "))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE)(cash ?c&:(>= ?c 525)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop1 (new MaizeCrop 0.5 " + SEPTEMBER + " TRUE))" + "(bind ?crop2 (new ButternutCrop 0.5 " + SEPTEMBER + " TRUE))" + "(call ?agent planToPlant (create$ ?crop1 ?crop2))" + "(call ?agent setCost 210)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason1Poor[4] = "(defrule choose-crop-season-1-poor-4 " + "(world (month " + SEPTEMBER + "))" + "(forecast (type dry))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE)" + "(cash ?c&:(>= ?c 570)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop1 (new MaizeCrop 0.25 " + SEPTEMBER + " TRUE))" + "(bind ?crop2 (new ButternutCrop 0.75 " + SEPTEMBER + " TRUE))" + "(call ?agent planToPlant (create$ ?crop1 ?crop2))" + "(call ?agent setCost 255)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		// A forecast-using poor household with 435 to 524 cash and a dry forecast matches no
		// September rule, since rule 1 needs usingForecast FALSE and rule 2 needs no dry forecast;
		// this October rule then plans 1.0 maize for it.
		chooseCropSeason1Poor[5] = "(defrule choose-crop-season-1-poor-5 " + "(world (month " + OCTOBER + "))" + "(forecast (type dry))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE)" + "(usingForecast TRUE)" + "(cash ?c&:(>= ?c 435)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new MaizeCrop 1.0 " + OCTOBER + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 120)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		// Poor January and February rules. Below 435 the plan is 0.25 maize at cost 0. At 435 or
		// more it is 1.0 maize at 120. Forecast users with 450 to 494 under a dry forecast also
		// match the maize 0.75 plus cabbage 0.25 rule. Cash 500 matches rule 1 in January, so the
		// February cabbage rule applies only if plantingPlanned is still FALSE then.
		String[] chooseCropSeason2Poor = new String[4];
		chooseCropSeason2Poor[0] = "(defrule choose-crop-season-2-poor-0 " + "(world (month " + JANUARY + "))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) (cash ?c&:(< ?c 435)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new MaizeCrop 0.25 " + JANUARY + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 0)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason2Poor[1] = "(defrule choose-crop-season-2-poor-1 " + "(world (month " + JANUARY +"))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) " + "(cash ?c&:(>= ?c 435)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new MaizeCrop 1.0 " + JANUARY + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 120)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason2Poor[2] = "(defrule choose-crop-season-2-poor-2 " + "(world (month " + JANUARY + "))" + "(forecast (type dry))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) (usingForecast TRUE) " + "(cash ?c&:(and (>= ?c 450) (< ?c 495))))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop1 (new MaizeCrop 0.75 " + JANUARY + " TRUE))" + "(bind ?crop2 (new CabbageCrop 0.25 " + JANUARY + " TRUE))" + "(call ?agent planToPlant (create$ ?crop1 ?crop2))" + "(call ?agent setCost 130)" + "(call ?agent setPlantingPlanned TRUE)" + ")";
		chooseCropSeason2Poor[3] = "(defrule choose-crop-season-2-poor-3 " + "(world (month " + FEBRUARY + "))" + "?agent <- (household (plantingPlanned FALSE) (poor TRUE) (cash ?c&:(>= ?c 495)))" + "=>" + "(bind ?agent (fact-slot-value ?agent OBJECT))" + "(bind ?crop (new CabbageCrop 1.0 " + FEBRUARY + " TRUE))" + "(call ?agent planToPlant (create$ ?crop))" + "(call ?agent setCost 180)" + "(call ?agent setPlantingPlanned TRUE)" + ")";

		// Jess rejects a rule whose pattern names an unknown template or class, so templates,
		// import and defclass calls must precede the rule commands below.
		try
		{
			//this forecast template records the issued forecast
			engine.executeCommand("(deftemplate forecast " + "(slot type) " + "(slot year))");
			//This import statement is to access java classes without dots
			engine.executeCommand("(import org.alvetro.ruth.modifiedCloud.*)");
			//Define types of classes that can be acted upon by rules
			engine.defclass("maize", "MaizeCrop", null);
			engine.defclass("butternut", "ButternutCrop", null);
			engine.defclass("cabbage", "CabbageCrop", null);
			engine.defclass("world", "FarmingWorld", null);
			engine.defclass("household", "FarmingHousehold", null);
			//define the weather function
			engine.executeCommand(weatherFunction);
			//Define the rules now!
			engine.executeCommand(weatherForecast);
			engine.executeCommand(chooseCropSeason1Average);
			engine.executeCommand(chooseCropSeason2Average);
			for(int i = 0; i < chooseCropSeason1Poor.length; i++) {
				engine.executeCommand(chooseCropSeason1Poor[i]);
			}
			for(int i = 0; i < chooseCropSeason2Poor.length; i++) {
				engine.executeCommand(chooseCropSeason2Poor[i]);
			}

			// Seed fact for the weather-forecast rule, which needs a forecast from a year other
			// than y. The first September has year 0, so year -1 matches. The rule then rewrites
			// the year to y, so it fires once per year, also after the year count restarts.
			engine.assertString("(forecast (type normal) (year -1))");
			// Registered as a dynamic instance so property changes from setMonth and setYear
			// update the world fact the rules test.
			engine.definstance("world", this, true);
			// Stored under "world" so the weather-forecast rule's (fetch world) can call
			// getForecast on this object.
			engine.store("world", this);
			// Traces every fact and rule event to standard output; the next two commands also
			// print the starting facts and rules.
			engine.watchAll();
			engine.executeCommand("(facts)");
			engine.executeCommand("(rules)");
		}
		catch (JessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Births join before the shuffle so new households take part this month; reaping runs last so
	 * households queued through householdDeath during the month are removed only after the
	 * household loop has finished.
	 */
	public void step() {
		birthHouseholds();
		shuffleHouseholds();
		updateWorld();
		reapHouseholds();
	}//step

	public void updateWorld() {
		// The month comes from the tick: 0 gives January and 8 gives September. Tick 1680 is 140
		// years of 12 months, and the count restarts at 1, not 0, so the first-tick set-up below
		// never runs again. That skips January, where the year is set, so the year is reset here.
		if(globalTime == Climate.totalMonths) {
			globalTime = 1;
			setYear(0);
		}

		// The month is one more than the tick modulo 12: tick 8 gives 9, September; tick 13 gives
		// 2, February.
		setMonth((globalTime % 12) + 1);
		if(month == JANUARY) {
			// Year is whole twelve-month blocks: tick 24 is January of year 2; tick 0 gives year
			// 0.
			setYear(globalTime/12);
			System.out.println("Year is " + year);
		}

		// True only on the first update after begin(), because the wraparound above restarts at 1.
		if(globalTime == 0) {
			worldClimate.setNormalYears(getMetNormal());
			worldClimate.generateNThreshold();
		}

		// Climate and forecast are refreshed before the engine runs, so the weather-forecast rule
		// reads this September's forecast through getForecast.
		if(month == SEPTEMBER) {
			worldClimate.update(year);
			forecastModel.update(worldClimate,forecast,year,variable_skill);
		}

		try {
			// Prints the whole fact list every tick, before firing.
			engine.executeCommand("(facts)");
			// Fires every activated rule, so households receive planToPlant, setCost and
			// setPlantingPlanned calls before their own step below.
			engine.run();
		}
		catch (JessException e1) {
			System.out.println(e1.getMessage());
			e1.printStackTrace();
		}
		
		//Step through each household
		for(int i = 0; i < householdList.size(); i++) {
			FarmingHousehold household = (FarmingHousehold) householdList.get(i);
			household.step();
		}

		// The market updates after all households have acted this month.
		marketPlace.update();

		// Advanced last, so the next call derives the following month.
		globalTime++;
	}//end update world

	public int getWeather() {
		return worldClimate.currentWeather.getRaintype();
	}
	
	/**
	 * Called from Jess; convert-raintype maps a negative value to dry, a positive one to wet and 0
	 * to normal.
	 */
	public int getForecast() {
		return forecast.getRaintype();
	}
	
	public void shuffleHouseholds() {
		SimUtilities.shuffle(householdList);
	}

	/**
	 * The household goes into birthList, not householdList, so it is first stepped after the next
	 * birthHouseholds. The startingWealth parameter hides the field of the same name.
	 */
	public FarmingHousehold addNewHousehold(int size, double startingWealth, int id) {
		FarmingHousehold household = new FarmingHousehold(this, this.marketPlace, size);
		household.setID(id);
		household.setPoor(true);
		// Example: size 5 and foodNeeded 10 give a poor household 150; a non-poor one is cut back
		// to 50 below.
		household.grainStore.setStore(3.0f * foodNeeded * size); //start with three times the food needed

		// A uniform draw, local and separate from the Representation field r; below 0.4 the
		// household is made non-poor, so about 40 percent start non-poor.
		float r = (float)Math.random();
		float mean = 0.0f;
		float var = 0.2f;
		float xmin = -0.9f;
		float xmax = 0.9f;
		float xdel = 0.1f;
		// Trust is drawn from a normal shape centred on 0 with spread 0.2 on a 0.1 grid, which
		// psel returns.
		float trust = this.psel(mean,var,xmin,xmax,xdel);

		if(r < 0.4) {
			household.setPoor(false);
			household.grainStore.setStore(foodNeeded * size);
		}

		household.setfoodNeeded(foodNeeded);
		household.setCash(startingWealth);
		household.setforecastSwitch(getUsingForecast());
		household.setTrust(trust);
		household.setCheckLastYear(getCheckLastYear());
		household.setClimateMemory(climate_years);

		addContact(household,1.0f);

		agentCount++;

		householdBirth(household);
		
		//NOW ADD THE AGENT AS AN "AGENT"
		try {
			// Dynamic registration lets the rules see changes to cash, poor and plantingPlanned
			// when the household fires property events.
			engine.definstance("household", household, true);
		}
		catch (JessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		return household;
	}//end add new household

	public void addContact(FarmingHousehold household, float trust) {
		r = new Representation(household, trust);
		contacts.add(r);
	}

	public ArrayList getContacts() {
		return contacts;
	}

	/**
	 * Walks a grid from xmin - xdel in steps of xdel. At each step it adds the normal density at
	 * the next grid point, times xdel, to a running sum, and stops once the sum reaches a uniform
	 * draw r or x passes xmax + xdel. Here var divides the squared distance twice and the norm
	 * once, so it acts as the standard deviation. With r = 0 the loop never runs and xmin - xdel
	 * is returned, for example -1.0.
	 */
	public float psel(float mean, float var, float xmin, float xmax, float xdel) {
		float x = xmin - xdel;
		float r = (float)Math.random();
		float cumulative = 0.0f;
		// The upper bound keeps the loop finite when float rounding leaves the sum just under r; x
		// then ends near xmax + xdel.
		while(cumulative < r && x < xmax+xdel) {
			cumulative+=(float)Math.exp(-((x-mean+xdel)*(x-mean+xdel))/2.0f/var/var)/(float)Math.sqrt(2*Math.PI)/var*xdel;
			x+=xdel;
		}
		return x;
	}//end psel

	public void householdBirth(FarmingHousehold agent) {
		// Queued rather than added to householdList, so a household created mid-step cannot change
		// the list being stepped.
		birthList.add(agent);
	}//end household birth

	public void birthHouseholds() {
		householdList.addAll(birthList);
		birthList.clear();
	}//birth households

	/**
	 * The shadow fact is dropped at once, so no further rule can plan for this household, though
	 * it stays in householdList until reapHouseholds.
	 */
	public void householdDeath(FarmingHousehold agent) {
		reaperQueue.add(agent);
		try {
			engine.undefinstance(agent);
		}
		catch (JessException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
	}//household death

	/**
	 * ArrayList.remove(Object) drops the first equal element, so a household queued twice is
	 * removed once and the second call changes nothing.
	 */
	public void reapHouseholds() {
		ListIterator li = reaperQueue.listIterator();
		while(li.hasNext()) {
			FarmingHousehold household = (FarmingHousehold) li.next();
			householdList.remove(household);
		}
		reaperQueue.clear();
	}//end reap households

	public int getNumHouseholds() {
		return numhouseholds;
	}
	
	public void setNumHouseholds(int num) {
		numhouseholds = num;
	}

	public float getStartingWealth() {
		return startingWealth;
	}
	
	public void setStartingWealth(float wealth) {
		startingWealth = wealth;
	}

	/**
	 * Both this property and CorrectForecast are stored in the GCM rather than on this class.
	 */
	public double getForecastSkillError() {
		return forecastModel.getTwoTercileError();
	}

	public void setForecastSkillError(double error) {
		forecastModel.setTwoTercileError(error);
	}

	public void setCorrectForecast(double probability) {
		forecastModel.setCorrectForecast(probability);
	}

	public double getCorrectForecast() {
		return forecastModel.getCorrectForecast();
	}

	public int getClimateMemory() {
		return climate_years;
	}
	
	public void setClimateMemory(int years) {
		climate_years = years;
	}

	public boolean getCheckLastYear() {
		return checkLastYear;
	}
	
	public void setCheckLastYear(boolean checkLast) {
		checkLastYear = checkLast;
	}
	
	public boolean getLinear() {
		return linear;
	}

	public void setLinear(boolean interaction_type) {
		linear = interaction_type;
	}

	public boolean getInteraction() {
		return interaction;
	}

	public void setInteraction(boolean enabled) {
		interaction = enabled;
	}

	public void setMetNormal(int normal) {
		met_normal = normal;
	}

	public int getMetNormal() {
		return met_normal;
	}

	public void setPerceivedNormal(int normal) {
	}

	public boolean getUsingForecast() {
		return usingForecast;
	}

	public boolean getVariableSkill() {
		return variable_skill;
	}

	public void setVariableSkill(boolean variableSkill) {
		variable_skill = variableSkill;
	}

	public int getPerceivedNormal() {
		return perceived_normal;
	}

	/**
	 * Each name matches a get/set pair on this class, for example NumHouseholds with
	 * getNumHouseholds and setNumHouseholds.
	 */
	public String[] getInitParam() {
		String[] params = {
				"NumHouseholds",
				"StartingWealth",
				"CheckLastYear",
				"MetNormal",
				"Linear",
				"Interaction",
				"ClimateMemory",
				"UsingForecast",
				"ForecastSkillError",
				"CorrectForecast",
				"VariableSkill",
		};

		return params;
	}

	public void begin() {
		// Must run before the first step so updateWorld performs its tick-0 climate set-up.
		globalTime = 0;
	}

	public String getName() {
		return "Modified CLOUD Model";
	}
	
	public int getMonth() {
		return month;
	}
	
	public void setMonth(int month) {
		int old = this.month;
		this.month = month;
		// PropertyChangeSupport fires nothing when old and new values are equal, so setting the
		// same month again does not touch the world fact.
		pcs.firePropertyChange("month", old, this.month);
	}
	
	public int getYear() {
		return year;
	}
	
	public void setYear(int year) {
		int old = this.year;
		this.year = year;
		pcs.firePropertyChange("year", old, this.year);
	}
	
	public void setUsingForecast(boolean useForecast) {
		boolean old = usingForecast;
		usingForecast = useForecast;
		// Events also go out for this flag, though each household copies it only once, when
		// addNewHousehold calls setforecastSwitch.
		pcs.firePropertyChange("usingForecast", old, usingForecast);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

  }//end farming world
