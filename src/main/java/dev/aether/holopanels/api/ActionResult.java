package dev.aether.holopanels.api;

/** The outcome an {@link ActionHandler} completes with. */
public record ActionResult(ActionStatus status) {}
