// Stand-in (stubs/) for org.bukkit.configuration.file.YamlConfiguration over snakeyaml: dotted paths into
// nested sections; only the members HoloPanels calls. Not the real Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {

    private final Object root;

    private YamlConfiguration(Object root) {
        this.root = root;
    }

    /** Reads the file; one that is missing or broken gives an empty configuration and a logged warning. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException | YAMLException exception) {
            // A missing file warns here too, whereas Bukkit's loader ignores a missing file and
            // logs other failures as severe.
            Logger.getLogger("StandIn").warning("Cannot load " + file + ": " + exception);
            return new YamlConfiguration(null);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        // Broken YAML throws snakeyaml's YAMLException here, whereas Bukkit's logs the error and
        // returns an empty configuration.
        return new YamlConfiguration(new Yaml().load(reader));
    }

    public Object get(String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return null;
            }
            node = section.get(part);
        }
        return node;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }
}
