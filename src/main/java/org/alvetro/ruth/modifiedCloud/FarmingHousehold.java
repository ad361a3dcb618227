package org.alvetro.ruth.modifiedCloud;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;

import uchicago.src.sim.gui.Drawable;
import uchicago.src.sim.gui.SimGraphics;

/**
 * Agent that harvests, plants, and adapts to weather
 */
public class FarmingHousehold extends Agent implements Drawable {

    private boolean negative_perception = false;
    private boolean positive_perception = false;
    private boolean perfect_perception = false;
    private Field fields;
    private int forecast;
    private int weather;
    private boolean poor;    //household members are better off selling everything
    public boolean checkLastYear;
    private ArrayList yield = new ArrayList();
    private ArrayList goodsList = new ArrayList();  // household goods that interact with the market
    private ArrayList cropList = new ArrayList();
    private cropRule chooseCrop;
    private communicateRules communicator;
    private Crop cabbage;
    private Crop maize;
    private Crop butternut;
    FarmingWorld world;
    private boolean canMarket = true;
    public foodStore grainStore;
    private int id;
    private int x;
    private int y;
    private int numberOfFields;
    private int availableEffort;
    private int spent;
    private int labour;
    private int maxEffort;
    private int perceived_forecast;
    private int interactionMonth = 2;
    private boolean plantingTime;
    private boolean usingForecast;
    private boolean forecastSwitch;
    private boolean harvestTime;
    private boolean seasonEnd;
    private boolean midSeason;
    private boolean buying;
    private boolean selling;
    private boolean marketing;
    private boolean marketInitial;
    private float trust;
    private float inc;   //3 is an arbiter between 'not trusting' and 'trusting'
    private float dinc;
    private float tempinc;
    private float wealth;
    private float forecastYield;
    private float cost;
    private float deficit = 0;

    private float foodNeeded;
    private float req;

    private float density;

    private float pricePerTon; //this is the selling price on the market
    public int spring = 0;
    public int seasonLength = 3;
    public int numSeasons = 4;

    private Goods goods;
    private float amount;
    private float reserve;
    private float excess;
    private float amount_needed;  //how much grain a household wishes to buy
    private Market marketPlace;
    public int climate_years;  //how many years of same climate must pass before household changes their behaviour
    public float to_sell;  //quantity of surplus to put on sale
    private double cash;
    private ArrayList plannedToPlant = new ArrayList();
    private int numMembers; //total number of household members
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private boolean plantingPlanned = false; //reset when done harvesting

    public FarmingHousehold(FarmingWorld world, Market market, int numMembers) {
        this.world = world;
        marketPlace = market;
        this.numMembers = numMembers;

        // This is 1/3 as a float. Three correct forecasts raise trust by about 1.
        inc = 0.33333334f;
        dinc = 0.33333334f;

        fields = new Field(this);
        amount = 0f;
        foodNeeded = 10;
        // The reserve is three months of consumption, fixed here. It is not recomputed when
        // setNumMembers or setfoodNeeded change the inputs.
        reserve = foodNeeded * numMembers * 3; // dictates the minimal store left on farm;
        goods = new Goods(this, 0f, 0f, 0d, Crop.MAIZE);
        grainStore = new foodStore(this);

        maize = new MaizeCrop();
        butternut = new ButternutCrop();
        cabbage = new CabbageCrop();
        cropList.add(maize);
        cropList.add(butternut);
        cropList.add(cabbage);
        communicator = new communicateRules(this);
    }

    public void step() {
        // Fields are updated before perceiving, so harvest in act sees this step's field state.
        updateFields();
        perceive();
        think();
        act();
        if (world.interaction) {
            communicate();
        }
    }

    public void updateFields() {
        fields.update();
    }

    public void output() {
    }

    public void metabolize() {
        float inputFood = 0f;
        Goods item;
        ArrayList doneDeals = new ArrayList();
        for (Iterator iter = goodsList.iterator(); iter.hasNext();) {
            item = (Goods) iter.next();
            // Bought items of name 0 are paid at price times quantity bought, added to this
            // month's food, and then dropped.
            if (item.name == Crop.MAIZE) {
                if (item.bought != 0f) {
                    removeCash(item.price * item.bought);
                    inputFood += item.bought;
                    doneDeals.add(item);
                }
            }
            if (item.sold != 0f) {
                addCash(item.cash);
                // A fully sold item is dropped. A partly sold one has its sale cash and quantity
                // zeroed so that next month credits only new sales.
                if (item.sold == item.quantity) {
                    doneDeals.add(item);
                } else {
                    item.cash = 0d;
                    item.sold = 0f;
                }
            }
        }
        // Removal happens after the loop so the iterator is not invalidated. removeAll also copes
        // with an item added to doneDeals twice.
        goodsList.removeAll(doneDeals);
        doneDeals.clear();
        float consumption = numMembers * foodNeeded;
        grainStore.eat(inputFood, consumption); //household eats
    }

