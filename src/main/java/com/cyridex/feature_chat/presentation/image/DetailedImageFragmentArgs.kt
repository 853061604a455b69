/*
 * Carries the one required image URL argument for the detailed image screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "imageUrl". The to-methods write the value.
 * The companion's from-methods read it back and throw IllegalArgumentException when the key is
 * absent or its value is null, so any instance they return holds a non-null URL.
 */
package com.cyridex.feature_chat.presentation.image

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DetailedImageFragmentArgs(
    val imageUrl: String
) : NavArgs {

    @Suppress("unused")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("imageUrl", this.imageUrl)
        return result
    }

    @Suppress("unused")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("imageUrl", this.imageUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailedImageFragmentArgs {
            // Sets the class loader before any read, so values unparceled from this bundle resolve
            // against this class's loader.
            bundle.classLoader = DetailedImageFragmentArgs::class.java.classLoader
            val __imageUrl : String
            if (bundle.containsKey("imageUrl")) {
                // A key that is present but holds null gets its own error, separate from the
                // missing-key error below.
                __imageUrl = bundle.getString("imageUrl") ?: throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            return DetailedImageFragmentArgs(__imageUrl)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DetailedImageFragmentArgs {
            val __imageUrl : String?
            if (savedStateHandle.contains("imageUrl")) {
                // A null here can only mean a stored null, because contains has already ruled out
                // a missing key.
                __imageUrl = savedStateHandle.get<String>("imageUrl")
                if (__imageUrl == null) {
                    throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            return DetailedImageFragmentArgs(__imageUrl)
        }
    }
}
