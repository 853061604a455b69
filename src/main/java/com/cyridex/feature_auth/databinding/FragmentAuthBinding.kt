/*
 * A hand-written binding for the auth screen. It resolves the toolbar, the signed-in and
 * signed-out groups, the text input, the buttons with their progress bars, and the nested profile
 * block.
 */
package com.cyridex.feature_auth.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Binding of fragment_auth. */
class FragmentAuthBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Initializers run in declaration order, so the first absent id stops construction with
     * IllegalArgumentException from requireViewById.
     */
    val toolbar: MaterialToolbar = rootView.requireViewById(R.id.toolbar)
    /**
     * The included block is bound through ProfileBlockBinding, so its e-mail view is reached as
     * profile.emailText; the layout must give the block the id profileBlock.
     */
    val profile = ProfileBlockBinding.bind(rootView.requireViewById(R.id.profileBlock))
    val signedOutGroup: View = rootView.requireViewById(R.id.signedOutGroup)
    val signedInGroup: View = rootView.requireViewById(R.id.signedInGroup)
    val inputLayout: TextInputLayout = rootView.requireViewById(R.id.inputLayout)
    val inputEditText: TextInputEditText = rootView.requireViewById(R.id.inputEditText)
    val secondaryButton: MaterialButton = rootView.requireViewById(R.id.secondaryButton)
    val verificationCodeProgress: ProgressBar = rootView.requireViewById(R.id.verificationCodeProgress)
    val googleButton: MaterialButton = rootView.requireViewById(R.id.googleButton)
    val googleProgress: ProgressBar = rootView.requireViewById(R.id.googleProgress)
    val appleButton: MaterialButton = rootView.requireViewById(R.id.appleButton)
    val appleProgress: ProgressBar = rootView.requireViewById(R.id.appleProgress)
    val retryButton: MaterialButton = rootView.requireViewById(R.id.retryButton)
    val logoutProgress: ProgressBar = rootView.requireViewById(R.id.logoutProgress)
    val submitButton: MaterialButton = rootView.requireViewById(R.id.submitButton)
    val logoutAndDeleteProgress: ProgressBar = rootView.requireViewById(R.id.logoutAndDeleteProgress)
    /**
     * getRoot returns the same view that was passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind wraps an already inflated fragment_auth view; nothing here inflates it.
         */
        @JvmStatic fun bind(view: View) = FragmentAuthBinding(view)
    }
}
