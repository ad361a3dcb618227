/*
 * Carries a quantity of one named crop for an owner; Market sets its price, cash, bought and sold
 * when settling orders.
 */
package org.alvetro.ruth.modifiedCloud;

public class Goods {

    public float quantity;
    public float price;
    public float bought;
    public float sold;
    double cash;
    int name;

    public FarmingHousehold owner;

    public Goods(){
    }

    public Goods(FarmingHousehold f,float quantity,float price,double cash, int name){
		this.owner=f;
		this.quantity=quantity;
		this.price=price;
		bought=0;
		sold=0;
		this.cash = cash;
		this.name=name;
    }

}
