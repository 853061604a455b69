/*
 * Suspendable boolean query whose answer comes back through the supplied continuation or the
 * returned object.
 */
package app.chat.api;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface FlagChecker {
    @Nullable
    Object checkFlag(@NotNull Continuation<? super Boolean> continuation);
}
