package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import xt.Nullable;

/**
 * Kotlin suspend shape: completion is signalled with Unit through the continuation, and the
 * returned Object may be a suspension marker.
 */
public interface MessageSender {
    @Nullable
    Object send(@NotNull String chatId, @NotNull String message, @NotNull Continuation<? super Unit> continuation);
}
