/*
 * Inflates view_input straight into the given parent and binds its input field and buttons by
 * searching that parent. The parent itself becomes the root, so getRoot returns the caller's view
 * group rather than a view owned by this binding.
 */
package com.cyridex.lib_design.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Views of view_input (a merge layout), inflated into the ChatInput. */
class ViewInputBinding private constructor(private val rootView: ViewGroup) : ViewBinding {
    val inputLayout: TextInputLayout = rootView.requireViewById(R.id.inputLayout)
    val inputEditText: TextInputEditText = rootView.requireViewById(R.id.inputEditText)
    val suffixButton: MaterialButton = rootView.requireViewById(R.id.suffixButton)
    val addButton: MaterialButton = rootView.requireViewById(R.id.addButton)
    val imageSettingButton: MaterialButton = rootView.requireViewById(R.id.imageSettingButton)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewInputBinding {
            // attachToRoot must be true for a merge layout: its children go directly into parent,
            // and inflating a merge layout without an attaching parent throws.
            inflater.inflate(R.layout.view_input, parent, true)
            // The lookups run on parent, so they also see any of the parent's other children that
            // carry one of these ids.
            return ViewInputBinding(parent)
        }
    }
}
