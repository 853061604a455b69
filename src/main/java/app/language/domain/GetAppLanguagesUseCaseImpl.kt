/*
 * Builds the list of app languages and marks the chosen one by comparing each entry's code with
 * the string stored under StorageKey.APP_LANGUAGE. The first entry is always a system-language
 * item whose display name comes from a string resource. The remaining entries follow in the order
 * of nativeNamesToCodes, and each takes its English name from codesToNames by code. At most one
 * entry ends up selected, because every code in the list is distinct.
 */
package app.language.domain

import app.platform.ContextProvider
import app.language.api.GetAppLanguagesUseCase
import app.language.model.AppLanguage
import app.resources.R
import storage.KeyValueStorage
import storage.StorageKey

class GetAppLanguagesUseCaseImpl(
    private val contextProvider: ContextProvider,
    private val keyValueStorage: KeyValueStorage
) : GetAppLanguagesUseCase {

    override fun invoke(): List<AppLanguage> {
        // The value is read on every call, so the result reflects the latest value written by
        // SetAppLanguageUseCaseImpl.
        val selectedLanguage = keyValueStorage.getString(StorageKey.APP_LANGUAGE)
        val systemLanguageName = contextProvider.context.getString(
            R.string.system_language
        )
        // This item is selected only when the stored value is empty, which no entry below can
        // match because all their codes are non-empty.
        val systemLanguage = AppLanguage(
            name = systemLanguageName,
            englishName = "System language",
            code = "",
            isSelected = selectedLanguage.isEmpty()
        )

        // mapOf keeps insertion order, so the entries come back in the order they are declared
        // below.
        val restLanguages = nativeNamesToCodes.map { entry ->
            val nativeNameOfTheLanguage = entry.key
            val languageCode = entry.value
            AppLanguage(
                name = nativeNameOfTheLanguage,
                englishName = codesToNames[entry.value].orEmpty(),
                code = languageCode,
                isSelected = selectedLanguage == entry.value
            )
        }

        // The system item is placed at index 0, and GetVoiceLanguagesUseCaseImpl relies on that
        // when it drops the first element.
        return listOf(systemLanguage) + restLanguages
    }

    companion object {

        /**
         * Each native name must be unique, because a repeated key in mapOf keeps only the last
         * pair.
         */
        private val nativeNamesToCodes = mapOf(
            "English" to "en",
            "Español" to "es",
            "Français" to "fr",
            "Deutsch" to "de",
            "Nederlands" to "nl",
            "简体中文" to "zh-Hans",
            "繁体中文" to "zh-Hant",
            "한국인" to "ko",
            "日本語" to "ja",
            "हिन्दी" to "hi",
            "Português" to "pt",
            "Italiano" to "it",
            "Svenska" to "sv",
            "Dansk" to "da",
            "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea" to "iw",
            "Polski" to "pl",
            "العربية" to "ar",
            "Русский" to "ru",
            "Türkçe" to "tr"
        )

        val codesToNames = mapOf(
            "" to "System language",
            "en" to "English",
            "es" to "Spanish",
            "fr" to "French",
            "de" to "German",
            "nl" to "Dutch",
            "zh-Hans" to "Chinese Simplified",
            "zh-Hant" to "Chinese Traditional",
            "ko" to "Korean",
            "ja" to "Japanese",
            "hi" to "Hindi",
            "pt" to "Portuguese",
            "it" to "Italian",
            "sv" to "Swedish",
            "da" to "Danish",
            "iw" to "Hebrew",
            "pl" to "Polish",
            "ar" to "Arabic",
            "ru" to "Russian",
            "tr" to "Turkish"
        )

        fun getNativeNamesToCodes() = nativeNamesToCodes
    }

}
