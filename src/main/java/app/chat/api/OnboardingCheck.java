package app.chat.api;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether onboarding has finished.
 */
public interface OnboardingCheck {
    @Nullable
    Object isOnboardingDone(@NotNull Continuation<? super Boolean> continuation);
}
