package app.ratedialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import nullness.Nullable;

/**
 * Triggers the platform rate dialog.
 *
 * @see RateDialogChecker
 */
public interface RateDialogTrigger {
    /**
     * Suspending call that completes with Unit once the trigger finishes, or returns a suspension
     * marker first.
     */
    @Nullable Object trigger(@NotNull Continuation<? super Unit> continuation);
}
