/*
 * Adds display details to a credential request's data bundle. An icon chosen by the request's type
 * goes into the display-info bundle from request.e().f(). That bundle is then nested under a fixed
 * key in the bundle from request.d(), and the same bundle from d() is returned.
 */
package app.credentials

import L0.b_2
import L0.f_2
import L0.h_2
import L0.u0_2
import Sj.n_2

import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle

import k.X_2
import k.c0_2

/**
 * Builds the request data bundle with its display info and credential type icon.
 */
@X_2(Build.VERSION_CODES.M)
internal class CredentialDisplayBundler {
    companion object {
        @n_2
        @X_2(Build.VERSION_CODES.M)
        @c0_2(c0_2.a_2.LIBRARY)
        fun buildDisplayBundle(
            request: b_2,
            context: Context
        ): Bundle {
            val retData = request.d()
            val displayInfoBundle = request.e().f()
            // The type checks run in order, so a request that is both f_2 and h_2 gets u0_2.a_2.c,
            // and any other type gets u0_2.a_2.a.
            val icon = Icon.createWithResource(
                context,
                when (request) {
                    is f_2 -> u0_2.a_2.c
                    is h_2 -> u0_2.a_2.b
                    else -> u0_2.a_2.a
                }
            )
            displayInfoBundle.putParcelable("androidx.credentials.BUNDLE_KEY_CREDENTIAL_TYPE_ICON", icon)
            retData.putBundle("androidx.credentials.BUNDLE_KEY_REQUEST_DISPLAY_INFO", displayInfoBundle)
            return retData
        }
    }
}
