/*
 * Picks the selected entry from the full language list, returning the first one flagged as
 * selected, or null when none is.
 */
package app.language.domain

import app.language.api.GetAppLanguagesUseCase
import app.language.api.GetSelectedAppLanguageUseCase
import app.language.model.AppLanguage

class GetAppLanguageUseCaseImpl(
    private val getAppLanguagesUseCase: GetAppLanguagesUseCase
) : GetSelectedAppLanguageUseCase {

    override fun invoke(): AppLanguage? {
        return getAppLanguagesUseCase().firstOrNull { it.isSelected }
    }
}
