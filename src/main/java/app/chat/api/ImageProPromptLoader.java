package app.chat.api;

import com.cyridex.lib_prompts.model.ImageProPrompt;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that loads one image prompt; may return the suspension marker.
 */
public interface ImageProPromptLoader {
    @Nullable
    Object loadImageProPrompt(@NotNull Continuation<? super ImageProPrompt> continuation);
}
