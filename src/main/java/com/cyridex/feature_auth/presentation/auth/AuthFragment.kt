/*
 * Renders the sign-in and account screen from AuthViewModel state, and turns one-off view-model
 * actions into navigation, toasts, dialogs and fragment results. setupViews wires the toolbar,
 * email field and buttons so that user input goes to the view model. The view model answers
 * through onState, which redraws the controls from each state, and through onAction for single
 * events. The email flow opens a verification-code bottom sheet and continues when that sheet
 * posts a result under VERIFICATION_CODE_REQUEST_KEY. Both logout paths show a confirmation dialog
 * before onLogout is called.
 */
package com.cyridex.feature_auth.presentation.auth

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_auth.databinding.FragmentAuthBinding
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewState
import ui.alert.ChatAlertDialogBuilder
import haptic.HapticHelper
import app.ui.navigateSafe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import string.utils.isValidEmail

/**
 * The layout comes from app.res2, and binding attaches to that same inflated view through
 * FragmentAuthBinding::bind.
 */
class AuthFragment : BaseFragment<AuthViewState, AuthViewAction>(app.res2.R.layout.fragment_auth) {

    override val viewModel: AuthViewModel by viewModel()
    /**
     * Used only in onNavigationClick, where perform is called with the tapped toolbar view.
     */
    val analytics: HapticHelper by inject()
    /**
     * sourceOnboarding decides whether leaving through the toolbar also posts
     * ONBOARDING_SIGN_IN_REQUEST_KEY.
     */
    val navArgs: AuthFragmentArgs by navArgs()
    override val binding: FragmentAuthBinding by viewBinding(FragmentAuthBinding::bind)

    @SuppressLint("SetTextI18n")
    override fun onState(state: AuthViewState) {
        with(binding) {
            super.onState(state)
            // A null email shows as empty text.
            profile.emailText.text = state.profileEmail ?: ""

            signedOutGroup.isVisible = state.isSignedOutVisible
            signedInGroup.isVisible = state.isSignedInVisible

            // secondaryButton is the email submit button, wired in bindSubmitButton; a null text
            // resource leaves it with empty text.
            verificationCodeProgress.isVisible = state.isRequestVerificationCodeInProgress
            secondaryButton.isEnabled = state.isRequestCodeEnabled
            secondaryButton.text = state.requestCodeTextRes?.let(::getString).orEmpty()

            // retryButton carries logout and submitButton carries logout-and-delete, matching
            // bindLogoutButton and bindLogoutAndDeleteButton.
            logoutProgress.isVisible = state.isLogoutInProgress
            retryButton.isEnabled = state.isLogoutEnabled
            retryButton.text = state.logoutTextRes?.let(::getString).orEmpty()

            logoutAndDeleteProgress.isVisible = state.isLogoutAndDeleteInProgress
            submitButton.isEnabled = state.isLogoutAndDeleteEnabled
            submitButton.text = state.logoutAndDeleteTextRes?.let(::getString).orEmpty()

            googleProgress.isVisible = state.isGoogleLoginInProgress
            // Google and Apple are both enabled from the single isLoginEnabled flag.
            googleButton.isEnabled = state.isLoginEnabled

            appleProgress.isVisible = state.isAppleLoginInProgress
            appleButton.isEnabled = state.isLoginEnabled

            // When the resource is null, the text and icon are set to null so an earlier state's
            // label or icon does not stay on the button.
            state.googleLoginTextRes?.let { resId ->
                googleButton.setText(resId)
            } ?: run {
                googleButton.text = null
            }
            state.googleLoginIconRes?.let { resId ->
                googleButton.setIconResource(resId)
            } ?: run {
                googleButton.icon = null
            }

            state.appleLoginTextRes?.let { resId ->
                appleButton.setText(resId)
            } ?: run {
                appleButton.text = null
            }
            state.appleLoginIconRes?.let { resId ->
                appleButton.setIconResource(resId)
            } ?: run {
                appleButton.icon = null
            }
        }
    }

