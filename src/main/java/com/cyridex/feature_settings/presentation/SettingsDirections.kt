/*
 * Builds the navigation directions for the settings screen: each companion factory returns a
 * NavDirections that pairs an action id from SettingsActionIds with an argument Bundle. Only
 * openLanguageList carries data, wrapping the chosen LanguageType in OpenLanguageList. The other
 * factories return ActionOnlyNavDirections, which have an action id and no arguments.
 */
package com.cyridex.feature_settings.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_language.presentation.LanguageType
import java.io.Serializable
import settingsids.SettingsFeatureIds.SettingsActionIds

class SettingsDirections {
    companion object {
        fun openLanguageList(
            languageType: LanguageType,
        ): NavDirections = OpenLanguageList(languageType = languageType)

        fun openSettingsItemI(): NavDirections =
            ActionOnlyNavDirections(SettingsActionIds.openSettingsItemI)

        fun openSettingsItemH(): NavDirections =
            ActionOnlyNavDirections(SettingsActionIds.openSettingsItemH)

        fun openSettingsItemJ(): NavDirections =
            ActionOnlyNavDirections(SettingsActionIds.openSettingsItemJ)

        fun openSettingsItemK(): NavDirections =
            ActionOnlyNavDirections(SettingsActionIds.openSettingsItemK)
    }

    data class OpenLanguageList(
        val languageType: LanguageType,
    ) : NavDirections {
        override val actionId: Int = SettingsActionIds.openLanguageList

        /**
         * Each read builds a new Bundle and stores the value under "languageType". The branch is
         * chosen from the declared class LanguageType, not the runtime value, so every instance
         * takes the same branch. Parcelable is tried first, and an enum, which implements
         * Serializable, falls into the second branch.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(LanguageType::class.java) -> {
                        putParcelable("languageType", languageType as Parcelable)
                    }

                    Serializable::class.java.isAssignableFrom(LanguageType::class.java) -> {
                        putSerializable("languageType", languageType as Serializable)
                    }

                    else -> throw UnsupportedOperationException(
                        LanguageType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            }
    }
}
