package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in of Bukkit's YAML configuration: top-level keys, read and written with SnakeYAML. */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void load(InputStream in) {
		Map<String, Object> loaded = new Yaml().load(in);
		if (loaded != null) values.putAll(loaded);
	}

	/** Writes the values, after the defaults when options().copyDefaults(true) was set. */
	public void save(File file) throws IOException {
		Map<String, Object> all = new LinkedHashMap<>();
		if (options.copyDefaults() && defaults != null) all.putAll(defaults.values);
		all.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(dumper).dump(all));
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults == null ? null : defaults.get(path);
	}

	public int getInt(String path) {
		// A value that is set but not numeric gives 0 here, whereas Bukkit falls back to the
		// default's number.
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public List<?> getList(String path) {
		return get(path) instanceof List<?> list ? list : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		List<?> list = getList(path);
		// Every element, null and maps included, becomes a string; Bukkit keeps only strings and
		// primitive wrappers.
		if (list != null) for (Object value : list) strings.add(String.valueOf(value));
		return strings;
	}
}
