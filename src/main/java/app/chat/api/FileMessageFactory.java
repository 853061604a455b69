package app.chat.api;

import com.cyridex.lib_open_ai.client.Message;

import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function that builds a file message from a file name and a path.
 */
public interface FileMessageFactory {
    @Nullable
    Object createFileMessage(@NotNull String fileName, @NotNull String filePath, @NotNull Continuation<? super Message.FileMessage> continuation);
}
