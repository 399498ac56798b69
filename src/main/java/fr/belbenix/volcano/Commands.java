package fr.belbenix.volcano;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Events.coords doubles as the marker that an eruption is running.
 */
public class Commands implements CommandExecutor{

	private Main instance;
	public Commands(Main instance){
		this.instance = instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

		// Console senders are refused; returning true avoids the usage message.
		if (sender instanceof Player == false){
			System.out.println("\ufffd3this command needs a player to run... Are you a player ?... No ?... Hmmm...");
			return true;
		}

		switch (cmd.getName().toLowerCase()){
	
		case "eruption":
			if (args.length == 0){
				// Only one eruption at a time; non-null coords means one is already in progress.
				if (Events.coords == null){
					Events.coords = Eruption.birth();
		
					if (Events.coords != null){ // nothing happens if no eruption could start
						boolean stopAction = false;
						if (Main.protection != -1){ // if 'protection' is '-1', there won't be any protection, so it doesn't enter into protection test
							World world = (World) Events.coords[0];
							Location spawnpoint	= world.getSpawnLocation(); // we get the spawn point
							int X = (Integer) Events.coords[1]; // we get the centerX coordinate of the volcano
							int Z = (Integer) Events.coords[3]; // we get the centerZ coordinate of the volcano
							// Square of half-width protection + 100 around spawn; e.g. protection
							// 200 with spawn x 0 blocks centres with x strictly between -300 and
							// 300 (when Z is also inside).
							int xMin = (int) spawnpoint.getX() - Main.protection - 100; // we create a square around the spawnpoint
							int xMax = (int) spawnpoint.getX() + Main.protection + 100;
							int zMin = (int) spawnpoint.getZ() - Main.protection - 100;
							int zMax = (int) spawnpoint.getZ() + Main.protection + 100;
							if (X < xMax && X > xMin && Z > zMin && Z < zMax){ // if the volcano is in this square, we stop the action
								String spawnProtect = "";
								BufferedReader reader;
								try {
									reader = new BufferedReader(new FileReader(new File("plugins/volcano/language.yml")));
									String line;
									try {
										while ((line = reader.readLine()) != null) {
											if (line.startsWith("areaProtected:")){
												// The greedy match strips everything up to the last
												// colon and keeps any leading space. A later
												// areaProtected line overwrites an earlier one, and
												// if none is read the message stays as initialised.
												spawnProtect = line.replaceAll("(.*)\\:", "");
											}
										}
										reader.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
								sender.sendMessage(spawnProtect);
								stopAction = true;
								Events.coords = null;
							}
						}
						if (stopAction == false){
							BukkitRunnable taskZero = new Eruption();
							// Starts at once and repeats every 100 ticks until the task cancels
							// itself.
							taskZero.runTaskTimer(Main.instance, 0, 100); // 100 ticks = 5 seconds
						}
					}
				}
				return true;
			} else return false;
			
		case "forcecontinueeruption":
			// Blocked while a forced continuation runs; Colding resets forcingtrue. Returning
			// false makes Bukkit show the command usage.
			if (args.length == 0 && Main.forcingtrue == false){
				Events.coords = Eruption.rebirth((Player) sender);
				if (Events.coords != null){
					Main.forcingtrue = true;
					BukkitRunnable taskZero = new Eruption();
					taskZero.runTaskTimer(Main.instance, 0, 100); // 100 ticks = 5 seconds
					return true;
				} else return false;
			} else return false;
		}

		return false;
	}

}
