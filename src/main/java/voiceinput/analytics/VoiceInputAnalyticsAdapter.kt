package voiceinput.analytics

import app.analytics.AnalyticsManager
import app.analytics2.AnalyticEvent

/**
 * Sends voice input analytics events to the [AnalyticsManager].
 *
 * Events are emitted immediately via [AnalyticsManager.track].
 */
class VoiceInputAnalyticsAdapter(
  private val analyticsManager: AnalyticsManager,
) {
  /**
   * Log any analytics event with a single action.
   *
   * @param action The event name/action to track
   * @param additionalProps Optional additional properties to include
   */
  private fun logEvent(action: String, vararg additionalProps: Pair<String, String>) {
    // The event is built fresh per call, so properties never carry over between events.
    val event = AnalyticEvent(action)
    // Properties are added in argument order; a repeated key is passed to addProperty again rather
    // than dropped here.
    additionalProps.forEach { (key, value) ->
      event.addProperty(key, value)
    }
    analyticsManager.track(event)
  }

  /** Track when user selects voice language. */
  fun logLanguageSelection(language: String) {
    // The language string is sent as given under the "language" key.
    logEvent("voice_icon_language_selection", "language" to language)
  }

  /** Track when user taps to retry voice recognition. */
  fun logTapToRetry() {
    logEvent("voice_tap_to_retry")
  }

  /** Track when user taps to send voice input. */
  fun logTapSend() {
    logEvent("voice_icon_tap_send")
  }

  /** Track when user taps to stop voice input */
  fun logTapStop() {
    logEvent("voice_icon_tap_stop")
  }
}
