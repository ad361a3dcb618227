/*
 * Holds a rain class of -1 dry, 0 normal or 1 wet.
 */
package org.alvetro.ruth.modifiedCloud;

public class Weather {
	public int raintype;
	
	public static final int WET = 1;
	public static final int DRY = -1;
	public static final int NORMAL = 0;
	
	
	public int getRaintype() {
		return raintype;
	}
	public void setRaintype(int r) {
		raintype = r;
	}
	/**
	 * Clamps to that range, e.g. 3 becomes 1.
	 */
	public static int checkValues(int r) {
		if (r<-1) r=-1;
		if (r>1) r=1;
		return r;
	}
}
