package org.bukkit.configuration.file;

/** Stand-in of Bukkit's configuration options: whether saving writes the defaults too. */
public class FileConfigurationOptions {
	private boolean copyDefaults;

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