    public void perceive() {
        // Planting is allowed in months 9 through 2, wrapping over the year end. Months 3 to 8 are
        // not planting time.
        if (world.month < FarmingWorld.SEPTEMBER && world.month > FarmingWorld.FEBRUARY) {
            plantingTime = false;
        } else {
            plantingTime = true;
        }

        if (world.month == FarmingWorld.SEPTEMBER) {
            setForecast(world.forecast.getRaintype());
            setWeather(world.worldClimate.currentWeather.getRaintype());
        }
        // This runs on every step, not only in month 9, so the shift of one is applied again each
        // month while the year is past climate_years.
        if (climate_years != 0 && world.year > climate_years) {
            if (world.worldClimate.calcClimateMemory(world.year, climate_years)) {
                setForecast(getForecast() - 1);
            } else {
                setForecast(getForecast() + 1);
            }
        }
    }

    public void think() {
        if (world.month == FarmingWorld.SEPTEMBER) {
            setForecastUse();
            if (!forecastSwitch) {
                usingForecast = false;
            }
            setTrust();
        }
    }

    public void act() {
        // Harvest goes into the store before metabolize settles earlier trades and eats, and the
        // market quantities are worked out only after that.
        harvest();
        metabolize();
        to_sell = setUpMarket();
        // setUpMarket has already cut the store to the reserve, whatever poor is. Only poor
        // households put the excess on the market here.
        if (to_sell > 0f && poor) {
            Goods item = new Goods(this, to_sell, 0f, 0d, Crop.MAIZE);
            marketPlace.sell(item);
            selling = true;
            goodsList.add(item);
        }
        if (buying) {
            // The buy order carries the household's whole cash as its cash value.
            goods = new Goods(this, amount_needed, 0f, cash, Crop.MAIZE);
            marketPlace.buy(goods);
            goodsList.add(goods);
        }

        if (plantingTime) {
            // A plan is used for one planting only. Its cost is charged once and the list is
            // cleared.
            if (plannedToPlant.size() > 0) { // can only plant after planning
                fields.plant(plannedToPlant, world.month, world.globalTime);
                removeCash(getCost());
                plannedToPlant.clear(); // reset plant list for next time
            }

        }
    }

    void harvest() {
        yield = fields.harvest();
        Goods item;
        for (Iterator iter = yield.iterator(); iter.hasNext();) {
            item = (Goods) iter.next();
            // Goods of name 0 go into the store. All others are offered on the market straight
            // away.
            if (item.name == Crop.MAIZE) {
                grainStore.add(item.quantity);
            } else {
                marketPlace.sell(item);
                selling = true;
                goodsList.add(item);
            }
        }
        // Any harvest, whatever its crop, clears the planning flag so that a new plan can be made.
        if (!yield.isEmpty()) {	//if anything harvested, then household can plant in next month
            setPlantingPlanned(false);
        }
        yield.clear();
    }

    public void addField(Field f) {
        this.fields = f;
    }

    @Override
    public void communicate() {
        communicator.pollContacts(world.linear);
    }

    private float setUpMarket() {
        //This function determines the quantity of maize to sell and to buy
        excess = 0f;       // how much extra maize traded on the market
        // This is what is left after one month of consumption. For example, 4 members at 10 each
        // use 40, so a store of 200 leaves 160.
        amount = grainStore.getTotal() - (numMembers * foodNeeded);
        if (amount < 0f) { // what's needed to eat this month
            amount_needed = amount * -1;
            buying = true;

        } else {
            buying = false;
        }
        // Continuing the example, a reserve of 120 gives an excess of 40, and the store is set to
        // 120 even though the 40 to be eaten this month is still counted in it.
        if (amount - reserve > 0) {	// if the excess go over and above reserve
            excess = amount - reserve;  //dump the previous years maize, and save a reserve, sell maize over the reserve value
            grainStore.setStore(reserve);	// grain taken out from the excess, put them into the initial reserve
            selling = true;
        } else {
            selling = false;  // don't sell, not enough grain
        }
        return excess;
    }

