/*
 * Bukkit plugin entry point: on enable it writes default config and language files, loads the
 * server's spawn-protection radius into a static field, then registers the event listener and one
 * shared executor for both commands.
 */
package fr.belbenix.volcano;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Assigned in onEnable, so it is null before the plugin is enabled.
	 */
	public static Main instance;
	static Boolean forcingtrue = false;
	static int protection = -1;

	public void onEnable(){
		instance = this;
		getConfig().options().copyDefaults(true);
		saveConfig();
		saveResource("language.yml", false);
		// Read the spawn-protection radius from server.properties
		String file = "server.properties";
		String selectedLine = "spawn-protection=";
		String line = null;
		String content = "-1";
		BufferedReader reader;
		try {
			reader = new BufferedReader(new FileReader(new File(file)));

			try {
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(selectedLine)){
						// The greedy pattern strips everything up to the last '=', so
						// "spawn-protection=16" yields "16".
						content = line.replaceAll("(.*)\\=", "");
					}
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		}
		// The value stays -1 if the file or key is missing; an empty or non-numeric value makes
		// parseInt throw NumberFormatException.
		protection = Integer.parseInt(content);
		getServer().getPluginManager().registerEvents(new Events(this), this);
		CommandExecutor commands = new Commands(this);
		getCommand("eruption").setExecutor(commands);
		getCommand("forcecontinueeruption").setExecutor(commands);
	}

	public void onDisable(){

	}
}
