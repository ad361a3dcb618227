package org.alvetro.ruth.modifiedCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

public class FarmingWorldTest {

	private static int count(String text, String part) {
		int n = 0;
		for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) n++;
		return n;
	}

	@Test
	public void septemberBringsTheForecastAndTheCropRules() {
		FarmingWorld world = new FarmingWorld();
		// the market's dry-year price boost reads the climate that the world updates
		assertSame(world.worldClimate, world.marketPlace.rainfall);
		// the climate reads prec.txt as the crop water model does, from January of year 0
		for (int month = 0; month < Climate.totalMonths; month++) {
			assertEquals(cropWat.monthly_precipitation[month], Climate.rainfall[month], 0);
		}
		ArrayList<FarmingHousehold> farms = new ArrayList<FarmingHousehold>();
		for (int id = 0; id < 30; id++) {
			farms.add(world.addNewHousehold(5, 0, id));
		}
		for (int month = 1; month <= 8; month++) {
			world.step();
		}
		int poor = 0;
		for (FarmingHousehold farm : farms) {
			farm.setCash(farm.getPoor() ? 400 : 800);
			if (farm.getPoor()) poor++;
		}
		assertTrue(poor > 0 && poor < farms.size());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			world.step();   // September
			world.step();   // October
		} finally {
			System.setOut(out);
		}

		int forecast = world.getForecast();
		String type = forecast < 0 ? "dry" : forecast > 0 ? "wet" : "normal";
		assertTrue(printed.toString().contains("(forecast (type " + type + ") (year 0))"));
		for (FarmingHousehold farm : farms) {
			String plan = "Household " + farm.getID() + " decided to plant "
					+ (farm.getPoor() ? "0.25 maize" : "1.0 butternut");
			assertEquals(1, count(printed.toString(), plan));
			assertEquals(farm.getPoor() ? 0 : 300, farm.getCost(), 0);
		}
	}
}
