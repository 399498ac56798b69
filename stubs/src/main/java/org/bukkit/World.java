package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;

/**
 * Stand-in of a Bukkit world: blocks kept in memory for y 0 to 255. A column nobody changed is
 * flat ground (stone up to 59, dirt 60 to 63, grass block at 64, air above) and takes no memory.
 * Sounds, particles and entities are printed, one line each.
 */
public class World {
	public enum Environment {
		NORMAL, NETHER, THE_END
	}

	private final String name;
	private final Environment environment;
	private final Map<Long, Material[]> columns = new HashMap<>();

	public World(String name, Environment environment) {
		this.name = name;
		this.environment = environment;
	}

	public String getName() {
		return name;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 65, 0);
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The highest block of the column that isn't air. */
	public Block getHighestBlockAt(int x, int z) {
		Material[] column = columns.get(key(x, z));
		int y = 64;
		if (column != null) {
			for (y = 255; y > 0 && column[y] == Material.AIR; y--);
		}
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		if (y < 0 || y > 255) return Material.AIR;
		Material[] column = columns.get(key(x, z));
		return column == null ? ground(y) : column[y];
	}

	public void setType(int x, int y, int z, Material type) {
		if (y < 0 || y > 255) return;
		columns.computeIfAbsent(key(x, z), k -> {
			Material[] column = new Material[256];
			for (int i = 0; i < 256; i++) column[i] = ground(i);
			return column;
		})[y] = type;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + location);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra) {
		System.out.println("particle " + particle + " x" + count + " at " + location);
	}

	public void spawnEntity(Location location, EntityType type) {
		System.out.println("entity " + type + " at " + location);
	}

	private static long key(int x, int z) {
		return ((long) x << 32) | (z & 0xffffffffL);
	}

	private static Material ground(int y) {
		return y <= 59 ? Material.STONE : y <= 63 ? Material.DIRT : y == 64 ? Material.GRASS_BLOCK : Material.AIR;
	}
}
