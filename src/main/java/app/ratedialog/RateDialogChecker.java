package app.ratedialog;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import nullness.Nullable;

/**
 * Checks whether the platform rate dialog is required.
 *
 * @see CheckPlatformRateDialogResult
 */
public interface RateDialogChecker {
    /**
     * Suspending call: returns the result or a suspension marker, resuming the continuation with
     * the result later.
     */
    @Nullable Object check(@NotNull Continuation<? super CheckPlatformRateDialogResult> continuation);
}
