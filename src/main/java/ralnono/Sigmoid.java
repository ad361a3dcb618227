/*
 * Logistic function whose input is first divided by a random integer from 1 to 4, so repeated
 * calls at one tick can differ; main multiplies an integer health by 25 such values.
 */
package ralnono;

import cern.jet.math.Functions;

import uchicago.src.sim.util.Random;

public class Sigmoid {
	
	public Sigmoid(){
		Random.createUniform();
	}
	
	
	public double valueofFunction(double tick){
		double denom;
		
		tick = tick/ Random.uniform.nextIntFromTo(1,4);
		denom = 1 + Functions.exp.apply(-(tick));
		if (denom > 0){
			return 1/denom;
		}
		else{
			System.out.println("Denominator is Zero.");
			return 0;
		}
		
			
	}
	
	public static void main (String args[]){
		Sigmoid sig = new Sigmoid();
		Random.createUniform();
		int i = 0;
		int health = 100;
		double ans;
		for (i= 0; i<25; i++){
			ans = sig.valueofFunction(i);
			// The compound assignment casts back to int, so at i = 0 the value 0.5 gives 100 to
			// 50, and fractions are dropped at each later step.
			health *= ans;
			System.out.println("i = "+i + "ans: "+ ans+ " health decay: " + health);
		}
		
	}
	

}
