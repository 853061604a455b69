package app.chat.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that stores a boolean flag; it completes with Unit.
 */
public interface FlagSetter {
    @Nullable
    Object setFlag(boolean value, @NotNull Continuation<? super Unit> continuation);
}
