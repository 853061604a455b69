package app.chat.api;

import com.cyridex.lib_prompts.model.Prompt;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that loads prompts; may return the suspension marker instead.
 */
public interface PromptsLoader {
    @Nullable
    Object loadPrompts(@NotNull Continuation<? super List<Prompt>> continuation);
}
