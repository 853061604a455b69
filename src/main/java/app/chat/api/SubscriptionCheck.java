package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether a subscription is active.
 */
public interface SubscriptionCheck {
    @Nullable
    Object isSubscribed(@NotNull Continuation<? super Boolean> continuation);
}
