/*
 * Builds the navigation directions the settings screen uses. One action carries the chosen
 * language type as an argument; the rest carry none. The private constructor leaves the companion
 * functions as the only entry points.
 */
package com.cyridex.feature_settings.presentation

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res2.R
import com.cyridex.feature_language.presentation.LanguageType

/** Navigation directions of the settings screen (Safe-Args style). */
class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsToLanguage(languageType: LanguageType): NavDirections =
            object : NavDirections {
                override val actionId = R.id.actionSettingsToLanguage
                override val arguments = bundleOf("languageType" to languageType)
            }

        fun actionSettingsToPinned(): NavDirections = ActionOnlyNavDirections(R.id.actionSettingsToPinned)

        fun actionSettingsToWhatsNew(): NavDirections = ActionOnlyNavDirections(R.id.actionSettingsToWhatsNew)

        fun actionSettingsToProfileEmail(): NavDirections = ActionOnlyNavDirections(R.id.actionSettingsToProfileEmail)

        fun actionSettingsToAbout(): NavDirections = ActionOnlyNavDirections(R.id.actionSettingsToAbout)
    }
}
