package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether the user is logged in.
 */
public interface UserLoggedInCheck {
    @Nullable
    Object isUserLoggedIn(@NotNull Continuation<? super Boolean> continuation);
}
