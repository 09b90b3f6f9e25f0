package dev.aether.holopanels.api;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

/** The player and board a condition is evaluated for. */
public record ConditionContext(Player player, NamespacedKey board) {}