    private void setForecastUse() { //how willing they are to use a forecast if offered
        double forecastUsageLikelihood = 0d;
        if (getForecast() == Weather.DRY) {
            forecastUsageLikelihood = 1d;
        } else if (getForecast() == Weather.WET) {
            forecastUsageLikelihood = .8d;
        }

        // Each lower trust band overwrites the value set by the band above, so the lowest band
        // that applies wins. For example, trust 3.5 gives .75 for a forecast of -1 and .5 for a
        // forecast of 1. Any other forecast value keeps 0 at every trust level.
        if (getTrust() < 6f) {
            if (getForecast() == Weather.DRY) {
                forecastUsageLikelihood = .95d;
            } else if (getForecast() == Weather.WET) {
                forecastUsageLikelihood = .7d;
            }
        }
        if (getTrust() < 5f) {
            if (getForecast() == Weather.DRY) {
                forecastUsageLikelihood = .85d;
            } else if (getForecast() == Weather.WET) {
                forecastUsageLikelihood = .6d;
            }
        }

        if (getTrust() < 4f) {
            if (getForecast() == Weather.DRY) {
                forecastUsageLikelihood = .75d;
            } else if (getForecast() == Weather.WET) {
                forecastUsageLikelihood = .5d;
            }
        }
        // Below 3, no forecast is ever used.
        if (getTrust() < 3f) {
            forecastUsageLikelihood = 0d;
        }

        usingForecast = false;
        if ((float) Math.random() < forecastUsageLikelihood) /*use forecast*/ {
            usingForecast = true;
        }

        // but reconsider if sometihng is happening
        if (getForecast() == Weather.WET && (grainStore.getTotal()) < .12) {
            usingForecast = false; // don't use it
        }
    }

    private void setTrust() { // called once a year to update trust, based on how well forecast matches actual weather
        if (usingForecast) {
            if (getForecast() == getWeather()) {
                trust += inc; // increase
            }
            if (Math.abs(getForecast() - getWeather()) == 1) {
                trust -= dinc; // slight decrease
            }
            if (Math.abs(getForecast() - getWeather()) == 2 && usingForecast) {
                // A miss by two resets trust rather than lowering it. With the default dinc of
                // 1/3, trust becomes about 2.33, which is under 3, so setForecastUse gives
                // likelihood 0 next year unless tempinc lifts it.
                trust = 2f + dinc;

                if ((grainStore.getTotal()) < -0.6 && getForecast() == Weather.WET) {	// trust is damaged most in a hungry year
                    inc = inc / 2;
                }
                // Once inc is at or below 0.05 it is zeroed, and correct forecasts stop raising
                // trust. From 1/3, halving gives 0.167, then 0.083, then 0.042, so inc reaches 0
                // on the third hungry miss.
                if (inc <= 0.05) {
                    inc = 0f;
                }
            }
        } else {
            if (getForecast() == getWeather()) {
                trust += inc; // trust increase
            }
            // Without using the forecast, any mismatch lowers trust by dinc, not only a miss by
            // one.
            if (Math.abs(getForecast() - getWeather()) >= 1) {
                trust -= dinc; // decrease
            }
        }
        // tempinc is added on every yearly update, whether or not the forecast was used.
        trust += getTempinc();
    }

    public boolean getPoor() {
        return poor;
    }

    public void setPoor(boolean isPoor) {
        poor = isPoor;
    }

    public int getClimateMemory() {
        return climate_years;
    }

    public void setClimateMemory(int y) {
        climate_years = y;
    }

    public void setStore(float s) {
        grainStore.setStore(s);
    }

    public float getStore() {
        return grainStore.getTotal();
    }

    public float getCost() {
        return cost;
    }

    /**
     * Grain is valued at 2 per unit in this total.
     */
    public double getWealth() {
        return (((grainStore.getTotal()) * 2) + cash);
    }

    // 2 is assumed unit value of grain, only really works when linear is set to true
    // when linear is false, i.e., price is dynamic, their wealth depends upon the value received
    public double getCash() {
        return (cash);
    }

    public void setTrust(float t) {
        trust = t;
    }

    public float getTrust() {
        return trust;
    }

    public boolean getUsingForecast() {
        return usingForecast;
    }

    public void setInc(float i) {
        inc = i;
    }

    public float getInc() {
        return inc;
    }

    public void setDinc(float t) {
        dinc = t;
    }

    public float getDinc() {
        return dinc;
    }

    public void setForecast(int f) {
        forecast = f;
        // The perceived forecast keeps the raw value before Weather.checkValues is applied, so it
        // can differ from the stored forecast.
        setPerceivedForecast(forecast);
        forecast = Weather.checkValues(forecast);
    }

    public int getForecast() {
        return forecast;
    }
    public void setPerceivedForecast(int f) {
        perceived_forecast = f;
    }
    public int getPerceivedForecast() {
        return perceived_forecast;
    }

    public void setWeather(int s) {
        weather = s;
    }

    public int getWeather() {
        return weather;
    }

    public void setTempinc(float t) {
        tempinc = t;
    }

    public boolean getCheckLastYear() {
        return checkLastYear;
    }

    public void setCheckLastYear(boolean c) {
        checkLastYear = c;
    }

