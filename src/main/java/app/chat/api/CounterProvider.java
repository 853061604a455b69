package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields an Integer counter value.
 */
public interface CounterProvider {
    @Nullable
    Object provideCounter(@NotNull Continuation<? super Integer> continuation);
}
