/*
 * Shows the verification-code bottom sheet, sends user input (code edits, confirm, resend, close)
 * to VerificationCodeViewModel and draws what comes back through two callbacks. onState sets every
 * widget from the full state each time, and onAction handles one-off events: toasts, clearing the
 * code, or closing. On a successful check it posts an empty fragment result under
 * "VERIFICATION_CODE_REQUEST_KEY" before navigating up, so a listener on that key learns of
 * success. Arguments arrive through navArgs as VerificationCodeBottomSheetArgs.
 */
package com.cyridex.feature_auth.presentation.verification

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_auth.databinding.BottomSheetVerificationCodeBinding
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeAction
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeAction.ClearVerificationCodeAction
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeAction.CloseAction
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeAction.CloseSuccessVerificationAction
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeAction.ShowCommonErrorAction
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeAction.ShowInternetConnectionErrorAction
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel.VerificationCodeState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res2.R

public class VerificationCodeBottomSheet :
    BaseBottomSheetDialogFragment<VerificationCodeViewModel.VerificationCodeState, VerificationCodeViewModel.VerificationCodeAction>(
        contentLayoutId = R.layout.bottom_sheet_verification_code,
) {
    override val binding: BottomSheetVerificationCodeBinding by viewBinding(BottomSheetVerificationCodeBinding::bind)
    /**
     * Koin supplies this view model for this fragment, and the viewModel override below hands the
     * same instance to the base class.
     */
    private val verificationViewModel by viewModel<VerificationCodeViewModel>()

    override val viewModel: VerificationCodeViewModel
        get() = verificationViewModel

    /**
     * navArgs parses the fragment arguments lazily with fromBundle, so the first access throws if
     * "email" or "tryInSeconds" is missing.
     */
    val args: VerificationCodeBottomSheetArgs by navArgs()

    fun setupCloseIcon() {
        binding.closeIcon.setOnClickListener {
            verificationViewModel.close()
        }
    }

    fun setupConfirmClick() {
        binding.actionButton.setOnClickListener {
            verificationViewModel.onConfirmButtonClicked()
        }
    }

    fun setupResendClick() {
        binding.resendCode.setOnClickListener {
            verificationViewModel.onResendClicked()
        }
    }

    fun setupDescription() {
        // The email from the navigation arguments fills the format placeholder of the description
        // string.
        binding.descriptionText.text = getString(R.string.verification_code_description, args.email)
    }

    fun setupCodeInput() {
        // Every edit is forwarded, partial codes included, together with a flag telling whether
        // the last cell is filled.
        binding.codeInput.onCodeChanged = { code, isLastCodeInputFilled ->
            verificationViewModel.onCodeChanged(code, isLastCodeInputFilled)
        }
    }

    override fun onAction(action: VerificationCodeAction) {
        // The base class handles the action first, and then the cases below apply their
        // screen-specific effects.
        super.onAction(action)
        when (action) {
            is ShowInternetConnectionErrorAction -> {
                showToast(R.string.internet_connection_error)
            }

            is ShowCommonErrorAction -> {
                showToast(R.string.common_error)
            }

            is ClearVerificationCodeAction -> {
                binding.codeInput.clearCode()
            }

            is CloseAction -> findNavController().navigateUp()

            is CloseSuccessVerificationAction -> {
                // Tell the opening screen that the code was verified
                setFragmentResult(
                    "VERIFICATION_CODE_REQUEST_KEY",
                    bundleOf(),
                )
                // The result is set before navigating up, so it is already waiting for the
                // previous screen when that screen comes back.
                findNavController().navigateUp()
            }
        }
    }

    override fun onState(state: VerificationCodeState) {
        super.onState(state)

        // The resend link and the countdown label use two separate flags, so both are hidden when
        // neither flag is true.
        binding.resendCode.isGone = !state.isCountdownFinished

        binding.newCodeAvailable.isVisible = state.isCountdownActive
        // A null seconds value is shown as "0", while 42 is formatted into the string as "42".
        binding.newCodeAvailable.text = getString(
            R.string.new_code_available_in,
            (state.secondsToSendVerificationCode ?: 0).toString(),
        )

        binding.verificationCodeProgress.isVisible = state.isProgressVisible

        // A null hintResId leaves the button with empty text.
        binding.actionButton.text = state.hintResId?.let { getString(it) }.orEmpty()
        binding.actionButton.isEnabled = state.isConfirmButtonEnabled

        binding.resendText.apply {
            // When errorDescriptionResId is null the text is left as it was, not cleared. If
            // availableAttempts is 2, "2" is formatted into the string; if it is null, the
            // resource is shown without arguments.
            state.errorDescriptionResId?.let { errorResId ->
                text = state.availableAttempts?.let { attemptsLeft ->
                    getString(errorResId, attemptsLeft.toString())
                } ?: getString(errorResId)
            }
        }

        // isWrongCode drives both the wrong-code group's visibility and the code input's error
        // state, so the two always agree.
        binding.wrongCodeGroup.isVisible = state.isWrongCode

        binding.codeInput.hasError = state.isWrongCode
    }

    /**
     * The base setup runs first, and then the listeners are attached and the description is filled
     * in.
     */
    override fun setupViews() {
        super.setupViews()
        setupCloseIcon()
        setupDescription()
        setupCodeInput()
        setupResendClick()
        setupConfirmClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it is called in onCreate to apply the
        // bottom-sheet theme.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTheme)
    }
}
