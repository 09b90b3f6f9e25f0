package dev.aether.holopanels.api;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

/** The player and board an {@link EntryProvider} supplies entries for. */
public record EntryRequest(Player player, NamespacedKey board) {}
