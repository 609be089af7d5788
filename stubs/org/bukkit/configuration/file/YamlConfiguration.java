// Stand-in for the Bukkit API's YamlConfiguration: read and written with SnakeYAML in block style.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** An empty configuration when the file does not exist yet. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			throw new IllegalArgumentException("Could not read " + file, e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		final YamlConfiguration conf = new YamlConfiguration();
		// Malformed YAML throws here in this stub, unlike Bukkit, whose loadConfiguration logs the
		// error and returns an empty configuration.
		final Map<String, Object> loaded = new Yaml().load(reader);
		if (loaded != null) {
			conf.map = loaded;
		}
		return conf;
	}

	@Override
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		final DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values(), writer);
		}
	}
}
