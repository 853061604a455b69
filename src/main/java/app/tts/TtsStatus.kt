/*
 * Playback stages in declaration order, with INITIAL first and ERROR last.
 */
package app.tts

enum class TtsStatus { INITIAL, PREPARING, READY, PLAYING, PAUSED, COMPLETED, ERROR }
