package app.async;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import annotations.Nullable;

/**
 * Shaped like a Kotlin suspend function: the flag comes back either as the return value or later
 * through the continuation.
 */
public interface AsyncBooleanSource {
    @Nullable
    Object fetchFlag(@NotNull Continuation<? super Boolean> continuation);
}
