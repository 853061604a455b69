package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether notifications are enabled.
 */
public interface NotificationCheck {
    @Nullable
    Object isNotificationEnabled(@NotNull Continuation<? super Boolean> continuation);
}
