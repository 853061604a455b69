/*
 * Binds the premium dialog's close and dismiss buttons, both looked up under the root when bind
 * runs. requireViewById throws if either id is absent.
 */
package com.cyridex.feature_premium_dialog.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.R

/** The premium dialog shown after a purchase: close and dismiss buttons. */
class FragmentPremiumDialogBinding(
    private val rootView: View,
    val premiumDialogCloseButton: View,
    val premiumDialogDismissButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentPremiumDialogBinding(
            root,
            root.requireViewById(R.id.premiumDialogCloseButton),
            root.requireViewById(R.id.premiumDialogDismissButton),
        )
    }
}
