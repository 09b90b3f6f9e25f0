package dev.aether.holopanels.model;

import java.util.Map;

import org.bukkit.NamespacedKey;

/** A condition by its registered type, with the arguments it is configured with. */
public record ConditionDefinition(NamespacedKey type, Map<String, String> arguments) {}
