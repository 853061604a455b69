/*
 * Holds the views of the document upload screen, looked up once when bind is called. bind does not
 * inflate, so the view must already hold the layout.
 */
package com.cyridex.feature_doc_master.databinding

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding
import res.R

/** Views of fragment_upload_doc. */
class FragmentUploadDocBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each lookup throws IllegalArgumentException if its id is absent, so bind fails on a view
     * without all six ids.
     */
    val closeButton: View = rootView.requireViewById(R.id.closeButton)
    val actionButton: MaterialButton = rootView.requireViewById(R.id.actionButton)
    val uploadField: TextInputLayout = rootView.requireViewById(R.id.uploadField)
    val uploadTextView: TextView = rootView.requireViewById(R.id.uploadTextView)
    val availableCount: TextView = rootView.requireViewById(R.id.availableCount)
    val progressView: View = rootView.requireViewById(R.id.progressView)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentUploadDocBinding(view)
    }
}
