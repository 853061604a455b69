/*
 * Holds the two navigation arguments of the recognition screen, an image Uri and a place string,
 * and moves them to and from a Bundle or a SavedStateHandle under the keys "imageUri" and "place".
 * Writers and readers must use the same keys. Both readers reject a missing or null value for
 * either argument with IllegalArgumentException. The Uri type checks throw
 * UnsupportedOperationException only if Uri were neither Parcelable nor Serializable.
 */
package com.cyridex.feature_text_recognition.presentation.recognition

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RecognitionFragmentArgs(
    val imageUri: Uri,
    val place: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // android.net.Uri implements Parcelable, so this branch is the one taken and the Uri is
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("imageUri", this.imageUri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("imageUri", this.imageUri as Serializable)
        } else {
            throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("place", this.place)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            // The Parcelable Uri is stored directly, and fromSavedStateHandle must read it back
            // under the same key.
            result["imageUri"] = this.imageUri as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result["imageUri"] = this.imageUri as Serializable
        } else {
            throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result["place"] = this.place
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecognitionFragmentArgs {
            // Setting the class loader before any read lets the Bundle unmarshal the Parcelable
            // Uri with this class's loader.
            bundle.classLoader = RecognitionFragmentArgs::class.java.classLoader
            val imageUri: Uri
            // imageUri is checked before place, so when both are missing the error names imageUri.
            if (bundle.containsKey("imageUri")) {
                if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but maps to null fails here, with a different message
                    // than an absent key gets.
                    imageUri = bundle["imageUri"] as Uri? ?: throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.")
                    // Example: a bundle with imageUri set and place absent passes the step above
                    // and then throws the missing-argument error for place.
                    if(bundle.containsKey("place")) {
                        val place: String?
                        place = bundle.getString("place")
                        if (place != null) {
                            return RecognitionFragmentArgs(imageUri, place)
                        } else {
                            throw IllegalArgumentException("Argument \"place\" is marked as non-null but was passed a null value.")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"place\" is missing and does not have an android:defaultValue")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RecognitionFragmentArgs {
            val imageUri: Uri
            if (savedStateHandle.contains("imageUri")) {
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) ||
                    Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    // The value is read with the type taken from imageUri; a stored null throws
                    // instead of producing an argument object.
                    imageUri =
                        savedStateHandle["imageUri"] ?: throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(
                        Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // The checks run in the same order as in fromBundle: a missing key and a null
                // value give separate IllegalArgumentException messages.
                if (savedStateHandle.contains("place")) {
                    val place: String?
                    place = savedStateHandle["place"]
                    if (place != null) {
                        return RecognitionFragmentArgs(imageUri, place)
                    } else {
                        throw IllegalArgumentException("Argument \"place\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"place\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
