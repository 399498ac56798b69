package org.bukkit.plugin;

/** Stand-in of Bukkit's Plugin: what the plugin manager loads, enables and disables. */
public interface Plugin {
	void onEnable();

	void onDisable();
}