    public float getTempinc() {
        return tempinc;
    }

    public float getDeficit() {
        return deficit;
    }  // amount of food less than minimal needs

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return (x);
    }

    public int getY() {
        return (y);
    }

    public int getID() {
        return (id);
    }

    public void setID(int i) {
        id = i;
    }
    final Color COLOR[] = {Color.gray, Color.pink, Color.green, Color.blue};

    public void draw(SimGraphics g) {
        int type = 0; // food secure household, does not sell food
        // Later checks overwrite earlier ones. The result is 0 for a poor household that is not
        // selling, 1 for a poor one selling, 2 for a non-poor one not selling, and 3 for a
        // non-poor one selling.
        if (getPoor() && selling) {
            type = 1; // deficit household, buys food
        }
        if (!getPoor()) {
            type = 2; // surplus household, sells food
        }
        if (!getPoor() && selling) {
            type = 3; // food secure household but able to sell;
        }
        g.setDrawingParameters(28, 28, 28);
        g.drawFastRoundRect(COLOR[type]);
    }

    public void addToDeficit(double d) {
        setDeficit(deficit + (float) d);
    }

    public void setforecastSwitch(boolean s) {
        forecastSwitch = s;
    }

    public void setfoodNeeded(float f) {
        foodNeeded = f;
    }

    public ArrayList getCrops() {
        return fields.cropsPlanted;
    }

    public int getNumMembers() {
        return numMembers;
    }

    public void addMember() {
        addMembers(1);
    }

    public void addMembers(int n) {
        setNumMembers(numMembers + n);
    }

    public void removeMember() {
        removeMembers(1);
    }

    public void removeMembers(int n) { //members can have negative values
        setNumMembers(numMembers - n);
    }

    public void dissolve() { //household is removed from model after all members have been removed, or have starved to death
        world.householdDeath(this);
    }

    public void planToPlant(Crop[] crops) { //records the crops to plant at the next planting time
        // Each call replaces any earlier plan rather than adding to it.
        plannedToPlant = new ArrayList();
        System.out.print("Household " + id + " decided to plant ");
        for (int i = 0; i < crops.length; i++) {
            plannedToPlant.add(crops[i]);
            System.out.print(crops[i].area + " " + Crop.getCropName(crops[i].name) + " ");
        }
        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    /**
     * @param u whether the forecast is used
     */
    public void setUsingForecast(boolean u) {
        boolean old = usingForecast;
        usingForecast = u;
        // PropertyChangeSupport sends no event when the old and new values are equal.
        pcs.firePropertyChange("usingForecast", old, usingForecast);
    }

    /**
     * @param w the cash to set
     */
    public void setCash(double w) {
        double old = cash;
        cash = w;
        pcs.firePropertyChange("cash", old, cash);
    }

    public void removeCash(double c) {
        System.out.println("%%%%%%%%%%%%%% removed cash: " + c + " %%%%%%%%%%%%%%%%%%%");
        setCash(cash - c);
    }

    public void addCash(double c) {
        System.out.println("%%%%%%%%%%%%%% added cash: " + c + " %%%%%%%%%%%%%%%%%%%");
        setCash(cash + c);
    }

    /**
     * @param c the cost to set
     */
    public void setCost(float c) {
        float old = cost;
        cost = c;
        pcs.firePropertyChange("cost", old, cost);
    }

    /**
     * @param c the cost to set
     */
    public void setCost(int c) {
        float old = cost;
        cost = c;
        // The int is widened to float, and the same "cost" property is fired as in the float
        // overload.
        pcs.firePropertyChange("cost", old, cost);
    }

    /**
     * @param numMembers the numMembers to set
     */
    public void setNumMembers(int numMembers) {
        int old = this.numMembers;
        this.numMembers = numMembers;
        pcs.firePropertyChange("numMembers", old, this.numMembers);
    }

    /**
     * @param d the deficit to set
     */
    public void setDeficit(float d) {
        float old = deficit;
        deficit = d;
        pcs.firePropertyChange("deficit", old, deficit);
    }

    /**
     * @return the plantingPlanned
     */
    public boolean getPlantingPlanned() {
        return plantingPlanned;
    }

    /**
     * @param plantingPlanned the plantingPlanned to set
     */
    public void setPlantingPlanned(boolean plantingPlanned) {
        boolean old = this.plantingPlanned;
        this.plantingPlanned = plantingPlanned;
        pcs.firePropertyChange("plantingPlanned", old, this.plantingPlanned);
    }

    public void addPropertyChangeListener(PropertyChangeListener p) {
        pcs.addPropertyChangeListener(p);
    }

    public void removePropertyChangeListener(PropertyChangeListener p) {
        pcs.removePropertyChangeListener(p);
    }
}
