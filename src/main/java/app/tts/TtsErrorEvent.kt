/*
 * The kinds of failure a TtsManager emits on its events flow.
 */
package app.tts

enum class TtsErrorEvent { INTERNET_ERROR, COMMON_ERROR }
