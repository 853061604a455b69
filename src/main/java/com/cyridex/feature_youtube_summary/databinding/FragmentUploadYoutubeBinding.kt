/*
 * Binds the YouTube upload screen's views by id when constructed, and throws if the root lacks any
 * of them. The input layout, edit text and upload button keep their Material types, and the rest
 * stay plain Views.
 */
package com.cyridex.feature_youtube_summary.databinding

import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_youtube_summary.R

/** Views of fragment_upload_youtube. */
class FragmentUploadYoutubeBinding private constructor(private val rootView: View) : ViewBinding {
    val closeButton: View = rootView.requireViewById(R.id.closeButton)
    /**
     * Typed as TextInputLayout, so callers can use its own API, such as error text, without a
     * cast.
     */
    val urlInputLayout: TextInputLayout = rootView.requireViewById(R.id.urlInputLayout)
    val textInputEditText: TextInputEditText = rootView.requireViewById(R.id.textInputEditText)
    val uploadButton: MaterialButton = rootView.requireViewById(R.id.uploadButton)
    val progressView: View = rootView.requireViewById(R.id.progressView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentUploadYoutubeBinding(view)
    }
}
