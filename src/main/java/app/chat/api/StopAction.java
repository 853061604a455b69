package app.chat.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that stops work; it completes with Unit.
 */
public interface StopAction {
    @Nullable
    Object stop(@NotNull Continuation<? super Unit> continuation);
}
