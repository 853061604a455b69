/*
 * Builds the navigation request from the auth screen to the verification-code bottom sheet by
 * pairing the action id with a Bundle holding "email" and "tryInSeconds". These keys must match
 * the ones VerificationCodeBottomSheetArgs reads.
 */
package com.cyridex.feature_auth.presentation.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import app.res2.R

public class AuthFragmentDirections private constructor() {
    public data class OpenVerificationCodeBottomSheet(
        public val email: String,
        public val tryInSeconds: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openVerificationCodeBottomSheet

        /**
         * Each read of this property builds a new Bundle from the current field values.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("email", this.email)
                result.putInt("tryInSeconds", this.tryInSeconds)
                return result
            }
    }

    public companion object {

        public fun openVerificationCodeBottomSheet(email: String, tryInSeconds: Int): NavDirections = OpenVerificationCodeBottomSheet(email, tryInSeconds)
    }
}
