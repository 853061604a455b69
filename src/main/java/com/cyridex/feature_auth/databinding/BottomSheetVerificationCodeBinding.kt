/*
 * A hand-written view binding for the verification-code sheet. Every child is looked up in
 * property initializers, so a missing id fails when bind runs, not when a field is first used.
 */
package com.cyridex.feature_auth.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.cyridex.feature_auth.presentation.view.VerificationCodeView
import com.google.android.material.button.MaterialButton

/** Binding of bottom_sheet_verification_code. */
class BottomSheetVerificationCodeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when no view has the id, so every field is
     * non-null once the binding is built.
     */
    val closeIcon: View = rootView.requireViewById(R.id.closeIcon)
    val descriptionText: TextView = rootView.requireViewById(R.id.descriptionText)
    val codeInput: VerificationCodeView = rootView.requireViewById(R.id.codeInput)
    val wrongCodeGroup: View = rootView.requireViewById(R.id.wrongCodeGroup)
    val resendText: TextView = rootView.requireViewById(R.id.resendText)
    val newCodeAvailable: TextView = rootView.requireViewById(R.id.newCodeAvailable)
    val resendCode: View = rootView.requireViewById(R.id.resendCode)
    val actionButton: MaterialButton = rootView.requireViewById(R.id.actionButton)
    val verificationCodeProgress: ProgressBar = rootView.requireViewById(R.id.verificationCodeProgress)
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The only entry point, since the constructor is private; it wraps an already inflated
         * view and inflates nothing.
         */
        @JvmStatic fun bind(view: View) = BottomSheetVerificationCodeBinding(view)
    }
}
