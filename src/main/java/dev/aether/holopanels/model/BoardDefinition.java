/*
 * Holds a board's settings: its id, root view key, optional placement, visibility and click
 * distances, and a condition.
 */
package dev.aether.holopanels.model;

import java.util.Optional;

import org.bukkit.NamespacedKey;

public record BoardDefinition(
    NamespacedKey id,
    NamespacedKey rootView,
    Optional<BoardLocation> location,
    double visibilityDistance,
    double clickDistance,
    ConditionDefinition condition) {}
