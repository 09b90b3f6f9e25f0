package dev.aether.holopanels.api;

/**
 * Structured outcome of an action, so callers can distinguish a deliberate denial from a real failure.
 */
public enum ActionStatus {
    /** The action completed as intended. */
    SUCCESS,
    /** The action was refused; a no-op, not an error. */
    DENIED,
    /** The action could not complete due to an error. */
    FAILURE
}
