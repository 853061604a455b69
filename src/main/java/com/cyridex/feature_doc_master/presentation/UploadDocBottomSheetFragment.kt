/*
 * Bottom sheet that lets the user pick a document of any type, shows upload progress and errors,
 * and passes the result back to the caller. UploadDocViewModel drives it in two ways: onState
 * redraws the whole sheet from each view state, and onAction runs one-off steps such as
 * dismissing, launching the picker or publishing the text id. Clicks on the controls only call
 * view-model methods, and the picked URI goes straight to the view model, so the fragment holds no
 * state beyond its bindings.
 */
package com.cyridex.feature_doc_master.presentation

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.dp
import app.ui.expandTouchAreaEvenly
import app.ui.createColorStateList
import com.cyridex.feature_doc_master.databinding.FragmentUploadDocBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import ads.error.DocErrorInfo
import res.R

internal class UploadDocBottomSheetFragment :
    BaseBottomSheetDialogFragment<UploadDocViewModel.UploadDocViewState, UploadDocViewModel.UploadDocAction>(
        contentLayoutId = R.layout.fragment_upload_doc,
    ) {
    override val binding: FragmentUploadDocBinding by viewBinding(FragmentUploadDocBinding::bind)

    override val viewModel by viewModel<UploadDocViewModel>()

    /**
     * Registered as a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires. The URI is null when the user backs out of the picker, and it
     * is passed on unchanged.
     */
    private val pickFile =
        registerForActivityResult(
            ActivityResultContracts.GetContent(),
        ) { uri -> viewModel.onContentUriTaken(uri) }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            viewModel.closeScreen()
        }
        binding.closeButton.expandTouchAreaEvenly(12.dp)
    }

    /**
     * Base handling runs first, then each action is mapped to one UI step; ProceedWithTextAction
     * closes the sheet through setResultAndDismiss.
     */
    override fun onAction(action: UploadDocViewModel.UploadDocAction) {
        super.onAction(action)
        when (action) {
            is UploadDocViewModel.UploadDocAction.CloseAction -> dismiss()
            is UploadDocViewModel.UploadDocAction.ProceedWithTextAction ->
                setResultAndDismiss(action.textId)

            is UploadDocViewModel.UploadDocAction.OpenGalleryAction -> launchPicker()
        }
    }

    override fun onState(state: UploadDocViewModel.UploadDocViewState) {
        with(binding) {
            super.onState(state)

            actionButton.isEnabled = state.uploaded
            // setText(null) clears the label when the state carries no string resource, so an
            // earlier label never lingers.
            state.buttonTextRes?.let { actionButton.setText(it) } ?: actionButton.setText(null)

            // Passing 0 removes the end icon when the state gives no drawable.
            uploadField.setEndIconDrawable(state.fileNameHintRes ?: 0)

            // Only a Failed loading state produces an error message. Any other state sets error to
            // null, which clears the message left by an earlier failure.
            uploadField.error =
                (state.loadingState as? UploadDocViewModel.LoadingState.Failed)
                    ?.error
                    ?.let {
                        // The error type's code is used as a string resource id. The size-limit
                        // message also takes the maximum size as an argument; for example, a
                        // maxFileSizeMb of 25 is formatted into it as "25".
                        if (it.type is DocErrorInfo.ErrorType.SizeLimitExceeded) {
                            uploadField.resources.getString(
                                it.type.code,
                                state.maxFileSizeMb.toString(),
                            )
                        } else {
                            uploadField.resources.getString(
                                it.type.code,
                            )
                        }
                    }
            uploadTextView.text = state.fileName
            uploadTextView.setTextColor(
                state.titleRes.createColorStateList(
                    context = requireContext(),
                ),
            )
            TextViewCompat.setCompoundDrawableTintList(
                uploadTextView,
                state.titleResFallback.createColorStateList(
                    context = requireContext(),
                ),
            )
            // Only the start drawable is set. The zeros leave the other sides empty, and a null
            // iconRes also clears the start icon.
            uploadTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                state.iconRes ?: 0,
                0,
                0,
                0,
            )
            availableCount.text =
                resources.getString(R.string.available_count_format, state.maxFileSizeMb.toString())
            progressView.isVisible = state.inProgress
        }
    }

    private fun launchPicker() = pickFile.launch("*/*")

    private fun setResultAndDismiss(textId: String) {
        // The same string is both the request key and the bundle key, so a caller listening on it
        // reads the text id from that key.
        setFragmentResult("UPLOAD_DOC_REQUEST_KEY", bundleOf("UPLOAD_DOC_REQUEST_KEY" to textId))
        dismiss()
    }

    override fun setupViews() {
        with(binding) {
            super.setupViews()
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // The end icon and the error icon both start the upload, so the user can start it
            // again while the field shows an error.
            uploadField.setEndIconOnClickListener {
                viewModel.onUploadClicked()
            }

            uploadField.setErrorIconOnClickListener {
                viewModel.onUploadClicked()
            }

            uploadTextView.setOnClickListener {
                viewModel.openGallery()
            }

            actionButton.setOnClickListener {
                viewModel.proceedWithText()
            }

            setupCloseButton()
        }
    }
}
