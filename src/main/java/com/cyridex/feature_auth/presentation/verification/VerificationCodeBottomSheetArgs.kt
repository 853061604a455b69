/*
 * Holds the two required arguments of the verification-code bottom sheet, an email and a wait in
 * seconds, and converts them to and from a Bundle or a SavedStateHandle under the keys "email" and
 * "tryInSeconds". Neither argument has a default. Each from* factory throws
 * IllegalArgumentException when a key is missing or its value is rejected, and it checks email
 * before tryInSeconds. The keys must stay in step with
 * AuthFragmentDirections.OpenVerificationCodeBottomSheet, which writes them.
 */
package com.cyridex.feature_auth.presentation.verification

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class VerificationCodeBottomSheetArgs(
    public val email: String,
    public val tryInSeconds: Int,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("email", this.email)
        result.putInt("tryInSeconds", this.tryInSeconds)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("email", this.email)
        result.set("tryInSeconds", this.tryInSeconds)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): VerificationCodeBottomSheetArgs {
            bundle.setClassLoader(VerificationCodeBottomSheetArgs::class.java.classLoader)
            val __email : String?
            if (bundle.containsKey("email")) {
                // Bundle.getString returns null both for a stored null and for a value of another
                // type under this key, and both cases are rejected below.
                __email = bundle.getString("email")
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val __tryInSeconds : Int
            if (bundle.containsKey("tryInSeconds")) {
                // Bundle.getInt returns 0 for a stored null, so that case passes here as 0, while
                // the SavedStateHandle path below throws on it.
                __tryInSeconds = bundle.getInt("tryInSeconds")
            } else {
                throw IllegalArgumentException("Required argument \"tryInSeconds\" is missing and does not have an android:defaultValue")
            }
            return VerificationCodeBottomSheetArgs(__email, __tryInSeconds)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VerificationCodeBottomSheetArgs {
            val __email : String?
            if (savedStateHandle.contains("email")) {
                __email = savedStateHandle["email"]
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val __tryInSeconds : Int?
            if (savedStateHandle.contains("tryInSeconds")) {
                // The SavedStateHandle can return an explicit null, and unlike the Bundle path
                // this is rejected instead of becoming 0.
                __tryInSeconds = savedStateHandle["tryInSeconds"]
                if (__tryInSeconds == null) {
                    throw IllegalArgumentException("Argument \"tryInSeconds\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tryInSeconds\" is missing and does not have an android:defaultValue")
            }
            // This point is reached only when both keys are present with non-null values.
            return VerificationCodeBottomSheetArgs(__email, __tryInSeconds)
        }
    }
}
