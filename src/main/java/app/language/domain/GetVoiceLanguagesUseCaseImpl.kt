package app.language.domain

import android.os.LocaleList
import app.language.api.GetAppLanguagesUseCase
import app.language.api.GetVoiceLanguagesUseCase
import app.language.model.AppLanguage
import java.util.Locale

class GetVoiceLanguagesUseCaseImpl(
    private val getAppLanguagesUseCase: GetAppLanguagesUseCase
) : GetVoiceLanguagesUseCase {

    override fun invoke(): List<AppLanguage> {
        // Filter out system language and return all other languages
        val languages = getAppLanguagesUseCase()
            .drop(1) // Exclude system language

        // If no language is selected, then check if there is any language matches system language
        if (languages.any { it.isSelected }) {
            // Language is selected
            return languages
        } else {
            // Selecting the language that matches system
            val systemLocale = LocaleList.getAdjustedDefault().get(0)
            // Compared against the codes in the table, so Chinese needs its script suffix to
            // match.
            val systemLanguageCode = systemLocale.toLanguageCode()
            // With no saved choice, the device's top locale is marked selected when the app
            // supports it.
            return if (languages.any { it.code == systemLanguageCode }) {
                languages.map { language ->
                    if (language.code == systemLanguageCode) {
                        language.copy(isSelected = true)
                    } else {
                        // Nothing to change
                        language
                    }
                }
            } else {
                // Otherwise English is the fallback, marked selected only if it is still in the
                // list.
                languages.map { language ->
                    if (language.code == "en") {
                        language.copy(isSelected = true)
                    } else {
                        // Nothing to change
                        language
                    }
                }
            }
        }
    }

    private fun Locale.toLanguageCode(): String {
        // Gives "zh-Hans" or "zh-Hant"; a locale without a script yields "zh-", which matches no
        // entry.
        return if (language == "zh") {
            "$language-$script"
        } else {
            language
        }
    }
}
