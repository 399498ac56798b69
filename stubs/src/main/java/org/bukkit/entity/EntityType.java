package org.bukkit.entity;

/** Stand-in of Bukkit's entity types: those the plug-in spawns. */
public enum EntityType {
	GHAST, BLAZE
}
