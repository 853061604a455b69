/*
 * Navigation arguments for TakePhotoFragment: an optional replaceUri and imageName, both
 * defaulting to null. They are written to and read from a Bundle or a SavedStateHandle under the
 * fixed keys "replaceUri" and "imageName". Every read and write checks at runtime whether Uri is
 * Parcelable or Serializable. On Android, Uri is Parcelable, so the first branch is the one taken.
 */
package com.cyridex.feature_take_photo.presentation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class TakePhotoFragmentArgs(
    val replaceUri: Uri? = null,
    val imageName: String? = null,
) : NavArgs {

    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // toBundle always writes both keys, even when the values are null. Reading the bundle back
        // therefore goes through the containsKey branch and still yields null.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putParcelable("replaceUri", this.replaceUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.putSerializable("replaceUri", this.replaceUri as Serializable?)
        }

        result.putString("imageName", this.imageName)
        return result
    }

    @Suppress("RemoveExplicitTypeArguments", "CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            result.set<Parcelable?>("replaceUri", this.replaceUri as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            result.set<Serializable?>("replaceUri", this.replaceUri as Serializable?)
        }

        result.set<String?>("imageName", this.imageName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TakePhotoFragmentArgs {
            // Setting the class loader lets the stored Uri be unparcelled with this class's
            // loader.
            bundle.setClassLoader(TakePhotoFragmentArgs::class.java.classLoader)
            val replaceUri: Uri?
            if (bundle.containsKey("replaceUri")) {
                if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }

                // A value under "replaceUri" that is not a Uri makes this cast throw
                // ClassCastException.
                replaceUri = bundle.get("replaceUri") as Uri?
            } else {
                replaceUri = null as Uri?
            }

            val imageName: String?
            if (bundle.containsKey("imageName")) {
                imageName = bundle.getString("imageName")
            } else {
                imageName = null as String?
            }

            return TakePhotoFragmentArgs(replaceUri, imageName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TakePhotoFragmentArgs {
            val replaceUri: Uri?
            if (savedStateHandle.contains("replaceUri")) {
                if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }

                replaceUri = savedStateHandle.get<Uri?>("replaceUri")
            } else {
                replaceUri = null as Uri?
            }

            val imageName: String?
            if (savedStateHandle.contains("imageName")) {
                // A key that is present but holds null also yields null, so absent and null cannot
                // be told apart.
                imageName = savedStateHandle.get<String?>("imageName")
            } else {
                imageName = null as String?
            }

            return TakePhotoFragmentArgs(replaceUri, imageName)
        }
    }
}
