/*
 * Holds grid coordinates; distance is Manhattan, e.g. (1,2) to (4,0) gives 3+2=5.
 */
package org.alvetro.ruth.modifiedCloud;

public class Location{

    public int x,y;

    public Location(){
    }

    public void location(int x, int y){
    }

    public void setLocation( int x, int y){
       this.x=x;
       this.y=y;
    }

    public int distance(Location l){
       return (Math.abs(x-l.x)+Math.abs(y-l.y));
    }

}
