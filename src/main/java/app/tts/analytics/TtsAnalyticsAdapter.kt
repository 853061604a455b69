package app.tts.analytics

import app.analytics2.AnalyticEvent
import app.analytics.AnalyticsManager

/**
 * Thin adapter over [AnalyticsManager] reporting text-to-speech listen events.
 *
 * Each report* method builds an [AnalyticEvent] with a fixed event name and
 * hands it to [AnalyticsManager.logEvent].
 */
class TtsAnalyticsAdapter(private val analyticsManager: AnalyticsManager) {

    /**
     * Reports event name `close_listen_bubble` with no properties.
     */
    fun reportCloseBubble() {
        // Each report call builds a fresh event, so no state is shared between reports.
        analyticsManager.logEvent(AnalyticEvent("close_listen_bubble"))
    }

    /**
     * Reports event name `listen_other_error` with a string `error` property.
     *
     * @param error A short identifier describing the error.
     */
    fun reportListenError(error: String) {
        val event = AnalyticEvent("listen_other_error")
        // The error string is passed through unchanged, so callers control its length and content.
        event.addProperty("error", error)
        analyticsManager.logEvent(event)
    }

    /**
     * Reports event name `standard_tts_starts_pro` with a `reason` property.
     *
     * @param errorCode Optional playback error code, mapped through [errorName].
     *   When null the reason is `remote_config`.
     */
    fun reportStandardTtsStart(errorCode: Int? = null) {
        // A null code marks a start chosen by configuration rather than by a playback failure, so
        // the two causes stay distinguishable in reports; any non-null code, even an unlisted one,
        // goes through errorName and can yield unknown_code.
        val reason = if (errorCode == null) "remote_config" else errorName(errorCode)
        val event = AnalyticEvent("standard_tts_starts_pro")
        event.addProperty("reason", reason)
        analyticsManager.logEvent(event)
    }

    /**
     * Reports event name `tap_play_listen_bubble` with no properties.
     */
    fun reportTapPlayBubble() {
        analyticsManager.logEvent(AnalyticEvent("tap_play_listen_bubble"))
    }

    /**
     * Reports event name `tap_stop_listen_bubble` with two string
     * properties.
     *
     * @param reason Why stop was tapped.
     * @param passed Value reported as the `passed` property.
     */
    fun reportTapStopBubble(reason: String, passed: String) {
        val event = AnalyticEvent("tap_stop_listen_bubble")
        // Properties are added in a fixed order, reason then passed; both are required non-null
        // strings.
        event.addProperty("reason", reason)
        event.addProperty("passed", passed)
        analyticsManager.logEvent(event)
    }

    /**
     * Reports event name `timeout_reached_listen` with no properties.
     */
    fun reportTimeoutListen() {
        analyticsManager.logEvent(AnalyticEvent("timeout_reached_listen"))
    }

    /**
     * Maps a playback error code to a short, stable string name suitable
     * for use as an analytics property value. Any code not listed here
     * maps to `unknown_code`.
     */
    fun errorName(code: Int): String = when (code) {
        // === Generic ===
        1000 -> "unspecified"
        // Codes are grouped by thousands: 1xxx generic, 2xxx I/O, 3xxx parsing, 4xxx decoding,
        // 5xxx audio output, 6xxx DRM. Only 1000, 2000 and 6000 have an unspecified entry, so
        // 3000, 4000 and 5000 fall to unknown_code.
        1001 -> "remote_error"
        1002 -> "behind_live_window"
        1003 -> "code_timeout"
        1004 -> "failed_runtime_check"
        // === I/O ===
        2000 -> "io_unspecified"
        // Returned names are analytics property values; renaming one splits the reported series,
        // so existing strings should stay fixed.
        2001 -> "io_network_connection_failed"
        2002 -> "io_network_connection_timeout"
        2003 -> "io_invalid_http_content_type"
        2004 -> "io_bad_http_status"
        2005 -> "io_file_not_found"
        2006 -> "io_no_permission"
        2007 -> "io_cleartext_not_permitted"
        2008 -> "io_read_position_out_of_range"
        // === Parsing ===
        3001 -> "parsing_container_malformed"
        3002 -> "parsing_manifest_malformed"
        3003 -> "parsing_container_unsupported"
        3004 -> "parsing_manifest_unsupported"
        // === Decoding ===
        4001 -> "decoder_init_failed"
        4002 -> "decoder_query_failed"
        4003 -> "decoding_failed"
        4004 -> "decoding_format_exceeds_capabilities"
        4005 -> "decoding_format_unsupported"
        // === AudioTrack ===
        5001 -> "audio_track_init_failed"
        5002 -> "audio_track_write_failed"
        5003 -> "audio_track_offload_write_failed"
        5004 -> "audio_track_offload_init_failed"
        // === DRM ===
        6000 -> "drm_unspecified"
        6001 -> "drm_scheme_unsupported"
        6002 -> "drm_provisioning_failed"
        6003 -> "drm_content_error"
        6004 -> "drm_license_acquisition_failed"
        6005 -> "drm_disallowed_operation"
        6006 -> "drm_system_error"
        6007 -> "drm_device_revoked"
        6008 -> "drm_license_expired"

        // Negative session-level codes.
        -108 -> "setup_required"
        -103 -> "premium_account_required"
        -109 -> "end_of_playlist"
        -110 -> "content_already_playing"
        -102 -> "authentication_expired"
        -107 -> "skip_limit_reached"
        -106 -> "not_available_in_region"
        -104 -> "concurrent_stream_limit"
        -105 -> "parental_control_restricted"

        -100 -> "disconnected"
        -6 -> "not_supported"
        -4 -> "permission_denied"
        -3 -> "bad_value"
        -2 -> "invalid_state"

        else -> "unknown_code"
    }
}
