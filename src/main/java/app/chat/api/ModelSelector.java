package app.chat.api;

import com.cyridex.lib_open_ai.client.GptModel;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that picks a model and reports the resulting send-limit state.
 */
public interface ModelSelector {
    @Nullable
    Object selectModel(@NotNull GptModel gptModel, boolean flag, @NotNull Continuation<? super ChatSendLimitResult> continuation);

    // Applies the default arguments of selectModel.
    public static final class ModelSelectorDefaults {
        /**
         * Bit 1 of defaultsMask replaces the model and bit 2 replaces the flag; mask 3 replaces
         * both.
         */
        public static Object selectModelWithDefaults$default(ModelSelector modelSelector, GptModel gptModel, boolean flag, Continuation continuation, int defaultsMask, Object marker) {
            // A non-null marker means a super call, and that cannot take default arguments.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            if ((defaultsMask & 1) != 0) {
                gptModel = GptModel.GPT4oMINI;
            }
            if ((defaultsMask & 2) != 0) {
                flag = false;
            }
            return modelSelector.selectModel(gptModel, flag, continuation);
        }
    }
}
