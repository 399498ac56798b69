package fr.belbenix.volcano;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Starts the stand-in server with the plug-in from target/classes, in the scratch working folder
 * (target/scratch), drives it with console lines and reads back what it prints.
 */
abstract class StandInTest {
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	StandInServer host;
	World world;
	Player player;

	@BeforeEach
	void freshFolder() throws IOException {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		Files.writeString(Path.of("server.properties"), "spawn-protection=16\n");
		Events.coords = null;
		Main.forcingtrue = false;
		System.setOut(new PrintStream(printed, true));
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	/** Config keys written to plugins/volcano/config.yml before the server starts. */
	void config(String yaml) throws IOException {
		Files.createDirectories(Path.of("plugins/volcano"));
		Files.writeString(Path.of("plugins/volcano/config.yml"), yaml);
	}

	void start() throws Exception {
		host = new StandInServer(new File("../classes"));
		player = host.getServer().getOnlinePlayers().iterator().next();
		world = player.getWorld();
	}

	/** Runs console lines and returns what they printed. */
	String run(String... lines) {
		printed.reset();
		for (String line : lines) host.execute(line);
		return printed.toString();
	}

	/** Lets ticks pass until the running eruption has cooled. */
	void waitForCooling() {
		for (int i = 0; Events.coords != null; i++) {
			assertTrue(i < 2000, "the eruption never ends");
			run("wait 100");
		}
	}
}
