package dev.aether.holopanels.api;

import java.util.List;

import net.kyori.adventure.text.Component;

/** One dynamic entry of a panel: its displayed lines, in order. */
public record PanelEntry(List<Component> lines) {}
