/*
 * Binds the upload-from-URL screen's views by id when constructed. The input layout, its edit text
 * and the submit button keep their Material types, while the others stay plain Views. Construction
 * throws if the given root lacks any id.
 */
package com.cyridex.feature_url_master.databinding

import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding
import res.R

/** Views of fragment_upload_from_url. */
class FragmentUploadFromUrlBinding private constructor(private val rootView: View) : ViewBinding {
    val closeButton: View = rootView.requireViewById(R.id.closeButton)
    val urlInputLayout: TextInputLayout = rootView.requireViewById(R.id.urlInputLayout)
    /**
     * Found from rootView, not from urlInputLayout, so it only has to be a descendant of the root.
     */
    val textInputEditText: TextInputEditText = rootView.requireViewById(R.id.textInputEditText)
    val submitButton: MaterialButton = rootView.requireViewById(R.id.submitButton)
    val progressView: View = rootView.requireViewById(R.id.progressView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentUploadFromUrlBinding(view)
    }
}
