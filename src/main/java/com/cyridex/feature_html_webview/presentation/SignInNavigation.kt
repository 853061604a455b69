/*
 * Builds the navigation directions that lead out of the HTML web view. openSignIn wraps a
 * sourceOnboarding flag in OpenSignIn, which puts it into its Bundle under "sourceOnboarding".
 * openDefault returns an action that carries no arguments.
 */
package com.cyridex.feature_html_webview.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_html_webview.R

class SignInNavigation {
    companion object Actions {
        fun openSignIn(
            sourceOnboarding: Boolean = false,
        ): NavDirections {
            return OpenSignIn(sourceOnboarding)
        }

        fun openDefault(): NavDirections {
            return ActionOnlyNavDirections(R.id.openDefault)
        }
    }

    data class OpenSignIn(
        val sourceOnboarding: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.openSignIn

        /**
         * The getter builds a new Bundle on each read, so a caller can change the returned Bundle
         * without affecting this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("sourceOnboarding", this.sourceOnboarding)
                return result
            }
    }
}
