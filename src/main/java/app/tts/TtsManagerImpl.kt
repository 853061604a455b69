/*
 * Speaks text aloud through one ExoPlayer, with audio coming either from an OpenAI request or from
 * the device TextToSpeech engine. play rebuilds the coroutine scope and player, records the text,
 * and picks the engine with selectEngine. For native speech, a new engine is initialised, the
 * language is detected, and synthesized PCM chunks are fed into a buffer that the player reads as
 * a progressive source. Player callbacks drive the status in stateFlow, a 100 ms loop copies the
 * playback position into it, and the waveform renderer writes amplitude bars into it. Errors are
 * reported to analytics, and events emits them to the UI; a failure before any audio has played
 * falls back to native speech.
 */
package app.tts

import android.media.AudioFormat
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.platform.ContextProvider
import app.tts.analytics.TtsAnalyticsAdapter
import app.tts.config.TtsConfigAdapter
import androidx.media3.exoplayer.ExoPlayer
import com.cyridex.lib_open_ai.client.OpenAiClient
import androidx.media3.exoplayer.audio.WaveformAudioBufferSink
import androidx.annotation.OptIn
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import com.google.mlkit.nl.languageid.LanguageIdentification
import string.utils.toFullLocaleTag
import logging.AppLog
import java.io.File
import java.util.Locale

