package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that yields whether the given model is supported.
 */
public interface ModelSupportCheck {
    @Nullable
    Object isModelSupported(@NotNull GptModel gptModel, @NotNull Continuation<? super Boolean> continuation);
}
