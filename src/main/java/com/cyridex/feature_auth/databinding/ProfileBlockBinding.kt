/*
 * Binds the profile block. Unlike the other bindings, its root stays public as profileBlock, which
 * is the same view getRoot returns.
 */
package com.cyridex.feature_auth.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of profile_block. */
class ProfileBlockBinding private constructor(val profileBlock: View) : ViewBinding {
    val emailText: TextView = profileBlock.requireViewById(R.id.emailText)
    override fun getRoot(): View = profileBlock

    companion object {
        @JvmStatic fun bind(view: View) = ProfileBlockBinding(view)
    }
}
