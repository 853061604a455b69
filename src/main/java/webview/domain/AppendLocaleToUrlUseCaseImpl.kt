package webview.domain

import android.os.LocaleList
import storage.KeyValueStorage
import webview.domain.contract.AppendLocaleToUrlUseCase
import storage.StorageKey
import java.util.Locale

/**
 * Appends the app language as the `lang` query parameter, falling back to the system locale when none is stored.
 */
class AppendLocaleToUrlUseCaseImpl(
    private val keyValueStorage: KeyValueStorage,
) : AppendLocaleToUrlUseCase {
    override fun appendLocale(originUrl: String): String {
        // An empty stored value means no app language was chosen.
        var appLocaleValue = keyValueStorage.getString(StorageKey.APP_LANGUAGE)
        // Example: a system default of English (United States) gives "en-US".
        if (appLocaleValue.isEmpty()) appLocaleValue = getSystemLocale().toLanguageTag()
        return "$originUrl?lang=$appLocaleValue"
    }

    private fun getSystemLocale(): Locale {
        return LocaleList.getAdjustedDefault()[0]
    }
}
