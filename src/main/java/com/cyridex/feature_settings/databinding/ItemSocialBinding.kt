/*
 * Binds one social network row, with its clickable container and label, either on an existing view
 * or on a freshly inflated item_social.
 */
package com.cyridex.feature_settings.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of item_social. */
class ItemSocialBinding private constructor(private val rootView: View) : ViewBinding {
    val socialButton: View = rootView.requireViewById(R.id.socialButton)
    val socialText: TextView = rootView.requireViewById(R.id.socialText)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = ItemSocialBinding(view)

        /**
         * Inflated with attachToRoot false so the parent's layout params are used; the row joins
         * the parent only when attach is true.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.item_social, parent, false).also { if (attach) parent?.addView(it) })
    }
}
