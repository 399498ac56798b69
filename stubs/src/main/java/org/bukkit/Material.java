package org.bukkit;

/** Stand-in of Bukkit's block materials: those the plug-in uses and the flat ground. */
public enum Material {
	AIR, STONE, DIRT, GRASS_BLOCK, COARSE_DIRT, PODZOL, SAND, LAVA, MAGMA_BLOCK, OBSIDIAN, NETHER_PORTAL,
	COAL_BLOCK, COAL_ORE, IRON_ORE, GOLD_ORE, REDSTONE_ORE, LAPIS_ORE, DIAMOND_ORE, EMERALD_ORE
}
