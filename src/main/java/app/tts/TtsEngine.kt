package app.tts

/** Who reads an answer aloud: the server voice or the device's TextToSpeech. */
enum class TtsEngine { OPEN_AI, NATIVE }
