package app.chat.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that clears history; it completes with Unit.
 */
public interface ClearHistoryAction {
    @Nullable
    Object clearHistory(@NotNull Continuation<? super Unit> continuation);
}
