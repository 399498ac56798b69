package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in of the server's start (the real server is not rebuilt): run in a working folder with
 * the plug-in's jar as argument, it loads and enables the plug-in, then reads console lines from
 * standard input until "stop" or the end of input.
 */
public class StandInServer {
	private final Server server = new Server();
	private final Plugin plugin;

	public static void main(String[] args) throws Exception {
		File properties = new File("server.properties");
		// Writes only a spawn-protection line, unlike the real server, which fills a new
		// server.properties with all its default keys.
		if (!properties.exists()) Files.writeString(properties.toPath(), "spawn-protection=16\n");
		StandInServer host = new StandInServer(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && host.execute(line.trim()));
		host.stop();
	}

	/** Loads the plug-in from its jar or classes folder and enables it. */
	public StandInServer(File pluginFile) throws Exception {
		Bukkit.setServer(server);
		plugin = server.getPluginManager().loadPlugin(pluginFile);
		server.getPluginManager().enablePlugin(plugin);
	}

	public Server getServer() {
		return server;
	}

	public void stop() {
		server.getPluginManager().disablePlugin(plugin);
	}

	/** Runs one console line; false on "stop". */
	public boolean execute(String line) {
		System.out.println("> " + line);
		String[] a = line.split(" +");
		Player player = server.getOnlinePlayers().iterator().next();
		World world = player.getWorld();
		try {
			switch (a[0]) {
			case "stop":
				return false;
			case "weather":
				// Only fires the event and prints whether a listener cancelled it; unlike the
				// vanilla weather command, which sets the world's weather, this case changes
				// nothing in the world.
				WeatherChangeEvent weather = new WeatherChangeEvent(a[1].equals("rain"));
				server.getPluginManager().callEvent(weather);
				System.out.println("weather " + a[1] + (weather.isCancelled() ? ": cancelled" : ": goes ahead"));
				break;
			case "place":
				Block placed = block(world, a, 1);
				placed.setType(Material.valueOf(a[4]));
				server.getPluginManager().callEvent(new BlockPlaceEvent(placed));
				break;
			case "break":
				Block broken = block(world, a, 1);
				server.getPluginManager().callEvent(new BlockBreakEvent(broken));
				broken.setType(Material.AIR);
				break;
			case "fill":
			case "count":
				Map<Material, Integer> counts = new TreeMap<>();
				Block from = block(world, a, 1), to = block(world, a, 4);
				for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
					for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
						for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
							if (a[0].equals("fill")) world.setType(x, y, z, Material.valueOf(a[7]));
							else counts.merge(world.getType(x, y, z), 1, Integer::sum);
						}
					}
				}
				counts.forEach((material, count) -> System.out.println(material + " " + count));
				break;
			case "tp":
				player.teleport(new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
				break;
			case "wait":
				for (int tick = Integer.parseInt(a[1]); tick > 0; tick--) server.tick();
				break;
			default:
				if (line.startsWith("/")) server.dispatchCommand(player, line.substring(1));
				else if (!line.isEmpty()) server.dispatchCommand(server.getConsoleSender(), line);
			}
		} catch (RuntimeException e) {
			System.out.println("error: " + e);
		}
		return true;
	}

	private static Block block(World world, String[] a, int first) {
		return world.getBlockAt(Integer.parseInt(a[first]), Integer.parseInt(a[first + 1]), Integer.parseInt(a[first + 2]));
	}
}
