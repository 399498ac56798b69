package fr.belbenix.volcano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class MainTest extends StandInTest {

	@Test
	void enablingShipsResourcesReadsProtectionAndSetsExecutors() throws Exception {
		start();
		String config = Files.readString(Path.of("plugins/volcano/config.yml"));
		// Every one of these keys must be written into the saved config.yml.
		for (String key : new String[] {"altitudeMax", "quantityOres", "generationFrequence", "distanceProtection",
				"distanceMin", "distanceMax", "enableWorlds"}) {
			assertTrue(config.contains(key + ":"), key);
		}
		String language = Files.readString(Path.of("plugins/volcano/language.yml"));
		assertTrue(language.contains("areaProtected:"));
		assertTrue(language.contains("eruptionfound:") && language.contains("%nearestplayer%") && language.contains("%distance%"));
		assertEquals(16, Main.protection);
		assertInstanceOf(Commands.class, Main.instance.getCommand("eruption").getExecutor());
		assertInstanceOf(Commands.class, Main.instance.getCommand("forcecontinueeruption").getExecutor());

		// With no server.properties left, a restart reads the protection as -1.
		Files.delete(Path.of("server.properties"));
		start();
		assertEquals(-1, Main.protection);
	}
}
