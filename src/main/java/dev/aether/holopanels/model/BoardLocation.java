package dev.aether.holopanels.model;

/** Where a board is placed: a world by name and coordinates in it. */
public record BoardLocation(String world, double x, double y, double z) {}
