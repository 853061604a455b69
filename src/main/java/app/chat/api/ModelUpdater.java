package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that updates a stored model; it completes with Unit.
 */
public interface ModelUpdater {
    @Nullable
    Object updateModel(@NotNull GptModel gptModel, @NotNull Continuation<? super Unit> continuation);
}
