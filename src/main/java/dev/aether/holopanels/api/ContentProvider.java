package dev.aether.holopanels.api;

import java.util.List;
import java.util.concurrent.CompletionStage;

import net.kyori.adventure.text.Component;

/**
 * Supplies the text lines a node or panel should display for a request.
 *
 * <p>Implementations may complete the returned stage synchronously or asynchronously.
 */
@FunctionalInterface
public interface ContentProvider {

    /**
     * Each element of the completed list is one displayed line, kept in list order.
     */
    CompletionStage<List<Component>> content(ContentRequest request);
}
