package galsabex;

/**
 * Shared constants for the model. The coded groups are plain ints, so nothing checks that a value
 * belongs to its group.
 */
public class Settings {

	//Settings for Agents
	public static final int CHILD_AGE_LIMIT = 14; //if age is < 15, they are a child
	/**
	 * Same value as MARRIAGE_AGE_LIMIT; the two are separate constants.
	 */
	public static final int ADULT_AGE_LIMIT = 45;
	/**
	 * Probabilities in this class are fractions between 0 and 1.
	 */
	public static final double DISABILITY_GRANT_PROBABILITY = 0.25; //Probability child has a disability
	public static final int PENSION_AGE_FEMALE = 55; // Females eligable for Pension  if older than this
	public static final int PENSION_AGE_MALE = 60; // Males eligable for Pension  if older than this
	public static final double MEAN_LIFE_EXPECTANCY = 66; 
	public static final double SD_LIFE_EXPECTANCY = 5; 
	public static final int FERTILITY_DURATIION = 96;
	public static final int MONEY_TO_FEED = 65;
	public static final int FOOD_NEEDED = 10; 
	
	/**
	 * Every group starts at 0, so an int field that was never set reads as FEMALE, BLACK, CHILD,
	 * HIV, SINGLE or NO_MESSAGE.
	 */
	public static class GENDER {
		public static final int FEMALE = 0;
		public static final int MALE = 1;
	}
	
	public static class ETHNICITY {
		public static final int BLACK = 0;
		public static final int WHITE = 1;
	}

	public static class AGE {
		public static final int CHILD = 0; //If child eligable for disability grant
		public static final int ADULT = 1;
		public static final int SENIOR = 2; //if eligable for Pension Grant but cannot work on the farm
	}
	
	public static class HEALTH_STATUS{
		public static final int HIV = 0;
		public static final int DISABLE = 1; 
		public static final int OLD_AGE_SICKNESS = 2;
		/**
		 * Codes are compared by value, so their order carries no meaning by itself.
		 */
		public static final int ILL = 3;//Illness only lasts one month
		public static final int WELL = 4;
	}
	
	public static final class MARITAL_STATUS {
		public static final int SINGLE = 0;
		public static final int MARRIED = 1;
		public static final int WIDOWED = 2;
	}
	
	//Communication Settings
	
	public static final class MESSAGE_TYPE {
		public static final int NO_MESSAGE = 0;
		public static final int CLUB_INVITATION = 1;
		public static final int ACCEPTANCE= 2;
		public static final int REJECTION = 3;
	}
	
	//Speicifc Grant Settings (not general grant stuff)
	public static final int NO_GRANT = 0;
	/**
	 * Grant amounts; NO_GRANT is 0 so it adds nothing to income.
	 */
	public static final int DISABILITY = 750;
	public static final int PENSION_GRANT = 800;
	public static final int CHILD_GRANT = 125;
	public static final int ORPHAN_GRANT = 175;
	
	//Marriage Game
	public static final int MARRIAGE_AGE_LIMIT = 45; //max age they get married
	
	//Hive
	public static final int INFECTED_LAG = 18; //time before HIV+ tested
	
	//options
	public static final double LABOUR_PROBABILITY = 0.40; //percentage of farmers that do labour work for hire
	public static final double MARRIAGE_PROBABILITY = 0.6; //chance of being married
	/**
	 * The club starts with enough money for 10000 / 500 = 20 adult funerals.
	 */
	public static final int FUNERALCLUB_INITIAL_MONEY = 10000;
	public static final int FUNERAL_COST = 500; //cost for funeral for adult
	public static final double PROPORTION_FARMS = 0.4; // proportion of population to have farms
	public static final double INNOVATOR_PROBABILITY = 0.2; // chance of being an early adopter
	public static final double BIRTH_PROBABILITY = 0.3; //chance of having a child

	//AgentBasedStokvel settings
	
	public static final int STOKVEL_AMOUNT = 200; // the amount, in Rand, that farmers combine to make a stokvel
		//contribution.
	public static final int FRIENDSHIP_UPPER_LIMIT = 7; //the link weight for a relationship to qualify as a friend 
	/**
	 * A stokvel needs at least this many members, each paying STOKVEL_AMOUNT; five members pool
	 * 1000.
	 */
	public static final int MIN_SAVINGS_MEMBERS = 5; //Minimum members needed for a Stokvel to exist.
	
	//universal settings
	public static final int HEALTH_EXPENSE = 200; // the cost of healthcare each month for an HIV +  adult
	public static final int STARTING_WEALTH = 5000; // the starting wealth of the population
	public static final int FUNERALCLUB_FEE = 1000; // the funeral club membership fee
	/**
	 * Mean and spread of a remittance amount; one standard deviation either side gives 250 to 350.
	 */
	public static final class REMITTANCE {
		public static final int MEAN = 300;
		public static final int STD_DEV = 50;
	}
}
