/*
 * Builds the navigation directions that lead away from the splash screen. openHtmlOnboarding wraps
 * an HtmlType and a Placement in OpenHtmlOnboardingFeature. That class sends them with the
 * openHtmlOnboardingFeature action id under the keys "htmlType" and "placement". The two other
 * factories return ActionOnlyNavDirections, which carry no arguments.
 */
package com.cyridex.feature_splash_screen.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import java.io.Serializable
import com.cyridex.feature_splash_screen.SplashFeatureIds.SplashActionIds

class SplashDirections {
    companion object {
        fun openHtmlOnboarding(
            htmlType: HtmlType,
            placement: Placement,
        ): NavDirections = OpenHtmlOnboardingFeature(
            htmlType = htmlType,
            placement = placement,
        )

        fun openHtmlOnboardingItemF(): NavDirections =
            ActionOnlyNavDirections(SplashActionIds.openHtmlOnboardingItemF)

        fun openHtmlOnboardingItemG(): NavDirections =
            ActionOnlyNavDirections(SplashActionIds.openHtmlOnboardingItemG)
    }

    data class OpenHtmlOnboardingFeature(
        val htmlType: HtmlType,
        val placement: Placement,
    ) : NavDirections {
        override val actionId: Int = SplashActionIds.openHtmlOnboardingFeature

        /**
         * Each read creates a new Bundle and runs two independent checks, one for each argument
         * type. Each check tries Parcelable first and then Serializable, and judges by the
         * declared class rather than the runtime value. If either type is neither, the getter
         * throws UnsupportedOperationException and returns no Bundle, even when the other argument
         * was already written.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(HtmlType::class.java) -> {
                        putParcelable("htmlType", htmlType as Parcelable)
                    }

                    Serializable::class.java.isAssignableFrom(HtmlType::class.java) -> {
                        putSerializable("htmlType", htmlType as Serializable)
                    }

                    else -> throw UnsupportedOperationException(
                        HtmlType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                when {
                    // The same check for Placement runs after htmlType is already in the Bundle.
                    Parcelable::class.java.isAssignableFrom(Placement::class.java) -> {
                        putParcelable("placement", placement as Parcelable)
                    }

                    Serializable::class.java.isAssignableFrom(Placement::class.java) -> {
                        putSerializable("placement", placement as Serializable)
                    }

                    else -> throw UnsupportedOperationException(
                        Placement::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            }
    }
}
