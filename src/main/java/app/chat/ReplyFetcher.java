package app.chat;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.Nullable;

/**
 * Kotlin suspend shape: the reply String is delivered through the continuation, and the returned
 * Object may be a suspension marker.
 */
public interface ReplyFetcher {
    @Nullable
    Object fetch(@NotNull String message, @NotNull Continuation<? super String> continuation);
}
