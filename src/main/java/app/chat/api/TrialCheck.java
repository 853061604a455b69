package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether a trial applies.
 */
public interface TrialCheck {
    @Nullable
    Object isTrial(@NotNull Continuation<? super Boolean> continuation);
}
