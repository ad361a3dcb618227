package org.alvetro.ruth.modifiedCloud;

import java.io.BufferedReader;
import java.io.FileReader;

public class Climate {
	/**
	 * 140 years times 12 months.
	 */
	public static final int totalMonths = 1680;
	public static final int totalYears = 140;
	public static float[] rainfall = new float[totalMonths];
	public static float[] N = new float[totalYears];
	public static float[] OND = new float[totalYears];
	public static int[] climate_history = new int[totalYears];
	
	public boolean expect_dry = false;
	public int user_defined_normal;
	public Weather currentWeather = new Weather();
	public int time;
	private float wetDeviation = 0;
	private float dryDeviation = 0;

	public Climate() {
		//reads in the precipitation history
		try	{
			// Index 0 is January of year 0, as cropWat reads the same file.
			int count = 0;
			BufferedReader input = new BufferedReader(new FileReader("prec.txt"));
			//read in values in chronological order.
			
			for(String line = input.readLine(); line != null; line = input.readLine()){
				float number = Float.parseFloat(line);
				rainfall[count] = number;
				count++;
			}
			input.close();
		} catch(Exception e) {
			// A read or parse error ends loading and is thrown, so no run goes on with missing
			// rainfall.
			System.out.println( e.getMessage() );
			throw new RuntimeException(e);
		}
		
	}

	public void update(int year) { //year from 1, ..
		generateWeather(year);
	}
	
	/** Classify the rain type of the year passed as normal,
	        flood or drought */
	public void generateWeather(int year) {
			// Drought is tested after flood, so drought wins when both tests pass. Before
			// generateNThreshold runs, both deviations are 0.
			currentWeather.setRaintype(Weather.NORMAL);
			climate_history[year] = Weather.NORMAL;
			if ( OND[year] >=  N[year] + wetDeviation ) {
				currentWeather.setRaintype(Weather.WET); //flood
				climate_history[year] = Weather.WET;
			}
			if (  OND[year] <=  N[year] + dryDeviation ) {
				currentWeather.setRaintype(Weather.DRY); //drought
				climate_history[year] = Weather.DRY;
			}
	}
	
	//precomputes the threshold value for wet and dry years
	public void generateNThreshold() {
		
		//calculate the threshold across years
		for (int year = 0; year < totalYears; year++) {
			float sum = 0;
			// Averages indices 12*year+9 to 12*year+11; year 139 ends at 1679, the last index.
			for ( int month =year*12+10-1 ; month < year*12+10 -1 + 3 ; month++) {
				sum = sum + rainfall [month];
			}
			OND[year] = sum / 3;
		}
		//now calculate the threshold	
		float av = 0;
		// Needs setNormalYears(n) with 1 <= n <= 140 first. N for the first n years is the plain
		// mean of OND over those years.
		for( int year = 0; year < getNormalYears(); year++) {
			av = av+OND[year]; //sum for first threshold
		}
		for( int year = 0; year < getNormalYears(); year++) {
			N[year] = av / getNormalYears();
		}
		for( int year = getNormalYears(); year < totalYears; year++) {
			// Running mean: add the new year and drop the year n back. With n = 30, N[30] = N[29]
			// + (OND[30] - OND[0]) / 30.
			N[year] = N[year-1] + ( OND[year] - OND[ year - getNormalYears() ] ) 
			                             / ( getNormalYears() );
		}
		
		//need to bootstrap a distribution for future evaluation
		//compute range of values for histograms
		float max = -1;
		float min = 10000;
		float dev = 0;
		for( int year = getNormalYears(); year < totalYears; year++) {
			dev = OND[year] - N[year];
			if( dev > max )
				max = dev;
			if( dev < min)
				min = dev;
		}
		float range = max - min;
		float hist[] = new float[200];
		float cum[] = new float[200];
		for( int year = getNormalYears(); year < totalYears; year++) {
			dev = OND[year] - N[year];
			// The smallest deviation goes to bin 0 and the largest to bin 199. If all deviations
			// are equal, 0/0 casts to 0 and every year lands in bin 0.
			int thresh = (int) (( dev - min ) / range * 199 );
			hist[thresh]++;
		}
		//now calculate the cumulative distribution
		cum[0] = hist[0];
		int tdry = 0;
		int twet = 0;
		for( int i = 1; i < 200; i++ ) {
			cum[i] = hist[i] + cum[i-1];
			// Only years from n onward are counted, so the cutoffs are a third and two thirds of
			// those years; with n = 30, 110 / 3 is integer division, giving 36, and the wet cutoff
			// is 73.33.
			if( cum[i] <= ( ( totalYears - getNormalYears() ) / 3 ) )
				tdry = i;
			if( cum[i] <= ( (2.0/3.0)*( totalYears - getNormalYears() ) ) )
				twet = i;
		}
		
		// Turns the bin index back into a deviation, e.g. bin 100 with range 10 and min -5 gives
		// 0.
		wetDeviation = (twet / 200.0f) * range + min;
		dryDeviation = (tdry / 200.0f) * range + min;
		
	}
	
	public void setNormalYears(int n) {
		user_defined_normal = n;
	}
	
	public int getNormalYears() {
		return user_defined_normal;
	}
	
	//return wet or dry state for that timne
	public int getHistory(int year) {
		return climate_history[year];
	}
	public boolean calcClimateMemory(int current_year, int years) {
		//years is the number of years of history to consider
		int wet = 0, dry= 0;
		// Reads years current_year-1 down to current_year-years, so current_year - years must be
		// at least 1. Normal years count as dry, and a tie means not dry.
		for (int i = current_year; i > current_year-years; i--) {
			//subtract one because there is no data for year 0
			if (getHistory(i-1) == Weather.WET ) {
				wet++;
			} else {
				dry++;// remember normals are represented by 0
			}
		}
		if (dry > wet ) 
			expect_dry = true;
		else
			expect_dry = false;
		return expect_dry;
	}

}
