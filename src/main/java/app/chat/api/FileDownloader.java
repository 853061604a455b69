package app.chat.api;

import java.io.File;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import nullness.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Suspend function whose Result holds either the downloaded file or a failure.
 */
public interface FileDownloader {
    @Nullable
    Object downloadFile(@NotNull String source, @NotNull Continuation<? super Result<? extends File>> continuation);
}
