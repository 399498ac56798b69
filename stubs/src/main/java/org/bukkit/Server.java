package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the Minecraft server behind Bukkit (the real one is not rebuilt): one Overworld
 * "world", one player standing at its spawn, the console, the plugin manager, and a scheduler that
 * runs its tasks as ticks pass.
 */
public class Server {
	private final World world = new World("world", World.Environment.NORMAL);
	private final List<Player> players = new ArrayList<>(List.of(new Player("Steve", world.getSpawnLocation())));
	private final CommandSender console = new CommandSender("CONSOLE");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long currentTick;

	public Collection<? extends Player> getOnlinePlayers() {
		return players;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Sends the message to every player and prints it on the console. */
	public int broadcastMessage(String message) {
		for (Player player : players) player.sendMessage(message);
		console.sendMessage(message);
		return players.size() + 1;
	}

	/** Runs "NAME ARGS..." as the sender through the plug-in command of that name. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = ((JavaPlugin) plugin).getCommand(words[0]);
			if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public void scheduleSyncRepeatingTask(Runnable task, long delay, long period) {
		tasks.put(task, new long[] {currentTick + delay, period});
	}

	public void cancelTask(Runnable task) {
		tasks.remove(task);
	}

	/** Lets one tick pass: runs each task that falls due; one scheduled now first runs next tick. */
	public void tick() {
		currentTick++;
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			if (tasks.containsKey(task.getKey()) && task.getValue()[0] <= currentTick) {
				task.getValue()[0] = currentTick + task.getValue()[1];
				try {
					task.getKey().run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
