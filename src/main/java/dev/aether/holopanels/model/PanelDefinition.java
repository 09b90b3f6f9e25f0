package dev.aether.holopanels.model;

/** A panel of a view, placed at an offset from the board. */
public record PanelDefinition(PanelOffset offset) {}
