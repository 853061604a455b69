/*
 * Holds the auth screen's one boolean navigation argument and converts it to and from a Bundle or
 * a SavedStateHandle under the key "sourceOnboarding". The to* methods always write the key. The
 * from* factories read it back and use false when the key is absent, so a round trip keeps the
 * value and an empty source gives the constructor's default.
 */
package com.cyridex.feature_auth.presentation.auth

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class AuthFragmentArgs(
    public val sourceOnboarding: Boolean = false,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("sourceOnboarding", this.sourceOnboarding)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("sourceOnboarding", this.sourceOnboarding)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AuthFragmentArgs {
            bundle.setClassLoader(AuthFragmentArgs::class.java.classLoader)
            val __sourceOnboarding : Boolean
            // An absent key gives false, the same as the constructor default, so an empty Bundle
            // yields AuthFragmentArgs(false).
            if (bundle.containsKey("sourceOnboarding")) {
                __sourceOnboarding = bundle.getBoolean("sourceOnboarding")
            } else {
                __sourceOnboarding = false
            }
            return AuthFragmentArgs(__sourceOnboarding)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthFragmentArgs {
            val __sourceOnboarding : Boolean?
            if (savedStateHandle.contains("sourceOnboarding")) {
                __sourceOnboarding = savedStateHandle["sourceOnboarding"]
                // A SavedStateHandle can hold an explicit null under the key, and that case throws
                // here instead of falling back to false.
                if (__sourceOnboarding == null) {
                    throw IllegalArgumentException("Argument \"sourceOnboarding\" of type boolean does not support null values")
                }
            } else {
                __sourceOnboarding = false
            }
            return AuthFragmentArgs(__sourceOnboarding)
        }
    }
}
