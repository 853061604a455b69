/*
 * Suspendable call that takes a boolean argument and returns a Boolean through its continuation.
 */
package app.chat.api;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface ToggleHandler {
    @Nullable
    Object toggleFlag(boolean value, @NotNull Continuation<? super Boolean> continuation);
}
