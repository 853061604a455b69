/*
 * Yields a ChatSendLimitResult through a Kotlin continuation, so the lookup may suspend before it
 * resumes.
 */
package app.chat.api;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface ConfigProvider {
    @Nullable
    Object provideConfig(@NotNull Continuation<? super ChatSendLimitResult> continuation);
}
