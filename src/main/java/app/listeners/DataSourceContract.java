package app.listeners;

import environment.ApiEnvironment;
import org.jetbrains.annotations.NotNull;

/**
 * Holds a single non-null listener; setListener replaces the previous one.
 */
public interface DataSourceContract {
    void setListener(@NotNull ApiEnvironment listener);

    /**
     * Simple interface for accessing the current listener.
     */
    @NotNull
    ApiEnvironment getListener();
}
