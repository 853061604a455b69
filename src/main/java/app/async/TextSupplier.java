package app.async;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for providing text content.
 */
public interface TextSupplier {
    /**
     * Must never return null; return an empty string when there is no text.
     */
    @NotNull String invoke();
}
