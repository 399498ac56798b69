package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in of Bukkit's BukkitRunnable: a task the stand-in server's scheduler repeats. */
public abstract class BukkitRunnable implements Runnable {
	/** Runs this every period ticks, the first time after delay ticks, until cancel(). */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getServer().scheduleSyncRepeatingTask(this, delay, period);
	}

	public void cancel() {
		Bukkit.getServer().cancelTask(this);
	}
}
