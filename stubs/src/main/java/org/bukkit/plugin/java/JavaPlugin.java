package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in of Bukkit's JavaPlugin: its name and commands come from plugin.yml, its data folder is
 * plugins/NAME in the server's working folder, and its config is config.yml there over the jar's.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/** Called by the plugin manager once it has created the plug-in. */
	@SuppressWarnings("unchecked")
	public final void init(Server server, Map<String, Object> description) {
		this.server = server;
		dataFolder = new File("plugins", (String) description.get("name"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) declared.forEach((command, fields) -> commands.put(command,
				new PluginCommand(command, String.valueOf(fields == null ? "" : fields.getOrDefault("usage", "")))));
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		FileConfiguration defaults = new FileConfiguration();
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = getResource("config.yml")) {
			if (in != null) defaults.load(in);
			if (file.exists()) {
				try (InputStream saved = new FileInputStream(file)) {
					config.load(saved);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		config.setDefaults(defaults);
	}

	public void saveConfig() {
		try {
			config.save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Copies a resource of the jar into the data folder, unless it is there and replace is false. */
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		if (out.exists() && !replace) return;
		out.getParentFile().mkdirs();
		try (InputStream in = getResource(resourcePath)) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}
}
