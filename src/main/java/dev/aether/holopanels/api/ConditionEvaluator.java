package dev.aether.holopanels.api;

/** Evaluates a condition for the given context. */
@FunctionalInterface
public interface ConditionEvaluator {
    /**
     * Answers synchronously, unlike the content and entry providers, which return stages.
     */
    boolean test(ConditionContext context);
}
