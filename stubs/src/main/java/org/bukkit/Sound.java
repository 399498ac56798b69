package org.bukkit;

/** Stand-in of Bukkit's sounds: those the plug-in plays. */
public enum Sound {
	ENTITY_GHAST_SHOOT, ENTITY_DRAGON_FIREBALL_EXPLODE, ENTITY_BLAZE_SHOOT, ENTITY_BLAZE_BURN, BLOCK_BELL_USE
}
