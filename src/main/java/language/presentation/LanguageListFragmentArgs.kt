/*
 * Converts the one required languageType navigation argument between LanguageListFragmentArgs and
 * its Bundle or SavedStateHandle forms. The writers store it under the key "languageType" as
 * Parcelable or Serializable, whichever LanguageType implements, checking Parcelable first, and
 * the readers fetch the same key and cast it back. Every path throws UnsupportedOperationException
 * when LanguageType implements neither interface. The readers also throw IllegalArgumentException
 * when the key is absent or holds null.
 */
package language.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyridex.feature_language.presentation.LanguageType
import java.io.Serializable

data class LanguageListFragmentArgs(val languageType: LanguageType) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, so every call takes the same branch; any enum passes
        // through the Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(LanguageType::class.java)) {
            result.putParcelable("languageType", this.languageType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LanguageType::class.java)) {
            result.putSerializable("languageType", this.languageType as Serializable)
        } else {
            throw UnsupportedOperationException(
                LanguageType::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Uses the same key and type checks as toBundle, so fromSavedStateHandle can read the result
     * back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LanguageType::class.java)) {
            result.set("languageType", this.languageType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LanguageType::class.java)) {
            result.set("languageType", this.languageType as Serializable)
        } else {
            throw UnsupportedOperationException(
                LanguageType::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageListFragmentArgs {
            // Using this class's loader lets the bundle unmarshal a Parcelable LanguageType
            // defined in app code.
            bundle.classLoader = LanguageListFragmentArgs::class.java.classLoader
            // Presence is checked before type support, so a missing key gives
            // IllegalArgumentException even when LanguageType is unsupported.
            if (!bundle.containsKey("languageType")) {
                throw IllegalArgumentException("Required argument \"languageType\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(LanguageType::class.java) && !Serializable::class.java.isAssignableFrom(
                    LanguageType::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    LanguageType::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // containsKey is true for a stored null, so a null value is rejected here; a
                // non-null value of another type fails the cast with ClassCastException.
                val languageType = bundle["languageType"] as LanguageType?
                    ?: throw IllegalArgumentException("Argument \"languageType\" is marked as non-null but was passed a null value.")
                return LanguageListFragmentArgs(languageType)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LanguageListFragmentArgs {
            // Checks run in the same order as fromBundle: missing key, then unsupported type, then
            // null value.
            if (!savedStateHandle.contains("languageType")) {
                throw IllegalArgumentException("Required argument \"languageType\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(LanguageType::class.java) && !Serializable::class.java.isAssignableFrom(
                    LanguageType::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    LanguageType::class.java.getName().toString() + " must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                val languageType = savedStateHandle.get<LanguageType?>("languageType")
                    ?: throw IllegalArgumentException("Argument \"languageType\" is marked as non-null but was passed a null value")
                return LanguageListFragmentArgs(languageType)
            }
        }
    }
}