internal class TtsManagerImpl(
    private val contextProvider: ContextProvider,
    private val ttsConfigAdapter: TtsConfigAdapter,
    private val openAiClient: OpenAiClient,
    private val analyticsAdapter: TtsAnalyticsAdapter,
) : TtsManager {

    /**
     * Single source of truth for status, text, progress and amplitude; every path changes it
     * through update with copy, so fields that are not named keep their values.
     */
    private val stateFlow: MutableStateFlow<TtsState> = MutableStateFlow(TtsState())
    override val state: MutableStateFlow<TtsState>
        get() = stateFlow
    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event sent while nothing collects is dropped.
     */
    override val events: MutableSharedFlow<TtsErrorEvent> = MutableSharedFlow()

    /**
     * Fixed target for synthesizeToFile, so each native utterance writes over the previous one.
     */
    private val ttsCacheFile = File(contextProvider.context.cacheDir, "tts")
    private var speakJob: Job? = null
    private var progressJob: Job? = null

    /**
     * Stays null until the first play, so every scope?.launch before then does nothing; initPlayer
     * replaces it on each play and release cancels it.
     */
    private var scope: CoroutineScope? = null
    internal var player: ExoPlayer? = null
    private var tts: TextToSpeech? = null

    @OptIn(UnstableApi::class)
    override fun play(fromTap: Boolean, text: String) {
        initPlayer()
        // The speak job runs on the IO scope just created by initPlayer; stop cancels it.
        speakJob = scope?.launch {
            // The text is stored before the engine is chosen, because onPlayerError reads it back
            // from state to restart with native speech.
            stateFlow.update {
                it.copy(
                    text = text,
                )
            }
            // Halts any native utterance still running from an earlier play before the new audio
            // starts.
            tts?.stop()

            when (selectEngine(fromTap)) {
                TtsEngine.OPEN_AI -> loadOpenAiAudio(text)
                TtsEngine.NATIVE -> {
                    createNativeTts(text)
                    if (fromTap) {
                        analyticsAdapter.reportTapPlayBubble()
                    }
                }
            }
        }
    }

    override fun unpause() {
        scope?.launch(Dispatchers.Main.immediate) {
            // playback has ended: start again from the beginning
            if (player?.playbackState == Player.STATE_ENDED) {
                player?.seekTo(0L)
            }
            startProgressUpdates()
            player?.play()
        }

        // This update runs at once, so PLAYING can be visible before the launched block has
        // resumed the player.
        stateFlow.update {
            it.copy(
                ttsStatus = TtsStatus.PLAYING,
            )
        }
    }

    /**
     * Worked cases: a tap with tap-OpenAI enabled gives OPEN_AI; a tap with it disabled gives
     * NATIVE; no tap with the no-tap flag enabled gives OPEN_AI; no tap with that flag disabled
     * gives NATIVE.
     */
    override fun selectEngine(fromTap: Boolean): TtsEngine {
        return if (fromTap && ttsConfigAdapter.isOpenAiEnabledOnTap()) {
            TtsEngine.OPEN_AI
        } else {
            if (fromTap || !ttsConfigAdapter.isOpenAiEnabledWithoutTap()) {
                TtsEngine.NATIVE
            } else {
                TtsEngine.OPEN_AI
            }
        }
    }

    /**
     * Progress polling stops first, so the stored position stays frozen at the pause point.
     */
    override fun pause() {
        stopProgressUpdates()
        scope?.launch(Dispatchers.Main.immediate) {
            player?.pause()
        }
        stateFlow.update {
            it.copy(
                ttsStatus = TtsStatus.PAUSED,
            )
        }
    }

    /**
     * stop runs before the player is released and the scope is cancelled, so its reset of state
     * happens first; with Dispatchers.Main.immediate its launched block runs at once only when
     * already on the main thread.
     */
    override fun release() {
        stop()
        player?.let { mediaItem ->
            mediaItem.release()
        }
        tts?.run {
            // A failed shutdown is only logged, so release still goes on to cancel the scope.
            try {
                shutdown()
            } catch (e: IllegalArgumentException) {
                AppLog.d("TextToSpeech shutdown failed: ${e.message}")
            }
        }
        scope?.cancel()
    }

    /**
     * Resets status to INITIAL, clears progress and amplitude, and cancels the speak job,
     * whichever engine was in use.
     */
    override fun stop() {
        stopProgressUpdates()
        scope?.launch(Dispatchers.Main.immediate) {
            player?.stop()
        }
        tts?.stop()
        speakJob?.cancel()
        stateFlow.update {
            it.copy(
                ttsStatus = TtsStatus.INITIAL,
                currentProgressInMs = 0L,
                newAmplitude = null,
            )
        }
    }

    private fun startProgressUpdates() {
        // Only one polling loop may run at a time; a second start replaces the first.
        progressJob?.cancel()
        progressJob = scope?.launch {
            // Runs until cancelled by stopProgressUpdates or by cancelling the scope.
            while (true) {
                // Player reads are switched to the main thread, while the loop itself waits on IO;
                // with no player the position is 0.
                val currentPosition = withContext(Dispatchers.Main.immediate) {
                    player?.currentPosition ?: 0L
                }
                stateFlow.update {
                    it.copy(
                        currentProgressInMs = currentPosition,
                    )
                }

                delay(100L)
            }
        }
    }

    private fun stopProgressUpdates() {
        progressJob?.cancel()
        progressJob = null
    }

    private fun trySpeakWithNative(text: String) {
        // Language detection finishes asynchronously, so synthesis begins only in the success
        // listener, and no failure listener is attached.
        LanguageIdentification.getClient().identifyLanguage(text).apply {
            addOnSuccessListener { languageCode ->
                if (languageCode != "und") {
                    val locale = Locale.forLanguageTag(languageCode.toFullLocaleTag())
                    val result = tts?.setLanguage(locale)
                    // Any other result, such as missing data, unsupported language, or null when
                    // there is no engine, counts as failure.
                    if (result != TextToSpeech.LANG_AVAILABLE &&
                        result != TextToSpeech.LANG_COUNTRY_AVAILABLE &&
                        result != TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                    ) {
                        AppLog.d("tts failed to set language: $result")
                        analyticsAdapter.reportListenError("msg: can't set language to native tts")
                        stateFlow.update {
                            it.copy(
                                ttsStatus = TtsStatus.ERROR,
                                currentProgressInMs = 0L,
                            )
                        }
                        scope?.launch { events.emit(TtsErrorEvent.COMMON_ERROR) }
                    } else {
                        // Only starts synthesis; audio reaches the player through the progress
                        // listener installed in onNativeTtsInit.
                        tts?.synthesizeToFile(
                            /* text = */ text,
                            /* params = */ android.os.Bundle(),
                            /* file = */ ttsCacheFile,
                            /* utteranceId = */ UTTERANCE_ID,
                        )
                    }
                } else {
                    analyticsAdapter.reportListenError("msg: can't define language for native tts")
                    stateFlow.update {
                        it.copy(
                            ttsStatus = TtsStatus.ERROR,
                            currentProgressInMs = 0L,
                        )
                    }
                    scope?.launch { events.emit(TtsErrorEvent.COMMON_ERROR) }
                }
            }
        }
    }

    @OptIn(UnstableApi::class)
    private suspend fun loadOpenAiAudio(text: String) {
        // PREPARING is set and progress cleared before the request, so the UI shows loading until
        // the player reports READY.
        stateFlow.update {
            it.copy(
                ttsStatus = TtsStatus.PREPARING,
                currentProgressInMs = 0L,
            )
        }
        // The call runs on the main thread and receives this manager.
        withContext(Dispatchers.Main.immediate) {
            fetchOpenAiAudio(
                ttsManager = this@TtsManagerImpl,
                text = text,
                openAiClient = openAiClient,
            )
        }
    }

    @OptIn(UnstableApi::class)
    private fun createNativeTts(text: String) {
        // Avoids a second emission when the state is already PREPARING, for example on fallback
        // from a failed OpenAI load.
        if (stateFlow.value.ttsStatus != TtsStatus.PREPARING) {
            stateFlow.update {
                it.copy(
                    ttsStatus = TtsStatus.PREPARING,
                    currentProgressInMs = 0L,
                )
            }
        }
        // A new engine is built on every call and initialises asynchronously. Speech begins only
        // from onNativeTtsInit, and the previous instance is shut down first.
        tts?.run {
            try {
                shutdown()
            } catch (e: IllegalArgumentException) {
                AppLog.d("TextToSpeech shutdown failed: ${e.message}")
            }
        }
        // The text is captured in the init listener, because synthesis can start only after the
        // engine reports its status.
        tts = TextToSpeech(
            /* context = */ contextProvider.context,
            /* listener = */ { status ->
                onNativeTtsInit(text, status)
            },
            /* engine = */ "com.google.android.tts",
        )
    }

    @UnstableApi
    private fun initPlayer() {
        // A new scope is created on every play; the earlier scope is cancelled and the earlier
        // player released first.
        scope?.cancel()
        player?.release()
        // SupervisorJob keeps one failed child from cancelling sibling jobs such as progress
        // polling or event emission.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        player = ExoPlayer.Builder(contextProvider.context)
            .setRenderersFactory(
                WaveformAudioRendererFactory(contextProvider.context) { index, waveformBar ->
                    updateWaveform(index, waveformBar)
                },
            )
            .build().apply {

                addListener(
                    object : Player.Listener {

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            when (playbackState) {
                                Player.STATE_IDLE -> AppLog.d("Player.STATE_IDLE")
                                Player.STATE_BUFFERING -> AppLog.d("Player.STATE_BUFFERING")
                                // READY starts playback at once, so status passes through READY to
                                // PLAYING in one callback.
                                Player.STATE_READY -> {
                                    AppLog.d("Player.STATE_READY")
                                    stateFlow.update {
                                        it.copy(
                                            ttsStatus = TtsStatus.READY,
                                            currentProgressInMs = 0L,
                                        )
                                    }
                                    startProgressUpdates()
                                    player?.play()
                                    stateFlow.update {
                                        it.copy(
                                            ttsStatus = TtsStatus.PLAYING,
                                        )
                                    }
                                }

                                Player.STATE_ENDED -> {
                                    AppLog.d("Player.STATE_ENDED")
                                    // Elapsed time is reported in whole seconds, so 12,345 ms is
                                    // sent as 12.
                                    analyticsAdapter.reportTapStopBubble("completed", (stateFlow.value.currentProgressInMs / 1000).toString())
                                    stopProgressUpdates()
                                    stateFlow.update {
                                        it.copy(
                                            ttsStatus = TtsStatus.COMPLETED,
                                            currentProgressInMs = 0L,
                                        )
                                    }
                                }
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            // The position tells whether any audio was heard, which decides
                            // between fallback and error below.
                            val currentDurationPlayed = player?.currentPosition ?: 0L
                            when (error.errorCode) {
                                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                                    analyticsAdapter.reportTimeoutListen()
                                    // The user is told only when playback had already started; at
                                    // position 0 the error leads to the fallback below.
                                    if (currentDurationPlayed > 0L) {
                                        scope?.launch { events.emit(TtsErrorEvent.INTERNET_ERROR) }
                                    }
                                }
                                PlaybackException.ERROR_CODE_IO_UNSPECIFIED, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                                    analyticsAdapter.reportListenError("code: ${error.errorCode}, msg: ${error.errorCodeName}")
                                    if (currentDurationPlayed > 0L) {
                                        scope?.launch { events.emit(TtsErrorEvent.INTERNET_ERROR) }
                                    }
                                }

                                else -> {
                                    analyticsAdapter.reportListenError("code: ${error.errorCode}, msg: ${error.errorCodeName}")
                                    if (currentDurationPlayed > 0L) {
                                        scope?.launch { events.emit(TtsErrorEvent.COMMON_ERROR) }
                                    }
                                }
                            }
                            stopProgressUpdates()
                            // Nothing played, so the stored text is spoken again with the native
                            // engine; otherwise the status becomes ERROR.
                            if (currentDurationPlayed == 0L) {
                                analyticsAdapter.reportStandardTtsStart(error.errorCode)
                                createNativeTts(stateFlow.value.text)
                            } else {
                                stateFlow.update {
                                    it.copy(ttsStatus = TtsStatus.ERROR, currentProgressInMs = 0L)
                                }
                            }
                        }
                    },
                )
            }
    }

    private fun onNativeTtsInit(
        text: String,
        status: Int,
    ) {
        // The listener is set before trySpeakWithNative, so no synthesis callback is missed.
        if (status == TextToSpeech.SUCCESS) {
            AppLog.d("tts engines: ${tts?.engines?.map { it.name }}")

            tts?.setOnUtteranceProgressListener(
                object : UtteranceProgressListener() {

                    // The buffer and extractor are made fresh for each utterance in
                    // onBeginSynthesis; preparedSource remembers which buffer the player was last
                    // prepared with.
                    private var audioBuffer: PipeDataSource? = null
                    private var audioFormat: PcmExtractor? = null
                    private var preparedSource: PipeDataSource? = null

                    @OptIn(UnstableApi::class)
                    override fun onStart(utteranceId: String?) {
                        AppLog.d("onStart")
                        scope?.launch(Dispatchers.Main.immediate) {
                            // Both values are created in onBeginSynthesis. If synthesis has not
                            // begun, nothing is queued yet; onBeginSynthesis runs this again.
                            val source = audioBuffer ?: return@launch
                            val format = audioFormat ?: return@launch
                            // onStart can run twice for the same buffer, from the engine and from
                            // onBeginSynthesis, and this identity check keeps the player from
                            // being prepared twice.
                            if (preparedSource === source) return@launch
                            preparedSource = source
                            // The player reads from the buffer object through a single extractor
                            // built from the reported PCM format, and a no-retry load policy is
                            // applied.
                            val mediaSource = ProgressiveMediaSource.Factory(
                                { source },
                                androidx.media3.extractor.ExtractorsFactory { arrayOf(format) },
                            )
                                .setLoadErrorHandlingPolicy(NoRetryLoadErrorPolicy())
                                .createMediaSource(MediaItem.fromUri(Uri.EMPTY))
                            // The URI is empty because data comes from the buffer and not from a
                            // location.
                            player?.setMediaSource(mediaSource)
                            player?.prepare()
                        }
                    }

                    override fun onDone(utteranceId: String?) {
                        AppLog.d("done native tts")
                        // Marks the end of the written audio so the player can reach STATE_ENDED.
                        audioBuffer?.finish()
                    }

                    override fun onError(utteranceId: String?) { }

                    // Reports the failure, sets ERROR and emits a common error; it does not stop
                    // the player or cancel polling.
                    override fun onError(utteranceId: String?, errorCode: Int) {
                        super.onError(utteranceId, errorCode)
                        analyticsAdapter.reportListenError("code: $errorCode, msg: error when playing with native tts")
                        stateFlow.update {
                            it.copy(
                                ttsStatus = TtsStatus.ERROR,
                                currentProgressInMs = 0L,
                            )
                        }
                        scope?.launch { events.emit(TtsErrorEvent.COMMON_ERROR) }
                    }

                    @OptIn(UnstableApi::class)
                    override fun onAudioAvailable(
                        utteranceId: String?,
                        audio: ByteArray?,
                    ) {
                        // Each chunk of PCM is appended in the order the engine delivers it;
                        // chunks that arrive before a buffer exists, or null arrays, are skipped.
                        audio?.let { byteArray ->
                            audioBuffer?.write(byteArray)
                        }
                    }

                    override fun onBeginSynthesis(
                        utteranceId: String?,
                        sampleRateInHz: Int,
                        audioFormat: Int,
                        channelCount: Int,
                    ) {
                        super.onBeginSynthesis(
                            utteranceId,
                            sampleRateInHz,
                            audioFormat,
                            channelCount,
                        )

                        AppLog.d("sampleRateInHz:$sampleRateInHz, audioFormat:$audioFormat, channelCount:$channelCount")
                        // Example: 24000 Hz mono with ENCODING_PCM_16BIT gives channels 1,
                        // sampleRate 24000, bitDepth 16; any encoding other than 8-bit or 16-bit
                        // also maps to 16.
                        this.audioFormat = PcmExtractor(
                            channels = channelCount,
                            sampleRate = sampleRateInHz,
                            bitDepth = when (audioFormat) {
                                AudioFormat.ENCODING_PCM_16BIT -> 16
                                AudioFormat.ENCODING_PCM_8BIT -> 8
                                else -> 16
                            },
                        )
                        audioBuffer = PipeDataSource()
                        // Calling onStart here prepares the player even when the engine's own
                        // onStart came before the buffer existed.
                        onStart(utteranceId)
                    }
                },
            )
            trySpeakWithNative(text)
        } else {
            // An engine that fails to initialise ends in ERROR with no further fallback.
            analyticsAdapter.reportListenError("code: $status, msg: can't initialize native tts")
            stateFlow.update {
                it.copy(
                    ttsStatus = TtsStatus.ERROR,
                    currentProgressInMs = 0L,
                )
            }
            scope?.launch { events.emit(TtsErrorEvent.COMMON_ERROR) }
        }
    }

    private fun updateWaveform(index: Int, waveformPower: WaveformAudioBufferSink.WaveformBar) {
        // Each bar replaces the previous pair, so state holds only the latest minimum and maximum
        // sample values; stop resets it to null.
        stateFlow.update {
            it.copy(
                newAmplitude = Pair(
                    waveformPower.minSampleValue.toFloat(),
                    waveformPower.maxSampleValue.toFloat(),
                ),
            )
        }
    }

    companion object {
        /**
         * Passed to synthesizeToFile; the listener callbacks do not check it.
         */
        const val UTTERANCE_ID = "TTS_UTTERANCE_ID"
    }
}
