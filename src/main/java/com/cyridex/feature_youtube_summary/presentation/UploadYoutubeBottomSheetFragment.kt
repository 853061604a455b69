/*
 * A bottom sheet where the user enters a link and submits it. Text edits, icon and button clicks,
 * and pause/resume events go to UploadYoutubeViewModel. Each view state it emits is drawn onto the
 * button, input layout, text field and progress view. One-off actions can focus the input, publish
 * a text id to the parent through the fragment result API and then dismiss, or simply dismiss.
 */
package com.cyridex.feature_youtube_summary.presentation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.base.presentation.BaseBottomSheetDialogFragment
import app.ui.createColorStateList
import app.ui.dp
import app.ui.expandTouchAreaEvenly
import app.ui.activate
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_youtube_summary.R
import com.cyridex.feature_youtube_summary.databinding.FragmentUploadYoutubeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class UploadYoutubeBottomSheetFragment :
    BaseBottomSheetDialogFragment<UploadYoutubeViewModel.UploadYoutubeViewState, UploadYoutubeViewModel.UiAction>(
        R.layout.fragment_upload_youtube
    ) {

    override val binding: FragmentUploadYoutubeBinding by viewBinding(FragmentUploadYoutubeBinding::bind)

    override val viewModel: UploadYoutubeViewModel by viewModel()

    override fun setupViews() {
        super.setupViews()

        val dialog = dialog
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            // Opens the sheet fully expanded rather than half-collapsed; onStart repeats this each
            // time the dialog starts.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        binding.urlInputLayout.setEndIconOnClickListener {
            onEndIconClicked(it)
        }
        binding.urlInputLayout.setErrorIconOnClickListener {
            onErrorIconClicked(it)
        }
        binding.textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every keystroke sends the whole current text to the view model, with a null
                // sequence sent as an empty string.
                viewModel.onLinkChanged(s?.toString().orEmpty())
            }
        })
        with(binding) {
            uploadButton.setOnClickListener { onSubmitClicked(it) }
        }
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            onCloseClicked(it)
        }
        // Enlarges the close button's touch target by 12dp on each side without changing its drawn
        // size.
        binding.closeButton.expandTouchAreaEvenly(12.dp)
    }

    private fun onCloseClicked(view: View) {
        viewModel.onCloseClick()
    }

    private fun onEndIconClicked(view: View) {
        // The end icon and the error icon both lead to the same view-model call.
        viewModel.onBackClick()
    }

    private fun onErrorIconClicked(view: View) {
        viewModel.onBackClick()
    }

    private fun onSubmitClicked(view: View) {
        viewModel.onSummarizeClick()
    }

    /**
     * Expands the sheet again on each start so it never reappears collapsed.
     */
    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.behavior?.state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onAction(action: UploadYoutubeViewModel.UiAction) {
        super.onAction(action)
        when (action) {
            is UploadYoutubeViewModel.UiAction.ActivateInputAction -> {
                binding.textInputEditText.activate()
            }

            is UploadYoutubeViewModel.UiAction.ProceedWithTextAction -> {
                publishResult(action.textId)
            }

            is UploadYoutubeViewModel.UiAction.CloseAction -> {
                dismiss()
            }
        }
    }

    private fun publishResult(textId: String) {
        // The same string is both the request key and the bundle key, so a listener must read the
        // text id under that key.
        setFragmentResult(
            "UPLOAD_YOUTUBE_REQUEST_KEY",
            bundleOf("UPLOAD_YOUTUBE_REQUEST_KEY" to textId)
        )
        // Dismisses only after the result is set, so the parent's listener gets it.
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Tells the view model that the screen has left the foreground; onResume sends the
        // matching signal.
        viewModel.onScreenInactive()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenActivated()
    }

    override fun onState(state: UploadYoutubeViewModel.UploadYoutubeViewState) = with(binding) {
        super.onState(state)

        with(uploadButton) {
            isEnabled = state.showContent
            // dimenRes is used as the button's text resource; a null value clears the label.
            state.dimenRes?.let { setText(it) } ?: setText(null)
        }
        with(urlInputLayout) {
            // A resource id of 0 removes the end icon when progressRes is null.
            setEndIconDrawable(state.progressRes ?: 0)
            // Shows an error only for a Failed loading state with an errorCode; any other state
            // gives null and clears the error.
            error =
                (state.loadingState as? UploadYoutubeViewModel.LoadingState.Failed)?.error?.errorCode?.let {
                    requireContext().getString(
                        it
                    )
                }
        }
        with(textInputEditText) {
            // Sets the text only when it differs. Otherwise setText would fire onTextChanged and
            // echo the link back to the view model. For example, after the user types "ab" and the
            // state returns "ab", nothing is reset.
            if (text.toString() != state.link.orEmpty()) {
                setText(state.link)
            }
            setTextColor(
                state.stateResId.createColorStateList(requireContext())
            )
        }
        progressView.isVisible = state.isInProgress
    }
}
