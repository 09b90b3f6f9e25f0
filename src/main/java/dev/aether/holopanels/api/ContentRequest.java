package dev.aether.holopanels.api;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

/** The player and board a {@link ContentProvider} supplies lines for. */
public record ContentRequest(Player player, NamespacedKey board) {}
