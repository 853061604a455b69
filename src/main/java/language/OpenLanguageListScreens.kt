/*
 * Builds navigation directions for the openLanguageList action with a LanguageType argument.
 * Calling OpenLanguageListScreens(type) goes through the companion invoke and returns an
 * OpenLanguageList, whose arguments bundle is rebuilt on every read.
 */
package language

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyridex.feature_language.presentation.LanguageType
import feature.R
import java.io.Serializable

/**
 * The private constructor makes a call on the class name resolve to the companion invoke.
 */
class OpenLanguageListScreens private constructor() {
    data class OpenLanguageList(val languageType: LanguageType) : NavDirections {
        override val actionId: Int = R.id.openLanguageList

        override val arguments: Bundle
            get() {
                val args = Bundle()
                when {
                    // The checks test LanguageType's class rather than the value, so every
                    // instance takes the same branch, and Parcelable wins over Serializable.
                    Parcelable::class.java.isAssignableFrom(LanguageType::class.java) -> {
                        args.putParcelable("languageType", languageType as Parcelable)
                    }
                    // A Java enum is Serializable, so an enum that is not Parcelable is stored
                    // here.
                    Serializable::class.java.isAssignableFrom(LanguageType::class.java) -> {
                        args.putSerializable("languageType", languageType as Serializable)
                    }
                    else -> throw UnsupportedOperationException(
                        LanguageType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return args
            }
    }

    companion object {
        operator fun invoke(languageType: LanguageType): NavDirections {
            return OpenLanguageList(languageType)
        }
    }
}
