/*
 * Holds an immutable offset with right, up and forward components.
 */
package dev.aether.holopanels.model;

public record PanelOffset(double right, double up, double forward) {}
