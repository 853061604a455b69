/*
 * Writes the chosen code under StorageKey.APP_LANGUAGE, the key GetAppLanguagesUseCaseImpl reads
 * to mark the selection.
 */
package app.language.domain

import app.language.api.SetAppLanguageUseCase
import storage.KeyValueStorage
import storage.StorageKey

class SetAppLanguageUseCaseImpl(
    private val keyValueStorage: KeyValueStorage
) : SetAppLanguageUseCase {

    override fun setLanguage(lang: String) {
        keyValueStorage.putString(StorageKey.APP_LANGUAGE, lang)
    }
}
