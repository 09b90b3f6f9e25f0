package dev.aether.holopanels.api;

import java.util.concurrent.CompletionStage;

/** Executes the action a node performs when it is activated. */
@FunctionalInterface
public interface ActionHandler {
    /**
     * Invoked on each activation; the returned stage carries the structured outcome, not a thrown
     * error.
     */
    CompletionStage<ActionResult> execute(ActionContext context);
}