    override fun onAction(action: AuthViewAction) {
        super.onAction(action)
        when (action) {
            is AuthViewAction.NavigateToVerificationCodeAction -> {
                // The listener is registered before navigating, so a result from the bottom sheet
                // finds it. Once a result arrives, the stored result is cleared and the view model
                // is told that verification succeeded. The bundle's content is ignored.
                setFragmentResultListener("VERIFICATION_CODE_REQUEST_KEY") { _, _ ->
                    clearFragmentResult("VERIFICATION_CODE_REQUEST_KEY")

                    viewModel.onVerificationCodeSuccess()
                }
                findNavController().navigateSafe(
                    AuthFragmentDirections.openVerificationCodeBottomSheet(
                        email = action.email,
                        tryInSeconds = action.tryInSeconds,
                    ),
                )

            }
            AuthViewAction.ShowCommonErrorAction -> {
                showToast(app.res2.R.string.common_error)
            }
            AuthViewAction.ShowInternetConnectionErrorAction -> {
                showToast(app.res2.R.string.internet_connection_error)
            }
            // Confirm sits on the negative button, with a destructive tint, and cancel sits on the
            // positive button. Confirming calls onLogout(isDelete = true) through
            // onSignOutConfirm.
            AuthViewAction.NavigateToLogoutAndDeleteDialog -> {
                val context = requireContext()
                val builder = ChatAlertDialogBuilder(context)
                    .setIconResource(app.res2.R.drawable.ic_logout_and_delete)
                    .setTitleResource(app.res2.R.string.logout_and_delete_title)
                    .setMessageResource(app.res2.R.string.logout_and_delete_message)
                    .setNegativeButton(
                        app.res2.R.string.logout_and_delete_confirm,
                        ::onSignOutConfirm,
                    )
                    .setActionTintResource(app.res2.R.color.destructive)
                    .setPositiveButton(
                        app.res2.R.string.cancel,
                        ::dismissDialog,
                    )
                builder.create().show()
            }
            // This dialog has the same shape as the one above but no title or tint. Confirming
            // calls onLogout(isDelete = false) through onDeleteAccountConfirm.
            AuthViewAction.NavigateToLogoutDialog -> {
                val context = requireContext()
                val builder = ChatAlertDialogBuilder(context)
                    .setIconResource(app.res2.R.drawable.ic_logout)
                    .setMessageResource(app.res2.R.string.logout_message)
                    .setNegativeButton(
                        app.res2.R.string.logout_confirm,
                        ::onDeleteAccountConfirm,
                    )
                    .setPositiveButton(
                        app.res2.R.string.cancel,
                        ::dismissDeleteDialog,
                    )
                builder.create().show()
            }
            AuthViewAction.NavigateToMainScreenAction -> {
                // Popping up to nav_graph inclusively empties the back stack, so pressing back
                // from the main screen cannot return here.
                findNavController().navigateSafe(
                    id = app.res2.R.id.main_screen,
                    args = null,
                    navOptions = NavOptions.Builder()
                        .setPopUpTo(
                            app.res2.R.id.nav_graph,
                            inclusive = true,
                        )
                        .build(),
                )
            }
            is AuthViewAction.NotifyProfileEmailUpdatedAction -> {
                // The request key and the bundle entry use the same string, so a listener reads
                // the email under the key it registered.
                setFragmentResult(
                    requestKey = "PROFILE_EMAIL_REQUEST_KEY",
                    result = bundleOf(
                        "PROFILE_EMAIL_REQUEST_KEY" to action.profileEmail,
                    ),
                )
            }
            is AuthViewAction.ExitWithSuccessAction -> {
                // The toast is shown first, then this screen leaves the back stack.
                showToast(action.messageRes)
                findNavController().popBackStack()
            }
        }
    }

    override fun setupViews() {
        super.setupViews()

        // The profile block is made visible here. Whether the signed-in or signed-out group shows
        // is left to onState.
        binding.profile.profileBlock.isVisible = true

        setupToolbar()

        bindInputField()
        bindSubmitButton()

        bindGoogleButton()
        bindAppleButton()

        bindLogoutButton()
        bindLogoutAndDeleteButton()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            // The navigation click listener is set after setupWithNavController so that
            // onNavigationClick replaces the default up handling and can post the onboarding
            // result first.
            setupWithNavController(navController = findNavController())
            setNavigationOnClickListener(::onNavigationClick)
        }
    }

    fun bindAppleButton() {
        binding.appleButton.setOnClickListener(::onAppleClick)
    }

    fun bindSubmitButton() {
        binding.secondaryButton.setOnClickListener(::onSubmitEmailClick)
    }

    fun bindGoogleButton() {
        binding.googleButton.setOnClickListener(::onGoogleClick)
    }

    fun bindInputField() {
        with(binding.inputEditText) {
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    // Each edit sends the full text to the view model and clears any error set by
                    // onSubmitEmailClick. For example, after an invalid address shows an error,
                    // the next keystroke removes it.
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.onInputEmailChanged(
                            inputEmail = s.toString(),
                        )
                        binding.inputLayout.error = null
                    }
                },
            )
        }
    }

    fun bindLogoutButton() {
        binding.retryButton.setOnClickListener(::onLogoutClick)
    }

    fun bindLogoutAndDeleteButton() {
        binding.submitButton.setOnClickListener(::onLogoutAndDeleteClick)
    }

    private fun onNavigationClick(view: View) {
        analytics.perform(view)

        // Only when the screen was opened from onboarding does it post an empty result, which a
        // listener there can use to detect the exit, before navigating up.
        if (navArgs.sourceOnboarding) {
            setFragmentResult(
                requestKey = "ONBOARDING_SIGN_IN_REQUEST_KEY",
                result = bundleOf(),
            )
        }

        findNavController().navigateUp()
    }

    private fun onAppleClick(view: View) {
        viewModel.signInWithApple()
    }

    private fun onSubmitEmailClick(view: View) {
        val inputEmail = binding.inputEditText.text.toString()
        // Validation runs here, before the view model is called. An invalid address never reaches
        // requestVerificationCode and only shows invalid_email_error on the input layout.
        if (inputEmail.isValidEmail()) {
            viewModel.requestVerificationCode(
                email = inputEmail,
            )
        } else {
            binding.inputLayout.error =
                getString(app.res2.R.string.invalid_email_error)
        }
    }

    private fun onGoogleClick(view: View) {
        viewModel.signInWithGoogle()
    }

    private fun onLogoutClick(view: View) {
        viewModel.onLogoutClick()
    }

    private fun onLogoutAndDeleteClick(view: View) {
        viewModel.onLogoutAndDeleteClick()
    }

    /**
     * This is the confirm handler of the logout-and-delete dialog, so it passes isDelete = true.
     */
    private fun onSignOutConfirm(dialog: DialogInterface, which: Int) {
        viewModel.onLogout(isDelete = true)
    }

    /**
     * This is the confirm handler of the plain logout dialog, so it passes isDelete = false.
     */
    private fun onDeleteAccountConfirm(dialog: DialogInterface, which: Int) {
        viewModel.onLogout(isDelete = false)
    }

    /**
     * These are the cancel handlers of the two dialogs. Each only cancels the dialog and does not
     * call the view model.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun dismissDeleteDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

}
