package fr.belbenix.volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

class CommandsTest extends StandInTest {
	static final String FOUND = "A volcano erupts";
	static final String PROTECTED = "No volcano may erupt so close to the spawn";

	@Test
	void eruptionRisesCoolsAndCanStartAgain() throws Exception {
		start();
		run("tp 400 65 400");
		assertTrue(run("/eruption").matches("(?s).*\\[Steve\\]  A volcano erupts \\d+ blocks away from Steve.*"));
		Object[] coords = Events.coords;
		int x = (Integer) coords[1], z = (Integer) coords[3];
		// Each axis of the volcano must lie 20 to 99 blocks from the player at 400, 400.
		assertTrue(Math.abs(x - 400) >= 20 && Math.abs(x - 400) <= 99 && Math.abs(z - 400) >= 20 && Math.abs(z - 400) <= 99);
		// The magma chamber is a 3 by 3 by 3 cube at y 31 to 33, centred on the found x and z.
		for (int i = -1; i <= 1; i++)
			for (int y = 31; y <= 33; y++)
				for (int k = -1; k <= 1; k++) assertEquals(Material.MAGMA_BLOCK, world.getType(x + i, y, z + k));

		// While an eruption runs, a second /eruption finds nothing and keeps the same coords
		// array.
		assertFalse(run("/eruption").contains(FOUND));
		assertSame(coords, Events.coords);
		assertTrue(run("/eruption now").contains("[Steve] /eruption"));

		// A box 121 blocks wide and 46 high around the volcano, from y 65, where flat ground is
		// all air.
		String box = (x - 60) + " 65 " + (z - 60) + " " + (x + 60) + " 110 " + (z + 60);
		String rising = run("wait 1000", "count " + box);
		// Any stone here would mean the lava had already cooled.
		assertTrue(rising.contains("LAVA") && rising.contains("MAGMA_BLOCK") && rising.contains("OBSIDIAN") && !rising.contains("STONE"));
		waitForCooling();
		assertFalse(Main.forcingtrue);
		assertTrue(run("count " + box).contains("STONE"));
		Block top = world.getHighestBlockAt(x, z);
		// The cone outlasts the cooling: its top stands above y 70 and is dirt or grass.
		assertTrue(top.getY() > 70 && (top.getType() == Material.DIRT || top.getType() == Material.GRASS_BLOCK));
		assertTrue(run("/eruption").contains(FOUND));
	}

	@Test
	void spawnSquareHoldsOffEruptionsUpToItsEdge() throws Exception {
		config("distanceMin: 20\ndistanceMax: 21\n"); // the volcano stands 20 blocks off on each axis
		start();
		run("tp 95 65 0"); // x 75 or 115: inside the square of half-width 16 + 100
		assertTrue(run("/eruption").contains("[Steve]  " + PROTECTED));
		assertNull(Events.coords);
		run("tp 96 65 0"); // x 76 inside, x 116 on the edge
		run("/eruption");
		// The edge itself, 116, lies outside the protected square.
		assertEquals(116, Events.coords[1]);

		// Without server.properties the protection becomes -1, so the spawn no longer blocks
		// eruptions.
		Files.delete(Path.of("server.properties"));
		// Events.coords is static and outlives the first server, so it must be cleared before the
		// second start.
		Events.coords = null;
		start();
		assertTrue(run("/eruption").contains(FOUND));
	}

	@Test
	void noEruptionNearAVolcanoBehindAPartialChamber() throws Exception {
		config("distanceMin: 20\ndistanceMax: 21\n");
		start();
		run("tp 400 65 400", "fill 399 65 399 401 67 401 MAGMA_BLOCK", "fill 400 68 400 400 70 400 OBSIDIAN");
		// A second obsidian column 4 blocks west stands over one magma block only, so it is not a
		// whole trap.
		run("fill 396 68 400 396 70 400 OBSIDIAN", "fill 396 65 400 396 65 400 MAGMA_BLOCK"); // one magma block only
		// The eruption is refused with a bell at the nearby trap instead.
		assertTrue(run("/eruption").contains(EventsTest.BELL + " at world 401.0 70.0 401.0"));
		assertNull(Events.coords);
	}

	@Test
	void eruptionNeedsAListedNormalWorld() throws Exception {
		start();
		player.teleport(new Location(new World("world_nether", World.Environment.NETHER), 400, 65, 400));
		assertFalse(run("/eruption").contains(FOUND));
		assertNull(Events.coords);

		// Only a world named "other" is enabled, so the Overworld "world" no longer takes
		// eruptions.
		config("enableWorlds:\n- other\n");
		start();
		run("tp 400 65 400");
		assertFalse(run("/eruption").contains(FOUND));
		assertNull(Events.coords);
	}

	@Test
	void forceContinueRestartsAboveTheChamberCentre() throws Exception {
		start();
		// With no chamber below, the command fails and prints its usage.
		assertTrue(run("/forcecontinueeruption").contains("[Steve] /forcecontinueeruption"));
		run("tp 400 65 400", "fill 409 31 411 411 33 413 MAGMA_BLOCK");
		assertFalse(run("/forcecontinueeruption").contains("[Steve] /forcecontinueeruption"));
		// 410 and 412 are the centre of the cube filled from 409 to 411 and from 411 to 413.
		assertEquals(410, Events.coords[1]);
		assertEquals(412, Events.coords[3]);
		// A second force during a running eruption fails.
		assertTrue(run("/forcecontinueeruption").contains("[Steve] /forcecontinueeruption"));
		waitForCooling();
		assertFalse(Main.forcingtrue);
		run("/forcecontinueeruption");
		assertNotNull(Events.coords);
	}

	@Test
	void forceContinueIgnoresScatteredMagma() throws Exception {
		start();
		run("tp 400 65 400");
		// There are 36 single blocks two apart, at x 392 to 408 and z 394 to 400, so they form no
		// 3 by 3 by 3 chamber.
		for (int a = 0; a < 9; a++)
			for (int b = 0; b < 4; b++) world.setType(392 + 2 * a, 32, 394 + 2 * b, Material.MAGMA_BLOCK);
		assertTrue(run("/forcecontinueeruption").contains("[Steve] /forcecontinueeruption"));
		assertNull(Events.coords);
	}

	@Test
	void consoleIsRefusedAndNothingChanges() throws Exception {
		start();
		run("fill -1 31 -1 1 33 1 MAGMA_BLOCK");
		String out = run("eruption", "forcecontinueeruption");
		// Splitting on the refusal counts its occurrences, one for each of the two console
		// commands.
		assertEquals(2, out.split("this command needs a player to run").length - 1);
		assertNull(Events.coords);
		assertFalse(Main.forcingtrue);
		// Two hundred ticks print nothing after the echoed line, so neither command scheduled a
		// task.
		assertTrue(run("wait 200").endsWith("> wait 200\n"));
	}
}
