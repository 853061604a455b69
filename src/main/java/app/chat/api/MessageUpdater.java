package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that updates an existing message; it completes with Unit.
 */
public interface MessageUpdater {
    @Nullable
    Object updateMessage(@NotNull Message message, @NotNull Continuation<? super Unit> continuation);
}
