/*
 * Describes the navigation action from the chat settings screen to the HTML web view screen as a
 * NavDirections value carrying an HtmlType and a Placement. create is the entry point. It builds
 * the data class, whose actionId names the navigation action and whose arguments getter packs both
 * values into a Bundle under the keys htmlType and placement.
 */
package com.cyridex.feature_chat_settings_dialog.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.cyridex.feature_chat_settings_dialog.R
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import java.io.Serializable

class OpenHtmlWebViewFeatures {
    companion object {

        fun create(htmlType: HtmlType, placement: Placement): NavDirections {
            return OpenHtmlWebViewFeature(
                htmlType = htmlType,
                placement = placement,
            )
        }
    }

    data class OpenHtmlWebViewFeature(
        val htmlType: HtmlType,
        val placement: Placement,
    ) : NavDirections {

        override val actionId: Int = R.id.openHtmlWebViewFeature

        /**
         * A new Bundle is built on every read of this property. Each value goes in as Parcelable
         * if its class implements Parcelable, and otherwise as Serializable. A class that is
         * neither makes the getter throw UnsupportedOperationException, so the failure only shows
         * up when the arguments are read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java)) {
                    result.putParcelable("htmlType", this.htmlType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
                    result.putSerializable("htmlType", this.htmlType as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        HtmlType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(Placement::class.java)) {
                    result.putParcelable("placement", this.placement as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Placement::class.java)) {
                    result.putSerializable("placement", this.placement as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Placement::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

}
