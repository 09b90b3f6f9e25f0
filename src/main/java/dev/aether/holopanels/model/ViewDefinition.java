/*
 * Holds an immutable view made of an id and its panels keyed by name.
 */
package dev.aether.holopanels.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public record ViewDefinition(NamespacedKey id, Map<String, PanelDefinition> panels) {

  public ViewDefinition {
    // Copying into a LinkedHashMap keeps the caller's iteration order and detaches the record from
    // later changes to the passed map.
    panels = Collections.unmodifiableMap(new LinkedHashMap<>(panels));
  }
}
