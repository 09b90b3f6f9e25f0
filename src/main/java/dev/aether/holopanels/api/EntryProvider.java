package dev.aether.holopanels.api;

import java.util.List;
import java.util.concurrent.CompletionStage;

/**
 * Supplies the dynamic entries of a panel for a request.
 *
 * <p>Implementations may complete the returned stage synchronously or asynchronously, just like
 * {@link ContentProvider}.
 */
@FunctionalInterface
public interface EntryProvider {
    /**
     * The completed list holds the panel's dynamic entries for this one request only.
     */
    CompletionStage<List<PanelEntry>> entries(EntryRequest request);
}
