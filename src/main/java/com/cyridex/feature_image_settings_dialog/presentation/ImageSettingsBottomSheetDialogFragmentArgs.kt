/*
 * Holds the one required navigation argument, an ImageSettings, and converts it to and from a
 * Bundle or a SavedStateHandle under the key "imageSettings". Each direction checks at run time
 * whether ImageSettings is Parcelable, then Serializable, and stores or reads it accordingly; a
 * type that is neither makes every method throw UnsupportedOperationException. The readers reject
 * a missing key or a null value with IllegalArgumentException, so a built instance always holds a
 * non-null ImageSettings.
 */
package com.cyridex.feature_image_settings_dialog.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyridex.lib_image_settings.model.ImageSettings
import java.io.Serializable

data class ImageSettingsBottomSheetDialogFragmentArgs(val imageSettings: ImageSettings) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ImageSettings::class.java)) {
            result.putParcelable("imageSettings", imageSettings as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ImageSettings::class.java)) {
            result.putSerializable("imageSettings", imageSettings as Serializable)
        } else {
            throw UnsupportedOperationException(
                ImageSettings::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ImageSettings::class.java)) {
            // Both branches call the same set with the same key as toBundle; they differ only in
            // the cast applied to the value.
            result.set("imageSettings", imageSettings as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ImageSettings::class.java)) {
            result.set("imageSettings", imageSettings as Serializable)
        } else {
            throw UnsupportedOperationException(
                ImageSettings::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageSettingsBottomSheetDialogFragmentArgs {
            // Sets this class's loader on the bundle before reading, so a parcelled ImageSettings
            // is unmarshalled with a loader that can see the class.
            bundle.setClassLoader(ImageSettingsBottomSheetDialogFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("imageSettings")) {
                throw IllegalArgumentException(
                    "Required argument \"imageSettings\" is missing and does not have an android:defaultValue"
                )
            }
            // The type check comes after the key check, so a missing key is reported as
            // IllegalArgumentException even when ImageSettings is unsupported.
            if (!Parcelable::class.java.isAssignableFrom(ImageSettings::class.java) &&
                !Serializable::class.java.isAssignableFrom(ImageSettings::class.java)
            ) {
                throw UnsupportedOperationException(
                    ImageSettings::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A stored value of another type fails the cast with ClassCastException; only a null
            // value reaches the elvis and becomes IllegalArgumentException.
            val imageSettings = bundle.get("imageSettings") as ImageSettings?
                ?: throw IllegalArgumentException(
                    "Argument \"imageSettings\" is marked as non-null but was passed a null value."
                )
            return ImageSettingsBottomSheetDialogFragmentArgs(imageSettings)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageSettingsBottomSheetDialogFragmentArgs {
            // Unlike fromBundle, no class loader is set here; the key test uses contains on the
            // handle.
            if (!savedStateHandle.contains("imageSettings")) {
                throw IllegalArgumentException(
                    "Required argument \"imageSettings\" is missing and does not have an android:defaultValue"
                )
            }
            if (!Parcelable::class.java.isAssignableFrom(ImageSettings::class.java) &&
                !Serializable::class.java.isAssignableFrom(ImageSettings::class.java)
            ) {
                throw UnsupportedOperationException(
                    ImageSettings::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val imageSettings = savedStateHandle.get<ImageSettings?>("imageSettings")
                ?: throw IllegalArgumentException(
                    "Argument \"imageSettings\" is marked as non-null but was passed a null value"
                )
            return ImageSettingsBottomSheetDialogFragmentArgs(imageSettings)
        }
    }
}
