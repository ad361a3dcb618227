package units;

public class Couple {

	public Couple() {
	}

	public Couple(Agent _male, Agent _female) {
		 this.male = _male; 
		 this.female = _female;
	}
	private Agent male = null;
	private Agent female = null;
	private int lastBirthTick = 0;
	private boolean exists = true;

	/**
	 * @return the female
	 */
	public Agent getFemale() {
		return female;
	}

	/**
	 * @param female the female to set
	 */
	public void setFemale(Agent female) {
		this.female = female;
	}


	/**
	 * @return the male
	 */
	public Agent getMale() {
		return male;
	}

	/**
	 * @param male the male to set
	 */
	public void setMale(Agent male) {
		this.male = male;
	}

	
	/**
	 * Returns true at most once per 12 ticks for a living couple with a fertile female. A true
	 * result also records currentTick as the last birth, so calling this counts as a birth.
	 */
	public boolean birthPossible(int currentTick){
		if(male != null && female != null && male.getIsAlive() && female.getIsAlive()){
			if(female.fertility(currentTick)){
				// A lastBirthTick of 0 means no birth yet. For example, after a birth at tick 30
				// the next can be at tick 42 or later.
				if(lastBirthTick == 0 || (currentTick - lastBirthTick >= 12)){
					lastBirthTick = currentTick;
					return true;
				}else{
					return false;
				}
				
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * @return the lastBirthTick
	 */
	public int getLastBirthTick() {
		return lastBirthTick;
	}

	/**
	 * @return the exists
	 */
	public boolean isExists() {
		return exists;
	}

	/**
	 * @param exists the exists to set
	 */
	public void setExists(boolean exists) {
		this.exists = exists;
	}
	
}
