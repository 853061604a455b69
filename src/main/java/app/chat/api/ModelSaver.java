package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that stores a model under a key; it completes with Unit.
 */
public interface ModelSaver {
    @Nullable
    Object saveModel(@NotNull String key, @NotNull GptModel gptModel, @NotNull Continuation<? super Unit> continuation);
}
