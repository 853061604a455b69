/*
 * Inflates the confirmation dialog's layout without a parent and binds its separator, title,
 * message and three buttons. It differs from the alert dialog binding by an extra consent button
 * and no icon. Construction throws if any id is missing.
 */
package com.cyridex.lib_confirmation_dialog.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.google.android.material.button.MaterialButton

/** Binding of layout_dialog_confirmation. */
class LayoutDialogConfirmationBinding private constructor(private val rootView: View) : ViewBinding {
    val separator: View = rootView.requireViewById(R.id.separator)
    val titleTextView: TextView = rootView.requireViewById(R.id.titleTextView)
    val messageTextView: TextView = rootView.requireViewById(R.id.messageTextView)
    val consentButton: MaterialButton = rootView.requireViewById(R.id.consentButton)
    val positiveButton: MaterialButton = rootView.requireViewById(R.id.positiveButton)
    val negativeButton: MaterialButton = rootView.requireViewById(R.id.negativeButton)
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null root the view is not attached and its root layout params are not applied.
         * The caller must place the view in a dialog or a parent.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater) =
            LayoutDialogConfirmationBinding(inflater.inflate(R.layout.layout_dialog_confirmation, null))
    }
}
