package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that maps a key to a model.
 */
public interface ModelResolver {
    @Nullable
    Object resolveModel(@NotNull String key, @NotNull Continuation<? super GptModel> continuation);
}
