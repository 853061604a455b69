/*
 * Use cases for the app language: listing entries, reading the flagged choice, storing a tag, and
 * listing voice-input languages. None of them is a suspend function.
 */
package app.language.api

import app.language.model.AppLanguage

/** All app languages: the system entry first, the chosen one flagged. */
interface GetAppLanguagesUseCase {
    operator fun invoke(): List<AppLanguage>
}

/** The language flagged as chosen, if any. */
interface GetSelectedAppLanguageUseCase {
    operator fun invoke(): AppLanguage?
}

/** Stores the chosen language tag (empty for the system language). */
interface SetAppLanguageUseCase {
    fun setLanguage(lang: String)
}

/** Languages offered for voice input. */
interface GetVoiceLanguagesUseCase {
    operator fun invoke(): List<AppLanguage>
}
