package fr.belbenix.volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class EventsTest extends StandInTest {
	static final String REPLICA = "particle EXPLOSION_HUGE";
	static final String BELL = "sound BLOCK_BELL_USE";

	@Test
	void rainStartsAnEruptionInsteadOfFalling() throws Exception {
		start();
		run("tp 400 65 400");
		assertTrue(run("weather clear").contains("weather clear: goes ahead"));
		String out = "";
		// Each rain may start an eruption by chance, so rain is retried until Events.coords is
		// set, giving up after 600 tries.
		for (int i = 0; Events.coords == null; i++) {
			assertTrue(i < 600, "no eruption in 600 rains");
			out = run("weather rain");
		}
		// The rain that started the eruption was itself cancelled.
		assertTrue(out.contains("weather rain: cancelled") && out.contains(CommandsTest.FOUND));
		Object[] coords = Events.coords;
		// While the eruption runs, rain always goes ahead and no new volcano is chosen.
		for (int i = 0; i < 100; i++) assertTrue(run("weather rain").contains("weather rain: goes ahead"));
		assertSame(coords, Events.coords);
	}

	@Test
	void rainNearTheSpawnOnlyWarns() throws Exception {
		start();
		String out = "";
		// At the spawn, a winning draw falls inside the protection, so it prints a warning instead
		// of erupting.
		for (int i = 0; !out.contains(CommandsTest.PROTECTED); i++) {
			assertTrue(i < 600, "no eruption draw in 600 rains");
			out = run("weather rain");
		}
		assertTrue(out.contains("weather rain: goes ahead"));
		assertNull(Events.coords);
	}

	/** A volcano trap: magma from y 65 to 67 around x 100 z 100, obsidian from 68 to 70 above its centre. */
	void trap() {
		run("fill 99 65 99 101 67 101 MAGMA_BLOCK", "fill 100 68 100 100 70 100 OBSIDIAN");
	}

	@Test
	void coalOnATrapVanishesWithABell() throws Exception {
		start();
		trap();
		// The coal sits on top of the obsidian column, so the bell sounds there and the coal is
		// removed.
		assertTrue(run("place 100 71 100 COAL_BLOCK").contains(BELL + " at world 100.0 71.0 100.0"));
		assertEquals(Material.AIR, world.getType(100, 71, 100));
	}

	@Test
	void coalStaysOffATrapsShape() throws Exception {
		start();
		trap();
		run("fill 100 75 100 100 75 100 STONE", "place 100 71 100 COAL_BLOCK"); // not the highest block
		assertEquals(Material.COAL_BLOCK, world.getType(100, 71, 100));
		// Clears the column back to air, then turns one corner of the magma cube to stone.
		run("fill 100 71 100 100 75 100 AIR", "fill 101 65 101 101 65 101 STONE", "place 100 71 100 COAL_BLOCK");
		assertEquals(Material.COAL_BLOCK, world.getType(100, 71, 100)); // one magma block missing
		run("fill 100 71 100 100 71 100 AIR", "fill 101 65 101 101 65 101 MAGMA_BLOCK", "fill 100 68 100 100 68 100 STONE");
		assertFalse(run("place 100 71 100 COAL_BLOCK").contains(BELL)); // two obsidian only
		assertEquals(Material.COAL_BLOCK, world.getType(100, 71, 100));
		run("fill 100 68 100 100 71 100 OBSIDIAN", "place 100 72 100 COAL_BLOCK"); // magma 5 to 7 below
		assertEquals(Material.COAL_BLOCK, world.getType(100, 72, 100));
	}

	/** Mines diamond ore at x 205 z 200 and the given height, near a magma chamber at x 200 z 200. */
	String mine(int y) {
		return run("fill 205 " + y + " 200 205 " + y + " 200 DIAMOND_ORE", "break 205 " + y + " 200", "wait 1");
	}

	@Test
	void minedOreStartsAReplicaThatCoolsToGrass() throws Exception {
		start();
		run("fill 199 31 199 201 33 201 MAGMA_BLOCK");
		// Ore mined at y 70 sometimes starts a replica, so mining is retried up to 200 times.
		for (int i = 0; !mine(70).contains(REPLICA); i++) assertTrue(i < 200, "no replica in 200 ores");
		String box = "count 185 45 180 225 75 220";
		// The box reaches 15 to 25 blocks around the chamber, from y 45 to 75.
		assertTrue(run("wait 320", box).contains("LAVA"));
		String cooled = run("wait 1000", box);
		assertFalse(cooled.contains("LAVA") || cooled.contains("MAGMA_BLOCK"));
		// Lava placed by hand is still there 400 ticks later, so no replica task is left running.
		run("fill 200 70 200 200 70 200 LAVA", "wait 400");
		assertEquals(Material.LAVA, world.getType(200, 70, 200)); // the replica has stopped
	}

	@Test
	void noReplicaAtSeaLevelNorNearAVolcano() throws Exception {
		start();
		run("fill 199 31 199 201 33 201 MAGMA_BLOCK");
		// Ore at sea level, y 63, never starts a replica in 60 tries.
		for (int i = 0; i < 60; i++) assertFalse(mine(63).contains(REPLICA));
		// A volcano 55 blocks east of the ore turns replicas into a bell warning.
		run("fill 259 65 199 261 67 201 MAGMA_BLOCK", "fill 260 68 200 260 70 200 OBSIDIAN");
		String out = "";
		for (int i = 0; !out.contains(BELL); i++) {
			assertTrue(i < 200, "no bell in 200 ores");
			out = mine(70);
			assertFalse(out.contains(REPLICA));
		}
	}
}
