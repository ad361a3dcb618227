/*
 * Gamma-based helpers for HIV incidence: returnIncidence takes a static gamma draw using the GAMMA
 * shape and scale, returnGamma evaluates the gamma density, and returnExtendedGamma blends that
 * density with its value at 14.
 */
package ralnono;

import cern.jet.random.Gamma;
import cern.jet.random.engine.MersenneTwister;

  public class AidsSpread{
	  
	  Gamma gamma = new Gamma(10, 2.5, new MersenneTwister());
	  
	  public static final class GAMMA{
		  public static final double ALPHA = 12;
		  public static final double BETA = 1.25;
		  public static final double THETA = (double) 1/4;
	  }
	  
	    public double returnIncidence () {
	    	double gamma = Gamma.staticNextDouble(GAMMA.ALPHA, GAMMA.BETA);
	    	// The draw is divided by three and rounded up.
	    	System.out.println("Incidence: " + Math.ceil(gamma/3));
	    	return Math.ceil(gamma/3);
	    	
	    }
	    
	    // gamma probability density at tick
	    public double returnGamma (double tick){
		    	// Evaluates beta^-alpha * t^(alpha-1) * e^(-t/beta) / Gamma(alpha), with alpha 12
		    	// and beta 1.25.
		    	return ((Math.pow((GAMMA.BETA), (-1*GAMMA.ALPHA)))*Math.pow(tick, (GAMMA.ALPHA-1))*Math.exp(-tick/GAMMA.BETA))
		    		/(cern.jet.stat.Gamma.gamma(GAMMA.ALPHA));
	    }
	    
	    public double returnExtendedGamma (double tick){
	    	
	    	double gamma = returnGamma(tick);
	    	
	    	// Up to 13.75 the density is scaled by 1000 and rounded up; beyond it, three quarters
	    	// of the density plus a quarter of the density at 14 is scaled the same way.
	    	if(tick<=13.75){
	    	return (Math.ceil(1000*gamma));}
	    	
	    	else {
	    		double first = .75*gamma;
	    		double second = returnGamma(14);
	    		second *= .25;
	    		return (Math.ceil(1000*(first+second)));}
	    	
	    }
	    
	    public static void main(String[] args) {
	    	AidsSpread p = new AidsSpread();
		   
	    	for (int i = 0; i < 20; i++){
	    		p.returnIncidence();
	    	}
	    }
	    
}
