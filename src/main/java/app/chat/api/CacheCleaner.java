package app.chat.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that clears a cache; it completes with Unit.
 */
public interface CacheCleaner {
    @Nullable
    Object clearCache(@NotNull Continuation<? super Unit> continuation);
}
