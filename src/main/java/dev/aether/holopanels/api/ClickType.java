package dev.aether.holopanels.api;

/** How the player activated a node. */
public enum ClickType {
    LEFT,
    RIGHT,
    /**
     * Shift variants are separate constants, not flags combined with LEFT or RIGHT.
     */
    SHIFT_LEFT,
    SHIFT_RIGHT
}
