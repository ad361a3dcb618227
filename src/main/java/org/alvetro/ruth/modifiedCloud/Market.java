/*
 * Collects buy and sell orders as Goods, then settles them all at once in update, pricing each by
 * whether its owner is poor and by crop. Both queues are cleared afterwards so each order is
 * settled once. Selling prices rise by a fifth when the weather held in rainfall is dry.
 */
package org.alvetro.ruth.modifiedCloud;

import java.util.Vector;

public class Market{

	public Climate rainfall=new Climate();
	public Weather forecast=new Weather();
	public boolean high_market_demand;
	public boolean is_commodity;
	public boolean high_prices;

	public Vector buyers=new Vector();
    public Vector sellers=new Vector();
    
    public void buy(Goods goods){
    	buyers.add(goods);
    }

    public void sell(Goods goods){
    	sellers.add(goods);
    }

	public void update(){
		double payment;
		if (buyers.size()!=0){
			for (int i=0;i<buyers.size();i++){
				Goods good=(Goods)buyers.get(i);
				good.price=getPurchasePrice((good.owner.getPoor()),good.name);
				// Payment is truncated to cents: 3 units at 1.75 gives 525, so 5.25.
				payment = (int)(good.quantity * good.price * 100) / 100.0;
				if (payment<=good.cash){
					good.cash-=payment;
					good.bought=good.quantity;
				} else {
					good.bought=(float)good.cash/good.price;
					good.cash=0;
				}
			}
		}
		if (sellers.size()!=0){
			for (int i=0;i<sellers.size();i++){
				Goods good=(Goods)sellers.get(i);
				good.price=getSellingPrice((good.owner.getPoor()),good.name);
				payment = (int)(good.quantity * good.price * 100) / 100.0; 
				good.cash+=payment;
				good.sold=good.quantity;
			}
		}
		empty();
	}

    // price the household pays when buying from the rural or urban market
	 private float getPurchasePrice(boolean poor, int crop) {
		 float purchase_price;
		 if (poor) purchase_price = rural.getPurchasePrice(crop);
		 else purchase_price=urban.getPurchasePrice(crop);
		 return purchase_price;
	 }

	 // price the household gets when selling to the rural or urban market,
	 // including the price boom in a dry climate
	 private float getSellingPrice(boolean poor, int crop) {
		 float selling_price;
		 if (poor) selling_price = rural.getSellingPrice(crop);
		 else selling_price = urban.getSellingPrice(crop);
		 selling_price *= getPriceBoost(); // =1 unless dry climate, in which case 1.2
		 return selling_price;
	 }

    public void empty(){
    	buyers.clear();
    	sellers.clear();
    }

    /**
     * Reads the weather of this market's own Climate instance, not a forecast.
     */
    private float getPriceBoost() {
        if ((rainfall.currentWeather.getRaintype()) == Weather.DRY) {
            return 1.2f;
        } else return 1;
    }
}
