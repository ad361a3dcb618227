/*
 * Base agent holding one Location; setLocation writes into it and getLocation returns that same
 * object, so callers share it.
 */
package org.alvetro.ruth.modifiedCloud;

public class Agent {
	public Location place = new Location();
	//a useful function that concreate classes will overwrite
	public void update() {
		// Runs for any agent whose class does not override update.
		System.out.println("Top level agent update called: \n are you sure you want this? \n Its a virtual function that should be overloaded by a subclass");
	}
	public void setLocation(int ix, int iy) {
		place.setLocation(ix,iy);
	}
	public Location getLocation() {
		return place;
	}
	public void communicate(){
		
	}
}
