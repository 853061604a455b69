/*
 * Inflates the alert dialog's layout without a parent and binds its separator, title, message,
 * icon and two buttons by id. The inflated view becomes the root that getRoot returns.
 */
package com.cyridex.lib_alert_dialog.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.google.android.material.button.MaterialButton

/** Binding of layout_dialog. */
class LayoutDialogBinding private constructor(private val rootView: View) : ViewBinding {
    val separator: View = rootView.requireViewById(R.id.separator)
    val titleTextView: TextView = rootView.requireViewById(R.id.titleTextView)
    val messageTextView: TextView = rootView.requireViewById(R.id.messageTextView)
    val iconImageView: ImageView = rootView.requireViewById(R.id.iconImageView)
    val positiveButton: MaterialButton = rootView.requireViewById(R.id.positiveButton)
    val negativeButton: MaterialButton = rootView.requireViewById(R.id.negativeButton)
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passing null as the root leaves the view unattached, and the layout's root layout params
         * are not applied at inflate time. requireViewById then throws if the layout lacks any
         * bound id.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater) = LayoutDialogBinding(inflater.inflate(R.layout.layout_dialog, null))
    }
}
