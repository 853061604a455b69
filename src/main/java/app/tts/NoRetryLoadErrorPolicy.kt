/*
 * Makes the player give up on the first load error: it allows zero retries, gives no retry delay
 * and offers no fallback selection.
 */
package app.tts

import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

@UnstableApi
internal class NoRetryLoadErrorPolicy : LoadErrorHandlingPolicy {
    override fun onLoadTaskConcluded(loadTaskId: Long) {}
    override fun getMinimumLoadableRetryCount(dataType: Int): Int = 0
    /**
     * Returning C.TIME_UNSET marks the error as fatal instead of scheduling another attempt.
     */
    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long = C.TIME_UNSET
    override fun getFallbackSelectionFor(
        fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions,
        loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo
    ): LoadErrorHandlingPolicy.FallbackSelection? = null
}
