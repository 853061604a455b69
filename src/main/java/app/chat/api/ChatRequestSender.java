package app.chat.api;

import com.cyridex.lib_image_settings.model.ImageSettings;
import com.cyridex.lib_open_ai.client.GptModel;
import com.cyridex.lib_open_ai.client.Message;

import flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import model.ChatMode;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function: the result may be the suspension marker instead of the flow; the callback
 * receives a boolean.
 */
public interface ChatRequestSender {
    @Nullable
    Object sendRequest(@NotNull Message.UserRequest userRequest, @Nullable Message.SystemRequest systemRequest, @NotNull GptModel gptModel, @NotNull ChatMode chatMode, @Nullable ImageSettings imageSettings, @NotNull Function1<? super Boolean, Unit> callback, @NotNull Continuation<? super Flow<? extends Message>> continuation);
}
