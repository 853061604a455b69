/*
 * Inflates one language row and exposes its top divider and button, found by id right after
 * inflation.
 */
package com.cyridex.feature_language.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_language.R
import com.google.android.material.button.MaterialButton

/** Binding of item_language. */
class ItemLanguageBinding private constructor(private val rootView: View) : ViewBinding {
    val topDivider: View = rootView.requireViewById(R.id.topDivider)
    val button: MaterialButton = rootView.requireViewById(R.id.button)
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates with attachToRoot false so the parent's layout params are still generated, then
         * adds the view by hand only when attach is true. With a null parent nothing is added.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemLanguageBinding(inflater.inflate(R.layout.item_language, parent, false).also { if (attach) parent?.addView(it) })
    }
}
