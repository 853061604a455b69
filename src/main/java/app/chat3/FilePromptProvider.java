package app.chat3;

import com.cyridex.lib_open_ai.client.Message;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import nullness.Nullable;

/**
 * Both methods are Kotlin suspend functions. The Pair result goes to the continuation, and the
 * returned Object is either that result or the coroutine suspension marker.
 */
public interface FilePromptProvider {
    @Nullable
    Object sendUserRequest(
        @NotNull Message.UserRequest userRequest,
        @NotNull Function2<? super String, ? super Continuation<? super String>, ?> processText,
        @NotNull Function2<? super String, ? super Continuation<? super Integer>, ?> measureText,
        @NotNull Continuation<? super Pair<String, Integer>> continuation
    );

    @Nullable
    Object sendFileMessage(
        @NotNull Message.FileMessage fileMessage,
        @NotNull Function2<? super String, ? super Continuation<? super Integer>, ?> measureText,
        @NotNull Continuation<? super Pair<String, Integer>> continuation
    );
}
