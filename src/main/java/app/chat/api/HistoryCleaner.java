package app.chat.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that cleans history; it completes with Unit.
 */
public interface HistoryCleaner {
    @Nullable
    Object cleanHistory(@NotNull Continuation<? super Unit> continuation);
}
