/*
 * Suspending lookup of a video's details by its ID. The outcome is delivered through the
 * continuation as a Kotlin Result, which can carry a failure.
 */
package app.youtube;

import com.cyridex.lib_youtube.fetcher.YoutubeVideoDetails;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import nullness.Nullable;

public interface YoutubeFetcher {
    @Nullable
    Object fetchDetails(@NotNull String videoId, @NotNull Continuation<? super Result<YoutubeVideoDetails>> $completion);
}
