/*
 * Maps each app language to a list item, using its name as label, its code as tag and its English
 * name for analytics.
 */
package app.language.mapper

import app.language.model.AppLanguage
import language.presentation.LanguageItem

fun List<AppLanguage>.toLanguageUiModels(): List<LanguageItem> {
    return this.map {
        LanguageItem(
            label = it.name,
            tag = it.code,
            analyticsName = it.englishName,
            isSelected = it.isSelected,
        )
    }
}
