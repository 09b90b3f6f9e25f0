package dev.aether.holopanels.api;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

/** One activation: the player, the board it happened on and how the player clicked. */
public record ActionContext(Player player, NamespacedKey board, ClickType click) {}
