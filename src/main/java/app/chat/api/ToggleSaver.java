package app.chat.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that stores a toggle value; it completes with Unit.
 */
public interface ToggleSaver {
    @Nullable
    Object toggle(boolean value, @NotNull Continuation<? super Unit> continuation);
}
