package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether premium access applies.
 */
public interface PremiumCheck {
    @Nullable
    Object isPremium(@NotNull Continuation<? super Boolean> continuation);
}
