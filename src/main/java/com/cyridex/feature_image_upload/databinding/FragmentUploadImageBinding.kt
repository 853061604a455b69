/*
 * Binds the image upload screen's toolbar and list from an already inflated view. Both lookups
 * happen in bind and throw if either id is missing.
 */
package com.cyridex.feature_image_upload.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_image_upload.R

/** Binding of fragment_upload_image. */
class FragmentUploadImageBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val recyclerView: RecyclerView = rootView.requireViewById(R.id.recyclerView)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentUploadImageBinding(view)
    }
}
