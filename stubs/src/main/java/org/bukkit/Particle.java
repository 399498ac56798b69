package org.bukkit;

/** Stand-in of Bukkit's particles: those the plug-in spawns. */
public enum Particle {
	EXPLOSION_HUGE, EXPLOSION_NORMAL, CAMPFIRE_SIGNAL_SMOKE
}
