package com.cyridex.lib_alert_dialog.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyridex.lib_alert_dialog.R

/** Views of layout_dialog, the alert dialog's content. */
class LayoutDialogBinding private constructor(private val rootView: View) : ViewBinding {
    val separator: View = rootView.requireViewById(R.id.separator)
    val titleTextView: TextView = rootView.requireViewById(R.id.titleTextView)
    val messageTextView: TextView = rootView.requireViewById(R.id.messageTextView)
    val iconImageView: ImageView = rootView.requireViewById(R.id.iconImageView)
    val positiveButton: Button = rootView.requireViewById(R.id.positiveButton)
    val negativeButton: Button = rootView.requireViewById(R.id.negativeButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = LayoutDialogBinding(inflater.inflate(R.layout.layout_dialog, null, false))
    }
}
