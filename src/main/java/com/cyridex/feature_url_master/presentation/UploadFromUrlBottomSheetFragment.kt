/*
 * Collects a link in a bottom sheet and passes it to UploadFromUrlViewModel, which owns all state;
 * the fragment only forwards input and draws what comes back. Each edit in the text field goes to
 * onLinkChanged, and each new state is drawn by onState: button text and enabled flag, end icon,
 * error, text color and progress. Actions from the view model focus the input, send the text id
 * back through the fragment result API, or dismiss the sheet. Each resume calls onProceedClick and
 * each pause calls onScreenHidden.
 */
package com.cyridex.feature_url_master.presentation

import app.base.presentation.BaseBottomSheetDialogFragment
import app.ui.createColorStateList
import app.ui.dp
import app.ui.expandTouchAreaEvenly
import app.ui.activate

import res.R

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.viewBinding

import com.cyridex.feature_url_master.databinding.FragmentUploadFromUrlBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * UploadFromUrlBottomSheetFragment is a bottom sheet dialog fragment responsible for obtaining a URL from the user for subsequent
 * processing. It allows the user to input a URL and submit it for summarization.
 *
 * This fragment extends [BaseBottomSheetDialogFragment] and uses [UploadFromUrlViewModel] to handle the state and logic associated with
 * the URL input process.
 *
 * It supports setting up UI elements like a text field for URL input and a submit button, and displays an error message
 * when loading fails.
 *
 * The fragment communicates the resulting text id back to the hosting components through a FragmentResult mechanism.
 */
internal class UploadFromUrlBottomSheetFragment : BaseBottomSheetDialogFragment<UploadFromUrlViewModel.UploadFromUrlViewState, UploadFromUrlViewModel.Action>(
    R.layout.fragment_upload_from_url
) {

    override val binding: FragmentUploadFromUrlBinding by viewBinding(FragmentUploadFromUrlBinding::bind)

    override val viewModel by viewModel<UploadFromUrlViewModel>()

    override fun onState(state: UploadFromUrlViewModel.UploadFromUrlViewState) {
        super.onState(state)

        binding.submitButton.apply {
            isEnabled = state.isTextEntered
            // A null resource clears the button label instead of leaving the previous text in
            // place.
            state.buttonTextRes?.let { setText(it) } ?: setText(null)
        }

        binding.urlInputLayout.apply {
            // A null icon becomes resource id 0, which clears the end icon.
            setEndIconDrawable(state.buttonIcon ?: 0)
            // An error shows only in the Failed state; any other state yields null, which clears
            // an earlier error. The error's code is read as a string resource id.
            error = (state.loadingState as? UploadFromUrlViewModel.LoadingState.Failed)?.error
                ?.let {
                    requireContext().getString(it.code)
                }
        }

        binding.textInputEditText.apply {
            // Writing only when the text differs matters: setText fires onTextChanged, which calls
            // onLinkChanged and produces another state, so setting the same text unconditionally
            // would loop and reset the cursor.
            if (text.toString() != state.link.orEmpty()) setText(state.link)
            setTextColor(state.inputColor.createColorStateList(requireContext()))
        }

        binding.progressView.isVisible = state.isInProgress

    }

    override fun setupViews() {
        super.setupViews()

        (dialog as? BottomSheetDialog)?.behavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.urlInputLayout.setEndIconOnClickListener(::onEndIconClicked)
        // The error icon takes the end icon's place while an error shows, so both icons route to
        // the same onBackClick.
        binding.urlInputLayout.setErrorIconOnClickListener(::onErrorIconClicked)
        binding.textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change sends the whole current text, and a null sequence is sent as an
                // empty string.
                viewModel.onLinkChanged(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.submitButton.setOnClickListener(::onSubmitClicked)

        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener(::onCloseClicked)
        // Enlarges the close button's touch area by 12 dp on each side without changing how it
        // looks.
        binding.closeButton.expandTouchAreaEvenly(12.dp)
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onCloseClick()
    }

    private fun onEndIconClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onBackClick()
    }

    private fun onErrorIconClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onBackClick()
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onSummarizeClick()
    }

    override fun onAction(action: UploadFromUrlViewModel.Action) {
        super.onAction(action)

        when (action) {
            is UploadFromUrlViewModel.Action.ActivateInputAction -> {
                binding.textInputEditText.activate()
            }

            is UploadFromUrlViewModel.Action.ProceedWithTextAction -> {
                sendResult(action.textId)
            }

            is UploadFromUrlViewModel.Action.CloseAction -> {
                dismiss()
            }
        }
    }

    private fun sendResult(textId: String) {
        // The text id is stored under the same key as the request key, so a listener reads it with
        // UPLOAD_FROM_URL_REQUEST_KEY.
        setFragmentResult(
            requestKey = UPLOAD_FROM_URL_REQUEST_KEY,
            result = bundleOf(UPLOAD_FROM_URL_REQUEST_KEY to textId)
        )
        // The sheet closes right after the result is sent, so the result is delivered only once.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onProceedClick()
    }

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.behavior?.let {
            // The sheet is expanded again on each start, not only once when the views are set up.
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onScreenHidden()
    }

    companion object {
        const val UPLOAD_FROM_URL_REQUEST_KEY = "UPLOAD_FROM_URL_REQUEST_KEY"
    }
}
