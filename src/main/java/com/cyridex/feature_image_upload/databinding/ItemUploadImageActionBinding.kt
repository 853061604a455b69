/*
 * Binding for one image upload action row with a caption and a label. inflate inflates
 * item_upload_image_action without attaching it, and adds it to the parent only when attach is
 * true and a parent was given. A missing id throws during construction.
 */
package com.cyridex.feature_image_upload.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_image_upload.R

/** Binding of item_upload_image_action. */
class ItemUploadImageActionBinding private constructor(private val rootView: View) : ViewBinding {
    val caption: TextView = rootView.requireViewById(R.id.caption)
    val label: TextView = rootView.requireViewById(R.id.label)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemUploadImageActionBinding(inflater.inflate(R.layout.item_upload_image_action, parent, false).also { if (attach) parent?.addView(it) })
    }
}
